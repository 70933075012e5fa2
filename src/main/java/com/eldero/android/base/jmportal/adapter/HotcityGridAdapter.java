/*
 * Grid adapter for the hot-city picker: each cell shows the city name, and the location icon
 * appears only on the cell whose text is 自动定位.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;

import java.util.ArrayList;

/**
 * 热门城市网格，“自动定位”一项带定位图标
 */
public class HotcityGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> citys;

	public HotcityGridAdapter(Context context, ArrayList<String> citys) {
		this.context = context;
		this.citys = citys;
	}

	@Override
	public int getCount() {
		return citys.size();
	}

	@Override
	public Object getItem(int position) {
		return citys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call, so each cell's icon visibility is set afresh.
		View view = LayoutInflater.from(context).inflate(R.layout.hot_city_griditem, null);
		((TextView) view.findViewById(R.id.hot_city_name)).setText(citys.get(position));
		// Comparing against the literal means any other label, a null entry included, hides the
		// icon.
		view.findViewById(R.id.hot_city_img).setVisibility("自动定位".equals(citys.get(position)) ? View.VISIBLE : View.GONE);
		return view;
	}
}
