/*
 * Backs the info-list screen. It looks up a column's resources and read state in the local DAOs,
 * builds the tab RadioButtons for a column, pages cached items, and fetches new items through
 * GetInfo. GetInfo parses the server response into local storage with ParserInfoList and copies
 * the parser's next-page flag into the static isNext. It then signals the handler with what 456 on
 * success and 0 otherwise, after which getInfoList reads the stored rows back. isNext is static,
 * so every instance and screen sees the value left by the latest successful fetch.
 */
package com.eldero.model.service;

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
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.FileUtils;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 信息列表页的业务方法
 * 
 */
public class InfoListService {

	/**
	 * Overwritten only after a successful parse in GetInfo; failed fetches leave the previous
	 * value.
	 */
	public static boolean isNext = true; // 是否有下一页

	private Handler handler;

	public InfoListService() {
		super();
	}

	public InfoListService(Handler handler) {
		super();
		this.handler = handler;
	}

	FileUtil fileUtil = new FileUtil();

	/**
	 * 获取栏目下的resids的字符串
	 * 
	 * @param channelid
	 * @return
	 */
	public String getResidsByChannelId(int channelid) {
		ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
		String resids = channelResData.getResidsByChannelId(channelid);
		return resids;
	}

	/**
	 * 获取栏目下的资源的一个resid
	 * 
	 * @param channelid
	 * @return
	 */
	public String getResidByChannelId(int channelid) {
		ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
		String resid = channelResData.getResidByChannelId(channelid);

		return resid;
	}

	/**
	 * 获取资源的类型，r是资源，c是栏目
	 * 
	 * @param resourceid
	 * @return
	 */
	public String getInfoType(String resourceid) {
		ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
		String vc_flag = channelResData.getInfoType(resourceid);
		return vc_flag;

	}

	/**
	 * 获取栏目下有几个资源
	 * 
	 * @param channelid
	 * @return
	 */
	public ArrayList<HomeEntity> getResInChennel(int channelid) {
		ChannelResData channelResData = new ChannelResData(WeimenHuApp.context);
		ArrayList<HomeEntity> hel = new ArrayList<HomeEntity>();
		hel = channelResData.getResByChannelId(channelid);
		return hel;

	}

	

	
	/**
     * 信息列表页的监听事件（切换时改变字体颜色）
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				buttonView.setTextColor(Color.WHITE);
			}else{
				buttonView.setTextColor(Color.GRAY);
			}
		}
	};

	/**
	 * 初始化菜单栏
	 * @param radioGroup
	 * @param fragmentActivity 参数应为getActivity()
	 * @param channelid
	 */
	public void initRadioGroup(RadioGroup radioGroup,FragmentActivity fragmentActivity,int channelid) {

		// Keeps child 0, the fixed first button, and drops tabs added earlier so repeated calls do
		// not duplicate them. Example: 4 children means 3 are removed from index 1.
		if (radioGroup.getChildCount() > 1) {
			radioGroup.removeViews(1, radioGroup.getChildCount() - 1);
		}
		ArrayList<HomeEntity> rel = getResInChennel(channelid);

		// Child 0 must exist and be a RadioButton, or this cast fails.
		RadioButton rb = (RadioButton) (radioGroup.getChildAt(0));// 初始界面最新
		rb.setPadding(8, 0, 8, 0);
		rb.setTextSize(18);
		rb.setOnCheckedChangeListener(listener);//加上标签切换时颜色变化

		for (HomeEntity he : rel) {
			RadioButton trb = new RadioButton(fragmentActivity);
			
			trb.setText(he.getVc_name());
			trb.setOnCheckedChangeListener(listener);
			trb.setTextColor(Color.GRAY);
			trb.setPadding(8, 0, 8, 0);
			trb.setTextSize(18);
			trb.setButtonDrawable(R.drawable.trans);// 去除radiobutton自带的按钮
			trb.setBackgroundResource(R.drawable.style_res_back);
			// Id and tag both carry the resource id, so a checked button can be mapped back to its
			// resource.
			trb.setId(he.getI_id());
			trb.setTag(he.getI_id() + "");
			// Copies the first button's layout params so added tabs size like it.
			trb.setLayoutParams(rb.getLayoutParams());
			radioGroup.addView(trb);

		}

	}
	
	/**
	 * 微博界面特使的初始化底部标签
	 * @param Rgroup
	 * @param fragmentActivity
	 * @param channelid
	 */
	public void initWeiboRadioGroup(RadioGroup Rgroup,FragmentActivity fragmentActivity,int channelid){
		ArrayList<HomeEntity> resList = getResInChennel(channelid);
		// 空的时候
		if (resList.size() == 0) {
			// With no resources even the first button is removed.
			Rgroup.removeAllViews();
		} else {

			if (Rgroup.getChildCount() > 1) {
				Rgroup.removeViews(1, Rgroup.getChildCount() - 1);
			}

			// 微博第二个radiobuttom 其he为第一个栏目
			HomeEntity he = resList.get(0);
			// The first resource relabels the existing first button instead of creating one, so
			// the loop below starts at 1. Example: 3 resources give a relabeled child 0 plus two
			// new buttons. This button keeps its own view id; only its tag changes.
			RadioButton first_rb = (RadioButton) (Rgroup.getChildAt(0));
			first_rb.setPadding(8, 0, 8, 0);
			first_rb.setTextSize(18);
			first_rb.setText(he.getVc_name());
			first_rb.setTag(he.getI_id() + "");
			first_rb.setOnCheckedChangeListener(listener);
			// 记录当前所在的二级栏目的名字（第一个栏目）
			Infolist.curWeiboName = resList.get(0).getVc_name();

			// 从1开始添加，0已经在上面添加
				
				for (int i = 1; i < resList.size(); i++) {
					HomeEntity he_other = resList.get(i);
					RadioButton trb = new RadioButton(fragmentActivity);
					trb.setOnCheckedChangeListener(listener);
					trb.setTextColor(Color.GRAY);
					trb.setText(he_other.getVc_name());
					trb.setPadding(8, 0, 8, 0);
					trb.setTextSize(18);
					trb.setButtonDrawable(R.drawable.trans);// 去除radiobutton自带的按钮
					trb.setBackgroundResource(R.drawable.style_res_back);
					trb.setId(he_other.getI_id());
					trb.setTag(he_other.getI_id() + "");
					trb.setLayoutParams(first_rb.getLayoutParams());
					Rgroup.addView(trb);
				}
			}
	}
	
	/**
	 * 获取一个栏目下的是否已读情况
	 * 
	 * @param infoid
	 * @return
	 */
	public boolean isRead(String infoid) {
		InfoData infodate = new InfoData(WeimenHuApp.context);
		boolean isRead = infodate.isRead(infoid);
		return isRead;
	}

	
	
	/**
	 * 获取资讯列表
	 * 
	 * @param resids
	 * @param count
	 * @param nowpage
	 * @param flag
	 * @return
	 */
	public ArrayList<InfoEntity> getInfoList(String resids, int count,
			int nowpage, String flag) {
		// A count below 1 picks the page size from the network: 15 on Wi-Fi, 10 otherwise.
		// Example: getInfoList(ids, 0, 0, "r") on mobile data reads page 1 with 10 items.
		if (count < 1) {
			if (NetStateUtil.isWifi(WeimenHuApp.context)) {
				count = 15;
			} else {
				count = 10;
			}
		}
		// Pages are 1-based; zero or negative input is clamped to 1.
		nowpage = nowpage < 1 ? 1 : nowpage;
		InfoData infodate = new InfoData(WeimenHuApp.context);
		ArrayList<InfoEntity> infolist = new ArrayList<InfoEntity>();
		infolist = infodate.getInfoById(resids, count, nowpage, flag);
		return infolist;
	}

	/**
	 * 消息列表异步请求网络 用来存储数据的AsyncTask
	 */
	public class GetInfo extends AsyncTask<String, Integer, String> {

		private String key;
		private String since_id;
		private String max_id;
		private String topId;
		private int needContent;
		private String resids;
		private int nowpage;
		private String flag;
		/**
		 * These strings are what onPostExecute compares against; only RESULT_SUCCESS counts as
		 * success.
		 */
		public static final String RESULT_SUCCESS = "success";
		public static final String RESULT_FAIL = "fail";
		public static final String RESULT_OUTIME = "outime";
		
		String strUrl="";
		public GetInfo(String id, String since_id, String max_id, String key,
				String topId, int needContent, int nowpage, String flag) {
			this.resids = id;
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
			
			// Flag "r" builds the full URL with key, topId, needContent and page, while "c" sends
			// only ids and since/max ids. Any other flag leaves strUrl empty.
			if ("r".equals(flag)) {
				strUrl = GetRequestUrl.getInstance().getUrlInfo(
						resids, since_id, max_id, key, topId,
						needContent, nowpage);
			}else if("c".equals(flag)){
				strUrl = GetRequestUrl.getInstance().getUrlInfo(resids, since_id, max_id);
			}
			
			System.out.println("取得列表页数据地址---------->"+strUrl);
			String json = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
			// 处理超时的请求
			if ("outime".equals(json)) {
				return RESULT_OUTIME;
			}
			// An empty response returns null. onPostExecute treats it like a timeout or parse
			// failure and sends what 0.
			if("".equals(json)){
				return null;
			}
			
			try {
				ParserInfoList.parserInfo(json, flag);
				// The next-page flag is copied only after a successful parse.
				isNext = ParserInfoList.isNext;
				
					return RESULT_SUCCESS;
			} catch (JSONException e) {
				e.printStackTrace();
				return RESULT_FAIL;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			if (RESULT_SUCCESS.equals(result)) {
				Message message = new Message();
				// Here 456 means new items were stored, whereas HomeService uses 456 for a
				// timeout.
				message.what = 456;
				handler.sendMessage(message);

			} else {// 失败
				Message message = new Message();
				message.what = 0;
				handler.sendMessage(message);
			}
			super.onPostExecute(result);
		}
	}

}
