/*
 * Backs a list of SubEntity resources. Each row shows a picture, a name, either a remark or a
 * formatted time, and either a subscribe toggle or an arrow. getView inflates and binds a new row
 * on every call. Tapping the toggle either calls HomeService.delRes or starts a ResSub task, flips
 * the entity's isSub flag, swaps the icon, and sets the static flags Refresh.refreshHome and
 * Infolist.blogPreview. Pictures load through a shared static PicUtil, cached under the hash of
 * the picture URL.
 */
package com.eldero.android.base.jmportal.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.base.jmportal.fragment.Infolist;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.SubEntity;
import com.eldero.model.service.HomeService;
import com.eldero.model.service.ResSubService;
import com.eldero.model.service.SplashService;
import com.eldero.platform.utils.PicUtil;
import com.eldero.platform.utils.TimeConvert;
import com.eldero.util.Constants;
import com.eldero.util.Refresh;

import java.util.ArrayList;

public class ResourceSubsonAdapter extends BaseAdapter{
	/**
	 * Static, so all instances of this adapter share one picture loader.
	 */
	public static PicUtil picUtil = new PicUtil();	
	private Activity ressubactivity;
	private ArrayList<SubEntity> reslist;	
	private HomeService homeservice;
	private int mChannelId;
	private ResSubService ressubservice;

	/**
	 * The handler is passed only to ResSubService, and channelid is handed to each ResSub task
	 * started from a row.
	 */
	public ResourceSubsonAdapter(ArrayList<SubEntity> colinfolist, Activity activity, int channelid, Handler handler){
		this.reslist = colinfolist;
		this.ressubactivity = activity;
		this.mChannelId = channelid;
		this.homeservice = new HomeService();
		this.ressubservice = new ResSubService(handler);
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
		// The row id is simply the row's position.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and replaces the incoming convertView, so each
			// row is bound from scratch.
			convertView = LayoutInflater.from(ressubactivity).inflate(R.layout.resourcesub_item, null);
			final ViewHolderPic viewHolderPic = new ViewHolderPic();
			viewHolderPic.imageView = (ImageView)convertView.findViewById(R.id.reslist_item_img);
			viewHolderPic.titleTv = (TextView)convertView.findViewById(R.id.reslist_item_resname);
			viewHolderPic.pubtimeTv = (TextView)convertView.findViewById(R.id.reslist_item_time);
			viewHolderPic.dingyueimage = (ImageView)convertView.findViewById(R.id.reslist_item_dingyue);
			viewHolderPic.dingyuearrow = (ImageView)convertView.findViewById(R.id.reslist_item_dingyue_jiantou);
			convertView.setTag(viewHolderPic);
			final SubEntity subEntity = reslist.get(position);
			viewHolderPic.titleTv.setText(subEntity.getResourceName());
			// Titles are drawn in fake bold only when SplashService.windowWidth is greater than
			// 480.
			if(SplashService.windowWidth>480){
				viewHolderPic.titleTv.getPaint().setFakeBoldText(true);//加粗
			}
			// A remark that is not the empty string wins, and a null remark also takes this branch
			// because "".equals(null) is false; only an empty remark falls back to the time.
			if(!"".equals(subEntity.getRemark())){
				viewHolderPic.pubtimeTv.setText(subEntity.getRemark());//已加载资源库的简介
			}else{
				if(subEntity.getTime()!=null && !subEntity.getTime().equals("")){
					// The time string must hold a plain long, or Long.parseLong throws
					// NumberFormatException.
					Long time = Long.parseLong(subEntity.getTime().toString());
					String pubtime = TimeConvert.formatDate(time);
					viewHolderPic.pubtimeTv.setText(pubtime);//未加载资源库的简介
				}
			}
			// The arrow shows only when the resource type is not "1" and HanSonCate is "1". For
			// example, type "2" with HanSonCate "1" shows the arrow, while type "1" shows the
			// toggle whatever HanSonCate is.
			if("1".equals(subEntity.getResourceType())||(!"1".equals(subEntity.getHanSonCate()))){
				viewHolderPic.dingyuearrow.setVisibility(View.INVISIBLE);
				viewHolderPic.dingyueimage.setVisibility(View.VISIBLE);
				// The icon reflects the current state: resourceunsub when already subscribed,
				// resourcesub otherwise.
				if(subEntity.isSub){
					viewHolderPic.dingyueimage.setImageResource(R.drawable.resourceunsub);
				}else{
					viewHolderPic.dingyueimage.setImageResource(R.drawable.resourcesub);
				}
			}else{
				viewHolderPic.dingyuearrow.setVisibility(View.VISIBLE);
				viewHolderPic.dingyueimage.setVisibility(View.INVISIBLE);
			}
			viewHolderPic.dingyueimage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// subEntity is the list's own entry, so the flag flipped here persists into
					// later getView calls for this position.
					if(subEntity.isSub){
						// The toast is shown right after delRes is called, with no result checked
						// in between.
						homeservice.delRes(String.valueOf(subEntity.getResourceId()));
						subEntity.setSub(false);
						viewHolderPic.dingyueimage.setImageResource(R.drawable.resourcesub);
						Toast.makeText(ressubactivity, "退订成功", Toast.LENGTH_SHORT).show();
					}else{
						// ResSub is an inner class of ResSubService, so it is built with
						// ressubservice.new. The flag and the icon change immediately rather than
						// when the task finishes.
						ressubservice.new ResSub(mChannelId, subEntity).execute();
						subEntity.setSub(true);
						viewHolderPic.dingyueimage.setImageResource(R.drawable.resourceunsub);
					}			
					// Both static flags are set on every tap, whichever branch ran.
					Refresh.refreshHome = true;
					Infolist.blogPreview=false;
				}
			});
			final ImageView imageView = viewHolderPic.imageView;
			String imagePath = Constants.SYSTEM_RESPICPATH;
			// With no picture URL, the image view keeps whatever the layout gives it.
			if(subEntity.getResourcePic()!=null && !"".equals(subEntity.getResourcePic())){
				String iconPath = imagePath + "/" + subEntity.getResourcePic().hashCode();
				PicUtil.ImageCallback callback = new PicUtil.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap bitmap) {
						if(bitmap!=null){
							imageView.setImageBitmap(bitmap);
						}
					}
				};
				// A bitmap returned at once is shown. Otherwise the default drawable stands in
				// until the callback supplies a non-null bitmap.
				Bitmap bitmap = picUtil.loadNetPic(subEntity.getResourcePic(), iconPath, callback);
				if(bitmap!=null){
					viewHolderPic.imageView.setImageBitmap(bitmap);
				}else{
					viewHolderPic.imageView.setImageResource(R.drawable.jmportal_default);
				}
			}
		return convertView;
	}
	/**
	 * Holds the views of one row, bound once per getView call.
	 */
	private class ViewHolderPic {
		private ImageView imageView;
		private TextView titleTv;
		private TextView pubtimeTv;
		private ImageView dingyuearrow;
		private ImageView dingyueimage;
	}
}
