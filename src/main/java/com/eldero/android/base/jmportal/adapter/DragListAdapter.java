/*
 * Backs the subscription management list, where each row shows a name string and an unsubscribe
 * icon. Tapping the icon is refused when only one subscription remains; otherwise a confirmation
 * dialog opens. On confirmation, cancleSub deletes the subscription through HomeService and
 * removes the same position from both the entity list and the string list. The two lists must line
 * up by position.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
 *	@Description 我的订阅 订阅管理
 */
public class DragListAdapter extends ArrayAdapter<String>{

	/**
	 * Entities parallel to the display strings: the same index in both lists refers to one
	 * subscription.
	 */
	private ArrayList<HomeEntity> homeinfolist;
	private List<String> objects;
	
	public  DragListAdapter(Context context, List<String> objects,ArrayList<HomeEntity> homelist) {
		super(context, 0, objects);
		homeinfolist = homelist;
		this.objects=objects;
	}
	/**
	 * 我的订阅管理 订阅列表
	 * **/
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The recycled row is reused when one is given; the click listener is set on every bind,
		// so it captures the current position.
		View view = convertView;
		if( view == null ) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			view = inflater.inflate(R.layout.drag_list_item, null);
		}
		TextView tv = (TextView) view.findViewById(R.id.drag_list_item_text);
		ImageView tuidingView=(ImageView) view.findViewById(R.id.draglist_delete);
		
		/****点击弹出确认框，提示用户是否取消订阅****/
		tuidingView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The size is checked at click time, so the last remaining subscription can never
				// be removed.
				if (homeinfolist.size()==1) {
					Toast.makeText(getContext(), "不能全部退订", Toast.LENGTH_SHORT).show();
				}else {
					getTuidingDialog(homeinfolist.get(position), position);
				}
				
			}
		});
		tv.setText(getItem(position));
		return view;
	}
	
	/**
	 * Removes the same position from both lists to keep them aligned. objects is the list
	 * ArrayAdapter draws from, so notifyDataSetChanged redraws the list without the removed row.
	 */
	public void cancleSub(HomeEntity homeEntity,int position,ArrayList<HomeEntity> homelist) {
			HomeService homeservice=new HomeService();
			homeservice.delRes(String.valueOf(homeEntity.getI_id()));
			homelist.remove(position);
			objects.remove(position);
			notifyDataSetChanged();
			Toast.makeText(getContext(), "退订成功", Toast.LENGTH_SHORT).show();
	}
	
	public void  getTuidingDialog(final HomeEntity homeEntity,final int position){
		AlertDialog.Builder builder= new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getString(R.string.tuiding_title));
		builder.setMessage(new StringBuilder().append(getContext().getString(R.string.tuiding_message)).append(homeEntity.getVc_name()).append("?").toString());
		builder.setPositiveButton(getContext().getString(com.eldero.platform.android.R.string.sure), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				cancleSub(homeEntity, position,homeinfolist);
			}
		});
		builder.setNegativeButton(getContext().getString(R.string.cancle), null);
		builder.create().show();
	}

}
