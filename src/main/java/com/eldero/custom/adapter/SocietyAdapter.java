/*
 * Binds a list of InfoEntity items to list rows that each show a title, a subtext and a picture.
 * Rows are inflated from the about_item layout, and their views are cached in a ViewHolderPic
 * stored as the row's tag. Each row picture goes through loadPic, which saves the image to disk on
 * a background thread when no copy exists and displays it through Universal Image Loader. For the
 * "weibo" and "weiboChannel" sources, or when Infolist.blogPreview is set, the adapter also keeps
 * a header bitmap in headBm, taken from the first item's headUrl. initHeadBm reloads headBm on
 * construction and after every data-set notification. position1 is written by getView and read
 * later by the asynchronous image callback.
 */
package com.eldero.custom.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.fragment.Infolist;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.utils.FileUtil;
import com.eldero.platform.utils.PicUtil;
import com.eldero.platform.utils.TimeConvert;
import com.eldero.util.Constants;
import com.eldero.util.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public class SocietyAdapter extends BaseAdapter {

	private ArrayList<InfoEntity> list;
	private Activity infoactivity;
	private String infofrom;
	private int infoweibotype;
	private String infotype;

	/**
	 * Decodes the default drawable and builds display options with memory and disk caching and
	 * 5-pixel rounded corners, before any row is bound.
	 */
	public SocietyAdapter(ArrayList<InfoEntity> infolist, Activity activity,
			String from, int weibotype, String infotype) {
		list = infolist;
		infoactivity = activity;
		infofrom = from;
		infoweibotype = weibotype;
		this.infotype = infotype;
		mDefaultBitmap = BitmapFactory.decodeResource(
				infoactivity.getResources(), R.drawable.jmportal_default);
		 options = new DisplayImageOptions.Builder()
		 .cacheInMemory(true)
		 .cacheOnDisc(true)
		 .displayer(new RoundedBitmapDisplayer(5)).build();
		if (infofrom.equals("weibo") || infofrom.equals("weiboChannel")
				|| Infolist.blogPreview) {
			initHeadBm();
		}
	}

	/**
	 * Rebuilds headBm after notifying, so the header follows whichever item is first in the list
	 * at that moment.
	 */
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (infofrom.equals("weibo") || infofrom.equals("weiboChannel")
				|| Infolist.blogPreview) {
			initHeadBm();
		}
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
		if (infofrom.equals("weibo") || infofrom.equals("weiboChannel")
				|| Infolist.blogPreview) {
			initHeadBm();
		}
	}

	/**
	 * The cache file name is SYSTEM_ARTICLEPATH + "/res" + the hashCode of headUrl, so a hash of
	 * -12 gives ".../res-12". If that file cannot be decoded, the default drawable is shown
	 * meanwhile and a network load is started. An empty list or an empty headUrl falls straight to
	 * the default drawable.
	 */
	private void initHeadBm() {
		if (list.size() > 0
				&& !TextUtils.isEmpty(list.get(0).getHeadUrl() )) {
			String path = Constants.SYSTEM_ARTICLEPATH + "/res"
					+ list.get(0).headUrl.hashCode();
			headBm = BitmapFactory.decodeFile(path);
			if (headBm == null) {
				headBm = BitmapFactory.decodeResource(
						infoactivity.getResources(), R.drawable.jmportal_default);
				loadHeadImg(list.get(0).getHeadUrl(), path);
			}
		} else {
			headBm = BitmapFactory.decodeResource(
					infoactivity.getResources(), R.drawable.jmportal_default);
		}
	}

	private Bitmap headBm;
	private Bitmap mDefaultBitmap;
	private DisplayImageOptions options;
	public static PicUtil picUtil = new PicUtil();

	/**
	 * Row type codes returned by getItemViewType.
	 */
	private int mTypePic = 0;
	private int mTypeFirst = 1;
	private int mTypeOnlyTitle = 2;

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unused")
	@Override
	public int getItemViewType(int position) {
		// Infotype "100" always gives mTypeOnlyTitle (2). Otherwise only position 0 with a
		// non-empty picture URL gives mTypeFirst (1), and every other row gives mTypePic (0). For
		// example, infotype "5" at position 0 with "a.jpg" returns 1.
		InfoEntity information = list.get(position);
		String imageUrl = information.getVc_infopic();
		return "100".equals(infotype) ? mTypeOnlyTitle
				: ((imageUrl != null && !"".equals(imageUrl)) && 0 == position) ? mTypeFirst
						: mTypePic;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	private int position1 ;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Remembered for the asynchronous image callback, which reads it when it fires and so sees
		// the latest position bound, not necessarily this row's.
		position1=position;
		ViewHolderPic holderPic = null;
		// switch (0) always takes case 0. A new row is inflated once and its holder is stored in
		// the tag; a recycled row just reads that holder back.
		if (convertView == null) {
			switch (0) {
			case 0:
				convertView = LayoutInflater.from(infoactivity).inflate(
						R.layout.about_item, null);
				holderPic = new ViewHolderPic();
				holderPic.titleTv = (TextView) convertView
						.findViewById(R.id.infolist_item_title);
				holderPic.subtextTv = (TextView) convertView
						.findViewById(R.id.infolist_item_content);
				holderPic.imageView = (ImageView) convertView
						.findViewById(R.id.infolist_item_image);
				convertView.setTag(holderPic);
				break;
			default:
				break;
			}
		} else {
			switch (0) {
			case 0:
				holderPic = (ViewHolderPic) convertView.getTag();
				break;
			default:
				break;
			}
		}
		InfoEntity information = list.get(position);
		String title = information.getVc_infotitle();
		String imageUrl = information.getVc_infopic();
		String subtext = information.getVc_infosubtext();
		// getVc_infotime must hold a decimal number, or parseLong throws NumberFormatException.
		Long time = Long.parseLong(information.getVc_infotime().toString()); // 字符类型，需要转化
		TimeConvert.formatDate(time);
		boolean isReaded = information.isB_isRead();
		// Per-item folder, for example resource id 7 and id 42 give ".../res7/info42".
		String imagePath = Constants.SYSTEM_ARTICLEPATH
				+ "/res" + information.getI_inforesourceid()
				+ "/info" + information.getI_id();
		switch (0) {
		case 0:
			holderPic.titleTv.setText(title);
			holderPic.titleTv.setTextSize(19);
			// subtext is trimmed, so it must not be null.
			holderPic.subtextTv.setText(subtext.trim());
			holderPic.subtextTv.setTextSize(15);
			// Read items take the infolist_time color and unread ones take infolist_title_unread.
			// Because holders are reused, both branches must set a color.
			if (isReaded) {
				holderPic.titleTv.setTextColor(infoactivity.getResources()
						.getColor(R.color.infolist_time));
			} else {
				holderPic.titleTv.setTextColor(infoactivity.getResources()
						.getColor(R.color.infolist_title_unread));
			}
			holderPic.imageView.setVisibility(View.VISIBLE);
			ImageView im = holderPic.imageView;
				loadPic(imagePath, im,
						imageUrl);
			
			break;

		default:
			break;
		}
		return convertView;
	}

	private class ViewHolderPic {
		private TextView titleTv;
		private TextView subtextTv;
		private ImageView imageView;
	}

	private int[] society_picture=Constants.society_picture;
	/**
	 * Only a non-null bitmap replaces headBm. The invalidation then makes the list rebind its
	 * rows.
	 */
	private void loadHeadImg(String headUrl, final String path) {
		PicUtil picUtil = new PicUtil();
		picUtil.loadNetPic(headUrl, path, new PicUtil.ImageCallback() {
			public void imageLoaded(Bitmap imageDrawable) {
				if (imageDrawable != null) {
					headBm = imageDrawable;
					notifyDataSetInvalidated();
				}
			}
		});

	}
	/**
	 * The local file is named changeUrltoPath(url) + ".jpg" inside imagePath. Saving happens on a
	 * separate thread only when that file is missing, while the display call below always runs on
	 * the URL, whether or not the file exists.
	 */
	private void loadPic(final String imagePath, ImageView imgView, final String url) {
		File file = new File(imagePath, FileUtils.changeUrltoPath(url) +".jpg");
		if(!file.exists()){
			Thread saveImg = new Thread() {  
				@Override  
				public void run() {  
					FileUtil.savePic(url, imagePath, FileUtils.changeUrltoPath(url) +".jpg");
				}  
			};  
			saveImg.start();
		}
		ImageLoader.getInstance().displayImage(url, imgView, options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// A null bitmap falls back to the society_picture entry chosen by
						// position1.
						if (loadedImage != null) {
							ImageView imageView = (ImageView) view;
							imageView.setImageBitmap(loadedImage);
						} else {
							((ImageView) view).setImageResource(society_picture[position1]);
						}
						// The pic_in animation is attached after either outcome.
						Animation anim = AnimationUtils.loadAnimation(infoactivity, R.anim.pic_in);
						view.setAnimation(anim);
					}
				});
	}

}
