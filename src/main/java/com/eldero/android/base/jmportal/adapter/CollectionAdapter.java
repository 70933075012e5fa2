/*
 * Feeds a ListView of saved collection items using two row layouts. getItemViewType picks the
 * large first-row layout only for position 0, and only when that item has a picture. Every other
 * row uses the standard layout, which shows a title, subtext, time or distance, and an optional
 * thumbnail. Rows reuse their view holders through the view tag. Both layouts load pictures
 * through loadPic, which saves a local copy into the item's article folder on a background thread
 * while Universal Image Loader displays the network image over a default placeholder.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.eldero.android.base.jmportal.activity.method.GetLocationInfo;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.CollectionEntity;
import com.eldero.model.service.SplashService;
import com.eldero.platform.utils.FileUtil;
import com.eldero.platform.utils.PicUtil;
import com.eldero.platform.utils.TimeConvert;
import com.eldero.util.Constants;
import com.eldero.util.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class CollectionAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<CollectionEntity> list;
	public static PicUtil picUtil = new PicUtil();
	/**
	 * Placeholder shown until the network image arrives; it is decoded again on every getView
	 * call.
	 */
	private Bitmap mDefaultBitmap;
	private DisplayImageOptions options;
	/**
	 * View type ids must stay within 0 to getViewTypeCount()-1, which is why getViewTypeCount
	 * returns 2.
	 */
	private int mTypePic = 0;
	private int mTypeFirst = 1;
	
	/**
	 * Images are cached in memory and on disk, and drawn with 5-pixel rounded corners.
	 */
	public CollectionAdapter(Activity activity, ArrayList<CollectionEntity> infolist) {
		this.list = infolist;
		this.activity = activity;
		//初始化加载网络图片
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(5))
		.build();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The position itself serves as the id, so an item's id changes when items ahead of it are
	 * added or removed.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Example: position 0 with a picture URL gets type 1; position 0 without one, or any later
		// position, gets type 0.
		CollectionEntity colinformation = list.get(position);
		String imageUrl = colinformation.getVc_infopic();
		if(!(imageUrl == null || "".equals(imageUrl)) && (position == 0)){       // infolist_item_first
			return mTypeFirst;
		} else {                                     // infolist_item
			return mTypePic;                            
		}
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
	ViewHolderPic viewHolderPic = null;
	ViewHolderFirst viewHolderFirst = null;
	// The list only hands back a convertView of the same type, so the holder read from its tag
	// matches this type.
	int type = getItemViewType(position);
	
	    
		mDefaultBitmap = BitmapFactory.decodeResource(activity.getResources(),R.drawable.jmportal_default);
		// A new row inflates its layout and stores the child views it finds in a holder set as the
		// tag; a recycled row just reads that tag back.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item, null);
				viewHolderPic = new ViewHolderPic();
				viewHolderPic.titleTv = (TextView) convertView
						.findViewById(R.id.infolist_item_title);
				viewHolderPic.subtextTv = (TextView) convertView
						.findViewById(R.id.infolist_item_content);
				viewHolderPic.pubtimeTv = (TextView) convertView
						.findViewById(R.id.infolist_item_time);
				viewHolderPic.poitypeView=(ImageView) convertView.findViewById(R.id.marka);
				viewHolderPic.imageView=(ImageView) convertView.findViewById(R.id.infolist_item_image);
				
				convertView.setTag(viewHolderPic);
				break;
			
			case 1:
				viewHolderFirst = new ViewHolderFirst();
				convertView = LayoutInflater.from(activity).inflate(R.layout.infolist_item_first, null); 
				viewHolderFirst.imagView = (ImageView) convertView.findViewById(R.id.infolist_item_first_img); 
				viewHolderFirst.textView = (TextView) convertView.findViewById(R.id.infolist_item_first_text); 
				convertView.setTag(viewHolderFirst);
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
			}
		}
		
		
		
		CollectionEntity colinformation = list.get(position);

		String title = colinformation.getVc_infotitle();
		String imageUrl = colinformation.getVc_infopic();
		String subtext = colinformation.getVc_infosubtext();
		// The insert time must be a numeric string of epoch milliseconds; anything else makes
		// parseLong throw NumberFormatException.
		Long time = Long.parseLong(colinformation.getVc_inserttime().toString());
		//图片存放的目录
		String imagePath =new StringBuilder().append(Constants.SYSTEM_ARTICLEPATH).append("/res")
				.append(colinformation.getI_inforesourceid())
				.append("/info").append(colinformation.getI_id()).toString();
		
		//获取POI信息
		String poiLocation=colinformation.getVc_poiLocation();
		switch (type) {
		case 0:
			viewHolderPic.titleTv.setText(title);			
			viewHolderPic.titleTv.setTextSize(19);
			// Titles are drawn bold only when the recorded window width exceeds 480.
			if (SplashService.windowWidth>480) {
				viewHolderPic.titleTv.getPaint().setFakeBoldText (true);
			}
			viewHolderPic.subtextTv.setText(subtext.trim());
			// Rows without a POI location show the formatted time; rows with one show the distance
			// from the device's current location instead.
			if (poiLocation==null||"".equals(poiLocation)) {
				viewHolderPic.pubtimeTv.setText(TimeConvert.formatDate(time));
			}else {
				// poiLocation is "latitude,longitude". Both values are scaled by 1E6 into the
				// integer microdegrees that GeoPoint takes, so 39.9 becomes 39900000.
				String [] pois=poiLocation.split(",");
				double latitude=Double.valueOf(pois[0]);
				double longitude=Double.valueOf(pois[1]);
				//我的位置
				GeoPoint geoPoint1=new GeoPoint((int)(GetLocationInfo.latitude*1E6), (int)(GetLocationInfo.longitude*1E6));
				//资讯位置
				GeoPoint geoPoint2=new GeoPoint((int)(latitude*1E6), (int)(longitude*1E6));
				//计算两点之间距离
				double distance=DistanceUtil.getDistance(geoPoint1,geoPoint2);
				String distancestr;
				// Under 1000 the distance shows as whole metres, so 734.6 gives "734m". Otherwise
				// it shows kilometres with one decimal, so 2345 gives "2.3km".
				if (distance<1000) {
					distancestr =new StringBuilder(String.valueOf((int)distance)).append("m").toString();
				}else {
					DecimalFormat df= new DecimalFormat("#.0");
					distancestr= new StringBuilder(String.valueOf(df.format(distance/1000))).append("km").toString();
				}
				viewHolderPic.pubtimeTv.setText(distancestr);
				viewHolderPic.poitypeView.setVisibility(View.VISIBLE);
				// The marker icon follows poiType: 1 is location, 2 is navigation, 3 is street
				// view.
				if (colinformation.getPoiType()==1) {
					viewHolderPic.poitypeView.setBackgroundResource(R.drawable.icon_location);
				}else if (colinformation.getPoiType()==2){
					viewHolderPic.poitypeView.setBackgroundResource(R.drawable.icon_navigation);
				}else if (colinformation.getPoiType()==3) {
					viewHolderPic.poitypeView.setBackgroundResource(R.drawable.icon_streetscape);
				}
			}
			
			// Rows with no picture URL hide the thumbnail; a recycled row shows it again when its
			// new item has a URL.
			if (TextUtils.isEmpty(imageUrl)) {
				viewHolderPic.imageView.setVisibility(View.GONE);
			}else {
				viewHolderPic.imageView.setVisibility(View.VISIBLE);
				ImageView imageView=viewHolderPic.imageView;
				loadPic(imagePath,imageView,imageUrl);
			}
			break;
		// The first-row type is chosen only when a URL exists, so loadPic always gets one here.
		case 1:
			viewHolderFirst.textView.setText(title);
			ImageView imagView=viewHolderFirst.imagView;
		    loadPic(imagePath,imagView,imageUrl);
		    break;
		}
		return convertView;
	}
	
		/**
		 * 加载图片
		 * @param imagePath  图片存放的路径
		 * @param imgView 显示的imageView
		 * @param url 用来显示图片url
		 */
	    private void loadPic(final  String imagePath,ImageView imgView,final String url){
	    	//保存图片名字
	    	File f=new File(imagePath,new StringBuilder(String.valueOf(FileUtils.changeUrltoPath(url))).append(".jpg").toString());
	    	// The local file name is FileUtils.changeUrltoPath(url) plus ".jpg", and the download
	    	// thread starts only when that file does not exist yet.
	    	if(!f.exists()){
	    		new Thread(){
	    			public void run(){
	    				//保存图片
	    				FileUtil.savePic(url,imagePath,new StringBuilder(String.valueOf(FileUtils.changeUrltoPath(url))).append(".jpg").toString());
	    			}
	    		}.start();
	    	}
	    	// The placeholder is set first so a recycled view does not show the previous row's
	    	// picture while ImageLoader fetches the new one.
	    	imgView.setImageBitmap(mDefaultBitmap);
	    	//加载网络图片
	    	ImageLoader.getInstance().displayImage(url,imgView, options);
		}
	/**
	 * Child views of the standard row layout, cached in the row's tag.
	 */
	private class ViewHolderPic {
			private TextView titleTv;
			private TextView subtextTv;
			private TextView pubtimeTv;
			private ImageView imageView;
			private ImageView poitypeView;
	}
	
	/**
	 * Child views of the first-row layout.
	 */
	private class ViewHolderFirst {
			private TextView textView;
			private ImageView imagView;
	}

	

}
