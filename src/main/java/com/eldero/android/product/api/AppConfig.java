/*
 * Holds app-wide settings as mutable static fields: ids, timing, paging, theme colours, font
 * sizes, session values and server base URLs. It also has instance fields that join those bases
 * with endpoint paths. Instance URLs are computed from serverUrl or chatServerUrl when an
 * AppConfig is constructed, so a later change to a static base affects only objects created
 * afterwards. Client credentials and readerUrl are read from MyApplication static fields once, at
 * class initialisation. parseLatLng turns a "latitude,longitude" string into a Baidu LatLng.
 */
package com.eldero.android.product.api;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.product.application.MyApplication;

/**
 * 应用全局配置文件
 *
 */
public class AppConfig {

	//APPID
	 public static  String appId ="68367592712924689";
	/**
	 * Pause between request retries, used together with maxRetryCount; no unit is stated here, so
	 * check the reading code before changing it.
	 */
	public static  int retryDelay = 500;	
	 public static  String clientType = "1";
	//测试模式
	 public static  boolean debugMode = false;
	public static  String platformCode = "3";		
	//版本名
	 public static  String versionName ="5.0.2";		
	//版本号
	public static  int versionCode = 26305432;
	//首页Activity名
	public static  String homeActivityName = "com.eldero.android.product.application.control.activity.HomeSlideActivity";	
	//首页菜单列数
	public static  int homeColumnCount = 3;
	//默认的底部Tab索引
	 public static  int defaultTabIndex = 1;		
	public static  int pageSize = 10;
	//首页推荐位默认列数
	public static  int columnCount = 2;			
	//默认请求重试次数
	public static  int maxRetryCount = 5;		
	//启动界面显示时间
	 public static  int splashDurationMillis = 4000;
	//是否进入启动界面
	 public static  boolean splashEnabled = true;
	//SDK推送开关开启
	 public static  boolean pushEnabled = true;
	//单机模式
	 public static  boolean offlineMode = false;
	//是否开启分享功能 (as BaseConfig.OPEN_SHARE)
	 public static  boolean shareEnabled = true;
	//默认的全局主题色
	 public static  String themeColor = "#EB413D";	
	//强调色
	 public static  String accentColor = "#EB413D";
    //主题色
	public static String[] themeColors = new String[] {
			"#EB413D",
			"#FF8D31",
			"#379BCD",
			"#E66466",
			"#0AAFAA"
	};

    //定义全局字号
	 public static  String fontSizeXLarge ="25px";		//超大字号
	 public static  String fontSizeSmall = "12px";			//小字号
	 public static  String fontSizeNormal = "16px";		//默认字号
	 public static  String fontSizeMedium = "18px";		//正常字号
	 public static  String fontSizeLarge = "20px";			//大字号
	 public static  String fontSizeXXLarge = "30px";		//特大字号

	
	 public  static String cityCode  = "101190101";
    //默认城市
	 public static  String defaultCityName = "南京";
	 public static  int currentPosition = 0;
    //用户相关
	 public static  String userToken = "";
	 public static  String userName = "";
	 
	 /**
	  * Evaluated once, when AppConfig is first loaded; if MyApplication's fields are assigned
	  * later, these fields keep the earlier value.
	  */
	 public static  String clientKey = MyApplication.clientKey;
	 public static  String clientSecret = MyApplication.clientSecret;
	 public static  String clientId = MyApplication.clientId;
	 
	//项目接口服务器地址
	 public static  String serverUrl = "http://api.example:81/service/";
	 /**
	  * Also fixed at class initialisation from MyApplication.baseUrl, so it holds whatever baseUrl
	  * contained at that moment.
	  */
	 public static  String readerUrl = MyApplication.baseUrl+ "jmp_reader/";
	//劳动保障服务接口地址
	 public static  String laborServerUrl = "http://app.laborportal.example:81/testjk/jsrs/";
	//意见征集、网上调查接口地址
	 public static  String govAppsServerUrl = "http://api.govapps.example/Interface/";
	//百度地图Web服务地址（坐标转换、网页路线）
	 public static  String baiduMapApiUrl = "http://api.map.baidu.com/";
	//聊天接口
	 public static  String chatServerUrl="http://chat.example/vipchat2.1/";
    //启动界面接口
	public String splashUrl = serverUrl + "interfaces/splash.do";
	//频道栏目接口
	public String channelCatesUrl = serverUrl + "interfaces/chancates.do";
	//频道内部栏目接口
	public String catesUrl = serverUrl + "interfaces/cates.do";
	//信息列表接口
	public String infoListUrl = serverUrl+"interfaces/infolist.do";
	//信息内容接口
	public String infoContentUrl = serverUrl+"interfaces/infocontent.do";
	//第一次点击接口
	public String firstUrl = serverUrl+"interfaces/first.do";
	//版本检查接口
	public String versionUrl = serverUrl+"interfaces/version.do";
	//点赞接口
	public String goodAddUrl = serverUrl+"interfaces/goodadd.do";
	//信息计数接口
	public String infoCountUrl = serverUrl+"interfaces/infocount.do";
	//评论提交接口
	public String commentAddUrl = serverUrl+"interfaces/commentadd.do";
	//评论列表接口
	public String commentListUrl = serverUrl+"interfaces/commentlist.do";
	//首页图片新闻接口
	public String picUrl = serverUrl+"interfaces/pic.do";
	/**
	 * Instance URL fields take serverUrl's value at the moment of each new AppConfig(). blogUrl
	 * and blogAltUrl both resolve to blog_c.do.
	 */
	public String blogUrl = serverUrl+"interfaces/blog_c.do";
	public String blogAltUrl = serverUrl+"interfaces/blog_c.do";
	//天气接口
	public String weatherUrl = serverUrl + "interfaces/weather.do";
	//地区接口
	public String areaUrl = serverUrl + "interfaces/area.do";
	//首页推广内容接口
	public String pushInfoListUrl = serverUrl + "interfaces/pushinfolist.do";
	//搜索模式列表接口
	public String searchInfoListUrl = serverUrl + "interfaces/searchinfolist.do";
	//用户登陆接口
	public String loginUrl = serverUrl + "interfaces/login.do";
	//修改密码接口
	public String updatePassUrl = serverUrl + "interfaces/updatepass.do";
	//注册接口
	public String registUrl = serverUrl + "interfaces/regist.do";
	//验证码接口
	public String sendCodeUrl = serverUrl + "interfaces/sendcode.do";
	//图书目录接口
	public String bookCatesDimensionUrl = serverUrl + "interfaces/bookcatesdimension.do";
	public String bookCatesListUrl = serverUrl + "interfaces/bookcateslist.do";
	public String myBookCatesListUrl = serverUrl + "interfaces/mybookcateslist.do";
	public String myBookCatesUrl = serverUrl + "interfaces/mybookcates.do";
	public String cardInfoListUrl = serverUrl + "interfaces/cardinfolist.do"; 
	public String brokeGroupUrl = serverUrl + "interfaces/broke/group.do";
	public String brokeAddUrl = serverUrl + "interfaces/broke/brokeadd.do";
	public String brokeListUrl = serverUrl + "interfaces/broke/list.do";
	public String brokeMyListUrl = serverUrl + "interfaces/broke/mylist.do";
	public String brokeDetailUrl = serverUrl+"interfaces/broke/detail.do";
	public String infoDetailUrl = serverUrl+"interfaces/infodetail.do";
	//意见反馈
	public String feedUploadUrl = serverUrl + "interfaces/feedback/uploadfeed.do";
	/**
	 * Like uploadfeed.do, this sits under interfaces/feedback/.
	 */
	public String feedListUrl = serverUrl + "interfaces/feedback/list.do";
	//单机模式
	public  String offlineDownloadUrl=serverUrl+"interfaces/offlinedownload.do";
	public  String offlineListUrl=serverUrl+"interfaces/offlinelist.do";
	public  String offlineUpdateUrl=serverUrl+"interfaces/offlineupdate.do";

	//商城定制接口
	public String saleInfoListUrl = serverUrl + "interfaces/saleinfolist.do";
	/**
	 * The shop, order and address endpoints below all share serverUrl/interfaces/ as their base.
	 */
	public String myOrderUrl = serverUrl + "interfaces/myorder.do";
	public String saleInfoContentUrl = serverUrl + "interfaces/saleinfocontent.do";
	public String areaListUrl = serverUrl + "interfaces/area_list.do";
	public String shopAddressListUrl = serverUrl + "interfaces/shopaddresslist.do";
	public String deleteAddressUrl = serverUrl + "interfaces/deleteshipaddress.do";
	public String changeDefaultAddressUrl = serverUrl + "interfaces/changedefaultaddress.do";
	public String changeAddressUrl = serverUrl + "interfaces/changeaddress.do";
	public String deleteOrderUrl = serverUrl + "interfaces/deleteorder.do";
	public String orderListUrl = serverUrl + "interfaces/orderlist.do";
	public String orderDetailUrl = serverUrl + "interfaces/orderlistdetail.do";
	public String submitOrderUrl = serverUrl + "interfaces/submitorder.do";
	public String updateOrderPayUrl = serverUrl + "interfaces/updateorderpay.do";

	public String numSenseCatesUrl = serverUrl + "interfaces/numsensecates.do";
	public String numSenseListUrl  = serverUrl + "interfaces/numsenselist.do";
	public String numSenseDetailUrl  = serverUrl + "interfaces/numsensedetail.do";
	public String childSearchUrl  = serverUrl + "interfaces/childsearch.do";

	public String eBookCatesUrl  = serverUrl + "interfaces/ebookcates.do";
	public String eBookDetailUrl  = serverUrl + "interfaces/ebookdetail.do";

	//桌面频道接口
	public String columnsUrl = serverUrl + "interfaces/columns.do";
	public String shopCatesUrl = serverUrl + "interfaces/shopcates.do";
	public String resourceInfoUrl = serverUrl + "interfaces/resourceinfo.do";
	public String classListUrl = serverUrl + "interfaces/classlist.do";
	public String subscribeUrl = serverUrl + "interfaces/subscribe.do";

	//聊天接口
	public String chatGetUrl = chatServerUrl + "interface/mobile/getchat.jsp";	
	/**
	 * Chat endpoints are .jsp paths under chatServerUrl's interface/mobile/ folder rather than
	 * serverUrl, so pointing them at another host means setting chatServerUrl before construction.
	 */
	public String chatGetOneUrl = chatServerUrl + "interface/mobile/getonechat.jsp";
	public String liveMsgUrl = chatServerUrl + "interface/mobile/getlivemsg.jsp";		
	public String chatMsgUrl = chatServerUrl + "interface/mobile/getchatmsg.jsp";		
	public String insertMsgUrl = chatServerUrl + "interface/mobile/insertmsg.jsp";

	/**
	 * 将"纬度,经度"格式的字符串解析为LatLng，格式不符时返回null
	 */
	public static com.baidu.mapapi.model.LatLng parseLatLng(String latLngString) {
		// Needs a non-empty string that contains a comma; for example "32.05,118.78" splits into
		// ["32.05","118.78"] and returns LatLng(32.05, 118.78).
		if (!TextUtils.isEmpty(latLngString) && latLngString.contains(",")) {
			String[] latLngAry = latLngString.split(",");
			// String.split drops trailing empty parts, so "32.05," gives one part and "1,2,3"
			// gives three; both fall through to null.
			if (latLngAry != null && latLngAry.length == 2) {
				// parseDouble accepts surrounding spaces, as in " 32.05", but a non-numeric part
				// such as "a,b" throws NumberFormatException out of this method.
				double latitude = Double.parseDouble(latLngAry[0]);
				double longitude = Double.parseDouble(latLngAry[1]);

				// The argument order is latitude then longitude, matching the order in the input
				// string.
				return new com.baidu.mapapi.model.LatLng(latitude,
						longitude);
			}
		}
		// Returned for null or empty input, for input with no comma, and for input that does not
		// split into exactly two parts.
		return null;
	}

}
