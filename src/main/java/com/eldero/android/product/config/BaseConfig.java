/*
 * Holds the app's process-wide settings: database name and version, a device identifier, display
 * options, colours, font sizes, weather defaults, and the base addresses of the portal,
 * social-security query pages and chat services. Static fields are read straight through the
 * class. Most are not final, so any code can change them at run time and every reader sees the
 * change. Per-endpoint addresses are instance fields built from HTTP_URL or HTTP_URL_CHAT when an
 * instance is constructed, so a change to either base reaches only instances created after it.
 * getLatLng turns "lat,lng" text into a map coordinate.
 */
package com.eldero.android.product.config;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.product.application.MyApplication;

/**
 * Class initialisation runs the static initialisers in textual order, including getDeviceUuid and
 * the copies from MyApplication. MyApplication.context and those MyApplication paths must
 * therefore be set before anything first touches BaseConfig. With a null context, initialisation
 * would throw, and the class could not be used for the rest of the process.
 */
public class BaseConfig {
    /** 更新数据标志位 */
    public static int APP_FLAG = 26305432;
    /** DataBase */
    public static final String DB_NAME = "jmportal.db";
    /**
     * Both database constants are final, so the compiler inlines them into the code that uses
     * them; changing either means rebuilding that code.
     */
    public static final int DB_VERSION = 3;

    /**
     * Not final, so it is read at run time rather than inlined, and any code may reassign it.
     */
    public static int REQUEST_FAIL = 500;
    /** 手机唯一标识 */
    public static String UUID = getDeviceUuid();

    /**
     * Asks the telephony service for the device ID. When the app lacks permission and a
     * SecurityException is thrown, it falls back to the ANDROID_ID secure setting. Other
     * exceptions are not caught and escape from class initialisation. It runs once, to fill UUID,
     * and the result is never refreshed.
     */
    private static String getDeviceUuid() {
        try {
            return ((TelephonyManager) MyApplication.context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            // This branch reads through the app's content resolver, so it also depends on
            // MyApplication.context being set.
            return Settings.Secure.getString(MyApplication.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
    /** 站点id */
    public static String SITEID = "1";
    /** 意见征集、网上调查接口地址 */
    public static String vendorServerUrl = "http://api.vendor.example/Interface/";
    /**
     * Starts false on every process start. Nothing in this class sets or saves it, so its state
     * lives only in memory and is shared by all readers.
     */
    public static boolean loginTag = false;
    /** 设备类型，Android==》3， IOS==》4 */
    public static String CLIENTTYPE = "3";
    /** 版本号 */
    public static String VERSION = "4.7";
    /** 首页Activity类名 */
    public static String HOME_PACKAGE_URL = "com.eldero.android.product.application.control.activity.HomeSlideActivity";
    /** 一级切换样式 **/
    public static int SLIDE_MODE = 3;
    /** 左侧菜单滑动样式， 1 右滑（默认） ---2左滑 */
    public static int LEFT_MOD_TYPE = 1;
    /** 默认一级栏目列表 */
    public static int LIST_COUNT = 10;
    /** 默认视图切换 列表 */
    public static int CARD_LIST_COUNT = 2;
    /** 轮播图展示个数 */
    public static int BANNER_LIST_COUNT = 5;
    /** 轮播图轮询间隔 */
    public static int BANNER_INTERVAL = 4000;
    /** 图文新闻列表左右滑动是否自动播放 */
    public static boolean ISAUTO = true;

    /** 是否开启评论功能 */
    public static boolean OPEN_COMMENT = true;
    /** 是否开启分享功能 */
    public static boolean OPEN_SHARE = true;
    /** 一级颜色 */
    public static String COLOR_ONE = "#EB413D";
    /** 二级颜色 */
    public static String COLOR_TWO = "#EB413D";//红色
    /** 其它颜色 */
    public static String[] COLOR_THREE = {"#EB413D", "#FF8D31", "#379BCD", "#E66466", "#0AAFAA"};
    /** 图文新闻标题大小(像素) */
    public static String GOL_ARTICAL_TITLE_FONTSIZE = "25px";
    /** 详情日期的字体大小(像素) */
    public static String GOL_ARTICAL_DATE_FONTSIZE = "12px";
    /** 详情正文的小字体大小(像素) */
    public static String GOL_ARTICALTEXT_S_FONTSIZE = "16px";
    /** 详情正文的中字体大小(像素) */
    public static String GOL_ARTICALTEXT_M_FONTSIZE = "18px";
    /** 详情正文的大字体大小(像素) */
    public static String GOL_ARTICALTEXT_L_FONTSIZE = "20px";
    /** 正文的行间距(像素) */
    public static String GOL_TEXT_LINEHEIGHT = "30px";
    /** 天气城市code */
    public static String CITYCODE = "101190101";
    /** 天气城市名称 */
    public static String CITYNAME = "南京";
    /** 一卡通搜索方式：1是按姓名搜索，0是按手机搜索 SEARCH_TYPE */
    public static int SEARCH_TYPE = 0;
    /**
     * videourl and autiourl are shared mutable slots: they hold whatever was last assigned and are
     * lost when the process ends.
     */
    public static String videourl="";
    public static String autiourl="";
    /**
     * These three paths are copied from MyApplication once, at class initialisation. Reassigning
     * the MyApplication fields afterwards does not update them, and reassigning these does not
     * update MyApplication.
     */
    public static String SYSTEM_OFFICE_SDCARDPATH= MyApplication.SYSTEM_OFFICE_SDCARDPATH;
    public static String OFFLINE_FILEDOWNLOAD= MyApplication.OFFLINE_FILEDOWNLOAD;
    public static String SYSTEM_ZIP= MyApplication.SYSTEM_ZIP;

    /**
     * 劳动争议基层劳动人事争议仲裁申请参数
     */
    public static final String  LAODONGBAOZHANG  = "http://app.example:81/testjk/jsrs/upspjq.jsp?";

    /**
     * 工伤认定查询参数
     */
    public static final String  CGLWHZ = "http://query.example/UnifiedPublicServicePlatform/include/zwfwApp/app/lwryhzSearch/index.html";

    /**
     * 参社保基本查询参数
     */
    public static final String  CXJBCX = "http://query.example/UnifiedPublicServicePlatform/include/zwfwApp/app/cxjbSearch/index.html";

    /**
     * 参社保档案信息查询参数
     */
    public static final String  DAXXCX = "http://query.example/UnifiedPublicServicePlatform/include/zwfwApp/app/fileInfomationSearch/index.html";

    /**
     * 国企考试成绩查询参数
     */
    public static final String  GQKSCJCX = "http://query.example/UnifiedPublicServicePlatform/include/zwfwApp/app/jgjscjSearch/index.html";
    /**
     * 高职职业院校毕业证书认证信息查询参数
     */
    public static final String  JGBYZSCX = "http://query.example/UnifiedPublicServicePlatform/include/zwfwApp/app/jgyxbyzsSearch/index.html";

    /**
     * 申报资格查询参数
     */
    public static final String  SHBZKCX = "http://query.example/UnifiedPublicServicePlatform/include/zwfwApp/app/sbkxxSearch/index.html";

    /**
     * 申报资格查询补件查询参数
     */
    public static final String  SHBZKZKJDCX = "http://query.example/UnifiedPublicServicePlatform/include/zwfwApp/app/sbkjdSearch/index.html";

    /**
     * 国家公务员考试成绩查询参数
     */
    public static final String  GWYKSCJ = "http://query.example/UnifiedPublicServicePlatform/mt/business/cjcx/toGwySearch.action";

    /**
     * 专业技术人员资格考试查询参数
     */
    public static final String  ZYJNJDCJ = "http://query.example/UnifiedPublicServicePlatform/mt/business/cjcx/toZxcjSearch.action";

    /**
     * 专业技术人员资格考试合格证书查询参数
     */
    public static final String  ZYJNJDZS = "http://query.example/UnifiedPublicServicePlatform/mt/business/cjcx/toZyzgSearch.action";

    /**
     * 劳动监察举报入口
     */
    public static final String  LDJCJB = "http://query.example/UnifiedPublicServicePlatform/mt/business/tsjb/toBusinessIndex.action";

    /**
     * 市级办事指南查询参数
     */
    public static final String  SJBSZN = "http://www.portal.example/rswmh/jt/bszn-syw.htm";
    /**
     * 县级区列名查询参数
     */
    public static final String  XZQLML = "http://www.portal.example/rswmh/jt/bszn-sql.htm";
    /**
     * 人社接口host地址
     */
    public static final String  RS_HTTPHOST="http://app.example:81/testjk";
    /**
     * 门户接口host地址
     */
    public static String HTTP_URL="http://app.example:81/jmportalnew/";

    /**
     * Built once at class initialisation by appending "jmp_reader/" to
     * MyApplication.SYSTEM_Reader_SDCARDPATH. For a base of "/sdcard/app/" it becomes
     * "/sdcard/app/jmp_reader/". No separator is inserted before the suffix, so the base needs its
     * own trailing one.
     */
    public static  String READER_FILEDOWNLOAD=MyApplication.SYSTEM_Reader_SDCARDPATH + "jmp_reader/";
    /**
     * Base for the interview endpoints below. As with HTTP_URL, changing it only reaches
     * BaseConfig instances constructed after the change, because those fields concatenate it in
     * their initialisers.
     */
    public static String HTTP_URL_CHAT="http://chat.example/vipchat2.1/";


    /**
     * 机器人订阅号bannerId; */
    public static final String TAB_HOME_BANNERID="712";
    /**机器人url**/
    public static final String TAB_HOME_URL="http://service.example/jrobot/robot/m/index.do?webid=1&app=1";

    /**
     * 开头动画 splash
     */
    public String splashapi = HTTP_URL + "interfaces/splash.do";
    /**
     * 栏目 二级栏目colapi
     * 订阅号 订阅号 2 rich /  banner 1
     **/
    public String allcolapi = HTTP_URL + "interfaces/chancates.do";
    /**
     * 栏目 二级栏目colapi
     * 订阅号 订阅号 2 rich /  banner 1
     **/
    public String colapi = HTTP_URL + "interfaces/cates.do";

    /**
     * 新闻中心  首页推荐头条
     **/
    public String infolistapi = HTTP_URL + "interfaces/infolist.do";
    /**
     * 资讯详情
     **/
    public String article = HTTP_URL + "interfaces/infocontent.do";

    /**
     * 一级栏目接口
     */
    public String channelsapi = HTTP_URL + "interfaces/first.do";

    /**
     * 版本更新
     **/
    public String update = HTTP_URL + "interfaces/version.do";
    /**
     * 新闻赞
     **/
    public String praise = HTTP_URL + "interfaces/goodadd.do";
    /**
     * 赞或踩的数量
     **/
    public String praiseNum = HTTP_URL + "interfaces/infocount.do";
    /**
     * 评论
     **/
    public String comment = HTTP_URL + "interfaces/commentadd.do";

    /**
     * 评论列表
     **/
    public String commentList = HTTP_URL + "interfaces/commentlist.do";


    /**
     * 图片详情
     **/
    public String kuarticle = HTTP_URL + "interfaces/pic.do";
    /**
     * 微博分享sina
     **/
    public String sinablog = HTTP_URL + "interfaces/blog_c.do";
    /**
     * 微博分享qq
     **/
    public String qqblog = HTTP_URL + "interfaces/blog_c.do";

    /**
     * 天气
     **/
    public String weatherInfo = HTTP_URL + "interfaces/weather.do";
    /**
     * 天气城市搜索
     **/
    public String weatherCity = HTTP_URL + "interfaces/area.do";

    /**推送**/
    public String pushlist = HTTP_URL + "interfaces/pushinfolist.do";

    /**搜索**/
    public String searchinfolist = HTTP_URL + "interfaces/searchinfolist.do";


    /**
     * 用户模块组
     */
    //登录
    public String userlogin = HTTP_URL + "interfaces/login.do";
    //修改密码
    public String userupdatepass = HTTP_URL + "interfaces/updatepass.do";
    //注册
    public String userregist = HTTP_URL + "interfaces/regist.do";
    //发送验证码
    public String sendcode = HTTP_URL + "interfaces/sendcode.do";

    /** 退出栏目*/
    public String subclassify = HTTP_URL + "interfaces/bookcatesdimension.do";

    /** 获取栏目*/
    public String bookcates = HTTP_URL + "interfaces/bookcateslist.do";

    /** 我的分类*/
    public String mycateslist = HTTP_URL + "interfaces/mybookcateslist.do";

    /** 添加栏目*/
    public String myaddcates = HTTP_URL + "interfaces/mybookcates.do";

    /** 一卡通*/
    public String cardinfo = HTTP_URL + "interfaces/cardinfolist.do";

    /**
     * 事实曝光
     */
    /** 事实曝光首页分类*/
    public String factclassfy = HTTP_URL + "interfaces/broke/group.do";
    /** 事实曝光图片和音频、视频上传接口*/
    public String factposturl = HTTP_URL + "interfaces/broke/brokeadd.do";
    /** 事实曝光公共列表*/
    public String factlist = HTTP_URL + "interfaces/broke/list.do";
    /** 事实曝光我的曝光列表*/
    public String myfactlist = HTTP_URL + "interfaces/broke/mylist.do";
    /** 事实曝光详情接口*/
    public String factdetail = HTTP_URL + "interfaces/broke/detail.do";

    /** 事实曝光详情数据*/
    public String infodetail = HTTP_URL + "interfaces/infodetail.do";

    /** 上传意见反馈*/
    public String opinionSubmit = HTTP_URL + "interfaces/feedback/uploadfeed.do";
    /** 意见反馈列表*/
    public String opinionList = HTTP_URL + "interfaces/feedback/list.do";

    /** 离线数据下载*/
    public String offlinedownload = HTTP_URL + "interfaces/offlinedownload.do";
    /** 离线数据列表*/
    public String offlinelist = HTTP_URL + "interfaces/offlinelist.do";
    /** 离线数据更新*/
    public String offlineupdate = HTTP_URL + "interfaces/offlineupdate.do";

    /**
     * 便民服务
     */
    /** 获取商品列表*/
    public String saleinfolist = HTTP_URL + "interfaces/saleinfolist.do";
    /** 我的兑换券*/
    public String myorder = HTTP_URL + "interfaces/myorder.do";
    /** 商品详情*/
    public String saleinfocontent = HTTP_URL + "interfaces/saleinfocontent.do";
    /** 地址选择*/
    public String area_list = HTTP_URL + "interfaces/area_list.do";
    /** 收货地址*/
    public String shopaddresslist = HTTP_URL + "interfaces/shopaddresslist.do";
    /** 删除收货地址*/
    public String deleteshipaddress = HTTP_URL + "interfaces/deleteshipaddress.do";
    /** 改变收货地址*/
    public String changedefaultaddress = HTTP_URL + "interfaces/changedefaultaddress.do";
    /** 增加地址*/
    public String changeaddress = HTTP_URL + "interfaces/changeaddress.do";
    /** 删除订单*/
    public String deleteorder = HTTP_URL + "interfaces/deleteorder.do";
    /** 订单列表*/
    public String orderlist = HTTP_URL + "interfaces/orderlist.do";
    /** 订单列表详情*/
    public String orderlistdetail = HTTP_URL + "interfaces/orderlistdetail.do";
    /** 提交订单*/
    public String submitorder = HTTP_URL + "interfaces/submitorder.do";
    /** 订单支付*/
    public String updateorderpay = HTTP_URL + "interfaces/updateorderpay.do";

    /**
     * 全民阅读
     */

    /** 名师分类*/
    public String numsensecates = HTTP_URL + "interfaces/numsensecates.do";
    /** 大师课*/
    public String numsenselist = HTTP_URL + "interfaces/numsenselist.do";
    /** 名师课程详情*/
    public String numsensedetail = HTTP_URL + "interfaces/numsensedetail.do";
    /** 名师信息*/
    public String childsearch = HTTP_URL + "interfaces/childsearch.do";
    /** 电子书书架*/
    public String readershelf = HTTP_URL + "interfaces/ebookcates.do";
    /**
     * 电子书详情
     **/
    public String readerdetail = HTTP_URL + "interfaces/ebookdetail.do";

    /**
     * 在线访谈
     **/
    //新增在线访谈列表数据
    public String interviewlist = HTTP_URL_CHAT + "interface/mobile/getchat.jsp";
    //新增在线访谈栏目数据
    public String interviewcontent = HTTP_URL_CHAT + "interface/mobile/getonechat.jsp";
    //获取访谈实时文字列表直播
    public String interviewlivelist = HTTP_URL_CHAT + "interface/mobile/getlivemsg.jsp";
    //获取聊天频道
    public String interviewchatlist = HTTP_URL_CHAT + "interface/mobile/getchatmsg.jsp";
    //提交直播记录
    public String interviewlivesubmit = HTTP_URL_CHAT + "interface/mobile/insertmsg.jsp";

    //根据经纬度生成LatLng
    public static LatLng getLatLng(String latlngs){
        // Stays null unless every check passes, so callers get null for null or empty input, text
        // without a comma, or a split that does not give exactly two parts.
        LatLng latLng = null;
        if(!TextUtils.isEmpty(latlngs)){
            if(latlngs.contains(",")){
                // split drops trailing empty strings: "31.9,118.8" gives two parts, "31.9," gives
                // one and "1,2,3" gives three, so only the first of these is accepted.
                String[] latlng = latlngs.split(",");
                if(latlng != null && latlng.length == 2){
                    // The first part is read as latitude and the second as longitude, so
                    // "31.9,118.8" becomes LatLng(31.9, 118.8). A non-numeric part such as "a,b"
                    // throws NumberFormatException, which this method does not catch.
                    double lat = Double.parseDouble(latlng[0]);
                    double lng = Double.parseDouble(latlng[1]);
                    latLng = new LatLng(lat,lng);
                }
            }
        }
        // Null is the only failure signal apart from the parse exception, so callers must check
        // the result before use.
        return latLng;
    }

}
