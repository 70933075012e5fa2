/*
 * Lists the information entries of one resource, taken from the resEntity extra, in a
 * pull-to-refresh list with a tappable footer for further pages. Each load first shows what
 * InfoListService already holds and then starts a GetInfo request. When the service posts message
 * 456, the refresh and more flags decide whether the list is replaced (ShowView) or extended
 * (ShowmoreView). The footer shows only when ParserInfoList.isNext is true and rows exist. Tapping
 * a row opens SceneModelContent with the whole list. Its result code 33 hands back the list, page
 * count and position, which replace this screen's state.
 */
package com.eldero.android.base.jmportal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.adapter.InfolistAdapter;
import com.eldero.android.base.jmportal.fragment.Infolist;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.model.service.InfoListService;
import com.eldero.platform.component.activity.BaseActivity;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.utils.NetStateUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 场景模式信息列表
 */
public class SceneModelInfolist extends BaseActivity {
	private PushRefreshListView infolistview;//可上拉刷新的Listview
	private ArrayList<InfoEntity> infoArrayList,infomoreArrayList;
	private InfolistAdapter infoadapter;
	private InfoListService infoListService;
	private Handler handler;
	private View footView;
	/**
	 * count is the last page requested through the footer and restarts at 1 on refresh; nowpage
	 * stays 1 and is used to reread the first page; position is the scroll position kept across
	 * pause and resume.
	 */
	private int count=1,nowpage=1,position;//当前多少页，当前多少条记录。,position:可上拉的listview 所在的位置
	private ProgressBar morePro;//底部更多的进度条
	private TextView moreTv;//底部更多的文字
	private Button back;//返回按钮
	private ResourceEntity resEntity;//顶部资源
	private String resids, infotype, topId, key;
	private String infoType;//顶部数据入库用
	/**
	 * These flags route message 456: refresh leads to ShowView and more to ShowmoreView, and each
	 * flag is cleared once handled.
	 */
	private boolean refresh,more;//是否正在刷新、是否正在加载更多
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenemodelinfolist);
		findViewById();//绑定控件
		initView();
		ShowfirstView();
	}
	public void findViewById(){
		back=(Button)findViewById(R.id.back);
		infolistview=(PushRefreshListView)findViewById(R.id.infolist);
		title=(TextView)findViewById(R.id.title);
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Saved here and reapplied in onResume. onActivityResult runs before onResume and
		// overwrites it with the page index the content screen last showed.
		position=infolistview.getFirstVisiblePosition();
	}
	
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		infolistview.setSelection(position);
	}
	public void initView(){
		preFootView();//准备底部更多视图
		prepareParams();//准备参数
		infolistview.setCacheColorHint(0);
		infoArrayList=new ArrayList<InfoEntity>();
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what==456){
					if(refresh){
						infolistview.onRefreshComplete();
						ShowView();
						refresh=false;
					}
					if(more){
						ShowmoreView();
						more=false;
					}
				}
				super.handleMessage(msg);
			}
		};
		String titleStr=resEntity.getVc_resname();
		// Titles longer than 12 characters are cut, so a 16-character name keeps only its first
		// 12.
		if(titleStr.length()>12){
			titleStr=titleStr.substring(0, 12);
		}
		title.setText(titleStr);
		//新建一个获取接口数据的公用类。
		infoListService = new InfoListService(handler);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		infolistview.setOnItemClickListener(infolistitemcClickListener);
		infolistview.setonRefreshListener(onpullRefreshListener);
		
	}
	
		private void ShowfirstView() {
			count=1;
			// Stored entries for page nowpage are shown first, so the list is filled before the
			// network answers.
			infoArrayList=infoListService.getInfoList(resids, 0, nowpage, "r");//先获取缓存内容
			infoadapter=new InfolistAdapter(SceneModelInfolist.this, infoArrayList, infotype);
			// On older platform versions ListView only wraps its adapter for footers if one is
			// present when setAdapter runs. Adding and then removing the footer here lets
			// addFooterView work later.
			infolistview.addFooterView(footView);
			infolistview.setAdapter(infoadapter);
			infolistview.removeFooterView(footView);
			if(infoArrayList.size()>0&&ParserInfoList.isNext==true){
				// The first row's key and topId are kept for the next refresh request, and key is
				// also copied to the static Infolist.keyInDb.
				key=infoArrayList.get(0).getKey();
				Infolist.keyInDb=key;
				topId=infoArrayList.get(0).getTopId();
				moreTv.setVisibility(View.VISIBLE);
				morePro.setVisibility(View.GONE);
				infolistview.addFooterView(footView);
			}else{
				key="";
				topId="";
				infolistview.removeFooterView(footView);
			}
			infolistview.GoShuaXin();
			// Offline, the refresh indicator is closed and a warning shown, but refresh is still
			// set and the request is still started below.
			if(!NetStateUtil.isNetworkAvailable(SceneModelInfolist.this)){
				infolistview.onRefreshComplete();
				Toast.makeText(SceneModelInfolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			}
			refresh=true;
			infoListService.new GetInfo(resids, "", "", key,topId, 0, count, "r").execute();//再去获取最新的
		}
		
		private void ShowView() {
			// The whole list is replaced with the stored first page, so rows loaded through the
			// footer are dropped after a refresh.
			infoArrayList.clear();
		//重新覆盖原来的内容。
		infomoreArrayList=infoListService.getInfoList(resids, 0, nowpage, "r");
		infoArrayList.addAll(infomoreArrayList);
		infoadapter.notifyDataSetChanged();
		// The footer is removed before the check so it is never added twice.
		infolistview.removeFooterView(footView);
		int listSize = infoArrayList.size();
		if(listSize>0&&ParserInfoList.isNext==true){
			key=infoArrayList.get(0).getKey();
			Infolist.keyInDb=key;
			topId=infoArrayList.get(0).getTopId();
			moreTv.setVisibility(View.VISIBLE);
			morePro.setVisibility(View.GONE);
			infolistview.addFooterView(footView);
		}else{
			key="";
			topId="";
			infolistview.removeFooterView(footView);
		}
	}
		
		private void ShowmoreView() {
			infomoreArrayList=infoListService.getInfoList(resids, 0, count, "r");//每次都从数据库取出来全部显示。
			// isNext is read before the rows are appended, and the footer stays only if this page
			// brought rows and isNext is true.
			boolean b=ParserInfoList.isNext;
			infoArrayList.addAll(infomoreArrayList);
			// listSize counts only the new page, so an empty page 3 hides the footer even when 40
			// rows are already shown.
			int listSize = infomoreArrayList.size();
			infoadapter.notifyDataSetChanged();
			infolistview.removeFooterView(footView);
			if(listSize>0&&b==true){
				moreTv.setVisibility(View.VISIBLE);
				morePro.setVisibility(View.GONE);
				infolistview.addFooterView(footView);
			}else{
				infolistview.removeFooterView(footView);
			}
	}
		private void preFootView() {
			footView = LayoutInflater.from(this).inflate(R.layout.footview, null);
			morePro = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
			moreTv = (TextView) footView.findViewById(R.id.footTV01);
			// A footer tap swaps the text for the progress bar before asking for the next page.
			footView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					moreTv.setVisibility(View.GONE);
					morePro.setVisibility(View.VISIBLE);
					clickMore();
				}
			});
		}
		
		private void clickMore(){
			more=true;
			count++;
			// The last row's orderid, key and topId mark where the next page starts, and count is
			// the page number requested.
			infoListService.new GetInfo(resids, "", infoArrayList.get(infoArrayList.size()-1).getOrderid(),infoArrayList.get(infoArrayList.size()-1).getKey(), infoArrayList.get(infoArrayList.size()-1).getTopId(), 0, count, "r").execute();
		}
		private void prepareParams() {
			resEntity = (ResourceEntity) getIntent().getSerializableExtra("resEntity");
			resids=String.valueOf(resEntity.getI_id());
			infotype=resEntity.getVc_contenttype();
			infoType=String.valueOf(resEntity.getInfotype());
		}
		
	private AdapterView.OnItemClickListener infolistitemcClickListener=new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows sit one position after their index in infoArrayList. With 5 entries the footer
			// is at position 6, and 5 == 6 - 1 selects it. Any other position opens the content
			// screen at index position - 1.
			if(infoArrayList.size()>1&&infoArrayList.size()==position-1){//最后一条。正好是添加的footView
				 moreTv.setVisibility(View.GONE);
				 morePro.setVisibility(View.VISIBLE);
				 clickMore();
			}else{
				Intent intent=new Intent();
				intent.putExtra("infolist", infoArrayList);
				intent.putExtra("infoType", infoType);
				intent.putExtra("positon", position-1);
				intent.putExtra("count", count);//当前页数
				intent.putExtra("resids", resids);
				intent.setClass(SceneModelInfolist.this, SceneModelContent.class);
				// Request code 3 is sent, but onActivityResult checks only for result code 33 and
				// non-null data.
				startActivityForResult(intent, 3);
			}
		}
	};

	private PushRefreshListView.OnRefreshListener onpullRefreshListener = new PushRefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			RefreshView();
		}
	};
	
	private void RefreshView() {
		// A refresh restarts paging, so the next footer tap asks for page 2.
		count = 1;
		if(NetStateUtil.isNetworkAvailable(SceneModelInfolist.this)){
			refresh=true;
			infolistview.GoShuaXin();
			// key and topId are those stored by the last ShowfirstView or ShowView, or empty when
			// no footer was shown then.
			infoListService.new GetInfo(resids, "", "", key, topId, 0, count, "r").execute();//再去获取最新的
		}else{//断网刷新界面
			refresh=false;
			Toast.makeText(SceneModelInfolist.this, getString(R.string.bad_net_warning), Toast.LENGTH_SHORT).show();
			infolistview.onRefreshComplete();
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==33&&data!=null){//正文页返回了数据，更新这个页面的列表
			ArrayList<InfoEntity> backList = (ArrayList<InfoEntity>)data.getSerializableExtra("infolist");
			// Taking the returned count keeps paging in step with pages the content screen loaded.
			// If it moved from page 2 to 3, the next footer tap asks for page 4.
			count=data.getIntExtra("count", count);
			position=data.getIntExtra("position", 0);
			// The returned list already holds any rows appended while paging in the content
			// screen, so it replaces this one wholesale.
			infoArrayList.clear();
			infoArrayList.addAll(backList);
			infoadapter.notifyDataSetChanged();
			// Only removal happens here, so a footer already shown stays while isNext is still
			// true.
			if(!ParserInfoList.isNext){//没有更多数据
				infolistview.removeFooterView(footView);//那么 更多按钮就不需要
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
