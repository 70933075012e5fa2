/*
 * Shows a news screen whose list header holds a scrolling web ticker and an image pager, followed
 * by grouped rows for the first three resources of the channel passed in the fragment arguments.
 * onActivityCreated inflates the header, reads the resources from the local channel store and
 * starts four background GetInfo requests through NewsCenterService. Replies come back as Message
 * objects: one Handler fills the pager, and the other waits for three successful replies before
 * building the list. Tapping a row opens either the content reader or the resource's full listing,
 * and the returned result refreshes the rows and the scroll position.
 */
package com.eldero.custom.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.Content;
import com.eldero.android.base.jmportal.activity.MyActivityFatory;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.android.base.jmportal.activity.method.Homemethod;
import com.eldero.android.base.jmportal.view.PushRefreshListView;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.custom.adapter.NewsCenterItemAdapter;
import com.eldero.custom.adapter.NewsCenterViewPagerAdapter;
import com.eldero.custom.model.entity.NewsCenterService;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.util.McheckVersion;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsCenterFragment extends Fragment {
	private View root ;
    private View headerView;

    private NewsCenterViewPagerAdapter newsCenterViewPagerAdapter;
    private NewsCenterService newsCenterService;
    private PushRefreshListView homelistview;
    private ViewPager viewPager;
    private TextView banner1, banner2;
    private int nowpage = 1;
    private HomeEntity homeEntity;
    private ArrayList<HomeEntity> entities ;
    private int channelid;
    private ArrayList<InfoEntity> infoArrayList = new ArrayList<InfoEntity>();
	private ArrayList<InfoEntity> infoArrayList1 = new ArrayList<InfoEntity>();
	/**
	 * Flat row model for the list: for each of the three resources, a type "1101" title row, then
	 * its items, then a type "1102" row.
	 */
	private ArrayList<InfoEntity> infoArrayList1new = new ArrayList<InfoEntity>();
    private String resids;
    private NewsCenterItemAdapter newsadapter ;
    private String infotype;
    private WebView webview;
    private String  key ;
    /**
     * Public static so other screens can read the key of the newest item for each resource; set in
     * List() only when that resource returned items.
     */
    public static String keyInDb; 
    public static String keyInDb2; 
    public static String keyInDb3; 
	private ArrayList<InfoEntity> infoArrayList2 = new ArrayList<InfoEntity>();
	private ArrayList<InfoEntity> infoArrayList3 = new ArrayList<InfoEntity>();
    private String ResName1; 
    private InfoEntity infoEntity2 ;
    private InfoEntity infoEntity ;
    private InfoEntity infoEntity3 ;
    private InfoEntity infoEntity4 ;
    private String infotype1;
    private String infotype2;
    private String infotype3;
    private ProgressDialog dialog;
    /**
     * Static, so the version check in onResume runs once per process, not once per fragment
     * instance.
     */
    public static boolean CheckVerson = true;
    private String ResName2;
    private String ResName3; 
    private String residsList1 ;
    private String residsList2 ;
    private String residsList3 ;
	private String key2;
	private String key3;
	/**
	 * Fixed resource id whose items feed the header ViewPager rather than the list.
	 */
	private String residsImage = "2399";
	private String topId;
	private String topId2;
	private String topId3;
	private String url = "http://asia.tools.euroland.com/tools/ticker/scrolling/?companycode=cn-snp&e=new&lang=zh-cn";
	/**
	 * Counts successful replies on handler1; only every third one triggers List().
	 */
	private int ii =0;
	private int position1;
	/**
	 * Number of pager pages, passed to Homemethod so the banner counter can show the current page.
	 */
	private int pageCount;
	/**
	 * Sent with GetInfo and to Content, and replaced by the "count" extra that Content returns.
	 */
	private int count = 1;
	private Handler handler;
	private Handler handler1;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Only inflates here; views are looked up in onActivityCreated, because they need the
			// activity's inflater and the arguments.
			root = inflater.inflate(R.layout.newscenter, null);
			return root;
	    }
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			findViewById();
			initView();
			
		}
		@Override
		public void onResume() {
			// Reloads the ticker on every resume, not just the first, so it is fetched fresh
			// whenever the screen returns.
			WebView();
			if(CheckVerson){
				new McheckVersion(getActivity()).checkVersion("home");
				CheckVerson = false;
			}
			super.onResume();
		}
		/**
		 * Requires a "homeEntity" Serializable argument, since its id selects the resources to
		 * load. The header must be added before any adapter is set on the list.
		 */
		private void findViewById() {
			headerView = getActivity().getLayoutInflater().inflate(R.layout.newscenter_headview, null);
			webview = (WebView) headerView.findViewById(R.id.webview);
			viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
			banner1 = (TextView) headerView.findViewById(R.id.bannerno1);
			banner1.setText("1");
			banner2 = (TextView) headerView.findViewById(R.id.bannerno2);
			// Starting text for the banner counter; Homemethod.pagerselectNumber updates banner1
			// once the pager has pages.
			banner2.setText("/4");
			homelistview = (PushRefreshListView) root.findViewById(R.id.homelist1);
			homeEntity = (HomeEntity) getArguments().getSerializable(
					"homeEntity");
			channelid = homeEntity.getI_id();
			homelistview.addHeaderView(headerView);
			
		}
		
		@SuppressLint("HandlerLeak")
		private void initView() {
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("请稍等...");
			dialog.setCancelable(false);
			infoEntity = new InfoEntity();
			homelistview.setOnItemClickListener(infolistitemcClickListener1);
			entities = getResInChennel(channelid);
			residsList1 = String.valueOf(entities.get(0).getI_id());
			residsList2 = String.valueOf(entities.get(1).getI_id());
			residsList3 = String.valueOf(entities.get(2).getI_id());
			ResName1 = entities.get(0).getVc_name();
			ResName2 = entities.get(1).getVc_name();
			ResName3 = entities.get(2).getVc_name();
			handler = new Handler() {
				public void handleMessage(Message msg) 
				{
					// 456 is the success code GetInfo sends; the stored list for residsImage is
					// then read back through the service and handed to the pager.
					if (msg.what == 456) 
					{
						infotype = newsCenterService.getInfoType(residsImage);
						infoArrayList = newsCenterService.getInfoList(residsImage, 0, nowpage, "r");
						pageCount = infoArrayList.size();
						newsCenterViewPagerAdapter = new NewsCenterViewPagerAdapter(infoArrayList, getActivity());
						viewPager.setAdapter(newsCenterViewPagerAdapter);
						viewPager.setOnPageChangeListener(new MyPageChangeListener());
						new Homemethod().pagerselectNumber(0, banner1, pageCount, getActivity());

					} else if (msg.what == 0 && getActivity() != null) 
					{
						Toast.makeText(getActivity(),getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
					}
					super.handleMessage(msg);
				};
			};
			handler1 = new Handler() {
				public void handleMessage(Message msg) 
				{
					// Reloads the ticker on every list reply, success or failure.
					WebView();
					if (msg.what == 456) 
					{
						// build the list once all three channel requests have answered
						ii++;
						if(ii%3 ==0){
							dialog.dismiss();
							List();
						}
					
					} else if (msg.what == 0) 
					{
						// A single failure dismisses the dialog at once, but ii does not advance,
						// so the list is not built from the other two replies until a third
						// success arrives.
						dialog.dismiss();
						if(getActivity()!=null){
							Toast.makeText(getActivity(),getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
						}
					}
					super.handleMessage(msg);
				};
			};
		
			FirstView();
			
		}
		
		/**
		 * The first service is tied to handler for the pager. newsCenterService is then replaced
		 * by a second instance tied to handler1, which serves the three list requests and later
		 * reads in List() and the pager handler.
		 */
		public void FirstView(){
			dialog.show();
			// An empty key and topId ask for the newest page rather than items after a known item.
			topId ="";
			key ="";
			newsCenterService = new NewsCenterService(handler);
			newsCenterService.new GetInfo(residsImage , "", "", key , topId ,0, count, "r").execute(new String[] {});
			newsCenterService = new NewsCenterService(handler1);
			newsCenterService.new GetInfo(residsList1 , "", "", key , topId ,0, count, "r").execute(new String[] {});
			newsCenterService.new GetInfo(residsList2 , "", "", key , topId ,0, count, "r").execute(new String[] {});
			newsCenterService.new GetInfo(residsList3 , "", "", key , topId ,0, count, "r").execute(new String[] {});
		}
		private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				// Keeps the "n/total" banner in step with the page the user swiped to.
				new Homemethod().pagerselectNumber(position, banner1, pageCount,
						getActivity());

			}
		}
		
		/**
		 * Reads the three stored lists and records each one's first-item key and topId, or empty
		 * strings when the list is empty. It then appends a title row, the items and a "1102" row
		 * for each resource, in order 1, 2, 3, and sets a new adapter. Rows are appended to
		 * infoArrayList1new, not replacing what it already holds.
		 */
		private void List(){
			 
						infoArrayList1 = newsCenterService.getInfoList(residsList1, 0, nowpage, "r");
						infoArrayList2 = newsCenterService.getInfoList(residsList2, 0, nowpage, "r");
						infoArrayList3 = newsCenterService.getInfoList(residsList3, 0, nowpage, "r");
						if(infoArrayList1.size() > 0)
						{
							keyInDb = key = infoArrayList1.get(0).getKey();
							topId = infoArrayList1.get(0).getTopId();
						}
						else
						{	
							key = "";
							topId = "";
						}
						if(infoArrayList2.size() > 0)
						{
							keyInDb2 = key2 = infoArrayList2.get(0).getKey();
							topId2 = infoArrayList2.get(0).getTopId();
						}
						else
						{	
							key2 = "";
							topId2 = "";
						}
						if(infoArrayList3.size() > 0)
						{
							keyInDb3 = key3 = infoArrayList3.get(0).getKey();
							topId3 = infoArrayList3.get(0).getTopId();
						}
						else
						{
							key3 = "";
							topId3 = "";
						}
						 infoEntity2 = new InfoEntity();
						infoEntity2.setVc_infofrom(ResName1);
						infoEntity2.setType("1101");
						infoArrayList1new.add(infoEntity2);
						infoArrayList1new.addAll(infoArrayList1);
						infoEntity = new InfoEntity();
						infoEntity.setType("1102");
						infoArrayList1new.add(infoEntity);
						infoEntity3 = new InfoEntity();
						infoEntity3.setVc_infofrom(ResName2);
						infoEntity3.setType("1101");
						infoArrayList1new.add(infoEntity3);
						infoArrayList1new.addAll(infoArrayList2);
						infoEntity = new InfoEntity();
						infoEntity.setType("1102");
						infoArrayList1new.add(infoEntity);
						infoEntity4 = new InfoEntity();
						infoEntity4.setVc_infofrom(ResName3);
						infoEntity4.setType("1101");
						infoArrayList1new.add(infoEntity4);
						infoArrayList1new.addAll(infoArrayList3);
						infoEntity = new InfoEntity();
						infoEntity.setType("1102");
						infoArrayList1new.add(infoEntity);
						newsadapter = new NewsCenterItemAdapter(infoArrayList1new, getActivity(), "other", 0);
						System.out.println("infoArrayList1new.size()===()>"+infoArrayList1new.size());
						 homelistview.setAdapter(newsadapter);
						 System.out.println("infoArrayList1.size()=000===>"+infoArrayList1.size());
			 
		
			
			
		}
		private AdapterView.OnItemClickListener infolistitemcClickListener1 = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println("position====?>"+position);
				System.out.println("infoArrayList1new.size()====?>"+infoArrayList1new.size());
			// Worked example with four items per resource: size 18, size/3 is 6. Positions 3 to 6
			// open Content for resource 1 at offsets 0 to 3, and 7 opens its full listing.
			// Positions 9 to 12 (minus 9) serve resource 2 and 13 opens its listing. Positions 15
			// to 18 (minus 15) serve resource 3 and 19 opens its listing. The fixed offsets 3, 9
			// and 15 match these bounds only when all three lists have the same length.
			if(position<infoArrayList1new.size()/3+1&&position>2){
					Intent intent = new Intent();
					intent.putExtra("infolist", infoArrayList1);
					intent.putExtra("infolist2", infoArrayList1new);
					intent.putExtra("fromto", "home");
					intent.putExtra("tips", "tip1");
					// The extra key is spelled "positon", so Content must read that exact key.
					intent.putExtra("positon",position-3);
					intent.putExtra("count", count);
					intent.putExtra("weibotype", 0);
					intent.putExtra("resids", residsList1);
					intent.putExtra("from", "other");
					intent.setClass(getActivity() , Content.class);
					startActivityForResult(intent, 3);
					getActivity().overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				
			}else if(infoArrayList1new.size()/3+1==position){
				// Opens the full listing for resource 1, passing its HomeEntity so
				// MyActivityFatory can pick the screen.
				Bundle bundle2 = new Bundle();
				bundle2.putString("from", "home1");
				bundle2.putString("resids", residsList1);
				bundle2.putSerializable("homeEntity",(Serializable) entities.get(0));
				Intent intent2 = new Intent();
				intent2.setClass(getActivity(), MyActivityFatory.class);
				intent2.putExtra("bundle", bundle2);
				startActivityForResult(intent2, 3);
				getActivity().overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}else if(infoArrayList1new.size()/3+2<position&&infoArrayList1new.size()/3*2+1>position){
				Intent intent = new Intent();
				intent.putExtra("infolist", infoArrayList2);
				intent.putExtra("infolist2", infoArrayList1new);
				intent.putExtra("fromto", "home");
				intent.putExtra("tips", "tip2");
				intent.putExtra("positon",position-9);
				intent.putExtra("count", count);
				intent.putExtra("weibotype", 0);
				intent.putExtra("resids", residsList2);
				intent.putExtra("from", "other");
				intent.setClass(getActivity() , Content.class);
				startActivityForResult(intent, 3);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}else if(infoArrayList1new.size()/3*2+1==position){
				Bundle bundle3 = new Bundle();
				bundle3.putString("from", "home1");
				bundle3.putString("resids", residsList2);
				bundle3.putSerializable("homeEntity",(Serializable) entities.get(1));
				Intent intent3 = new Intent();
				intent3.setClass(getActivity(), MyActivityFatory.class);
				intent3.putExtra("bundle", bundle3);
				startActivityForResult(intent3, 3);
				getActivity().overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}else if(infoArrayList1new.size()/3*2+2<position&&infoArrayList1new.size()/3*3+1>position){

				Intent intent = new Intent();
				intent.putExtra("infolist", infoArrayList3);
				intent.putExtra("infolist2", infoArrayList1new);
				intent.putExtra("fromto", "home");
				intent.putExtra("tips", "tip3");
				intent.putExtra("positon",position-15);
				intent.putExtra("count", count);
				intent.putExtra("weibotype", 0);
				intent.putExtra("resids", residsList3);
				intent.putExtra("from", "other");
				intent.setClass(getActivity() , Content.class);
				startActivityForResult(intent, 3);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}else if(infoArrayList1new.size()/3*3+1==position){
				Bundle bundle4 = new Bundle();
				bundle4.putString("from", "home1");
				bundle4.putString("resids", residsList3);
				bundle4.putSerializable("homeEntity",(Serializable) entities.get(2));
				Intent intent4 = new Intent();
				intent4.setClass(getActivity(), MyActivityFatory.class);
				intent4.putExtra("bundle", bundle4);
				startActivityForResult(intent4, 3);
				getActivity().overridePendingTransition(
						R.anim.push_left_in, R.anim.push_left_out);
			}
					
				
			}
			
		};
		@SuppressLint("SetJavaScriptEnabled")
		public void WebView() {
			WebSettings webSettings = webview.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webview.setBackgroundColor(0);
			webview.clearCache(true);
			System.out.println("webview地址=====>"+url);
			webview.loadUrl(url);
		}


		
		/**
		 * Reads from the local store through the application-wide context, so it works even before
		 * the fragment is attached.
		 */
		public ArrayList<HomeEntity> getResInChennel(int channelid) {
			ChannelResData channelResData = new ChannelResData(
					WeimenHuApp.context);
			ArrayList<HomeEntity> offlineList = new ArrayList<HomeEntity>();

			offlineList = channelResData.getResByChannelId(channelid);

			return offlineList;
		}
		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {

			// Only a "readok" result changes anything. Cancelled returns and results from the
			// listing screen, which carry other data, leave the list as it is.
			if (data != null) {
				if ("readok".equals(data.getStringExtra("result"))) {
					ArrayList<InfoEntity> backList = (ArrayList<InfoEntity>) data
							.getSerializableExtra("infolist");
					for(InfoEntity infoEntity:backList )
					{
						System.out.println("=========>"+infoEntity.isB_isRead());
					}
					// Keeps the old count when Content sends none.
					count = data.getIntExtra("count", count);
					position1 = data.getIntExtra("position", 0);
					// Replaces all rows with the list Content returned, so read flags show, and
					// then scrolls back to the reported position.
					infoArrayList1new.clear();
					infoArrayList1new.addAll(backList);
					homelistview.setSelection(position1);
					newsadapter.notifyDataSetChanged();
				}
			}

		}
	

	

}
