/*
 * Shows a swipeable run of articles in a ViewPager and handles their collect, share, comment,
 * font-size and back actions. prepareParams builds infolist from the intent, either by turning
 * push entries into InfoEntity objects or by taking a list passed from a list screen. The Handler
 * made in initView is the meeting point for paging: getMoreInfolist starts a fetch, and the
 * handler appends the results to infolist and load and clears the flagboolean guard. findView must
 * run before initView, because prepareParams already touches the views. The handler and
 * infoListService must exist before prepareParams, which can call getMoreInfolist and isRead.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.base.jmportal.activity.method.Homemethod;
import com.eldero.android.base.jmportal.activity.method.WebViewInterfaceMethods;
import com.eldero.android.base.jmportal.adapter.MyContentAdapter;
import com.eldero.android.base.jmportal.fragment.Infolist;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.PushDetailsEntity;
import com.eldero.model.entity.PushListEntity;
import com.eldero.model.service.CollectionService;
import com.eldero.model.service.ContentService;
import com.eldero.model.service.InfoListService;
import com.eldero.model.service.PushService;
import com.eldero.model.service.SettingService;
import com.eldero.model.service.WeiboService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.Constants;
import com.eldero.util.network.GetRequestUrl;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class Content extends BaseActivity implements View.OnTouchListener {
	private ImageView shareBtn;								//分享按钮
	private ImageView collectBtn,backBtn,setFont,content_comment;
	private RelativeLayout comment_button_num;
	private ViewPager contentviewPager;						//装载容器
	private MyContentAdapter contentAdapter;				//装载适配器
	private ArrayList<InfoEntity> infolist;					//信息集合
	private TextView viewNum;
	private ArrayList<InfoEntity> moreinfolist;
	/**
	 * positon is the index the pager opened on and is sent back on exit; count is the page counter
	 * passed to the fetch calls and is raised once per getMoreInfolist call.
	 */
	private int positon,count;												//位置
	/**
	 * Set by onPageSelected to the page last shown; positon is not updated on swipes.
	 */
	private int position;
	private String from;
	private String infotype;
	/**
	 * Kept the same length as infolist: onPageSelected reads load.get(index) for the page shown,
	 * so every append to infolist also appends one false here.
	 */
	private ArrayList<Boolean> load = new ArrayList<Boolean>();				//各页面是否已加载
	private Handler handler;
	private CollectionService collectionService;
	private InfoListService infoListService;
	private String resids;
	/**
	 * Size of infolist after the last append; onPageSelected compares against localNum-1 to decide
	 * when the last page has been reached.
	 */
	private int localNum;
	private String infoId;
	private int resourceId;								//资源号
	/**
	 * False while a getMoreInfolist request is in flight; only the handler's 0 and 456 branches
	 * set it back to true, so paging to the end again does not start a second fetch.
	 */
	private boolean flagboolean = true;
	private int weibotype;
	private WebViewInterfaceMethods webInterfaceMethods;
	private WeiboService weiboservice;
	/**
	 * The push entries behind the list; getMoreInfolist uses the infotime of its last element as
	 * the point to continue from.
	 */
	private ArrayList<PushListEntity> pushInfolist = new ArrayList<PushListEntity>();//推送
	private String sorts;
	private int resId ;
	private RelativeLayout relativeback;
	private ProgressBar progress;
	private String fromto;
	/**
	 * Home-screen list that is marked read by fixed offsets and returned in place of infolist when
	 * fromto is "home".
	 */
	private ArrayList<InfoEntity> infoArrayList1new=new ArrayList<InfoEntity>();
	private String tips;
	/**
	 * Set by initImagePath on a background thread and used as the share image when an article has
	 * no picture.
	 */
	private String defaultImgPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		// The views must be found first, since initView and prepareParams set visibility and
		// listeners on them.
		findView();
		initView();
		//加载分享图标路径
		new Thread(){
			// Runs off the main thread because it may decode a drawable and write a PNG file.
			public void run() {
				initImagePath();
			}
		}.start();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Rebuilds the screen for the new intent; setIntent must come before initView, since
		// prepareParams reads getIntent().
		setContentView(R.layout.content);
		setIntent(intent);
		findView();
		initView();
	}
	
	/**
	 * 获取控件
	 */
	public void findView() {
		viewNum = (TextView) findViewById(R.id.comment_num);
		detector = new GestureDetector(listener);
		shareBtn = (ImageView) findViewById(R.id.content_share);
		collectBtn = (ImageView) findViewById(R.id.content_collect);
		backBtn = (ImageView) findViewById(R.id.content_back);
		setFont=(ImageView) findViewById(R.id.font_set);
		content_comment=(ImageView) findViewById(R.id.content_comment);
		comment_button_num=(RelativeLayout) findViewById(R.id.comment_button_num);
		contentviewPager = (ViewPager) findViewById(R.id.viewpager);
		relativeback=(RelativeLayout) findViewById(R.id.content_proRelLayout);
		progress=(ProgressBar) findViewById(R.id.content_progressbarloading);
		collectionService = new CollectionService();
		
	}
	
	/**
	 * 对控件初始化
	 */
	@SuppressLint("HandlerLeak")
	public void initView() {
		
		// Handles messages on the main thread: what 1 marks the current item collected, 456
		// arrives from getMoreInfolist when there is no network, and 0 carries a list of more push
		// entries in msg.obj.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					collectBtn.setImageResource(R.drawable.article_collect_press);
					infolist.get(contentviewPager.getCurrentItem()).setB_isCollect(true);
					
				}else if(msg.what == 456){
					// Reads via getInfoList with the stored resids and count, and uses "r" or "c"
					// to match Infolist.is_ChannelOrResource; any other value leaves moreinfolist
					// unchanged.
					if("r".equals(Infolist.is_ChannelOrResource)){
						moreinfolist =  infoListService.getInfoList(resids, 0, count,"r");
					}else if("c".equals(Infolist.is_ChannelOrResource)){
						moreinfolist =  infoListService.getInfoList(resids, 0, count,"c");
					}
					if(moreinfolist != null && moreinfolist.size()>0){
						// Adds one false per new item so that load stays the same length as
						// infolist.
						for(int i=0;i<moreinfolist.size();i++){
							load.add(false);
						}
						infolist.addAll(moreinfolist);
						contentAdapter.notifyDataSetChanged();
						localNum = infolist.size();
					}
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					// Hides the loading overlay and allows the next fetch, even when nothing was
					// added.
					flagboolean = true;
				}else if(msg.what == 0){
					@SuppressWarnings("unchecked")
					ArrayList<PushListEntity> morePushlist = (ArrayList<PushListEntity>)msg.obj;
					// Turns each push entry into an InfoEntity in the same way prepareParams does;
					// getInfoId must be numeric text or parseInt throws NumberFormatException.
					moreinfolist = new ArrayList<InfoEntity>();
					if(morePushlist != null && morePushlist.size()>0){
						pushInfolist.addAll(morePushlist);
						for(int i=0;i<morePushlist.size();i++){
							InfoEntity infoEntity = new InfoEntity();
							infoEntity.setVc_infotitle(morePushlist.get(i).getInfoTitle());
							infoEntity.setI_inforesourceid(Integer.parseInt(morePushlist.get(i).getInfoId()));
							infoEntity.setI_id(morePushlist.get(i).getInfoId());
							infoEntity.setVc_infosubtext(morePushlist.get(i).getSubText());
							infoEntity.setVc_infotime(morePushlist.get(i).getInfotime());
							infoEntity.setVc_infofrom("推送消息");
							infoEntity.setVc_infotitleurl(morePushlist.get(i).getInfoUrl());
							// Each entry's collected state is looked up by its info id, so the
							// collect icon is right when its page is shown.
							boolean isCol = new CollectionService().isExist(morePushlist.get(i).getInfoId());
							infoEntity.setB_isCollect(isCol);
							moreinfolist.add(infoEntity);
						}
						for(int i=0;i<moreinfolist.size();i++){
							load.add(false);
						}
						infolist.addAll(moreinfolist);
						localNum = infolist.size();
					}
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					flagboolean = true;
				}
				super.handleMessage(msg);
			}
		};
		//实例化所需服务
		infoListService = new InfoListService(handler);
		weiboservice = new WeiboService(handler);
		
		
		// Fills infolist, positon and the source fields from the intent; the lines below rely on
		// infolist being set.
		prepareParams();
		
		//获取当前信息的资源号
		InfoEntity information = infolist.get(contentviewPager.getCurrentItem());
		resId = information.getI_inforesourceid();
		
		webInterfaceMethods = new WebViewInterfaceMethods(Content.this, contentviewPager, "Content");
		HashMap<String, View> hashmap = new HashMap<String,View>();
		// The adapter receives the overlay and progress views under these keys, together with the
		// shared load list, so it can report when a page has finished loading.
		hashmap.put("progress", progress); hashmap.put("relativeback", relativeback);
		Bundle bundle = new Bundle();
		bundle.putInt("weibotype",weibotype); 
		bundle.putString("from",from);
		for(int i=0;i<infolist.size();i++){
			load.add(false);
		}
		contentAdapter = new MyContentAdapter(infolist,contentviewPager,this,webInterfaceMethods,hashmap,load,bundle, infotype);
		contentviewPager.setAdapter(contentAdapter);
		// Set before onPageChangeListener is attached below, so this first jump does not reach
		// onPageSelected.
		contentviewPager.setCurrentItem(positon);
		shareBtn.setOnClickListener(shareListener);
		collectBtn.setOnClickListener(collectListener);
		
		// Only the opening page's collected state is applied here; later pages get theirs in
		// onPageSelected.
		if(infolist != null && infolist.size()>0 && infolist.get(positon).isB_isCollect()){
			//如果此页面是被收藏的，初始化时收藏工具栏显示此页面是被收藏的
			collectBtn.setImageResource(R.drawable.article_collect_press);
		}else{
			collectBtn.setClickable(true);
			collectBtn.setImageResource(R.drawable.article_collect);
		}

		
		backBtn.setOnClickListener(backListener);
		contentviewPager.setOnPageChangeListener(onPageChangeListener);
		setFont.setOnClickListener(fontListener);
		
		if(from.equals("weibo")){
			int resType = Infolist.resType;
		}
		
		//微博来源时隐藏评论、阅读量、分享
		if(from.equals("weibo")){
			content_comment.setVisibility(View.GONE);
			viewNum.setVisibility(View.GONE);
			shareBtn.setVisibility(View.GONE);
		}else{
			content_comment.setVisibility(View.VISIBLE);
			content_comment.setOnClickListener(commentlistener);
		}

	}
	
	// 获取页面传递过来的数据
	private void prepareParams() {
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		infotype = intent.getStringExtra("infotype");
		// The "from" extra is required: from.equals would throw if it were absent.
		if (from.equals("infoPushContent")) {
			 shareBtn.setVisibility(View.GONE);

			String from_flag = intent.getStringExtra("from_flag");
			InfoEntity infoEntity = new InfoEntity();
			
			infolist = new ArrayList<InfoEntity>();
			// "newsList" opens a list of push entries at positon; any other from_flag opens a
			// single PushDetailsEntity at index 0.
			if("newsList".equals(from_flag)){
				pushInfolist = (ArrayList<PushListEntity>) intent.getSerializableExtra("pushInfolist");							//推送信息列表
				sorts = intent.getStringExtra("sorts");
				positon = intent.getIntExtra("positon", 0);
				for(int i=0;i<pushInfolist.size();i++){
					InfoEntity infoEntity2 = new InfoEntity();
					infoEntity2.setVc_infotitle(pushInfolist.get(i).getInfoTitle());
					infoEntity2.setI_inforesourceid(Integer.parseInt(pushInfolist.get(i).getInfoId()));
					infoEntity2.setI_id(pushInfolist.get(i).getInfoId());
					infoEntity2.setVc_infosubtext(pushInfolist.get(i).getSubText());
					infoEntity2.setVc_infotime(pushInfolist.get(i).getInfotime());
					infoEntity2.setVc_infofrom("推送消息");
					infoEntity2.setVc_infotitleurl(pushInfolist.get(i).getInfoUrl());
					infoEntity2.setVc_infostatus("messagecenter");
					viewNum.setVisibility(View.GONE);
					content_comment.setVisibility(View.GONE);
					comment_button_num.setVisibility(View.GONE);
					boolean isCol = new CollectionService().isExist(pushInfolist.get(i).getInfoId());
					infoEntity2.setB_isCollect(isCol);
					infolist.add(infoEntity2);
				}
				localNum = infolist.size();
				// The open page is already the last one, and onPageSelected will not fire for it,
				// so the next batch is requested here. With 5 entries and positon 4, 5 == 4+1
				// triggers the fetch.
				if(infolist.size() == positon+1){
					getMoreInfolist();
				}
			}else{
				positon = 0;
				PushDetailsEntity resEntity = (PushDetailsEntity) intent.getSerializableExtra("resEntity");
				infoEntity.setVc_infotitle(resEntity.getInfoTitle());
				// Here the resource id comes from getClassficationId, not from the info id as in
				// the list branch.
				infoEntity.setI_inforesourceid( Integer.parseInt(resEntity.getClassficationId()));
				infoEntity.setI_id(resEntity.getInfoId());
				infoEntity.setVc_infosubtext(resEntity.getSubtext());
				infoEntity.setVc_infotime(resEntity.getInfoTime());
				infoEntity.setVc_infofrom("推送消息");
				infoEntity.setVc_infotitleurl(resEntity.getInfoUrl());
				boolean isCol = new CollectionService().isExist(resEntity.getInfoId());
				infoEntity.setB_isCollect(isCol);
				infolist.add(infoEntity);
				viewNum.setVisibility(View.GONE);
				content_comment.setVisibility(View.GONE);
				comment_button_num.setVisibility(View.GONE);
			}
		} else {
			// The list screen passes its whole list; positon picks the article that was tapped.
			infolist = (ArrayList<InfoEntity>) intent.getSerializableExtra("infolist");//从列表界面传递过来阅读完成的实体
			 infoArrayList1new = (ArrayList<InfoEntity>) intent.getSerializableExtra("infolist2");//从列表界面传递过来阅读完成的实体(首页)
			 fromto =intent.getStringExtra("fromto");
			 tips=intent.getStringExtra("tips");
			 positon = intent.getIntExtra("positon", 0);
			
			contentviewPager.setCurrentItem(positon);
			// For sources other than weibo, the comment count for the opening article is loaded
			// into viewNum.
			if(!from.equals("weibo")){
				infoId = infolist.get(positon).getI_id();
				resourceId = infolist.get(positon).getI_inforesourceid();
				System.out.println("resourceId===>"+resourceId);
				new ContentService().getCommentNum(infoId,resourceId,viewNum);
				comment_button_num.setVisibility(View.VISIBLE);
				shareBtn.setVisibility(View.VISIBLE);
				collectBtn.setVisibility(View.VISIBLE);
			}
			
			count = intent.getIntExtra("count",0);
			resids = intent.getStringExtra("resids");								//获取到资源ids
			// Defaults to 1 when the extra is missing.
			weibotype= intent.getIntExtra("weibotype", 1);
			localNum = infolist.size();
			if(infolist.size() == positon+1){
				getMoreInfolist();													//已是最后一条时加载更多
			}
			System.out.println("positon==000===>"+positon);
			// For the home screen, the read flag is set on infoArrayList1new at an offset chosen
			// by tips: with tip2 and positon 3, index 3+7=10 is marked. Otherwise infolist itself
			// is marked at positon.
			if ("home".equals(fromto)) {
			if ("tip1".equals(tips)) {
				infoArrayList1new.get(positon+1).setB_isRead(true);
			}else if ("tip2".equals(tips)) {
				infoArrayList1new.get(positon+7).setB_isRead(true);
			}else if ("tip3".equals(tips)) {
				infoArrayList1new.get(positon+13).setB_isRead(true);
			}
		}else {
			infolist.get(positon).setB_isRead(true);
		}
			
			// Records the read state for the id of the opening article.
			infoListService.isRead(String.valueOf(infolist.get(positon).getI_id()));// 更新已读状态
			
		}
	}
	
	//initView中{@link #onPageChangeListener}处理翻页，以及首页、末页的提示
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
				
				// Largest pixel offset seen since the pager last went idle; zero means the last
				// drag did not move the page.
				int max = 0;
				
				@Override
				public void onPageSelected(int arg0) {
					Log.i("scx", "zoule-?"+arg0);
					// Reloads the comment count and the read state for the newly shown page.
					resourceId = infolist.get(arg0).getI_inforesourceid();
					infoId = infolist.get(arg0).getI_id();
					new ContentService().getCommentNum(infoId, resourceId, viewNum);
					position = arg0;
					// The home-screen offsets here are added to positon, the opening index, not to
					// arg0; with tip1 and positon 2, index 4 is marked.
					if ("home".equals(fromto)) {
						if ("tip1".equals(tips)) {
							infoArrayList1new.get(positon+2).setB_isRead(true);
						}else if ("tip2".equals(tips)) {
							infoArrayList1new.get(positon+8).setB_isRead(true);
						}else if ("tip3".equals(tips)) {
							infoArrayList1new.get(positon+14).setB_isRead(true);
						}
					}else {
						infolist.get(arg0).setB_isRead(true);
					}
					infoListService.isRead(String.valueOf(infolist.get(arg0).getI_id()));
					//页面未加载完成时显示进度条
					if(!load.get(arg0)){
						relativeback.setVisibility(View.VISIBLE);
						progress.setVisibility(View.VISIBLE);
					}
					if(load.get(arg0)){
						relativeback.setVisibility(View.INVISIBLE);
						progress.setVisibility(View.INVISIBLE);
					}
					if(infolist.get(arg0).isB_isCollect()){
						collectBtn.setImageResource(R.drawable.article_collect_press);
					}else{
						collectBtn.setClickable(true);
						collectBtn.setImageResource(R.drawable.article_collect);
					}
					//翻到最后一页时加载更多
					if(flagboolean && arg0 == localNum-1){
						relativeback.setVisibility(View.VISIBLE);
						progress.setVisibility(View.VISIBLE);
						getMoreInfolist();
					}
				}
				
				/*
				 * positionOffsetPixels(arg2):当前页面的偏移值，单位像素 px 
				 */
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					// Once max is non-zero it keeps its value until idle, so it only records
					// whether any offset occurred.
					if (max == 0) {
						max = Math.max(max, arg2);//记录本次滑动是否产生了偏移
					}
				}
				
				/*
				 * 页面停止滑动时若没有产生任何偏移，说明已到首页或末页
				 */
				@Override
				public void onPageScrollStateChanged(int arg0) {
					// A drag that ends idle with no offset is taken as a swipe past an edge. Page
					// 0 shows the first-page toast, or the single-article one when the pager has
					// one child view; any other page shows the last-page toast.
					if (arg0 == ViewPager.SCROLL_STATE_IDLE) {//页面处于停滞状态
						if (max == 0) {//没有产生偏移
							System.out.println("contentviewPager.getCurrentItem()====>"+contentviewPager.getCurrentItem());
							System.out.println("contentviewPager.getChildCount()====>"+contentviewPager.getChildCount());
							if (contentviewPager.getCurrentItem() == 0) {
								if (contentviewPager.getChildCount() != 1) {
									Toast.makeText(Content.this, "第一页", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(Content.this, "只有一篇文章", Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(Content.this, "最后一页", Toast.LENGTH_SHORT).show();
							}
						}
						// Reset for the next drag.
						max = 0;
					}
				}

			};
			
			//initView中{@link #shareListener}对象对应的实现了分享按钮的点击事件.这里会调用 {@link #showShare(boolean,String)}方法来实现方法的内容
			private long currentTime;
			/**
			 * Ignores a tap that comes within 800 ms of the last accepted one: taps at 1000 and
			 * 1500 ms open the share panel once, because 500 < 800.
			 */
			private View.OnClickListener shareListener = new View.OnClickListener() {
				long lastTime = 0;
				@Override
				public void onClick(View v) {
					currentTime = System.currentTimeMillis();
					if(currentTime-lastTime >= 800){
						lastTime = currentTime;
						showShare(false, null);
					}
				}
			};
			
			//initView中{@link #collectListener}实现了收藏的点击监听功能
			private View.OnClickListener collectListener =	new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles by the current page's b_isCollect: a collected item is removed by
					// its id, otherwise the whole entity is inserted.
					if(infolist.get(contentviewPager.getCurrentItem()).b_isCollect){
					//判断是否已经是已收藏状态	
						collectionService.delCollection(infolist.get(contentviewPager.getCurrentItem()).getI_id());
						collectBtn.setImageResource(R.drawable.article_collect);
						infolist.get(contentviewPager.getCurrentItem()).setB_isCollect(false);
						Toast.makeText(Content.this, "删除收藏成功", Toast.LENGTH_SHORT).show();
					}else{
						collectionService.insertCollection(infolist.get(contentviewPager.getCurrentItem()));
						//通过handler的消息传递来进行对收藏状态的切换
						Message msg = handler.obtainMessage();
						msg.what=1;
						handler.sendMessage(msg);
						infolist.get(contentviewPager.getCurrentItem()).setB_isCollect(true);
						Toast.makeText(Content.this, "收藏成功", Toast.LENGTH_SHORT).show();
					}
				}
			};
			//点击评论图标进入评论的集合
			private View.OnClickListener pinglunlistener=new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Intent intent = new Intent();
					// Sends the current page's id as both comment_id and infoId, along with its
					// resource id.
					intent.putExtra("comment_id", infolist.get(contentviewPager.getCurrentItem()).getI_id());
					intent.putExtra("infoId", infolist.get(contentviewPager.getCurrentItem()).getI_id());
					intent.putExtra("resourceId", infolist.get(contentviewPager.getCurrentItem()).getI_inforesourceid());
					intent.setClass(Content.this, CommentList.class);
					Content.this.startActivity(intent);
					Content.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				}
			};
			
			//点击评论跳转至评论的list集合
			private View.OnClickListener commentlistener=new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final Intent intent = new Intent();
					System.out.println("infolist.get(contentviewPager.getCurrentItem()).getI_id()===>"+infolist.get(contentviewPager.getCurrentItem()).getI_id());
					intent.putExtra("infoId", infolist.get(contentviewPager.getCurrentItem()).getI_id());
					intent.putExtra("resourceId", infolist.get(contentviewPager.getCurrentItem()).getI_inforesourceid());
					// ContentService.commentNum, a static field, chooses the screen: "0" opens
					// ContentCommentary, any other value opens ContentCommentList.
					if("0".equals(ContentService.commentNum)){
						intent.setClass(Content.this, ContentCommentary.class);
					}else{
						System.out.println("列表");
						intent.setClass(Content.this, ContentCommentList.class);
					}
					// onActivityResult reloads the count when the screen returns result code 1
					// with data.
					Content.this.startActivityForResult(intent,0);//评论返回后刷新评论数
					Content.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				}
			};
			
			//initView中{@link #backListener}按钮的监听方法,实现了back_button的返回功能
			private View.OnClickListener backListener=new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			};
			
			//initView中{@link #fontListener}对象对应的实现了设置图标的点击事件.点击设置后的行为
			private View.OnClickListener fontListener = new View.OnClickListener() {
				// Uses the same 800 ms rule as shareListener, with its own lastTime but the shared
				// currentTime field.
				long lastTime = 0;
				@Override
				public void onClick(View v) {
					currentTime = System.currentTimeMillis();
					if(currentTime-lastTime >= 800){
						lastTime = currentTime;
						new SettingService().showFontSizeDialog(Content.this, fontListener);
					}			
				}

				//这里用于实现设置界面的小框里面选择的文字大小功能
				DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {
					@SuppressWarnings("static-access")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Reads the saved font_pos from the "weimenhu" preferences, using the
						// clicked index only when no value is stored. Values 0 to 3 map to 22px
						// down to 15px; any other value leaves font_size unchanged.
						int pos = Content.this.getSharedPreferences("weimenhu", Context.MODE_PRIVATE).getInt("font_pos", which);
						switch (pos) {
						case 0:
							contentAdapter.font_size = "22px";
							break;
						case 1:
							contentAdapter.font_size = "19px";
							break;
						case 2:
							contentAdapter.font_size = "17px";
							break;
						case 3:
							contentAdapter.font_size = "15px";
							break;

						default:
							break;
						}
						// Setting the adapter again rebuilds the pages with the new font size; the
						// pager is then moved back to positon, not to the page that was being
						// read.
						contentviewPager.setAdapter(contentAdapter);
						contentviewPager.setCurrentItem(positon);
						positon = contentviewPager.getCurrentItem();
					}
				};
			};
			
			//单击时把坐标交给网页接口处理
			private GestureDetector detector;
			private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener(){
				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					// Single taps pass their view coordinates to the web interface; returning
					// false leaves the tap unconsumed.
					float x = e.getX();
					float y = e.getY();
					webInterfaceMethods.Callfunction(x,y);
					return false;
				}
			};
			
			
	//配置分享信息并分享
	@SuppressWarnings("deprecation")
	private void showShare(boolean silent, final String platform) {
		InfoEntity information = infolist.get(contentviewPager.getCurrentItem());

		// Push content uses link type "1" and everything else uses "0"; both the title link and
		// the share URL are built from the item id.
		String type = "0";
		if (from.equals("infoPushContent")){type = "1";}
		String titleURL = GetRequestUrl.getInstance().getWeixinUrl(information.getI_id(),type);
		Log.i("scx", "titleURL->"+titleURL);
		
		final OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.logo, getString(R.string.app_name));
		// address是接收短信的地址
		oks.setAddress("");
		// title标题
		oks.setTitle(information.getVc_infotitle());
		// titleUrl是标题的网络链接
		oks.setTitleUrl(titleURL);
		// 设置显示在哪的分享内容title
		oks.setSite("示例门户");
		// text是分享文本
		oks.setText(information.getVc_infosubtext()+titleURL);
		// An article with a picture shares its local and network image; otherwise the default
		// image path from initImagePath is used.
		if(information.getVc_infopic() != null &&! "".equals(information.getVc_infopic())){
			oks.setImagePath(new Homemethod().getPicPath(information.getVc_infopic(),String.valueOf(information.getI_inforesourceid()),information.getI_id()));
			oks.setImageUrl(new Homemethod().getNetPicPath(information.getVc_infopic()));
		}else{
			// imagePath是图片的本地路径
			oks.setImagePath(defaultImgPath);
		}

		// url是分享的链接
		oks.setUrl(titleURL);
		// 启动分享GUI
		oks.setSilent(silent);
		// A null platform leaves the choice to the share panel; silent is passed straight to
		// OnekeyShare.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(context);
	}

	//生成默认的分享图片
	private void initImagePath(){
		try {
			// The file is created once; if it already exists it is kept and not rewritten.
			defaultImgPath = Constants.SYSTEM_ARTICLEPATH+"default.png";
			File file =new File(defaultImgPath);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(),R.drawable.logo2);
				FileOutputStream fos = new FileOutputStream(file);
				// PNG is lossless, so the quality value of 100 has no effect on the output.
				pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 with data refreshes the comment count, using the infoId and
		// resourceId of the page last selected.
		if(resultCode == 1&&data!=null){
			new ContentService().getCommentNum(infoId,resourceId,viewNum);
		}
	}


	//点击设备返回键执行的方法
	@Override
	public void onBackPressed() {
		// Push entry with the app already open just closes; push entry with the app closed starts
		// HomeActivity first; any other source returns its results.
		if(from.equals("infoPushContent")&& Splash.isOpen_aplication){
			//从推送进入且应用已打开时直接返回
		}else if(from.equals("infoPushContent") && !Splash.isOpen_aplication){
			//从推送进入且应用未打开时，启动首页
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
		}else{
			//其他情况把阅读结果返回给列表页面
			final Intent intent = getIntent();
			intent.putExtra("result","readok");
			if ("home".equals(fromto)) {
				intent.putExtra("infolist",infoArrayList1new);
			}else {
				intent.putExtra("infolist",infolist );
			}
			intent.putExtra("position",positon);
			intent.putExtra("count", count);
			this.setResult(33,intent);
		}
		super.onBackPressed();
	}

	//把触摸事件交给手势识别
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}
	
	private void getMoreInfolist(){
		// Blocks further fetches until the handler replies, and advances count before the request
		// so the request uses the new value.
		flagboolean = false ;
		count++;
		
		// Without a network, message 456 is posted and the handler reads the list with getInfoList
		// instead.
		if(!NetStateUtil.isNetworkAvailable(context)){
			Message message = new Message();
			message.what = 456;
			handler.sendMessage(message);
		}else{
			// Each branch continues from the last item in the list, so infolist (or pushInfolist
			// for push) must hold at least one item.
			int listSize = infolist.size();
			if(from.equals("infoPushContent")){
				// Push paging asks for 10 entries older than the last entry's time; the handler
				// gets the reply as message 0.
				new PushService().getPushList(handler, sorts, "", pushInfolist.get(pushInfolist.size()-1).getInfotime(),10);
			}else if(from.equals("weibo")){
				weiboservice.new GetWeibo("", String.valueOf(infolist.get(listSize-1).getI_id()),String.valueOf(infolist.get(listSize-1).getVc_infotime()), count, 0, weibotype,String.valueOf(resId)).execute();
			}else if(from.equals("weiboChannel")){
				weiboservice.new GetWeibo("", String.valueOf(infolist.get(listSize-1).getI_id()),String.valueOf(infolist.get(listSize-1).getVc_infotime()), count, 0, weibotype,String.valueOf(resId)).execute();
			}else{
				if("r".equals(Infolist.is_ChannelOrResource)){
					// Resource lists continue from the last item's order id, key and top id;
					// channel lists continue from its time.
					infoListService.new GetInfo(resids, "", String.valueOf(infolist.get(listSize-1).getOrderid()),infolist.get(listSize-1).getKey() ,infolist.get(listSize-1).getTopId(),0, count,"r").execute();
				}else if("c".equals(Infolist.is_ChannelOrResource)){
					infoListService.new GetInfo(resids, "", String.valueOf(infolist.get(listSize-1).getVc_infotime()), "", "",0, count,"c").execute();
				}
			}
		}
	}
	
}
