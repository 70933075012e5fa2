/*
 * Lists info items for the HomeEntity passed in the "homeEntity" argument, with pull-to-refresh
 * and a footer that loads the next page. Each load reads cached items through
 * InfoListService.getInfoList and starts a GetInfo task with the handler built in initView. When
 * message 456 arrives, the list is reread and either replaced (refresh flag) or extended (more
 * flag). key and topId come from the first item read and go out with refresh requests.
 * onActivityCreated fixes the order: views, footer, arguments, then handler and service, then the
 * first display.
 */
package com.eldero.android.base.jmportal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.LBSContent;
import com.eldero.android.base.jmportal.adapter.LBSInfolistAdapter;
import com.eldero.android.base.jmportal.listener.JmportalOnClickListener;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.service.InfoListService;
import com.eldero.platform.component.view.PushRefreshListView;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.Refresh;

import java.util.ArrayList;

public class LBSInfolist extends Fragment {
	private View root;
	private ArrayList<InfoEntity> infoArrayList;
	private ArrayList<InfoEntity> infomoreArrayList;
	private LBSInfolistAdapter infoadapter;
	private HomeEntity homeEntity;
	private PushRefreshListView infolistview;
	private String resids, key, topId;
	private View footView;
	private ProgressBar morePro;
	private TextView moreTv;
	private InfoListService infoListService;
	/**
	 * Page number sent with GetInfo and used by ShowmoreView to read cached items. It is reset to
	 * 1 on every refresh, raised by clickMore, and may be replaced by the count LBSContent
	 * returns.
	 */
	private int count = 1;

	private int nowpage = 1;
	private Handler handler;
	/**
	 * Static, so it is shared by every instance. It is set while a refresh request is in flight
	 * and cleared when message 456 or 123 completes it.
	 */
	public static boolean refresh = false;

	private Button backBtn;
	private TextView title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.lbs_infolist, null);
		return root;
	}

	/**
	 * Static copy of key from the most recent read, kept alongside the instance field.
	 */
	public static String keyInDb;
	/**
	 * Set by clickMore so the next 456 message appends rather than replaces. refresh is checked
	 * first, so a pending refresh wins over it.
	 */
	private boolean more;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Refresh.homeKey =true;
		findViewById();
		preFootView();
		prepareParams();
		initView();
		ShowfirstView();
	}

	public void findViewById() {
		backBtn = (Button) root.findViewById(R.id.back);
		title = (TextView) root.findViewById(R.id.title);
		infolistview = (PushRefreshListView) root
				.findViewById(R.id.lbs_infolist);

	}

	@SuppressLint("HandlerLeak")
	public void initView() {
		infolistview.setCacheColorHint(0);
		infoArrayList = new ArrayList<InfoEntity>();

		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Message 456 rereads from the service, 123 only ends the pull animation, and 0
				// shows the network warning.
				if (msg.what == 456) {
					if (refresh) {
						infolistview.onRefreshComplete();
						ShowView();
						refresh = false;
					} else if (more) {
						ShowmoreView();
						more = false;
					}
				} else if (msg.what == 123) {
					if (refresh) {
						infolistview.onRefreshComplete();
						refresh = false;
					}
				} else if (msg.what == 0) {
					Toast.makeText(getActivity(),
							getString(R.string.bad_net_warning),
							Toast.LENGTH_SHORT).show();
				}
				super.handleMessage(msg);
			}
		};
		infoListService = new InfoListService(handler);
		// homeEntity is already filled here because prepareParams runs before initView.
		if (homeEntity != null)
			title.setText(homeEntity.getVc_name());
		backBtn.setOnClickListener(new JmportalOnClickListener("backfinsh",
				getActivity(), null));
		infolistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
						// The index used is position - 1, so the footer falls at position size +
						// 1. For example, with 10 items, tapping position 11 gives 11 - 1 == 10
						// and triggers load-more instead of opening an item.
						if (infoArrayList.size() == position - 1) {
							moreTv.setVisibility(View.GONE);
							morePro.setVisibility(View.VISIBLE);
							clickMore();
						} else {
							Intent intent = new Intent();
							// The whole list, the tapped index and the page count go to LBSContent
							// under request code 3; a "readok" result comes back through
							// onActivityResult.
							intent.putExtra("infolist", infoArrayList);
							intent.putExtra("positon", position - 1);
							intent.putExtra("count", count);
							intent.putExtra("resids", resids);
							intent.putExtra("from", "other");
							intent.setClass(getActivity(), LBSContent.class);
							startActivityForResult(intent, 3);
						}
					}
				});
		infolistview.setonRefreshListener(onpullRefreshListener);// 设置下拉刷新监听

	}

	private PushRefreshListView.OnRefreshListener onpullRefreshListener = new PushRefreshListView.OnRefreshListener() {
		public void onRefresh() {// 刷新监听
			RefreshView();
		}
	};

	private void prepareParams() {
		// The "homeEntity" argument must be present; its id, as a string, is the resource id for
		// every request.
		homeEntity = (HomeEntity) getArguments().getSerializable("homeEntity");
		resids = String.valueOf(homeEntity.getI_id());

	}

	private void ShowfirstView() {
		count = 1;
		// Cached items are shown right away. The GetInfo task started below fetches newer data,
		// and its 456 message makes ShowView reread the list.
		infoArrayList = infoListService.getInfoList(resids, 0, nowpage, "r");
		if (infoArrayList.size() > 0) {
			keyInDb = key = infoArrayList.get(0).getKey();
			topId = infoArrayList.get(0).getTopId();
		} else {
			key = "";
			topId = "";
		}
		infoadapter = new LBSInfolistAdapter(infoArrayList, getActivity());
		// On older Android versions a footer can only be added to a ListView before its adapter is
		// set. Adding and removing it once here lets it be added again later.
		infolistview.addFooterView(footView);
		infolistview.setAdapter(infoadapter);
		infolistview.removeFooterView(footView);
		// The footer appears only when the parser reports another page and the list is not empty.
		if (ParserInfoList.isNext && infoArrayList.size() > 0) {
			moreTv.setVisibility(View.VISIBLE);
			morePro.setVisibility(View.GONE);
			infolistview.addFooterView(footView);
		}
		infolistview.GoShuaXin();
		// Without a network the pull animation started by GoShuaXin is ended at once instead of
		// starting GetInfo.
		if (!NetStateUtil.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), getString(R.string.bad_net_warning),
					Toast.LENGTH_SHORT).show();
			infolistview.onRefreshComplete();
		} else {
			infoListService.new GetInfo(resids, "", "", key, topId,
					1, count, "r").execute();
		}
		refresh = true;
	}

	private void ShowView() {
		// The list is cleared and refilled rather than replaced, which keeps the same object that
		// was handed to the adapter.
		infoArrayList.clear();
		infomoreArrayList = infoListService
				.getInfoList(resids, 0, nowpage, "r");
		if (infomoreArrayList.size() > 0) {
			keyInDb = key = infomoreArrayList.get(0).getKey();
			topId = infomoreArrayList.get(0).getTopId();
		} else {
			key = "";
			topId = "";
		}
		infoArrayList.addAll(infomoreArrayList);
		infoadapter.notifyDataSetChanged();
		infolistview.removeFooterView(footView);
		if (ParserInfoList.isNext && infoArrayList.size() > 0) {
			moreTv.setVisibility(View.VISIBLE);
			morePro.setVisibility(View.GONE);
			infolistview.addFooterView(footView);

		}
	}

	/**
	 * 显示加载更多后的页面
	 **/
	private void ShowmoreView() {
		// Reads the page numbered count and appends it after the existing items; for example,
		// after a second load-more, count is 3 and page 3 is appended.
		infomoreArrayList = infoListService.getInfoList(resids, 0, count, "r");
		if (infomoreArrayList.size() > 0) {
			keyInDb = key = infomoreArrayList.get(0).getKey();
			topId = infomoreArrayList.get(0).getTopId();
		} else {
			key = "";
			topId = "";
		}
		infoArrayList.addAll(infomoreArrayList);
		infoadapter.notifyDataSetChanged();
		infolistview.removeFooterView(footView);
		if (ParserInfoList.isNext && infoArrayList.size() > 0) {
			moreTv.setVisibility(View.VISIBLE);
			morePro.setVisibility(View.GONE);
			infolistview.addFooterView(footView);
			// Re-enables the footer, which clickMore made unclickable while its request ran.
			footView.setClickable(true);
		} else {
			infolistview.removeFooterView(footView);
		}
	}

	private void preFootView() {
		footView = LayoutInflater.from(getActivity()).inflate(
				R.layout.footview, null);
		morePro = (ProgressBar) footView
				.findViewById(R.id.foot_progressbarloading);
		moreTv = (TextView) footView.findViewById(R.id.footTV01);
		footView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				moreTv.setVisibility(View.GONE);
				morePro.setVisibility(View.VISIBLE);
				clickMore();
			}
		});
	}

	/**
	 * Asks for the page after the last shown item: count goes up by one, and the last item's order
	 * id, key and topId mark where to continue. Footer clicks stay disabled until ShowmoreView
	 * turns them back on. It needs at least one item, which holds because the footer is added only
	 * to a non-empty list.
	 */
	private void clickMore() {
		if (NetStateUtil.isNetworkAvailable(getActivity())) {
			more = true;
			count++;
			footView.setClickable(false);
			int listSize = infoArrayList.size();
			infoListService
					.new GetInfo(resids, "",
					String.valueOf(infoArrayList.get(listSize - 1)
							.getOrderid()), infoArrayList.get(
					listSize - 1).getKey(), infoArrayList.get(
					listSize - 1).getTopId(), 1, count, "r").execute();
		} else {
			Toast.makeText(getActivity(), getString(R.string.bad_net_warning),
					Toast.LENGTH_SHORT).show();
			infolistview.removeFooterView(footView);
		}
	}

	/**
	 * A pull refresh starts over at page 1, sending the key and topId of the newest item. Without
	 * a network the flag is cleared immediately.
	 */
	private void RefreshView() {
		count = 1;
		refresh = true;
		if (NetStateUtil.isNetworkAvailable(getActivity())) {
			infolistview.GoShuaXin();
			infoListService.new GetInfo(resids, "", "", key, topId,
					1, count, "r").execute();
		} else {
			refresh = false;
			Toast.makeText(getActivity(), getString(R.string.bad_net_warning),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// Only a "readok" result replaces the list and page count with what LBSContent sent
			// back, then scrolls to the returned position, or to 0 when none is given.
			if ("readok".equals(data.getStringExtra("result"))) {
				@SuppressWarnings("unchecked")
				ArrayList<InfoEntity> backList = (ArrayList<InfoEntity>) data
						.getSerializableExtra("infolist");
				count = data.getIntExtra("count", count);
				int position = data.getIntExtra("position", 0);
				infoArrayList.clear();
				infoArrayList.addAll(backList);
				infoadapter.notifyDataSetChanged();
				infolistview.setSelection(position);
			}
		}

	}

}
