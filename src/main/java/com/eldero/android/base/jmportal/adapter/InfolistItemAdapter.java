/*
 * Binds a list of InfoEntity records to list rows. It uses a weibo-style layout when the source is
 * "weibo" or "weiboChannel" or Infolist.blogPreview is set, and one of four article layouts
 * otherwise. In weibo mode every row shows one shared head bitmap, taken from the first entry's
 * head URL, rebuilt on each data-change notification and downloaded when no cached file decodes.
 * In article mode getItemViewType picks the row type, and getView inflates a matching view holder
 * and stores it as the view's tag so recycled rows can reuse it. Pictures go through loadPic,
 * which saves a copy under a per-item directory on a background thread and shows the image with
 * Universal Image Loader.
 */
package com.eldero.android.base.jmportal.adapter;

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

/**
 * 
 * 内容列表item适配器
 * 
 */
public class InfolistItemAdapter extends BaseAdapter {

	/**
	 * Held by reference, since the constructor assigns the caller's list directly; the caller must
	 * call notifyDataSetChanged after changing it.
	 */
	private ArrayList<InfoEntity> list;
	private Activity infoactivity;
	/**
	 * Compared with equals in several places, so it must not be null.
	 */
	private String infofrom;
	private int infoweibotype;
	public static PicUtil picUtil = new PicUtil();
	/**
	 * Placeholder decoded once in the constructor and set on image views before an asynchronous
	 * load finishes.
	 */
	private Bitmap mDefaultBitmap;
	/**
	 * When this equals "100", every row uses the title-only layout, whatever its picture.
	 */
	private String infotype;
	/**
	 * The row-type ids must stay within 0 to getViewTypeCount() - 1, and the switches in getView
	 * use the same literals 0 to 3.
	 */
	private int mTypePic = 0;
	private int mTypeFirst = 1;
	private int mTypeOnlyTitle = 2;
	private int mTypeNopic = 3;
	/**
	 * Shared by all weibo rows; replaced when the head download reports a bitmap.
	 */
	private Bitmap headBm;
	/**
	 * Memory and disk caching, with corners rounded to a radius of 5.
	 */
	private DisplayImageOptions options;
	
	

	public InfolistItemAdapter(ArrayList<InfoEntity> infolist, Activity activity,
			String from, int weibotype,String infotype) {
		this.list = infolist;
		this.infoactivity = activity;
		this.infofrom = from;
		this.infoweibotype = weibotype;
		this.infotype = infotype;
		mDefaultBitmap = BitmapFactory.decodeResource(infoactivity.getResources(),
				R.drawable.jmportal_default);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(5))
		.build();
		// Resolve the head bitmap now so the first getView already has one to show.
		if(infofrom.equals("weibo") 
						||infofrom.equals("weiboChannel")
						||Infolist.blogPreview){
			initHeadBm();
		}
		
	}

	/**
	 * The first entry may have changed, so the head bitmap is resolved again after the base
	 * notification.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if(infofrom.equals("weibo") 
						||infofrom.equals("weiboChannel")
						||Infolist.blogPreview){
			initHeadBm();
		}
	}

	/**
	 * Also called from the loadHeadImg callback, so a finished download rebuilds headBm through
	 * initHeadBm.
	 */
	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
		if(infofrom.equals("weibo") 
						||infofrom.equals("weiboChannel")
						||Infolist.blogPreview){
			initHeadBm();
		}
	}

	/**
	 * Only the first entry's head URL is used, and the cache file is named from its hashCode. For
	 * example, a hash of -12345 gives SYSTEM_ARTICLEPATH + "/res-12345", so the name may carry a
	 * minus sign.
	 */
	private void initHeadBm() {
		if(list.size()>0&&!TextUtils.isEmpty(list.get(0).getHeadUrl())){
			String path = Constants.SYSTEM_ARTICLEPATH + "/res"
					+ list.get(0).headUrl.hashCode();
			headBm = BitmapFactory.decodeFile(path);
			// The file is absent or did not decode, so the placeholder is shown while the download
			// runs.
			if (headBm == null) {
				headBm = BitmapFactory.decodeResource(
						infoactivity.getResources(), R.drawable.jmportal_default);
				loadHeadImg(list.get(0).getHeadUrl(), path);
			}
		}else{
			headBm = BitmapFactory.decodeResource(
					infoactivity.getResources(), R.drawable.jmportal_default);
		}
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
		// The id is just the position, so ids shift when the list changes.
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		InfoEntity information = list.get(position);
		String imageUrl = information.getVc_infopic();
		// "100" gives 2 before the picture is checked. Otherwise a non-empty picture gives 1 at
		// position 0 and 0 elsewhere, and no picture gives 3. With infotype "5", a pictured entry
		// is type 1 at position 0 but type 0 at position 3.
		return "100".equals(infotype)?mTypeOnlyTitle:(imageUrl!=null&&!"".equals(imageUrl))?
				(position==0?mTypeFirst:mTypePic):mTypeNopic;
	}
	
	@Override
	public int getViewTypeCount() {
		// Declaring four types lets ListView keep a separate recycle pool for each, so a recycled
		// view always carries the holder its type expects.
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderPic viewHolderPic =null;
		ViewHolderWeibo viewHolderWeibo =null;
		ViewHolderFirst viewHolderFirst =null;
		ViewHolderOnlyTitle viewHolderOT = null;
		ViewHolderNoPic viewHolderNP = null;
		// Computed for every row but used only in the article branch below.
		int type = getItemViewType(position);
		if(infofrom.equals("weibo") 
				||infofrom.equals("weiboChannel")
				||Infolist.blogPreview){
			// Weibo mode has a single layout, so any recycled view already holds a ViewHolderWeibo
			// tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(infoactivity).inflate(
						R.layout.infolist_weibo_item, null);
				viewHolderWeibo = new ViewHolderWeibo();
				viewHolderWeibo.subtextTv = (TextView) convertView
						.findViewById(R.id.infolist_item_content);
				viewHolderWeibo.pubtimeTv = (TextView) convertView
						.findViewById(R.id.infolist_item_time);
				viewHolderWeibo.imageView = (ImageView) convertView
						.findViewById(R.id.infolist_item_image);
				viewHolderWeibo.headImg = (ImageView) convertView
						.findViewById(R.id.head_img);
				viewHolderWeibo.weiboName = (TextView) convertView
						.findViewById(R.id.weibo_name);
				convertView.setTag(viewHolderWeibo);
			} else {
				viewHolderWeibo = (ViewHolderWeibo) convertView.getTag();
			}
			InfoEntity information = list.get(position);
			
			String imageUrl = information.getVc_infopic();
			String subtext = information.getVc_infocontenttext();
			// Prefer the full content text and fall back to the subtext only when it is empty.
			if(TextUtils.isEmpty(subtext)){
				subtext = information.getVc_infosubtext();
			}
			viewHolderWeibo.headImg.setImageBitmap(headBm);

			String times = null;
			if (infoweibotype == 1) {
				// Long.parseLong throws NumberFormatException unless vc_infotime is a plain
				// decimal number.
				times = TimeConvert.formatDate(Long.parseLong(information
						.getVc_infotime().toString()));
			} else {
				times = TimeConvert.formatDate(Long.parseLong(information
						.getVc_infotime().toString()));
			}

			// Per-item cache directory. For example, resource id 7 and id 42 give
			// SYSTEM_ARTICLEPATH + "/res7/info42".
			String path = Constants.SYSTEM_ARTICLEPATH + "/res"
					+ information.getI_inforesourceid()
					+ "/info"
					+ information.getI_id();

			viewHolderWeibo.subtextTv.setText(subtext);
			viewHolderWeibo.pubtimeTv.setText(times);

			// On a channel, every row shows the channel name held in Infolist.curWeiboName rather
			// than the entry's own source.
			if (infofrom.equals("weiboChannel")) {
				viewHolderWeibo.weiboName.setText(Infolist.curWeiboName);
			} else {
				viewHolderWeibo.weiboName.setText(information.getVc_infofrom());
			}

			if (TextUtils.isEmpty(imageUrl)) {
				viewHolderWeibo.imageView.setVisibility(View.GONE);
			} else {
				viewHolderWeibo.imageView.setVisibility(View.VISIBLE);
				ImageView imageView = viewHolderWeibo.imageView;
				// Clear any image left by the recycled row before the new one arrives.
				imageView.setImageBitmap(mDefaultBitmap);				
				loadPic(path,imageView,imageUrl);
			}
		}else{
			if (convertView == null) {
				// Inflate the layout that matches the type and keep its views in a holder tagged
				// on the row.
				switch (type) {
				case 0:
					convertView = LayoutInflater.from(infoactivity).inflate(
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
					convertView = LayoutInflater.from(infoactivity).inflate(
							R.layout.infolist_item_first, null);
					viewHolderFirst.imagView = (ImageView)convertView.findViewById(R.id.infolist_item_first_img);
					viewHolderFirst.textView = (TextView) convertView.findViewById(R.id.infolist_item_first_text); 
					convertView.setTag(viewHolderFirst);
					break;
				case 2:
					viewHolderOT = new ViewHolderOnlyTitle();					
					convertView = LayoutInflater.from(infoactivity).inflate(
							R.layout.infolist_item_onlytitle, null);	
					viewHolderOT.imagView = (ImageView)convertView.findViewById(R.id.infolist_item_image);
					viewHolderOT.textView = (TextView)convertView.findViewById(R.id.infolist_item_title);
					convertView.setTag(viewHolderOT);
					break;
				case 3:
					convertView = LayoutInflater.from(infoactivity).inflate(
							R.layout.infolist_item_nopic, null);
					viewHolderNP = new ViewHolderNoPic();
					viewHolderNP.titleTv = (TextView) convertView
							.findViewById(R.id.infolist_item_title);
					viewHolderNP.subtextTv = (TextView) convertView
							.findViewById(R.id.infolist_item_content);
					viewHolderNP.pubtimeTv = (TextView) convertView
							.findViewById(R.id.infolist_item_time);
					convertView.setTag(viewHolderNP);		
					break;
				default:
					break;
				}
			} else {
				// The tag was set when this view was inflated for the same type, so each cast
				// matches.
				switch (type) {
				case 0:
					viewHolderPic = (ViewHolderPic) convertView.getTag();					
					break;
				case 1:
					viewHolderFirst = (ViewHolderFirst) convertView.getTag();
					break;
				case 2:
					viewHolderOT = (ViewHolderOnlyTitle) convertView.getTag();
					break;
				case 3:
					viewHolderNP = (ViewHolderNoPic) convertView.getTag();
					break;

				default:
					break;
				}
			}
		
			InfoEntity information = list.get(position);
		
			String title = information.getVc_infotitle();
			String imageUrl = information.getVc_infopic();
			String subtext = information.getVc_infosubtext();
			String times = TimeConvert.formatDate(Long.parseLong(information
					.getVc_infotime().toString()));
			// The read flag only picks the title color: the time color when read, the unread color
			// otherwise.
			boolean isReaded = information.isB_isRead();
			// Same per-item directory layout as in the weibo branch.
			String path = Constants.SYSTEM_ARTICLEPATH + "/res"
					+ information.getI_inforesourceid()
					+ "/info"
					+ information.getI_id();
			switch (type) {
			case 0:
				viewHolderPic.titleTv.setText(title);
				viewHolderPic.titleTv.setTextSize(19f);
				viewHolderPic.subtextTv.setText(subtext.trim());
				viewHolderPic.subtextTv.setTextSize(15f);
				viewHolderPic.pubtimeTv.setText(times);
				if (isReaded) {
					viewHolderPic.titleTv.setTextColor(infoactivity.getResources()
							.getColor(R.color.infolist_time));
				} else {
					viewHolderPic.titleTv.setTextColor(infoactivity.getResources()
							.getColor(R.color.infolist_title_unread));
				}

				if (TextUtils.isEmpty(imageUrl)) {
					viewHolderPic.imageView.setVisibility(View.GONE);
				} else {
					viewHolderPic.imageView.setVisibility(View.VISIBLE);
					ImageView imageView = viewHolderPic.imageView;			
					loadPic(path,imageView,imageUrl);
				}
				break;
			case 1:
					viewHolderFirst.textView.setText(title);
					// The first row asks for a larger variant by replacing "android.jpg" with
					// "source.jpg". For example, ".../a_android.jpg" becomes ".../a_source.jpg",
					// and URLs without that text are left unchanged.
					String imageUrlbig = imageUrl.replace("android.jpg", "source.jpg");
					ImageView imagView = viewHolderFirst.imagView;
					// Drawable shown until the large picture loads.
					imagView.setImageResource(R.drawable.info_list_first);
					loadPic(path, imagView, imageUrlbig);
					break;
			case 2:
				viewHolderOT.textView.setText(title);
				// Title-only rows can lack a picture, because infotype "100" selects this type
				// regardless of imageUrl.
				if(TextUtils.isEmpty(imageUrl)){
					viewHolderOT.imagView.setVisibility(View.GONE);
				}else{
					viewHolderOT.imagView.setVisibility(View.VISIBLE);
					viewHolderOT.imagView.setImageBitmap(mDefaultBitmap);
					loadPic(path,viewHolderOT.imagView,imageUrl);					
				}
				break;
				
			case 3:
				viewHolderNP.titleTv.setText(title);
				viewHolderNP.titleTv.setTextSize(19f);
				viewHolderNP.subtextTv.setText(subtext.trim());
				viewHolderNP.subtextTv.setTextSize(15f);
				viewHolderNP.pubtimeTv.setText(times);
				if (isReaded) {
					viewHolderNP.titleTv.setTextColor(infoactivity.getResources()
							.getColor(R.color.infolist_time));
				} else {
					viewHolderNP.titleTv.setTextColor(infoactivity.getResources()
							.getColor(R.color.infolist_title_unread));
				}
				break;

			default:
				break;
			}
		}

		return convertView;
	}

	private void loadHeadImg(final String headUrl,final String path) {
		// A fresh PicUtil is used for each request; the callback ignores a null result and keeps
		// the placeholder.
		new PicUtil().loadNetPic(headUrl,path, new PicUtil.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap bitmap) {
				if(bitmap!=null){
					headBm=bitmap;
					// Invalidating makes visible rows redraw with the new head, and it also reruns
					// initHeadBm.
					notifyDataSetInvalidated();
				}
			}
		});
	}
	
	/**
	 * Saves the picture under path in the background if it is not cached yet,
	 * and shows it in imgView through the image loader.
	 */
	private void loadPic(String path,ImageView imgView,String url) {
		// The saved file name is derived from the URL by FileUtils.changeUrltoPath with ".jpg"
		// appended, inside the per-item directory.
		File file = new File(path, FileUtils.changeUrltoPath(url)+".jpg");
		// A background save starts only when the file is not there yet; display does not wait for
		// it.
		if(!file.exists()){
			new Thread(){
				@Override
				public void run() {
					FileUtil.savePic(url, path, FileUtils.changeUrltoPath(url)+".jpg");
				}
			}.start();
		}
		// Display does not read the saved file; the loader fetches the URL itself and uses its own
		// memory and disk caches.
		ImageLoader.getInstance().displayImage(url,imgView, options,new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// Only a non-null bitmap replaces the placeholder and gets the pic_in animation.
				if(loadedImage!=null){
					((ImageView) view).setImageBitmap(loadedImage);
					Animation animation = AnimationUtils.loadAnimation(infoactivity,
							R.anim.pic_in);
					view.setAnimation(animation);
				}
				
			}} );
	}

	/**
	 * Holder for the pictured article row (type 0); each holder type matches one layout and is
	 * kept as that view's tag.
	 */
	private class ViewHolderPic {
		private TextView titleTv;
		private TextView pubtimeTv;
		private TextView subtextTv;
		private ImageView imageView;
	}

	/**
	 * Holder for the weibo row, including the shared head image and source name.
	 */
	private class ViewHolderWeibo {
		private TextView pubtimeTv;
		private TextView subtextTv;
		private ImageView imageView;
		private ImageView headImg;
		private TextView weiboName;
	}	
	
	/**
	 * Holder for the first pictured row (type 1): a large image and its title.
	 */
	private class ViewHolderFirst {
		private ImageView imagView;
		private TextView textView;
	}
	
	/**
	 * Holder for the title-only row (type 2), whose image may be hidden.
	 */
	private class ViewHolderOnlyTitle{
		private ImageView imagView;
		private TextView textView;
	}
	
	/**
	 * Holder for the article row without a picture (type 3).
	 */
	private class ViewHolderNoPic{
		private TextView titleTv;
		private TextView pubtimeTv;
		private TextView subtextTv;
	}

}
