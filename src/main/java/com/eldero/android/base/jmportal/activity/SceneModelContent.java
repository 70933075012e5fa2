/*
 * Shows a list of InfoEntity items one per ViewPager page, passed in by the caller with a page
 * count and resource id, and marks each selected item as read through InfoListService. Reaching
 * the last page calls getMoreInfolist. Online, that starts a GetInfo request for the next page.
 * Offline, it posts message 456 at once. The handler then rereads page count from the service,
 * appends it to infolist and to the parallel load list it shares with the adapter, and refreshes
 * the pager. Leaving by the back button or the back key returns the list, count and position with
 * result code 33.
 */
package com.eldero.android.base.jmportal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.method.WebViewInterfaceMethods;
import com.eldero.android.base.jmportal.adapter.ScenModelContentAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.service.InfoListService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.utils.NetStateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 场景模式信息正文，左右滑动切换信息
 */
public class SceneModelContent extends BaseActivity implements View.OnTouchListener{

	private ViewPager contentviewPager;//主viewpager
	private RelativeLayout relativeback;//上面进度条显示的层
	private ProgressBar progress;//进度条
	private ScenModelContentAdapter contentAdapter;
	private ArrayList<InfoEntity> infolist;//数据列表
	private ArrayList<InfoEntity> moreinfolist;
	/**
	 * Holds one flag per entry of infolist at the same index, so every append to infolist must add
	 * the same number of false values here, or load.get(position) in onPageSelected goes out of
	 * range.
	 */
	private ArrayList<Boolean> load=new ArrayList<Boolean>();//判断信息是否显示过
	private String resids,infoType;//顶部资源id
	/**
	 * localNum mirrors infolist.size() after each append, and count is the last page number
	 * requested, which is sent back to the list screen.
	 */
	private int position,count,localNum;//当前显示的页面数，请求的页数，当前已添加的资源数
	private InfoListService infoListService;
	private WebViewInterfaceMethods webInterfaceMethods;
	private GestureDetector detector;//监听手势
	private Button button;//返回按钮
	
	/**
	 * Cleared by getMoreInfolist and set again only in the 456 handler, so swiping onto the last
	 * page again while a request is pending starts no second request.
	 */
	private boolean flagboolean=true;//是否允许加载更多
	private Handler handler;
	/**当切换的时候调用此方法*/
	private ViewPager.OnPageChangeListener onPageChangeListener=new ViewPager.OnPageChangeListener() {
		// Pixel offset recorded for the current drag, which stays 0 when a drag produced no
		// movement.
		int max = 0;
		public void onPageSelected(int position) {
			SceneModelContent.this.position=position;//记录当前显示的页
			infolist.get(position).setB_isRead(true);
			infoListService.isRead(String.valueOf(infolist.get(SceneModelContent.this.position).getI_id()));
			//如果现在显示的是最后一页并且并且允许加载现在页面
			if(flagboolean&&position==localNum-1){
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
				getMoreInfolist();
			}
			//如果该页信息没有显示出来先显示进度条
			if(!load.get(position)){
				relativeback.setVisibility(View.VISIBLE);
				progress.setVisibility(View.VISIBLE);
			}
			//如果加载过此页面
			if(load.get(position)){
				relativeback.setVisibility(View.INVISIBLE);
				progress.setVisibility(View.INVISIBLE);
			}
		}
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Only the first callback of a drag is recorded, and once it is nonzero max is left
			// alone until the scroll state returns to idle.
			if (max == 0) {
				max = Math.max(max, arg2);
			}
		}
		public void onPageScrollStateChanged(int arg0) {
			// State 0 is idle. If a drag ended on item 0 with no offset, the user pushed past the
			// first page and a toast says so, with separate text when the pager has a single
			// child.
			if (arg0 == 0) {
				if (max == 0 && contentviewPager.getCurrentItem() == 0) {
					if (contentviewPager.getChildCount() != 1) {
						Toast.makeText(SceneModelContent.this, "第一页",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SceneModelContent.this, "只有一篇文章",
								Toast.LENGTH_SHORT).show();
					}
				}
				max = 0;
			}
		}
	};
	/**次Activity中返回按钮返回时的点击事件*/
	private View.OnClickListener backListener=new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent=new Intent();
			intent.putExtra("infolist", infolist);
			intent.putExtra("count", count);
			intent.putExtra("position", position);
			// Result code 33 is what SceneModelInfolist.onActivityResult checks before replacing
			// its list with the returned one.
			setResult(33, intent);
			finish();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenemodelcontent);
		findView();
		initView();
	}
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public void findView(){
		// listener is a field initializer, so it already exists when this runs from onCreate.
		detector = new GestureDetector(listener);
		button=(Button)findViewById(R.id.content_back);
		contentviewPager=(ViewPager)findViewById(R.id.viewpager);
		relativeback=(RelativeLayout)findViewById(R.id.content_proRelLayout);
		progress=(ProgressBar)findViewById(R.id.content_progressbarloading);
	}
	
	/**初始化页面*/
	@SuppressLint("HandlerLeak")
	public void initView(){
		// The service reports through this handler, so the handler must exist before
		// infoListService is built below.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==456){
					// Rereads page count from the service without network access; when the device
					// was offline this is all message 456 does, so only stored entries get
					// appended.
					moreinfolist=infoListService.getInfoList(resids, 0, count, "r");
					if(null!=moreinfolist&&moreinfolist.size()>0){
						for (int i = 0; i < moreinfolist.size(); i++) {//加载刚拉完的信息，设为false
							load.add(false);
						}
						infolist.addAll(moreinfolist);
						localNum=infolist.size();
					}
					contentAdapter.notifyDataSetChanged();
					relativeback.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
					// Loading more is enabled again even when nothing was appended.
					flagboolean=true;
				}
				super.handleMessage(msg);
			}
		};
		infoListService = new InfoListService(handler);
		// Must run after infoListService exists, since it marks the opening entry read and may
		// call getMoreInfolist; a 456 message posted there is handled only after onCreate returns,
		// when contentAdapter is already set.
		prepareParams();//准备参数
		webInterfaceMethods = new WebViewInterfaceMethods(this, contentviewPager, "SceneModelContent");
		HashMap<String, View> hashmap=new HashMap<String, View>();
		hashmap.put("progress", progress);
		hashmap.put("relativeback", relativeback);
		// The adapter receives the same infolist and load objects, so the handler's appends reach
		// it after notifyDataSetChanged.
		contentAdapter=new ScenModelContentAdapter(infolist, contentviewPager, SceneModelContent.this, webInterfaceMethods, hashmap, load, infoType,null);
		contentviewPager.setAdapter(contentAdapter);
		contentviewPager.setCurrentItem(position);
		contentviewPager.setOnPageChangeListener(onPageChangeListener);
		button.setOnClickListener(backListener);
	}
	/**准备数据*/
	private void prepareParams(){
		Intent intent=getIntent();
		infolist=(ArrayList<InfoEntity>)intent.getSerializableExtra("infolist");
		infoType=intent.getStringExtra("infoType");
		for (int i = 0; i < infolist.size(); i++) {
			load.add(false);
		}
		// Read under the key positon, which is the key SceneModelInfolist writes.
		position=intent.getIntExtra("positon", 0);
		count=intent.getIntExtra("count", 0);
		resids=intent.getStringExtra("resids");
		localNum=infolist.size();
		// Opening on the last entry, e.g. index 4 of 5 entries, fetches the next page straight
		// away, just as swiping onto it would.
		if(infolist.size()==position+1){
			getMoreInfolist();
		}
		infolist.get(position).setB_isRead(true);
		infoListService.isRead(String.valueOf(infolist.get(position).getI_id()));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent=new Intent();
			intent.putExtra("infolist", infolist);
			intent.putExtra("count", count);
			intent.putExtra("position", position);
			setResult(33, intent);
			finish();
		}
		// super.onKeyDown still runs for every key, including back after finish.
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 获取更多的信息。
	 */
	private void getMoreInfolist(){
		flagboolean=false;
		// Offline, no request is made and count is not advanced, and the 456 message alone makes
		// the handler reread the current page.
		if(!NetStateUtil.isNetworkAvailable(context)){
			Message message = new Message();
			message.what=456;
			handler.sendMessage(message);
		}else{
			count++;
			int listSize = infolist.size();
			// The last entry's orderid is passed so the request asks for the page after it.
			infoListService.new GetInfo(resids, "", infolist.get(listSize - 1).getOrderid(), "", "", 0, count, "r").execute();
		}
	}
	/**手势监听器*/
	private GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
		public boolean onSingleTapUp(MotionEvent e) {
				float x = e.getX();
				float y = e.getY();
				// Tap coordinates are forwarded to the web interface, and returning false leaves
				// the event unconsumed.
				webInterfaceMethods.Callfunction(x, y);
			return false;
		}
	};
	public boolean onTouch(View v, MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
