/*
 * Connects the microblog screen to its data: opens the database, starts the cache read thread,
 * sends the two kinds of page requests and renders one microblog as an HTML page. Every helper in
 * this package reports to the handler and activity given to the constructor, reading them through
 * package-private fields. Cached rows arrive with what 123, parsed pages with 111, and failures
 * with AppConfig.retryDelay.
 */
package com.eldero.android.product.components.social.microblog.data;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.eldero.android.common.util.DateUtils;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;

import org.xutils.DbManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MicroblogCache {
	
	/**
	 * CacheQueryThread, both page callbacks and, through them, MicroblogParser read these fields
	 * directly. The constructor sets them before any load call can run.
	 */
	Handler handler;
	Activity activity;
	DbManager db;
	
	public MicroblogCache(Activity activity, Handler handler){
		this.handler = handler;
		this.activity = activity;
		// Opens jmportal.db at schema version 5 with transactions allowed; the manager from
		// x.getDb serves every read, delete and save in this package.
		daoConfig = new DbManager.DaoConfig().setAllowTransaction(true)
		            .setDbName("jmportal.db")
		            .setDbVersion(5)
		            ;
		db = x.getDb(daoConfig);
	}
	
	private DbManager.DaoConfig daoConfig;
	
	// 加载缓存
	public void loadCached(String resId){
		// Returns at once; the rows arrive later on the handler, not from this method.
		CacheQueryThread queryThread = new CacheQueryThread(this, resId);
		queryThread.start();
	}
	
	public void loadPage(String resId, int page) {
		// Fetches the page at the URL from buildResourceCountUrl; StatusPageCallback parses the
		// body as a statuses list.
		String url = UrlBuilder.getInstance().buildResourceCountUrl(resId, page);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new StatusPageCallback(this, resId, page));
	}
	
	public void loadPageWithParams(String resId, int page, String rankby, String moduleid) {
		// Uses the same request pattern with rankby and moduleid in the URL, but InfoPageCallback
		// parses the body as a data.info list.
		String url = UrlBuilder.getInstance().buildBlogPageUrl(resId, page, rankby, moduleid);
		RequestParams params = new RequestParams(url);
		x.http().get(params, new InfoPageCallback(this, resId, page));
	}

	/**
	 * Builds a full page: a header with name, date and source, a divider image from the app
	 * assets, the original text, the forwarded text for forwards, and the big picture if one is
	 * set. User text and the picture URL pass through escapeHtml; a null field prints as the word
	 * null, because StringBuilder.append writes null that way.
	 */
	public String buildHtml(Microblog microblog){
		String head = "<html><head>"+
						"<meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>"+// 收集页面中的图片地址并传给Android
						"<script type=\"text/javascript\">function geturls() {var images = document.getElementsByTagName('img');var list = ''"+
						";for (var i = 0; i < images.length; i++) {list += images[i].src + \";\";}window.methods.getUrl(list);"+
						"}</script><style type=\"text/css\">body {margin: 0px;line-height: " +AppConfig.fontSizeXXLarge+ ";font-family: KannadaSangamMN;font-color: #555555;word-wrap: break-word;overflow"+
						": auto;background: #EEEEEE; }img {padding: 0px;border: 0px solid #eee;-moz-box-shadow: 3px 3px 4px #eee;-webkit-box-shadow: 3px 3px 4px #eee;background"+
						": #fff;filter: progid : DXImageTransform.Microsoft.Shadow ( Strength = 4,Direction = 135, Color = '#eee' );}"+
						"a {text-decoration: none;}* {-webkit-tap-highlight-color: rgba(0,0,0,0);}</style></head>";
		StringBuilder page = new StringBuilder().append(head)
                .append("<body><br>")
            		    .append("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">")
            		    .append("<tr>")
            		    .append("<td width=\"4\" valign=\"middle\" bgcolor=\"")
            		    .append(AppConfig.themeColor)
            		    .append("\"></td>")
            		    .append("<td valign=\"middle\"><div style=\"color: #333333;font-size: ")
            		    .append(AppConfig.fontSizeXLarge)
            		    .append(";padding-left:10px;padding-right:10px\">")
            		    .append(escapeHtml(microblog.getUserName()))
            		    .append("</div></td>")
            		    .append("</tr>")
            		    .append("<tr>")
            		    .append("<td width=\"4\"></td>")
            		    .append("<td valign=\"middle\"><div style=\"padding:10px; font-size: ")
            		    .append(AppConfig.fontSizeSmall)
            		    .append(";color: #808080;\">")
            		    .append(DateUtils.formatDate(microblog.getWeiboTime()))
            		    .append("&nbsp&nbsp来自:")
            		    .append(microblog.getWeiboFrom())
            		    .append("</div></td>")
            		    .append("</tr>")
            		    .append("</table>")
                    
            		 //虚线
            		    .append("<center style='padding-right: 15px; padding-left: 15px;'>")
            		    .append("<input style=\"width:100%; outline: none;BORDER-BOTTOM: 0px; BORDER-LEFT: 0px;BORDER-TOP: 0px; BORDER-RIGHT: 0px\"")
            		    .append(" type=\"image\" src=\"file:///android_asset/images/line.png\" /></center>")
                    
                    //原文
            		    .append("<div style='padding-right: 15px; padding-left: 15px; font-size: ")
            		    .append(AppConfig.fontSizeMedium)
            		    .append("; position: relative;  width: inherit;'><p>")
                    .append(escapeHtml(microblog.getWeiboSubText()))
            		    .append("</p></div>");
            		    
             String imageDiv ;
             String isTransform = microblog.getIsTransform();
             String weiboBigpic = microblog.getWeiboBigPic();
             // Only the exact string "false" counts as an original post. "true", an empty string
             // or null all take the forward branch, which adds weiboContext as a second paragraph.
             if ("false".equals(isTransform)){//表示没有转发，有图则显示图
            	 imageDiv = "";
            	 // An empty or null big picture leaves imageDiv empty, so no img tag is written.
            	 if (weiboBigpic != null && !"".equals(weiboBigpic)){
            		 imageDiv = "<center style='padding-right: 15px; padding-left: 15px;'>" +
                            	"<img alt=\"\" src=\"" +
                            	escapeHtml(microblog.getWeiboBigPic()) +
                            	"\" style=\"width:100%;\">" +
                            	"</center>";
            	 }
             }else{//表示转发，有图则显示图
            	page.append("<div style='padding-right: 15px; padding-left: 15px; font-size: ")
            	 		.append(AppConfig.fontSizeMedium)
            	 		.append("; position: relative;  width: inherit;'><p>")
                        .append(escapeHtml(microblog.getWeiboContext())).append("</p></div>");
            	imageDiv = "";
            	if (weiboBigpic != null && !"".equals(weiboBigpic)){
                    imageDiv = "<center style='padding-right: 15px; padding-left: 15px;'>" +
                                    "<img alt=\"\" src=\"" +
                                    escapeHtml(microblog.getWeiboBigPic()) +
                                    "\" style=\"width:100%;\">" +
                                    "</center>";
                 }
             }
            // The trailing script joins every img src with ';' and makes each image, when clicked,
            // call window.methods.getUrl with that list, the clicked src and an empty
            // picBrowseNeed. For images a and b the list is "a;b;". The page relies on the host to
            // provide window.methods.
            return page.append(imageDiv)
                       .append("</body></html>")
                       .toString() + "<script type=\"text/javascript\">var picBrowseNeed = '';var list = '';var images = document.getElementsByTagName(\"img\");for (var k = 0; k" +
                                " < images.length; k++){list = list + images[k].src+';';}c();function c(){for (var j = 0; j < images.length; j++){images[j].onclick = function" +
                                " test() {window.methods.getUrl(list,this.src,picBrowseNeed);}}}</script>";
	}

	/**
	 * Encodes HTML special characters with TextUtils.htmlEncode and returns null unchanged.
	 */
	private static String escapeHtml(String text) {
		return text == null ? null : TextUtils.htmlEncode(text);
	}
}
