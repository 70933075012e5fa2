/*
 * Lists resources that can be subscribed to and subscribes one to a channel, both on background
 * threads. ShowResSub picks the browse URL or the keyword-search URL and parses the reply. It
 * marks each item as subscribed when the local channelres table already references its resource
 * id, stores the list in the static al_sub and notifies the Handler. ResSub copies a SubEntity
 * into a ResourceEntity, inserts it into the resource table and links it to the channel only if no
 * such link exists.
 */
package com.eldero.model.service;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.ChannelResData;
import com.eldero.model.dao.DatabaseOpenHelper;
import com.eldero.model.dao.ResourceData;
import com.eldero.model.dataparser.ParserResSub;
import com.eldero.model.entity.ResourceEntity;
import com.eldero.model.entity.SubEntity;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.util.StringUtil;
import com.eldero.util.network.GetRequestUrl;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 资源订阅服务
 */
public class ResSubService {

	/** 最近一次请求的资源列表 */
	public static ArrayList<SubEntity> al_sub = new ArrayList<SubEntity>();

	private Handler handler;

	public ResSubService() {
		super();
	}

	public ResSubService(Handler handler) {
		super();
		this.handler = handler;
	}

	/**
	 * 资源是否已订阅（本地频道中有此资源）
	 */
	private static boolean isSub(DatabaseOpenHelper db, int resourceId) {
		// One bound parameter; any matching row means subscribed, and the cursor is closed before
		// the method returns.
		Cursor cursor = db.query("select resourceid from channelres where resourceid = ?", new String[]{String.valueOf(resourceId)});
		boolean sub = cursor.moveToNext();
		cursor.close();
		return sub;
	}

	/**
	 * 获取可订阅资源：flag为"changSiteId"时发送456（替换列表），否则发送123
	 */
	public class ShowResSub extends AsyncTask<String, Integer, String> {
		private String type, keyword, flag, cateId;
		private int nowpage, siteId, channelType;

		public ShowResSub(String type, int nowpage, String keyword, int siteId, String flag, String cateId, int channelType) {
			this.type = type;
			this.nowpage = nowpage;
			this.keyword = keyword;
			this.siteId = siteId;
			this.flag = flag;
			this.cateId = cateId;
			this.channelType = channelType;
		}

		@Override
		protected String doInBackground(String... params) {
			String url;
			// An empty keyword browses by site and category; any other keyword is URL-encoded and
			// searched, with the raw text used if UTF-8 is unavailable.
			if ("".equals(keyword)) {
				url = GetRequestUrl.getInstance().getUrlSubRes(type, nowpage, siteId, cateId, channelType);
			} else {
				try {
					url = GetRequestUrl.getInstance().getUrlSubResSearch(type, URLEncoder.encode(keyword, "UTF-8"), nowpage, channelType);
				} catch (UnsupportedEncodingException e) {
					url = GetRequestUrl.getInstance().getUrlSubResSearch(type, keyword, nowpage, channelType);
				}
			}
			ArrayList<SubEntity> list = new ArrayList<SubEntity>();
			String json = StringUtil.requestResult(HttpUtil.getRequest(url));
			// havemore is reset before parsing, so an "outime" reply or a parse error leaves it at
			// "0".
			ParserResSub.havemore = "0";
			if (!"outime".equals(json)) {
				try {
					list = ParserResSub.parserResSub(json);
					DatabaseOpenHelper db = DatabaseOpenHelper.getInstance(WeimenHuApp.context);
					for (SubEntity entity : list) {
						entity.setSub(isSub(db, entity.getResourceId()));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// On an "outime" reply or a JSON error, al_sub becomes an empty list and replaces the
			// previous page.
			al_sub = list;
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			// Flag "changSiteId" sends 456 so the receiver can replace its list; any other flag,
			// including null, sends 123.
			handler.sendEmptyMessage("changSiteId".equals(flag) ? 456 : 123);
			super.onPostExecute(result);
		}
	}

	/**
	 * 订阅资源：存入本地资源表并加入频道
	 */
	public class ResSub extends AsyncTask<String, Integer, String> {
		private int channelId;
		private SubEntity subEntity;

		public ResSub(int channelId, SubEntity subEntity) {
			this.channelId = channelId;
			this.subEntity = subEntity;
		}

		@Override
		protected String doInBackground(String... params) {
			String resId = String.valueOf(subEntity.getResourceId());
			ResourceEntity res = new ResourceEntity();
			res.setI_id(subEntity.getResourceId());
			res.setI_channelid(channelId);
			res.setVc_resname(subEntity.getResourceName());
			res.setVc_respic(subEntity.getResourcePic());
			res.setVc_resfirstinfo(subEntity.getRemark());
			// A new subscription starts with haveNew "0".
			res.setHaveNew("0");
			res.setVc_type(subEntity.getResourceType());
			res.setVc_contenttype(subEntity.getContenttype());
			res.setVc_url(subEntity.getVc_url());
			res.setShowtype(subEntity.getShowtype());
			res.setVc_hudongtype(subEntity.getHudongtype());
			res.setInfotype(subEntity.getInfotype());
			new ResourceData(WeimenHuApp.context).insertResource(res, 0);
			ChannelResData crd = new ChannelResData(WeimenHuApp.context);
			// The isExist check stops a second channel link when the same resource is subscribed
			// again; a new link gets its order value from getMaxOrderId.
			if (!crd.isExist(String.valueOf(channelId), resId)) {
				crd.insertCheRes(res, "r", crd.getMaxOrderId(channelId));
			}
			return "success";
		}
	}
}
