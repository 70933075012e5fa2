/*
 * Shows a paged, searchable list of resource sub-entries, with an optional side list of sites.
 * Data comes from ResSubService.ShowResSub tasks, and the handler built in initView reads the
 * results from the static ResSubService.al_sub and ParserResSub.havemore. Message 123 either
 * appends a page or replaces the list with search results, and message 456 replaces the list. The
 * shared flag marks whether a keyword search is in flight. onCreate binds the views, the footer
 * and the intent parameters. Each onResume rebuilds the handler, service and adapter in initView
 * and starts the first load. Drilling into a sub-category pushes a snapshot of the list onto
 * adapterQueue/posQueue, and onBackPressed pops it.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.method.SearchWithVoice;
import com.eldero.android.base.jmportal.adapter.ResourceSubsonAdapter;
import com.eldero.android.base.jmportal.fragment.Infolist;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserResSub;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.SiteEntity;
import com.eldero.model.entity.SubEntity;
import com.eldero.model.service.ResSubService;
import com.eldero.model.service.SplashService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.utils.FileUtil;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.Constants;
import com.eldero.util.Refresh;

import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceSub extends BaseActivity {
	private Handler handler;
	private ListView  resourcesublist;
	private EditText keyword;
	private ProgressBar progressBar;
	private ArrayList<SubEntity> ressubArrayList;
	private ArrayList<SubEntity> ressubmoreArrayList;
	private ResourceSubsonAdapter adapter;
	private int nowpage=1;
	private int cateId;   //二级分类id
	private String hasSon; //是否有下级分类	
	private ImageView imageback;
	private String from;
	private int mChannelId;
	private int channelType ;
	/**
	 * Page number for "load more". It is reset to 1 by initView and onBackPressed and incremented
	 * by clickMore.
	 */
	private int count = 1;
	/**
	 * True when no keyword search is pending. afterTextChanged sets it to false, and handler
	 * message 123 sets it back to true.
	 */
	private boolean flag = true;
	private View footView;
	private ProgressBar morePro;
	private TextView moreTv;
	private	int siteId = Integer.parseInt("31");
	private int reqtype;   //用于标识首页还是频道的参数
	private int booksites=0;
	private ListView fatherlist;
	private SharedPreferences sharedPreferences;
	private ArrayList<SiteEntity> siteList;
	private MyAdapter fatherNameAdapter;
	private int mCurrentIndex = 0;
	private Button search_withvoice_btn;
	private String newVoice;
	private SharedPreferences sharedPreferencess;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resourcesub);
		Refresh.homeKey = true;
		findViewById();
	}
	
	public void findViewById(){
		// Either value of newVoice leaves the voice-search button hidden.
		sharedPreferencess = getSharedPreferences("Weimenhui",MODE_PRIVATE);
		newVoice = sharedPreferencess.getString("newVoice", "0");
		resourcesublist = (ListView) findViewById(R.id.resourcesublist);
		fatherlist = (ListView) findViewById(R.id.ressort_sortlist);
		keyword = (EditText) findViewById(R.id.ressort_search_text);
		imageback = (ImageView) findViewById(R.id.backimage);
		progressBar =(ProgressBar)findViewById(R.id.res_pro);
		search_withvoice_btn = (Button) findViewById(R.id.search_withvoice_btn);
		if("1".equals(newVoice) || "2".equals(newVoice)){
			search_withvoice_btn.setVisibility(View.GONE);
		} else {
			search_withvoice_btn.setVisibility(View.GONE);
		}
		search_withvoice_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				new SearchWithVoice(ResourceSub.this, keyword).showIatDialog();
			}
			
		});
		// The footer is inflated before initView runs in onResume, because initView attaches it to
		// the list.
		preFootView();
		prepareParams();
	}
	
	/**
	 * @description:根据预编站点json改变布局
	 */
	private void changelayout(){
		sharedPreferences=getSharedPreferences("Weimenhui", 0);
		// booksites is only assigned here, and onResume calls this method only when the field
		// already equals 1.
		booksites=sharedPreferences.getInt("booksites",0);
		if(booksites==1){
			String sitecontent=new FileUtil().readTxtFile(Constants.SYSTEM_SPLASHJSONPATH+"/"+"json.txt");
			// A missing or empty json.txt leaves the site list exactly as it was.
			if(sitecontent!=null&&!"".equals(sitecontent)){
				siteList = new ArrayList<SiteEntity>();
				JSONObject siteobject = null;
				JSONArray sitearray = null;
				try {
					siteobject = new JSONObject(sitecontent);
					// Each element of the "site" array must carry siteId, siteLogoUrl, siteName
					// and siteAbout. A JSONException stops the loop, and the sites parsed so far
					// are still shown.
					sitearray = siteobject.getJSONArray("site");
					if(sitearray!=null &&sitearray.length()>0){
						for(int i=0;i<sitearray.length();i++){
							SiteEntity siteEntity=new SiteEntity();
							JSONObject sitejson = new JSONObject(sitearray.get(i).toString());
							siteEntity.setSiteId(sitejson.getInt("siteId"));
							siteEntity.setSiteLogoUrl(sitejson.getString("siteLogoUrl"));
							siteEntity.setSiteName(sitejson.getString("siteName"));
							siteEntity.setSiteAbout(sitejson.getString("siteAbout"));
							siteList.add(siteEntity);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				fatherlist.setVisibility(View.VISIBLE);
				fatherNameAdapter=new MyAdapter(siteList);
				fatherlist.setAdapter(fatherNameAdapter);
				fatherlist.setOnItemClickListener(itemClickListener);
			}
		}else{
			fatherlist.setVisibility(View.GONE);
		}
	}
	
	/**
	 * @Description: 站点列表的item点击事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Storing the index and notifying the adapter makes getView repaint the rows, so
				// the clicked site is highlighted through showPlayStateIcon.
				mCurrentIndex = position;
				fatherNameAdapter.notifyDataSetChanged();
				SiteEntity siteEntity = siteList.get(position);
				siteId = siteEntity.getSiteId();
				// The list is reloaded for the chosen site with no keyword and no category.
				resSubService.new ShowResSub(String.valueOf(reqtype), nowpage,
						"",siteId,"changSiteId","",channelType).execute();
		}
	};
	
	public class MyAdapter extends BaseAdapter{
		private ArrayList<SiteEntity >NameList;
		public MyAdapter(ArrayList <SiteEntity> list) {
			NameList=list;
		}
		@Override
		public int getCount() {
			return NameList.size();
		}
		@Override
		public Object getItem(int position) {
			return NameList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, and convertView is ignored.
			View view = LayoutInflater.from(ResourceSub.this).inflate(R.layout.resourcesub_item_father,null);
			TextView FatherName = (TextView) view
					.findViewById(R.id.site_name);
			FatherName.setText(NameList.get(position).getSiteName());
			showPlayStateIcon(FatherName, position);
			return view;
		}
	}
	
	private void showPlayStateIcon(View view, int position) {
		// Only the row at mCurrentIndex gets the selected background and white text. For example,
		// with mCurrentIndex 2, rows 0, 1 and 3 are gray.
		if (mCurrentIndex != position) {
			view.setBackgroundResource(R.drawable.father_nomal);
			((TextView)view).setTextColor(Color.GRAY);
		} else {
			view.setBackgroundResource(R.drawable.father_select);
			((TextView)view).setTextColor(Color.WHITE);
		}
	}
	private ResSubService resSubService;
	@SuppressLint("HandlerLeak")
	public void initView(){
		count = 1;
		// Runs on the main thread, so the result lists are only changed there.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 123){
					progressBar.setVisibility(View.GONE);
					// The footer is removed before it may be added back, so a ListView never holds
					// it twice.
					resourcesublist.removeFooterView(footView);
					ressubmoreArrayList = ResSubService.al_sub;
					// The "load more" case: a non-empty page with no search pending is appended to
					// the current list.
					if(ressubmoreArrayList.size()>0&&flag){
						ressubArrayList.addAll(ressubmoreArrayList);
						adapter.notifyDataSetChanged();
						// havemore "1" means the server has further pages, so the footer is shown
						// again and re-enabled for the next clickMore.
						if(ParserResSub.havemore.equals("1")){
							//有更多
							resourcesublist.addFooterView(footView);
							footView.setClickable(true);
							moreTv.setVisibility(View.VISIBLE);
							morePro.setVisibility(View.GONE);
							footView.setVisibility(View.VISIBLE);
						}else{
							//没有更多
							footView.setVisibility(View.GONE);
						}		
					}else if(!flag){	//搜索
						ressubArrayList.clear();
						ressubArrayList.addAll(ressubmoreArrayList);
						adapter.notifyDataSetChanged();
						if(ParserResSub.havemore.equals("1")){
							//有更多
							resourcesublist.addFooterView(footView);
							footView.setClickable(true);
							moreTv.setVisibility(View.VISIBLE);
							morePro.setVisibility(View.GONE);
							footView.setVisibility(View.VISIBLE);
						}else{
							//没有更多
							footView.setVisibility(View.GONE);
						}
						if(ressubmoreArrayList.size() ==0){
							footView.setVisibility(View.GONE);
							Toast.makeText(ResourceSub.this, "搜索结果为空", Toast.LENGTH_SHORT).show();
						}
					}else{
						footView.setVisibility(View.GONE);
					}
					// Clearing the search state here lets afterTextChanged issue the next search.
					flag  = true;
				}
				
				// Message 456 replaces the whole list. An empty result leaves the previous
				// contents in place.
				if(msg.what == 456){
					resourcesublist.removeFooterView(footView);
					progressBar.setVisibility(View.GONE);
					ressubmoreArrayList = ResSubService.al_sub;
					if(ressubmoreArrayList.size()>0&&flag){
						ressubArrayList.clear();
						ressubArrayList.addAll(ressubmoreArrayList);
						adapter.notifyDataSetChanged();
						if(ParserResSub.havemore.equals("1")){
							//有更多
							resourcesublist.addFooterView(footView);
							footView.setVisibility(View.VISIBLE);
							footView.setClickable(true);
							moreTv.setVisibility(View.VISIBLE);
							morePro.setVisibility(View.GONE);
						}else{
							//没有更多
							footView.setVisibility(View.GONE);
						}		
					}
				}
				super.handleMessage(msg);
			}
		};
		
		//搜索框
		keyword.addTextChangedListener(new TextWatcher() {
						
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			 String keywordget =	keyword.getText().toString();
				// Only one search runs at a time. Typing further while flag is false sends nothing
				// until message 123 resets it.
				if(flag){
					if(NetStateUtil.isNetworkAvailable(ResourceSub.context)){
						// The search uses the page in nowpage, not count, so it always asks for
						// the same page regardless of paging.
						resSubService.new ShowResSub(String.valueOf(reqtype),nowpage,keywordget,
								siteId,"","",channelType).execute();
						flag = false;
					}else{
						Toast.makeText(ResourceSub.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
					}
					
				}
			}
		});
		
		resourcesublist.setCacheColorHint(0);
		ressubArrayList = new ArrayList<SubEntity>();
		ressubmoreArrayList = new ArrayList<SubEntity>();
		// A new service is bound to the new handler on every resume, and its results arrive
		// through that handler.
		resSubService = new ResSubService(handler);
		if(NetStateUtil.isNetworkAvailable(context)){
			progressBar.setVisibility(View.VISIBLE);
			resSubService.new ShowResSub(String.valueOf(reqtype),nowpage,"",siteId,"changSiteId","",channelType).execute();
		}else{
			Toast.makeText(this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
		}
		adapter = new ResourceSubsonAdapter(ressubArrayList, this,mChannelId,handler);
		// Adding the footer before setAdapter makes the ListView wrap the adapter so that footers
		// can be added again later. It is removed at once so it stays hidden until a result with
		// more pages arrives.
		resourcesublist.addFooterView(footView);
		resourcesublist.setAdapter(adapter);
		resourcesublist.removeFooterView(footView);
		
		Bundle bundle = new Bundle();
		bundle.putString("from", from);
		// From the home tab there is no back arrow. Otherwise the arrow goes through
		// onBackPressed, which first unwinds sub-category levels.
		if("homeTab".equals(from)){
			imageback.setVisibility(View.INVISIBLE);
		}else{
			imageback.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View arg0) {
					ResourceSub.this.onBackPressed();
				}
			});
		}
		resourcesublist.setOnItemClickListener(onitemClickListener);
	}
	
	/**
	 * @description:获取启动时传来的参数
	 */
	private void prepareParams() {
		Intent intent = this.getIntent();
		from = intent.getStringExtra("from");
		
		// "home" and "homeTab" use a fixed channel and reqtype 0. "channel" takes the channel
		// values from the intent with reqtype 2. Any other value keeps the field defaults.
		if("home".equals(from) || "homeTab".equals(from)){  //来自首页点击更多
			mChannelId = Integer.parseInt("230");
			reqtype = 0;
		} else if(from.equals("channel")){
			mChannelId = intent.getIntExtra("mChannelId",1);
			channelType = intent.getIntExtra("channelType", 2);
			reqtype = 2;
		}
	}
	
	/**
	 * @description:初始化listview底部的加载更多视图
	 */
	private void preFootView(){
		footView = LayoutInflater.from(this).inflate(R.layout.ressub_footview, null);
			footView.setBackgroundResource(R.drawable.inforlistbackdown);
			morePro = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
			moreTv = (TextView) footView.findViewById(R.id.footTV01);
			// Tapping the footer swaps its text for a spinner and requests the next page.
			footView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					moreTv.setVisibility(View.GONE);
					morePro.setVisibility(View.VISIBLE);
					clickMore();
				}
			});
		
	}

	/**
	 * Stack of list snapshots, one per sub-category level entered. It is pushed in
	 * onitemClickListener and popped in onBackPressed.
	 */
	private LinkedList<ArrayList<SubEntity>> adapterQueue = new LinkedList<ArrayList<SubEntity>>();
	/**
	 * Scroll positions saved alongside adapterQueue, one entry per level, so the two lists always
	 * have the same size.
	 */
	private LinkedList<Integer> posQueue = new LinkedList<Integer>();
	/**
	 * @description:ListView的item点击事件
	 */
	private AdapterView.OnItemClickListener onitemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// A position equal to the list size is the footer row. A position beyond the size is
			// ignored.
			if(!(ressubArrayList.size() == position)){
				if(!(ressubArrayList.size() > position)){
					return;
				}
				Infolist.blogPreview = false;
				SubEntity subentity = ressubArrayList.get(position);
				hasSon = subentity.getHanSonCate();
				final HomeEntity entity = new HomeEntity();
					entity.setI_id(subentity.getResourceId());
					entity.setRestype(Integer.parseInt(subentity.getResourceType()));
					entity.setVc_resids(subentity.getResourceType());
					entity.setVc_flag("r");
					entity.setVc_name(subentity.getResourceName());
				   // Only entries whose resource type is not "1" and whose hanSonCate is "1" open
				   // a sub-level. Other entries do nothing here.
				   if(!"1".equals(subentity.getResourceType()) && "1".equals(subentity.getHanSonCate())){  //判断选中的是否有子栏目
					   cateId = subentity.getResourceId();
						   resSubService.new ShowResSub(String.valueOf(reqtype), nowpage,
								"",siteId,"changSiteId",String.valueOf(cateId),channelType).execute();
							   // The copy is taken in the same main-thread call that starts the
							   // request, so it holds the list from before the handler replaces it
							   // with the sub-category result.
							   adapterQueue.add(new ArrayList<SubEntity>(ressubArrayList));
							   posQueue.add(resourcesublist.getFirstVisiblePosition()); 
				   }
			}
		}
	};
	
	//回退
	@Override
	public void onBackPressed() {
		// With two levels entered, the first back press restores the level-one list and its scroll
		// position. The second restores the top list. The third leaves the activity.
		if(adapterQueue.size()>0){
			count = 1;
			hasSon = "";
			ArrayList<SubEntity> list =  adapterQueue.getLast();
			// The restored snapshot becomes the list that later handler messages update. hasSon is
			// cleared, so clickMore then pages without a category.
			ressubArrayList = list;
			adapter = new ResourceSubsonAdapter(ressubArrayList, this,mChannelId,handler);
			adapterQueue.removeLast();
			resourcesublist.setAdapter(adapter);
			resourcesublist.setSelection(posQueue.removeLast());
		}else{
			super.onBackPressed();
		}
	}
	
	private void clickMore() {
		if(NetStateUtil.isNetworkAvailable(this)){
			count++;
			// The footer stays disabled until the handler re-enables it when a result with more
			// pages arrives, which blocks repeated taps. For example, the first tap after a load
			// requests page 2.
			footView.setClickable(false);
			if("1".equals(hasSon)){
				resSubService.new ShowResSub(String.valueOf(reqtype),count,"",siteId,"",String.valueOf(cateId),channelType)
				.execute();
			}else{
				resSubService.new ShowResSub(String.valueOf(reqtype),count,"",siteId,"","",channelType)
				.execute();
			}
		}
	}

	@Override
	protected void onResume() {
		// The text watcher is added in initView, so on a first resume clearing the text triggers
		// no search. On later resumes the watcher from the previous initView still receives this
		// change.
		keyword.setText("");
		if(booksites==1){
			new SplashService().getJsonAndToTxt(1);
			changelayout();
		}
		
		// The footer is hidden and detached before initView rebuilds the adapter and reloads the
		// first page.
		footView.setVisibility(View.GONE);
		resourcesublist.removeFooterView(footView);
		initView();
		super.onResume();
	}
}
