/*
 * Builds request URL strings for the app's server interfaces and returns them without sending
 * anything. Each method joins a script name and its query parameters onto one of several base
 * paths: the static portal path ACCESSPATH, secondSurlHead, the instance fields for invoice,
 * survey, mailbox, 12366 and tax-state services, or a Constants host. Callers get the shared
 * object from getInstance and then call whichever builder they need; the builders keep no state
 * between calls and only read fields. Most portal URLs carry the same fixed siteId 1, clientType
 * 3, version 3.3 and the device UUID from OffLineConstants. List builders that pick a page size
 * ask OffLineNetStateUtil at call time through the application context: 15 on Wi-Fi, 10 otherwise.
 */
package com.eldero.util;

import android.os.Build;
import android.os.Bundle;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A private constructor plus getInstance gives one lazily created object; every builder is an
 * instance method, even those that read only static values.
 */
public class OffLineGetRequestUrl {
	
	/**
	 * Null until the first getInstance call, then the object every later call returns.
	 */
	private static OffLineGetRequestUrl mRequest;

	/**
	 * Base for most portal builders; shareLink also derives its share prefix from this value by
	 * replacing its trailing interface segment, so changing it changes both.
	 */
	private static String ACCESSPATH = "http://www.portal-a.example/jmportal/jmportal/interfaces/";
	/**
	 * Base for the broke plugin builders, built from Constants.SECOND_HOST when the class loads.
	 */
	public static String secondSurlHead = Constants.SECOND_HOST + "/njgs-f/jmportal/interfaces/";
    String result  = "" ;
    /**
     * Sent as clientType only by getRevelationListUrl and submitRevelation; the portal builders
     * write the literal 3 instead.
     */
    private String clientType = "1";
    /**
     * Base for getCityInvoice, getInvoiceInfo, getInvoiceCategory and getInvoiceContent.
     */
    String invoiceurl = "http://www.portal-a.example/sscx/fpyzcx/";
    /**
     * Base for getEInvoice only.
     */
    String einvoiceurl = "http://www.portal-a.example/adp/";
    /**
     * Read once from Build.VERSION.RELEASE when the instance is created; invoice, 12366 and
     * tax-state builders send it, getEInvoice under the name llq and getTaxState under the name
     * version.
     */
    String osverson = Build.VERSION.RELEASE ;
    /**
     * Base for the three phone survey builders; getPhoneSurveyList adds an interfaces/ segment
     * after it.
     */
    String phonesurveyurl = "http://www.portal-a.example/jmportal/app/gs/";
    /**
     * Base for the mailbox write, list, detail and query builders.
     */
    String mailboxurl = "http://www.mailbox-b.example/jact/interface/njgs/";
    /**
     * Built from Constants.VERIFY_HOST and used only by getLeaderMailboxVerify, so the
     * verification code comes from a different base than mailwrite.jsp.
     */
    String verifyurl = Constants.VERIFY_HOST + "/jact3.3.7/interface/njgs/";
    /**
     * Base for every getPhoneGuoshui builder.
     */
    String phoneguoshuiurl = "http://www.portal-a.example/12366/gscx/interface/";
    /**
     * Base for getTaxState only.
     */
    String taxstateurl ="http://www.portal-a.example/12366cs/gscx/applymatter/";

	/**
	 * Private so instances come only from getInstance.
	 */
	private  OffLineGetRequestUrl() {
		
	}
	

	/**
	 * Creates the object on the first call and returns that same object on every later call, so
	 * instance fields such as osverson keep the values they had at first use.
	 */
	public static OffLineGetRequestUrl getInstance(){
		
		if(mRequest == null){
			mRequest = new OffLineGetRequestUrl();
		}
		return mRequest;
	}
	
	
	
	/**
	 * 初始化splash图片 URL
	 * @return
	 */
	public String getUrlsplash(int siteVersion){
		// siteVersion is the only caller value here and goes last; siteVersion 5 ends the query
		// with &siteVersion=5.
		String strParameter = "obt_site_guidepic.jsp?siteId=" + 1
				+ "&uuid=" + OffLineConstants.UUID + "&version=3.3" + "&clientType=" + 3+"&siteVersion="+siteVersion;
		String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}

	
	/**
	 * 当前站点的信息  URL
	 * @return
	 */
	public String getUrlSiteState() {
		
		// Same fixed site, client, version and UUID parameters as the other portal builders, with
		// no caller input.
		final String strParameter = "obt_site_state.jsp?siteId=" + 1+ "&clientType=" + 3
				+ "&version=3.3"+ "&uuid=" + OffLineConstants.UUID ;
		String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/**
	 * 站点列表 URL
	 * @return
	 */
	public String getUrlOtherSiteState(int nowpage){
		// linages is fixed at 1 here, so only nowpage varies between requests for successive
		// pages.
		String strParameter = "obt_sites.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID+"&nowpage="+nowpage+"&linages="+1;
		String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	/**
	 * 版本更新 URL
	 * @return
	 */
	public String getUrlVersion() {
		final String strParameter = "obt_site_update.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID ;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	
	/**
	 * 首页   URL
	 * @return
	 */
	public String getUrlHome() {
		final String strParameter = "obt_channel.jsp?flagNew=true&siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID ;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/**
	 * 图片接口   URL，修改为栏目分类所包含的
	 * @return
	 */
	public String getUrlResImg(String resids) {
		// resids is appended unchanged as resourceId, so a caller passing several ids must already
		// have joined them.
		final String strParameter = "obt_cate_img.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID+"&resourceId="+resids;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/**
	 * 图片接口   URL，修改为频道下分类所包含的
	 * @param resids
	 * @param channelIds
	 * @param resSinceInfoTimes
	 * @param channelSinceInfoTimes
	 * @return
	 */
	public String getUrlChannelResImg(String resids,String channelIds,String resSinceInfoTimes,String channelSinceInfoTimes) {
		// The four arguments go in as resourceId, channelId, resSinceInfoTimes and
		// channelSinceInfoTimes in that order; a null argument is concatenated as the text null.
		final String strParameter = "obt_channelcate_firstpic_2.8.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID+"&resourceId="+resids+"&channelId="+channelIds
				+"&resSinceInfoTimes="+resSinceInfoTimes+"&channelSinceInfoTimes="+channelSinceInfoTimes;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	/**
	 * 搜索   URL
	 * @return
	 */
	public String getUrlSearch(String keyword,int nowpage) {
			//替换关键字中的空格
			String searchWord = keyword.contains(" ")?  keyword.replaceAll(" ", ""): keyword;
			// Every space in the keyword is removed, not just leading or trailing ones, so "tax
			// form" is sent as "taxform"; a null keyword throws NullPointerException at the
			// contains call.
			final String strParameter = "obt_jsearch.jsp?siteId=" + 1+"&nowpage="+nowpage
					+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID+"&keyword="+searchWord ;
			final String strUrl = ACCESSPATH + strParameter;
			return strUrl;
	}
	
	/**
	 * Same request as getUrlSearch with resourceId appended, and spaces stripped the same way.
	 */
	public String getUrlColumnSearch(String keyword,int nowpage,int resourceId) {
		//替换关键字中的空格
		String searchWord = keyword.contains(" ")?  keyword.replaceAll(" ", ""): keyword;
		final String strParameter = "obt_jsearch.jsp?siteId=" + 1+"&nowpage="+nowpage
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID+"&keyword="+searchWord+"&resourceId="+resourceId;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
}
	//文本详情
	public String getUrlContent(String titleId,int phoneWidth) {
		// titleId and phoneWidth go out as titleId and width; getUrlContent2 asks
		// obt_ipad_body.jsp for the same titleId without a width.
		final String strParameter = "obt_art_body.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID+ "&titleId="+titleId+"&width="+phoneWidth+"&color="+"#008fd5";
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}

	public String getUrlContent2(String titleId) {
		final String strParameter = "obt_ipad_body.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID+ "&titleId="+titleId;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	//资源站列表接口
	public String getUrlInfo(String resourceids,String since_id,String max_id) {
		// Page size: resource id "27" always gets 8; any other id gets 15 on Wi-Fi or 10
		// otherwise. The network is checked on each call, so the same list can page differently
		// after the connection changes.
		int linages = 0 ;//加载条数
		if("27".equals(resourceids)){
			linages = 8 ;
		}else{
		if(OffLineNetStateUtil.isWifi(WeimenHuApp.context)){
			linages = 15 ;
		}else{
			linages = 10 ;
		}
		}
		String strParameter = "obt_cate_more_ipad.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID+ "&resourceId="+resourceids+"&needContent="+1+"&needJoin=1&linages="+linages;
		// since_id and max_id are added only when they are not empty; an empty string leaves the
		// parameter out, while null is not equal to "" and is appended as the text null.
		if(!"".equals(since_id)){
			strParameter+="&since_id="+since_id;
		}
		if(!"".equals(max_id)){
			strParameter+="&max_id="+max_id;
		}
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}

	//分页加载列表方法
	public String getUrlInfo(String resourceids,String since_id,String max_id,String keys,String topId,int needContent,int nowpage) {
		// Same page-size rule as the overload above: 8 for resource "27", otherwise 15 on Wi-Fi or
		// 10.
		int linages = 0 ;//加载条数
		if("27".equals(resourceids)){
			linages = 8 ;
		}else{
		if(OffLineNetStateUtil.isWifi(WeimenHuApp.context)){
			linages = 15 ;
		}else{
			linages = 10 ;
		}
		}
		final String strParameter = "obt_cate_more_info.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&uuid=" + OffLineConstants.UUID+ "&version=3.3"+"&resourceId="+resourceids+"&since_id="+since_id+"&max_id="+max_id
				+"&keys="+keys+"&topId="+topId+"&orderid=1&needContent="+needContent+"&needJoin=1"+"&linages="+linages+"&nowpage="+nowpage;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}

	//获取所有资源信息
	public String getUrlSubRes(String type,int nowpage,int siteId,String cateId,int channelType) {
		// Page size here ignores the resource: 15 on Wi-Fi, 10 otherwise.
		int linages = 0 ;//加载条数
			if(OffLineNetStateUtil.isWifi(WeimenHuApp.context)){
				linages = 15 ;
			}else{
				linages = 10 ;
			}
		String strParameter = "";
		// An empty cateId asks obt_bookcates_2.8.jsp for top-level entries and sends linages; any
		// other cateId, including null, asks obt_bookcates_son_2.8.jsp for that entry's children
		// and sends no linages. In both branches the siteId argument goes out as bookId while the
		// siteId parameter stays 1.
		if("".equals(cateId)){//加载所有资源栏目
			strParameter = "obt_bookcates_2.8.jsp?siteId=" + 1
					+ "&clientType=" + 3 + "&uuid=" + OffLineConstants.UUID+ "&version=3.3&bookId="+siteId+"&nowpage="+nowpage+"&linages="+linages+"&type="+type+"&channelType="+channelType;
		}else{//加载栏目下子栏目
			strParameter = "obt_bookcates_son_2.8.jsp?flagNew=true&siteId=" + 1
					+ "&clientType=" + 3 + "&version=3.3"+"&uuid=" + OffLineConstants.UUID+ "&type="+type+"&nowpage="+nowpage+"&bookId="+siteId+"&cateId="+cateId+"&channelType="+channelType;
		}
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	//获取所有资源信息//分布加载资源栏目中的子栏目  type=1表示分组  type=0表示普通栏目
		public String getUrlSonSubRes(String type,

                                      int nowpage,int siteId,String cateId) {
			// Same request as the non-empty cateId branch of getUrlSubRes, without channelType.
			String strParameter = "obt_bookcates_son_2.8.jsp?flagNew=true&siteId=" + 1
					+ "&clientType=" + 3 + "&version=3.3"+"&uuid=" + OffLineConstants.UUID+ "&type="+type+"&nowpage="+nowpage+"&bookId="+siteId+"&cateId="+cateId;

			// Writes the full URL to standard output before returning it.
			System.out.println(ACCESSPATH + strParameter);
			final String strUrl = ACCESSPATH + strParameter;
			return strUrl;
		}	

	//获取所有资源信息下的资源搜索
		public String getUrlSubResSearch(String type,
										 String resourceName,
										 int nowpage,int channelType) {
			// resourceName, type and channelType are appended as given after the page number.
			String strParameter = "obt_cate_search.jsp?flagNew=true&siteId=" + 1
					+ "&clientType=" + 3 + "&version=3.3"+"&uuid=" + OffLineConstants.UUID+ "&nowpage="+nowpage+"&resourceName="+resourceName+"&type="+type+"&channelType="+channelType;
			final String strUrl = ACCESSPATH + strParameter;
			return strUrl;
		}	
	
	/**
	 * 板块 - 根据资源id加载栏目   URL
	 * @param resourceId
	 * @return
	 */
	public String getUrlSonCate(int resourceId) {
		// Only resourceId varies; all other parameters are the shared fixed set.
		String strParameter = "obt_son_cate_2.8.jsp?siteId="+ 1 +"&clientType="+ 3+ "&version=3.3" + "&uuid=" + OffLineConstants.UUID + "&resourceId="+resourceId;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	//板块正文
	public String getUrlAppBody(int resourceId,String titleId) {
		String color;
		try {
			// The fixed color is percent-encoded with UTF-8 so its leading # cannot cut off the
			// rest of the query; every Java platform supports UTF-8, so the raw fallback in the
			// catch branch is not expected to run.
			color = URLEncoder.encode("#008fd5", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			color = "#008fd5";
			e.printStackTrace();
		}
		final String strParameter = "obt_app_body.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID+ "&resourceId="+resourceId+"&titleId="+titleId+"&color="+color;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	public String getUrlAppBody2(String titleId,int phonewidth) {
		String color;
		try {
			// Same color encoding as getUrlAppBody; the title goes out as id rather than titleId,
			// together with width.
			color = URLEncoder.encode("#008fd5", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			color = "#008fd5";
			e.printStackTrace();
		}
		final String strParameter = "obt_app_body2.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID+ "&id="+titleId+"&width="+phonewidth+"&color="+color;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	//订阅文本详情接口
	public String getpushAppBody(String titleId,int phonewidth) {
		// Title goes out as id together with width, against obt_pushinfo_body.jsp.
		final String strParameter = "obt_pushinfo_body.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID+ "&id="+titleId+"&width="+phonewidth+"&color="+"#008fd5";
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	
	//推送文本详情接口
	public String getInfoContent(String infoid) {
		// Carries the same parameters as reqPushDetails in a different order.
		final String strParameter = "obt_info_details.jsp?siteId=" + 1+"&clientType=" + 3+"&version=3.3"+ "&uuid=" + OffLineConstants.UUID+"&titleId="+infoid;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/**
	 * 新浪   URL
	 * @param since_id
	 * @param max_id
	 * @param max_time
	 * @param nowpage 
	 * @param linages
	 * @return
	 */
	public String getUrlWeibo(String since_id,String max_id,String max_time,int nowpage,int linages) {
		// Each of since_id, max_id and max_time is appended only when non-empty; these checks call
		// equals on the argument, so a null argument throws NullPointerException.
		String strParameter = "obt_weibo_info.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID;
		if(!since_id.equals("")){//since_id有值
			strParameter += "&since_id=" + since_id;
		}
		if(!max_id.equals("")){//微博信息起始ID
			strParameter += "&max_id=" + max_id;
		}
		if(!max_time.equals("")){//更新时间
			strParameter += "&max_time=" + max_time;
		}
		
		// A nowpage of 0 is sent as 1; any other value, including a negative one, passes through
		// unchanged.
		if(nowpage == 0){
			nowpage = 1;
		}
		strParameter += "&nowpage=" + nowpage;

		// The linages argument is always replaced here: 15 on Wi-Fi, 10 otherwise, whatever the
		// caller passed.
		if(OffLineNetStateUtil.isWifi(WeimenHuApp.context)){//加载条数
			linages = 15 ;
		}else{
			linages = 10 ;
		}
		strParameter += "&linages=" + linages;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	/**
	 * 新浪，腾讯微博 按资源增加接口
	 * @param since_id
	 * @param max_id
	 * @param max_time
	 * @param nowpage 
	 * @param linages
	 * @param cateId
	 * @return
	 */
	public String getUrlWeiboRes(String since_id,String max_id,String max_time,int nowpage,int linages,String cateId) {
		// cateId is always appended; the optional ids follow the same empty-string rule as
		// getUrlWeibo.
		String strParameter = "obt_weiboQQSina_info.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID+"&cateId="+cateId;
		if(!since_id.equals("")){//since_id有值
			strParameter += "&since_id=" + since_id;
		}
		if(!max_id.equals("")){//max_id有值
			strParameter += "&max_id=" + max_id;
		}
		if(!max_time.equals("")){//max_time有值
			strParameter += "&max_time=" + max_time;
		}
		if(nowpage == 0){
			nowpage = 1;
		}
		strParameter += "&nowpage=" + nowpage;
		// Here the caller's linages is kept unless it is 0, and only then does the network choose;
		// linages 20 is sent as 20, and linages 0 on mobile data as 10.
		if(linages == 0){
			if(OffLineNetStateUtil.isWifi(WeimenHuApp.context)){
				linages = 15 ;
			}else{
				linages = 10 ;
			}
		}
		strParameter += "&linages=" + linages;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	
	/**
	 * 新浪评论 URL
	 * @param weiboId
	 * @param max_id
	 * @param max_time
	 * @param nowpage
	 * @param linages
	 * @return
	 */
	public String getUrlWeiboPinglun(String weiboId,String max_id,String max_time,int nowpage,int linages) {
		String strParameter = "obt_weibo_comment.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID;
		// weiboId, max_id and max_time are each left out when empty; equals is called on each
		// argument, so null throws.
		if(!weiboId.equals("")){//weiboId
			strParameter += "&weiboId=" + weiboId;
		}
		if(!max_id.equals("")){//起始ID
			strParameter += "&max_id=" + max_id;
		}
		if(!max_time.equals("")){//更新时间
			strParameter += "&max_time=" + max_time;
		}
		
		if(nowpage == 0){
			nowpage = 1;
		}
		strParameter += "&nowpage=" + nowpage;
		
		// A zero linages becomes a fixed 20, with no network check.
		if(linages == 0){//加载条数
			linages = 20 ;
		}
		strParameter += "&linages=" + linages;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}

	
	/**
	 * 修改全部分类下的频道信息
	 * @param userId  用户登录名称
	 * @param channelIds   频道ID
	 * @param channelName   频道名称
	 * @return
	 */
	public String getUrlUpdateChannel(String userId,String channelIds,String channelName) {
		
		// Update and delete both target opr_channel.jsp and differ only in the flag value and in
		// whether channelName is sent.
		final String strParameter = "opr_channel.jsp?flag=update" + "&userId=" + userId
				+ "&channelIds=" + channelIds + "&channelName=" + channelName;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	public String getUrlDelChannel(String userId,String channelIds) {
		
		final String strParameter = "opr_channel.jsp?flag=delete" + "&userId=" + userId
				+ "&channelIds=" + channelIds;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/**
	 * 收藏 URL
	 * @param bundle 包含 userId、resIds、maxId、sinceId、infoId
	 * @return
	 */
	public String getUrlResInfo(Bundle bundle) {
		// Values come from the bundle by key; a missing key gives null, which is concatenated as
		// the text null.
		String userId = bundle.getString("userId");
		String resIds = bundle.getString("resIds");
		String maxId = bundle.getString("maxId");
		String sinceId = bundle.getString("sinceId");
		String infoId = bundle.getString("infoId");
		
		String strParameter = "";
		// A present sinceId adds &sinceId; an absent one leaves it out. Both shapes fix len at 15
		// and havedesc at false.
		if(sinceId != null){
			strParameter = "opr_info.jsp?userId=" + userId
					+ "&resIds=" + resIds + "&maxId=" + maxId + "&sinceId=" + sinceId + "&infoId=" + infoId + "&len=15&havedesc=false";	
		} else {
			
			strParameter = "opr_info.jsp?userId=" + userId
					+ "&resIds=" + resIds + "&maxId=" + maxId + "&infoId=" + infoId + "&len=15&havedesc=false";
		}
		
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/** 微博名称 URL */
	public String reqWeiboName() {
		final String strParameter = "obt_weibo_name.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&uuid=" + OffLineConstants.UUID + "&version=3.3";
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/** 推送分类 URL */
	public String reqPushSorts(String sorts,int falg) {
		// falg is sent as flag and sorts as classficationIds; needPublicClassfication is always 1.
		final String strParameter = "obt_push_classfication.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&uuid=" + OffLineConstants.UUID + "&version=3.3" + "&flag=" + falg
				+ "&classficationIds=" + sorts + "&needPublicClassfication=1";
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/** 推送分类下的信息列表 URL */
	public String reqPushListUrl(String sorts,String sinceTime,String nextTime,int linages) {
		// sinceTime and nextTime are always appended, even when empty, and linages comes from the
		// caller with no default.
		final String strParameter = "obt_push_classfication_infolog.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&uuid=" + OffLineConstants.UUID + "&version=3.3" + "&classficationId=" + sorts
				+ "&sinceTime=" + sinceTime + "&nextTime=" + nextTime + "&linages=" + linages;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/** 推送信息详情 URL */
	public String reqPushDetails(String infoid) {
		final String strParameter = "obt_info_details.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&uuid=" + OffLineConstants.UUID + "&version=3.3" + "&titleId=" + infoid;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/** 添加资源 URL */
	public String getUrlSubRes(Bundle bundle) {
		// This overload reads userId, channelId and resId from the bundle and targets opr_res.jsp
		// with flag=add, unrelated to the five-argument getUrlSubRes.
		String userId = bundle.getString("userId");
		String channelId = bundle.getString("channelId");
		String resId = bundle.getString("resId");
		
		final String strParameter = "opr_res.jsp?flag=add" + "&userId=" + userId
				+ "&channelId=" + channelId + "&resId=" + resId ;
		final String strUrl = ACCESSPATH + strParameter;
		
		return strUrl;
	}
	
	/** 离线下载  URL */
	public String getUrlOffline(int mode,String resId) {
		// mode 1 selects pichtml; every other value, including 0 and negatives, keeps html.
		String downLoadMode = "html";
		
		if (mode == 1) {
			// 图文下载（图片 + html）
			downLoadMode = "pichtml";
		}
		
		final String strParameter = "opr_info.jsp?flag=offline" + "&type=" + downLoadMode + "&resId=" + resId;
		
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/**
	 * 互动的URL
	 * @param url
	 * @param resourceId
	 * @param loginid
	 * @param password
	 * @param osverson 
	 * @return
	 */
	public String getHudongurl(String url,int resourceId,String loginid,String password, String osverson){
		// The base comes from the caller, and the query is appended starting with ?, so url is
		// expected to hold no query of its own. The osverson parameter hides the field of the same
		// name.
		final String strParameter = "?clientType=" + 3+"&siteId=1"+"&resourceId="+resourceId+"&version="+"3.3"+"&uuid="+ OffLineConstants.UUID+"&loginid="+loginid+"&password="+password+"&osverson="+osverson;
		final String strUrl = url+ strParameter;
		return strUrl;
	}
	
	/** 推送参数   URL */
	public String getPushUrl() {
		
		// The URL ends in key= with no value, so whatever the caller appends becomes the key.
		final String strParameter = "opr_info.jsp?flag=notice" + "&key=";
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	public String getSearchUrl(String flag){
		
		String url = "";
		// Flags match exactly and case-sensitively on "Google" and "baidu"; any other flag,
		// including null, gets the third prefix. Each prefix ends with its query parameter and =,
		// ready for the search text.
		if("Google".equals(flag)){
			url = "http://www.google.com.hk/search?q=";
		}
		else if("baidu".equals(flag)){
			url = "http://www.baidu.com/baidu?wd=";
		}else{
			url = "http://m.so.com/s?q=";
		}
		return url;
	}
	
	public String getCommentListUrl(String infotitle,int pageNum) {
		// infotitle follows the optype=page&infotitle= prefix directly; webId 4 and 10 entries per
		// page are fixed.
		String strUrl = Constants.COMMENT_HOST + "/jcms/interface/comment.jsp?optype=page&infotitle=";
		String strParameter = infotitle+"&webId="+4+"&pageNum="+pageNum+"&perPageTotle="+10;
		return strUrl + strParameter;
	}

	public String addCommentaryUrl(String infititle,String userIp,String contxt,String userName) {
		// Arguments go out as infotitle, userIp, userName and contxt in that order, with webId 4
		// and ipconfig 1 fixed.
		String strUrl = Constants.COMMENT_HOST + "/jcms/interface/comment.jsp?optype=into&infotitle=";
		String strParameter = infititle + "&webId=" + 4 + "&userIp=" + userIp + "&userName=" + userName + "&contxt=" + contxt + "&ipconfig=" + 1;
		return strUrl + strParameter;
	}
	
	public String getCommentNumUrl(String infotitle){
		// Returns the count request for one infotitle under webId 4.
		String strUrl = Constants.COMMENT_HOST + "/jcms/interface/comment.jsp?optype=num&infotitle=";
		String strParameter = infotitle+"&webId="+4;
		return strUrl + strParameter;
	}
	
	/** 
	 * 登录 
	 * */
	public String loginUrl(String userName , String userPwd ){
		String siteId = "1";
		// flag selects the obt_user.jsp operation: 2 here, 1 in registUrl and 5 in modifyPwdUrl;
		// credentials are appended as given.
		String strParameter = "obt_user.jsp?siteId=" + siteId
				+ "&uuid=" + OffLineConstants.UUID +"&clientType=" + 3 + "&version=" + "3.3" + "&flag=2" + 
				"&loginid=" + userName + "&userpassword=" + userPwd;
		
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/** 
	 * 注册，用户名同时作为昵称
	 *  */
	public String registUrl(String userName , String userPwd ,String nickName ,String IDCard ){
		String siteId = "1";
		// nickname is filled from userName, so neither the nickName nor the IDCard argument
		// reaches the URL.
		String strParameter = "obt_user.jsp?siteId=" + siteId
				+ "&uuid=" + OffLineConstants.UUID +"&clientType=" + 3 + "&version=" + "3.3" + "&flag=1" + 
				"&loginid=" + userName + "&userpassword=" + userPwd + "&nickname=" + userName;
		
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/**
	 * Delegates with an empty IDCard; because the four-argument form uses neither nickName nor
	 * IDCard, all three registUrl overloads give the same URL for the same userName and userPwd.
	 */
	public String registUrl(String userName , String userPwd ,String nickName ){
		return registUrl(userName, userPwd,nickName,"");
	}
	
	public String registUrl(String userName , String userPwd ){
		return registUrl(userName, userPwd,userName,"");
	}
	
	/**
	 * 找回修改密码
	 * @param userName
	 * @param oldPasswd
	 * @param newPasswd
	 * @return
	 */
	public String modifyPwdUrl(String userName , String oldPasswd , String newPasswd){
		String siteId = "1";
		// Sends loginid, oldpassword and newpassword with flag 5; IDCard is a fixed literal, not
		// an argument.
		String strParameter = "obt_user.jsp?siteId=" + siteId
				+ "&uuid=" + OffLineConstants.UUID +"&clientType=" + 3 + "&version=" + "3.3" + "&flag=5" + 
				"&loginid=" + userName + "&oldpassword=" + oldPasswd + "&newpassword=" + newPasswd+"&IDCard="+"111111111111111111";
		
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/**
	 * 分享 
	 * @param resId
	 * @param infotype
	 * @return
	 */
	public String shareLink(String resId , int infotype){
		// Replaces the interface segment of ACCESSPATH with client/ and appends site 1, resId, 3
		// and infotype joined by underscores; resId "42" with infotype 2 ends the URL with
		// client/1_42_3_2.
		String interfacePath = ACCESSPATH.replace("jmportal/interfaces/", "client/");
		final String strUrl = interfacePath + 1 
				+ "_" + resId + "_" + "3" + "_" + infotype;
		return strUrl;
	}
	
	/** 上报统计次数 */
	public String getUrlrecord() {
		// No caller input; only the shared fixed parameters are sent.
		final String strParameter = "obt_count_num.jsp?siteId=" + 1
				+ "&clientType=" + 3 + "&version=3.3" + "&uuid=" + OffLineConstants.UUID;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	/**意见反馈*/
    public String responseUidea(String content){
    	// userName stays empty, so the device UUID, sent as both uuid and deviceCode, is the only
    	// identity; content is appended as given.
    	String userName = "";
    	String strParameter = "obt_feedback.jsp?siteId=" + 1
				+ "&uuid=" + OffLineConstants.UUID +"&clientType=" + 3 + "&version=" + "3.3" + "&flag=1" + 
				"&userLoginName=" + userName + "&deviceCode=" + OffLineConstants.UUID+ "&feedBack="+ content;
		
		final String strUrl = ACCESSPATH + strParameter;
    	return strUrl;
    }
    //获取实时天气
    public String  getWeatherUrl(String cityCode){
    	// cityCode goes between /data/ and .html; getWeatherTimeUrl builds the same shape under
    	// /data/sk/ on WEATHER_SK_HOST.
    	String startUrl = Constants.WEATHER_HOST + "/data/";
    	return startUrl+cityCode+".html";
    }
    //获取实时天气小图标
    public String  getWeatherImgUrl(String size,String whitch){
    	String startUrl = Constants.WEATHER_HOST + "/img/";
    	// size and whitch are joined with no separator before .gif: size "a" and whitch "12" give
    	// /img/a12.gif.
    	return startUrl+size+whitch+".gif";
    }
    /**获取实时更新的温度时间接口
     * @return
     */
    public String getWeatherTimeUrl(String cityCode){
    	String startUrl = Constants.WEATHER_SK_HOST + "/data/sk/";
    	return startUrl+cityCode+".html";
    }
	
	//意见反馈
	public String responseOpinion(String content,String contact) {
		String userName = "";
		// Like responseUidea, with an empty login name and the device UUID, but targets
		// obt_feedbackadd.jsp and adds contact.
		String strParameter = "obt_feedbackadd.jsp?deviceCode=" +OffLineConstants.UUID+"&userLoginName=" +userName+
		"&siteId="+1+"&clientType="+ 3+"&version="+"3.3"+"&feedBack="+content+"&contact="+contact;
		String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	//意见反馈列表
	public String responseOpinionlist() {
		String userName = "";
		// Queries feedback by the same device UUID and empty login name that responseOpinion
		// sends.
		String strParameter = "obt_feedbackquery.jsp?deviceCode="+ OffLineConstants.UUID +"&userLoginName="+userName;
		String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	
	//拇指揭露相关接口分类获取接口
	public String getRevelationSortsUrl() {
		// Fetches the broke plugin groups for siteId 1 only; getRevelationListUrl and
		// submitRevelation send their id argument as infoType.
		String strUrl = secondSurlHead + "/plugins/broke/group.do?siteId="+ 1;
		return strUrl;
	}
	
	//揭露分类列表
	public String getRevelationListUrl(int id,int pageno) {
		int linages =0;
		// Page size follows the network: 15 on Wi-Fi, 10 otherwise, sent as pagesize next to
		// pageno.
		if (OffLineNetStateUtil.isWifi(WeimenHuApp.context)) {// 加载条数
			linages = 15;
		} else {
			linages = 10;
		}
		String strParameter = "siteId="+ 1 + "&clientType=" + clientType+"&infoType="+ id+"&pageno="+pageno+"&pagesize="+linages;
		String strUrl = secondSurlHead + "/plugins/broke/list.do?" + strParameter;
		return strUrl;
	}
	//揭露提交
	public String submitRevelation(int id,String content) throws UnsupportedEncodingException {
		// content is the only value here encoded with UTF-8, so spaces, & and non-ASCII text
		// survive. userId is always empty and the device UUID identifies the sender. The encode
		// call declares UnsupportedEncodingException, which this method passes on.
		String strParameter = "siteId="+ 1 + "&clientType=" + clientType+"&infoType="+ id + "&content="+ URLEncoder.encode(content, "UTF-8") +"&userId=" + "" + "&deviceCode=" + OffLineConstants.UUID;
		String strUrl = secondSurlHead + "/plugins/broke/submit.do?" + strParameter;
		return strUrl;
	}
	//我的揭露列表
	public String getMyRevelationListUrl(int pageno) {
		int linages =0;
		if (OffLineNetStateUtil.isWifi(WeimenHuApp.context)) {// 加载条数
			linages = 15;
		} else {
			linages = 10;
		}
		// Lists only this device's submissions by deviceCode with an empty userId; page size
		// follows the network as in getRevelationListUrl.
		String strParameter = "siteId="+ 1 +"&userId="+"&deviceCode="+ OffLineConstants.UUID +"&pageno="+pageno+"&&pagesize="+linages;
		String strUrl = secondSurlHead + "/plugins/broke/mylist.do?" + strParameter;
		return strUrl;
	}
	//我的揭露删除
	public String deleteMyRevelationById(int id){
		// Deletes by id with the same empty userId and device UUID that the list request sends.
		String strParameter ="&userId="+"&deviceCode="+ OffLineConstants.UUID+"&id="+id;
		String strUrl = secondSurlHead + "/plugins/broke/del.do?"  + strParameter;
		return strUrl;
		
	}
	/**国税个人账户登陆接口
	 * @param userName
	 * @param userPwd
	 * @return
	 */
	public String guoshuiloginUrl(String userName , String userPwd ){
		String siteId = "1";
		// Same shape as loginUrl but against obt_client_user.jsp with flag 2; guoshuiJpushUrl
		// reuses this script with flag 9.
		String strParameter = "obt_client_user.jsp?siteId=" + siteId
				+ "&uuid=" + OffLineConstants.UUID+ "&clientType=" + 3 + "&version=" + "3.3" + "&flag=2" + 
				"&loginid=" + userName + "&userpassword=" + userPwd;
		
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	/**国税绑定账户登陆接口
	 * @param userName
	 * @param userPwd
	 * @param flag
	 * @return
	 */
	public String guoshuibindUrl(String userName , String userPwd ,String flag){
		String siteId = "1";
		// The password goes out as loginpwd rather than userpassword, and flag comes from the
		// caller.
		String strParameter = "obt_binduser.jsp?siteId=" + siteId
				+ "&uuid=" + OffLineConstants.UUID+ "&clientType=" + 3 + "&version=" + "3.3" + 
				"&loginid=" + userName + "&loginpwd=" + userPwd + "&flag=" + flag;
		
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	/**国税极光推送接口
	 * @param userName
	 * @param userPwd
	 * @return
	 */
	public String guoshuiJpushUrl(String userName , String userPwd ){
		// Same query as guoshuiloginUrl except flag 9.
		String siteId = "1";
		String strParameter = "obt_client_user.jsp?siteId=" + siteId
				+ "&uuid=" + OffLineConstants.UUID+ "&clientType=" + 3 + "&version=" + "3.3" + "&flag=9" + 
				"&loginid=" + userName + "&userpassword=" + userPwd;
		
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	/**国税栏目下线接口
	 * @param cateid
	 * @return
	 */
	
	public String guoshuioffline(String cateid ){
		// Sends only siteId and cateId, without uuid, clientType or version.
		String strParameter = "obt_offline.jsp?siteId=" + 1
				+ "&cateId=" + cateid;
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	/**国税栏目下线获取列表接口
	 * @return
	 */
	
	public String guoshuiofflinelist(){
		// uuid here is a fixed literal rather than OffLineConstants.UUID.
		String strParameter = "obt_offlineList.jsp?siteId=" + 1
				+ "&uuid=" + "111110790890809"+ "&clientType=" + 3 + "&version=" + "3.3";
		final String strUrl = ACCESSPATH + strParameter;
		return strUrl;
	}
	//获取发票监制章接口
	public String getCityInvoice(String fpdm){
		// Sends fpdm alone; getInvoiceInfo and getInvoiceContent add clientType 3, the device UUID
		// and osverson.
		String strParameter = "ajax_check.jsp?fpdm="+fpdm;
		final String strUrl = invoiceurl + strParameter;
		return strUrl;
	}
	//查询普通发票接口
	public String getInvoiceInfo(String fpdm,String fphm,String nsrsbh,String kprq){
		// The four arguments are appended in order as fpdm, fphm, nsrsbh and kprq before the
		// client fields.
		String strParameter = "ajax_lgxxyz.jsp?fpdm="+fpdm+"&fphm="+fphm+"&nsrsbh="+nsrsbh+"&kprq="+kprq+"&clientType="+ 3+"&uuid="+OffLineConstants.UUID+"&osverson="+osverson;
		final String strUrl = invoiceurl + strParameter;
		return strUrl;
	}
	
	//发票种类校验接口
	public String getInvoiceCategory(String fpdm){
		String strParameter = "ajax_kjjeyz_doCheck.jsp?fpdm="+fpdm;
		final String strUrl = invoiceurl + strParameter;
		return strUrl;
	}
	/**
	 * Appends all eleven arguments in declaration order, then clientType 3, the device UUID and
	 * osverson.
	 */
	public String getInvoiceContent(String fpdm,String fphm,String fskfpnsrsbh,String kpje, String skfpnsrsbh,String ghdwnsrsbh,String bhsje,String se,String kjrq,String fplb,String flag){
		String strParameter = "ajax_kjjeyz_doCX.jsp?fpdm="+fpdm+"&fphm="+fphm+"&fskfpnsrsbh="+fskfpnsrsbh+"&kpje="+kpje+"&skfpnsrsbh="+skfpnsrsbh+"&ghdwnsrsbh="+ghdwnsrsbh+"&bhsje="+bhsje+"&se="+se+"&kjrq="+kjrq+"&fplb="+fplb+"&flag="+flag+"&clientType="+ 3+"&uuid="+OffLineConstants.UUID+"&osverson="+osverson;
		final String strUrl = invoiceurl + strParameter;
		return strUrl;
	}
	//电子发票核查接口
	public String getEInvoice(String fpdm,String fphm,String hjje,String kprq,String kpfNsrsbh,String spfNsrmc,String spfNsrsbh){
		// os is fixed at 3 and llq carries osverson; the seven arguments are appended in
		// declaration order.
		String strParameter = "fpcyJdAction.do?fpdm="+fpdm+"&fphm="+fphm+"&hjje="+hjje+"&kprq="+kprq+"&kpfNsrsbh="+kpfNsrsbh+"&spfNsrmc="+spfNsrmc+"&spfNsrsbh="+spfNsrsbh+"&os="+3+"&llq="+osverson;
		final String strUrl = einvoiceurl + strParameter;
		return strUrl;	
	}
	//手机问卷调查列表
	public String getPhoneSurveyList(String resourceId,String dateFlag,int page,int line){
		// Paging is by page and line, both from the caller, with no network-based default.
		String strParameter = "interfaces/obt_getFormList.jsp?siteId=" + 1+"&version="+"3.3"+"&uuid="+OffLineConstants.UUID+"&clientType="+ 3+"&resourceId="+resourceId+"&dateFlag="+dateFlag+"&page="+page+"&line="+line;
		final String strUrl = phonesurveyurl + strParameter;
		return strUrl;	
	}
	//手机问卷调查详情
	public String getPhoneSurveyContent(String resourceId,int kindshowresult,int upCount,int haveupCount,int kindid){
		String strParameter = "titleiphone1.jsp?siteId=" + 1+"&version="+"3.3"+"&uuid="+OffLineConstants.UUID+"&clientType="+ 3+"&resourceId="+resourceId+"&kindshowresult="+kindshowresult+"&upCount="+upCount+"&haveupCount="+haveupCount+"&kindid="+kindid;
		final String strUrl = phonesurveyurl + strParameter;
		return strUrl;	
	}
	//手机问卷调查结果
	public String getPhoneSurveyResult(String resourceId,int kindshowresult,int random,int upCount,int haveupCount,int kindid){
		// Same parameters as getPhoneSurveyContent plus random, against result1.jsp.
		String strParameter = "result1.jsp?siteId=" + 1+"&version="+"3.3"+"&uuid="+OffLineConstants.UUID+"&clientType="+ 3+"&resourceId="+resourceId+"&kindshowresult="+kindshowresult+"&random="+random+"&upCount="+upCount+"&haveupCount="+haveupCount+"&kindid="+kindid;
		final String strUrl = phonesurveyurl + strParameter;
		return strUrl;	
	}
	//领导信箱的的获取校验码接口
	public String getLeaderMailboxVerify(){
		// Returns a fixed address with no parameters.
		String strParameter = "verifycode.jsp" ;
		final String strUrl = verifyurl + strParameter;
		return strUrl;
	}
	//领导信箱发送接口，参数不拼接到URL中
	public String getLeaderMailboxWrite(String ispublic,String title,String name,String mphone,String email,String content,String sysid,String code){
		// Returns the same address for any arguments; none of the eight is appended.
		String strParameter = "mailwrite.jsp" ;
		final String strUrl = mailboxurl + strParameter;
		return strUrl;
	}
	//领导热线的列表接口
	public String getLeaderMailboxList(String keyword,int pagenum,int num,String sysid){
		// keyword, pagenum, num and sysid are appended as given.
		String strParameter = "getlist.jsp?keyword="+keyword+"&pagenum="+pagenum+"&num="+num+"&sysid="+sysid;
		final String strUrl = mailboxurl + strParameter;
		return strUrl;
	}
	//领导热线的详情接口
	public String getLeaderMailboxContent(String transactid){
		String strParameter = "getDetailById.jsp?transactid="+transactid;
		final String strUrl = mailboxurl + strParameter;
		return strUrl;
	}
	//领导热线的查询接口
	public String getLeaderMailboxChaxun(String transactno,String querycode){
		String strParameter = "getDetailByQuery.jsp?transactno="+transactno+"&querycode="+querycode;
		final String strUrl = mailboxurl + strParameter;
		return strUrl;
	}
	//拨打12366咨询获取分类接口
	public String getPhoneGuoshuiConsult(String type){
		String strParameter = "getquiztype.jsp?type="+type; 
		final String strUrl = phoneguoshuiurl + strParameter;
		return strUrl;
	}
	//拨打12366咨询提交接口
	public String getPhoneGuoshuiSubmit(String name,String address,String email,String tel,String title,String content,String questiontype,String attachmsg){
		// Appends the eight form fields in order, then the device UUID, clientType 3 and osverson;
		// values go in as given, so any encoding is up to the caller.
		String strParameter = "consult.jsp?username="+name+"&address="+address+"&email="+email+"&tel="+tel+"&title="+title
				+"&content="+content+"&questiontype="+questiontype+"&attachmsg="+attachmsg+"&uuid="+OffLineConstants.UUID+"&clientType="+ 3+"&osverson="+osverson;
		final String strUrl = phoneguoshuiurl + strParameter;
		return strUrl;
	}
	//获取12366咨询的历史记录
	public String getPhoneGuoshuiQuerylist(){
		// History is keyed only by the device UUID, with no user name.
		String strParameter = "getoldquiz.jsp?uuid="+OffLineConstants.UUID; 
		final String strUrl = phoneguoshuiurl + strParameter;
		return strUrl;
	}
	//根据查询编号获取咨询记录的答案
	public String getPhoneGuoshuiQueryContent(String queryNumber){
		String strParameter = "getquizbynumber.jsp?queryNumber="+queryNumber; 
		final String strUrl = phoneguoshuiurl + strParameter;
		return strUrl;
	}
	//获取咨询问题的删除的接口
	public String getPhoneGuoshuiQueryDelate(String quizid){
		String strParameter = "deletequiz.jsp?quizid="+quizid; 
		final String strUrl = phoneguoshuiurl + strParameter;
		return strUrl;
	}
	//获取纳税知识库列表的获取
	public String getPhoneGuoshuiKnowledge(int num,int pagenum){
		// num and pagenum come from the caller with no defaults.
		String strParameter = "getknowledge.jsp?num="+num+"&pagenum="+pagenum; 
		final String strUrl = phoneguoshuiurl + strParameter;
		return strUrl;
	}
	//获取纳税知识库列表的详情的获取
	public String getPhoneGuoshuiKnowledgeContent(String id){
		String strParameter = "getdetail.jsp?id="+id; 
		final String strUrl = phoneguoshuiurl + strParameter;
		return strUrl;
	}
	//获取纳税知识库的知识接口
	public String getPhoneGuoshuiKnowledgeSearch(String key,int num,int pagenum){
		// key is appended as given, before num and pagenum.
		String strParameter = "search.jsp?key="+key+"&num="+num+"&pagenum="+pagenum; 
		final String strUrl = phoneguoshuiurl + strParameter;
		return strUrl;
	}
	//获取办税进展接口
	public String getTaxState(String loginid,String starttime,String endtime){
		// version here carries osverson, the OS release, not the fixed 3.3 that the portal
		// builders send.
		String strParameter = "ajax_applymatter.jsp?loginid="+loginid+"&starttime="+starttime+"&endtime="+endtime+"&uuid="+OffLineConstants.UUID+"&version="+osverson+"&clientType="+3; 
		final String strUrl = taxstateurl + strParameter;
		return strUrl;
	}

}
