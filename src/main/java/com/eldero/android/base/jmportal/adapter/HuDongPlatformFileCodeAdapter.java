/*
 * List adapter showing saved letter submissions, one row per HudongPlatformSubmitEntity with its
 * transaction number and query code. The adapter holds the caller's list itself, so changes to it
 * show after notifyDataSetChanged.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.HudongPlatformSubmitEntity;

import java.util.ArrayList;

/**
 * 已保存的信件编号和查询码列表
 */
public class HuDongPlatformFileCodeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HudongPlatformSubmitEntity> codeList;

	public HuDongPlatformFileCodeAdapter(Context context, ArrayList<HudongPlatformSubmitEntity> codeList) {
		this.context = context;
		this.codeList = codeList;
	}

	@Override
	public int getCount() {
		return codeList.size();
	}

	@Override
	public Object getItem(int position) {
		return codeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each row is inflated fresh rather than taken from convertView, so no text from another
		// row carries over.
		View view = LayoutInflater.from(context).inflate(R.layout.leadermailbox_file_code, null);
		((TextView) view.findViewById(R.id.transactno)).setText(codeList.get(position).getSubmitTransactno());
		((TextView) view.findViewById(R.id.querycode)).setText(codeList.get(position).getSubmitQuerycode());
		return view;
	}
}
