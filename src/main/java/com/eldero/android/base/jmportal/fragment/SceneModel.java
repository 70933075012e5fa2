/*
 * Shows a drill-down list of resources, starting from the children of the resource passed in the
 * "homeEntity" argument. Each row tap records the tapped entity in resEntity and resid, shows a
 * spinner on the row and starts a HomeService.GetSonCate task; every service posts its result to
 * the single handler. That handler either pushes the children as a new list level or opens a
 * content, info-list or picture screen for resEntity. Scenemodel_oldlist and Scenemodel_title_list
 * act as parallel stacks that the back button pops, and Viewlist tracks rows whose spinner must be
 * reset.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.PictureModel;
import com.eldero.android.base.jmportal.activity.SceneModelContent;
import com.eldero.android.base.jmportal.activity.SceneModelInfolist;
import com.eldero.android.base.jmportal.adapter.SceneModelAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserHome;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.model.service.HomeService;
import com.eldero.model.service.InfoListService;
import com.eldero.model.service.SceneModelService;

import java.util.ArrayList;

public class SceneModel extends Fragment
{
	
	private ListView scenemodel_list;
	private SceneModelAdapter resSubAdapter;
	private SceneModelService sceneModelService;
	/**
	 * Scenemodel_list is the list bound to the adapter, and item clicks index into it; the back
	 * and next lists only hold a level while it is swapped in.
	 */
	private ArrayList<ResourceEntity> Scenemodel_list,Scenemodel_back_list,Scenemodel_next_list;
	/**
	 * Stack of shown levels, one pushed per child load in message 111; a size of 1 means only the
	 * root level is showing.
	 */
	private ArrayList<ArrayList<ResourceEntity>> Scenemodel_oldlist;
	private HomeService homeservice;
	/**
	 * Titles kept level for level with Scenemodel_oldlist; the first entry comes from
	 * prepareParams.
	 */
	private ArrayList<String> Scenemodel_title_list;
	private Button backbtn;
	private TextView scenemodel_title;
	private String titlename;
	private View root;
	private Handler handler;
	/**
	 * Id whose children are requested; set from the arguments, then again on every row tap, and
	 * read by the handler when the result arrives.
	 */
	private int resid;
	/**
	 * GetMoreCate tasks started by the handler, cancelled by onKeyDown; SceneModelAsylist holds
	 * GetSonCate tasks from row taps, cancelled on the next tap.
	 */
	private ArrayList<AsyncTask> Asylist;
	private ArrayList<AsyncTask> SceneModelAsylist;
	private ResourceEntity resEntity;
	/**
	 * Row views currently showing a spinner instead of their normal indicator.
	 */
	private ArrayList<View> Viewlist;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.scenemodel, null);
		// Must run before initView, because prepareParams writes to scenemodel_title and
		// Scenemodel_title_list.
		findviewById();
		initView();
		return root;
	}
	private void findviewById()
	{
		backbtn = (Button)root.findViewById(R.id.back);
		scenemodel_list = (ListView)root.findViewById(R.id.scenemodel_list);
		scenemodel_title = (TextView)root.findViewById(R.id.title);	
		Scenemodel_oldlist =new ArrayList<ArrayList<ResourceEntity>>();
		Scenemodel_title_list =new ArrayList<String>();
		Asylist = new ArrayList<AsyncTask>();
		SceneModelAsylist = new ArrayList<AsyncTask>();
		Viewlist = new ArrayList<View>();
	}
	@SuppressLint("HandlerLeak")
	private void initView()
	{	
		prepareParams();
		Scenemodel_list =new ArrayList<ResourceEntity>();
		
		// Created on the UI thread, so its callbacks may touch views; both services below post to
		// it.
		handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case 111:
					// With the static flag set, the requested resource's children become a new
					// list level; otherwise resEntity is opened as content.
					if(ParserHome.isHavaSonCate)
					{						
						Scenemodel_next_list = sceneModelService.getSonRes(resid);
						// resEntity is still null for the initial root load, so the title set by
						// prepareParams is kept.
						if(resEntity!=null)
						{
							scenemodel_title.setText(resEntity.getVc_resname());
							Scenemodel_title_list.add(resEntity.getVc_resname());						
						}
						for(int i=0;i<Viewlist.size();i++){
							View myview = Viewlist.get(i);
							// 0 is View.VISIBLE, restoring the row's normal indicator in place of
							// the spinner.
							myview.findViewById(R.id.scenemodel_in).setVisibility(0);
							myview.findViewById(R.id.scenemodel_pro).setVisibility(View.GONE);
							Viewlist.remove(i);
						}
						Scenemodel_list= Scenemodel_next_list;
						resSubAdapter = new SceneModelAdapter(getActivity(),Scenemodel_list);
						scenemodel_list.setAdapter(resSubAdapter);	
						// The first load pushes the root level, so later loads stack on top of it.
						Scenemodel_oldlist.add(Scenemodel_list);
					}
					else
					{
						// Content type "2" with type "1" fetches more categories asynchronously;
						// its result returns to this handler, and the task is kept in Asylist so
						// the back key can cancel it.
						if("2".equals(resEntity.getVc_contenttype()) && "1".equals(resEntity.getVc_type()))
						{
							SceneModelService.GetMoreCate asyncTaskload= sceneModelService.new GetMoreCate(String.valueOf(resEntity.getI_id()), "", "");
							Asylist.add(asyncTaskload);
							asyncTaskload.execute();
						}
						else
						{					
							clearpro(Viewlist);
							InfoListService infoListService = new InfoListService();
							// When exactly one item comes back, the content screen opens directly
							// on it at position 0; any other count opens the info-list screen with
							// only the resource.
							ArrayList<InfoEntity> infoArrayList = infoListService.getInfoList(String.valueOf(resEntity.getI_id()), 0, 1, "r");
							if (infoArrayList.size()==1) 
							{
								Intent intent=new Intent();						
								intent.putExtra("infolist", infoArrayList);
								intent.putExtra("resEntity", resEntity);
								intent.putExtra("positon", 0);
								intent.putExtra("count", 0);
								intent.putExtra("resids", resEntity.getI_id());
								System.out.println("=======只有一篇文章======>" + resEntity.getInfotype());
								intent.putExtra("infoType",resEntity.getInfotype());
								intent.setClass(getActivity(), SceneModelContent.class);	
								
								startActivity(intent);
							}
							else
							{
								Intent intent = new Intent();
								intent.setClass(getActivity(), SceneModelInfolist.class);
								intent.putExtra("resEntity", resEntity);
								startActivity(intent);
							}
						}
					}				
					break;

				// Opens the picture screen for the tapped resource after resetting row spinners.
				case 123:
					clearpro(Viewlist);
					Intent intent=new Intent();
					intent.setClass(getActivity(), PictureModel.class);
					intent.putExtra("resEntity", resEntity);
					startActivity(intent);
					break;
				// Every other code is treated as a network failure; the cast requires the host to
				// be a HomeActivity.
				default:	
					Toast.makeText(getActivity(), getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
					HomeActivity homeActivity=(HomeActivity) getActivity();
					homeActivity.showMenu();
					break;
				}	
				super.handleMessage(msg);
			}
			
		};
		sceneModelService= new SceneModelService(handler);
		homeservice=new HomeService(handler);
		// Initial request for the children of the argument resource; its result arrives as a
		// handler message.
		homeservice.new GetSonCate(resid).execute();
		scenemodel_list.setOnItemClickListener(onItemClickListener);
		backbtn.setOnClickListener(onbackClickListener);
	}


	private View.OnClickListener onbackClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Example: with levels [root, A, B], index 1 (A) is shown again and B is popped, and
			// the title stack drops B's title likewise.
			if(Scenemodel_oldlist.size()>1)
			{
				Scenemodel_back_list =new ArrayList<ResourceEntity>();
				Scenemodel_back_list=Scenemodel_oldlist.get(Scenemodel_oldlist.size()-2);
				Scenemodel_title_list.remove(Scenemodel_title_list.size()-1);
				scenemodel_title.setText(Scenemodel_title_list.get(Scenemodel_title_list.size()-1));
				Scenemodel_oldlist.remove(Scenemodel_oldlist.size()-1);				
				SceneModelAdapter resSubAdapter=new SceneModelAdapter(getActivity(),Scenemodel_back_list);
				scenemodel_list.setAdapter(resSubAdapter);	
				Scenemodel_list = Scenemodel_back_list;
			}
			else
			{				
				// At the root level the fragment is left: HomeActivity reopens its menu, any other
				// host is finished.
				if(getActivity() instanceof HomeActivity)
				{
					HomeActivity homeActivity=(HomeActivity)getActivity();
					homeActivity.showMenu();
				}
				else
				{
					getActivity().finish();
				}
			}
		}
	};
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Pending child requests from earlier taps are cancelled so that a stale result cannot
			// drive the handler.
			for(int i=0;i<SceneModelAsylist.size();i++)
			{	
				SceneModelAsylist.get(i).cancel(true);
				SceneModelAsylist.remove(i);							
			}
			clearpro(Viewlist);
			view.findViewById(R.id.scenemodel_in).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.scenemodel_pro).setVisibility(View.VISIBLE);			
			// resEntity and resid are set before the task starts because the handler reads them
			// when the result arrives.
			resEntity = Scenemodel_list.get(position);
			resid = resEntity.getI_id();
			HomeService.GetSonCate getsoncate= homeservice.new GetSonCate(resEntity.getI_id());
			SceneModelAsylist.add(getsoncate);
			Viewlist.add(view);
			getsoncate.execute();
		}
		
	};
	private void prepareParams()
	{
		// The arguments must hold a "homeEntity"; only flag "r" sets resid and the title,
		// otherwise resid keeps its default 0.
		HomeEntity homeEntity =(HomeEntity) getArguments().getSerializable("homeEntity");		
		if (homeEntity.getVc_flag().equals("r")) 
		{
			resid = homeEntity.getI_id();
			titlename = homeEntity.getVc_name();
			Scenemodel_title_list.add(titlename);
			scenemodel_title.setText(titlename);
		}
	}
	/**
	 * Fragment has no key callback, so this runs only when called directly; the back key cancels
	 * GetMoreCate tasks, resets their rows and finishes the activity, and false is returned in
	 * every case.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			for(int i=0;i<Asylist.size();i++)
			{
				AsyncTask asynctask=Asylist.get(i);
				asynctask.cancel(true);	
				Asylist.remove(i);
				if(i<Viewlist.size() ){
					View view= Viewlist.get(i);
	            	view.findViewById(R.id.scenemodel_in).setVisibility(View.VISIBLE);
	            	view.findViewById(R.id.scenemodel_pro).setVisibility(View.GONE);
	            	Viewlist.remove(i);
	            }
			}   
			getActivity().finish();
			return false;
		}
		return false;
	}
	/**
	 * Restores each tracked row's normal indicator and drops it from the list.
	 */
	private void clearpro(ArrayList<View> Viewlists){
		for(int i=0;i<Viewlists.size();i++){
			View myview = Viewlists.get(i);
			myview.findViewById(R.id.scenemodel_in).setVisibility(0);
			myview.findViewById(R.id.scenemodel_pro).setVisibility(View.GONE);
			Viewlists.remove(i);
		}
	}
}
