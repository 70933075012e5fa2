/*
 * Shows a list of InfoEntity items for the resource id "2561" through an AboutAdapter. initView
 * shows a blocking progress dialog, starts the service's GetInfo task, and immediately fills the
 * list from what getInfoList already returns. The handler then refills the list when message 456
 * arrives, or shows a network warning on message 0. Tapping a row opens Content with the whole
 * list and the row position. A returned "readok" result replaces the list contents and scrolls
 * back to the returned position. key and topId come from the first item, and key is also published
 * in the static keyInDb.
 */
package com.eldero.custom.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.activity.Content;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.custom.adapter.AboutAdapter;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.service.InfoListService;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class AboutFragment extends Fragment {

	private View root;
	private ProgressDialog dialog;
	private String key;
	public static String keyInDb;
	private String topId;
	public ListView list;
	/**
	 * Every service call and the Content intent use these values: page 1, count 1.
	 */
	private String resids = "2561";
	private int nowpage = 1;
	private int count = 1;
	private String infotype;
	private AboutAdapter infoadapter;
	private ArrayList<InfoEntity> infoArrayList = new ArrayList<InfoEntity>();
	private int position;
	private InfoListService infoListService;
	private Handler handler;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Views are looked up later in onActivityCreated, from this root.
		root = inflater.inflate(R.layout.about, null);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		findViewById();
		initView();
	}

	private void findViewById() {
		list = (ListView) root.findViewById(R.id.list);
	}

	private void initView() {
		dialog = new ProgressDialog(getActivity());
		dialog.setMessage("请稍等...");
		dialog.setCancelable(false);
		list.setOnItemClickListener(infolistitemcClickListener);
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// Both branches dismiss the dialog; any other message code leaves it showing.
				if (msg.what == 456) {
					dialog.dismiss();
					infotype = infoListService.getInfoType(resids);
					infoArrayList = infoListService.getInfoList(resids, 0,
							nowpage, "r");
					// With an empty list, key and topId become empty strings and keyInDb keeps its
					// previous value.
					if (infoArrayList.size() > 0) {
						key = infoArrayList.get(0).getKey();
						AboutFragment.keyInDb = key;
						topId = infoArrayList.get(0).getTopId();
					} else {
						key = "";
						topId = "";
					}
					infoadapter = new AboutAdapter(infoArrayList, getActivity(),
							"other", 0, infotype);
					System.out.println("infoArrayList.size()===()>"
							+ infoArrayList.size());
					list.setAdapter(infoadapter);
				} else if (msg.what == 0) {
					dialog.dismiss();
					// The toast needs an attached activity; a message arriving after detach only
					// dismisses the dialog.
					if (AboutFragment.this.getActivity() != null) {
						Toast.makeText(getActivity(),
								getString(R.string.bad_net_warning),
								Toast.LENGTH_SHORT).show();
					}
				}
				super.handleMessage(msg);
			}
		};
		// The dialog is shown before the task starts, because only the handler dismisses it.
		dialog.show();
		infoListService = new InfoListService(handler);
		infoListService.new GetInfo(resids, "", "", "", "", 0, count, "r").execute();
		// The list is filled right away from the service, so rows can appear before the task
		// reports back.
		infotype = infoListService.getInfoType(resids);
		infoArrayList = infoListService.getInfoList(resids, 0, nowpage, "r");
		if (infoArrayList.size() > 0) {
			key = infoArrayList.get(0).getKey();
			AboutFragment.keyInDb = key;
			topId = infoArrayList.get(0).getTopId();
		} else {
			key = "";
			topId = "";
		}
		infoadapter = new AboutAdapter(infoArrayList, getActivity(), "other", 0,
				infotype);
		list.setAdapter(infoadapter);
	}
	
	private AdapterView.OnItemClickListener infolistitemcClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.putExtra("infolist", infoArrayList);
			intent.putExtra("positon", position);
			intent.putExtra("count", count);
			intent.putExtra("weibotype", 0);
			intent.putExtra("resids", resids);
			intent.putExtra("infotype", infotype);
			intent.putExtra("from", "other");
			intent.setClass(AboutFragment.this.getActivity(), Content.class);
			// Request code 3. onActivityResult does not check it and relies on the "result" extra
			// instead.
			startActivityForResult(intent, 3);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null
				&& "readok".equals(data.getStringExtra("result"))) {
			ArrayList<InfoEntity> backList = (ArrayList<InfoEntity>) data.getSerializableExtra("infolist");
			count = data.getIntExtra("count", count);
			position = data.getIntExtra("position", 0);
			infoArrayList.clear();
			infoArrayList.addAll(backList);
			// Setting the adapter again rebinds every row before the selection is scrolled into
			// view.
			list.setAdapter(infoadapter);
			list.setSelection(position);
		}
	}
}
