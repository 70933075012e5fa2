/*
 * Links news screens to the local channel-resource and info tables and to the remote list service.
 * Each query method opens a new ChannelResData or InfoData on WeimenHuApp.context and returns its
 * result unchanged, so it reads whatever was last stored locally. initRadioGroup and
 * initWeiboRadioGroup turn a channel's resources into radio-button tabs. All tabs share one
 * listener that recolors the checked tab. GetInfo fetches and parses a page of list data off the
 * main thread, updates the shared isNext flag, and reports the outcome through the Handler given
 * to the constructor.
 */
package com.eldero.custom.model.entity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.android.base.jmportal.fragment.Infolist;
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dataparser.ParserInfoList;
import com.eldero.model.entity.HomeEntity;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.utils.FileUtil;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.util.FileUtils;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

import org.json.JSONException;

public class NewsCenterService {
	/**
	 * Receives GetInfo's completion messages. It stays null after the no-argument constructor, so
	 * GetInfo must run on an instance built with a Handler.
	 */
	private Handler handler;
	
	public NewsCenterService() {
		
	}
	
	public NewsCenterService(Handler handler) {
		this.handler = handler;
	}
	
	FileUtil fileUtil = new FileUtil();
	
	/**
	 * 获取频道下所有资源ID（逗号分隔）
	 * @param channelid
	 * @return
	 */
	public String getResidsByChannelId(int channelid) {
		ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
		// Returns the channel's resource ids joined by commas in ascending resource id order, e.g.
		// "12,15". A channel with no resources gives an empty string.
		String resids = channelResData.getResidsByChannelId(channelid);
		return resids;
	}
	
	/**
	 * 取得频道下排序第一的资源ID
	 * @param channelid
	 * @return
	 */
	public String getResidByChannelId(int channelid) {
		ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
		// Picks the resource with the lowest orderid in the channel. A channel with no resources
		// gives an empty string.
		String resid = channelResData.getResidByChannelId(channelid);
		return resid;
	}
	
	/**
	 * 获取指定ResID的infoType
	 * @param resourceid
	 * @return
	 */
	public String getInfoType(String resourceid) {
		ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
		// Reads the resource table's infotype column; an unknown resource id gives an empty
		// string.
		return channelResData.getInfoType(resourceid);
	}
	
	/**
	 * 获取资源List
	 * @param channelid
	 * @return
	 */
	public ArrayList<HomeEntity> getResInChennel(int channelid) {
		ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
		ArrayList<HomeEntity> al_homeEntity = new ArrayList<HomeEntity>();
		// The DAO's list replaces the one created above. It holds the id, name and orderid of each
		// resource row of the channel, sorted by orderid, and it is empty after a query error.
		al_homeEntity = channelResData.getResByChannelId(channelid);
		return al_homeEntity;
	}
	
	/**
	 * 获取资源中的信息List
	 * @param resids
	 * @param count
	 * @param nowpage
	 * @param infoType
	 * @return
	 */
	public ArrayList<InfoEntity> getInfoList(String resids, int count, int nowpage,String infoType) {
		InfoData infodate = new InfoData(WeimenHuApp.context);
		ArrayList<InfoEntity> al_info = new ArrayList<InfoEntity>();
		
		al_info = infodate.getInfoById(resids, 4, nowpage, infoType);
		return al_info;
	}
	
	public boolean isRead(String infoid) {
		InfoData infodate = new InfoData(WeimenHuApp.context);
		return infodate.isRead(infoid);
	}
	
	/**
	 * 加载频道列表（一般新闻切换频道）不包含微博
	 * @param radioGroup
	 * @param activity
	 * @param channelid
	 */
	@SuppressWarnings("deprecation")
	public void initRadioGroup(RadioGroup radioGroup, FragmentActivity activity, int channelid) {
		// Child 0 is the layout's template button and is kept. Tabs added by an earlier call are
		// removed, so repeated calls do not stack tabs.
		if(radioGroup.getChildCount() > 1) {
			radioGroup.removeViews(1, radioGroup.getChildCount() - 1);
		}
		
		ArrayList<HomeEntity> al_homeEntity = getResInChennel(channelid);
		
		// The template keeps its own text here; only its padding, size and listener are reset.
		RadioButton baseRadioBtn = (RadioButton)radioGroup.getChildAt(0);
		baseRadioBtn.setPadding(8, 0, 8, 0);
		baseRadioBtn.setTextSize(18);
		baseRadioBtn.setOnCheckedChangeListener(listener);
		
		for (HomeEntity homeEntity : al_homeEntity) {
			RadioButton new_rb = new RadioButton(activity);
			new_rb.setText(homeEntity.getVc_name());
			new_rb.setOnCheckedChangeListener(listener);
			new_rb.setTextColor(Color.GRAY);
			new_rb.setPadding(8, 0, 8, 0);
			new_rb.setTextSize(18);
			new_rb.setButtonDrawable(R.drawable.trans);
			new_rb.setBackgroundResource(R.drawable.style_res_back);
			// View id and tag both carry the resource id, e.g. id 57 and tag "57", so a checked
			// tab can be mapped back to its resource. Layout params are copied from the template
			// so the new tabs size like it.
			new_rb.setId(homeEntity.getI_id());
			new_rb.setTag(new StringBuilder().append(homeEntity.getI_id()).toString());
			new_rb.setLayoutParams(baseRadioBtn.getLayoutParams());
			radioGroup.addView(new_rb);
		}
	}
	
	/**加载微博列表
	 * @param radioGroup
	 * @param activity
	 * @param channelid
	 */
	@SuppressWarnings("deprecation")
	public void initWeiboRadioGroup(RadioGroup radioGroup, FragmentActivity activity, int channelid){
		ArrayList<HomeEntity> al_homeEntity = getResInChennel(channelid);
		// With no resources the whole group is cleared, template included. Later calls style child
		// 0 and copy its layout params, so they need that child back.
		if(al_homeEntity.size() == 0) {
			radioGroup.removeAllViews();
		} else {
			if(radioGroup.getChildCount() > 1) {
				radioGroup.removeViews(1, radioGroup.getChildCount() - 1);
			}
			// In this variant the template becomes the first resource's tab, and its name is
			// recorded in Infolist.curWeiboName. That is why the loop below starts at index 1.
			RadioButton baseRadioBtn = (RadioButton)radioGroup.getChildAt(0);
			baseRadioBtn.setPadding(8, 0, 8, 0);
			baseRadioBtn.setTextSize(18);
			baseRadioBtn.setText(al_homeEntity.get(0).getVc_name());
			baseRadioBtn.setTag(new StringBuilder().append(al_homeEntity.get(0).getI_id()).toString());
			baseRadioBtn.setOnCheckedChangeListener(listener);
			Infolist.curWeiboName = al_homeEntity.get(0).getVc_name();
			for (int i = 1; i < al_homeEntity.size(); i++) {
				HomeEntity homeEntity = al_homeEntity.get(i);
				RadioButton new_rb = new RadioButton(activity);
				new_rb.setOnCheckedChangeListener(listener);
				new_rb.setTextColor(Color.GRAY);
				new_rb.setText(homeEntity.getVc_name());
				new_rb.setPadding(8, 0, 8, 0);
				new_rb.setTextSize(18);
				new_rb.setButtonDrawable(R.drawable.trans);
				new_rb.setBackgroundResource(R.drawable.style_res_back);
				new_rb.setId(homeEntity.getI_id());
				new_rb.setTag(new StringBuilder().append(homeEntity.getI_id()).toString());
				new_rb.setLayoutParams(baseRadioBtn.getLayoutParams());
				radioGroup.addView(new_rb);
			}
		}
	}
	
	/**
	 * RadioButton的点击响应
	 */
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		     // Checked text turns white and unchecked text turns grey. The same listener instance
		     // serves every tab built above.
		     if(isChecked){
		    	buttonView.setTextColor(Color.WHITE);
		     }else{
		    	 buttonView.setTextColor(0xFF888888);
		     } 
		}
	};
	
	/**
	 * Shared by all GetInfo tasks. After each successful parse it copies ParserInfoList.isNext, so
	 * it reflects the most recently finished request.
	 */
	public static boolean isNext = true;
	/**
	 * doInBackground builds the URL, performs the request and parses on a worker thread.
	 * onPostExecute then posts the outcome on the UI thread. Arguments to execute() are ignored;
	 * every input comes from the constructor.
	 */
	public class GetInfo extends AsyncTask<String, Integer, String>{
		String strUrl = "";
		private String resids;
		private String since_id;
		private String max_id;
		private String key;
		private String topId; 
		private int needContent;//是否需要列表页的正文信息
		private int nowpage;
		private String flag = "";

		/**
		 * The first argument is stored as resids and passed to the URL builder as the resource
		 * ids. flag selects which URL form is built.
		 */
		public GetInfo(String channelid, String since_id, String max_id, String key, String topId,int needContent,int nowpage,String flag){
			this.resids = channelid;
			this.since_id = since_id;
			this.max_id = max_id;
			this.key = key;
			this.topId = topId;
			this.needContent = needContent;
			this.nowpage = nowpage;
			this.flag = flag;
		}
		@Override
		protected String doInBackground(String... params) {
			//获取某条信息+以某条信息为参考分页
			if ("r".equals(flag)) {
				// Flag "r" builds the full URL with key, topId, needContent and nowpage. Flag "c"
				// uses only resids, since_id and max_id. Any other flag leaves strUrl empty.
				strUrl =  GetRequestUrl.getInstance().getUrlNewsInfo(resids,since_id,max_id, key, topId, needContent, nowpage);
				
			} else if("c".equals(flag)){
				strUrl =  GetRequestUrl.getInstance().getUrlNewsInfo(resids,since_id,max_id);
			}
			
			System.out.println("取得列表页数据地址---------->" + strUrl);
			// This HTTP call blocks, which is why it runs in doInBackground instead of on the UI
			// thread.
			String strStringData = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
			String result = "";
			// The result is encoded as follows. The "outime" marker from FileUtils passes through,
			// an empty body gives null, a parsed body gives "success", and a JSONException gives
			// "fail".
			if("outime".equals(strStringData)){
				result = "outime";
			}else{
				if("".equals(strStringData)){
					result = null;
				}else{
					try {
						// No return value is used here; only ParserInfoList.isNext is read back
						// after parsing.
						ParserInfoList.parserInfo(strStringData,flag);
						isNext = ParserInfoList.isNext;
						result = "success";
					} catch (JSONException e) {
						e.printStackTrace();
						result = "fail";
					}
				}
			} 
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Only "success" maps to what = 456. Timeouts, empty bodies, parse failures and a null
			// result all send what = 0, so the handler cannot tell them apart.
			if("success".equals(result)) {
				Message message = new Message();
				message.what = 456;
				handler.sendMessage(message);
			}else{
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);				
			}
			
			super.onPostExecute(result);
		}

	}
}
