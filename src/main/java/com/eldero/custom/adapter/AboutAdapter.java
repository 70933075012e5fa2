/*
 * Feeds a list view with rows built from InfoEntity items, each row showing a title, trimmed
 * subtext and a picture in the about_item layout. getView reuses a holder stored in the row's tag,
 * colors the title by read state, and passes the picture to loadPic. loadPic starts a background
 * download when the local file is missing and displays the URL through the shared ImageLoader. For
 * weibo sources or blog preview, a head bitmap is derived from the first item's head URL at
 * construction and on each notify call, with a network load when no cached file decodes.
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

/**
 * 信息列表的装配器
 */
public class AboutAdapter extends BaseAdapter {
	/**
	 * Backing items; the constructor keeps the caller's reference, so the caller's edits appear
	 * after a notify call.
	 */
	private ArrayList<InfoEntity> list;
	private Activity infoactivity;
	/**
	 * View type codes from getItemViewType: 0 for rows without a leading picture, 1 for the first
	 * row when it has a picture, 2 when infotype is "100".
	 */
	private int mTypePic = 0; // 无图
	private int mTypeFirst = 1; // 图片部分居左
	private int mTypeOnlyTitle = 2; // 只有标题形式
	private String infofrom;
	private int infoweibotype;
	private Bitmap mDefaultBitmap;
	/**
	 * Replaced by initHeadBm, and by loadHeadImg's callback once a download succeeds.
	 */
	private Bitmap headBm;// 微博

	private DisplayImageOptions options;
	public static PicUtil picUtil = new PicUtil();

	private String infotype;
	/**
	 * Fallback drawables, indexed by position1 when the image loader delivers no bitmap.
	 */
	private int[] about_picture = Constants.about_picture;
	/**
	 * Last position passed to getView; read later by the load-complete callback in loadPic.
	 */
	private int	position1;


	/**
	 * @param infofrom  用于标记是否是微博
	 */
	public AboutAdapter(ArrayList<InfoEntity> list, Activity infoactivity, String infofrom, int weibotype,String infotype) {
		super();
		this.list = list;
		this.infoactivity = infoactivity;
		this.infofrom = infofrom;
		this.infoweibotype = weibotype;
		this.infotype = infotype;
		mDefaultBitmap = BitmapFactory.decodeResource(infoactivity.getResources(), R.drawable.jmportal_default);
		// Images are cached in memory and on disk and drawn with corners rounded by 5 pixels.
		options= new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5)).build();
		
		// infofrom must be non-null because equals is called on it; the head bitmap is prepared
		// only for the two weibo sources or when Infolist.blogPreview is set.
		if (infofrom.equals("weibo")||infofrom.equals("weiboChannel") || Infolist.blogPreview) {
			initHeadBm();
		}
		
	}


	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Re-derives the head bitmap after observers are notified, so a changed first item gets
		// its own head image.
		if (infofrom.equals("weibo") || infofrom.equals("weiboChannel") || Infolist.blogPreview) {
			initHeadBm();
		}

	}
	
	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
		// Also reached from loadHeadImg's callback, which re-runs initHeadBm after a successful
		// download.
		if (infofrom.equals("weibo") || infofrom.equals("weiboChannel") || Infolist.blogPreview) {
			initHeadBm();
		}
	}

	private void initHeadBm() {
		// Needs at least one item whose head URL is non-empty; otherwise the default drawable is
		// used.
		if (list.size() > 0 && !TextUtils.isEmpty(list.get(0).getHeadUrl())) {
			// The cache file name comes from the URL's hashCode, so a hash of -42 gives
			// SYSTEM_ARTICLEPATH + "/res-42"; decodeFile returns null when the file is absent or
			// cannot be decoded.
			String path = Constants.SYSTEM_ARTICLEPATH + "/res" + list.get(0).headUrl.hashCode();
			headBm = BitmapFactory.decodeFile(path);
			if (headBm == null) {
				// Shows the default drawable until loadHeadImg delivers the downloaded bitmap.
				headBm = BitmapFactory.decodeResource(infoactivity.getResources(), R.drawable.jmportal_default);
				loadHeadImg(list.get(0).getHeadUrl(), path);
			}
		} else
			headBm = BitmapFactory.decodeResource(infoactivity.getResources(), R.drawable.jmportal_default);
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
	public int getItemViewType(int position) {
		InfoEntity item = list.get(position);
		String imageUrl = item.getVc_infopic();

		// When infotype is "100", every row is title-only (2), whatever its picture.
		if ("100".equals(infotype)) {
			return mTypeOnlyTitle;
		}

		// Example: position 0 with a non-empty picture URL gives 1; position 0 with a null or
		// empty URL, or any later position, gives 0.
		return imageUrl == null || "".equals(imageUrl) || position != 0 ? mTypePic : mTypeFirst;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		position1=position;
		ViewHolderPic holderPic = null;

		// Inflates about_item only when no recycled view is offered, and keeps its child views in
		// a ViewHolderPic tag to avoid repeated findViewById calls.
		if (convertView == null) {
			convertView = LayoutInflater.from(infoactivity).inflate(R.layout.about_item, null);
			holderPic = new ViewHolderPic();
			holderPic.titleTv = (TextView) convertView.findViewById(R.id.infolist_item_title);
			holderPic.subtextTv = (TextView) convertView.findViewById(R.id.infolist_item_content);
			holderPic.imageView = (ImageView) convertView.findViewById(R.id.infolist_item_image);
			convertView.setTag(holderPic);
		} else {
			holderPic = (ViewHolderPic) convertView.getTag();
		}

		InfoEntity info = list.get(position);

		String title = info.getVc_infotitle();
		String bigimageUrl = info.getVc_infopic();
		String subtext = info.getVc_infosubtext();
		// vc_infotime must be non-null and hold a decimal long; otherwise parseLong throws
		// NumberFormatException.
		Long time = Long.parseLong(info.getVc_infotime().toString());
		TimeConvert.formatDate(time);
		boolean isRead = info.isB_isRead();

		// Local folder for this item's pictures; for example, resource 12 and id 345 give
		// SYSTEM_ARTICLEPATH + "/res12/info345".
		String imagePath = Constants.SYSTEM_ARTICLEPATH + "/res" + info.getI_inforesourceid() + "/info" + info.getI_id();

		// 图文类型
		holderPic.titleTv.setText(title);
		holderPic.titleTv.setTextSize(19);
		// subtext must be non-null for trim.
		holderPic.subtextTv.setText(subtext.trim());
		holderPic.subtextTv.setTextSize(15);
		// Read items get the infolist_time color, unread ones infolist_title_unread.
		if (isRead) {
			holderPic.titleTv.setTextColor(infoactivity.getResources().getColor(R.color.infolist_time));
		} else {
			holderPic.titleTv.setTextColor(infoactivity.getResources().getColor(R.color.infolist_title_unread));
		}
		holderPic.imageView.setVisibility(View.VISIBLE);

		ImageView iamges = holderPic.imageView;
		loadPic(imagePath,iamges,bigimageUrl);

		return convertView;
	}

	private void loadHeadImg(String imageUrl, String imagePath) {
		PicUtil picUtil = new PicUtil();
		// Uses a new local PicUtil that shadows the static field; on a non-null bitmap the
		// callback stores it as headBm and invalidates the data set.
		picUtil.loadNetPic(imageUrl, imagePath, new PicUtil.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap imageBitmap) {
				if (imageBitmap != null) {
					headBm = imageBitmap;
					notifyDataSetInvalidated();
				}
			}
		});

	}
	
	private void loadPic(final String imagePath,ImageView imgView,final String imageUrl){
		// The cached file name is the URL mapped by FileUtils.changeUrltoPath plus ".jpg", inside
		// imagePath.
		final File bigfile = new File(imagePath, FileUtils.changeUrltoPath(imageUrl) +
				".jpg");
		if (!bigfile.exists()) {      //如果没有这张图片，就去下载
			// The download runs on a new thread so getView does not block, and the display below
			// does not wait for it.
			new Thread(){
				  @Override
				public void run() {
					FileUtil.savePic(imageUrl, imagePath, FileUtils.changeUrltoPath(imageUrl) + ".jpg");
				}
			}.start();
		}
		// Display is requested from the URL even when the local file exists; the loader's own
		// memory and disk cache serve repeat requests.
		ImageLoader.getInstance().displayImage(imageUrl, imgView, options,new SimpleImageLoadingListener(){
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				// A null bitmap falls back to about_picture at position1, which must lie within
				// that array's bounds.
				if(loadedImage!=null){
					((ImageView)view).setImageBitmap(loadedImage);
				}else{
					((ImageView)view).setImageResource(about_picture[position1]);
				}
				Animation animation = AnimationUtils.loadAnimation(infoactivity, R.anim.pic_in);
				view.setAnimation(animation);
			}
		});
	}

	/**
	 * 图片Item布局的持有者
	 */
	private class ViewHolderPic {
		private TextView titleTv;
		private TextView subtextTv;
		private ImageView imageView;
	}
}
