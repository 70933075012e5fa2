/*
 * Adapter for site-wide search results, binding each SearchEntity's title, description and
 * publication date to a mainsearch_item row. It inflates through the activity's own layout
 * inflater and reads the caller's list directly, so the list should not change without
 * notifyDataSetChanged.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.SearchEntity;

import java.util.ArrayList;

/**
 * 全站搜索结果列表：标题、摘要、发布时间
 */
public class MainSearchAdapter extends BaseAdapter {
	private ArrayList<SearchEntity> searchList;
	private Activity activity;

	public MainSearchAdapter(ArrayList<SearchEntity> searchList, Activity activity) {
		this.searchList = searchList;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return searchList.size();
	}

	@Override
	public Object getItem(int position) {
		return searchList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call; convertView is not reused.
		View view = activity.getLayoutInflater().inflate(R.layout.mainsearch_item, null);
		SearchEntity entity = searchList.get(position);
		((TextView) view.findViewById(R.id.listitem_title)).setText(entity.getTitle());
		((TextView) view.findViewById(R.id.listitem_subtext)).setText(entity.getDescription());
		((TextView) view.findViewById(R.id.listitem_pubtime)).setText(entity.getPubDate());
		return view;
	}
}
