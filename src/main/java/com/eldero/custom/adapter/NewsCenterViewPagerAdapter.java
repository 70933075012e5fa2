/*
 * Pages through InfoEntity items, each page showing an item's title over its large picture loaded
 * by the shared ImageLoader. Tapping a page opens the Content activity for a result, passing the
 * whole list, the tapped position and fixed extras, with a slide-left transition. The page view is
 * itself the key object: instantiateItem adds and returns it, isViewFromObject compares by
 * identity, and destroyItem removes it from the pager. When an item has a small picture URL and
 * its local file is missing, a background thread saves that picture to the item's folder.
 */
package com.eldero.custom.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.Content;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.service.InfoListService;
import com.eldero.platform.utils.FileUtil;
import com.eldero.util.Constants;
import com.eldero.util.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

public class NewsCenterViewPagerAdapter extends PagerAdapter {
	private ArrayList<InfoEntity> infoArrayList = new ArrayList<InfoEntity>();
	private Activity activity;
	private String infotype;
	private InfoListService infoListService;
	/**
	 * Sent unchanged as the count extra on every tap.
	 */
	private int count = 1;
	private DisplayImageOptions options; 
	/**
	 * Resource id passed to InfoListService once in the constructor to look up infotype, and sent
	 * as the resids extra.
	 */
	private String residsImage = "2399";

	public NewsCenterViewPagerAdapter(ArrayList<InfoEntity> infolist, Activity activity) {
		this.infoArrayList = infolist;
		this.activity = activity;
		infoListService = new InfoListService();
		  infotype = infoListService.getInfoType(residsImage);
		// Corner radius 0 keeps square corners, while images are still cached in memory and on
		// disk.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)).build();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return infoArrayList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		
		View view = LayoutInflater.from(activity).inflate(R.layout.news_imagetop, null);
		ImageView img = (ImageView)view.findViewById(R.id.first_img);
		TextView text = (TextView)view.findViewById(R.id.first_text);
		text.setText(infoArrayList.get(position).getVc_infotitle());
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The full list goes with the tapped position under the key "positon", spelled as
				// here; request code 3 is returned to the activity's onActivityResult.
				intent.putExtra("infolist", infoArrayList);
				intent.putExtra("positon",position);
				intent.putExtra("count", count);
				intent.putExtra("weibotype", 0);
				intent.putExtra("resids", residsImage);
				intent.putExtra("infotype", infotype);
				intent.putExtra("from", "other");
				intent.setClass(activity, Content.class);
				activity.startActivityForResult(intent, 3);
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				
			}
		});
		   
		// Folder for this item's saved picture; for example, resource 12 and id 345 give
		// SYSTEM_ARTICLEPATH + "/res12/info345".
		String imagePath = Constants.SYSTEM_ARTICLEPATH + "/res" + infoArrayList.get(position).getI_inforesourceid() + "/info"
		+ infoArrayList.get(position).getI_id();
        
		if( infoArrayList.get(position).getVc_infopic()!=null&& !"".equals(infoArrayList.get(position).getVc_infopic())){
			loadPic(imagePath, infoArrayList.get(position).getVc_infopic());
		}
        // The large picture URL is displayed, while loadPic above stores the small one; the
        // listener sets whatever bitmap the loader returns.
        ImageLoader.getInstance().displayImage(infoArrayList.get(position).getVc_infobigpic(),
        		img, options ,new SimpleImageLoadingListener(){
        	@Override
		    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				((ImageView)view).setImageBitmap(loadedImage);
						
			}
        });
		
		((ViewPager) container).addView(view);
		return view;
	}
	
	 /**
	  * Returns at once; the download to imagePath under the URL-derived .jpg name runs on its own
	  * thread, and only when that file does not exist yet.
	  */
	 private void loadPic(final String imagePath, final String imageUrl) {      
	        final File bigfile = new File(imagePath, FileUtils.changeUrltoPath(imageUrl) + ".jpg");
	        if (!(bigfile).exists()) {      //如果没有这张图片，就去下载
	        	new Thread(){
	        	  @Override
				public void run() {
					  FileUtil.savePic(imageUrl, imagePath, FileUtils.changeUrltoPath(imageUrl) + ".jpg");
				} 	
	        	}.start();
	        }
	        
	 }
	 

}
