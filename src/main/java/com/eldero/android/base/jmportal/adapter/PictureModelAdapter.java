/*
 * Supplies the pages of a ViewPager, one for each InfoEntity in the list passed in. Each page
 * inflates a layout with a background image and two play buttons. The image is fetched through the
 * shared PicUtil under a cache path built from the URL's hash, and is set either straight away or
 * later through the callback. A button is shown only when its entry has a video or audio path, and
 * tapping it hands that path to the system in an ACTION_VIEW intent. The list is kept by
 * reference, so its current size sets the page count.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.utils.PicUtil;
import com.eldero.util.Constants;

import java.util.ArrayList;

public class PictureModelAdapter extends PagerAdapter{
	/**
	 * Static, so every instance of this adapter loads its pictures through this one PicUtil.
	 */
	public static PicUtil picUtil = new PicUtil();
	private Activity activity;
	private ArrayList<InfoEntity> infopicList;
	/**
	 * The activity serves both as the context for inflating pages and as the launcher for the
	 * player intents.
	 */
	public PictureModelAdapter(Activity activity,ArrayList<InfoEntity> infopicList) {		
		this.activity = activity;
		this.infopicList = infopicList;
	}
	@Override
	public int getCount() {
		return infopicList.size();
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// A page is identified by its inflated view itself, because instantiateItem returns the
		// same view it adds to the container.
		return arg0 == arg1;
	}
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);				
		View view = inflater.inflate(R.layout.picturemodel_content, null);
		final ImageView backlayout = (ImageView)view.findViewById(R.id.myvideoback);//保存背景图片
		final Button videopaly = (Button)view.findViewById(R.id.videopaly);//播放视频的按钮
		final Button audiopaly = (Button)view.findViewById(R.id.audiopaly);//播放音频的按钮
		
		//图片以及播放按钮的初始化
		if(infopicList.get(position).getVc_infobigpic() != null && !"".equals(infopicList.get(position).getVc_infobigpic())){
			// The cache file is named by the image URL's String.hashCode under the home picture
			// folder, so the same URL always maps to the same file name.
			String iconPath = Constants.SYSTEM_HOMEPICPAHT + "/" + infopicList.get(position).getVc_infobigpic().hashCode();
			// The callback captures this page's final ImageView, so a bitmap that arrives later
			// lands on the right page.
			PicUtil.ImageCallback callback = new PicUtil.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap bitmap) {
					if(bitmap!=null){
						backlayout.setImageBitmap(bitmap);
					}
				}
			};
			// A non-null return is shown at once; otherwise only the callback can set the image.
			Bitmap bitmap = picUtil.loadNetPic(infopicList.get(position).getVc_infobigpic(), iconPath, callback);
			if(bitmap!=null){
				backlayout.setImageBitmap(bitmap);
			}
		}
		if(infopicList.get(position).getVc_infovideopath()!=null && !infopicList.get(position).getVc_infovideopath().equals("")){
			videopaly.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			videopaly.setVisibility(View.INVISIBLE);
		}
		if(infopicList.get(position).getVc_infoaudiopath()!=null && !infopicList.get(position).getVc_infoaudiopath().equals("")){
			audiopaly.setVisibility(View.VISIBLE);
		}else{
			audiopaly.setVisibility(View.INVISIBLE);
		}
		
		//音频播放按钮
		audiopaly.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
						Intent intent = new Intent();
						// The path is read again by position when the button is tapped, so the
						// intent uses whatever entry sits at that position at that moment.
						if(infopicList.get(position).getVc_infoaudiopath()!=null && !infopicList.get(position).getVc_infoaudiopath().equals("")){
						intent.setAction(android.content.Intent.ACTION_VIEW);
						Uri uri = Uri.parse(infopicList.get(position).getVc_infoaudiopath());
						System.out.println(infopicList.get(position).getVc_infoaudiopath());
						intent.setDataAndType(uri, "audio/*");
						activity.startActivity(intent);
	    			
				}
			}
		});
		
		//视频播放按钮
			videopaly.setOnClickListener(new View.OnClickListener() {						
				@Override
				public void onClick(View v) {
							Intent intent = new Intent();
							if(infopicList.get(position).getVc_infovideopath() != null && !infopicList.get(position).getVc_infovideopath().equals("")){
							Uri uri = Uri.parse(infopicList.get(position).getVc_infovideopath());
							System.out.println(infopicList.get(position).getVc_infovideopath());
							intent.setAction(android.content.Intent.ACTION_VIEW);
							intent.setDataAndType(uri, "video/*");
					    	activity.startActivity(intent);
					}
			}
		});
		((ViewPager) container).addView(view);		
		return view;	
	}
	/**
	 * Removes the same view that instantiateItem added for this page.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	/**
	 * Casts the current page to a view and changes no state.
	 */
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		View view = (View) object;
	}
}
