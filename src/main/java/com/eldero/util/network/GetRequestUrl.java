/*
 * Builds the request URL strings the app uses to reach its server interfaces and returns them
 * without sending anything. Most methods append a query to ACCESSPATH, the portal's JSP interface
 * folder, and repeat the same fixed siteId, clientType, version and Constants.UUID parameters
 * before the caller's arguments. Comment and read-count URLs use PORTAL_HOST plus "/mportal/",
 * plugin endpoints use secondSurlHead, the transaction endpoints use Constants.MAILBOX_HOST, and
 * the weather URLs use their own hosts. A single shared instance comes from getInstance, and list
 * builders pick their page size from NetStateUtil.isWifi on WeimenHuApp.context, so that context
 * must be ready before they are called. Arguments are inserted as given; only the fixed color
 * value and the content in submitRevelation pass through URLEncoder.
 */
package com.eldero.util.network;

import android.os.Bundle;

import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.platform.utils.NetStateUtil;
import com.eldero.util.Constants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * request Util
 *
 */
public class GetRequestUrl {
	
	/**
	 * Shared instance; stays null until the first getInstance call creates it.
	 */
	private static GetRequestUrl mRequest = null;
	String result = "";
	/**
	 * Used only by getRevelationListUrl and submitRevelation; the other portal URLs write
	 * clientType=3 into their literals, and the comment URLs write clientType=1.
	 */
	private String clientType = "1";
	
	/**
	 * Copied from Constants when the class is initialized; it is the base for the plugin ".do"
	 * endpoints in the lower part of the class.
	 */
	public static String secondSurlHead = Constants.secondSurlHead; //第二空间url
	/**
	 * Computed once at class initialization; every builder that returns ACCESSPATH + strParameter
	 * relies on it ending in "/" so the JSP name joins directly.
	 */
	private static String ACCESSPATH = Constants.PORTAL_HOST + "/mportal/jmportal/interfaces/";
	
	/**
	 * Private, so getInstance is the only way to obtain an object.
	 */
	private GetRequestUrl()
	{
		
	}
	/**
	 * Lazily creates the instance on the first call and returns that same object on every later
	 * call.
	 */
	public static GetRequestUrl getInstance() {
		
		if (null == mRequest) {
			mRequest = new GetRequestUrl();
		}
	
		return mRequest;
	}
	
	
	public String getUrlsplash(int siteVersion)//获取启动页
	{
		// siteVersion is appended last as a plain integer, so for example 5 ends the query with
		// "&siteVersion=5".
		String strParameter = "obt_site_guidepic.jsp?siteId=31&uuid="
				+ Constants.UUID +"&version=3.5.6&clientType=3&siteVersion="+siteVersion;
		
		return ACCESSPATH + strParameter;
	}
	
	
	public String getUrlSiteState() {// 站点状态
		String strParameter = "obt_site_state.jsp?siteId=31&clientType=3"
								+"&version=3.5.6&uuid="+Constants.UUID;
	
		return ACCESSPATH + strParameter;
	}
	
	
	public String getUrlOtherSiteState(int nowpage) {// 其他站点状态
		// linages is fixed at 1, so each nowpage value selects a single site entry.
		String strParameter = "obt_sites.jsp?siteId=31&clientType=3"
								+"&version=3.5.6&uuid="+Constants.UUID+"&nowpage="+nowpage+"&linages="+1;
	
		return ACCESSPATH + strParameter;
	}
	
	
	public String getUrlVersion() {// 版本信息
		String strParameter = "obt_site_update.jsp?siteId=31&clientType=3"
								+"&version=3.5.6&uuid="+Constants.UUID;
	
		return ACCESSPATH + strParameter;
	}
	
	
	public String getUrlHome() {// 首页栏目
		String strParameter = "obt_channel.jsp?flagNew=true&siteId=31&clientType=3"
								+"&version=3.5.6&uuid="+Constants.UUID;
	
		return ACCESSPATH + strParameter;
	}
	
	
	public String getUrlResImg(String resids) {// 首页栏目图片

		// resids is inserted as given; any separator inside it is passed through to the server
		// unchanged.
		String strParameter = "obt_cate_img.jsp?siteId=31&clientType=3"
							+"&version=3.5.6&uuid="+Constants.UUID
							+"&resourceId="+resids;
		
		return ACCESSPATH + strParameter;
	}
	
	
	public String getUrlChannelResImg(String resids,String channelIds
			,String resSinceInfoTimes,String channelSinceInfoTimes){
		// All four arguments are always written, so an empty argument still produces an empty
		// parameter such as "&channelId=".
		String strParameter = "obt_channelcate_firstpic_2.8.jsp?siteId=31"
								+ "&clientType=3&version=3.5.6"
								+"&uuid="+Constants.UUID
								+"&resourceId="+resids+"&channelId="+channelIds
								+"&resSinceInfoTimes="+resSinceInfoTimes
								+"&channelSinceInfoTimes="+channelSinceInfoTimes;
		return ACCESSPATH + strParameter;
		
	}
	
	
	public String getUrlSearch(String keyword,int nowpage) {// 搜索
		String color = null;
		try {
			// Encoding "#" yields "%23008fd5"; without it the "#" would start a URL fragment and
			// cut off the color. The catch branch keeps the raw text, although every Java platform
			// must support UTF-8.
			color = URLEncoder.encode("#008fd5", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			color = "#008fd5";
			e.printStackTrace();
		}
		// Removes every space before building the query, so "city news" is sent as "citynews"; a
		// null keyword fails here with a NullPointerException.
		if(keyword.contains(" ")){
			keyword=keyword.replaceAll(" ", "");
		}
		String strParameter = "obt_jsearch.jsp?siteId=31&nowpage="+nowpage+ "&clientType=3"
								+"&version=3.5.6&uuid="+Constants.UUID
								+"&keyword="+keyword+"&needsource=1"+"&color="+color;
	
		return ACCESSPATH + strParameter;
	}
	
	
	public String getUrlContent(String titleId,int phonewidth) {// 内容页图片

		String color = null;
		try {
			color = URLEncoder.encode("#008fd5", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			color = "#008fd5";
			e.printStackTrace();
		}
		
		String strParameter = "obt_art_body.jsp?siteId=31&clientType=3"
								+"&version=3.5.6&uuid="+Constants.UUID
								+"&titleId="+titleId+"&width="+phonewidth+"&needsource=1"+"&color="+color;
	
		return ACCESSPATH + strParameter;
	}
	
	
	public String getUrlInfo(String resourceids, String since_id,
			String max_id) {// 首页信息列表
		String strParameter;
		int linages = 10;
		// Page size depends on the connection: 15 items on Wi-Fi and 10 otherwise. The same choice
		// appears in several other list builders.
		if(NetStateUtil.isWifi(WeimenHuApp.context)){
			linages = 15;
		} else{
			linages = 10;
		}
		strParameter = "obt_cate_more_ipad.jsp?siteId=31&clientType=3"
				+"&version=3.5.6&uuid="+Constants.UUID
				+"&resourceId="+ resourceids +"&needContent=0&needJoin=1&linages="+linages;
	
				
		// An empty since_id leaves the parameter out. The check is called on the literal, so a
		// null id does not throw here and is appended as the text "null".
		if (!"".equals(since_id)) {
			strParameter = strParameter + "&since_id=" + since_id;
		}
		if (!"".equals(max_id)) {
			strParameter = strParameter + "&max_id=" + max_id;
		}
		return ACCESSPATH + strParameter;
	}
	
	
	/**
	 * Unlike the three-argument overload, this one always writes since_id, max_id, keys and topId,
	 * even when empty, and it targets obt_cate_more_info.jsp with orderid=1.
	 */
	public String getUrlInfo(String resourceids, String since_id,
			String max_id, String keys, String topId, int needContent,int nowpage) {// 首页栏目信息列表 
		String strParameter;
		int linages = 10;
		if(NetStateUtil.isWifi(WeimenHuApp.context)){
			linages = 15;
		} else{
			linages = 10;
		}
		strParameter = "obt_cate_more_info.jsp?siteId=31&clientType=3"
				+"&uuid="+Constants.UUID +"&version=3.5.6&resourceId="+ resourceids +
				"&since_id="+since_id+"&max_id="+max_id+"&keys="+keys
				+ "&topId="+topId +"&orderid=1"+"&needContent="+needContent
				+ "&needJoin=1&linages="+linages
				+"&nowpage="+nowpage;
	
		return ACCESSPATH + strParameter;
	}
	
	
	public String getUrlNewsInfo(String resourceids, String since_id, String max_id,String keys,String topId, int needContent, int nowpage){
		String strParameter;
		// Always uses a page size of 4, whatever the connection, and unlike getUrlInfo it adds
		// needImg=1.
		int linages = 4;
		strParameter = "obt_cate_more_info.jsp?siteId=31&clientType=3"
										+"&uuid="+Constants.UUID +"&version=3.5.6&resourceId="+ resourceids +
										"&since_id="+since_id+"&max_id="+max_id+"&keys="+keys
										+ "&topId="+topId +"&orderid=1"+"&needContent="+needContent
										+ "&needJoin=1"+"&linages="+linages +"&nowpage="+nowpage+"&needImg=1";
		return ACCESSPATH + strParameter;
		
		
	}
	
	public String getUrlNewsInfo(String resourceids, String since_id,
			String max_id) {// 首页信息列表
		String strParameter;
		
		// Same query as the three-argument getUrlInfo except that linages is fixed at 4 instead of
		// depending on Wi-Fi.
		int linages = 4;
		strParameter = "obt_cate_more_ipad.jsp?siteId=31&clientType=3"
				+"&version=3.5.6&uuid="+Constants.UUID
				+"&resourceId="+ resourceids +"&needContent=0&needJoin=1&linages="+linages;
	
				
		if (!"".equals(since_id)) {
			strParameter = strParameter + "&since_id=" + since_id;
		}
		if (!"".equals(max_id)) {
			strParameter = strParameter + "&max_id=" + max_id;
		}
		return ACCESSPATH + strParameter;
	}
	
	
	public String getUrlSubRes(String type, int nowpage, int siteId,String cateId,int channelType) {// 资源子栏目资源
		String strParameter;
		int linages = 10;
		if(NetStateUtil.isWifi(WeimenHuApp.context)){
			linages = 15;
		} else{
			linages = 10;
		}
		// An empty cateId selects the top-level list (obt_bookcates_2.8.jsp) with a network-based
		// linages. Any other value, including null, selects obt_bookcates_son_2.8.jsp with cateId
		// and no linages. The siteId argument is sent as bookId, while the siteId parameter stays
		// 31.
		if("".equals(cateId)){
			strParameter = "obt_bookcates_2.8.jsp?siteId=31&clientType=3"
					+"&uuid="+Constants.UUID
					+"&version=3.5.6&bookId="+siteId
					+"&nowpage="+nowpage+"&linages="+linages+"&type="+type+"&channelType="+channelType;
		}else{
			strParameter = "obt_bookcates_son_2.8.jsp?flagNew=true&siteId=31&clientType=3"
					+"&version=3.5.6&uuid="+Constants.UUID
					+"&type="+type+"&nowpage="+nowpage+"&bookId="+siteId+"&cateId="+cateId+"&channelType="+channelType;
		}
		return ACCESSPATH + strParameter;
	}
	
	
	public String getUrlSonSubRes(String type, int nowpage, int siteId,String cateId) {// 资源子栏目子栏目资源
		String strParameter = "obt_bookcates_son_2.8.jsp?flagNew=true&siteId=31&clientType=3"
								+"&version=3.5.6&uuid="+Constants.UUID
								+"&type="+type+"&nowpage="+nowpage+"&bookId="+siteId+"&cateId="+cateId;
		
		// Also writes the complete URL to standard output before returning it.
		System.out.println(ACCESSPATH + strParameter);
		
		return ACCESSPATH + strParameter;
	}
	
	
	/**
	 * resourceName is inserted as given, next to the page number and channel type.
	 */
	public String getUrlSubResSearch(String type, String resourceName,int nowpage,int channelType) {// 资源子栏目子栏目资源搜索
		String strParameter = "obt_cate_search.jsp?flagNew=true&siteId=31&clientType=3"
								+"&version=3.5.6&uuid="+Constants.UUID
								+"&nowpage="+nowpage+"&resourceName="+resourceName+"&type="+type+"&channelType="+channelType;
	
		return ACCESSPATH + strParameter;
	}
	
	
	
	public String getUrlSonCate(int resourceId) {
		String strParameter;
		strParameter = "obt_son_cate_2.8.jsp?siteId=31&clientType=3"
				+"&version=3.5.6&uuid="+Constants.UUID;
		// resourceId is added as a separate step after the fixed parameters; the resulting query
		// is the same as a single concatenation.
		strParameter = strParameter + "&resourceId="+resourceId;
		return ACCESSPATH + strParameter;
	}
	
	
	public String getUrlAppBody(int resourceId,String titleId, int phoneWidth) {// 封面包头题
			String color = null;
			try {
				color = URLEncoder.encode("#008fd5", "UTF-8");
			} catch (UnsupportedEncodingException e) {
				color = "#008fd5";
				e.printStackTrace();
			}
			String strParameter;
			// Combines resourceId and titleId with the screen width and the encoded color, so the
			// server can size content to phoneWidth.
			strParameter = "obt_app_body.jsp?siteId=31&clientType=3"
					+"&version=3.5.6&uuid="+Constants.UUID+"&resourceId="+resourceId+"&titleId="+titleId+"&width="+phoneWidth+"&needsource=1"+"&color="+color;
			return ACCESSPATH + strParameter;
	}
	
	
	
	public String getUrlAppBody2(String titleId,int phonewidth) {// 封面包图片

		String color = null;
		try {
			color = URLEncoder.encode("#008fd5", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			color = "#008fd5";
			e.printStackTrace();
		}
		
		// The title id is sent under the name "id", not "titleId" as in getUrlContent.
		String strParameter = "obt_app_body2.jsp?siteId=31&clientType=3"
								+"&version=3.5.6&uuid="+Constants.UUID
								+"&id="+titleId+"&width="+phonewidth+"&needsource=1"+"&color="+color;
	
		return ACCESSPATH + strParameter;
	}
	
	public String getpushAppBody(String titleId, int phonewidth) {
		String color = null;
		try {
			color = URLEncoder.encode("#008fd5", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			color = "#008fd5";
			e.printStackTrace();
		}
		// Same parameter set as getUrlAppBody2 but aimed at obt_pushinfo_body.jsp.
		String strParameter = "obt_pushinfo_body.jsp?siteId=31&clientType=3"
				+"&version=3.5.6&uuid="+Constants.UUID
				+"&id="+titleId+"&width="+phonewidth+"&needsource=1"+"&color="+color;

		return ACCESSPATH + strParameter;
	}
	
	public String getInfoContent(String infoid) {// 资源栏目详情

		// Requests the same obt_info_details.jsp with the same parameters as reqPushDetails; only
		// the order of the query parameters differs.
		String strParameter = "obt_info_details.jsp?siteId=31&clientType=3"
								+"&version=3.5.6&uuid="+Constants.UUID
								+"&titleId="+infoid;
	
		
		return ACCESSPATH + strParameter;
	}
	
	
	
	public String getUrlWeibo(String since_id, String max_id,
			String max_time, int nowpage, int linages) {
		
		String strParameter = "obt_weibo_info.jsp?siteId=31&clientType=3"
				+"&version=3.5.6&uuid="+Constants.UUID;
		// since_id, max_id and max_time must be non-null because equals is called on them. An
		// empty string means the parameter is left out.
		if (!since_id.equals(""))
			strParameter = strParameter + "&since_id=" + since_id;
		if (!max_id.equals(""))
			strParameter = strParameter + "&max_id=" + max_id;
		if (!max_time.equals(""))
			strParameter = strParameter + "&max_time=" + max_time;
		// Page 0 is turned into 1, so callers may pass 0 for the first page; other values pass
		// through unchanged.
		int page = nowpage == 0 ? 1 : nowpage;
		strParameter = strParameter + "&nowpage=" + page;
		
		// The page size written below is always chosen here from the connection type, 15 on Wi-Fi
		// and 10 otherwise.
		if(NetStateUtil.isWifi(WeimenHuApp.context)){
			linages = 15;
		} else{
			linages = 10;
		}
		strParameter = strParameter +"&linages="+linages;
				

		return ACCESSPATH + strParameter;
	}
	
	public String getUrlWeiboRes(String since_id, String max_id,
			String max_time, int nowpage, int linages,String cateId) {
		
		// cateId is written right after the fixed parameters; the optional ids then follow under
		// the same empty-means-omit rule as getUrlWeibo.
		String strParameter = "obt_weiboQQSina_info.jsp?siteId=31&clientType=3"
				+"&version=3.5.6&uuid="+Constants.UUID+"&cateId="+cateId;
		if (!since_id.equals(""))
			strParameter = strParameter + "&since_id=" + since_id;
		if (!max_id.equals(""))
			strParameter = strParameter + "&max_id=" + max_id;
		if (!max_time.equals(""))
			strParameter = strParameter + "&max_time=" + max_time;
		int page = nowpage == 0 ? 1 : nowpage;
		strParameter = strParameter + "&nowpage=" + page;
		// A linages of 0 means "use the default" and takes the network-based 15 or 10; any
		// non-zero value is sent as passed.
		if(linages == 0){
			if(NetStateUtil.isWifi(WeimenHuApp.context)){
				linages = 15;
			} else{
				linages = 10;
			}
		}
		strParameter = strParameter +"&linages="+linages;
		return ACCESSPATH + strParameter;
	}
	
	public String getUrlWeiboPinglun(String weiboId, String max_id,
			String max_time, int nowpage, int linages) {
		String strParameter = "obt_weibo_comment.jsp?siteId=31&clientType=3"
				+"&version=3.5.6&uuid="+Constants.UUID;
		// An empty weiboId leaves the parameter out entirely, while a null one throws.
		if (!weiboId.equals(""))
			strParameter = strParameter + "&weiboId=" + weiboId;
		if (!max_id.equals(""))
			strParameter = strParameter + "&max_id=" + max_id;
		if (!max_time.equals(""))
			strParameter = strParameter + "&max_time=" + max_time;
		int page = nowpage == 0 ? 1 : nowpage;
		strParameter = strParameter + "&nowpage=" + page;
		// A linages of 0 falls back to 20 comments per page; for example (nowpage 0, linages 0)
		// yields "&nowpage=1&linages=20".
		int lines = linages == 0 ? 20 : linages;
		strParameter = strParameter + "&linages=" + lines;
		return ACCESSPATH + strParameter;
	}
	
	
	public String getUrlUpdateChannel(String userId,String channelIds,String channelName) {// 更新频道
		String strParameter;
		// Carries only the flag, userId, channelIds and channelName, without the siteId or uuid
		// parameters that most other URLs send.
		strParameter = "opr_channel.jsp?flag=update&userId="+ userId +"&channelIds="+channelIds+"&channelName="+channelName;
		return ACCESSPATH + strParameter;
	}
	
	public String getUrlDelChannel(String userId,String channelIds) {// 删除频道
		String strParameter;
		// Same endpoint as getUrlUpdateChannel; only flag=delete and the absence of channelName
		// differ.
		strParameter = "opr_channel.jsp?flag=delete&userId="+ userId +"&channelIds="+channelIds;
		return ACCESSPATH + strParameter;
	}
	
	public String getUrlResInfo(Bundle data) {// 首页列表 

		String strParameter;
		// Bundle.getString returns null for a missing key, and concatenation then writes the text
		// "null" for userId, resIds, maxId or infoId.
		String userId = data.getString("userId");
		String resIds = data.getString("resIds");
		String maxId = data.getString("maxId");
		String sinceId = data.getString("sinceId");
		String infoId = data.getString("infoId");
		// Only sinceId decides between the two forms: when it is absent the sinceId parameter is
		// dropped, and len=15 and havedesc=false are fixed in both.
		if(sinceId!=null){
			strParameter = "opr_info.jsp?userId="+ userId +"&resIds="
					+ resIds +"&maxId="+ maxId + "&sinceId="+sinceId+"&infoId="+infoId+"&len=15&havedesc=false";
		}else{
			strParameter = "opr_info.jsp?userId="+ userId +"&resIds="
					+ resIds +"&maxId="+ maxId + "&infoId="+infoId+"&len=15&havedesc=false";
		}
		

		return ACCESSPATH + strParameter;
	}

	public String reqWeiboName() {//请求微博站点名称
		String strParameter = "obt_weibo_name.jsp?siteId=31&clientType=3"
				+"&uuid="+Constants.UUID+"&version=3.5.6";
		return ACCESSPATH + strParameter;
	}
	
	
	public String reqPushSorts(String sorts, int falg) {//获取推送分类
		// The falg argument is sent as the "flag" parameter, and sorts is sent as
		// classficationIds.
		String strParameter = "obt_push_classfication.jsp?siteId=31&clientType=3"
				+ "&uuid=" +Constants.UUID+ "&version=3.5.6"
				+"&flag=" +falg+ "&classficationIds=" + sorts
				+"&needPublicClassfication=1";
		return ACCESSPATH + strParameter;
	}
	
	public String reqPushListUrl(String sorts, String sinceTime,
			String nextTime, int linages) {//获取推送列表
		// All four values are always written, so the caller must supply sinceTime and nextTime
		// even when they are empty.
		String strParameter = "obt_push_classfication_infolog.jsp?siteId=31&clientType=3"+ "&uuid=" +Constants.UUID
					+ "&version=3.5.6&classficationId=" + sorts +"&sinceTime=" + sinceTime + "&nextTime="+nextTime +"&linages="+linages;

		return ACCESSPATH + strParameter;
	}
	
	public String reqPushDetails(String infoid) {// 推送详情
		// Same endpoint and parameters as getInfoContent, in a different order.
		String strParameter = "obt_info_details.jsp?siteId=31"
						+"&clientType=3"+ "&uuid=" +Constants.UUID
						+"&version=3.5.6&titleId=" + infoid;
		
		return ACCESSPATH + strParameter;
	}
	
	public String getUrlSubRes(Bundle data) {// 添加资源

		String strParameter;
		// Reads userId, channelId and resId from the bundle; missing keys become the text "null"
		// in the query.
		String userId = data.getString("userId");
		String channelId = data.getString("channelId");
		String resId = data.getString("resId");
		strParameter = "opr_res.jsp?flag=add&userId="+userId+"&channelId="+channelId+"&resId="+resId;
		return ACCESSPATH + strParameter;
	}
	
	public String getUrlOffline(int mode,String resId) {// 离线列表 离线缓存的标题列表
		String downLoadMode = null;
		
		// Mode 1 selects "pichtml" and every other mode selects "html"; e.g. mode 2 with resId "7"
		// gives "opr_info.jsp?flag=offline&type=html&resId=7".
		if(mode==1){
			downLoadMode = "pichtml";
		}else
			downLoadMode = "html";
		
		String strParameter = "opr_info.jsp?flag=offline&type="
				+ downLoadMode +"&resId=" + resId;
		

		return ACCESSPATH + strParameter;
	}



	public String getHudongurl(String url, int resourceId) {//获取互动链接
		String userId = "";
		String strParameter =  "?clientType=3&resourceId="+resourceId
						+"&uuId=" + Constants.UUID +"&userId=" + userId;

		return url + strParameter;
	}	

	public String getPushUrl(){//获取对应的推送接口
		// Ends with "key=" so the caller appends the key value directly to the returned string.
		return ACCESSPATH+"opr_info.jsp?flag=notice&key=";
	}
	
	public String getSearchUrl(String flag){//获取搜索接口，默认为360搜索
		String searchUrl = "";
		// The flag is compared exactly and case-sensitively: "Google" and "baidu" pick those
		// engines, and anything else, including null or "google", falls to the m.so.com URL. Each
		// result ends with the query parameter name so the caller appends the search text.
		if("Google".equals(flag)){
			searchUrl = "http://www.google.com.hk/search?q=";
		}else if("baidu".equals(flag)){
			searchUrl = "http://www.baidu.com/baidu?wd=";
		}else{
			searchUrl = "http://m.so.com/s?q=";
		}
		return searchUrl;
	}
	
	
	public String getCommentListUrl(String infoId,int resourceId,String max_id,String pageSize){
		// Comment endpoints live under PORTAL_HOST + "/mportal/interface/jmp/" rather than
		// ACCESSPATH and send clientType=1.
		String basePath = Constants.PORTAL_HOST + "/mportal/";
		String strParameter = "interface/jmp/obt_comment_list.jsp?siteId=31"
				+ "&uuid="+Constants.UUID +"&clientType=1&version=3.5.6"
				+ "&infoId="+infoId+"&resourceId="+resourceId
				+"&max_id="+max_id+"&pageSize="+pageSize;
		return  basePath + strParameter;
	}
	
	public String addCommentaryUrl(String infoId,int resourceId,String context){
		String basePath = Constants.PORTAL_HOST + "/mportal/";
		// The comment text goes into the "context" parameter exactly as passed.
		String strParameter = "interface/jmp/obt_comment_add.jsp?siteId=31"
				+ "&uuid="+Constants.UUID +"&clientType=1&version=3.5.6"
				+ "&infoId="+infoId+"&resourceId="+resourceId
				+"&context="+context;
		return  basePath + strParameter;
	}
	
	public String getCommentNumUrl(String infoId,int resourceId){
		String basePath = Constants.PORTAL_HOST + "/mportal/";
		// Same base and fixed parameters as getCommentListUrl, without paging.
		String strParameter = "interface/jmp/obt_comment_count.jsp?siteId=31"
				+ "&uuid="+Constants.UUID +"&clientType=1&version=3.5.6"
				+ "&infoId="+infoId+"&resourceId="+resourceId;
		return  basePath + strParameter;
	}
	
	public String getPraiseUrl(String commentid){
		String basePath = Constants.PORTAL_HOST + "/mportal/";
		// Identifies the comment only by commentId; no infoId or resourceId is sent.
		String strParameter = "interface/jmp/obt_comment_good.jsp?siteId=31"
				+ "&uuid="+Constants.UUID +"&clientType=1&version=3.5.6"
				+ "&commentId="+commentid;
		return  basePath + strParameter;
	}
	
	public String loginUrl(String userName,String userPwd){
		// Login and registration share obt_user.jsp and are told apart by flag: 2 for login here,
		// 1 for registration, and 5 for a password change.
		String strParameter = "obt_user.jsp?siteId=31"
				+ "&uuid=" + Constants.UUID +"&clientType=3&version="
				+ "3.5.6&flag=2&loginid="
				+ userName+"&userpassword="+userPwd;

		return ACCESSPATH + strParameter;
	}


	public String registUrl(String userName,String userPwd,String nickName){
		// Delegates with an empty IDCard.
		return registUrl( userName, userPwd, nickName,"");
	}
	/**
	 * The query carries loginid, userpassword and nickname.
	 */
	public String registUrl(String userName,String userPwd,String nickName,String IDCard){
		String strParameter = "obt_user.jsp?siteId=31"
				+ "&uuid=" + Constants.UUID +"&clientType=3&version="
				+ "3.5.6&flag=1&loginid="
				+ userName+"&userpassword="+userPwd+"&nickname="+nickName;

		return ACCESSPATH + strParameter;
	}


	public String registUrl(String userName,String userPwd){
		// Uses the user name as the nickname as well, so registUrl("amy","pw") matches
		// registUrl("amy","pw","amy").
		return registUrl(userName, userPwd, userName,"");
	}

	public String modifyPwdUrl(String userName,String oldPasswd,String newPasswd){
		// This fixed value is always sent as the IDCard parameter.
		String IDCard="111111111111111111";
		String strParameter = "obt_user.jsp?siteId=31"
				+ "&uuid=" + Constants.UUID +"&clientType=3&version="
				+ "3.5.6&flag=5&loginid="
				+ userName+"&oldpassword="+oldPasswd+"&newpassword="+newPasswd+"&IDCard="+IDCard;

		return ACCESSPATH + strParameter;
	}

	public String responseUidea(String content){
		String userName = "";
		// The device UUID is sent twice, as uuid and as deviceCode, and userLoginName is always
		// empty.
		String deviceCode=Constants.UUID;
		String strParameter = "obt_feedback.jsp?siteId=31"+ "&uuid=" + Constants.UUID 
								+"&clientType=3&version=3.5.6&flag=1&userLoginName="
								+ userName+"&deviceCode="+deviceCode+"&feedBack="+content;
		return ACCESSPATH + strParameter;
	}

	public String  getUrlrecord() {//传送统计数据
		// Carries only the fixed parameters.
		String strParameter = "obt_count_num.jsp?siteId=31&clientType=3"
				+ "&version=3.5.6&uuid="+Constants.UUID;
		return ACCESSPATH + strParameter;
	}
	
	public String getWeatherUrl(String cityCode){
		// Builds WEATHER_HOST + "/data/" + cityCode + ".html".
		String startUrl = Constants.WEATHER_HOST + "/data/";
		return startUrl+cityCode+".html";
	}
	
	
	public String getWeatherImgUrl(String size,String whitch){
		String startUrl = Constants.WEATHER_HOST + "/img/";
		// size and whitch are joined with no separator, so "b" and "3" give WEATHER_HOST +
		// "/img/b3.gif".
		return startUrl+size+whitch+".gif";
	}
	
	//实时天气地址
	public String getWeatherTimeUrl(String cityCode){
		// Uses a separate host and the "/data/sk/" folder, with the same cityCode + ".html"
		// pattern as getWeatherUrl.
		String startUrl = Constants.WEATHER_SK_HOST + "/data/sk/";
		return startUrl+cityCode+".html";
	}
	
	
	
	
	

	//***************************************分割线以下是第二空间相关请求*****************************************************************************
	
	/**
	 * 获取爆料的组分类信息 分类id，分类名称，审核状态等等
	 * @return
	 */
	public String getRevelationSortsUrl(){
		// Built on secondSurlHead with only siteId.
		return secondSurlHead+"/plugins/broke/group.do?"+"siteId=31";
	}
	/**
	 * 提交意见反馈
	 * @param content 反馈内容
	 * @param contact 联系方式
	 * @return
	 */
	public String responseOpinion(String content,String contact){
		// The device UUID stands in for the user; the user name is sent empty.
		String deviceCode=Constants.UUID;//用户id deviceCode字段为手机唯一标识码
		String userName ="";//用户名称
		String strParameter = secondSurlHead+"/plugins/feedback/submit.do?"
				+"deviceCode="+deviceCode
				+"&userLoginName="+userName
				+"&siteId=31"
				+"&clientType=3"
				+"&version=3.5.6"
				+"&feedBack="+content
				+"&contact="+contact;
			return strParameter;
	}
	
	/**
	 * 意见反馈列表
	 * @return
	 */
	public String responseOpinionlist(){
		String deviceCode=Constants.UUID;//用户id deviceCode字段为手机唯一标识码
		String userName ="";//用户名称
		// Sends only deviceCode and an empty userLoginName, so the list is looked up by device.
		String strParameter = secondSurlHead+"/plugins/feedback/query.do?"
				+"deviceCode="+deviceCode
				+"&userLoginName="+userName;
		return strParameter;
	}
	/**
	 * 获取爆料的组分类列表
	 * @param id 组分类id
	 * @param pageno 页码
	 * @return
	 */
	public String getRevelationListUrl(int id,int pageno){
		// Page size is 15 on Wi-Fi and 10 otherwise, sent as pagesize with the page number as
		// pageno.
		int linages = 10;
		if(NetStateUtil.isWifi(WeimenHuApp.context)){
			linages = 15;
		} else{
			linages = 10;
		}
			return secondSurlHead +"/plugins/broke/list.do?"
					+"siteId=31"
					+"&clientType="+clientType
					+"&infoType="+id//所属类型，即资源列表中的分类id
					+"&pageno="+pageno
					+"&pagesize="+linages;
	}
	
	/**
	 * 获取我的爆料列表
	 * @param pageno 页码
	 * @return
	 */
	public String getMyRevelationListUrl(int pageno){
		
		// Same Wi-Fi-based page size rule as getRevelationListUrl.
		int linages = 10;
		if(NetStateUtil.isWifi(WeimenHuApp.context)){
			linages = 15;
		} else{
			linages = 10;
		}
		return secondSurlHead+"/plugins/broke/mylist.do?"
				+"siteId=31"
				+"&userId="+"userId"
				+"&deviceCode="+Constants.UUID
				+"&pageno="+pageno
				+"&&pagesize="+linages;
	}
	/**
	 * 提交爆料
	 * @param id 分类id
	 * @param content 爆料内容
	 * @return
	 * @throws UnsupportedEncodingException 
	 */
	public String submitRevelation(int id,String content) throws UnsupportedEncodingException{
		// Only this builder encodes a caller-supplied value: the content is UTF-8 URL-encoded, so
		// "a b&c" becomes "a+b%26c", and the checked UnsupportedEncodingException is passed to the
		// caller.
		return secondSurlHead+"/plugins/broke/submit.do?"
			+"siteId=31"
			+"&clientType="+clientType
			+"&infoType="+id
			+"&content="+URLEncoder.encode(content, "UTF-8")
			+"&userId="+""
			+"&deviceCode="+Constants.UUID;
	}
	/**
	 * 删除我的爆料信息
	 * @param id 爆料的id
	 * @return
	 */
	public String deleteMyRevelationById(int id){
		// Identifies the entry by id together with the device UUID; userId is empty.
		return secondSurlHead+"/plugins/broke/del.do?"
		+"&userId="+""
		+"&deviceCode="+Constants.UUID
		+"&id="+id;
	}

	public String getPicSorts() {
		// key is fixed at 0.
		String strParameter="zjly/obt_picshare.jsp?flag=picgroup&key=0";
		return ACCESSPATH + strParameter;
	}

	public String getPicListUrl(String resId1, String resId2, String maxid) {
		// sinceid and length are always sent empty; only maxid and the two resource ids vary.
		String strParameter = "zjly/obt_picshare.jsp?flag=picinfolist"+"&maxid="+maxid+"&sinceid="+""+"&resid1="+resId1+"&resid2="+resId2+"&length="+"";
		return ACCESSPATH + strParameter;
	}

	public String getPraise(int userId, int id) {
		// Like the other picshare calls, uses the zjly subfolder under ACCESSPATH with the
		// operation chosen by flag.
		String strParameter = "zjly/obt_picshare.jsp?flag=praise"+"&userid="+userId+"&infoid="+id;
		return ACCESSPATH + strParameter;
	}

	public String getPraiseIds(int userId, int random) {
		// random is passed through as its own parameter alongside userid.
		String strParameter = "zjly/obt_picshare.jsp?flag=praiseids"+"&userid="+userId+"&random="+random;
		return ACCESSPATH + strParameter;
	}


	public String getUrlRegister(String nickname, String pwd, String phonenumber, String unittype, String posttype) {//注册网址
		// Sends type=regist with the caller's fields; id, icon, area, pclassid and subclassid are
		// always empty, and the device UUID is added.
		String strParameter = "zjly/obt_picuser.jsp?id="+""+"&icon="+""+"&type=regist"+"&nickname="+nickname+"&pwd="+pwd+"&phone="+phonenumber+"&unittype="+unittype+"&posttype="+posttype+"&uuid="+Constants.UUID+"&area="+""+"&pclassid="+""+"&subclassid="+""+"&state"+""+"&cause";
		return ACCESSPATH + strParameter;
	}


	public String getUrlLogin(String phonenumber, String pwd) {//登录网址
		// phone, pwd and type=login are the only parameters.
		String strParameter = "zjly/obt_picuser.jsp?"+"phone="+phonenumber+"&pwd="+pwd+"&type="+"login";
		return ACCESSPATH + strParameter;
	}


	public String getUrlModityinfomation(String id, String nickname, String pwd,
			String oldpwd, String phonenumber, String unittype, String posttype) {//修改用户信息地址
		// Same parameter set as registration plus id and oldpwd, with type=update placed at the
		// end.
		String strParameter = "zjly/obt_picuser.jsp?id="+id+"&icon="+""+"&nickname="+nickname+"&pwd="+pwd+"&oldpwd="+oldpwd+"&phone="+phonenumber+"&unittype="+unittype+"&posttype="+posttype+"&uuid="+Constants.UUID+"&area="+""+"&pclassid="+""+"&subclassid="+""+"&state"+""+"&cause"+"&type=update";
		return ACCESSPATH + strParameter;
	}


	public String getUrlUserpicture(int userid, int random) {
		
		// length is always empty; userid and random come from the caller.
		String strParameter = "zjly/obt_picshare.jsp?flag=userpiclist"+"&userid="+userid+"&length="+""+"&random="+random;
		return ACCESSPATH + strParameter;
	}


	public String getType(String flag) {
		// Only flag varies; the endpoint path is joined from literal pieces.
		return ACCESSPATH+"zjly/"+"obt_pic_unit_post.jsp?"+"flag="+flag;
	}
	
	
	public String getWeixinUrl(String infoid,String type){
		// Path form is "client/31_" + infoid + "_3_" + type; for example infoid "88" and type "a"
		// give PORTAL_HOST + "/mportal/client/31_88_3_a".
		String strParameter = "client/31_"+infoid+"_3_"+type;
		return Constants.PORTAL_HOST + "/mportal/"+strParameter;
		
	}



	public String getBuMenListUrl(String sysid) {//获取部门列表
		// Transaction endpoints use MAILBOX_HOST with the "/jact339/interface/transactinfo/" path;
		// this one takes only sysid.
		return Constants.MAILBOX_HOST + "/jact339/interface/transactinfo/subObject.jsp?sysid="+sysid;
		
	}



	public String submitFileUrl(Bundle data) {
		// Each of the ten bundle values is read by key and written in the query as is, and the
		// device UUID is added between code and groupid.
		String sysid=data.getString("sysid");
		String ispublic=data.getString("ispublic");
		String title=data.getString("title");
		String name=data.getString("name");
		String mphone=data.getString("mphone");
		String email=data.getString("email");
		String content=data.getString("content");
		String code=data.getString("code");
		String groupid=data.getString("groupid");
		String filepath=data.getString("filepath");
		String strParameter = Constants.MAILBOX_HOST + "/jact339/interface/transactinfo/mailwrite.jsp?sysid="+sysid+"&ispublic="+ispublic+"&title="+title+"&name="+name+"&mphone="+mphone+"&email="+email+"&content="+content+"&code="+code+"&uuid="+Constants.UUID+"&groupid="+groupid+"&filepath="+filepath;
		return strParameter;
	}



	public String getFileListUrl(Bundle data) {//获取办件时间轴列表页
		// pagenum and num are read as strings and control paging, while logid and pwd identify the
		// user.
		String sysid=data.getString("sysid");
		String pagenum=data.getString("pagenum");
		String num=data.getString("num");
		String logid=data.getString("logid");
		String pwd=data.getString("pwd");
		String strParameter=Constants.MAILBOX_HOST + "/jact339/interface/transactinfo/getTransactList.jsp?sysid="+sysid+"&logid="+logid+"&pwd="+pwd+"&pagenum="+pagenum+"&num="+num;
		return strParameter;
	}



	public String getFileContentUrl(String transactid,String sysid) {//获取办件详情页
		// The transaction is selected by transactid within the given sysid.
		String strParameter=Constants.MAILBOX_HOST + "/jact339/interface/transactinfo/getTransactByid.jsp?sysid="+sysid+"&transactid="+transactid;
		return strParameter;
	}



	public String getMyFileListUrl(Bundle data) {//获取进度查询时间轴列表页
		// Reads the same five bundle keys as getFileListUrl but targets myTransact.jsp.
		String sysid=data.getString("sysid");
		String pagenum=data.getString("pagenum");
		String num=data.getString("num");
		String logid=data.getString("logid");
		String pwd=data.getString("pwd");
		String strParameter=Constants.MAILBOX_HOST + "/jact339/interface/transactinfo/myTransact.jsp?sysid="+sysid+"&logid="+logid+"&pwd="+pwd+"&pagenum="+pagenum+"&num="+num;
		return strParameter;
	}



	public String searchFileUrl(String mailnumber1, String querycode1,String sysid) {//查询办件
		// The mailnumber1 and querycode1 arguments are sent as mailnumber and querycode.
		String strParameter=Constants.MAILBOX_HOST + "/jact339/interface/transactinfo/searchTransact.jsp?sysid="+sysid+"&mailnumber="+mailnumber1+"&querycode="+querycode1;
		return strParameter;
	}



	public String userLoginUrl(String logid, String pwd) {//用户登录
		// Sends only logid and pwd, without sysid or uuid.
		String strParameter=Constants.MAILBOX_HOST + "/jact339/interface/transactinfo/landed.jsp?logid="+logid+"&pwd="+pwd;
		return strParameter;
	}
	
    
    public String getreadnumurl(String titleId){
    	
    // Uses the same "/mportal/interface/jmp/" base as the comment URLs but sends clientType=3.
    String strParameter = "interface/jmp/obt_info_count.jsp?siteId=31"
				+ "&clientType=3&uuid="+Constants.UUID
				+"&version=3.5.6&titleId="+titleId;
	
		return Constants.PORTAL_HOST + "/mportal/" + strParameter;
    }



	
}
