/*
 * Keeps the home screen's column and resource lists in step between the local DAO tables and the
 * server. HomePage runs on a worker thread. If the channel-resource table already has rows and
 * Refresh.recoverHome is false, it only refreshes pictures, through GetPic followed by
 * GetHomeNewLogo. Otherwise it fetches the home JSON, clears the tables and restores the default
 * columns when rows existed, then parses the JSON. Results reach the UI only as Message.what codes
 * on the handler: 123 loaded, 456 timeout, 111 or 0 for sub-columns. Those paths need the handler
 * given to the one-argument constructor; the no-argument one leaves it null.
 */
package com.eldero.model.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.ChannelData;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.dao.InfoData;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.dataparser.ParserHome;
import com.eldero.model.entity.HomeEntity;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.util.FileUtils;
import com.eldero.util.Refresh;
import com.eldero.util.network.GetRequestUrl;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 微门户总服务层
 */

public class HomeService {

	/**
	 * Shared parser used by HomePage; parserHome also receives this service so the parser can call
	 * back into it.
	 */
	private ParserHome parserHome = new ParserHome();
	/**
	 * Holds the worker most recently started by HomePage; each call replaces it with a new thread.
	 */
	private Thread thread;
	private Handler handler;



	public HomeService() {
		super();
	}

	public HomeService(Handler handler) {
		super();
		this.handler = handler;
	}

	// 本地读取栏目
	public ArrayList<HomeEntity> gethomeList() {
		// Reads the cached column list from the local table only; no network request is made.
		ChannelResData crd = new ChannelResData(WeimenHuApp.context);
		ArrayList<HomeEntity> hel = new ArrayList<HomeEntity>();
		hel = crd.selectCheRes();
		return hel;
	}

	// 获取最新网络
	public void reqHomeList() {

	}

	/**
	 * 修改栏目的名称
	 * 
	 * @param context
	 * @param homeEntity
	 *            栏目的实体
	 */
	public void changeChannalName(Context context, HomeEntity homeEntity) {
		ChannelData channelData = new ChannelData(context);
		channelData.changeChannalName(homeEntity);
	}

	/**
	 * 获取微门户图片
	 */
	private static void getHomeImg(String resIds, String channelIds,String resSinceInfoTimes,String channelSinceInfoTimes) {
		// Since-times are empty strings when called from GetPic and come from stored data when
		// called from GetHomeNewLogo.
		String strUrl = GetRequestUrl.getInstance().getUrlChannelResImg(resIds, channelIds,resSinceInfoTimes,channelSinceInfoTimes);
		System.out.println("微门户首页请求图片Url=========>"+strUrl);
		// A JSONException from parsing is printed and swallowed, so callers cannot tell whether
		// any pictures were stored.
		String picJson = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
		try {
			ParserHome.parserChannelPic(picJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除基础栏目
	 */
	public boolean delRes(String resourceId) {
		ChannelResData channelResData = new ChannelResData(
				WeimenHuApp.context);
		return channelResData.deleteByResid(resourceId);
	}

	// 微门户首页
	public void HomePage() {
		thread = new Thread() {
			@Override
			public void run() {
				ChannelResData crd = new ChannelResData(WeimenHuApp.context);
				ChannelData cd = new ChannelData(
						WeimenHuApp.context);
				ResourceData rd = new ResourceData(
						WeimenHuApp.context);
				// The row count decides the branch: with cached rows and no recover request only
				// pictures are refreshed, otherwise the full home data is reloaded.
				int charesnum = crd.getRecordNum();
				if (charesnum > 0 && !Refresh.recoverHome) {	//Refresh.recoverHome 从其他界面恢复栏目，数据没改变时，只请求图片
					 GetPic getPic=new GetPic();
					 getPic.execute();
				} else {
					String strUrl = GetRequestUrl.getInstance().getUrlHome();
					System.out.println("微门户首页请求数据Url=============>"+strUrl);
					String json = FileUtils.requestResult(HttpUtil
							.getRequest(strUrl));

					Message message = new Message();
					
					//处理超时的请求
					if("outime".equals(json)){
						message.what = 456;
						handler.sendMessage(message);
						return;
					}

					// Rows exist here only when recoverHome forced a reload. The three tables are
					// cleared and the default columns restored before the new JSON is parsed.
					if (charesnum > 0) {
						cd.deleteAll();
						rd.deleteAll();
						crd.deleteAll();
						SettingService settingService = new SettingService();
						settingService.recoverHome();// 恢复默认栏目
					}
					try {
						// If parsing throws, no message is sent, so the UI never receives 123 for
						// this load.
						parserHome.parserHome(json, HomeService.this);
						
						message.what = 123;
						handler.sendMessage(message);
					
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		};
		thread.start();
	}

	/**
	 * 排序
	 * 
	 * @param al
	 */
	public void orderRes(ArrayList<HomeEntity> al) {
		// The first loop leaves vc_flag as "c" if any entity has "c". Otherwise it keeps the last
		// entity's flag, or "r" for an empty list.
		String vc_flag = "r";
		int i = 0;
		for (i = 0; i < al.size(); i++) {
			vc_flag = al.get(i).getVc_flag();
			if (vc_flag.equals("c")) {
				break;
			}
		}

		// Orders start at 1 with no "c" entity and at 2 otherwise. Example: flags [r,c,r] give
		// orders 2,3,4; [r,r] give 1,2. If the last flag is neither value, nothing is written.
		for (i = 0; i < al.size(); i++) {
			if (vc_flag.equals("r")) {
				HomeEntity he = al.get(i);
				ChannelResData crd = new ChannelResData(
						WeimenHuApp.context);
				crd.updateOrder(he, he.getVc_flag(), i + 1);
			} else if (vc_flag.equals("c")) {
				HomeEntity he = al.get(i);
				ChannelResData crd = new ChannelResData(
						WeimenHuApp.context);
				crd.updateOrder(he, he.getVc_flag(), i + 2);
			}

		}
	}
	
	
	
	/**
	 * 首页请求图片AsyncTask
	 */
	public class GetPic extends AsyncTask<String, Integer, String>{
		
		@Override
		protected String doInBackground(String... params) {
			// With empty since-times, every stored resource and channel id is sent in the picture
			// request.
			String resSinceInfoTimes="";
			String channelSinceInfoTimes="";
			ResourceData rd = new ResourceData(WeimenHuApp.context);
			ChannelData cd = new ChannelData(WeimenHuApp.context);
			String resIds = rd.getResIdsAll();
			String channelIds = cd.getChannelIdAll();
			getHomeImg(resIds, channelIds,resSinceInfoTimes,channelSinceInfoTimes);
			// Always returns "success", so GetHomeNewLogo always follows this task.
			return "success";
		}
	
		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				GetHomeNewLogo getHomeNewLogo=new GetHomeNewLogo();
				getHomeNewLogo.execute();
			}
			super.onPostExecute(result);
		}
		
	}
	
	
	/**
	 * 资源列表图片最新资讯id的AsyncTask
	 * 用于获取首页的图片
	 */
	public class GetHomeNewLogo extends AsyncTask<String, Integer, String>{
		
		@Override
		protected String doInBackground(String... params) {
			String resSinceInfoTimes="";
			String channelSinceInfoTimes="";
			InfoData infoData=new InfoData(WeimenHuApp.context);
			ChannelResData crd=new ChannelResData(WeimenHuApp.context);
			
			
			// With no stored info the picture request is skipped, but "success" is still returned
			// and the handler still receives 123.
			if(infoData.isHaveData()){
				
				HashMap<String, String> hashMap1 = infoData.getResSinceInfoTimes();
				
				// Values are read by fixed map keys; a missing key yields null, which is passed on
				// to the URL builder.
				String resIds=hashMap1.get("resIds");
				resSinceInfoTimes=hashMap1.get("resSinceInfoTimes");
				
				HashMap<String, String> hashMap2 = crd.getChannelSinceInfoTimes();
				String channelIds=hashMap2.get("channelIds");
				channelSinceInfoTimes=hashMap2.get("channelSinceInfoTimes");
				
				getHomeImg(resIds, channelIds,resSinceInfoTimes,channelSinceInfoTimes);
			}
			return "success";
		}
	
		@Override
		protected void onPostExecute(String result) {
			if ("success".equals(result)) {
				 Message message = new Message();
				 message.what = 123;
				 handler.sendMessage(message);
			}
			super.onPostExecute(result);
		}
		
	}

	
	/**
	 * 获取子栏目的AsyncTask
	 */
	public class GetSonCate extends AsyncTask<String, Integer, String> {
		private int resid;

		public GetSonCate(int resid) {
			this.resid = resid;
		}

		@Override
		protected String doInBackground(String... params) {
			String flag = "get son cate";
			String strUrl = GetRequestUrl.getInstance().getUrlSonCate(resid);
			String json = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
			
			//处理超时的请求
			if("outime".equals(json)){
				flag = "outime";
				return flag;
			}
			
			try {
				ParserHome.parserSonCate(json, resid);
				flag = "success";
			} catch (JSONException e) {
				e.printStackTrace();
				flag = "fail";
			}

			return flag;
		}

		
		@Override
		protected void onPostExecute(String result) {
			Message message = new Message();
			if ("success".equals(result)) {
				// 111 tells the handler that the sub-columns for resid were parsed and stored.
				message.what = 111;
			} else {
				message.what = 0;
			}
			handler.sendMessage(message);

			super.onPostExecute(result);
		}

	}
}
