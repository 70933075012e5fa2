/*
 * Builds rows for InfoEntity items in three layouts chosen by each item's type: a header with the
 * item's source name, a text row with title, shortened subtext and date, and an empty footer.
 * getView asks getItemViewType for the layout, which also stores the item's source in resName,
 * then reuses or creates the matching holder before binding. Rows with a picture URL start a
 * background download of the picture to local storage if the file is absent; nothing here displays
 * it. The row's date is compared with today's to choose which date view and marker are visible.
 */
package com.eldero.custom.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.base.jmportal.fragment.Infolist;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.utils.FileUtil;
import com.eldero.util.Constants;
import com.eldero.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsCenterItemAdapter extends BaseAdapter {
	private ArrayList<InfoEntity> list;
	/**
	 * View type codes: 0 for type "1101", 2 for "1102", 1 for any other; getView's switch cases
	 * use these same numbers.
	 */
	private int mTypeTop = 0; // item上置
	private int mTypePic = 1; // 无图
	private int mTypeFoot = 2; // item下置
	private Activity infoactivity;
	private String infofrom;
	private int infoweibotype;
	private String newsType;
	
	/**
	 * Set by getItemViewType as a side effect and read by getView for header rows.
	 */
	private String resName;

	public NewsCenterItemAdapter(ArrayList<InfoEntity> list,
			Activity infoactivity, String infofrom, int weibotype) {
		super();
		this.list = list;
		this.infoactivity = infoactivity;
		this.infofrom = infofrom;
		this.infoweibotype = weibotype;
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
		if (infofrom.equals("weibo") || infofrom.equals("weiboChannel")
				|| Infolist.blogPreview) {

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
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		InfoEntity info = list.get(position);
		// getView calls this for the same position just before binding, so resName then holds that
		// item's source.
		resName  = info.getVc_infofrom();

		return ("1101".equals(info.getType())) ? mTypeTop
				: "1102".equals(info.getType()) ? mTypeFoot : mTypePic;
	}

	@Override
	public int getViewTypeCount() {
		// Three layouts match the three codes, so a recycled view handed back for a position
		// carries the holder class that getView casts its tag to.
		return 3;
	}

	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolderPic holderPic = null;
		ViewHolderTop holderTop = null;
		ViewHolderFootview holderFoot = null;

		if (convertView == null) {
			switch (type) {

			case 0:
				holderTop = new ViewHolderTop();
				convertView = LayoutInflater.from(infoactivity).inflate(
						R.layout.homelist_item1, null);
				holderTop.titlesTv = (TextView) convertView
						.findViewById(R.id.titles);
				convertView.setTag(holderTop);

				break;
			case 1:
				convertView = LayoutInflater.from(infoactivity).inflate(
						R.layout.homelist_item2, null);
				holderPic = new ViewHolderPic();
				holderPic.titleTv = (TextView) convertView
						.findViewById(R.id.infolist_item_title);
				holderPic.subtextTv = (TextView) convertView
						.findViewById(R.id.infolist_item_content);
				holderPic.pubtimeTv = (TextView) convertView
						.findViewById(R.id.infolist_item_time);
				holderPic.pubtimesTv = (TextView) convertView.findViewById(R.id.infolist_item_times);				
				holderPic.imageTv=(ImageView)convertView.findViewById(R.id.infolist_item_news);
				convertView.setTag(holderPic);
				break;
			// The footer layout has no child views to bind, so its holder is empty.
			case 2:
				holderFoot = new ViewHolderFootview();
				convertView = LayoutInflater.from(infoactivity).inflate(
						R.layout.fotview, null);
				convertView.setTag(holderFoot);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				holderTop = (ViewHolderTop) convertView.getTag();
				break;
			case 1:
				holderPic = (ViewHolderPic) convertView.getTag();
				break;
			case 2:
				holderFoot = (ViewHolderFootview) convertView.getTag();
				break;
			}
		}

		InfoEntity info = list.get(position);

		String imagePath = Constants.SYSTEM_ARTICLEPATH + "/res"
				+ info.getI_inforesourceid() + "/info" + info.getI_id();
		String title = info.getVc_infotitle();
		String subtext = info.getVc_infosubtext();
		// Items without a time keep 0, the epoch, so their date never equals today's.
		Long time = 0l;
		if(info.getVc_infotime()!=null&&!"".equals(info.getVc_infotime())){
		time = Long.parseLong(info.getVc_infotime().toString());
		}
	

		String bigimageUrl2 = null;
		if (info.getVc_infopic() != null && !"".equals(info.getVc_infopic())) {
			bigimageUrl2 = info.getVc_infopic();
			loadPic(imagePath, bigimageUrl2);
		}
		// Both dates use yyyy-MM-dd in the default time zone, so comparing the strings compares
		// calendar days.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String systemTime = format.format(new Date()).toString();
		// format takes the Long as milliseconds; the result has ten characters for four-digit
		// years, which substring(0,10) keeps.
		String times = format.format(time).substring(0,10);
		boolean isRead = info.isB_isRead();

		int layoutNum = type;
		switch (layoutNum) {

	
		case 0:
			holderTop.titlesTv.setText(resName);
			break;
		case 1: // 中度图文类型
			holderPic.titleTv.setText(title);
			holderPic.titleTv.setTextSize(19);
			// Subtext longer than 30 characters is trimmed and cut to its first 30 plus "...", so
			// 45 characters become 30 plus the ellipsis; Math.min covers a trimmed text shorter
			// than 30. subtext must be non-null.
			int s = subtext.length();
			if (s > 30) {
				String trimmed = subtext.trim();
				String startext = trimmed.substring(0, Math.min(30, trimmed.length()));
				subtext = startext + "...";
				
			}
			holderPic.subtextTv.setText(subtext);
			holderPic.subtextTv.setTextSize(15);
			// Both date views get the same text; the visibility settings below decide which one
			// shows.
			holderPic.pubtimeTv.setText(times);
			holderPic.pubtimesTv.setText(times);
			// Today's items show the image marker and pubtimeTv; older items hide the marker but
			// keep its space (INVISIBLE) and show pubtimesTv.
			if(times.compareTo(systemTime) == 0){
				holderPic.imageTv.setVisibility(View.VISIBLE);
				holderPic.pubtimesTv.setVisibility(View.GONE);
				holderPic.pubtimeTv.setVisibility(View.VISIBLE);
			}else{
            holderPic.imageTv.setVisibility(View.INVISIBLE);
            holderPic.pubtimesTv.setVisibility(View.VISIBLE);
            holderPic.pubtimeTv.setVisibility(View.GONE);
			}

		
			// Read titles use infolist_time, unread ones black.
			if (isRead) {
				holderPic.titleTv.setTextColor(infoactivity.getResources().getColor(R.color.infolist_time));
			} else {
				holderPic.titleTv.setTextColor(infoactivity.getResources().getColor(R.color.black));
			}
			break;
		case 2:
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Returns at once; the picture is saved into imagePath under the URL-derived .jpg name on a
	 * new thread, and only when that file is missing.
	 */
	private void loadPic(final String imagePath, final String imageUrl) {
		final File bigfile = new File(imagePath,
				FileUtils.changeUrltoPath(imageUrl) + ".jpg");
		if (!bigfile.exists()) { // 如果没有这张图片，就去下载
			new Thread() {
				@Override
				public void run() {
					FileUtil.savePic(imageUrl, imagePath,
							FileUtils.changeUrltoPath(imageUrl) + ".jpg");
				}
			}.start();
		}
	}

	/**
	 * 图片Item布局的持有者
	 */
	private class ViewHolderPic {
		private TextView titleTv;
		private TextView subtextTv;
		private ImageView imageTv;
		private TextView pubtimeTv;
		private TextView pubtimesTv;

	}

	private class ViewHolderTop {
		private TextView titlesTv;
	}

	/**
	 * footer view
	 */
	private class ViewHolderFootview {

	}

	

}
