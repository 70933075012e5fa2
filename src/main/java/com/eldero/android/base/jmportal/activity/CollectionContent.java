/*
 * Shows saved articles, passed in through the intent, as swipeable pages of a ViewPager, with
 * buttons to share, save or unsave, change the font size and open comments. Swiping updates the
 * shared fields positon, infoId and resourceId, and the listeners read the pager's current item.
 * The load flags are shared with ColContentAdapter and grow in step with colinfolist. Reaching the
 * last loaded page posts a message to the handler, which fetches more entries through
 * CollectionService and appends them. On back, the current position is returned as the activity
 * result.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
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
import com.eldero.android.base.jmportal.adapter.ColContentAdapter;
import com.eldero.android.base.jmportal.adapter.MyContentAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dao.CollectionData;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.service.CollectionService;
import com.eldero.model.service.ContentService;
import com.eldero.model.service.SettingService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.util.Constants;
import com.eldero.util.network.GetRequestUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class CollectionContent extends BaseActivity implements View.OnTouchListener {
	private String infotitle; // 标题
	private ViewPager contentviewPager; // 用来显示详细信息的ViewPager
	private ArrayList<CollectionEntity> colinfolist; // 用来接收传来的收藏信息列表
	private ColContentAdapter contentAdapter;
	/**
	 * positon is the current page index; count comes from the intent and is increased before each
	 * extra fetch; oprType is set to 1 on every page change.
	 */
	private int positon, count, oprType; // 当前的位置
	private int resourceId; // 信息来源的id
	private String infoId; // 收藏信息的id
	private ImageView backBtn, shareBtn, collectBtn;
	private ArrayList<CollectionEntity> colmoreinfolist;
	/**
	 * Size of colinfolist after the last append; selecting page localNum - 1 starts a fetch.
	 */
	private int localNum;// 本地集合的长度
	private int getNum;// 获得的最新的集合的长度
	/**
	 * Cleared while a fetch is pending so that landing on the last page again posts no second
	 * request; the handler sets it back.
	 */
	private boolean flagboolean = true;
	private Boolean flag = true;// 是否可以上拉
	private CollectionService collectionService;
	private CollectionData collectionData;
	/**
	 * One flag per entry of colinfolist, shared with the adapter; a false flag makes the loading
	 * overlay appear when that page is selected.
	 */
	private ArrayList<Boolean> load = new ArrayList<Boolean>();
	private ProgressBar progress;
	private RelativeLayout relativeback;
	private Handler handler;
	/**
	 * Shared by the font and share listeners for their 800 ms tap throttles.
	 */
	private long currentTime;
	private String defaultImgPath;// 分享中默认缩略图的地址
	private WebViewInterfaceMethods webInterfaceMethods;
	private GestureDetector detector;
	private ImageView content_comment, setFont;
	private RelativeLayout comment_button_num;
	private TextView viewNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		findView();
		initView();

		// Writes the default share thumbnail on a worker thread, because it decodes a bitmap and
		// compresses it to storage.
		new Thread() {
			@Override
			public void run() {
				initImagePath();
			}
		}.start();
	}

	public void findView() {
		// Single taps seen by this detector reach the listener below through onTouch.
		detector = new GestureDetector(listener);
		shareBtn = (ImageView) findViewById(R.id.content_share);
		collectBtn = (ImageView) findViewById(R.id.content_collect);
		backBtn = (ImageView) findViewById(R.id.content_back);
		setFont = (ImageView) findViewById(R.id.font_set);
		contentviewPager = (ViewPager) findViewById(R.id.viewpager);
		relativeback = (RelativeLayout) findViewById(R.id.content_proRelLayout);
		progress = (ProgressBar) findViewById(R.id.content_progressbarloading);
		collectionService = new CollectionService();
		content_comment = (ImageView) findViewById(R.id.content_comment);
		comment_button_num = (RelativeLayout) findViewById(R.id.comment_button_num);
		viewNum = (TextView) findViewById(R.id.comment_num);

	}

	@SuppressLint("HandlerLeak")
	public void initView() {

		// Must run before the adapter is built, since it fills colinfolist and load.
		prepareParams();

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only getMoreInfolist sends 123. It fetches with offset 0 and the already
				// increased count, appends the batch and hides the overlay. With an empty batch
				// the list stays unchanged, but the overlay is still hidden and fetching is
				// enabled again.
				if (msg.what == 123) {
					colmoreinfolist = collectionService.getCollections(0, count);
					if (colmoreinfolist.size()>0) {
						// One false flag per new entry keeps load indices aligned with
						// colinfolist.
						for (int i = 0; i < colmoreinfolist.size(); i++) {
							load.add(false);
						}
						colinfolist.addAll(colmoreinfolist);
						contentAdapter.notifyDataSetChanged();
						localNum = colinfolist.size();
						getNum = colmoreinfolist.size();
						if (getNum == 0)
							flag = false;
						else
							flag = true;
					} 
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					flagboolean = true;
				}
				super.handleMessage(msg);
			}

		};

		webInterfaceMethods = new WebViewInterfaceMethods(this, contentviewPager, "CollectionContent");
		HashMap<String, View> hashmap = new HashMap<String, View>();
		hashmap.put("progress", progress);
		hashmap.put("relativeback", relativeback);
		// The adapter gets the same list and load objects, so appended entries show up after
		// notifyDataSetChanged; the map lets it hide the loading overlay.
		contentAdapter = new ColContentAdapter(colinfolist, contentviewPager, CollectionContent.this, webInterfaceMethods, hashmap, load, null);
		contentviewPager.setAdapter(contentAdapter);
		contentviewPager.setCurrentItem(positon);
		shareBtn.setOnClickListener(shareListener);
		contentviewPager.setOnPageChangeListener(onPageChangeListener);
		collectBtn.setOnClickListener(collectListener);
		// Starts in the saved state; onPageSelected checks collectionData again on each later page
		// change.
		collectBtn.setImageResource(R.drawable.article_collect_press);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		setFont.setOnClickListener(fontListener);
	}

	// 设置字体大小的点击事件以及相关的方法
	private View.OnClickListener fontListener = new View.OnClickListener() {

		long lastTime = 0;

		public void onClick(View v) {
			currentTime = System.currentTimeMillis();
			// Example: taps at 1000 ms and 1500 ms open only one dialog, since 500 is below 800.
			if (currentTime - lastTime >= 800) {
				lastTime = currentTime;
				SettingService settingService = new SettingService();
				settingService.showFontSizeDialog(CollectionContent.this, fontListener);
			}
		}

		DialogInterface.OnClickListener fontListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reads the stored font_pos and falls back to the tapped index. It maps 0 to 3
				// onto 22px down to 15px; any other value leaves the size unchanged.
				int pos = getSharedPreferences("weimenhu", 0).getInt("font_pos", which);
				switch (pos) {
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
				// Setting the adapter again makes the pages render with the new static font size,
				// and setCurrentItem then returns to the page that was open.
				contentviewPager.setAdapter(contentAdapter);
				contentviewPager.setCurrentItem(positon);
				positon = contentviewPager.getCurrentItem();
			}
		};
	};

	// 评论点击事件
	private View.OnClickListener commentlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("infoId", colinfolist.get(contentviewPager.getCurrentItem()).getI_id());
			intent.putExtra("resourceId", colinfolist.get(contentviewPager.getCurrentItem()).getI_inforesourceid());
			System.out.println("查看本文章的title是不是匹配===========>" + colinfolist.get(contentviewPager.getCurrentItem()).getVc_infotitle());
			// A comment count of "0" opens the compose screen; any other value opens the comment
			// list.
			if ("0".equals(ContentService.commentNum))
				intent.setClass(CollectionContent.this, ContentCommentary.class);
			else
				intent.setClass(CollectionContent.this, ContentCommentList.class);
			// A result code of 1 from either screen refreshes the count in onActivityResult.
			startActivityForResult(intent, 0);
		}
	};

	// 打开评论列表的点击事件
	private View.OnClickListener pinglunlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Opens the comment list for the article on the current page.
			intent.putExtra("comment_id", colinfolist.get(contentviewPager.getCurrentItem()).getI_id());
			intent.setClass(CollectionContent.this, CommentList.class);
			startActivity(intent);
		}
	};

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// Returns the current page so the caller can restore its own position.
		intent.putExtra("position", positon);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void prepareParams() {
		collectionData = new CollectionData(WeimenHuApp.context);
		Intent intent = getIntent();
		// The intent must carry a non-empty list, and positon must be a valid index into it; the
		// lookups below would throw otherwise.
		colinfolist = (ArrayList<CollectionEntity>) intent.getSerializableExtra("colinfolist");
		for (int i = 0; i < colinfolist.size(); i++) {
			load.add(false);
		}
		// The extra key is "positon" as spelled, and the sender must use the same key.
		positon = intent.getIntExtra("positon", 0);
		count = intent.getIntExtra("count", 0);
		localNum = colinfolist.size();

		// 设置评论等等的数据
		infoId = colinfolist.get(positon).getI_id();
		resourceId = colinfolist.get(positon).getI_inforesourceid();
		oprType = 1;
		// Comment controls are made visible only when the status is the empty string; otherwise
		// they keep their layout visibility.
		if ("".equals(colinfolist.get(positon).getVc_infostatus())) {
			content_comment.setVisibility(View.VISIBLE);
			comment_button_num.setVisibility(View.VISIBLE);
			// Loads the comment count for this article into viewNum.
			new ContentService().getCommentNum(infoId, resourceId, viewNum);
			content_comment.setOnClickListener(commentlistener);
		}
	}

	private View.OnClickListener shareListener = new View.OnClickListener() {
		private long lastTime = 0;

		@Override
		public void onClick(View arg0) {
			currentTime = System.currentTimeMillis();
			if (currentTime - lastTime >= 800) {
				lastTime = currentTime;
				showShare(false, null);
			}

		}
	};

	// 分享
	private void showShare(boolean silent, String platform) {
		// Shares the article on the current page, which may differ from positon before
		// onPageSelected runs.
		CollectionEntity information = colinfolist.get(contentviewPager.getCurrentItem());
		String titleURL = GetRequestUrl.getInstance().getWeixinUrl(information.getI_id(), "0");
		OnekeyShare oks = new OnekeyShare();
		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.logo, context.getString(R.string.app_name));
		oks.setAddress("");
		String title = information.getVc_infotitle();
		oks.setTitle(title);
		oks.setTitleUrl(titleURL);
		// text是分享文本
		oks.setText(information.getVc_infosubtext() + titleURL);
		// A missing or empty picture uses the generated default thumbnail; otherwise both a local
		// path and the network URL are given.
		if (information.getVc_infopic() == null || "".equals(information.getVc_infopic())) {
			oks.setImagePath(defaultImgPath);
		} else {
			oks.setImagePath(new Homemethod().getPicPath(information.getVc_infopic(), String.valueOf(information.getI_inforesourceid()), information.getI_id()));
			// imageUrl是图片的网络路径
			oks.setImageUrl(new Homemethod().getNetPicPath(information.getVc_infopic()));
		}
		oks.setUrl(titleURL);
		// 是否直接分享
		oks.setSilent(silent);
		// 指定分享平台，和slient一起使用可以直接分享到指定的平台
		if (platform != null) {
			oks.setPlatform(platform);
		}
		oks.show(context);
	}

	private void initImagePath() {
		try {
			defaultImgPath = Constants.SYSTEM_SDCARDPATH + "default.png";
			File file = new File(defaultImgPath);
			// The file is written only when absent, so later launches reuse it.
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.logo2);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			// Any failure is only printed, and defaultImgPath stays set even if the file was not
			// written.
			t.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes the count for the article that infoId and resourceId currently point to.
		if (resultCode == 1 && data != null) {
			// 刷新评论数
			new ContentService().getCommentNum(infoId, resourceId, viewNum);
		}
	}

	// 监听viewPager的翻页
	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		int max = 0;

		@Override
		public void onPageSelected(int position) {
			// Updates the state that the comment and share code read.
			positon = position;
			infoId = colinfolist.get(position).getI_id();
			resourceId = colinfolist.get(position).getI_inforesourceid();
			System.out.println("infotitle====<>" + infotitle);
			System.out.println("infoId====<>" + infoId);
			System.out.println("resourceId====<>" + resourceId);

			oprType = 1;
			if ("".equals(colinfolist.get(position).getVc_infostatus())) {
				content_comment.setVisibility(View.VISIBLE);
				comment_button_num.setVisibility(View.VISIBLE);
				new ContentService().getCommentNum(infoId, resourceId, viewNum);
				content_comment.setOnClickListener(commentlistener);
			}
			// Pages whose content has not loaded yet show the loading overlay.
			if (load.get(position) == false) {
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
			}
			if (load.get(position) == true) {
				relativeback.setVisibility(View.INVISIBLE);
				progress.setVisibility(View.INVISIBLE);
			}
			if (flagboolean) {
				// Example: with localNum 10, selecting page 9 shows the overlay and posts one
				// fetch. Further fetches are blocked until the handler runs.
				if (position == localNum - 1) {
					relativeback.setVisibility(View.VISIBLE);
					progress.setVisibility(View.VISIBLE);
					getMoreInfolist();
				}
			}
			// Keeps the save icon in step with the local collection database.
			boolean isCollect = collectionData.isExist(String.valueOf(colinfolist.get(position).getI_id()));
			if (isCollect) {
				collectBtn.setImageResource(R.drawable.article_collect_press);
			} else {
				collectBtn.setImageResource(R.drawable.article_collect);
			}
		}

		@Override
		public void onPageScrolled(int sequence, float arg1, int extoffset) {
			// Becomes nonzero once the drag moves the page by any pixels.
			if (max == 0) {
				max = Math.max(max, extoffset);
			}
		}

		@Override
		public void onPageScrollStateChanged(int position) {
			// State 0 is idle. If a drag moved no pixels while on page 0, the user tried to swipe
			// before the first page, so a toast says so. max is then reset for the next drag.
			if (position == 0) {
				if (max == 0) {
					if (contentviewPager.getCurrentItem() == 0) {
						Toast.makeText(CollectionContent.this, "第一页", Toast.LENGTH_SHORT).show();
					} else {
						if (flag) {

						} else {

						}
					}
				}
				max = 0;
			}
		}
	};

	private void getMoreInfolist() {
		// Cleared before posting. The message is handled later on the main looper, after the
		// current onPageSelected has returned.
		flagboolean = false;
		count++;
		Message msg = new Message();
		msg.what = 123;
		handler.sendMessage(msg);
	}

	private View.OnClickListener collectListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Toggles the saved state by checking the database for the current page's id.
			boolean isCollect = collectionData.isExist(String.valueOf(colinfolist.get(contentviewPager.getCurrentItem()).getI_id()));
			if (isCollect) {
				collectionService.delCollection(String.valueOf(colinfolist.get(contentviewPager.getCurrentItem()).getI_id()));
				collectBtn.setImageResource(R.drawable.article_collect);
				Toast.makeText(CollectionContent.this, "删除收藏成功", Toast.LENGTH_SHORT).show();
			} else {
				new CollectionEntity();
				CollectionEntity collectionEntity;
				// The entity's fields are copied into an InfoEntity, because insertCollection
				// takes that type; the id is stored as a String.
				collectionEntity = colinfolist.get(contentviewPager.getCurrentItem());
				InfoEntity infoEntity = new InfoEntity();
				infoEntity.setI_id(String.valueOf(collectionEntity.getI_id()));
				infoEntity.setI_inforesourceid(collectionEntity.getI_inforesourceid());
				infoEntity.setVc_infotitle(collectionEntity.getVc_infotitle());
				infoEntity.setVc_infofrom(collectionEntity.getVc_infofrom());
				infoEntity.setVc_infopic(collectionEntity.getVc_infopic());
				infoEntity.setVc_infostatus(collectionEntity.getVc_infostatus());
				infoEntity.setVc_infosubtext(collectionEntity.getVc_infosubtext());
				infoEntity.setVc_infotime(collectionEntity.getVc_infotime());
				infoEntity.setVc_infotitleurl(collectionEntity.getVc_infotitleurl());
				infoEntity.setVc_infobigpic(collectionEntity.getVc_infobigpic());
				infoEntity.setVc_weibofrom(collectionEntity.getVc_weibofrom());
				infoEntity.setVc_infocontenttext(collectionEntity.getVc_infocontenttext());
				collectionService.insertCollection(infoEntity);
				collectBtn.setImageResource(R.drawable.article_collect_press);
				Toast.makeText(CollectionContent.this, "收藏成功", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
		// Passes the tap coordinates to the web interface; returning false leaves the event
		// unconsumed.
		public boolean onSingleTapUp(MotionEvent e) {
			float x = e.getX();
			float y = e.getY();
			webInterfaceMethods.Callfunction(x, y);
			return false;
		}
	};

	/**
	 * Forwards every touch to the gesture detector so that single taps reach the listener.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
