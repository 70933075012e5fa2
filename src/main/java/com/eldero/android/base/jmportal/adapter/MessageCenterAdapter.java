/*
 * Binds push messages to list rows, showing each message's title, source, formatted time and a
 * media-type icon. getView reuses a recycled row when the list supplies one. It reaches the row's
 * child views through a ViewHolder stored as the row's tag, so findViewById runs only when a row
 * is first inflated.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.PushListEntity;
import com.eldero.platform.utils.TimeConvert;

import java.util.ArrayList;

public class MessageCenterAdapter extends BaseAdapter {

	private ArrayList<PushListEntity> list;
	private Context context;

	public MessageCenterAdapter(Context context, ArrayList<PushListEntity> infolist) {
		this.list = infolist;
		this.context = context;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the row id, so an id follows the position rather than the
		// message if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no row is available to reuse, so a new row is inflated and its
		// holder is attached as the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.push_item_nopic, null);
			viewHolder = new ViewHolder();
			viewHolder.titleTv = (TextView) convertView.findViewById(R.id.infolist_item_title);
			viewHolder.pubtimeTv = (TextView) convertView.findViewById(R.id.infolist_item_time);
			viewHolder.type = (ImageView) convertView.findViewById(R.id.infolist_item_type);
			viewHolder.sourceTv = (TextView) convertView.findViewById(R.id.infolist_item_from);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		PushListEntity pushEntity = list.get(position);
		String title = pushEntity.getInfoTitle();
		// The stored time is parsed from its string form as a long before formatting; a value that
		// is not a plain integer throws NumberFormatException.
		Long time = Long.parseLong(pushEntity.getInfotime().toString());
		viewHolder.titleTv.setText(title);
		viewHolder.pubtimeTv.setText(TimeConvert.formatDate(time));
		viewHolder.sourceTv.setText(pushEntity.getSource());
		String type = pushEntity.getInfoType();
		// Type "1" hides the icon, while "2", "3" and "4" show the movie, music and picture
		// drawables; the type must not be null, because equals is called on it.
		if (type.equals("1")) {
			viewHolder.type.setVisibility(View.GONE);
		} else if (type.equals("2")) {
			viewHolder.type.setVisibility(View.VISIBLE);
			viewHolder.type.setImageDrawable(context.getResources().getDrawable(R.drawable.movie));
		} else if (type.equals("3")) {
			viewHolder.type.setVisibility(View.VISIBLE);
			viewHolder.type.setImageDrawable(context.getResources().getDrawable(R.drawable.music));
		} else if (type.equals("4")) {
			viewHolder.type.setVisibility(View.VISIBLE);
			viewHolder.type.setImageDrawable(context.getResources().getDrawable(R.drawable.pic));
		}
		return convertView;
	}

	class ViewHolder {
		TextView titleTv;
		TextView sourceTv;
		TextView pubtimeTv;
		TextView subtextTv;
		ImageView type;
	}
}
