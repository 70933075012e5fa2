/*
 * Adapter for the scene-mode resource list, one row per ResourceEntity showing its name and an
 * icon loaded from its picture URL through the shared ImageLoader. The caller's list is held by
 * reference, and rows are inflated anew on each getView call.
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
import com.eldero.model.entity.ResourceEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 场景模式的资源列表：图标、名称、进入箭头，加载时显示进度
 */
public class SceneModelAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ResourceEntity> list;

	public SceneModelAdapter(Context context, ArrayList<ResourceEntity> list) {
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
		View view = LayoutInflater.from(context).inflate(R.layout.scenemodel_item, null);
		ResourceEntity entity = list.get(position);
		((TextView) view.findViewById(R.id.scenemodel_name)).setText(entity.getVc_resname());
		// Loading is asynchronous, so the row is returned before its icon appears.
		ImageLoader.getInstance().displayImage(entity.getVc_respic(), (ImageView) view.findViewById(R.id.scenemodel_item_img));
		return view;
	}
}
