/*
 * Drives the draggable list of home subscriptions. Each row shows the entity name read directly
 * from homeList, and only entities whose flag is not "c" get a visible delete icon. Tapping the
 * icon opens a confirmation dialog. Confirming makes cancleSub delete the resource through the
 * shared HomeService, drop that position from both homeList and the string list, and refresh the
 * list.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.service.HomeService;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 首页订阅 资源拖动list
 */
public class HomeDragListAdapter extends ArrayAdapter<String> {

	/**
	 * homeList and objects must stay index-aligned, because rows read names from homeList while
	 * ArrayAdapter counts rows from objects.
	 */
	private ArrayList<HomeEntity> homeList;
	private List<String> objects;
	private Context context;
	private HomeService homeService;

	public HomeDragListAdapter(Context context, List<String> Objects,
			ArrayList<HomeEntity> homeList, Handler handler) {
		super(context, 0, Objects);
		this.context = context;
		this.homeList = homeList;
		this.objects = Objects;
		homeService = new HomeService();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.home_drag_list_item, null);
		}
		TextView tv = (TextView) view.findViewById(R.id.draglist_item_text);
		ImageView img = (ImageView) view.findViewById(R.id.draglist_delete);
		tv.setText(homeList.get(position).getVc_name());
		// Items flagged "c" hide the icon with visibility 4 (INVISIBLE), which keeps its layout
		// space.
		if ("c".equals(homeList.get(position).getVc_flag())) {
			img.setVisibility(4);
		} else {
			img.setVisibility(View.VISIBLE);
			// The listener is set on every bind so it holds the current position.
			img.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getTuidingDialog(homeList.get(position), position);
				}
			});
		}
		return view;
	}

	public void getTuidingDialog(final HomeEntity homeEntity, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(R.string.tuiding_title));
		builder.setMessage(new StringBuilder().append(
				getContext().getString(R.string.tuiding_message)).append(
				homeEntity.getVc_name()).append("?").toString());
		builder.setPositiveButton(
				getContext().getString(com.eldero.platform.android.R.string.sure),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						cancleSub(homeEntity, position, homeList);
					}
				});
		builder.setNegativeButton(getContext().getString(R.string.cancle), null);
		builder.create().show();
	}

	/**
	 * Removes the position from the passed list and from objects. The dialog passes homeList, so
	 * the entity list and the string list stay aligned.
	 */
	public void cancleSub(HomeEntity homeEntity, int position,
			ArrayList<HomeEntity> homelist) {
		homeService.delRes(String.valueOf(homeEntity.getI_id()));
		homelist.remove(position);
		objects.remove(position);
		notifyDataSetChanged();
		Toast.makeText(getContext(), "退订成功", Toast.LENGTH_SHORT).show();
	}
}
