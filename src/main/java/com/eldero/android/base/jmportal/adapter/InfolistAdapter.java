/*
 * Binds InfoEntity records to list rows in one of three layouts: a picture row with title,
 * subtitle and formatted time, a large first row with image and title, or a title-only row.
 * getItemViewType picks the layout from the adapter's type string, the position and whether the
 * entity has a picture URL. getView then inflates or reuses the matching layout and fills it.
 * Pictures go through loadPic, which starts a background save into a per-article folder when the
 * file is missing and displays the URL through Universal Image Loader with the options built in
 * the constructor.
 */
package com.eldero.android.base.jmportal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.service.SplashService;
import com.eldero.platform.utils.FileUtil;
import com.eldero.platform.utils.TimeConvert;
import com.eldero.util.Constants;
import com.eldero.util.FileUtils;
import com.eldero.util.InfoFitstImageLoader;
import com.eldero.util.InfoImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public class InfolistAdapter extends BaseAdapter {
	private ArrayList<InfoEntity> list;
	private Context context;
	private DisplayImageOptions options;
	private InfoImageLoader infopicDownLoad;
	private InfoFitstImageLoader infofistpicDownLoad;
	private Bitmap mDefaultBitmap;
	private String infotype;

	public InfolistAdapter(Context context, ArrayList<InfoEntity> infolist,
			String type) {
		this.list = infolist;
		this.context = context;
		this.infotype = type;
		infopicDownLoad = InfoImageLoader.getInstance();
		infofistpicDownLoad = InfoFitstImageLoader.getInstance();
		mDefaultBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.jmportal_default);
		// The display options cache decoded images in memory and on disk, and draw them with
		// corners rounded to a radius of 5 pixels.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5))
				.build();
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

	// item类型
	private int mTypePic = 0;
	private int mTypeFirst = 1;
	private int mTypeOnlyTitle = 2;

	/**
	 * Type "100" always gives the title-only layout. Otherwise, only position 0 with a non-empty
	 * picture URL gets the large first layout, and every other item gets the picture layout. For
	 * example, with type "5", position 0 with a URL gives 1, position 0 without one gives 0, and
	 * position 3 with a URL gives 0. The values 0, 1 and 2 match the cases in getView and stay
	 * below the 3 returned by getViewTypeCount, as ListView requires.
	 */
	@Override
	public int getItemViewType(int position) {

		int type;
		InfoEntity information = list.get(position);
		String imageUrl = information.getVc_infopic();
		if ("100".equals(infotype)) {
			type = mTypeOnlyTitle;
		} else {
			if (imageUrl != null && !"".equals(imageUrl)) {
				if (position == 0) {
					type = mTypeFirst;
				} else {
					type = mTypePic;
				}
			} else {
				type = mTypePic;
			}
		}
		return type;
	}

	// 返回item类型总数
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderPic viewHolderPic = null;
		ViewHolderFirst viewHolderFirst = null;
		ViewHolderOnlyTitle viewHolderOnlyTitle = null;
		// ListView only passes back a convertView created for the same view type, so the tag cast
		// in the else branch matches the holder class built for that type.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.infolist_item, null);
				viewHolderPic = new ViewHolderPic();
				viewHolderPic.titleTv = (TextView) convertView
						.findViewById(R.id.infolist_item_title);
				viewHolderPic.subtextTv = (TextView) convertView
						.findViewById(R.id.infolist_item_content);
				viewHolderPic.pubtimeTv = (TextView) convertView
						.findViewById(R.id.infolist_item_time);
				viewHolderPic.imageView = (ImageView) convertView
						.findViewById(R.id.infolist_item_image);
				convertView.setTag(viewHolderPic);
				break;
			case 1:
				viewHolderFirst = new ViewHolderFirst();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.infolist_item_first, null);
				viewHolderFirst.imagView = (ImageView) convertView
						.findViewById(R.id.infolist_item_first_img);
				viewHolderFirst.textView = (TextView) convertView
						.findViewById(R.id.infolist_item_first_text);
				convertView.setTag(viewHolderFirst);
				break;
			case 2:
				viewHolderOnlyTitle = new ViewHolderOnlyTitle();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.infolist_item_onlytitle, null);
				viewHolderOnlyTitle.imagView = (ImageView) convertView
						.findViewById(R.id.infolist_item_image);
				viewHolderOnlyTitle.textView = (TextView) convertView
						.findViewById(R.id.infolist_item_title);
				convertView.setTag(viewHolderOnlyTitle);
				break;
			}

		} else {
			switch (type) {
			case 0:
				viewHolderPic = (ViewHolderPic) convertView.getTag();
				break;
			case 1:
				viewHolderFirst = (ViewHolderFirst) convertView.getTag();
				break;
			case 2:
				viewHolderOnlyTitle = (ViewHolderOnlyTitle) convertView
						.getTag();
				break;
			}
		}
		InfoEntity information = list.get(position);
		String title = information.getVc_infotitle();
		String imageUrl = information.getVc_infopic();
		String subtext = information.getVc_infosubtext();
		// The time field must hold text that parses as a long, or parseLong throws
		// NumberFormatException; the parsed value is formatted by TimeConvert.formatDate below.
		Long time = Long.parseLong(information.getVc_infotime().toString());
		boolean isReaded = information.isB_isRead();
		// Pictures are saved in one folder per resource and article; for example, resource id 12
		// and article id 345 give SYSTEM_ARTICLEPATH + "/res12/info345".
		String imagePath = Constants.SYSTEM_ARTICLEPATH + "/res"
				+ information.getI_inforesourceid() + "/info"
				+ information.getI_id();

		switch (type) {
		case 0:
			viewHolderPic.titleTv.setText(title);
			viewHolderPic.titleTv.setTextSize(19);
			// Fake bold is applied only when the screen width stored by SplashService exceeds 480.
			if(SplashService.windowWidth > 480){
				viewHolderPic.titleTv.getPaint().setFakeBoldText(true);
			}
			
			viewHolderPic.subtextTv.setText(subtext);
			viewHolderPic.subtextTv.setTextSize(15);
			viewHolderPic.pubtimeTv.setText(TimeConvert.formatDate(time.longValue()));
			// Read items use the infolist_time color and unread ones use infolist_title_unread;
			// both branches set a color because the TextView may come from a recycled row in the
			// other state.
			if (isReaded) {
				viewHolderPic.titleTv.setTextColor(context.getResources().getColor(R.color.infolist_time));
			} else {
				viewHolderPic.titleTv.setTextColor(context.getResources().getColor(R.color.infolist_title_unread));
			}

			// An empty URL hides the image view; otherwise the view is made visible again, since a
			// recycled row may have hidden it.
			if (TextUtils.isEmpty(imageUrl)) {
				viewHolderPic.imageView.setVisibility(View.GONE);
			} else {
				viewHolderPic.imageView.setVisibility(View.VISIBLE);
				loadPic(imagePath, viewHolderPic.imageView, imageUrl);
			}
			break;
		case 1:
			viewHolderFirst.textView.setText(title);
			// The first layout is chosen only when the URL is non-empty, so this branch needs no
			// emptiness check.
			loadPic(imagePath, viewHolderFirst.imagView, imageUrl);
			break;
		case 2:
			viewHolderOnlyTitle.textView.setText(title);
			if (TextUtils.isEmpty(imageUrl)) {
				viewHolderOnlyTitle.imagView.setVisibility(View.GONE);
			} else {
				viewHolderOnlyTitle.imagView.setVisibility(View.VISIBLE);
				viewHolderOnlyTitle.imagView.setImageBitmap(mDefaultBitmap);
				loadPic(imagePath, viewHolderOnlyTitle.imagView, imageUrl);
			}
			break;
		}
		return convertView;
	}

	private void loadPic(final String imagePath, ImageView imgView,
			final String url) {
		// The local file is named FileUtils.changeUrltoPath(url) plus ".jpg" inside imagePath, and
		// the existence check avoids starting a save thread once the picture is on disk.
		File f = new File(imagePath, FileUtils.changeUrltoPath(url) + ".jpg");
		if (!f.exists()) {
			// The save runs on a new thread so the UI thread calling getView does not wait on it;
			// every row bound while the file is still missing starts its own thread.
			new Thread() {
				@Override
				public void run() {
					FileUtil.savePic(
							url,
							imagePath,
							FileUtils.changeUrltoPath(url) + ".jpg");
				}
			}.start();
		}
		// The placeholder is set before the display request so the view does not keep a recycled
		// row's picture. Universal Image Loader then loads from the URL itself, not from the file
		// saved above.
		imgView.setImageBitmap(mDefaultBitmap);
		ImageLoader.getInstance().displayImage(url, imgView, options);
	}

	/**
	 * Each holder keeps the child views found once at inflation, so getView can refill a recycled
	 * row without more findViewById calls; each holder is stored as the tag of its own layout
	 * type.
	 */
	private class ViewHolderPic {
		private ImageView imageView;
		private TextView titleTv;
		private TextView subtextTv;
		private TextView pubtimeTv;
	}

	private class ViewHolderFirst {
		private ImageView imagView;
		private TextView textView;
	}

	private class ViewHolderOnlyTitle {
		private ImageView imagView;
		private TextView textView;
	}

}
