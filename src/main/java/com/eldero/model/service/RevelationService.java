/*
 * Supports the revelation screens: building a tab row of categories, and loading categories and
 * posts in the background. Each AsyncTask posts one Message to the shared Handler with the parsed
 * list in obj. what is 0 when parsing failed, 123 for categories and 456 for posts. Tabs are
 * RadioButtons whose view ids are the category ids, so a checked id from the RadioGroup is a
 * category id.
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
import com.eldero.android.base.zgsh.activity.R;
import com.eldero.model.dataparser.ParserRevelationList;
import com.eldero.model.entity.RevelationListEntity;
import com.eldero.model.entity.RevelationSortsEntity;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.FileUtils;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 爆料（拇指揭露）的业务方法
 */
public class RevelationService {

	private Handler handler;

	public RevelationService(Handler handler) {
		this.handler = handler;
	}

	/**
	 * 标签切换时改变字体颜色
	 */
	CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The checked tab turns white and the others grey; one listener instance is shared by
			// every button.
			buttonView.setTextColor(isChecked ? Color.WHITE : Color.GRAY);
		}
	};

	/**
	 * 初始化分类菜单栏，每个分类一个RadioButton，id为分类id
	 */
	public void initRadioGroup(RadioGroup radioGroup, FragmentActivity fragmentActivity,
			ArrayList<RevelationSortsEntity> sortList) {
		// Clearing first lets the method run again with a new list without duplicating tabs.
		radioGroup.removeAllViews();
		for (RevelationSortsEntity sort : sortList) {
			RadioButton rb = new RadioButton(fragmentActivity);
			rb.setText(sort.getGroupname());
			rb.setOnCheckedChangeListener(listener);
			// Starts grey because the listener fires only on later changes.
			rb.setTextColor(Color.GRAY);
			rb.setPadding(8, 0, 8, 0);
			rb.setTextSize(18);
			rb.setButtonDrawable(R.drawable.trans);// 去除radiobutton自带的按钮
			rb.setBackgroundResource(R.drawable.style_res_back);
			// Category ids must be distinct, because RadioGroup.check picks the button by view id.
			rb.setId(sort.getId());
			radioGroup.addView(rb);
		}
		// An empty list leaves no tab checked.
		if (sortList.size() > 0) {// 选中第一个分类
			// check fires the listener, which turns the first tab white.
			radioGroup.check(sortList.get(0).getId());
		}
	}

	/**
	 * 获取爆料分类，成功发送123
	 */
	public class GetSortList extends AsyncTask<String, Integer, ArrayList<RevelationSortsEntity>> {

		@Override
		protected ArrayList<RevelationSortsEntity> doInBackground(String... params) {
			String strUrl = GetRequestUrl.getInstance().getRevelationSortsUrl();
			String json = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
			try {
				return ParserRevelationList.parserSorts(json);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<RevelationSortsEntity> result) {
			Message message = new Message();
			// A JSON error yields null, sent as what=0 with a null obj.
			message.what = result == null ? 0 : 123;
			message.obj = result;
			handler.sendMessage(message);
		}
	}

	/**
	 * 获取爆料列表，分类id为0时获取我的爆料，成功发送456
	 */
	public class GetRevelationList extends AsyncTask<String, Integer, ArrayList<RevelationListEntity>> {

		private int sortId;
		private int pageno;

		public GetRevelationList(int sortId, int pageno) {
			this.sortId = sortId;
			this.pageno = pageno;
		}

		@Override
		protected ArrayList<RevelationListEntity> doInBackground(String... params) {
			String strUrl;
			// A sortId of 0 requests the user's own posts instead of a category.
			if (sortId == 0) {
				strUrl = GetRequestUrl.getInstance().getMyRevelationListUrl(pageno);
			} else {
				strUrl = GetRequestUrl.getInstance().getRevelationListUrl(sortId, pageno);
			}
			String json = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
			// 每页条数与请求地址中的pagesize相同
			int pagesize = NetStateUtil.isWifi(WeimenHuApp.context) ? 15 : 10;
			try {
				// The parser receives the Wi-Fi-dependent page size computed above, 15 or 10.
				return ParserRevelationList.parserList(json, pagesize);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<RevelationListEntity> result) {
			Message message = new Message();
			// A null result (parse failure) is sent as what=0 with a null obj.
			message.what = result == null ? 0 : 456;
			message.obj = result;
			handler.sendMessage(message);
		}
	}
}
