/*
 * Adapter that shows each HuDongPlatformBuMenEntity's group name in the single TextView of a
 * leadermailbox_xuanzebumen_item row.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.HuDongPlatformBuMenEntity;

import java.util.ArrayList;

public class HuDongPlatformBuMenAdapter extends BaseAdapter{
	private ArrayList<HuDongPlatformBuMenEntity> buMenEntities;
	private Context context;
	public HuDongPlatformBuMenAdapter(Context context,ArrayList<HuDongPlatformBuMenEntity> buMenEntities){
		this.buMenEntities=buMenEntities;
		this.context=context;
	}
	@Override
	public int getCount() {
		return buMenEntities.size();
	}

	@Override
	public Object getItem(int position) {
		return buMenEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused, so no view holder
		// or tag is needed; item ids are simply list positions.
		View view=LayoutInflater.from(context).inflate(R.layout.leadermailbox_xuanzebumen_item, null);
		TextView groupName=(TextView) view.findViewById(R.id.num1);
		groupName.setText(buMenEntities.get(position).getGroupName());
		return view;
	}

}
