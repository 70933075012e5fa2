/*
 * Adapter for the letter list, filling each row with the title, time and state strings of its
 * HuDongPlatformFileEntity exactly as stored, with no formatting. It keeps the caller's list, so
 * that list's order and contents decide the rows.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.HuDongPlatformFileEntity;

import java.util.ArrayList;

/**
 * 信件列表：标题、时间、办理状态
 */
public class HuDongPlatformFileListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HuDongPlatformFileEntity> fileList;

	public HuDongPlatformFileListAdapter(Context context, ArrayList<HuDongPlatformFileEntity> fileList) {
		this.context = context;
		this.fileList = fileList;
	}

	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public Object getItem(int position) {
		return fileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated without a parent on every call.
		View view = LayoutInflater.from(context).inflate(R.layout.leadermailbox_list_item, null);
		HuDongPlatformFileEntity file = fileList.get(position);
		((TextView) view.findViewById(R.id.maillist_item_title)).setText(file.getFileTitle());
		((TextView) view.findViewById(R.id.maillist_item_time)).setText(file.getFileTime());
		((TextView) view.findViewById(R.id.maillist_item_state)).setText(file.getFileState());
		return view;
	}
}
