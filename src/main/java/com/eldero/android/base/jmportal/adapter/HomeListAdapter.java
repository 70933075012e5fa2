/*
 * Binds a list of HomeEntity items to home_list_item rows, showing each item's name, a trial logo
 * and a picture. getView reuses a recycled row through the ViewHolder kept in its tag. It fetches
 * the picture through the shared InfoImageLoader, using a cache path built from the picture URL.
 * It then hands the row and the item id to the MenuFragment given at construction. getCount and
 * getItem read the passed-in list directly, so later changes to that list are seen by the adapter.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.base.jmportal.fragment.MenuFragment;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.HomeEntity;
import com.eldero.util.Constants;
import com.eldero.util.InfoImageLoader;

import java.util.ArrayList;

public class HomeListAdapter extends BaseAdapter {

	private InfoImageLoader infoImageLoader;
	private MenuFragment menuFragment;
	private Bitmap mDefaultBitmap;
	private Context context;
	private ArrayList<HomeEntity> homeList;
	private int selectedPosition;

	public HomeListAdapter(MenuFragment MenuFragment,
			ArrayList<HomeEntity> homeList, Context context) {
		this.homeList = homeList;
		this.context = context;
		this.menuFragment = MenuFragment;
		infoImageLoader = InfoImageLoader.getInstance();
		// The placeholder is decoded once here and reused for every row whose picture is not
		// available, instead of being decoded on each getView call.
		mDefaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.jmportal_default);
	}

	@Override
	public int getCount() {
		return homeList.size();
	}

	@Override
	public Object getItem(int position) {
		return homeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no recycled row is available, so one is inflated, its child
		// views are looked up once and kept in a ViewHolder stored as the tag. A recycled row
		// skips the lookups by reading that tag back, but its name text must still be reset for
		// the new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.lis = (RelativeLayout) convertView.findViewById(R.id.lis);
			viewHolder.home_arrow = (ImageView) convertView
					.findViewById(R.id.img_home_arrow);
			viewHolder.home_resPic = (ImageView) convertView
					.findViewById(R.id.img_home_item);
			viewHolder.home_try = (ImageView) convertView
					.findViewById(R.id.home_try_logo);
			viewHolder.home_resName = (TextView) convertView
					.findViewById(R.id.text_home_item);
			viewHolder.home_resName.setText(homeList.get(position).getVc_name());
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			viewHolder.home_resName.setText(homeList.get(position).getVc_name());
		}

		/** 是否试用标记*/
		if ("try".equals(homeList.get(position).getIsTry())) {
			// Only the exact string "try" shows the trial logo, and any other value, including
			// null, hides it; GONE is set explicitly because a recycled row may still show the
			// logo.
			viewHolder.home_try.setVisibility(View.VISIBLE);
		} else {
			viewHolder.home_try.setVisibility(View.GONE);
		}
		
		String imgurl = homeList.get(position).getVc_pic();
		// The cache file name is the String.hashCode of the picture URL, so equal URLs share one
		// file; the hash can be negative, giving a name such as "-1234", and a null picture URL
		// throws NullPointerException here.
		String imagePath = Constants.SYSTEM_HOMEPICPAHT + "/"
				+ homeList.get(position).getVc_pic().hashCode();
		// The returned bitmap is used immediately below, while the callback sets whatever image it
		// later receives on the view passed to it, or the placeholder when that image is null.
		Bitmap bitmap = infoImageLoader.loadBitmap(imagePath, imgurl,
				viewHolder.home_resPic, new InfoImageLoader.ImageCallback() {

					@Override
					public void imageLoaded(Bitmap imagebm, String imageUrl,
                             ImageView view) {

						if (imagebm != null) {
							view.setImageBitmap(imagebm);
						} else {
							view.setImageBitmap(mDefaultBitmap);
						}
					}
				});
		// An image is set in both branches because without the placeholder a reused ImageView
		// would keep the previous item's picture.
		if (bitmap != null) {
			viewHolder.home_resPic.setImageBitmap(bitmap);
		} else {
			viewHolder.home_resPic.setImageBitmap(mDefaultBitmap);
		}
		//判断是否播放器
		menuFragment.showPlayStateIcon(convertView,homeList.get(position).getI_id());

		return convertView;
	}

	static class ViewHolder {
		private RelativeLayout lis;
		private ImageView home_resPic;
		private ImageView home_arrow;
		private ImageView home_try;
		private TextView home_resName;

	}

}
