/*
 * Builds the request URLs the app sends to its content, account, shop and service back ends. Most
 * methods follow one pattern: take an endpoint base from the BaseConfig instance held by the
 * singleton, append the shared parameters siteid, clienttype, version and uuid read from
 * BaseConfig statics, append the call's own arguments, and end with a uniquecode millisecond
 * timestamp plus a tokenuuid. The tokenuuid is md5 of that same timestamp, a salt and the uuid.
 * Other methods return a bare endpoint or a fixed address whose query comes only from the
 * arguments. Apart from the search keyword, every value is concatenated exactly as passed.
 */
package com.eldero.android.product.config;

import android.widget.Toast;

import com.eldero.android.platform.utils.NetStateUtil;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.custom.model.bean.UserEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

/**
 * Holds no per-request state: each method reads config and BaseConfig at call time and returns a
 * new String, so results reflect whatever BaseConfig holds at that moment.
 */
public class BaseRequestUrl {
	// 生成tokenuuid时使用的盐值
	private static final String TOKEN_SALT = "YOUR_TOKEN_SALT";

	/**
	 * Created by the first getInstance call and returned by every later one, so all callers share
	 * one BaseConfig through it.
	 */
	private static BaseRequestUrl mRequest;
	/**
	 * Supplies the per-endpoint base addresses as instance fields, while site-wide values such as
	 * SITEID, UUID and VERSION are read as BaseConfig statics; the endpoints come from this one
	 * object built in the constructor.
	 */
	private BaseConfig config;

	/**
	 * Lazily creates the shared instance on first use and then keeps returning that same object.
	 */
	public static BaseRequestUrl getInstance() {
		if (mRequest == null) {
			mRequest = new BaseRequestUrl();
		}
		return mRequest;
	}

	/**
	 * Private so that instances come only from getInstance; the BaseConfig built here lives as
	 * long as the singleton.
	 */
	private BaseRequestUrl() {
		config = new BaseConfig();
	}

	/******
	 * 拼接闪屏url
	 *******/
	public String getUrlSplash(String flag) {
		// One Date is read once so that the uniquecode sent and the value hashed into tokenuuid
		// are the same millisecond count; two separate clock reads could differ by a millisecond
		// and produce a token that no longer matches the uniquecode beside it.
		Date date = new Date();
		// Worked example of the tail: if date.getTime() is 12345, the URL ends with
		// "&uniquecode=12345&tokenuuid=" followed by md5 of "12345" + TOKEN_SALT +
		// BaseConfig.UUID. The long is turned into its decimal digits by string concatenation
		// before hashing. flag is appended as given, so a null flag appears as the text "null".
		return config.splashapi + "?siteid="+ BaseConfig.SITEID + "&uuid=" + BaseConfig.UUID + "&version=" + BaseConfig.VERSION
		+ "&clienttype=" + BaseConfig.CLIENTTYPE + "&flag=" + flag+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/******
	 * 拼接导航栏url
	 *******/
	public String getAllcolUrl(String channelId, String flag) {
		// Same timestamp-and-token scheme as the splash URL, so uniquecode and tokenuuid come from
		// one clock read.
		Date date = new Date();
		// channelid and flag come after the shared parameters, and the signature pair always comes
		// last, as in every signed builder here.
		return config.allcolapi + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE + "&uuid="
		+ BaseConfig.UUID + "&version=" + BaseConfig.VERSION + "&channelid=" + channelId + "&flag=" + flag+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/******
	 * 拼接首页url
	 *******/
	public String getColUrl(String cateId, String flag) {
		// A single clock read feeds both uniquecode and the hashed token.
		Date date = new Date();
		// Same layout as getAllcolUrl except that the category goes under the key cateid instead
		// of channelid.
		return config.colapi + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE + "&uuid="
		+ BaseConfig.UUID + "&version=" + BaseConfig.VERSION + "&cateid=" + cateId + "&flag=" + flag+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/******
	 * 拼接栏目列表url
	 *******/
	public String getUrlInfo(String resourceids, int orderType,String topId, String orderId, String time, String flag, int type, int page) {
		// A single clock read keeps uniquecode and tokenuuid consistent.
		Date date = new Date();
		// The int arguments orderType, type and page are rendered as decimal text, for example
		// page 2 becomes "&page=2". The string arguments, including a possibly null topId or time,
		// are concatenated as is; null becomes "null".
		return config.infolistapi + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
				+ "&uuid=" + BaseConfig.UUID + "&resourceid=" + resourceids + "&ordertype=" + orderType
				+ "&topid=" + topId + "&orderid=" + orderId + "&time=" + time
				+ "&flag=" + flag + "&type=" + type + "&page=" + page+ "&uniquecode=" + date.getTime() 
				+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/******
	 * 拼接新闻内容url
	 *******/
	public String getUrlContent(String titleId, String resourceid) {
		// A single clock read is shared by uniquecode and tokenuuid.
		Date date = new Date();
		// Article and picture-article URLs share the same parameter set and differ only in the
		// base endpoint taken from config.
		return config.article + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
		+ "&uuid=" + BaseConfig.UUID + "&resourceid=" + resourceid + "&titleid=" + titleId+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	/******
	 * 拼接图片新闻内容url
	 *******/
	public String getUrlKuContent(String titleId, String resourceid) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// Identical in layout to getUrlContent, but the base is config.kuarticle.
		return config.kuarticle + "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
		+ "&uuid=" + BaseConfig.UUID + "&resourceid=" + resourceid + "&titleid=" + titleId+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/******
	 * 获取全部频道
	 *******/
	public String getChannleUrl() {
		// A single clock read for the signed tail.
		Date date = new Date();
		// Has no arguments of its own: only the shared parameters and the signature are appended
		// to config.channelsapi.
		return config.channelsapi + "?siteid=" + BaseConfig.SITEID
		+ "&clienttype=" + BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
		+ "&uuid=" + BaseConfig.UUID+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/******
	 * 检查新版本
	 *******/
	public String getUpdateUrl() {
		// A single clock read for the signed tail.
		Date date = new Date();
		// The version sent here is BaseConfig.VERSION, the same value every other URL carries.
		return config.update + "?siteid=" + BaseConfig.SITEID
		+ "&clienttype=" + BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
		+ "&uuid=" + BaseConfig.UUID+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/******
	 * 赞功能的url
	 *******/
	public String getPraiseUrl(String titleid, String resourceid, int type) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// type is an int appended as decimal text after titleid and resourceid.
		return config.praise +"?siteid=" + BaseConfig.SITEID + "&uuid=" + BaseConfig.UUID +
		"&clienttype=" + BaseConfig.CLIENTTYPE
		+ "&version=" + BaseConfig.VERSION + "&titleid=" + titleid +
		"&resourceid=" + resourceid+ "&type=" + type+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/******
	 * 赞数量的url
	 *******/
	public String getNumUrl(String titleid, String resourceid, int type) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// Same parameters as getPraiseUrl but aimed at config.praiseNum.
		return config.praiseNum + "?siteid=" + BaseConfig.SITEID + "&uuid=" + BaseConfig.UUID +
		"&clienttype=" + BaseConfig.CLIENTTYPE
		+ "&version=" + BaseConfig.VERSION + "&titleid=" + titleid +
		"&resourceid=" + resourceid+ "&type=" + type+"&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/******
	 * 评论功能的url
	 *******/
	public String getCommentUrl() {
		// Returns the endpoint unchanged, with no shared parameters, uniquecode or tokenuuid
		// appended.
		return config.comment;
	}

	/******
	 * 评论列表的url
	 *******/
	public String getCommentListUrl(String titleid, String resourceid,
			String commentid, String ctype, int type) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// The page key carries the constant BaseConfig.LIST_COUNT, not a page number argument.
		// Paging position is expressed through commentid together with ctype and type.
		return config.commentList + "?siteid=" + BaseConfig.SITEID + "&uuid=" + BaseConfig.UUID
		+ "&clienttype=" + BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
		+ "&titleid=" + titleid + "&commentid=" + commentid +
		"&page=" + BaseConfig.LIST_COUNT + "&ctype=" + ctype+ "&type=" + type
		+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/********
	 * 推送消息的url
	 ********/
	public String getMessageUrl(String sendtime, String flag, int type) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// Paging is driven by sendtime and flag, while page again carries the fixed
		// BaseConfig.LIST_COUNT.
		return config.pushlist + "?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
		+ "&uuid=" + BaseConfig.UUID + "&sendtime=" + sendtime+ "&type=" + type+ "&flag=" + flag
		+ "&page=" + BaseConfig.LIST_COUNT+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/********
	 * 推送消息详情
	 ********/
	public String getInfoDetailUrl(String titleid, String resourceid) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// Appends titleid and resourceid to config.infodetail followed by the signature pair.
		return config.infodetail + "?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
		+ "&uuid=" + BaseConfig.UUID + "&titleid=" + titleid + "&resourceid=" + resourceid
		+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/**
	 * Unlike most builders, this result carries no uniquecode or tokenuuid.
	 */
	public String getSearchInfoUrl(String resourceid, int page, String keyword) throws UnsupportedEncodingException{
		new Date();
		// Only the keyword is encoded. The one-argument URLEncoder.encode uses the platform
		// default charset and turns a space into "+", so "a b" is sent as "a+b". The search type
		// is always BaseConfig.SEARCH_TYPE, and num carries BaseConfig.LIST_COUNT.
		String url = config.searchinfolist + "?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION
		+ "&uuid=" + BaseConfig.UUID + "&keyword=" + URLEncoder.encode(keyword) + "&type=" + BaseConfig.SEARCH_TYPE
		+ "&resourceid=" + resourceid + "&page=" + page +"&num="+BaseConfig.LIST_COUNT;
		return url;
	}
	
	/**
	 * The query keys here are spelled siteId and clientType in mixed case, unlike the lowercase
	 * keys of most builders; the receiving endpoint sees them exactly as written.
	 */
	public String getMicroBlogSinaUrl(String resourceid, int nowpage){
		Date date = new Date();
		// count is the fixed BaseConfig.LIST_COUNT, while nowpage selects which page of that size
		// is requested.
		return config.sinablog + "?siteId=" + BaseConfig.SITEID + "&uuid=" +
		BaseConfig.UUID + "&clientType=" + BaseConfig.CLIENTTYPE +
		"&version=" + BaseConfig.VERSION + "&resourceid=" + resourceid +
		"&count=" + BaseConfig.LIST_COUNT + "&page=" + nowpage
		+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/**
	 * Paging is described by pageflag, pagetime and lastid, and reqnum carries
	 * BaseConfig.LIST_COUNT; the keys use the same mixed-case siteId and clientType as the other
	 * blog URL.
	 */
	public String getMicroBlogQQUrl(String resourceid,int pageflag,String pagetime,String lastid){
		Date date = new Date();
		// Each argument follows its key directly, ahead of the signature pair.
		return config.qqblog + "?siteId=" + BaseConfig.SITEID + "&uuid=" +
		BaseConfig.UUID + "&clientType=" + BaseConfig.CLIENTTYPE +
		"&version=" + BaseConfig.VERSION + "&resourceid="
		+ resourceid
		+ "&pageflag="
		+ pageflag
		+ "&pagetime="
		+ pagetime
		+ "&lastid="
		+ lastid
		+ "&reqnum="
		+ BaseConfig.LIST_COUNT
		+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/**
	 * A single clock read for the signed tail.
	 */
	public String getWeatherInfoUrl(String resourceid,String citycode,String cityname){
		Date date = new Date();
		 // cityname is concatenated without encoding, so any non-ASCII or space characters reach
		 // the URL as raw text.
		 return config.weatherInfo  + "?siteid="
		+ BaseConfig.SITEID + "&uuid="
		+ BaseConfig.UUID
		+ "&clienttype="
		+ BaseConfig.CLIENTTYPE
		+ "&version="
		+ BaseConfig.VERSION
		+ "&resourceid="
		+ resourceid
		+ "&citycode="
		+ citycode
		+ "&cityname=" + cityname
		+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/**
	 * A single clock read for the signed tail.
	 */
	public String getWeatherCityUrl(String resourceid,String flag){
		Date date = new Date();
		// Appends resourceid and flag after the shared parameters.
		return config.weatherCity + "?siteid="
		+ BaseConfig.SITEID + "&uuid="
		+ BaseConfig.UUID
		+ "&clienttype="
		+ BaseConfig.CLIENTTYPE
		+ "&version="
		+ BaseConfig.VERSION
		+ "&resourceid="
		+ resourceid
		+ "&flag="
		+ flag
		+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/**
	 * Returns the login endpoint bare, with no query string.
	 */
	public String getUserLoginUrl(){
		return config.userlogin;
	}

	/**
	 * Returns the registration endpoint bare, with no query string.
	 */
	public String getUserRegisterUrl(){
		return config.userregist;
	}
	
	/**
	 * Returns the password-update endpoint bare, with no query string.
	 */
	public String getUserUpdateUrl(){
		return config.userupdatepass;
	}
	
	/**
	 * Shares the config.sendcode endpoint with getMailCode; the two differ only in sending phone
	 * versus loginid.
	 */
	public String getPhoneCode(String phonenum){
		Date date = new Date();
		// The phone number is appended as passed, after the shared parameters.
		return config.sendcode + "?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION + "&uuid="
		+ BaseConfig.UUID + "&phone=" + phonenum
		+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/**
	 * The same sendcode endpoint as getPhoneCode, keyed by loginid instead of phone.
	 */
	public String getMailCode(String loginid){
		Date date = new Date();
		// The signature pair follows loginid.
		return config.sendcode + "?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION + "&uuid="
		+ BaseConfig.UUID + "&loginid="
		+ loginid+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/**
	 * A single clock read for the signed tail.
	 */
	public String getSubClassify(String flag){
		Date date = new Date();
		// Appends flag only, then the signature.
		return config.subclassify + "?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION + "&uuid="
		+ BaseConfig.UUID + "&flag="
		+ flag+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/**
	 * A single clock read for the signed tail.
	 */
	public String getBookcates(String flag){
		Date date = new Date();
		// Same shape as getSubClassify with the base config.bookcates.
		return config.bookcates + "?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION + "&uuid="
		+ BaseConfig.UUID + "&flag="
		+ flag+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/**
	 * A single clock read for the signed tail.
	 */
	public String getMyCateslist(String loginid){
		Date date = new Date();
		// Lists entries for the given loginid.
		return config.mycateslist + "?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION + "&uuid="
		+ BaseConfig.UUID + "&loginid="
		+ loginid+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/**
	 * A single clock read for the signed tail.
	 */
	public String getMyaddcates(String resourceid,String loginid,int type){
		Date date = new Date();
		// Sends loginid, resourceid and the int type; the order of keys does not matter to query
		// parsing, but all three are always present.
		return config.myaddcates + "?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION + "&uuid="
		+ BaseConfig.UUID + "&loginid=" + loginid + "&resourceid="
		+ resourceid+ "&type="
		+ type+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/**
	 * A single clock read for the signed tail.
	 */
	public String getCardInfo(String resourceid,String orderid,int type){
		Date date = new Date();
		// The page key carries BaseConfig.CARD_LIST_COUNT rather than LIST_COUNT.
		return config.cardinfo + "?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION + "&uuid="
		+ BaseConfig.UUID + "&resourceid=" + resourceid + "&orderid="
		+ orderid+ "&type=" + type +"&page=" + BaseConfig.CARD_LIST_COUNT 
		+ "&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/**
	 * A single clock read for the signed tail.
	 */
	public String getPublicFact(String pagesize,int maxid,String classid){
		Date date = new Date();
		// pagesize comes from the caller here, and maxid is an int marking where the list
		// continues.
		return config.factlist +"?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID +
		"&version=" + BaseConfig.VERSION + "&pagesize="
		+ pagesize +"&maxid="+maxid
		+"&classid="+classid
		+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/**
	 * A single clock read for the signed tail.
	 */
	public String getMySelfFact(String pagesize,int maxid,String loginid){
		Date date = new Date();
		// Same paging keys as getPublicFact, but filtered by loginid instead of classid.
		return config.myfactlist +"?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID +
		"&version=" + BaseConfig.VERSION + "&pagesize="
		+ pagesize +"&maxid="+maxid
		+"&loginid="+loginid
		+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	/**
	 * A single clock read for the signed tail.
	 */
	public String getFactClassfy(){	
		Date date = new Date();
		// Only the shared parameters and the signature are appended.
		return config.factclassfy +"?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID +
		"&version=" + BaseConfig.VERSION+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	/**
	 * A single clock read for the signed tail.
	 */
	public String getFactDetial(String infoid){
		Date date = new Date();
		// Appends infoid before the signature pair.
		return config.factdetail +"?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID +
		"&version=" + BaseConfig.VERSION + "&infoid="
		+ infoid+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/**
	 * Returns the submit endpoint bare, with no query string.
	 */
	public String responseOpinion(){
		return config.opinionSubmit;
	}
	
	/**
	 * A single clock read for the signed tail.
	 */
	public String responseOpinionlist(String sendtime,int type,String loginname){
		Date date = new Date();
		// page carries BaseConfig.LIST_COUNT; sendtime, type and loginname select the slice of the
		// list.
		return config.opinionList +"?siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID +
		"&version=" + BaseConfig.VERSION + "&sendtime="
		+ sendtime+"&type="
		+ type+"&loginname="+loginname
		+"&page=" + BaseConfig.LIST_COUNT+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}


	public String getUrlSheBao(String account,String password){
		// Returns a constant address with no query string appended.
		return "http://api.vendor.example/Interface/SBCX/SBCX.jsp";
	}

	/**
	 * Returns a constant address with no query string appended.
	 */
	public String getUrlFunds(String account,String password){
		return "http://api.vendor.example/Interface/GJJCX/GJJCX.jsp";
	}
	/**
	 * Returns a constant address with no query string appended.
	 */
	public String getUrlPFA(String account,String pfa_id,String max_id){
		return "http://api.vendor.example/Interface/GJJCX/GJJZH.jsp";
	}
	/**
	 * Returns a constant address with no query string appended.
	 */
	public String getUrlLoan(String account,String password,String max_id){
		return "http://api.vendor.example/Interface/GJJCX/GJJDKZH.jsp";
	}

	/**
	 * 电话号码查询相关地址
	 * */
	public String getPhoneGridUrl() {
		// A constant address with no query string.
		return "http://api.vendor.example/Interface/HMT/HMTCX.jsp";
	}

	/**
	 * A constant address with no query string.
	 */
	public String getPhoneListUrl() {
		return "http://api.vendor.example/Interface/HMT/HMTList.jsp";
	}

	/**
	 * A constant address with no query string.
	 */
	public String getPhoneDetailListUrl() {
		return "http://api.vendor.example/Interface/HMT/HMTArtical.jsp";
	}

	/**
	 * 意见征集地址
	 * */
	public String getIdeaLevyList(int orderType,String topId, String orderId, String time, String flag, int type) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// The base is the static BaseConfig.vendorServerUrl joined to a relative path. The "?" is
		// part of the literal, so the query starts directly with siteid and vendorServerUrl is
		// expected to end where the path can be appended.
		return BaseConfig.vendorServerUrl + "YJZJ/OpinionTopic.jsp?"
		+ "siteid=" + BaseConfig.SITEID 
		+ "&clienttype="+ BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID + "&version="
		+ BaseConfig.VERSION + "&ordertype=" + orderType  + "&topid=" + topId
		+ "&orderid=" + orderId
		+ "&time=" + time 
		+ "&flag=" + flag+ "&type=" + type + "&page=" + BaseConfig.LIST_COUNT
		+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/**
	 * 意见征集内容地址
	 * */
	public String getIdeaLevyContent(String solicitationId) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// Appends solicitationid to the detail path under vendorServerUrl.
		return BaseConfig.vendorServerUrl + "YJZJ/OpinionDetail.jsp?"+
		"siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID + "&version="
		+ BaseConfig.VERSION + "&solicitationid=" + solicitationId
		+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/**
	 * 意见征集地址-----提交意见
	 */
	public String commitIdeaUrl() {
		// Returns the submit path under vendorServerUrl with no query string.
		return BaseConfig.vendorServerUrl + "YJZJ/OpinionSubmit.jsp";
	}
	
	/**
	 * 意见征集地址 ---- 意见列表
	 * */
	public String getIdeaListUrl(String solicitationId, int orderType,String topId, String orderId, 
			String time, String flag, int type) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// Combines the solicitation id with the same paging keys used by getIdeaLevyList, and page
		// again carries BaseConfig.LIST_COUNT.
		return BaseConfig.vendorServerUrl + "YJZJ/OpinionList.jsp?"
		+ "siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID + "&version=" + BaseConfig.VERSION
		+ "&solicitationid=" + solicitationId
		+ "&ordertype=" + orderType
		+ "&topid=" + topId
		+ "&orderid=" + orderId
		+ "&time=" + time
		+ "&flag=" + flag
		+ "&type=" + type
		+ "&page=" + BaseConfig.LIST_COUNT
		+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/**
	 * 网上调查地址
	 */
	public String getOnlineListUrl(int orderType,String topId, String orderId, String time, String flag, int type) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// Same paging keys as getIdeaLevyList, but under the survey path.
		return BaseConfig.vendorServerUrl + "WSDC/OnlineSurveyList.jsp?"
		+ "siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID + "&version="
		+ BaseConfig.VERSION + "&ordertype=" + orderType  + "&topid=" + topId 
		+ "&orderid=" + orderId
		+ "&time=" + time 
		+ "&flag="+ flag + "&type=" + type + "&page=" + BaseConfig.LIST_COUNT
		+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/**
	 * 网上调查 ——内容
	 * */
	public String getOnlineDetailUrl(String surveyid) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// Appends surveyid to the survey detail path.
		return BaseConfig.vendorServerUrl + "WSDC/OnlineSurveyDetail.jsp?"+
		"siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID + "&version="
		+ BaseConfig.VERSION + "&surveyid=" + surveyid
		+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/**
	 * 网上调查地址-----提交
	 */
	public String getOnlineSubmitUrl() {
		// Returns the survey submit path with no query string.
		return BaseConfig.vendorServerUrl + "WSDC/OnlineSurveySubmit.jsp";
	}

	/**
	 * 网上调查 ——-查看结果
	 * */
	public String getOnlineResultUrl(String surveyid) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// Uses the same surveyid key as the detail URL, but the result path.
		return BaseConfig.vendorServerUrl + "WSDC/OnlineSurveyResult.jsp?"
		+ "siteid=" + BaseConfig.SITEID + "&clienttype="
		+ BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID + "&version="
		+ BaseConfig.VERSION + "&surveyid=" + surveyid
		+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	/**
	 * A single clock read for the signed tail.
	 */
	public String offlinedownload(String resourceid){
		Date date = new Date();
		// resourceid selects the package to download.
		return config.offlinedownload + "?siteid=" + BaseConfig.SITEID +
		"&uuid=" + BaseConfig.UUID + "&clienttype=" + BaseConfig.CLIENTTYPE +
		"&version=" + BaseConfig.VERSION + "&resourceid="
		+ resourceid
		+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
		
	}
	/**
	 * A single clock read for the signed tail.
	 */
	public String offlinelist(){
		Date date = new Date();
		// Only the shared parameters and the signature are appended.
		return config.offlinelist + "?siteid=" + BaseConfig.SITEID +
		"&uuid=" + BaseConfig.UUID + "&clienttype=" + BaseConfig.CLIENTTYPE +
		"&version=" + BaseConfig.VERSION
		+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
		
	}
	/**
	 * A single clock read for the signed tail.
	 */
	public String offlinelistupdate(String resourceid,String ziptime){
		Date date = new Date();
		// The resource goes under the key resid, not resourceid, alongside the ziptime argument.
		return config.offlineupdate + "?siteid=" + BaseConfig.SITEID +
		"&uuid=" + BaseConfig.UUID + "&clienttype=" + BaseConfig.CLIENTTYPE +
		"&version=" + BaseConfig.VERSION + "&resid="
		+resourceid+"&ziptime="
		+ ziptime+ "&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
		
	}
	
	//商品列表
	public String getsaleinfolist(int classifyid,int areaid,int sortid,int pagesize,int pagenum){
		// A single clock read for the signed tail.
		Date date = new Date();
		// resourceid is always the literal 0. The five int arguments are appended as decimal text,
		// for example pagenum 3 becomes "&pagenum=3".
		return config.saleinfolist + "?siteid=" + BaseConfig.SITEID +
		"&clienttype=" + BaseConfig.CLIENTTYPE +"&uuid=" + BaseConfig.UUID +
		"&version=" + BaseConfig.VERSION +"&resourceid=0&classifyid="
		+ classifyid+"&areaid="
		+ areaid +"&sortid="
		+ sortid+"&pagesize="
		+ pagesize+"&pagenum="
		+ pagenum +"&uniquecode=" + date.getTime()
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	//商品订单列表
	public String getMyorder(String loginid){
		// A single clock read for the signed tail.
		Date date = new Date();
		// Uses the mixed-case key clientType.
		return config.myorder + "?siteid=" + BaseConfig.SITEID +
		"&uuid=" + BaseConfig.UUID + "&clientType=" + BaseConfig.CLIENTTYPE +
		"&version=" + BaseConfig.VERSION+"&loginid="
		+ loginid+"&uniquecode=" 
		+ date.getTime()+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	//商品详情列表
	public String getShopContent(String gid){
		// A single clock read for the signed tail.
		Date date = new Date();
		// gid identifies the item whose detail is requested.
		return config.saleinfocontent + "?siteid=" + BaseConfig.SITEID +
		"&clienttype=" + BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID +
		"&version=" + BaseConfig.VERSION +"&gid="+ gid +
		"&uniquecode=" + date.getTime()+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	//获得地址的省市列表
	public String getprovincecity(int type,String areacode){
		// A single clock read for the signed tail.
		Date date = new Date();
		// type and areacode choose which level of the area list is returned.
		return config.area_list + "?siteid=" + BaseConfig.SITEID +
		"&clienttype=" + BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID +
		"&version=" + BaseConfig.VERSION + "&type=" + type +
		"&areacode=" + areacode +"&uniquecode=" 
		+ date.getTime()+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	//获得地址管理的地址列表
	public String getShopplacemanage(String userid){
		// A single clock read for the signed tail.
		Date date = new Date();
		// The userid argument is sent under the key loginid.
		return config.shopaddresslist + "?siteid=" + BaseConfig.SITEID +
		"&clienttype=" + BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID +
		"&version=" + BaseConfig.VERSION
		+"&loginid="+ userid+"&uniquecode="
		+ date.getTime()+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	//删除某个收货地址
	public String getdeleteplace(String loginid,String addressid){
		// Date used for uniquecode and tokenuuid.
		Date date = new Date();
		// Adds a second token besides tokenuuid: md5 of addressid, a millisecond time and the
		// literal "token", sent with currenttime. For addressid "5" and time 12345 the hashed text
		// is "512345token".
		return config.deleteshipaddress + "?siteid=" + BaseConfig.SITEID +
		"&clienttype=" + BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID +
		"&version=" +BaseConfig.VERSION
		+"&loginid="+ loginid +"&addressid="
		+addressid+"&currenttime="+ new Date().getTime()+"&token="
		+md5(addressid+new Date().getTime()+"token")+"&uniquecode=" 
		+ date.getTime()+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	//设置为默认收货地址
	public String setdefaultplace(String loginid,String addressid){
		// Date used for uniquecode and tokenuuid.
		Date date = new Date();
		// Builds the same currenttime and token pair as getdeleteplace, over addressid.
		return config.changedefaultaddress + "?siteid=" + BaseConfig.SITEID +
		"&clienttype=" + BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID +
		"&version=" + BaseConfig.VERSION
		+"&loginid="+ loginid +"&addressid="
		+addressid+"&currenttime="+new Date().getTime()+"&token="
		+md5(addressid+new Date().getTime()+"token")+"&uniquecode=" 
		+ date.getTime()+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
		}
	//添加编辑收货地址
	public String shopChangeAddress(String loginid,String name,String phone,String provinces,String provincescode,String city,String citycode,String district,String districtcode,String addressdetail,String postcode,String addressid,int isdefaultaddress){
		// The result carries only the four shared parameters, with no uniquecode or tokenuuid.
		new Date();
		// The query ends right after version.
		return config.changeaddress + "?siteid=" + BaseConfig.SITEID +
		"&clienttype=" + BaseConfig.CLIENTTYPE + "&uuid=" + BaseConfig.UUID +
		"&version=" + BaseConfig.VERSION
		;
	}
	
	//删除我的订单
	public String getdeleteorder(String loginid,String orderid){
		// One Date here feeds currenttime, the order token, uniquecode and tokenuuid, so all four
		// describe the same millisecond.
		Date date = new Date();
		// Worked example: orderid "42" at time 12345 gives "4212345token" before hashing.
		String token = orderid + date.getTime() + "token";
		// The token is replaced by its 32-character lowercase hex MD5.
		token = md5(token);
		// currenttime must match the time inside token, which the shared date guarantees.
		return config.deleteorder + "?siteid=" + BaseConfig.SITEID +
		"&uuid=" + BaseConfig.UUID + "&clienttype=" + BaseConfig.CLIENTTYPE +
		"&version=" + BaseConfig.VERSION+"&loginid="
		+ loginid+"&orderid="
		+orderid+"&currenttime="+ date.getTime()+"&token="
		+ token+"&uniquecode=" 
		+date.getTime()+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	//获得订单列表
	public String getorderlist(String loginid,String ispay, int pagenum, int pagesize){
		// A single clock read for the signed tail.
		Date date = new Date();
		// ispay is a string filter; pagenum and pagesize are ints appended as decimal text.
		return config.orderlist + "?siteid=" + BaseConfig.SITEID +
		"&uuid=" + BaseConfig.UUID + "&clienttype=" + BaseConfig.CLIENTTYPE +
		"&version=" + BaseConfig.VERSION + "&loginid=" + loginid +
		"&ispay=" + ispay+"&pagenum="
		+ pagenum+"&pagesize=" 
		+ pagesize +"&uniquecode=" 
		+ date.getTime()+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	//获得订单内容详情
	public String getordercontent(String loginid,String orderid){
		// A single clock read for the signed tail.
		Date date = new Date();
		// orderid comes before loginid here; both are sent unencoded.
		return config.orderlistdetail + "?siteid=" + BaseConfig.SITEID +
		"&uuid=" + BaseConfig.UUID + "&clienttype=" + BaseConfig.CLIENTTYPE +
		"&version=" + BaseConfig.VERSION + "&orderid=" + orderid +
		"&loginid=" + loginid+"&uniquecode="
		+ date.getTime()+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	//产生的订单提交购买界面
	public String gettijiaopanduan(String userid,String gid,int express,int number,float allprice,String name,String phone,String address,String postcode){
		new Date();
		// Returns only the base plus the four shared parameters, with no uniquecode or tokenuuid.
		return config.submitorder + "?siteid=" + BaseConfig.SITEID +
		"&uuid=" + BaseConfig.UUID + "&clienttype=" + BaseConfig.CLIENTTYPE +
		"&version=" + BaseConfig.VERSION;
	}
	//更新订单支付状态
	public String getzhifufinish(String loginid,String orderid,String allprice){
		// One Date supplies paytime, currenttime, uniquecode and the times inside both hashes.
		Date date = new Date();
		// token is md5 of orderid, allprice, the time and "token". For orderid "7", allprice
		// "9.90" and time 12345, that is md5("79.9012345token"). allprice is the caller's string,
		// so "9.9" and "9.90" hash differently.
		return config.updateorderpay + "?siteid=" + BaseConfig.SITEID +
		"&uuid=" + BaseConfig.UUID + "&clienttype=" + BaseConfig.CLIENTTYPE +
		"&version=" + BaseConfig.VERSION +"&allprice="
		+ allprice+"&loginid="+ loginid +
		"&orderid="+ orderid +"&paytime="
		+ date.getTime() +"&currenttime="
		+ date.getTime() +"&token="+ md5(orderid+allprice+date.getTime()+"token")
		+"&uniquecode="
		+ date.getTime()+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	
	/**通讯录****/
	
	public String getContactsClassifyUrl(String cateid) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// cateid is placed right after siteid, ahead of the other shared parameters.
		return config.numsensecates + "?siteid="+ BaseConfig.SITEID+"&cateid="+cateid +"&clienttype="+ BaseConfig.CLIENTTYPE +
		"&version="+BaseConfig.VERSION+"&uuid=" +
		BaseConfig.UUID+"&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	/**
	 * A single clock read for the signed tail.
	 */
	public String getContactsListUrl(String cateid,String pagenum) {
		Date date = new Date();
		// pagesize is fixed at 10 and pagenum is the caller's string.
		return config.numsenselist + "?siteid="+ BaseConfig.SITEID+"&cateid="+cateid +"&pagesize=10&pagenum="+pagenum+
		"&clienttype="+ BaseConfig.CLIENTTYPE +
				"&version="+BaseConfig.VERSION+"&uuid=" +
				BaseConfig.UUID+"&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	/**
	 * A single clock read for the signed tail.
	 */
	public String getContactsDetailUrl(String cateid) {
		Date date = new Date();
		// The version here is the double literal 1.0, not BaseConfig.VERSION; concatenation
		// renders it as "&version=1.0".
		return config.numsensedetail + "?siteid="+ BaseConfig.SITEID+"&cateid="+cateid +
		"&clienttype="+ BaseConfig.CLIENTTYPE +
				"&version="+1.0+"&uuid=" +
				BaseConfig.UUID+"&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}
	/**
	 * A single clock read for the signed tail.
	 */
	public String getContactsSearchUrl(String keyword,String pagenum) {
		Date date = new Date();
		// pagesize is fixed at 10, and the keyword is appended without encoding, unlike
		// getSearchInfoUrl.
		return config.childsearch + "?" +"siteid="+ BaseConfig.SITEID+"&clienttype="+ BaseConfig.CLIENTTYPE + "&version=" + BaseConfig.VERSION+"&uuid=" +
		BaseConfig.UUID+"&pagesize=10&pagenum="+pagenum
		+"&keyword="+keyword+"&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
	}

	
	/**在线阅读****/
	public String getReaderShelfUrl(String cateId) {
		// A single clock read for the signed tail.
		Date date = new Date();
		// cateId is sent under the key parid.
		String url = config.readershelf + "?siteid="+BaseConfig.SITEID+"&clienttype="+ BaseConfig.CLIENTTYPE + 
		"&uuid="+BaseConfig.UUID+"&version="+BaseConfig.VERSION+"&parid="+ cateId+"&uniquecode=" + date.getTime() 
		+"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
		return url;
	}
	
	/**
	 * A single clock read for the signed tail.
	 */
	public String getReaderDetailUrl(String resourceId) {
		Date date = new Date();
		// resourceId is appended before the signature pair.
		String url = config.readerdetail + "?siteid="+BaseConfig.SITEID+"&clienttype="+ BaseConfig.CLIENTTYPE + 
		"&uuid="+BaseConfig.UUID+"&version="+BaseConfig.VERSION+"&resourceid="+ resourceId+"&uniquecode=" 
		+ date.getTime() +"&tokenuuid="+md5(date.getTime()+TOKEN_SALT+BaseConfig.UUID);
		return url;
	}

	/**
	 * vip专访列表
	 */

	public String getVipInfo(int pagesize, int pagenum) {
		// The interview builders append neither uniquecode nor tokenuuid; paging comes from
		// pagesize and pagenum.
		return config.interviewlist+ "?siteid="+BaseConfig.SITEID+ "&clienttype=" + BaseConfig.CLIENTTYPE + "&version="+BaseConfig.VERSION+
		"&uuid=" + BaseConfig.UUID+ "&pagesize="+pagesize+ "&pagenum="+pagenum;
	}
	
	/**
	 * VIP专访内容地址
	 */
	public String getInfoContentlUrl(String titleid, String resourceid) {
		// The titleid argument is sent under the key zbid.
		return config.interviewcontent+"?siteid="
		+ BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE + "&version="
		+ BaseConfig.VERSION + "&uuid=" + BaseConfig.UUID + "&zbid=" + titleid;
	}
	
	/**
	 * 对话列表
	 */
	public String getlivelist(String titleid, int pagesize, int pagenum, int type) {
		// zbid again carries titleid, followed by the paging keys and type.
		return config.interviewlivelist + "?siteid="
		+ BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE + "&version="
		+ BaseConfig.VERSION + "&uuid=" + BaseConfig.UUID + "&zbid=" + titleid + "&pagesize="
		+ pagesize + "&pagenum=" + pagenum + "&type=" +
				type;
	}
	
	public String getchatlist(String titleid, int pagesize, int pagenum, int type) {
		// Same keys as getlivelist, but against config.interviewchatlist.
		return config.interviewchatlist + "?siteid="
		+ BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE + "&version="
		+ BaseConfig.VERSION + "&uuid=" + BaseConfig.UUID + "&zbid=" + titleid + "&pagesize="
		+ pagesize + "&pagenum=" + pagenum + "&type=" + type;
	}
	
	public String getmysubmit(String titleid, String userid, String content, String headimg) {
		// content and headimg are placed in the query unencoded, so characters such as "&" or "="
		// inside content would split it into extra parameters.
		return config.interviewlivesubmit+ "?siteid=" + BaseConfig.SITEID + "&clienttype=" + BaseConfig.CLIENTTYPE + "&uuid="
				+ BaseConfig.UUID + "&version=" + BaseConfig.VERSION + "&userid=" + userid
				+ "&headimg=" + headimg + "&content=" + content + "&zbid=" + titleid;
	}

	/**
	 * Returns the MD5 of the UTF-8 bytes of string as 32 lowercase hex characters. A null argument
	 * throws NullPointerException from getBytes.
	 */
	public String md5(String string) {
        byte[] hash;
        try {
            // Hashes the whole input in one digest call, giving 16 bytes.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // rethrown unchecked instead of being passed on to the URL builders.
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        // Sized for two hex characters per digest byte, so 32 for MD5.
        StringBuilder hex = new StringBuilder(hash.length * 2);
        // Java bytes are signed, so b & 0xFF maps them to 0 through 255. For example, -1 becomes
        // 255, which becomes "ff".
        for (byte b : hash) {
            // Integer.toHexString drops leading zeros, so values below 0x10 get an explicit "0".
            // Byte 0x0A would otherwise give "a" instead of "0a" and shorten the result.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        // Always 32 characters for a 16-byte digest.
        return hex.toString();
    }

	/**
	 * 网上办事
	 * */

	public String askOnlineLogin(String loginName, String password) {
		// A fixed service address with the account and password arguments appended as query
		// values.
		return "http://app.service.example:81/testjk/jsrs/publogin.jsp?account=" + loginName +"&password=" + password;
	}

	public String registgrUrl(String idType, String idCard, String username, String name, String password, String cellPhone, String email, String num, String code) {
		// Individual registration: every argument is appended in order under its own key.
		return "http://app.service.example:81/testjk/jsrs/PersonRegister.jsp?idType="+idType+"&idCard="+idCard+"&username="+username+
				"&name="+name+"&password="+password+"&cellPhone="+cellPhone+"&email="+email+"&num="+num+"&code="+code;
	}

	public String registdwUrl(String idType, String idCard, String username, String name, String password, String cellPhone, String email, String contactName, String companyName, String num, String code) {
		// Targets the same PersonRegister path as registgrUrl, adding contactName and companyName.
		return "http://app.service.example:81/testjk/jsrs/PersonRegister.jsp?idType="+idType+"&idCard="+idCard+"&username="+username+
				"&name="+name+"&password="+password+"&cellPhone="+cellPhone+"&email="+email+"&contactName="+contactName+"&companyName="+companyName+"&num="+num+"&code="+code;
	}

	public String getSendMessage(String cellPhone, String type) {
		// The cellPhone and type arguments select the message to send.
		return "http://app.service.example:81/testjk/jsrs/message.jsp?cellPhone="+cellPhone+"&type="+type;
	}
	//提交在线咨询
	
	public String UrlOfQuestionOnline(UserEntity user, UserEntity applicant, String lxdz, UserEntity cardHolder,
			String sjhm, String dhhm, UserEntity emailHolder, String sfgk,String xx_type,String xj_type, String title,
			String nrinfo) {

		// Reads one field from each of four UserEntity arguments: the user id, the applicant name,
		// the card and the email. A null entity throws NullPointerException. The remaining string
		// arguments are appended as passed.
		return "http://app.service.example:81/testjk/jsrs/OnlineSubmit.jsp?&user_id="+ user.getUser_id()+
				"&sqr_name="+applicant.getName()+"&lxdz="+lxdz+"&card="+cardHolder.getCard()+"&sjhm="+sjhm+"&dhhm="+dhhm+"&dzyx="+emailHolder.getEmail()+"&sfgk="
				+sfgk+"&xx_type="+xx_type+"&xj_type="+xj_type+"&title="+title+"&nrinfo="+nrinfo;
	}
	
	public String UrlOfSearchListOnline(String user_id, String id,
			String xjzt, String xx_type, String xj_type, String begdate,
			String enddate, String start_page) {
		// page_size is always 100; start_page and the date range select the slice of results.
		return "http://app.service.example:81/testjk/jsrs/OnlineQueryList.jsp?&user_id="+user_id+"&id="+id+"&xjzt="+xjzt+"&xx_type="+xx_type+"&xj_type="+xj_type
				+"&enddate="+enddate+"&begdate="+begdate+"&page_size=100&start_page="+start_page;
	}
	
	public String UrlOfSearchQuestionInfo(String id) {
		// Fetches one item by id.
		return "http://app.service.example:81/testjk/jsrs/OnlineDetail.jsp?&id="+id;
	}
	//网上投诉
	public String UrlComplaint(String tsjblx,UserEntity userEntity, String sex,
			String age, String company_name, String company_addr,
			String company_zip, String company_area, String company_code,
			String company_leader, String company_phone, String signer_flag,
			String aquir_title, String aquir_content) {

		// A phone number on the user record is required before a complaint URL can be built.
		String lxdh = userEntity.getSj();
		// Null and empty are both treated as missing.
		if(lxdh == null || "".equals(lxdh))
		{
			// Tells the user to fill in the phone number, using the application-wide context held
			// by MyApplication.
			Toast.makeText(MyApplication.context, "请登录“示例服务平台”完善个人信息，手机号码必填。", Toast.LENGTH_LONG).show();
			// Returns an empty string instead of a URL, so callers must check for "" before
			// sending a request.
			return "";
		}
		// Most identity fields come from userEntity, and lxdh is the phone value checked above;
		// the form fields are appended as passed.
		return "http://app.service.example:81/testjk/jsrs/complain.jsp?tsjblx="+tsjblx+"&user_id="+userEntity.getUser_id()+"&name="+userEntity.getName()+
				"&lxdz="+userEntity.getLxdz()+"&lxdz="+userEntity.getYb()+"&card="+userEntity.getCard()+"&sex="+sex+
				"&age="+age+"&lxdh="+lxdh+"&company_name="+company_name+"&company_addr="+company_addr+"&company_zip="+company_zip
				+"&company_area="+company_area+"&company_code="+company_code+"&company_leader="+company_leader+"&company_phone="+company_phone+
				"&signer_flag="+signer_flag+"&aquir_title="+aquir_title+"&aquir_content="+aquir_content;
	}
	
	public String UrlComplaintInfo(String id) {

		// Complaint detail by id.
		return "http://app.service.example:81/testjk/jsrs/complaindetail.jsp?id="+id;
	}
	
	public String UrlComplaintList(String user_id, String id,
			String submit_data, String page_size, String start_page,String tsjblx) {

		// page_size is always 100 in the query.
		return "http://app.service.example:81/testjk/jsrs/complainlist.jsp?user_id="+user_id+"&id="+id+"&submit_data="+submit_data+"&page_size=100&start_page="+start_page+"&tsjblx="+tsjblx;

	}
	
	public String loginUrlexist(String loginName, String pwd, String id) {

		// loginName, pwd and id are appended as passed.
		return "http://app.service.example:81/testjk/jsrs/existbinding.jsp?loginName="+loginName+"&pwd="+pwd+"&id="+id;
	}

	public String loginUrlnotexist(String id) {

		// Only the id is sent.
		return "http://app.service.example:81/testjk/jsrs/notexistbinding.jsp?id="+id;
	}

	public String urlOfProfessionalPersonSearch(String ks_name, int start_page) {
		// The page size depends on the connection type at the moment of the call.
		int page_size;
		// Larger pages on Wi-Fi: 15 rows per request there, otherwise 10. For example, start_page
		// 2 on mobile data asks for rows in pages of 10.
		if(NetStateUtil.isWifi(MyApplication.context)){
			page_size = 15;
		}else{
			page_size = 10;
		}
		// ks_type is always 3, and ks_name is appended unencoded.
		return "http://app.service.example:81/testjk/jsrs/professionalsquery.jsp" +
				"?ks_name="+ks_name+
				"&page_size="+page_size +
				"&start_page="+start_page+
				"&ks_type=3";
	}
	
	public String urlOfCivilSearch(String sfzh, String zkzh) {

		// Sends sfzh and zkzh as given.
		return "http://app.service.example:81/testjk/jsrs/civilservexamresult.jsp?sfzh="+sfzh+"&zkzh="+zkzh;
	}
	

	public String urlOfProfessionalSearch(String sfzh, String dah, String zkzh,String id) {
		// All four arguments go into the query in the order shown.
		return "http://app.service.example:81/testjk/jsrs/specialresult.jsp?&sfzh="+sfzh+"&dah="+dah+"&zkzh="+zkzh+"&id="+id;
	}

	public String getZaixianUrl(String titleid,String type) {
		// Built on BaseConfig.HTTP_URL. clienttype is the literal 3 here, not
		// BaseConfig.CLIENTTYPE, and no uuid, version or signature is added.
		return BaseConfig.HTTP_URL
		+ "interfaces/chat.do?siteid="
		+ BaseConfig.SITEID
		+ "&titleid="
		+ titleid
		+ "&type="
		+ type
		+ "&clienttype=3";
	}

	public String urlOfInsuranceSearch(String account, String password) {
		// account and password are appended as query values.
		return "http://app.service.example:81/testjk/jsrs/endowmentinfo.jsp?account=" + account +"&password=" + password;
	}
	
	public String urlOfYangLaoBaoXian(String xm, String sfzh, String jfjl_page_size, String jfjl_start_page,
			String ffjl_page_size, String ffjl_start_page) {
		// Two independent paging pairs, jfjl_* and ffjl_*, let the two record lists be paged
		// separately in one request.
		return "http://app.service.example:81/testjk/jsrs/CountyList.jsp?xm="+xm+"&sfzh="+sfzh+"&jfjl_page_size="+jfjl_page_size+
				"&jfjl_start_page="+jfjl_start_page+"&ffjl_page_size="+ffjl_page_size+"&ffjl_start_page="+ffjl_start_page;
	}

	public String urllaodongbaozhang(String id) {
		// Looks up by id only.
		return "http://app.service.example:81/testjk/jsrs/upspjq.jsp?id="+id;
	}

	public String urlonlinezixun(String id, String token) {
		// Goes through the auth.action entry with the id, the token and a fixed sender. The
		// trailing url parameter names the page opened afterwards, and it is the only part that
		// differs among these auth-based builders.
		String url="http://www.service.example/UnifiedPublicServicePlatform/mt/user/auth.action?" +
				  "id="+id+"&token="+token+"&sender=O90001&url=/mt/business/zxzx/toBusinessIndex.action";
		return url;
	}

	public String urllaodongbaozhang1(String id, String token) {
		// The same auth flow, with a different target path.
		String url="http://query.service.example/UnifiedPublicServicePlatform/mt/user/auth.action?" +
				  "id="+id+"&token="+token+"&sender=O90001&url=/mt/business/tsjb/toBusinessIndex.action";
		return url;
	}

	public String urlshbzkxx(String id, String token) {
		// The same auth flow, pointing at a static page path.
		String url = "http://query.service.example/UnifiedPublicServicePlatform/mt/user/auth.action?"+
					 "id="+ id +"&token="+ token +"&sender=O90001&url=/include/zwfwApp/app/sbkxxSearch/index.html";
		return url;
	}

	public String urlshbzkzkjd(String id, String token) {
		// The same as urlshbzkxx, but with a different target page.
		String url = "http://query.service.example/UnifiedPublicServicePlatform/mt/user/auth.action?"+
					 "id="+ id +"&token="+ token +"&sender=O90001&url=/include/zwfwApp/app/sbkjdSearch/index.html";
		return url;
	}
	
	
}
