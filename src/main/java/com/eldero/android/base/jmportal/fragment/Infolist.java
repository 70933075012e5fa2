/*
 * Shows a pull-to-refresh list of info entries. Each page is read from InfoListService's stored
 * data, and InfoListService or WeiboService is asked to fetch newer pages in the background. Setup
 * runs in onActivityCreated: findViewById, then initView, which builds the Handler, reads the
 * arguments through prepareParams and wires the listeners, then ShowfirstView. The services report
 * back through the shared Handler. Its refresh and more flags decide whether ShowView reloads page
 * nowpage or ShowmoreView appends page count. A footer row loads further pages, the radio group
 * switches resources, and results from the channel-order and content screens restore tabs, title,
 * list and scroll position.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.eldero.android.base.jmportal.activity.ChannelOrder;
import com.eldero.android.base.jmportal.activity.Content;
import com.eldero.android.base.jmportal.activity.HomeActivity;
import com.eldero.android.base.jmportal.activity.method.Homemethod;
import com.eldero.android.base.jmportal.adapter.InfolistItemAdapter;
import com.eldero.android.base.jmportal.listener.JmportalOnClickListener;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserGuanFangWeibo;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.entity.SubEntity;
import com.eldero.model.service.HomeService;
import com.eldero.model.service.InfoListService;
import com.eldero.model.service.ResSubService;
import com.eldero.model.service.WeiboService;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.Constants;
import com.eldero.util.Refresh;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

/**
 * Listeners, the Handler and the loaders share these fields, so the mode values from,
 * is_ChannelOrResource, resids and blogPreview must be set by prepareParams before the first load
 * starts.
 */
public class Infolist extends Fragment {
	private RadioGroup radioGroup;
	/**
	 * The adapter shows this list. ShowfirstView replaces it before refresh() builds a new adapter
	 * over it; everywhere else it is changed in place, so notifyDataSetChanged sees the change.
	 */
	private ArrayList<InfoEntity> infoArrayList;// 适配器数据
	/**
	 * Holds the page just read from the service. Its entries are appended to infoArrayList, and
	 * its first entry supplies key and topId.
	 */
	private ArrayList<InfoEntity> infomoreArrayList;// 点击界面的资源

	private Handler handler;
	private PushRefreshListView infolistview;
	private InfolistItemAdapter infoadapter;
	private Button back, back1, changelanmu, wenzheng, resourcesub;// 订阅
	private TextView title;
	/**
	 * Channelid is the channel whose resource ids the "all" button and the channel-order screen
	 * use. mChannelId comes from the arguments and is passed only to the subscription task.
	 */
	private int Channelid, mChannelId;

	/**
	 * Filled from the first loaded entry in "r" mode and set to empty strings otherwise; refresh
	 * fetches send them to GetInfo.
	 */
	private String key, topId;
	/**
	 * more is set by clickMore so the Handler appends the next page. HaveFoot is copied from the
	 * service's next-page flag and decides whether the footer is shown.
	 */
	private boolean more, HaveFoot;
	/**
	 * True while a first-page fetch is pending; the Handler reloads through ShowView and then
	 * clears it.
	 */
	public boolean refresh;
	/**
	 * count is the page sent with fetches and read back for appends, and nowpage is the page
	 * ShowView reads. Both go back to 1 on pull refresh and tab change, and both rise by one on an
	 * offline "more" click.
	 */
	private int count = 1, nowpage = 1;
	private View footView, root;
	private ProgressBar morePro;
	private TextView moreTv;
	/**
	 * Static, so every instance sees one value: true after clickMore, false after a pull refresh
	 * or tab change.
	 */
	public static boolean isclick_more = true;
	// 微门户相关变量
	private int weibotype;
	private String weiboname, resids;
	/**
	 * Static holders: curWeiboName takes the text of the tab chosen last, and blogPreview becomes
	 * true when the arguments carry flagFrom "blog".
	 */
	public static String curWeiboName = "";
	public static boolean blogPreview = false;
	private SharedPreferences sharedPreferences;
	private SubEntity subEntity;// 订阅
	private HomeService homeService;// 订阅
	private ResSubService ressubService;// 订阅

	private String infotype;
	private String from = ""; // 记录进入之前的界面
	/**
	 * is_ChannelOrResource is "c" or "r", chosen in prepareParams, and selects the getInfoList and
	 * GetInfo mode. keyInDb mirrors key. resType is copied from homeEntity when an item opens.
	 */
	public static String is_ChannelOrResource, keyInDb;
	public static int resType;

	private RelativeLayout top_class;
	private HomeEntity homeEntity;

	private WeiboService weiboservice;
	private InfoListService infoListService;
	/**
	 * First visible row, saved in onPause and restored in onResume; the content screen can also
	 * return it.
	 */
	private int position; // 记录返回listview位置

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keeps the root so findViewById can look up children after the activity is created.
		root = inflater.inflate(R.layout.infolist, null);
		return root;
	}

	/**
	 * The order matters: initView and prepareParams use the views found first, and ShowfirstView
	 * needs the resids and mode that prepareParams sets.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Refresh.homeKey = true;
		findViewById();
		initView();
		ShowfirstView();
	}

	@Override
	public void onResume() {
		super.onResume();
		infolistview.setSelection(position);
	}

	@Override
	public void onPause() {
		super.onPause();
		position = infolistview.getFirstVisiblePosition();
	}

	public void findViewById() {
		radioGroup = (RadioGroup) root.findViewById(R.id.radioGroup);
		top_class = (RelativeLayout) root.findViewById(R.id.liner);
		back = (Button) root.findViewById(R.id.back);
		back1 = (Button) root.findViewById(R.id.back1);
		changelanmu = (Button) root.findViewById(R.id.changelanmu);
		resourcesub = (Button) root.findViewById(R.id.btn_infolist_subres);
		infolistview = (PushRefreshListView) root.findViewById(R.id.infolist);
		title = (TextView) root.findViewById(R.id.title);
		wenzheng = (Button) root.findViewById(R.id.wenzheng);
		// The "Weimenhui" preferences supply weibotype and sendweibo in prepareParams and
		// weiboname when sharing.
		sharedPreferences = getActivity().getSharedPreferences("Weimenhui",
				Context.MODE_PRIVATE);
	}

	@SuppressLint("HandlerLeak")
	public void initView() {
		// A cache colour hint of 0 makes the scrolling cache transparent, so the list background
		// shows through while scrolling.
		infolistview.setCacheColorHint(0);
		infoArrayList = new ArrayList<InfoEntity>();
		// Created in initView, so the services' messages run on this thread and may touch the
		// views.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// HaveFoot takes the next-page flag of whichever source the current mode fetched
				// from: the weibo parser or InfoListService.
				if (msg.what == 456) {
					if ("weibo".equals(from) || blogPreview) {
						HaveFoot = ParserGuanFangWeibo.havenext;
					} else {
						HaveFoot = InfoListService.isNext;
					}
					// A pending refresh rereads stored data through ShowView. After a tab change
					// (change true), the footer is forced on even if the service reported no
					// further page.
					if (refresh) {
						infolistview.onRefreshComplete();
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
					// This message only stops the refresh indicator; the list is not reread.
					if (refresh) {
						infolistview.onRefreshComplete();
						refresh = false;
					}
				} else if (msg.what == 0) {
					// A late message can arrive after the fragment is detached, when getActivity
					// is null and a Toast cannot be made.
					if (null == getActivity()) {
						return;
					}
					Toast.makeText(getActivity(),
							getString(R.string.bad_net_warning), 0).show();
				}
				super.handleMessage(msg);
			}
		};
		// Must exist before prepareParams, which calls initRadioGroup and getResidsByChannelId on
		// it.
		infoListService = new InfoListService(handler);
		// The footer has to exist before ShowfirstView, because refresh() adds and removes it.
		preFootView();
		prepareParams(); // 初始化资源相关参数
		weiboservice = new WeiboService(handler);
		if (homeEntity != null) {
			title.setText(homeEntity.getVc_name());
		}

		// For subscription and blog preview, back gets its own drawable. The if/else below
		// replaces this click listener unless from is "home1".
		if ("res_sub".equals(from) || blogPreview) {
			back.setBackgroundResource(R.drawable.style_article_back);
			back.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}

		// "home1" hides the normal back button and finishes the activity through the second one.
		if ("home1".equals(from)) {
			back.setVisibility(View.GONE);
			back1.setVisibility(View.VISIBLE);
			back1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		} else {
			back.setOnClickListener(new JmportalOnClickListener("backfinsh",
					getActivity(), null));
		}
		changelanmu.setOnClickListener(changelanmuListener);
		infolistview.setOnItemClickListener(infolistitemcClickListener);
		infolistview.setonRefreshListener(onpullRefreshListener); // 刷新监听

		// 传入微名称 及 类型
		Bundle bundle = new Bundle();
		bundle.putInt("weibotype", weibotype);
		// 分享监听
		wenzheng.setOnClickListener(blogwenzhengListener);

		// Switching tabs restarts paging at page 1 and picks new resource ids. Outside
		// "weiboChannel", the "all" button takes every resource of the channel; any other button
		// takes the ids in its tag.
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						HaveFoot = true;
						// clearCheck in onActivityResult fires this with -1, which is ignored so
						// that no load starts before a button is checked again.
						if (checkedId != -1) {
							count = 1;
							nowpage = 1;
							RadioButton redRadioButton = (RadioButton) group
									.findViewById(checkedId);
							if (checkedId == R.id.all
									&& !"weiboChannel".equals(from)) {
								resids = infoListService.getResidsByChannelId(Channelid);
							} else {
								resids = (String) redRadioButton.getTag();
								Infolist.curWeiboName = redRadioButton.getText().toString();
								infotype = infoListService.getInfoType(resids);
							}
							// The stored first page is appended and shown at once; ShowfirstView
							// then replaces the list with a fresh read and starts a fetch.
							infomoreArrayList = infoListService.getInfoList(resids, 0, count,"c");
							infoArrayList.addAll(infomoreArrayList);
							infoadapter.notifyDataSetChanged();
							infolistview.removeFooterView(footView);
							if (infomoreArrayList.size() > 0) {
								moreTv.setVisibility(View.VISIBLE);
								morePro.setVisibility(View.GONE);
								// Marks the tab switch so the Handler keeps the footer after the
								// refresh; clicking an item or the footer clears it.
								change = true;
								// Builds a new footer, because the old one was just removed from
								// the list.
								preFootView();
							}
							more = false;
							isclick_more = false;
							ShowfirstView();
						}
					}
				});
	}

	/**
	 * Reads the saved weibo name from preferences, then opens the share dialog.
	 */
	private OnClickListener blogwenzhengListener = new OnClickListener() {
		public void onClick(View arg0) {
			SharedPreferences sharedPreferences = getActivity()
					.getSharedPreferences("Weimenhui", Context.MODE_PRIVATE);
			weiboname = sharedPreferences.getString("weiboname", "");
			showShare(false, null);
		}
	};
	/**
	 * Builds a OnekeyShare from one entry. The link comes from GetRequestUrl using the entry id
	 * and title URL, and the text is the subtitle followed by that link. The image is the entry
	 * picture's local path and network URL, or default.png under SYSTEM_ARTICLEPATH.
	 */
	private void showShare(boolean silent, String platform) {

		// position is the first visible row saved in onPause or returned from the content screen,
		// not a tapped row.
		InfoEntity information = infoArrayList.get(position);
		String titleURL = GetRequestUrl.getInstance().getWeixinUrl(information.getI_id(), information.getVc_infotitleurl());
		final OnekeyShare oks = new OnekeyShare();
	      // 通知栏标题
        oks.setNotification(R.drawable.logo, getActivity().getString(R.string.app_name));
        // 地址
	        oks.setAddress("");
	       // 标题
        oks.setTitle(information.getVc_infotitle());
        // 标题的网络链接
	       oks.setTitleUrl(titleURL);
        // 文本
	        oks.setText(information.getVc_infosubtext()+titleURL);
        // 分享的图片
	        if(information.getVc_infopic() != null && !"".equals(information.getVc_infopic())){
        	oks.setImagePath(new Homemethod().getPicPath(information
        			.getVc_infopic(), String.valueOf(information.getI_inforesourceid()), information.getI_id()));
        	oks.setImageUrl(new Homemethod().getNetPicPath(information.getVc_infopic()));
	        }else{
		
		String imagePath = Constants.SYSTEM_ARTICLEPATH + "/" + "default.png";
		oks.setImagePath(imagePath);
	        }
	        
        // 微信分享链接
		oks.setUrl(titleURL);

        // 是否直接分享(true则直接分享)
		oks.setSilent(silent);

        // 指定分享平台，和slient一起使用可以直接分享到指定的平台
        if (platform != null) {
		oks.setPlatform(platform);
        }

        // 执行图文分享
        oks.show(getActivity());
    }
	/**
	 * Opens ChannelOrder with request code 5. onActivityResult rebuilds the tabs and the title
	 * when it returns RESULT_OK.
	 */
	private OnClickListener changelanmuListener = new OnClickListener() {
		public void onClick(View arg0) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), ChannelOrder.class);
			intent.putExtra("channelId", Channelid);
			intent.putExtra("from", "home");
			intent.putExtra("channelType", homeEntity.getChannelType());
			intent.putExtra("channelName", title.getText());
			startActivityForResult(intent, 5);
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	};

	/**
	 * Pull refresh always starts again from page 1.
	 */
	private PushRefreshListView.OnRefreshListener onpullRefreshListener = new PushRefreshListView.OnRefreshListener() {
		public void onRefresh() {
			nowpage = 1;
			count = 1;
			RefreshView();
		}
	};

	/**
	 * The code treats position - 1 as the list index, so the row after the last entry is the
	 * footer. For example, with 10 entries, position 11 loads more instead of opening content.
	 */
	private AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			if (infoArrayList.size() == position - 1) {
				moreTv.setVisibility(View.GONE);
				morePro.setVisibility(View.VISIBLE);
				clickMore();
			} else {
				Intent intent = new Intent();
				// The whole list goes to Content with the index and paging state; onActivityResult
				// takes back a result of 33 under request code 3.
				intent.putExtra("infolist", infoArrayList);
				intent.putExtra("positon", position - 1);
				intent.putExtra("count", count);
				intent.putExtra("weibotype", weibotype);
				intent.putExtra("resids", resids);
				intent.putExtra("infotype", homeEntity.getInfotype());
				resType = homeEntity.getRestype();
				// The content screen receives "weibo", "weiboChannel" or "other" as its source.
				if ("weibo".equals(from) || blogPreview) {
					intent.putExtra("from", "weibo");
				} else if ("weiboChannel".equals(from)) {
					intent.putExtra("from", "weiboChannel");
				} else {
					intent.putExtra("from", "other");
				}
				intent.setClass(getActivity(), Content.class);
				startActivityForResult(intent, 3);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
			change = false;
		}
	};

	/**
	 * Reads stored page nowpage, builds a fresh adapter through refresh(), then, when online,
	 * fetches page count (1) and sets refresh so the Handler reloads through ShowView. If the mode
	 * is neither "r" nor "c", the previous list is kept.
	 */
	private void ShowfirstView() {
		count = 1;
		// 初始化
		if ("r".equals(is_ChannelOrResource)) {
			infotype = infoListService.getInfoType(resids);
			System.out.println("infotype=====>" + infotype);
			infoArrayList = infoListService.getInfoList(resids, 0, nowpage, "r");
		} else if ("c".equals(is_ChannelOrResource)) {
			infoArrayList = infoListService.getInfoList(resids, 0, nowpage, "c");
		}
		// Only resource mode keeps a key and topId; channel mode sends empty strings.
		if (infoArrayList.size() > 0 && "r".equals(is_ChannelOrResource)) {
			key = infoArrayList.get(0).getKey();
			keyInDb = key;
			topId = infoArrayList.get(0).getTopId();
		} else {
			key = "";
			topId = "";
		}
		refresh();
		infolistview.GoShuaXin();
		// 可能首次加载不能连接网络
		if (!NetStateUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(),
					getString(R.string.bad_net_warning), 0).show();
			infolistview.onRefreshComplete();
		} else {
			if ("weibo".equals(from) || blogPreview) {// 微信息、主页博客那里进入的
				// Weibo sources fetch through WeiboService with the current weibotype and resource
				// ids.
				weiboservice.new GetWeibo("", "" , "", nowpage, 0, weibotype, resids).execute();
			} else {
				if (from.equals("weiboChannel")) {
					weiboservice.new GetWeibo("", "", "", nowpage, 0, weibotype, resids)
						.execute();
				} else {
					if ("r".equals(is_ChannelOrResource)) {
						infoListService.new GetInfo(resids, "", "",
								key, topId, 0, count, "r").execute();
					} else if ("c".equals(is_ChannelOrResource)) {
						infoListService.new GetInfo(resids, "", "", key, topId, 0,
								count, "c").execute();
					}
				}
			}
			refresh = true;
		}
	}

	/**
	 * Wraps infoArrayList in a new adapter. The footer is added before setAdapter, which older
	 * list views require before footers can be added later, and is removed again at once. It is
	 * re-added only when the list has entries, and the saved row is restored only if it lies
	 * inside the list.
	 */
	private void refresh() {
		int listSize = infoArrayList.size();
		infoadapter = new InfolistItemAdapter(infoArrayList,
				getActivity(), from, weibotype, infotype);
		infolistview.addFooterView(footView);
		infolistview.setAdapter(infoadapter);
		infolistview.removeFooterView(footView);
		if (listSize > 0) {
			moreTv.setVisibility(View.VISIBLE);
			morePro.setVisibility(View.GONE);
			infolistview.addFooterView(footView);
		}
		if (position < listSize) {
			infolistview.setSelection(position);
		}
	}

	/**
	 * Reloads page nowpage into the existing list after a refresh fetch. The footer appears only
	 * when HaveFoot is true and entries exist, so with HaveFoot false even 20 entries show no
	 * footer. If the list is still empty, another fetch starts without key or topId.
	 */
	private void ShowView() {
		infoArrayList.clear();
		if ("r".equals(is_ChannelOrResource)) {
			infomoreArrayList = infoListService.getInfoList(resids, 0, nowpage,
					"r");
		} else if ("c".equals(is_ChannelOrResource)) {
			infomoreArrayList = infoListService.getInfoList(resids, 0, nowpage,
					"c");
		}
		if (infomoreArrayList.size() > 0 && "r".equals(is_ChannelOrResource)) {
			key = infomoreArrayList.get(0).getKey();
			keyInDb = key;
			topId = infomoreArrayList.get(0).getTopId();
		} else {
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
		}

		// The network check uses HomeActivity.context rather than this fragment's activity.
		if (!NetStateUtil.isNetworkAvailable(HomeActivity.context)) {
			Toast.makeText(getActivity(),
					getString(R.string.bad_net_warning), 0).show();
			infolistview.onRefreshComplete();
		}

		if (infoArrayList.size() <= 0) {
			if ("weibo".equals(from) || blogPreview) {
				// In weibo mode this retry sends homeEntity's id instead of resids.
				weiboservice.new GetWeibo("", "" , "", nowpage, 0, weibotype, String.valueOf(homeEntity.getI_id()))
							.execute();
			} else {
				if (from.equals("weiboChannel")) {
					weiboservice.new GetWeibo("", "","", nowpage, 0, weibotype, resids)
							.execute();
				} else {
					if ("r".equals(is_ChannelOrResource)) {
						infoListService.new GetInfo(resids, "", "", "", "", 0,
								count, "r").execute();
					} else if ("c".equals(is_ChannelOrResource)) {
						infoListService.new GetInfo(resids, "", "", "", "", 0,
								count, "c").execute();
					}
				}
			}
		}
	}

	/**
	 * Appends stored page count, which clickMore has already raised; the first click reads page 2.
	 */
	private void ShowmoreView() {
		if ("r".equals(is_ChannelOrResource)) {
			infomoreArrayList = infoListService.getInfoList(resids,0, count,"r");
		} else if ("c".equals(is_ChannelOrResource)) {
			infomoreArrayList = infoListService.getInfoList(resids,0, count,"c");
		}
		if (infomoreArrayList.size() > 0 && "r".equals(is_ChannelOrResource)) {
			key = infomoreArrayList.get(0).getKey();
			keyInDb = key;
			topId = infomoreArrayList.get(0).getTopId();
		} else {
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
			// clickMore disabled footer clicks while the fetch ran; they are enabled again here.
			footView.setClickable(true);
		}
	}

	/**
	 * Inflates the footer with its progress bar and text. A click swaps the text for the progress
	 * bar, clears change and calls clickMore.
	 */
	private void preFootView() {
		footView = LayoutInflater.from(getActivity()).inflate(R.layout.footview,
				null);
		footView.setBackgroundResource(R.drawable.style_scx_click);
		morePro = (ProgressBar) footView
				.findViewById(R.id.foot_progressbarloading);
		moreTv = (TextView) footView.findViewById(R.id.footTV01);
		footView.setVisibility(View.VISIBLE);
		footView.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				moreTv.setVisibility(View.GONE);
				morePro.setVisibility(View.VISIBLE);
				change = false;
				clickMore();
			}
		});
	}

	/**
	 * Online with entries present, it sets more, raises count, disables the footer and fetches the
	 * page after the last entry: weibo sends its id and time, "r" its order id, key and topId, and
	 * "c" its info time. The Handler then calls ShowmoreView. With an empty list, nothing is
	 * fetched.
	 */
	private void clickMore() {
		if (NetStateUtil.isNetworkAvailable(getActivity())) {
			int listSize = infoArrayList.size();
			if (listSize != 0) {
				more = true;
				isclick_more = true;
				count++;
				footView.setClickable(false);
				if ("weibo".equals(from) || blogPreview) {
					weiboservice.new GetWeibo(
									"", String.valueOf(infoArrayList.get(listSize - 1).getI_id()),
							String.valueOf(infoArrayList.get(listSize - 1).getVc_infotime()),
									count, 0, weibotype, resids).execute();
				} else {
					if (from.equals("weiboChannel")) {
						weiboservice.new GetWeibo("",
										String.valueOf(infoArrayList.get(listSize - 1).getI_id()),
								String.valueOf(infoArrayList.get(listSize - 1).getVc_infotime()),
										count, 0, weibotype, resids).execute();
					} else {
						if ("r".equals(is_ChannelOrResource)) {
							infoListService.new GetInfo(resids, "",
									String.valueOf(infoArrayList.get(listSize - 1).getOrderid()),
									infoArrayList.get(listSize - 1).getKey(),
									infoArrayList.get(listSize - 1).getTopId(),
									0, count, "r").execute();
						} else if ("c".equals(is_ChannelOrResource)) {
							infoListService.new GetInfo(
									resids,
									"",
									String.valueOf(infoArrayList.get(listSize - 1).getVc_infotime()),
									"", "", 0, count, "c").execute();
						}
					}
				}
			}
		} else {
			// Offline, the next stored page is read directly; from count 1 it reads page 2. Found
			// entries are appended and the adapter is rebuilt at the current scroll row; otherwise
			// a warning shows and the footer is removed.
			nowpage++;
			count++;
			ArrayList<InfoEntity> tmpList = null;
			if ("r".equals(is_ChannelOrResource)) {
				tmpList = infoListService.getInfoList(resids, 0, count, "r");
			} else {
				if ("c".equals(is_ChannelOrResource)) {
					tmpList = infoListService.getInfoList(resids, 0, count, "c");
				}
			}
			if (tmpList != null && tmpList.size() != 0) {
				position = infolistview.getFirstVisiblePosition();
				infoArrayList.addAll(tmpList);
				refresh();
			} else {
				Toast.makeText(getActivity(),
						getString(R.string.bad_net_warning), 0).show();
				infolistview.removeFooterView(footView);
			}
		}
	}

	/**
	 * The arguments must hold a homeEntity, because it is read in every branch. The branches are
	 * checked in order: channel, then weibo or blog preview, then weiboChannel, then subscription,
	 * then plain resource.
	 */
	private void prepareParams() {
		Bundle bundle = getArguments();
		homeEntity = (HomeEntity) bundle.getSerializable("homeEntity");
		subEntity = (SubEntity) bundle.getSerializable("subEntity");
		mChannelId = bundle.getInt("mChannelId");
		String flagFrom = bundle.getString("flagFrom");
		from = bundle.getString("from");
		if ("blog".equals(flagFrom)) {
			blogPreview = true;
		}
		// Channel mode (flag "c" and channel type not 6) builds tabs from the channel, loads all
		// of its resource ids and sets from to "other".
		if ("c".equals(homeEntity.getVc_flag())
				&& homeEntity.getChannelType() != 6) {// c
			infoListService.initRadioGroup(radioGroup, getActivity(),
					homeEntity.getI_id());
			is_ChannelOrResource = "c";
			from = "other";
			Channelid = homeEntity.getI_id();
			resids = infoListService.getResidsByChannelId(Channelid);
		} else if (from != null && from.equals("weibo") || blogPreview) {
			if (from.equals("res_sub")) {
				isSubstatus();
			}
			top_class.setVisibility(View.GONE);
			int sendweibo = sharedPreferences.getInt("sendweibo", 0);
			// Resource type 6 uses weibotype 3; any other type uses the stored weibotype, 1 by
			// default.
			if (homeEntity.getRestype() == 6) {
				weibotype = 3;
			} else {
				weibotype = sharedPreferences
						.getInt("weibotype", 1);
				if (sendweibo == 1) {
					wenzheng.setVisibility(View.GONE);
				} else {
					wenzheng.setVisibility(View.GONE);
				}
			}
			resids = String.valueOf(homeEntity.getI_id());
			is_ChannelOrResource = "c";
		} else if (from != null && "weiboChannel".equals(from)) {
			// Builds weibo tabs for the channel and always uses weibotype 3.
			Channelid = homeEntity.getI_id();
			resids = infoListService.getResidByChannelId(Channelid);
			infoListService.initWeiboRadioGroup(radioGroup, getActivity(),
					Channelid);
			weibotype = 3;
			is_ChannelOrResource = "c";
		} else if ("res_sub".equals(from) || blogPreview) { // 订阅资源
			isSubstatus();
		} else {
			// Plain resource mode keeps "home1" so the second back button appears; any other
			// source becomes "other".
			is_ChannelOrResource = "r";
			if (!"home1".equals(from)) {
				from = "other";
			}
			resids = String.valueOf(homeEntity.getI_id());
			top_class.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the subscribe button in place of the top bar, with its icon taken from
	 * subEntity.isSub. A click flips the local flag and icon at once: unsubscribing calls delRes
	 * and shows a toast, while subscribing starts a ResSub task with mChannelId.
	 */
	private void isSubstatus() {
		homeService = new HomeService();
		ressubService = new ResSubService();
		resids = String.valueOf(homeEntity.getI_id());
		top_class.setVisibility(View.GONE);
		resourcesub.setVisibility(View.VISIBLE);
		if (subEntity.isSub) {
			resourcesub.setBackgroundResource(R.drawable.resourceunsub);
		} else {
			resourcesub.setBackgroundResource(R.drawable.resourcesub);
		}
		resourcesub.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (subEntity.isSub) {
					homeService.delRes(String.valueOf(subEntity.getResourceId()));
					subEntity.setSub(false);
					resourcesub.setBackgroundResource(R.drawable.resourcesub);
					Toast.makeText(getActivity(), "退订成功", 0).show();
				} else {
					ressubService.new ResSub(mChannelId, subEntity).execute();
					subEntity.setSub(true);
					resourcesub
							.setBackgroundResource(R.drawable.resourceunsub);
				}
			}
		});
	}

	/**
	 * Sets refresh before fetching, so the Handler answers with ShowView, and sends the key and
	 * topId from the latest read. Offline it clears refresh, redraws and warns.
	 */
	private void RefreshView() {
		refresh = true;
		isclick_more = false;
		if (NetStateUtil.isNetworkAvailable(getActivity())) {
			infolistview.GoShuaXin();
			if ("weibo".equals(from) || blogPreview) {
				weiboservice.new GetWeibo("", "", "",nowpage, 0, weibotype, resids).execute();
			} else {
				if (from.equals("weiboChannel")) {
					weiboservice.new GetWeibo("", "", "", nowpage, 0, weibotype, resids).execute();
				} else {
					if ("r".equals(is_ChannelOrResource)) {
						infoListService.new GetInfo(resids, "", "", key, topId, 0,
								count, "r").execute();
					} else if ("c".equals(is_ChannelOrResource)) {
						infoListService.new GetInfo(resids, "", "", key, topId, 0,
								count, "c").execute();
					}
				}
			}
		} else {
			refresh = false;
			infoadapter.notifyDataSetChanged();
			Toast.makeText(getActivity(),
					getString(R.string.bad_net_warning), 0).show();
		}
	}

	/**
	 * Set by a tab switch and cleared by an item or footer click; while it is true, the Handler
	 * keeps the footer after a refresh.
	 */
	private boolean change = false;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 5
				&& Activity.RESULT_OK == resultCode) {

			int selectId = radioGroup.getCheckedRadioButtonId(); // 记录之前选中的RadioButton
			Log.i("infolist", "selectId:"+selectId);
			if("weiboChannel".equals(from)) {
				infoListService.initWeiboRadioGroup(radioGroup, getActivity(), Channelid);
			} else if("c".equals(homeEntity.getVc_flag()) && homeEntity.getChannelType() != 6) { // c
				infoListService.initRadioGroup(radioGroup, getActivity(), homeEntity.getI_id());
			} 
			radioGroup.clearCheck();
			boolean flag = false;
			for(int i = 0; i < radioGroup.getChildCount(); i++) {
				if(radioGroup.getChildAt(i).getId() == selectId) {
					flag = true;
					break;
				}
			}
			if(flag) {
				if("weiboChannel".equals(from)) {
					((RadioButton)radioGroup.getChildAt(0)).setChecked(false);
				}
				radioGroup.check(selectId);
			} else {
				if(radioGroup.getChildCount() > 0) {
					radioGroup.check(radioGroup.getChildAt(0).getId());
				}
			}
			Log.i("infolist", "onActivityResult:"+radioGroup.getCheckedRadioButtonId());
			// A non-empty channel name from the order screen becomes the new title.
			if(data != null) {
				String channelName = data.getStringExtra("channelName");
				if(!TextUtils.isEmpty(channelName)) {
					title.setText(channelName);
				}
			}
		} else if(requestCode == 3 && resultCode == 33 && data != null) {
			if("readok".equals(data.getStringExtra("result"))) {
				ArrayList<InfoEntity> backList = (ArrayList<InfoEntity>) data.getSerializableExtra("infolist");
				count = data.getIntExtra("count", count);
				position = data.getIntExtra("position", 0);
				infoArrayList.clear();
				infoArrayList.addAll(backList);
				infolistview.setAdapter(infoadapter);
				infolistview.setSelection(position);
			}
		}
	}
}
