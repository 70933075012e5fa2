/*
 * Shows a list of offline articles as swipeable pages in a ViewPager, starting at the article the
 * caller picked and loading more entries when the user reaches the last page. The article list
 * comes in through the static OffLineInfolist.infoArrayList, is grown in place by the Handler
 * built in initView, and is handed back through the same static field with result code 33 when the
 * user leaves. A Boolean list parallel to the articles, shared with OffLineMyContentAdapter,
 * tracks which pages have finished loading and drives the progress overlay. Toolbar buttons share,
 * collect or uncollect, and resize the text of the current page, while touch dispatch forwards
 * taps to the WebView bridge unless a page swipe is in progress.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.eldero.android.base.jmportal.adapter.OffLineMyContentAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.OffLineInfoEntity;
import com.eldero.model.service.CollectionService;
import com.eldero.model.service.OffLineInfoListService;
import com.eldero.model.service.SettingService;
import com.eldero.platform.utils.FileUtil;
import com.eldero.util.Constants;
import com.eldero.util.OffLineFileUtil;
import com.eldero.util.OffLineNetStateUtil;
import com.eldero.util.network.GetRequestUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：用于多条内容的滑动和切换
 */
@SuppressLint("HandlerLeak")
public class OfflineContent extends Activity implements View.OnTouchListener {

	private ImageView shareBtn, collectBtn; // 分享和收藏的按钮
	private ImageView backBtn; // 返回按钮
	private ImageView setFont; // 文字大小按钮
	private ImageView content_comment;
    private RelativeLayout comment_button_num;
	private TextView viewNum;
	private ViewPager contentviewPager; // Viewpage

	private WebViewInterfaceMethods webInterfaceMethods; // WebView事件
	private OffLineMyContentAdapter contentAdapter;
	/**
	 * Articles backing the pager; the adapter, the load flags and the collect and share actions
	 * all index into it by page position, and within this class it only grows by appending.
	 */
	private ArrayList<OffLineInfoEntity> infolist;
	private OffLineInfoListService infoListService;
	private CollectionService collectionService;
	/**
	 * Most recent batch fetched in the handler; replaced on each 456 or 0 message.
	 */
	private ArrayList<OffLineInfoEntity> moreinfolist;
	private RelativeLayout relativeback; // 背景布局
	private ProgressBar progress; // 进度布局

	/**
	 * Size of infolist after the last append; selecting page localNum - 1 triggers the next load,
	 * e.g. with 10 articles, selecting index 9.
	 */
	private int localNum;
	/**
	 * count starts from the "count" extra, goes up by one on each network load request and is sent
	 * back to the caller; getNum holds the size of the last appended batch.
	 */
	private int count, getNum;
	private String resids;
	private int resId;
	/**
	 * True while no load is pending; getMoreInfolist clears it and the 456 and 0 handler branches
	 * set it again, so reaching the last page twice does not start two loads.
	 */
	private boolean flagboolean = true;
	private Handler handler;
	/**
	 * Index of the page currently shown, updated on every page selection, used by share and the
	 * font dialog, and returned to the caller.
	 */
	private int position;
	private int weibotype;// 微博标识
	private String from;
	/**
	 * Start index read from the "positon" extra; used to set the first page and to seed position.
	 */
	private int positon;// 点击了哪篇文章
	/**
	 * Local PNG used as the share image when an article has no picture; assigned by the background
	 * thread started in onCreate.
	 */
	private String defaultImgPath;// 默认分享图片

	private GestureDetector detector;// 手势控制

	/**
	 * One flag per article in infolist, in the same order, shared with the adapter; a false entry
	 * keeps the progress overlay visible when that page is selected.
	 */
	private ArrayList<Boolean> load = new ArrayList<Boolean>();
	private String infotitle;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		// Views must be found before initView, which reads the pager and shows or hides the
		// progress views.
		findView();
		initView();
		
		//初始化
		new Thread(){
			public void run() {
				// Writing the default share image is file I/O, so it runs off the UI thread; until
				// it assigns defaultImgPath, a share without a picture has no image path.
				initImagePath();//初始化默认图片（默认分享图片）
			}}.start();
	}
	
	/**
	 * A new intent replaces the layout and rebuilds views, handler and adapter from the new
	 * extras; the default share image kept from onCreate is not regenerated.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setContentView(R.layout.content);
		setIntent(intent);
		findView();
		initView();
	}

	/**
	 * 方法描述：findViewById
	 */
	public void findView() {
		viewNum = (TextView) findViewById(R.id.comment_num);
		// The detector reports single taps to the listener field declared below, and only sees
		// events passed in through onTouch.
		detector = new GestureDetector(listener);// 实例化手势控制类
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

	/**
	 * 方法描述：初始化
	 */
	public void initView() {
		// Message code 1 shows the collected icon and marks the current article collected; 456
		// appends the list returned by getInfoList; 0 ends a load with no new data. Both 456 and 0
		// hide the overlay and re-enable loading.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					collectBtn.setImageResource(R.drawable.article_collect_press);
					infolist.get(contentviewPager.getCurrentItem()).setB_isCollect(true);
				} else if (msg.what == 456) {
					if ("r".equals(OffLineInfolist.is_ChannelOrResource)) {
						moreinfolist = infoListService.getInfoList(resids, 0, count, "r", "");
					} else if ("c".equals(OffLineInfolist.is_ChannelOrResource)) {
						moreinfolist = infoListService.getInfoList(resids, 0, count, "c", "");
					}
					if (moreinfolist != null && moreinfolist.size() > 0) {
						// One false flag per new article keeps load index-aligned with infolist
						// once the batch is appended.
						for (int i = 0; i < moreinfolist.size(); i++) {
							load.add(false);
						}
						infolist.addAll(moreinfolist);
						localNum = infolist.size();
						getNum = moreinfolist.size();
					}
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					flagboolean = true;
				} else if (msg.what == 0) {
					moreinfolist = new ArrayList<OffLineInfoEntity>();
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					flagboolean = true;
				}
				super.handleMessage(msg);
			}
		};
		// The handler has to exist before the service and before prepareParams, because
		// prepareParams can call getMoreInfolist, which posts to this handler.
		infoListService = new OffLineInfoListService(handler);
		prepareParams();
		OffLineInfoEntity information = infolist.get(contentviewPager.getCurrentItem());
		resId = information.getI_inforesourceid();

		webInterfaceMethods = new WebViewInterfaceMethods(this, contentviewPager, "OfflineContent");
		HashMap<String, View> hashmap = new HashMap<String, View>();
		hashmap.put("progress", progress);
		hashmap.put("relativeback", relativeback);

		Bundle bundle = new Bundle();
		bundle.putInt("weibotype", weibotype); // 微博类型标识
		bundle.putString("from", from);

		// Every article starts as not loaded; the adapter receives this same list along with the
		// progress views in the hashmap.
		for (int i = 0; i < infolist.size(); i++) {
			load.add(false);
		}
		contentAdapter = new OffLineMyContentAdapter(infolist, contentviewPager, this, webInterfaceMethods, hashmap,
				load, bundle);
		contentviewPager.setAdapter(contentAdapter);
		contentviewPager.setCurrentItem(positon); // 设置第一次显示的View
		shareBtn.setOnClickListener(shareListener);
		collectBtn.setOnClickListener(collectListener);
		backBtn.setOnClickListener(backListener);
		contentviewPager.setOnPageChangeListener(onPageChangeListener);
		setFont.setOnClickListener(fontListener);
		if (from.equals("weibo")) {
			int resType = OffLineInfolist.resType;
		}
	}

	/**
	 * 分享
	 */
	private View.OnClickListener shareListener = new View.OnClickListener() {
		long currentTime;
		long lastTime = 0;

		@Override
		public void onClick(View v) {
			//限制按钮的两次点击时间间隔
			currentTime = System.currentTimeMillis();
			// Clicks less than 800 ms after the last accepted one are ignored; e.g. clicks at 1000
			// and 1500 ms share once, and one at 1900 ms shares again since 1900 - 1000 = 900.
			if (currentTime - lastTime >= 800) {
				lastTime = currentTime;
				showShare(false, null);
			}
		}
	};

	/**
	 * 收藏
	 */
	private View.OnClickListener collectListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A collected article is removed from the collections by id; otherwise it is inserted.
			if (infolist.get(contentviewPager.getCurrentItem()).b_isCollect) {
				collectionService.delCollection(infolist.get(contentviewPager.getCurrentItem()).getI_id());
				collectBtn.setImageResource(R.drawable.article_collect);
				infolist.get(contentviewPager.getCurrentItem()).setB_isCollect(false);
				Toast.makeText(OfflineContent.this, "删除收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				// Downloaded articles keep their body in a file, so the text is read from it and
				// stored in the entity before inserting; resids must parse as an integer here.
				if (from.equals("offdownload")) {
					String path = OffLineFileUtil.getArticle(Integer.parseInt(resids), infolist.get(contentviewPager.getCurrentItem()).getI_id());
					String str = new FileUtil().readTxtFile(path);
					infolist.get(contentviewPager.getCurrentItem()).setVc_infocontenttext(str);
				} 
				collectionService.insertCollection(infolist.get(contentviewPager.getCurrentItem())); // 收藏
				// The icon change goes through the handler's code 1 branch, which also sets the
				// collected flag.
				Message message = handler.obtainMessage();
				message.what = 1;
				handler.sendMessage(message);
				infolist.get(contentviewPager.getCurrentItem()).setB_isCollect(true);
				Toast.makeText(OfflineContent.this,"收藏成功",Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * 返回
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("result", "readok");
			// The caller reads the possibly extended list back from this static field, with count
			// and position in the result extras; onKeyDown uses the same result code 33.
			OffLineInfolist.infoArrayList = infolist;
			intent.putExtra("count", count);
			intent.putExtra("position", position);
			OfflineContent.this.setResult(33, intent);
			OfflineContent.this.finish();
		}
	};
	
	/**
	 * 文字大小
	 */
	private View.OnClickListener fontListener = new View.OnClickListener() {

		// dialog对话框中选择单选按钮后的监听事件
		DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//判断字体大小值
				SharedPreferences spno = getSharedPreferences("weimenhu", MODE_PRIVATE);
				// A stored font_pos wins over the radio choice, which is only the fallback when
				// nothing is stored. Indices 0 to 4 map to 25, 22, 19, 17 and 15 px; any other
				// value keeps the current size.
				int pos = spno.getInt("font_pos", which);

	            switch (pos) {
				case 0:
					OffLineMyContentAdapter.font_size = "25px";
					break;
				case 1:
					OffLineMyContentAdapter.font_size = "22px";
					break;
				case 2:
					OffLineMyContentAdapter.font_size = "19px";
					break;
				case 3:
					OffLineMyContentAdapter.font_size = "17px";
					break;
				case 4:
					OffLineMyContentAdapter.font_size = "15px";
					break;
				default:
					break;
				}
				// Setting the same adapter again makes the pager rebuild its pages so they pick up
				// the static font_size, then the previous page is restored.
				contentviewPager.setAdapter(contentAdapter);			
				contentviewPager.setCurrentItem(position);
				position=contentviewPager.getCurrentItem();
			}
		};

		@Override
		public void onClick(View v) {
			new SettingService().showFontSizeDialog(OfflineContent.this,fontListener);
		}
	};

	/**
	 * pagechangeds counts scroll state changes; ispagechanged flips on every count not divisible
	 * by 3 and, while true, stops dispatchTouchEvent from forwarding taps.
	 */
	private int pagechangeds = 0;
	private boolean ispagechanged = false;

	// page滑动事件
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		// First nonzero pixel offset seen in the current scroll; still zero when the state returns
		// to idle means the pager did not move.
		int max = 0;

		@Override
		public void onPageSelected(int arg0) {// arg0就是当前的页面
			infotitle = infolist.get(arg0).getVc_infotitle();
			position = arg0; // 把当前的page赋值给position

			// Marks the article read both in memory and through the service by id.
			infolist.get(arg0).setB_isRead(true);// 已读：true
			infoListService.isRead(String.valueOf(infolist.get(arg0).getI_id()));// 修改已读
			if (!load.get(arg0)) { // 加载完成：true；未加载完成：false
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
			}
			if (load.get(arg0)) {
				relativeback.setVisibility(View.INVISIBLE);
				progress.setVisibility(View.INVISIBLE);
			}

			if (infolist.get(arg0).isB_isCollect()) {
				collectBtn.setImageResource(R.drawable.article_collect_press);
			} else {
				collectBtn.setClickable(true);
				collectBtn.setImageResource(R.drawable.article_collect);
			}

			// Loads more when the last known article is selected and no load is pending; with no
			// network and a downloaded list, the overlay just shown is hidden again and nothing is
			// fetched.
			if (flagboolean && arg0 == localNum - 1) {
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
				if (!OffLineNetStateUtil.isNetworkAvailable(OfflineContent.this)
						&& "offdownload".equals(from)) {// 无网情况下如果是下载
					System.out.println("走了不请求更多");
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
				} else {
					getMoreInfolist();
				}
			}
			"".equals(infolist.get(arg0).getVc_infotitleurl());
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Only the first offset is kept: once max is nonzero the check fails, and it is reset
			// to zero when the scroll state reaches idle.
			if (max == 0) {
				max = Math.max(max, arg2);
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
			pagechangeds++;
			// Example from false: counts 1 and 2 flip it to true then false, and count 3 leaves it
			// false; the extra increments in the edge toasts below shift this cycle.
			if (pagechangeds % 3 != 0) {
				if (ispagechanged) {
					ispagechanged = false;
				} else {
					ispagechanged = true;
				}
			}

			// State 0 is idle. A finished scroll with no movement is an edge swipe: at index 0 the
			// toast says first page, or only article when the pager has exactly one child;
			// elsewhere it says last page.
			if (arg0 == 0) {
				System.out.println("max====" + max);
				System.out
						.println("contentviewPager.getCurrentItem()====" + contentviewPager.getCurrentItem());
				if (max == 0) {// 说明是点到了;第一篇文章 || 最后一篇文章
					if (contentviewPager.getCurrentItem() == 0) {
						if (contentviewPager.getChildCount() != 1) {
							Toast.makeText(OfflineContent.this, "第一页", Toast.LENGTH_SHORT).show();
							pagechangeds++;
						}else{
							Toast.makeText(OfflineContent.this, "只有一篇文章", Toast.LENGTH_SHORT).show();
							pagechangeds++;
						}
					} else {
						Toast.makeText(OfflineContent.this, "最后一页", Toast.LENGTH_SHORT).show();
						pagechangeds++;
					}
				}
				max = 0;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unlike the back button, the result reuses the launching intent, so its original
			// extras travel back with result, count and position; false is returned for every key.
			Intent intent = getIntent();
			intent.putExtra("result", "readok");// 是否已读："readok"已读，"noread"未读
			OffLineInfolist.infoArrayList = infolist;
			intent.putExtra("count", count);
			intent.putExtra("position", position);
			OfflineContent.this.setResult(33, intent);
			OfflineContent.this.finish();
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}

	/**
	 * 调用手势事件分发
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each finger lift goes to the WebView bridge as a tap at its coordinates unless
		// ispagechanged is true; the event is dispatched normally either way.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			float x1 = ev.getX();
			float y1 = ev.getY();
			if (!ispagechanged) {
				webInterfaceMethods.Callfunction(x1, y1);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 手势控制
	 */
	private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			float x1 = e.getX();
			float y1 = e.getY();
			webInterfaceMethods.Callfunction(x1, y1);
			return false;
		}
	};

	/**
	 * 获得更多页面内容(滑动)
	 */
	private void getMoreInfolist() {
		// Cleared first so further last-page selections start no other load; for push and weibo
		// sources no request is made and it stays false.
		flagboolean = false;
		// Without a network the handler's 456 branch supplies the next batch; otherwise a request
		// is issued with count raised by one.
		if (!OffLineNetStateUtil.isNetworkAvailable(getBaseContext())) {
			Message message = new Message();
			message.what = 456;
			handler.sendMessage(message);
		} else {
			count += 1;
			int listSize = infolist.size();
			if (from.equals("infoPushContent") || from.equals("weibo") || from.equals("weiboChannel")) {

			} else {
				if ("r".equals(OffLineInfolist.is_ChannelOrResource)) {
					// Resource lists continue after the last article's orderid, key and topId;
					// channel lists continue after its vc_infotime.
					infoListService.new GetInfo(resids, "", String.valueOf(infolist.get(listSize - 1).getOrderid()),
							infolist.get(listSize - 1).getKey(), infolist.get(listSize - 1).getTopId(),
                            0, count, "r").execute();
				} else if ("c".equals(OffLineInfolist.is_ChannelOrResource)) {
					infoListService.new GetInfo(resids, "", String.valueOf(infolist.get(listSize - 1).getVc_infotime()),
							"", "", 0, count, "c").execute();
				}
			}
		}
	}

	private void prepareParams() {
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		// Push content starts from an empty list; every other source reuses the static list from
		// OffLineInfolist and reads count, resids and weibotype from the extras.
		if (from.equals("infoPushContent")) {
			String from_flag = intent.getStringExtra("from_flag");
			OffLineInfoEntity mInfor = new OffLineInfoEntity();
			infolist = new ArrayList<OffLineInfoEntity>();
			if ("newsList".equals(from_flag)) {
				positon = intent.getIntExtra("positon", 0);
				position = positon;
				localNum = infolist.size();
				if (infolist.size() == positon + 1) {
					getMoreInfolist();// 判断是否是最后一条内容，如果是，就去更多咨询的接口获取后面的数据
				}
			}
		} else {
			infolist = OffLineInfolist.infoArrayList;
			positon = intent.getIntExtra("positon", 0);
			position = positon;
			if (!from.equals("weibo"))
				collectBtn.setVisibility(View.VISIBLE);
			count = intent.getIntExtra("count", 0);
			resids = intent.getStringExtra("resids"); // 栏目的ID
			weibotype = intent.getIntExtra("weibotype", 1);// 默认表示微博（图文）

			localNum = infolist.size();
			// Opening on the last article loads the next batch at once, e.g. 5 articles with
			// positon 4.
			if (infolist.size() == positon + 1) {
				getMoreInfolist();// 判断是否是最后一条内容，如果是，就去更多咨询的接口获取后面的数据
			}
		}
	}

	/**
	 * 显示分享界面
	 * 
	 * @param platform
	 *            平台名称
	 */
	private void showShare(boolean silent, String platform) {
		// Shares the article at position; the text is its subtitle followed by the share URL built
		// from its id.
		OffLineInfoEntity information = infolist.get(position);
		String titleURL = GetRequestUrl.getInstance().getWeixinUrl(information
				.getI_id(), "0");
		OnekeyShare oks = new OnekeyShare();
		// 指定通知的图标和名称
		oks.setNotification(R.drawable.logo, getString(R.string.app_name));
		// address是接收短信的手机号
		oks.setAddress("");
		// 标题
		oks.setTitle(information.getVc_infotitle());
		// 标题的网络链接
		oks.setTitleUrl(information.getVc_infotitleurl());
		// 分享文本
		oks.setText(information.getVc_infosubtext()+titleURL);
		// 图片的本地路径，无本地图，使用默认图片
		if (information.getVc_infopic() != null && !"".equals(information.getVc_infopic())) {
			// With a picture, both a local path and a network URL are set; without one, the PNG
			// prepared by initImagePath is used.
			oks.setImagePath(new Homemethod().getPicPath(
						information.getVc_infopic(), String.valueOf(information.getI_inforesourceid()),
						information.getI_id()));
			oks.setImageUrl(new Homemethod().getNetPicPath(information.getVc_infopic()));
		} else {
			oks.setImagePath(defaultImgPath);
		}
		// 分享链接
		oks.setUrl(information.getVc_infotitleurl());
		// The share button always calls with silent false and platform null.
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(this);
	}

	private void initImagePath() {
		try {
			defaultImgPath = Constants.SYSTEM_SDCARDPATH + "default.png";
			File file = new File(defaultImgPath);
			// The PNG is written at quality 100 only when the file is missing; any Throwable is
			// printed and swallowed.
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
}
