/*
 * Lists push categories with a toggle icon on each row, letting the user subscribe or unsubscribe
 * by tapping it. getView sets the icon from the entity's checked flag. The click listener persists
 * the change through MessageCenterSelectService, flips the flag on the entity held in the list and
 * swaps the icon, so later redraws read the new state.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.PushSortsEntity;
import com.eldero.model.service.MessageCenterSelectService;

import java.util.ArrayList;

public class MessageCenterSeclectAdapter extends BaseAdapter {
	private ArrayList<PushSortsEntity> reslist;
	private Activity ressubactivity;
	private MessageCenterSelectService pushsortservice;

	public MessageCenterSeclectAdapter(ArrayList<PushSortsEntity> colinfolist,
			Activity activity) {
		reslist = colinfolist;
		ressubactivity = activity;
		pushsortservice = new MessageCenterSelectService();
	}

	@Override
	public int getCount() {
		return reslist.size();
	}

	@Override
	public Object getItem(int position) {
		return reslist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused; the holder is
		// captured by the click listener below.
		View view = LayoutInflater.from(ressubactivity).inflate(
				R.layout.message_centerselect_item, null);
		final ViewHolderPic viewHolderPic = new ViewHolderPic();
		viewHolderPic.titleTv = (TextView) view
				.findViewById(R.id.reslist_item_resname);
		viewHolderPic.dingyueimage = (ImageView) view
				.findViewById(R.id.reslist_item_dingyue);
		view.setTag(viewHolderPic);
		final PushSortsEntity subEntity = reslist.get(position);
		viewHolderPic.titleTv.setText(subEntity.getName());
		// 0 is View.VISIBLE; the branch below may hide the icon again.
		viewHolderPic.dingyueimage.setVisibility(0);
		// A checked category whose getIsPublicSort is "1" hides the icon, so it cannot be tapped
		// to unsubscribe. A checked category of any other kind shows the open icon, and an
		// unchecked one shows the closed icon.
		if (subEntity.isChecked()) {
			if ("1".equals(subEntity.getIsPublicSort())) {
				viewHolderPic.dingyueimage.setVisibility(View.GONE);
			} else {
				viewHolderPic.dingyueimage.setVisibility(View.VISIBLE);
				viewHolderPic.dingyueimage
						.setImageResource(R.drawable.pushopen);
			}
		} else {
			viewHolderPic.dingyueimage.setImageResource(R.drawable.pushclose);
		}
		viewHolderPic.dingyueimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is read at tap time, not at bind time, so repeated taps alternate
				// between the two service calls.
				if (subEntity.isChecked()) {
					pushsortservice.updateSortNotChecked(ressubactivity,
							subEntity.getId());
					System.out.println("--true----》" + subEntity.getId());
					subEntity.setChecked(false);
					viewHolderPic.dingyueimage
							.setImageResource(R.drawable.pushclose);
				} else {
					pushsortservice.updateSortIsChecked(ressubactivity,
							subEntity.getId());
					System.out.println("--false----》" + subEntity.getId());
					subEntity.setChecked(true);
					viewHolderPic.dingyueimage
							.setImageResource(R.drawable.pushopen);
				}
			}
		});
		return view;
	}

	private class ViewHolderPic {
		private TextView titleTv;
		private ImageView dingyueimage;
	}

}
