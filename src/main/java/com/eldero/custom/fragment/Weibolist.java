/*
 * Fragment that shows a pull-to-refresh list of InfoEntity items for one source set in
 * prepareParams. It shows locally stored data first, then refreshes it through WeiboService or
 * InfoListService background tasks. Both services post to one Handler, which uses the refresh and
 * more flags to decide between rebuilding the list from the store (ShowView) and appending a page
 * (ShowmoreView). Views, handler, footer and parameters must be ready before ShowfirstView reads
 * them. Tapping an item opens Content with the whole list and page number; a returned 'readok'
 * result replaces the list.
 */
package com.eldero.custom.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.base.jmportal.activity.Content;
import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.method.Homemethod;
import com.eldero.android.base.jmportal.adapter.InfolistItemAdapter;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserGuanFangWeibo;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.service.InfoListService;
import com.eldero.model.service.WeiboService;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.Constants;
import com.eldero.util.Refresh;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

/**
 * 新闻列表加载栏目下的内容
 * 
 */
public class Weibolist extends Fragment {
	/**
	 * Page number for 'load more'. It is reset to 1 on first show and on pull refresh, raised
	 * before each networked more request, and exchanged with Content through intents.
	 */
	private int count = 1;
	/**
	 * Whether the 'more' footer may be shown. The handler copies it from the weibo parser's or
	 * InfoListService's next-page flag.
	 */
	private boolean HaveFoot;
	private ImageView img;
	private RadioGroup radioGroup;
	private RelativeLayout top, top_class;
	private PushRefreshListView infolistview;
	private ArrayList<InfoEntity> infomoreArrayList;//点击更多的集合
	/**
	 * Static, so it is shared by every instance. clickMore sets it true and RefreshView sets it
	 * false.
	 */
	public static boolean isclick_more = true;		//判断是否加载更多
	/**
	 * Set by clickMore so the next completion message appends a page through ShowmoreView; cleared
	 * once used.
	 */
	private boolean more;							//判断是否加载更多数据
	/**
	 * When true, a completed refresh forces the footer on whatever the next-page flag says. Item
	 * and footer clicks set it false.
	 */
	private boolean change;//判断频道的改变
	/**
	 * Scroll row. It is saved in onPause and before offline paging, restored in onResume and
	 * refresh, set from a Content result, and used by showShare to choose the item.
	 */
	private int position;

	private InfolistItemAdapter infoadapter;
	private Handler handler;
	private ProgressDialog dialog;
	private View footView;
	private ArrayList<InfoEntity> infoArrayList;
	private TextView moreTv,title;
	private ProgressBar morePro;
	private InfoListService infoListService;
	private WeiboService weiboservice;//微博service
	/**
	 * key and topId are taken from the first stored item only in 'r' mode; otherwise they are
	 * empty. RefreshView sends them with its InfoListService requests.
	 */
	private String key, topId, infotype;
	private SharedPreferences sharedPreferences;
	private int weibotype;
	private int Channelid;
	private View root;
	/**
	 * Set while the first load or a pull refresh is in flight, so the completion message rebuilds
	 * the list through ShowView.
	 */
	public boolean refresh;
	/**
	 * Page used for full reloads. Pull refresh sets it back to 1; offline paging in clickMore
	 * raises it.
	 */
	private int nowpage = 1;
	private String from = ""; 
	public static int resType;
	
	private HomeEntity homeEntity;
	/**
	 * Static copy of key, updated whenever key comes from a stored 'r' item.
	 */
	public static String keyInDb;
	/**
	 * Static mode flag, 'r' or 'c'. It chooses which InfoListService query and request form is
	 * used; prepareParams sets 'c'.
	 */
	public static String is_ChannelOrResource;
	private String resids;//URL栏目取值参数

	public static String curWeiboName = "";
	/**
	 * Static. When true, the weibo request and parser paths are taken even if from differs.
	 */
	public static boolean blogPreview = false;//微政务预览及分享预览的标识

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Kept in a field because findViewById looks up views from it after this method returns.
		root = inflater.inflate(R.layout.infolist, null);
		return root;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Refresh.homeKey=true;
		// Order matters. Views and preferences must exist before initView builds the handler,
		// footer and parameters, and ShowfirstView needs all of these.
		findViewById();
		initView();
		ShowfirstView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the row saved in onPause, so coming back keeps the scroll place.
		infolistview.setSelection(position);
	}

	@Override
	public void onPause() {
		super.onPause();
		position = infolistview.getFirstVisiblePosition();
	}

	public void findViewById() {
		// 加载框
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("请稍等...");
		dialog.setCancelable(false);
		radioGroup = (RadioGroup) root.findViewById(R.id.radioGroup);
		top=(RelativeLayout) root.findViewById(R.id.top);
		top.setVisibility(View.GONE);
		img=(ImageView) root.findViewById(R.id.img);
		img.setVisibility(View.GONE);
		top_class = (RelativeLayout) root.findViewById(R.id.liner);
		top_class.setVisibility(View.GONE);
		infolistview = (PushRefreshListView) root.findViewById(R.id.infolist);
		title=(TextView) root.findViewById(R.id.title);
		// Holds the weibo type that prepareParams reads, defaulting to 1.
		sharedPreferences = getActivity().getSharedPreferences("Weimenhui",
				Activity.MODE_PRIVATE);
	}

	@SuppressLint("HandlerLeak")
	public void initView() {
		infolistview.setCacheColorHint(0);
		infoArrayList = new ArrayList<InfoEntity>();
		// 创建Handler
		handler = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				// Message 456 ends a load. The next-page flag is read first; then refresh rebuilds
				// the list and more appends to it. Each flag is cleared after use so a later
				// message does not repeat the work.
				if (msg.what == 456) {
					dialog.dismiss();
					if ("weibo".equals(from)||blogPreview) {
						HaveFoot = ParserGuanFangWeibo.havenext;
					} 
					else {
						HaveFoot = InfoListService.isNext;
					}
					if (refresh) {
						infolistview.onRefreshComplete();//下拉的头部消失
						if (change) {
							HaveFoot = true;
						}
						ShowView();
						refresh = false;
					}
					if (more) {
						ShowmoreView();
						more = false;
					}
				} else if (msg.what == 123) {
					// Message 123 only closes the dialog and the pull header and leaves the list
					// unchanged.
					dialog.dismiss();
					if (refresh) {
						infolistview.onRefreshComplete();
						refresh = false;
					}
				} else if (msg.what == 0) {
					// Message 0 shows the network warning. getActivity is checked because it is
					// null once the fragment is detached.
					dialog.dismiss();
					if (getActivity() != null) {
						Toast.makeText(getActivity(),
								getString(R.string.bad_net_warning),
								Toast.LENGTH_SHORT).show();
					}
				}
				super.handleMessage(msg);
			}
		};
		// 设置相关监听动作
		dialog.show();
		// Both services are built on the same handler, so every request they start ends in
		// handleMessage above.
		infoListService = new InfoListService(handler);
		preFootView();
		// Must run before ShowfirstView, because it sets from, resids and the mode that choose the
		// queries.
		prepareParams();// 初始化参数
		dialog.show();
		weiboservice = new WeiboService(handler);
		infolistview.setOnItemClickListener(infolistitemcClickListener);
		infolistview.setonRefreshListener(onpullRefreshListener);//下拉刷新与加载更多
		Bundle bundle = new Bundle();
		bundle.putInt("weibotype", weibotype);
	}
	
	private View.OnClickListener blogwenzhengListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			showShare(false, null);
		}
	};
	/**
   	 * 分享功能的实现，前提是已经集成了sharesdk
   	 */
   	private void showShare(boolean silent, String platform) {
   		// Shares the item at the saved scroll row, so position must be a valid index into
   		// infoArrayList. The built link is used as the title link, the URL, and a suffix of the
   		// text.
   		InfoEntity information = infoArrayList.get(position);
   		String titleURL = GetRequestUrl.getInstance().getWeixinUrl(information.getI_id(), information.getVc_infotitleurl());
   		OnekeyShare oks = new OnekeyShare();
   		//设置通知图标和标题
        oks.setNotification(R.drawable.logo, getString(R.string.app_name));
		//地址
		oks.setAddress("");
		//标题
		oks.setTitle(information.getVc_infotitle());
		//标题链接
		oks.setTitleUrl(titleURL);
		//内容
		oks.setText(information.getVc_infosubtext()+titleURL);
		//分享图片
		if(information.getVc_infopic()!=null&&!"".equals(information.getVc_infopic())){
			//本地图片
			String Path = new Homemethod().getPicPath(information.getVc_infopic(), String.valueOf(information.getI_inforesourceid()), information.getI_id());
			// With a picture name, both the local cached path and the network URL go to the share
			// dialog.
			oks.setImagePath(Path);
			//网络图片
			oks.setImageUrl(new Homemethod().getNetPicPath(information.getVc_infopic()));
		}
		else{
			// Without a picture, a default image under the article folder is shared.
			String imagePath = Constants.SYSTEM_ARTICLEPATH+"/default.png"; 
			oks.setImagePath(imagePath);
		}
		//标题的网络链接
		oks.setUrl(titleURL);
		// 是否静默分享
		oks.setSilent(silent);
		// 启动分享GUI
		if (platform != null) {
			// A platform is set only when one is given; null leaves the choice to the dialog.
			oks.setPlatform(platform);
		}
		oks.show(getActivity());
   	}
   
	/**
	 * 下拉刷新监听事件
	 */
	private PushRefreshListView.OnRefreshListener onpullRefreshListener = new PushRefreshListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
				// Pull refresh restarts both full-reload and more paging from page 1.
				nowpage = 1;
				count = 1;
				RefreshView();
		}
	};

	/**
	 * 列表item监听事件
	 */
	private AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
				final int position, final long id) {

			// 最后一条表示更多按钮
			if (infoArrayList.size() == position - 1) {
				// List positions include one header row, so items sit at 1..size and the footer at
				// size + 1. With 10 items, tapping position 11 gives 11 - 1 = 10, which equals
				// size, so more is loaded.
				moreTv.setVisibility(View.GONE);
				morePro.setVisibility(View.VISIBLE);
				clickMore();
			} 
			else {
				Intent intent = new Intent();
				// Content receives the whole list, the tapped index without the header row (under
				// the key 'positon'), and the current page.
				intent.putExtra("infolist", infoArrayList);
				intent.putExtra("positon", position - 1);
				intent.putExtra("count", count);// 传递当前加载到第几页
				intent.putExtra("weibotype", weibotype);
				intent.putExtra("resids", resids);
				intent.putExtra("infotype", homeEntity.getInfotype());
				resType=homeEntity.getRestype();
				// The 'from' extra tells Content which source the list came from; blog preview
				// counts as weibo.
				if ("weibo".equals(from)||blogPreview) {
					intent.putExtra("from", "weibo");//资源
				}
				else if (from.equals("weiboChannel")) {
					intent.putExtra("from", "weiboChannel");//资源
				} 
				else {
					intent.putExtra("from", "other");//其他参数信息
				}
				intent.setClass(getActivity(), Content.class);
				// Request code 3 is matched in onActivityResult together with result code 33.
				startActivityForResult(intent, 3);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

			}
			change = false;
		}
	};

	/***
	 * 数据加载完成初次显示列表
	 */
	private void ShowfirstView() {
		// First display always starts at page 1 from stored data, so something shows before any
		// network reply.
		count = 1;
			if("r".equals(is_ChannelOrResource)){
				infotype = infoListService.getInfoType(resids);
				System.out.println("infotype=====>" + infotype);
				infoArrayList = infoListService.getInfoList(resids, 0, nowpage,"r");
			} else if("c".equals(is_ChannelOrResource)){
				infoArrayList = infoListService.getInfoList(resids, 0, nowpage,"c");
			}
		// Only 'r' mode takes key and topId from the first stored item. An empty list or 'c' mode
		// clears them.
		if (infoArrayList.size() > 0&&"r".equals(is_ChannelOrResource)) {
			keyInDb = key = infoArrayList.get(0).getKey();
			topId = infoArrayList.get(0).getTopId();
		} 
		else {
			key = "";
			topId = "";
		}
		refresh();
		
		infolistview.GoShuaXin();
		// Offline, the stored list stays and the pull header started by GoShuaXin is closed at
		// once.
		if (!NetStateUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(),
					getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
					.show();
			infolistview.onRefreshComplete();

		} 
		else {
			//微政务||预览
			if ("weibo".equals(from)||blogPreview) {
				weiboservice.new GetWeibo("", "", "", nowpage, 0,
						weibotype, resids).execute();
			}
			// With refresh set, the completion message reloads the list through ShowView. Offline,
			// refresh stays false.
			refresh = true;
		}
	}
	
	
	private void refresh(){
		// List length before rebuilding. A non-zero length means the footer is added for paging.
		int start_length = infoArrayList.size();// 加载条目的长度
		//资讯
			infoadapter = new InfolistItemAdapter(infoArrayList, getActivity(),
					from, weibotype, infotype);
		// Adding the footer before setAdapter makes ListView wrap the adapter, which older
		// ListView versions need before footers can be added or removed later. The footer is then
		// removed until there is data.
		infolistview.addFooterView(footView);// 添加底部按钮
		infolistview.setAdapter(infoadapter);
		infolistview.removeFooterView(footView);
		if (start_length > 0) {// 表明之前已经加载过数据
			moreTv.setVisibility(View.VISIBLE);
			morePro.setVisibility(View.GONE);
			infolistview.addFooterView(footView);
		}

		// The saved row is restored only when it falls inside the current list.
		if (position < start_length) {
			infolistview.setSelection(position);
		}
	}

	/***
	 * 网络更新数据后显示列表
	 */
	private void ShowView() {
		// Full reload: the list is emptied and refilled from the store at page nowpage, which the
		// finished request has just updated.
		infoArrayList.clear();
				if("r".equals(is_ChannelOrResource)){
					infomoreArrayList = infoListService.getInfoList(resids, 0,
							nowpage,"r");
				} else if("c".equals(is_ChannelOrResource)){
					infomoreArrayList = infoListService.getInfoList(resids, 0,
							nowpage,"c");
				}
		if (infomoreArrayList.size() > 0&&"r".equals(is_ChannelOrResource)) {
			keyInDb = key = infomoreArrayList.get(0).getKey();
			topId = infomoreArrayList.get(0).getTopId();
		} 
		else {
			key = "";
			topId = "";
		}
		infoArrayList.addAll(infomoreArrayList);
		infoadapter.notifyDataSetChanged();
		infolistview.removeFooterView(footView);
		// The footer comes back only when the service reports another page and this reload found
		// items.
		if (HaveFoot && infomoreArrayList.size() > 0) {
			moreTv.setVisibility(View.VISIBLE);
			morePro.setVisibility(View.GONE);
			infolistview.addFooterView(footView);
		}
		if (!NetStateUtil.isNetworkAvailable(HomeActivity.context)) { // 如果没网络，滚动刷新去掉
			infolistview.onRefreshComplete();
		}
		// An empty store after a reload triggers one more request. The weibo source then passes
		// the entry's id instead of resids.
		if (infoArrayList.size() <= 0) {// 列表为空时重新请求
			if ("weibo".equals(from)||blogPreview) {
				weiboservice.new GetWeibo("", "", "", nowpage, 0,
						weibotype, String.valueOf(homeEntity.getI_id())).execute();
			} 
			else if (from.equals("weiboChannel")) {
				weiboservice.new GetWeibo("", "", "", nowpage, 0,
						weibotype,resids).execute();
			}
			else if("r".equals(is_ChannelOrResource)){
				infoListService.new GetInfo(resids, "", "", "", "", 0,
						count, "r").execute();
			} 
			else if("c".equals(is_ChannelOrResource)){
				infoListService.new GetInfo(resids, "", "", "", "", 0,
						count, "c").execute();
			}
		}

	}

	/**
	 * 获取更多数据后显示列表
	 */
	private void ShowmoreView() {
				// Reads page count, just fetched, from the store and appends it to what is shown.
				if("r".equals(is_ChannelOrResource)){
					infomoreArrayList = infoListService.getInfoList(resids, 0,
							count,"r");
				}  else if("c".equals(is_ChannelOrResource)){
					infomoreArrayList = infoListService.getInfoList(resids, 0,
							count,"c");
				}
		if (infomoreArrayList.size() > 0&&"r".equals(is_ChannelOrResource)) {
			keyInDb = key = infomoreArrayList.get(0).getKey();
			topId = infomoreArrayList.get(0).getTopId();
		} 
		else {
			key = "";
			topId = "";
		}
		infoArrayList.addAll(infomoreArrayList);
		infoadapter.notifyDataSetChanged();
		infolistview.removeFooterView(footView);
		if (HaveFoot && infomoreArrayList.size() > 0) {
			moreTv.setVisibility(View.VISIBLE);
			morePro.setVisibility(View.GONE);
			infolistview.addFooterView(footView);
			// clickMore disabled footer clicks while its request ran. They are enabled again only
			// when another page can follow.
			footView.setClickable(true);
		}
	}

	/**
	 * 加载更多的页面
	 */
	private void preFootView() {
		// 添加更多和正在加载
		footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.footview, null);
		footView.setBackgroundResource(R.drawable.listview_item_select);
		morePro = (ProgressBar) footView.findViewById(R.id.foot_progressbarloading);
		moreTv = (TextView) footView.findViewById(R.id.footTV01);
		footView.setVisibility(View.VISIBLE);
		// Tapping the footer swaps its text for the progress bar and loads the next page.
		footView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				moreTv.setVisibility(View.GONE);
				morePro.setVisibility(View.VISIBLE);
				change = false;
				clickMore();
			}
		});
	}

	/***
	 * 点击更多进行数据加载
	 */
	private void clickMore() {
			// Online, the next page is requested after the last shown item; an empty list makes no
			// request.
			if (NetStateUtil.isNetworkAvailable(getActivity())) {// 有网络
				int listSize = infoArrayList.size();
				if (listSize != 0) {
					more = true;
					isclick_more = true;
					// count is raised first so the request and ShowmoreView use the same new page.
					// Footer clicks are blocked until that page arrives.
					count++;
					footView.setClickable(false);
					if ("weibo".equals(from)||blogPreview) {
						// Weibo paging sends the last item's id and time as the point to continue
						// from.
						weiboservice.new GetWeibo("", String
								.valueOf(infoArrayList.get(listSize - 1).getI_id()),
								String.valueOf(infoArrayList.get(listSize - 1)
										.getVc_infotime()), count, 0, weibotype,
								resids).execute();
					} 
					else if (from.equals("weiboChannel")) {		
						weiboservice.new GetWeibo("", 
								String.valueOf(infoArrayList.get(listSize - 1).getI_id()),
								String.valueOf(infoArrayList.get(listSize - 1)
										.getVc_infotime()), count, 0, weibotype,
								resids).execute();
					} 
					else if("r".equals(is_ChannelOrResource)){
						// 'r' mode continues from the last item's orderid, key and topId; 'c' mode
						// below continues from its time.
						infoListService.new GetInfo(
								resids,
								"",
								String.valueOf(infoArrayList.get(listSize - 1)//获取当前页面元素的orderid
										.getOrderid()),
								infoArrayList.get(listSize - 1).getKey(), infoArrayList.get(listSize - 1).getTopId(), 0,
								count, "r").execute();
					}
					else if("c".equals(is_ChannelOrResource)){
						infoListService.new GetInfo(
								resids,
								"",
								String.valueOf(infoArrayList.get(listSize - 1)
										.getVc_infotime()), "", "", 0, count, "c")
								.execute();
					}
				}
			} 
			else {// 没网络加载本地更多
				// Offline, the next stored page is read directly, without the handler.
				nowpage++;
				ArrayList<InfoEntity> tmpList = null;
				if("r".equals(is_ChannelOrResource)){
					tmpList = infoListService.getInfoList(resids, 0, count,"r");
				}
				else if("c".equals(is_ChannelOrResource)){
					tmpList = infoListService.getInfoList(resids, 0, count,"c");
				}
				if (tmpList != null && tmpList.size() != 0) {
					// The scroll row is saved first because refresh rebuilds the adapter and
					// restores this row.
					position = infolistview.getFirstVisiblePosition();
					infoArrayList.addAll(tmpList);
					refresh();
				} 
				else {
					Toast.makeText(getActivity(),
							getString(R.string.bad_net_warning),
							Toast.LENGTH_SHORT).show();
					// No stored page is left, so the footer is dropped.
					infolistview.removeFooterView(footView);
				}
			}
	}
	

	/***
	 * 初始化参数：来源页面、微博类型、栏目id
	 */
	private void prepareParams() 
	{
		// Needs arguments that hold a serializable 'homeEntity'.
		Bundle bundle = getArguments();
		homeEntity = (HomeEntity) bundle.getSerializable("homeEntity");
		// The source and mode are fixed here, so with these values the weibo branches are the ones
		// taken.
		from = "weibo";

		top_class.setVisibility(View.GONE);
		weibotype = sharedPreferences.getInt("weibotype", 1);
		// Column id sent with every request and store query.
		resids = "2567";
		is_ChannelOrResource = "c";
	}

	/****
	 * 下拉刷新查询最新
	 */
	private void RefreshView() {

		// Set before the request so its completion rebuilds the list. It is reset below when
		// offline, because no request is sent.
		refresh = true;
		isclick_more = false;
		if (NetStateUtil.isNetworkAvailable(getActivity())) {// 有网络
			infolistview.GoShuaXin();
			// 重新请求更新数据
			if ("weibo".equals(from)||blogPreview) {
				weiboservice.new GetWeibo("", "", "", nowpage, 0,
						weibotype, resids).execute();
			} 
			else if (from.equals("weiboChannel")) {
				weiboservice.new GetWeibo("", "", "", nowpage, 0,
						weibotype,resids).execute();
			}
			
			else if("r".equals(is_ChannelOrResource)){
				infoListService.new GetInfo(resids, "", "", key, topId, 0,
						count, "r").execute();
			}
			else if("c".equals(is_ChannelOrResource)){
				infoListService.new GetInfo(resids, "", "", key, topId, 0,
						count, "c").execute();
			}
		} else {
			// Offline, the list is left as it is and only redrawn.
			refresh = false;
			infoadapter.notifyDataSetChanged();
			Toast.makeText(getActivity(),
					getString(R.string.bad_net_warning), Toast.LENGTH_SHORT)
					.show();
		}
	}
	

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 5 with OK rebuilds the radio group and tries to keep the button that was
		// checked before.
		if (requestCode == 5) {
			if (Activity.RESULT_OK == resultCode) {
				// Read before the rebuild so the old choice can be looked for afterwards.
				int selectId = radioGroup.getCheckedRadioButtonId();//获取当前被选中的id
				Log.i("infolist", "selectId:"+selectId);
				//重新初始化当前的radiogroup
				if ("weiboChannel".equals(from)) {
					infoListService.initWeiboRadioGroup(radioGroup,
							getActivity(), Channelid);
				} 
				else {
					if ("c".equals(homeEntity.getVc_flag())&&homeEntity.getChannelType()!=6) {
						infoListService.initRadioGroup(radioGroup,
								getActivity(), homeEntity.getI_id());
					}
				}
				radioGroup.clearCheck();
				// flag becomes true only if a child of the rebuilt group still has the old id.
				boolean flag = false;
				//在当前的radiogroup里面找是否存在原先被选中的数据
				for (int i = 0; i < radioGroup.getChildCount(); i++) {
					if(radioGroup.getChildAt(i).getId() == selectId){
						flag = true;
						break;
					}
				}
				
				// The old button is checked again if found; otherwise the first child, if any, is
				// checked.
				if(flag){
					if ("weiboChannel".equals(from)) {
						((RadioButton) radioGroup.getChildAt(0)).setChecked(false);
					}
					radioGroup.check(selectId);//将当前被选中的id重新设置被选中的状态
				}else{
					if(radioGroup.getChildCount()>0){
						radioGroup.check(radioGroup.getChildAt(0).getId());
					}
				}
				
				Log.i("infolist", "onActivityResult:"+radioGroup.getCheckedRadioButtonId());
				// A non-empty channelName in the result becomes the title.
				if (data != null) {
					String channelName = data.getStringExtra("channelName");
					if (!TextUtils.isEmpty(channelName)) {
						title.setText(channelName);
					}
				}
			}
		} else if (requestCode == 3 && resultCode == 33) { // 从详情页面返回
			 if (data != null) {// 加强代码的健壮性
					 String index = data.getStringExtra("result");
					 // Only a 'readok' result replaces the list with the one Content returns,
					 // along with its page count and scroll row (0 if absent).
					 if ("readok".equals(index)) {
						 ArrayList<InfoEntity> backList =
						 (ArrayList<InfoEntity>)data.getSerializableExtra(
						 "infolist"); count = data.getIntExtra("count",
						 count); position = data.getIntExtra("position", 0);
						 infoArrayList.clear(); infoArrayList.addAll(backList);
						 // Setting the adapter again makes the list redraw the refilled data
						 // before scrolling to the returned row.
						 infolistview.setAdapter(infoadapter);
						 infolistview.setSelection(position); } }
		}
	}
	
}
