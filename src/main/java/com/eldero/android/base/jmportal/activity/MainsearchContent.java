/*
 * Shows search results one per page in a ViewPager, starting at the article the user tapped, and
 * lets the user collect, share, comment on or resize the current article. The list, start
 * position, page counter and keyword come from the launching Intent. When the last loaded article
 * is selected, the next page is fetched with the same KeyWord task, and the Handler appends
 * MainSearchService.arry to infolist. load holds one flag per article, parallel to infolist, and
 * decides whether the loading overlay shows. Both the back button and the back key return the
 * current position with RESULT_OK.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.eldero.android.base.jmportal.activity.method.WebViewInterfaceMethods;
import com.eldero.android.base.jmportal.adapter.MainSearchContentAdapter;
import com.eldero.android.base.jmportal.adapter.MyContentAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.SearchEntity;
import com.eldero.model.service.CollectionService;
import com.eldero.model.service.ContentService;
import com.eldero.model.service.MainSearchService;
import com.eldero.model.service.SettingService;
import com.eldero.platform.component.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 内容界面
 * 
 */
public class MainsearchContent extends BaseActivity implements
		View.OnTouchListener {
	private ViewPager contentviewPager;
	private ImageView content_back;
	private ArrayList<SearchEntity> infolist; // 初始的信息列表
	private ArrayList<SearchEntity> moreinfolist; // 滑动到最后一个新加载的信息列表
	private RelativeLayout relativeback;
	private String keyword;
	private int positon;
	private int resourceId;
	private String infotitle;
	private ImageView collection;
	private CollectionData collectionData;
	private CollectionService collectionService;
	private ImageView shareBtn;
	private MainSearchService mainsearchservice;
	/**
	 * One flag per infolist entry, false until that page has loaded; the same list object is
	 * handed to the adapter.
	 */
	private ArrayList<Boolean> load = new ArrayList<Boolean>();
	private MainSearchContentAdapter contentAdapter;
	/**
	 * True while another page may be requested; cleared by getMoreInfolist and set again by the
	 * handler.
	 */
	private boolean flagboolean = true;
	/**
	 * Size of infolist, used to tell when the last loaded article is selected.
	 */
	private int localNum;
	private Handler handler;
	private String infoId;
	/**
	 * Last page number requested, starting from the value MainSearch passed.
	 */
	private int count;
	private ProgressBar progress;
	//以下是评论的参数
	private ImageView content_comment;// 查看评论
	private TextView viewNum;// 评论个数
	private RelativeLayout comment_button_num;
	private WebViewInterfaceMethods webInterfaceMethods;
    private GestureDetector detector;
    private ImageView setFont;
    /**
     * Shared by the share and font listeners, each of which keeps its own lastTime.
     */
    private long currentTime;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		findView();
		initView();

	}

	public void findView() {
		// Single taps reach this detector through onTouch and are passed to the web interface as
		// coordinates.
		detector = new GestureDetector(MainsearchContent.this.listener);
		content_back = (ImageView) findViewById(R.id.content_back);
		contentviewPager = (ViewPager) findViewById(R.id.viewpager);
		relativeback = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progress = (ProgressBar) findViewById(R.id.content_progressbarloading);
		collection = (ImageView) findViewById(R.id.content_collect);
		shareBtn = (ImageView) findViewById(R.id.content_share);
		collectionService = new CollectionService();
		content_comment = (ImageView) findViewById(R.id.content_comment);
	    comment_button_num = (RelativeLayout) findViewById(R.id.comment_button_num);
		viewNum = (TextView) findViewById(R.id.comment_num);
		setFont = (ImageView) findViewById(R.id.font_set);
	}

	/**
	 * 赋值兑现数据
	 */
	@SuppressLint("HandlerLeak")
	public void initView() {
       handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				
					// Sent by collectListener after a successful insert, to switch the icon to its
					// pressed state.
					if (msg.what == 1) {
						collection
								.setImageResource(R.drawable.article_collect_press);
					}
					if (msg.what == 123) {
						moreinfolist=MainSearchService.arry;
						// One false flag per new result keeps load the same length as infolist.
						for (int i = 0; i < moreinfolist.size(); i++) {
							load.add(false);
						}
						if (moreinfolist != null) {
							if (moreinfolist.size() > 0) {
								infolist.addAll(moreinfolist);
								// Moves the last-page mark to the new end so the next request
								// fires one article later.
								localNum = infolist.size();
						
							}
						}
						relativeback.setVisibility(View.GONE);
						progress.setVisibility(View.GONE);
						// Paging is re-enabled even when the reply was empty, so selecting the
						// last article again sends another request.
						flagboolean = true;
					}
				super.handleMessage(msg);
			}
    	};
		
		mainsearchservice = new MainSearchService();
		// Must run before the adapter is created, because it fills infolist and load.
		prepareParams();
		webInterfaceMethods = new WebViewInterfaceMethods(MainsearchContent.this, contentviewPager, "MainsearchContent");
		HashMap<String, View> hashmap = new HashMap<String, View>();
		hashmap.put("progress", progress);
		hashmap.put("relativeback", relativeback);
		// The adapter gets the same infolist and load objects that the handler later appends to.
		contentAdapter = new MainSearchContentAdapter(
				infolist, contentviewPager,
				MainsearchContent.this, webInterfaceMethods, hashmap, load,null);
		contentviewPager.setAdapter(contentAdapter);
		contentviewPager.setCurrentItem(positon);
		content_back.setOnClickListener(backListener);
		shareBtn.setOnClickListener(shareListener);
		collection.setOnClickListener(collectListener);
		contentviewPager.setOnPageChangeListener(onPageChangeListener);
		collectionData = new CollectionData(WeimenHuApp.context);
		// The star icon reflects whether this article id, as a string, is already stored as a
		// collection.
		boolean isCollect = collectionData
				.isExist(String.valueOf(infolist.get(contentviewPager
						.getCurrentItem()).getId()));
		if (isCollect) {
			collection.setImageResource(R.drawable.article_collect_press);
		} else {
			collection.setClickable(true);
			collection.setImageResource(R.drawable.article_collect);
		}		
		content_comment.setOnClickListener(commentlistener);
		setFont.setOnClickListener(fontListener);

	}

	private void prepareParams() {
		Intent intent = getIntent();
		infolist = (ArrayList<SearchEntity>) intent
				.getSerializableExtra("infolist");
		// Marks every article as not loaded yet.
		for (int i = 0; i < infolist.size(); i++) {
			load.add(false);// 设置每个webview都没有加载完成过
		}
		// The key matches the one MainSearch writes.
		positon = intent.getIntExtra("positon", 0);
		// Defaults to 0 if the extra is missing.
		count = intent.getIntExtra("count", 0);
		keyword = intent.getStringExtra("keyword");
		localNum = infolist.size();
		comment_button_num.setVisibility(View.GONE);
		content_comment.setVisibility(View.GONE);
		infotitle = infolist.get(positon).getTitle();

	}

	private View.OnClickListener commentlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent = new Intent();
			intent.putExtra("infotitle", infolist.get(contentviewPager.getCurrentItem()).getTitle());
			System.out.println("查看本文章的title是不是匹配===========>"+infolist.get(contentviewPager.getCurrentItem()).getTitle());
            //判断是否有评论进入
			if("0".equals(ContentService.commentNum)){
				intent.setClass(MainsearchContent.this, ContentCommentary.class);
			}else{
				intent.setClass(MainsearchContent.this, ContentCommentList.class);
			}
			MainsearchContent.this.startActivityForResult(intent,0);
		}
	};

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		// Holds the pixel offset seen during the current drag; 0 means the pager did not move.
		int max = 0; // 记录最深处

		@Override
		public void onPageSelected(int position) {
			positon = position;
			infotitle = infolist.get(position).getTitle();
			// Selecting the last loaded article asks for the next page: with 20 articles,
			// selecting position 19 requests page count+1.
			if (flagboolean && position == localNum - 1) {

				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
				getMoreInfolist();

			}
			// The overlay stays visible until this article's load flag turns true.
			if (!load.get(position)) {
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
			}
			if (load.get(position)) {
				relativeback.setVisibility(View.INVISIBLE);
				progress.setVisibility(View.INVISIBLE);
			}
			boolean thisCollect = collectionData.isExist(String
					.valueOf(infolist.get(position).getId()));
			if (thisCollect) {
				collection.setImageResource(R.drawable.article_collect_press);
			} else {
				collection.setClickable(true);
				collection.setImageResource(R.drawable.article_collect);
			}
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

			// Keeps the first non-zero offset of a drag; a swipe backwards on the first article
			// leaves it at 0.
			if (max == 0) {
				max = Math.max(max, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// State 0 is idle; if the pager never moved and sits on item 0, the user tried to
			// swipe before the first article.
			if (state == 0) { // 页面回滚之后执行
				if (max == 0) { // 在第一篇文章则会是0，如果不再第一页则不处理
					if (contentviewPager.getCurrentItem() == 0) {
						// getChildCount counts page views attached to the pager, so 1 means no
						// neighbouring page exists.
						if (contentviewPager.getChildCount() != 1) { // 如果有大于一篇文章
							Toast.makeText(MainsearchContent.this, "第一页",
									Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(MainsearchContent.this, "只有一篇文章",
									Toast.LENGTH_SHORT).show();

						}
					}
				}

				// Cleared after each settled drag so the next drag is measured afresh.
				max = 0;
			}
		}
	};
	private View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Sent back so MainSearch can scroll its list to the article last shown.
			intent.putExtra("position", positon);
			setResult(RESULT_OK, intent);
			finish();

		}
	};
	
	private View.OnClickListener shareListener = new View.OnClickListener() {
		private long lastTime = 0;

		@Override
		public void onClick(View arg0) {
			currentTime = System.currentTimeMillis();
			// Taps less than 800 ms after the last accepted one are ignored.
			if(currentTime - lastTime >=800){
				lastTime = currentTime;
				showShare(false,null);
			}
		}
	};
	
	private View.OnClickListener collectListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// Toggles the collection: a stored article is deleted, otherwise its fields are copied
			// into a new InfoEntity and inserted.
			boolean collected = collectionData.isExist(String
					.valueOf(infolist.get(contentviewPager.getCurrentItem())
							.getId()));
			if (collected) {
				collectionService.delCollection(String
						.valueOf(infolist.get(contentviewPager
								.getCurrentItem()).getId()));
				collection.setImageResource(R.drawable.article_collect);
				Toast.makeText(MainsearchContent.this, "删除收藏成功",
						Toast.LENGTH_SHORT).show();

			} else {
				SearchEntity information = new SearchEntity();
				information = infolist.get(contentviewPager.getCurrentItem());
				InfoEntity info = new InfoEntity();
				info.setI_id(String.valueOf(information.getId()));
				info.setVc_infosubtext(information.getDescription());
				info.setVc_infotime(information.getPubDate());
				info.setVc_infotitleurl(information.getLink());
				info.setVc_infotitle(information.getTitle());
				// A collected article is stored as both collected and read.
				info.setB_isCollect(true);
				info.setB_isRead(true);
				collectionService.insertCollection(info);
				// The icon changes through the handler's code 1 instead of being set here.
				Message msg = handler.obtainMessage();
				msg.what = 1;
				handler.sendMessage(msg);
				Toast.makeText(MainsearchContent.this, "收藏成功",
						Toast.LENGTH_SHORT).show();
			}
			
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the position just like the back button; false is returned for every
		// key, so the event counts as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("position", positon);
			setResult(RESULT_OK, intent);
			finish();

		}
		return false;
	}

	/**
	 * 
	 * 
	 * @param silent
	 *            是否直接分享(true则直接分享)
	 * @param platform
	 *            直接分享的平台名称，silent为true时才起作用
	 */
	private void showShare(boolean silent, String platform) {
		// Shares the current article's title, with the app icon and name for the notification; a
		// platform is set only when one is given.
		SearchEntity information = infolist.get(contentviewPager
				.getCurrentItem());
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.logo, context.getString(R.string.app_name));
        oks.setAddress("");
        oks.setTitle(information.getTitle());
        oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(context);
	}

	private void getMoreInfolist() {
		// Cleared first so that page changes made before the reply cannot start a second request.
		flagboolean = false;
		count++;
		mainsearchservice.new KeyWord(keyword, count, handler).execute();
	}
	
	/**
	 * 设置字体的大小
	 */
	private View.OnClickListener fontListener = new View.OnClickListener(){

		// Kept by this listener alone, so font taps and share taps are throttled independently.
		long lastTime = 0;
		@Override
		public void onClick(View v) {
			currentTime = System.currentTimeMillis();
			if(currentTime - lastTime >=800){
				lastTime = currentTime;
				new SettingService().showFontSizeDialog(MainsearchContent.this, fontListener);
			}
		}
		
		DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reads the saved font_pos and falls back to the chosen item when nothing is
				// saved; positions 0 to 3 map to 22, 19, 17 and 15 px, and other values leave the
				// size unchanged.
				int pos = getSharedPreferences("weimenhu", MODE_PRIVATE).getInt("font_pos", which);
				switch(pos){
				case 0:
					MyContentAdapter.font_size = "22px";
					break;
				case 1:
					MyContentAdapter.font_size = "19px";
					break;
				case 2:
					MyContentAdapter.font_size = "17px";
					break;
				case 3:
					MyContentAdapter.font_size = "15px";
					break;
					default:
						break;
				}
				// Setting the adapter again rebuilds the pages with the new static font size; the
				// current article is then selected again.
				contentviewPager.setAdapter(contentAdapter);
				contentviewPager.setCurrentItem(positon);
				positon = contentviewPager.getCurrentItem();
			}
		};
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}
    
	private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener(){

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			final float tapX = e.getX();
			final float tapY = e.getY();
			// The tap coordinates go to the web interface, and returning false leaves the tap
			// unconsumed.
			webInterfaceMethods.Callfunction(tapX, tapY);
			return false;
		}
		
	};

}
