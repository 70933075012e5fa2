/*
 * Adapter for the tip-off list that turns each RevelationListEntity into a row with its text,
 * place, time and review label, an image loaded through Universal Image Loader when a URL exists,
 * and a media marker when it has audio or video. Rows are built from scratch on each call.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.RevelationListEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 爆料列表：内容、图片、音视频标记、地点、审核状态、时间
 */
public class RevelationInfolistAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RevelationListEntity> list;

	public RevelationInfolistAdapter(Context context, ArrayList<RevelationListEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.revelation_infolist_item, null);
		RevelationListEntity entity = list.get(position);
		((TextView) view.findViewById(R.id.item_content)).setText(entity.getContent());
		((TextView) view.findViewById(R.id.item_location)).setText(entity.getLocation());
		((TextView) view.findViewById(R.id.item_time)).setText(entity.getTime());
		((TextView) view.findViewById(R.id.item_ischeck)).setText("1".equals(entity.getAudit()) ? "已审核" : "待审核");
		ImageView img = (ImageView) view.findViewById(R.id.item_img);
		if (TextUtils.isEmpty(entity.getImgUrl())) {
			img.setVisibility(View.GONE);
		} else {
			// The shared ImageLoader instance must be initialized before this adapter shows a row
			// with an image.
			ImageLoader.getInstance().displayImage(entity.getImgUrl(), img);
		}
		// Either an audio or a video URL is enough to show the marker.
		boolean media = !TextUtils.isEmpty(entity.getAudioUrl()) || !TextUtils.isEmpty(entity.getVideoUrl());
		view.findViewById(R.id.item_audio).setVisibility(media ? View.VISIBLE : View.GONE);
		return view;
	}
}
