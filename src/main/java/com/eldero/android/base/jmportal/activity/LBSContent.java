/*
 * Shows a swipeable series of articles passed in by the calling screen, one page per article, and
 * loads more as the reader nears the end. The intent's infolist, positon, count and resids extras
 * seed the state. onCreate runs findView before initView, so every widget exists when
 * prepareParams reads the intent. A background thread writes a default share image. Each page
 * change refreshes the comment count and the read and collect state, and may call getMoreInfolist;
 * its offline branch is finished by handler message 456. The back button and the back key return
 * the updated list, count and position to the caller.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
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
import com.eldero.android.base.jmportal.adapter.LBSContentAdapter;
import com.eldero.android.base.jmportal.adapter.MyContentAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.service.CollectionService;
import com.eldero.model.service.ContentService;
import com.eldero.model.service.InfoListService;
import com.eldero.model.service.SettingService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.Constants;
import com.eldero.util.network.GetRequestUrl;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 文章阅读页面(跳转到此页面)
 */
public class LBSContent extends BaseActivity implements View.OnTouchListener{
	
	private GestureDetector detector;
	private ImageView backBtn,shareBtn,collectBtn,setFont,content_comment;
	private CollectionService collectionService;
	private LBSContentAdapter contentAdapter;
	private int position;
	/**
	 * Start index from the intent's positon extra, used only during setup; position above follows
	 * the page actually shown and is the one returned to the caller.
	 */
	private int positon;
	private WebViewInterfaceMethods webInterfaceMethods;
	private ViewPager contentviewPager;
	private RelativeLayout relativeback,comment_button_num;
	private ProgressBar progress;
	
	private TextView viewNum;
	private String infoId;
	private int resourceId;
	
	//分页加载更多
	private ArrayList<InfoEntity> infolist;
	private ArrayList<InfoEntity> moreinfolist;
	/**
	 * count is the page counter sent with each fetch and raised before every online request;
	 * localNum is the list size recorded at setup or after an offline merge, and selecting index
	 * localNum-1 triggers the next fetch.
	 */
	private int count,localNum;
	private String resids;
	
	//是否执行到更多信息列表标志
	private boolean flagboolean = true;
	/**
	 * One flag per article in infolist, shared with LBSContentAdapter, saying whether that page
	 * has finished loading; every append to infolist also appends matching false entries here so
	 * the indexes stay aligned.
	 */
	private ArrayList<Boolean> load = new ArrayList<Boolean>();
	
	//获取更多更新的infolist
	private InfoListService infoListService;
	private Handler handler;
	
	/*
	 * 页面切换监听
	 */
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// Points infoId and resourceId at the selected article so the comment count shown
			// refers to it.
			infoId = infolist.get(arg0).getI_id();
			resourceId = infolist.get(arg0).getI_inforesourceid();
			new ContentService().getCommentNum(infoId,resourceId,viewNum);
			position = arg0;
			infolist.get(arg0).setB_isRead(true);
			infoListService.isRead(String.valueOf(infolist.get(arg0).getI_id()));
			// The loading overlay stays up until this page's flag in load becomes true.
			if(!load.get(arg0)){
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
			}
			if(load.get(arg0)){
				relativeback.setVisibility(View.INVISIBLE);
				progress.setVisibility(View.INVISIBLE);
			}
			// 收藏逻辑  
			if (infolist.get(arg0).isB_isCollect()) {
				collectBtn.setImageResource(R.drawable.article_collect_press);
			} else {
				collectBtn.setClickable(true);
				collectBtn.setImageResource(R.drawable.article_collect);
			}
			// Only when no fetch is pending: reaching the last known article, e.g. index 9 with
			// localNum 10, shows the overlay and requests the next batch, and getMoreInfolist
			// clears flagboolean so repeated selections don't fire duplicate requests.
			if(flagboolean){
				if(arg0 == localNum-1){
					relativeback.setVisibility(View.VISIBLE);
					progress.setVisibility(View.VISIBLE);
					getMoreInfolist();
				}
			}
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// While max is 0 it adopts the current pixel offset, so any nonzero offset sticks
			// until the scroll settles; max stays 0 only if the pager never moved.
			if(max == 0){
				max = Math.max(max, arg2);
			}
		}
		int max=0;
		@Override
		public void onPageScrollStateChanged(int arg0) {
			// State 0 is idle: ending a drag on page 0 with no movement means the reader tried to
			// go before the first article, so a toast says first page, or only one article when
			// the pager holds a single child.
			if (arg0 == 0) {
				if (max == 0 && contentviewPager.getCurrentItem() == 0) {
					if(contentviewPager.getChildCount() != 1){
						Toast.makeText(LBSContent.this, "第一页", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(LBSContent.this, "只有一篇文章", Toast.LENGTH_SHORT).show();
					}
				}

				max = 0;
			}

		}
	};

	
	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		findView();
		initView();
		// Writes the default share image off the main thread because it touches storage; showShare
		// reads defaultImgPath later.
		new Thread(){
			public void run(){
				initImagePath();
			}
		}.start();
	}

	/**统计*/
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
	/**
	 * setIntent方法
	 * 将此活动的intent改成intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Rebuilds the layout for the new intent; setIntent must come before initView because
		// prepareParams reads getIntent().
		setContentView(R.layout.content);
		this.setIntent(intent);
		findView();
		initView();
	}

	/** 初始化view */
	public void findView() {
		viewNum = (TextView) findViewById(R.id.comment_num);
		detector = new GestureDetector(listener);
		shareBtn = (ImageView) findViewById(R.id.content_share);
		collectBtn = (ImageView) findViewById(R.id.content_collect);
		backBtn = (ImageView) findViewById(R.id.content_back);
		setFont = (ImageView) findViewById(R.id.font_set);
		content_comment = (ImageView) findViewById(R.id.content_comment);
		comment_button_num = (RelativeLayout) findViewById(R.id.comment_button_num);
		contentviewPager = (ViewPager) findViewById(R.id.viewpager);
		relativeback = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progress = (ProgressBar) findViewById(R.id.content_progressbarloading);
		collectionService = new CollectionService();
	}
	
	/** 初始化要被赋值的参数*/
	@SuppressLint("HandlerLeak")
	public void initView() {
		// Runs on the main thread: message 1 marks the current article as collected, and message
		// 456, sent by getMoreInfolist when offline, merges cached articles.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				if(msg.what==1){
					collectBtn.setImageResource(R.drawable.article_collect_press);
					infolist.get(contentviewPager.getCurrentItem()).setB_isCollect(true);
				}else if(msg.what==456){//无网络时从本地缓存取列表
					// Appends whatever cached list the service returns for resids and count, adds
					// one false load flag per entry, refreshes the adapter and updates localNum;
					// the overlay is hidden and fetching re-enabled even if nothing was found.
					moreinfolist = infoListService.getInfoList(resids, 0, count, "r");
						if(moreinfolist!=null && moreinfolist.size()>0){
							for(int i=0;i<moreinfolist.size();i++){
								load.add(false);
							}
							infolist.addAll(moreinfolist);
							contentAdapter.notifyDataSetChanged();
							localNum = infolist.size();
						}
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					flagboolean = true;
				}
				super.handleMessage(msg);
			}
		};
		// Must exist before prepareParams, which calls isRead and may call getMoreInfolist.
		infoListService = new InfoListService(handler);
		
		// Fills infolist, so it must run before the load flags and the adapter are built.
		prepareParams();
		webInterfaceMethods = new WebViewInterfaceMethods(this, contentviewPager,"LBSContent");
		// Hands the overlay views to the adapter under fixed names.
		HashMap<String,View> hashmap = new HashMap<String, View>();
		hashmap.put("progress", progress);
		hashmap.put("relativeback", relativeback);
		
		for(int i=0;i<infolist.size();i++){
			load.add(false);
		}
		contentAdapter = new LBSContentAdapter(infolist, contentviewPager,
				this, webInterfaceMethods, hashmap,load);
		contentviewPager.setAdapter(contentAdapter);
		// The page change listener is attached only afterwards, so this jump does not run
		// onPageSelected; prepareParams already did that work for the start page.
		contentviewPager.setCurrentItem(positon);
		shareBtn.setOnClickListener(shareListener);
		collectBtn.setOnClickListener(collectListener);
		// 收藏逻辑   初始化该文章的收藏状态
		if (infolist.get(positon).isB_isCollect()) {
			collectBtn.setImageResource(R.drawable.article_collect_press);
		} else {
			collectBtn.setClickable(true);
			collectBtn.setImageResource(R.drawable.article_collect);
		}
		backBtn.setOnClickListener(backListener);
		contentviewPager.setOnPageChangeListener(onPageChangeListener);
		setFont.setOnClickListener(fontListener);
		content_comment.setVisibility(View.VISIBLE);
		
		content_comment.setOnClickListener(commentlistener);
	}
	
	/*
	 * 准备好需要用到的参数
	 */
	private void prepareParams() {
		Intent intent = getIntent();
		// The infolist extra is required; positon defaults to 0.
		infolist = (ArrayList<InfoEntity>) intent.getSerializableExtra("infolist");
		positon = intent.getIntExtra("positon", 0);
		//获取用于展示评论的infoId
		position = positon;
		infoId = infolist.get(positon).getI_id();
		resourceId = infolist.get(positon).getI_inforesourceid();
		new ContentService().getCommentNum(infoId,resourceId,viewNum);
		comment_button_num.setVisibility(View.VISIBLE);
		shareBtn.setVisibility(View.VISIBLE);
		collectBtn.setVisibility(View.VISIBLE);
		
		//分页加载更多
		count = intent.getIntExtra("count", 0);
		resids = intent.getStringExtra("resids");
		localNum = infolist.size();
		// Opening on the last article, e.g. positon 4 of 5, fetches more at once, because no later
		// page selection would trigger it.
		if(localNum == positon+1 ){
			getMoreInfolist();
		}
		infolist.get(positon).setB_isRead(true);
		infoListService.isRead(String.valueOf(infolist.get(positon).getI_id()));
	}

	/*
	 * share逻辑
	 */
	private View.OnClickListener shareListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			//判断网络是否可用
			if (!NetStateUtil.isNetworkAvailable(LBSContent.this)) {
				Toast.makeText(LBSContent.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			} else {
				showShare(false, null);
			}
		}
	};

	/*
	 * 收藏逻辑
	 */
	private View.OnClickListener collectListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Toggles collection for the page on screen; deleting updates the icon directly.
			if (infolist.get(contentviewPager.getCurrentItem()).b_isCollect) {// 当前点中,取消收藏
				// 删除收藏
				collectionService.delCollection(infolist.get(contentviewPager.getCurrentItem()).getI_id());
				collectBtn.setImageResource(R.drawable.article_collect);
				infolist.get(contentviewPager.getCurrentItem()).setB_isCollect(false);
				Toast.makeText(LBSContent.this, "删除收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				collectionService.insertCollection(infolist.get(contentviewPager.getCurrentItem()));
				// The insert path sets the icon through handler message 1, which also sets the
				// flag; setting it here too keeps the flag correct before the message is handled.
				Message message = handler.obtainMessage();
				message.what = 1;
				handler.sendMessage(message);
				infolist.get(contentviewPager.getCurrentItem()).setB_isCollect(true);
				Toast.makeText(LBSContent.this, "收藏成功", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	/*
	 * 评论逻辑  传递id
	 */
	private View.OnClickListener commentlistener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent intent=new Intent();
			intent.putExtra("infoId", infolist.get(contentviewPager.getCurrentItem()).getI_id());
			intent.putExtra("resourceId", infolist.get(contentviewPager.getCurrentItem()).getI_inforesourceid());
			System.out.println("查看本文章的title是不是匹配===========>"+infolist.get(contentviewPager.getCurrentItem()).getVc_infotitle());
			// A comment count of "0" from the last getCommentNum opens the write-comment screen;
			// any other value opens the comment list.
			if ("0".equals(ContentService.commentNum)) {
				intent.setClass(LBSContent.this, ContentCommentary.class);
			} else{
				intent.setClass(LBSContent.this, ContentCommentList.class);
			}
			startActivityForResult(intent, 0);
			
		}
	};



	/*
	 * 返回按钮
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Result -1 (RESULT_OK) returns the list with its updated read and collect flags, the
			// page counter and the current position.
			Intent intent = new Intent();
			intent.putExtra("result", "readok");
			intent.putExtra("infolist", infolist);
			intent.putExtra("count", count);
			intent.putExtra("position", position);
			setResult(-1, intent);
			finish();
		}
	};

	/*
	 * 调整字体大小
	 */
	private View.OnClickListener fontListener = new View.OnClickListener() {
		DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences pref = getSharedPreferences("weimenhu", MODE_PRIVATE);
				// A saved font_pos takes priority over the dialog choice, which is used only when
				// nothing is stored; values outside 0–3 leave font_size unchanged.
				int pos = pref.getInt("font_pos", which);
				switch (pos) {
					case 0:MyContentAdapter.font_size = "22px";break;
					case 1:MyContentAdapter.font_size = "19px";	break;
					case 2:MyContentAdapter.font_size = "17px";	break;
					case 3:MyContentAdapter.font_size = "15px";	break;
				}
				// Setting the adapter again rebuilds the pages so the new size applies; the
				// current page is then restored.
				contentviewPager.setAdapter(contentAdapter);
				contentviewPager.setCurrentItem(position);
				position = contentviewPager.getCurrentItem();
			}
		};

		@Override
		public void onClick(View v) {
			SettingService settingService = new SettingService();
			settingService.showFontSizeDialog(LBSContent.this,fontListener);
		}
	};

	/*
	 * 单击时把触摸点坐标交给网页处理
	 */
	private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					float scrollX = e.getX();
					float scrollY = e.getY();
					// Sends the tap coordinates to the page through webInterfaceMethods; returning
					// false leaves the event unconsumed.
					webInterfaceMethods.Callfunction(scrollX,scrollY);
					return false;
				}
	};
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}
	
	private String defaultImgPath;
	/**
	 * share弹出框界面初始化
	 * silent为false,不取消编辑作品界面，为true取消编辑作品界面
	 */
	private void showShare(boolean silent, String platform) {
		final InfoEntity information = infolist.get(contentviewPager.getCurrentItem());
		// The link built from the article id is used as the title URL, appended to the text and
		// set as url.
		final String titleURL = GetRequestUrl.getInstance().getWeixinUrl(information.getI_id(), "0");
        
        OnekeyShare oks = new OnekeyShare();
        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.logo, context.getString(R.string.app_name));
        // address是接收短信的地址
        oks.setAddress("");
        // title标题，在印象笔记、邮箱、信息、微信（包括好友、朋友圈和收藏）、人人网和QQ空间使用
        oks.setTitle(information.getVc_infotitle());
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(titleURL);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(information.getVc_infosubtext()+titleURL);
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        if (information.getVc_infopic() != null && !"".equals(information.getVc_infopic())) {
        	// Articles with a picture share its local path and network address; otherwise the
        	// default image written by initImagePath is used.
        	oks.setImagePath(new Homemethod().getPicPath(information.getVc_infopic(),String.valueOf(information.getI_inforesourceid()),information.getI_id()));
			oks.setImageUrl(new Homemethod().getNetPicPath(information.getVc_infopic()));
        }else{
        	 oks.setImagePath(defaultImgPath);
        }
        // url在微信（包括好友、朋友圈和收藏）和易信（包括好友和朋友圈）中使用
        oks.setUrl(titleURL);
        oks.setSilent(silent);
        if(platform != null){
        	oks.setPlatform(platform);
        }
        // 启动分享GUI
        oks.show(context);
	}
	
	private void initImagePath() {
		try {
			// The file is created only if absent, so later launches reuse it; any failure is
			// printed and defaultImgPath stays set.
			defaultImgPath = Constants.SYSTEM_SDCARDPATH + "default.png";
			File file = new File(defaultImgPath);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.logo2);
				FileOutputStream fos = new FileOutputStream(file);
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
		// Result code 1 from the comment screens refreshes the comment count.
		if (resultCode == 1 && data !=null) {
			new ContentService().getCommentNum(data.getStringExtra(infoId),resourceId,viewNum);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns the same data as the back button, but with result code 33 and the original
		// intent as the carrier.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = getIntent();
			intent.putExtra("result", "readok");
			intent.putExtra("infolist", infolist);
			intent.putExtra("count", count);
			intent.putExtra("position", position);
			setResult(33, intent);
			finish();
		}
		return false;
	}
	
	/**
	 * 调用获取更多条文章列表
	 */
	private void getMoreInfolist() {
		// Blocks further fetches until a result arrives; the offline branch re-enables them in the
		// handler.
		flagboolean = false;
		if(!NetStateUtil.isNetworkAvailable(context)){
			Message message = new Message();
			message.what = 456;
			handler.sendMessage(message);
		}else{
			// When online, the page counter rises and the request is keyed by the last article's
			// orderid, key and topId, so the next batch continues after it.
			count++;
			int listSize = infolist.size();
			infoListService.new GetInfo(resids, "", String.valueOf(infolist.get(listSize-1).getOrderid()), infolist.get(listSize-1).getKey(), infolist.get(listSize-1).getTopId(), 1, count, "r").execute();
		}
	}


}
