/*
 * Supplies two row layouts for InfoEntity items: items of type "1" give a header row with the
 * item's source name, and the rest give a text row with title, trimmed subtext and formatted time.
 * When no recycled view is offered, getView inflates the layout and stores its child views in the
 * adapter's fields, then fills those fields for the current item.
 */
package com.eldero.custom.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.entity.InfoEntity;
import com.eldero.model.service.SplashService;
import com.eldero.platform.utils.TimeConvert;

import java.util.ArrayList;

public class NewsCenterListAdapter extends BaseAdapter {
	private ArrayList<InfoEntity> list;
	private Activity infoactivity;
	private TextView titleTv;
	private TextView subtextTv;
	private TextView pubtimeTv;
	private int mTypePic = 0; // 无图
	private int mTypeFirst = 1;
	private String resName;
	private String infotype;
	private String newsType;
	private TextView titles;
	/**
	 * The list reference is kept, not copied.
	 */
	public NewsCenterListAdapter( Activity infoactivity,ArrayList<InfoEntity> list) {
		super();
		this.list = list;
		this.infoactivity = infoactivity;
	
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
		// Only a type of exactly "1" selects the header layout (1); null or any other type gives
		// the text layout (0).
		if( "1".equals(list.get(position).getType()))
		{
			return mTypeFirst;
		}else{
			return mTypePic;
		}
	}
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
			if (convertView == null) {
				switch (type) {

				case 0:
					convertView = LayoutInflater.from(infoactivity).inflate(R.layout.homelist_item2, null);
					titleTv = (TextView) convertView.findViewById(R.id.infolist_item_title);
					subtextTv = (TextView) convertView.findViewById(R.id.infolist_item_content);
					pubtimeTv = (TextView) convertView.findViewById(R.id.infolist_item_time);
					break;
				case 1:
					convertView = LayoutInflater.from(infoactivity).inflate(R.layout.homelist_item1, null);
					titles = (TextView) convertView.findViewById(R.id.titles);
					
					break;

				default:
					break;
				}
			} 
			InfoEntity info = list.get(position);
			resName = info.getVc_infofrom();
			String title = info.getVc_infotitle();
			String subtext = info.getVc_infosubtext();
			System.out.println("title==[]=="+title);
			// vc_infotime must be non-null and parse as a long, or parseLong throws.
			Long time = Long.parseLong(info.getVc_infotime().toString());
			String times = TimeConvert.formatDate(time); 
			boolean isRead = info.isB_isRead();
			int layoutNum = type;
			switch (layoutNum) {
			case 0: // 图文类型
				titleTv.setText(title);
				titleTv.setTextSize(19);
				// Titles are drawn fake-bold only when SplashService.windowWidth exceeds 480.
				if(SplashService.windowWidth > 480){
					titleTv.getPaint().setFakeBoldText(true);
				}
				subtextTv.setText(subtext.trim());
				subtextTv.setTextSize(15);
				pubtimeTv.setText(times);
				// Read items use infolist_time, unread ones infolist_title_unread.
				if (isRead) {
					titleTv.setTextColor(infoactivity.getResources().getColor(R.color.infolist_time));
				} else {
					titleTv.setTextColor(infoactivity.getResources().getColor(R.color.infolist_title_unread));
				}
				break;
			case 1:
				titles.setText(resName);
				titles.setTextSize(19);
				break;
			default:
				break;
			}
		return convertView;
	}

}
