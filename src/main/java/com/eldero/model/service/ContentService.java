/*
 * Builds display-ready HTML for articles, pushed items and microblog posts, and loads comment
 * counts into a TextView. The article methods read a cached copy through FileUtils.getArticle and
 * fall back to an HTTP request when it is null or empty. They save any result other than "outime"
 * under Constants.SYSTEM_ARTICLEPATH, then rewrite the markup with the given time,
 * content_bg_color and MyContentAdapter.font_size; getAppContent2 always requests instead of
 * reading the cache. getCommentNum fills the static commentNum from a background task.
 */
package com.eldero.model.service;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.android.base.jmportal.adapter.MyContentAdapter;
import com.eldero.model.entity.InfoEntity;
import com.eldero.platform.utils.FileUtil;
import com.eldero.platform.utils.HttpUtil;
import com.eldero.platform.utils.TimeConvert;
import com.eldero.util.Constants;
import com.eldero.util.FileUtils;
import com.eldero.util.StringUtil;
import com.eldero.util.network.GetRequestUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentService {
	TextView view;
	TextView views;
	/**
	 * Static, so one value is shared by every ContentService and written by each comment-count
	 * task; the last task to write decides what it holds.
	 */
	public static String commentNum;
	public static String praiseNum;
	String infoId;
	int resourceId;
	int oprType;

	FileUtil fileUtil = new FileUtil();

	// 获取文章正文路径(资源ID，信息ID，看后台定时器的时间，手机宽度)和应用的正文不同

	// 获取应用APP文章正文
	public String getAppContent(int resid, String infoid, String time,int  phoneWidth) {
		String result = "";
		String strUrl = GetRequestUrl.getInstance().getUrlAppBody(resid,
				infoid,phoneWidth);
		String articlepath = FileUtils.getArticle(resid, infoid);
		// 判断本地是否存在本文件

		result = fileUtil.readTxtFile(articlepath);
		// Null or empty cache content triggers a network fetch; a result equal to "outime" is
		// returned but not cached, so the next call tries the network again.
		if (result == null || "".equals(result)) {
			result = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
			if (!"outime".equals(result.toString())) {
				// This save location must match the path FileUtils.getArticle reads, or the cache
				// never hits; for resid 5 and infoid "88" the file is
				// SYSTEM_ARTICLEPATH/res5/info88/88.html.
				String path = Constants.SYSTEM_ARTICLEPATH + "/res" + resid
						+ "/info" + infoid;
				fileUtil.saveTxtFile(result, path, infoid + ".html");
			}
		}
		// Replaces the text of every 12px gray font element that closes a div with the given time;
		// time is a replaceAll replacement, so a "$" or backslash in it acts as a group reference
		// or escape.
		result = result
				.replaceAll(
						"<font style='font-size:12px;color:gray;'>[^<]*</font></div>",
						"<font style='font-size:12px;color:gray;'>" + time
								+ "</font></div>");
		result = replace(result);
		return result;
	}

	String	infotitle;
	/**
	 * 获取文章正文
	 * 
	 * app的正文规范和cms的有些差异
	 * @param resID
	 * @param infoid
	 * @param time
	 * @return
	 */
	public String getArtContent(int resID, String infoid,
			String time,int  phonewidth) {
		String result = "";
		String path="";

		
		String strUrl = GetRequestUrl.getInstance().getUrlContent(infoid,phonewidth);
		System.out.println(strUrl);
		String articlepath = FileUtils.getArticle(resID, infoid);
		// 判断本地是否存在本文件

		result = fileUtil.readTxtFile(articlepath);
		System.out.println("content====>"+result);
		if (result == null || "".equals(result)) {
			result = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
			if (!"outime".equals(result.toString())) {
				path = Constants.SYSTEM_ARTICLEPATH + "/res" + resID
						+ "/info" + infoid;
				fileUtil.saveTxtFile(result, path, infoid + ".html");
			}
		}

		result = result
				.replaceAll(
						"<font style='font-size:12px;color:gray;'>[^<]*</font></div>",
						"<font style='font-size:12px;color:gray;'>" + time
								+ "</font></div>");
		 // Same rewrites as replace(), but the font pattern here is "font-size:17px" with no
		 // space, while replace() matches "size: 17px" with one; with font_size "20px" this gives
		 // "font-size: 20px".
		 result = result.replaceAll("body\\s*\\{\\s*margin: 0px;","body{margin: 0px;background-color: "+content_bg_color+";");
		 if(!TextUtils.isEmpty(MyContentAdapter.font_size)){
		 	result = result.replaceAll("font-size:17px", "font-size: "+MyContentAdapter.font_size);
		 }
		return result.replaceFirst("\\s*\\d{1,2}:\\d{2}:\\d{2}", "");
	}

	// 获取应用APP文章正文
	public String getAppContent2(int resid, String infoid, String time,int phonewidth) {
		// 调网络数据
		String result = "";
		String visit = getreadnum(infoid);
		String strUrl = GetRequestUrl.getInstance()
				.getUrlAppBody2(infoid,phonewidth);
		System.out.println("正文接口==========>" + strUrl);
		result = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
		if (!"outime".equals(result.toString())) {
			String path = Constants.SYSTEM_ARTICLEPATH + "/res" + resid
					+ "/info" + infoid;
			fileUtil.saveTxtFile(result, path, infoid + ".html");
		}
		result = result
				.replaceAll(
						"<font style='font-size:12px;color:gray;'>[^<]*</font></div>",
						"<font style='font-size:12px;color:gray;'>" + time
								+ "</font></div>");
		result = replace(result);
		result = result.replaceAll("infonum", visit);
		return result;
	}
	
	
	// 获取文章点击量
	public String getreadnum(String infoid) {
		String strUrl = GetRequestUrl.getInstance().getreadnumurl(infoid);
		String result = "";
		System.out.println("正文点击量url================>" + strUrl);

		result = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
		// Strips the JSON wrapper by plain text replacement: {"i_visitcount":"123"} and
		// {"i_visitcount":123} both become 123, while "outime" passes through unchanged.
		result = result.replace("{\"i_visitcount\":", "").replace("\"", "")
				.replace("}", "");
		return result;
	}

	// 替换正文背景色和字体大小
	public  String content_bg_color =  "#FFFFFF";
	
	public String replace(String result) {
		result = result.replaceAll("body\\s*\\{\\s*margin: 0px;", "body{margin: 0px;background-color: "+content_bg_color+";");
		if (!TextUtils.isEmpty(MyContentAdapter.font_size)) {
			result = result.replaceAll("size: 17px", "size:"+MyContentAdapter.font_size);
		}
		// Removes only the first time of day and the whitespace before it; with no earlier match,
		// a time such as "9:05:30" just inserted by the caller is what gets removed.
		return result.replaceFirst("\\s*\\d{1,2}:\\d{2}:\\d{2}", "");
	}
	
	
	// 获取推送文章信息
	public String getPushContent(int resid, String infoid, String time,int phonewidth) {
		String result = "";
		
		String strUrl = GetRequestUrl.getInstance()
				.getpushAppBody(infoid,phonewidth);
		Log.i("scx", "strUrl========>>"+strUrl);
		String articlepath = FileUtils.getArticle(resid, infoid);
		
		
		result = fileUtil.readTxtFile(articlepath);
		if (result == null || "".equals(result)) {
			result = FileUtils.requestResult(HttpUtil.getRequest(strUrl));
			if (!"outime".equals(result.toString())) {
				String path = Constants.SYSTEM_ARTICLEPATH + "/res" + resid
						+ "/info" + infoid;
				fileUtil.saveTxtFile(result, path, infoid + ".html");
			}
		}

		// Pushed bodies carry their time in a different element, the font with id f2 and right
		// padding, so the article pattern would not match them.
		result = result
				.replaceAll(
						"<font id=\"f2\" style='padding-right:5px; font-size: 12px; color: gray;'>[^<]*</font></div>",
						"<font id=\"f2\" style='padding-right:5px; font-size: 12px; color: gray;'>" + time
								+ "</font></div>");
		result = replace(result);
		return result;
	}

	// 获取微博信息
	@SuppressWarnings("resource")
	public String getWeiboContent(InfoEntity infoEntity, int weibotype,int  phonewidth) {
		// Stays "outime" when the template asset cannot be opened, the same value the other
		// methods check for a failed fetch.
		String result = "outime";
		try {
			InputStream inputStream = WeimenHuApp.context.getAssets().open(
					"weibo_content.html");
			Scanner sc = new Scanner(inputStream);
			StringBuffer buffer = new StringBuffer();
			buffer.append("");
			while (sc.hasNextLine()) {
				buffer.append(sc.nextLine());
			}

			String time = "";
			result = buffer.toString();
			if (weibotype == 1) {
				// vc_infotime must hold a whole number; a non-numeric value throws
				// NumberFormatException, which the IOException handler does not catch, so it
				// reaches the caller.
				Long long1 = Long.parseLong(infoEntity.getVc_infotime()
						.toString());
				time = TimeConvert.formatDate(long1);
			} else {
				Long long1 = Long.parseLong(infoEntity.getVc_infotime()
						.toString());
				time = TimeConvert.formatDate(long1);
			}
			result = result.replace("{name}", infoEntity.getVc_infofrom());
			result = result.replace("{time}", time);
			result = result.replaceAll("#9A9A9A", "#008fd5");
			result = result.replaceAll("320", String.valueOf(phonewidth));
			
			String subText= infoEntity.getVc_infosubtext();
			String contentText=infoEntity.getVc_infocontenttext();
			String title=infoEntity.getVc_infotitle();
			String weiboFrom = infoEntity.getVc_weibofrom();
			// With no content text, #006a92 is swapped to #000 before the title is inserted in
			// #006a92, so only the new title keeps that colour; "".equals(null) is false, so the
			// empty check cannot throw.
			if("".equals(infoEntity.getVc_infocontenttext()) ||infoEntity.getVc_infocontenttext()==null){
					result=result.replace("#006a92", "#000");
					result=result.replace("{content}", "<font style='font-size:17px;color:#006a92;'>"+title+":"+"</font>"+subText+"</a>");
					result=result.replace("{contenttext}", "");			
					result=result.replace("#fff", "#e9e9e9");
				}else{
					result=result.replace("{content}", title+"<font style='font-size:19px;color:black;'>"+"转播:"+"</font>"+subText);
					result=result.replace("{contenttext}", "<font style='font-size:17px;color:#006a92;'>"+weiboFrom+":"+"</font>"+contentText);
				}

			// Each ";"-separated picture URL gets its own img tag in place of the single template
			// tag: "a.jpg;b.jpg" yields two tags.
			if (!"".equals(infoEntity.getVc_infobigpic())) {
				String str[] = infoEntity.getVc_infobigpic().split(";");
				StringBuffer buffer1 = new StringBuffer();
				String string1 = "<img border=0 hspace=0 src=\"{imgurl1}\"/>";
				for (int i = 0; i < str.length; i++) {
					buffer1.append(string1.replace("{imgurl1}", str[i] + ""));
				}
				result = result.replace(string1, buffer1.toString());
			} else {
				result = result.replace("{imgurl1}", "");
			}

			result = replace(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 获取评论个数
	 */
	public void getCommentNum(String infoId,int resourceId ,TextView view) {
		this.infoId = infoId;
		this.resourceId = resourceId;
		this.view = view;
		new AsyncTask<String, Integer, String>(){

			@Override
			protected String doInBackground(String... params) {
				String response = "";
				String strUrl = GetRequestUrl.getInstance().getCommentNumUrl(infoId,resourceId);
				System.out.println("评论个数地址=============>"+strUrl);
				response = HttpUtil.getRequest(strUrl);
				// A JSONException leaves commentNum at whatever the last task stored, and that
				// value is returned; {"count":12} sets it to "12".
				String num = StringUtil.requestResult(response);
				if(!"outime".equals(num)){
					try {
						JSONObject jsonObject = new JSONObject(response);
						commentNum = jsonObject.getString("count");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{//评论个数请求超时，不显示评论个数
					commentNum = "0";
				}
				return commentNum;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				System.out.println("评论个数=============>"+commentNum);
				// Zero hides the view, below 10000 shows the returned text, and above 9999 shows
				// "9999+", so 12500 displays as 9999+; a non-numeric count makes Integer.parseInt
				// throw here on the UI thread.
				if("0".equals(commentNum)){
					view.setVisibility(View.GONE);
				}else if(Integer.parseInt(commentNum) < 10000){
					view.setVisibility(View.VISIBLE);
					view.setText(result);
				}else if(Integer.parseInt(commentNum) > 9999){
					view.setVisibility(View.VISIBLE);
					view.setText("9999+");
				}
			}
			
		}.execute();
	}

}
