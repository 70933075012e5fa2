/*
 * Shows an information list for the fixed resource id in resids and reopens it at the reading
 * position after a detail screen returns. initView fills the list at once from
 * InfoListService.getInfoList while a GetInfo task runs with the same Handler. When that task
 * posts 456, the type and list are read again and a new adapter is set; 0 means the network
 * failed. Item taps pass the whole list, the count and the tapped position to Content, and
 * onActivityResult takes back what that screen returns.
 */
package com.eldero.custom.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.Content;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.custom.adapter.SocietyAdapter;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.service.InfoListService;

import java.util.ArrayList;

public class SocietyFragment extends Fragment {
	
	private View root;
	private int position;
	private Handler handler;
	private SocietyAdapter infoadapter;
	private InfoListService infoListService;
	private String key,resids="2562",topId,infotype;
	/**
	 * Static, so the first key of the latest loaded list is visible to other classes; it keeps its
	 * old value when a load yields no entries.
	 */
	public static String keyInDb;//记录第一个key
	/**
	 * nowpage is the page read from the service; count is sent to GetInfo and to Content, and is
	 * replaced by the count Content returns.
	 */
	private int nowpage=1,count=1;
	public  ListView list;
	private ProgressDialog ProgressDialog;
	private ArrayList<InfoEntity> infoArrayList = new ArrayList<InfoEntity>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		root= inflater.inflate(R.layout.society, null);
		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		findViewById();
		initView();
	}
	
	private void findViewById() {
		list = (ListView)root.findViewById(R.id.list);
	}
	
	@SuppressLint("HandlerLeak") private void initView() {
		
		ProgressDialog = new ProgressDialog(getActivity());
		ProgressDialog.setMessage("请稍等...");
		ProgressDialog.setCancelable(false);
		
		//监听Adapter,单击item
		list.setOnItemClickListener(infolistitemcClickListener);
		
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// 456 means the fetch finished, so the list is rebuilt from the service with the
				// same calls initView makes.
				if (msg.what==456) {
					
					ProgressDialog.dismiss();
					//详细内容类型
					infotype=infoListService.getInfoType(resids);
					//信息列表对象
					infoArrayList = infoListService.getInfoList(resids, 0, nowpage, "r");
					//获取第一个key和topId
					if (infoArrayList.size()>0) {
						// The first entry supplies key and topId; an empty list sets both to empty
						// strings.
						key = infoArrayList.get(0).getKey();
						keyInDb = key;
						topId = infoArrayList.get(0).getTopId();
					}else {
						key="";
						topId="";
					}
					infoadapter = new SocietyAdapter(infoArrayList, getActivity(),"other",0,infotype);
					System.out.println("infoArrayList.size()===()>"+infoArrayList.size());
					list.setAdapter(infoadapter);
				}
				else if (msg.what==0) {
					ProgressDialog.dismiss();
					if (getActivity() != null) {
						// The toast is shown only while the fragment is attached, because
						// getString and the context need a host; 0 is Toast.LENGTH_SHORT.
						Toast.makeText(getActivity(), getString(R.string.bad_net_warning),0).show();
					}
				}
				super.handleMessage(msg);
			}
		};
		
		// The dialog cannot be cancelled by the user and stays up until the Handler receives 456
		// or 0.
		ProgressDialog.show();
		// The handler is created before the service, so the service is constructed with the
		// handler that receives 456 and 0.
		infoListService =  new InfoListService(handler);
		infoListService.new GetInfo(resids, "", "", "", "", 0, count, "r").execute();
		//详细内容类型
		infotype=infoListService.getInfoType(resids);
		//信息列表对象
		infoArrayList = infoListService.getInfoList(resids, 0, nowpage, "r");
		//获取第一个key和topId
		if (infoArrayList.size()>0) {
			key = infoArrayList.get(0).getKey();
			keyInDb = key;
			topId = infoArrayList.get(0).getTopId();
		}else {
			key="";
			topId="";
		}
		// This first adapter shows whatever getInfoList returns before the fetch completes.
		infoadapter = new SocietyAdapter(infoArrayList, getActivity(),"other",0,infotype);
		System.out.println("infoArrayList.size()===()>"+infoArrayList.size());
		list.setAdapter(infoadapter);
	}
	
	/**
	 * 从详情页返回后刷新列表并定位到阅读位置
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only results whose "result" extra is "readok" are handled, and the request code is not
		// checked. The returned list replaces the contents of infoArrayList, count falls back to
		// its current value and position to 0, and the list is scrolled to that position.
		if (data != null && "readok".equals(data.getStringExtra("result"))) {
			ArrayList<InfoEntity> backList = (ArrayList<InfoEntity>)data.getSerializableExtra("infolist");
			count = data.getIntExtra("count", count);
			position = data.getIntExtra("position", 0);
			infoArrayList.clear();
			infoArrayList.addAll(backList);
			list.setAdapter(infoadapter);
			list.setSelection(position);
		}
	}
	
	/**
	 * 信息点击响应
	 */
	private AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			Intent intent = new Intent();
			// The tapped index is sent under the key "positon", and request code 3 brings the
			// reply to onActivityResult.
			intent.putExtra("infolist", infoArrayList);
			intent.putExtra("positon", position);
			intent.putExtra("count",count);
			intent.putExtra("weibotype",0);
			intent.putExtra("resids", resids);
			intent.putExtra("infotype", infotype);
			intent.putExtra("from", "other");
			intent.setClass(getActivity(), Content.class);
			startActivityForResult(intent, 3);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	};
}
