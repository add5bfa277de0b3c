/*
 * Loads and renders microblog posts for one resource id. Cached posts are read from the local
 * xUtils database on a background thread. Fresh Sina or Tencent pages are fetched over HTTP and
 * handed to BlogParserJson, together with the same Handler and DbManager, which caches them and
 * reports back. Every result reaches the caller only as a Message on the Handler given to the
 * constructor, so that Handler must be ready before any request starts. getWeiboContent separately
 * turns one cached BlogEntity into a self-contained HTML page with an image-click script.
 */
package com.eldero.android.product.components.interaction.blog.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldero.android.R;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

// 微博数据请求处理类
public class BlogBlf {
    /**
     * Receives every result and failure message that this class and its parser send; the messages
     * are handled on the thread the Handler belongs to.
     */
    private Handler handler;
    /**
     * Used for string resources and toasts, and passed on to BlogParserJson as its Context.
     */
    private Activity activity;
    /**
     * One database handle per instance, shared with each BlogParserJson created in the request
     * callbacks so that reads and writes use the same database.
     */
    private DbManager db;
    private DbManager.DaoConfig dbconfig;

    public BlogBlf(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
        // Opens jmportal.db at schema version 3 with transactions allowed; x.getDb returns the
        // manager for this configuration.
        dbconfig = new DbManager.DaoConfig().setAllowTransaction(true).setDbName("jmportal.db")
                .setDbVersion(3);
        db = x.getDb(dbconfig);
    }

    // 获取当前的微博列表
    public void getMicroBlogList(final String resourceid) {
        // The query runs on a new plain thread, so the database read stays off the caller's thread
        // and the result comes back only through the Handler.
        new Thread() {
            @Override
            public void run() {
                // Starts as an empty list so the caller still gets a message, carrying an empty
                // list, when nothing is cached or the query throws.
                List<BlogEntity> blogEntities = new ArrayList<BlogEntity>();
                try {
                    // Selects the rows for this resource id, newest weibotime first (the true
                    // argument means descending), capped at BaseConfig.LIST_COUNT rows.
                    List<BlogEntity> list = db.selector(BlogEntity.class)
                            .where("weiboresid", "=", resourceid).orderBy("weibotime", true)
                            .limit(BaseConfig.LIST_COUNT).findAll();
                    // findAll may return null when there are no rows, so both null and an empty
                    // result keep the empty list.
                    if (list != null && list.size() > 0) {
                        blogEntities = list;
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
                Message message = new Message();
                // Cached-list results use what code 123, distinct from the 111 the parser uses for
                // network results, so the Handler can tell the two apart.
                message.what = 123;
                message.obj = blogEntities;
                handler.sendMessage(message);
            }
        }.start();
    }

    // 请求第三方提供的获取新浪微博的接口
    public void requestMicroBlogSina(final String resourceid, final int nowpage) {
        // The URL is built from the resource id and page number; nowpage is also passed to the
        // parser, where page 0 replaces this resource's cache.
        String url = BaseRequestUrl.getInstance().getMicroBlogSinaUrl(resourceid, nowpage);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String jsonBack) {
                // A fresh parser for each response, given the same activity, handler and database,
                // does the parsing, the caching and the result message.
                BlogParserJson blogParserJson = new BlogParserJson(activity,
                        handler, db);
                blogParserJson.parserMicroBlogSina(jsonBack, resourceid, nowpage);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The toast appears only when isOnCallback is false, but REQUEST_FAIL is sent in
                // both cases so the Handler learns of every failure.
                if (!isOnCallback) {
                    MyToast.getInstance().showToast(activity.getString(R.string.data_error), activity);
                }
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }


            // A cancelled request sends no message at all, so the Handler hears nothing for it.
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 请求第三方提供的获取腾讯（最新）微博的接口
    public void requestMicroBlogQQ(final String resourceid, final int pageflag,
                                   final String pagetime, String lastid) {
        // pagetime and lastid only shape the URL; the parser sees just pageflag, and page 0 is the
        // only Tencent page it writes to the cache.
        String url = BaseRequestUrl.getInstance().getMicroBlogQQUrl(resourceid, pageflag, pagetime,
                lastid);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String jsonBack) {
                BlogParserJson blogParserJson = new BlogParserJson(activity,
                        handler, db);
                // Same flow as the Sina request: the parser caches the entries and sends what code
                // 111 with the list, or REQUEST_FAIL.
                blogParserJson.parserMicroBlogQQ(jsonBack, resourceid, pageflag);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!isOnCallback) {
                    MyToast.getInstance().showToast(activity.getString(R.string.data_error), activity);
                }
                Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 拼接微博详情的HTML
    public String getWeiboContent(BlogEntity infoEntity) {
        // istransform holds the string "true" or "false" set by the parser; only the exact string
        // "false" selects the single-text layout below.
        String istransform = infoEntity.getIstransform();
        String imgUrl = infoEntity.getWeibobigpic();
        String content = "";
        // The head sets a fixed-scale viewport and the page styles; the body line height comes
        // from BaseConfig.
        content += "<html><head><meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>"
                + "<script type=\"text/javascript\">function geturls() {var images = document.getElementsByTagName('img');var list = '';for (var i = 0; i < images.length; i++) {list += images[i].src + \";\";}" +
                "window.methods.getUrl(list);" +
                "}</script>"
                +
                "<style type=\"text/css\">"
                + "body {"
                + "margin: 0px;"
                + "line-height: "
                + BaseConfig.GOL_TEXT_LINEHEIGHT
                + ";font-family: KannadaSangamMN;font-color: #555555;word-wrap: break-word;overflow: auto;background: #EEEEEE; }"
                + "img {"
                + "padding: 0px;"
                + "border: 0px solid #eee;"
                + "-moz-box-shadow: 3px 3px 4px #eee;"
                + "-webkit-box-shadow: 3px 3px 4px #eee;"
                + "background: #fff;"
                +
                "filter: progid : DXImageTransform.Microsoft.Shadow ( Strength = 4,"
                + "Direction = 135, Color = '#eee' );}"
                + "a {text-decoration: none;}"
                + "* {"
                + "-webkit-tap-highlight-color: rgba(0,0,0,0);"
                + "}" + "</style>"
                + "</head>";
        // The body shows a coloured bar beside the escaped user name, then the formatted post time
        // and source, a divider image from the app assets, and the escaped weibosubtext. With
        // istransform "false", only the picture follows, and only if weibobigpic is non-empty.
        // With any other value, including the empty default, weibotext is added as a second
        // paragraph before the optional picture. For example, a Sina repost shows the outer text,
        // then the reposted text, then the picture.
        content += "<body><br>"
                + "<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">"
                + "<tr>"
                + "<td width=\"4\" valign=\"middle\" bgcolor=\""
                + BaseConfig.COLOR_ONE
                + "\"></td>"
                + "<td valign=\"middle\"><div style=\"color: #333333;font-size: "
                + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE
                + ";padding-left:10px;padding-right:10px\">"
                + escapeHtml(infoEntity.getUsername())
                + "</div>"
                + "</td>"
                + "</tr>"
                + "<tr>"
                + "<td width=\"4\"></td>"
                + "<td valign=\"middle\">"
                + "<div style=\"padding:10px; font-size: "
                + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE
                + ";color: #808080;\">"
                + TimeConvertUtil.formatDate2(infoEntity.getWeibotime())
                + "&nbsp&nbsp来自:"
                + escapeHtml(infoEntity.getWeibofrom())
                + "</div>"
                + "</td>"
                + "</tr>"
                + "</table>"
                + "<center style='padding-right: 15px; padding-left: 15px;'><input style=\"width:100%; outline: none;BORDER-BOTTOM: 0px; BORDER-LEFT: 0px;BORDER-TOP: 0px; BORDER-RIGHT: 0px\" type=\"image\" src=\"file:///android_asset/images/line.png\" /></center>"
                + "<div style='padding-right: 15px; padding-left: 15px; font-size: "
                + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE
                + "; position: relative;  width: inherit;'><p>" + escapeHtml(infoEntity.getWeibosubtext()) + "</p></div>"
                + (
                "false".equals(istransform) ? (imgUrl == null || "".equals(imgUrl) ? "" : "<center style='padding-right: 15px; padding-left: 15px;'><img alt=\"\" src=\"" + escapeHtml(infoEntity.getWeibobigpic())
                        + "\" style=\"width:100%;\"></center>") :
                        "<div style='padding-right: 15px; padding-left: 15px; font-size: "
                                + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE
                                + "; position: relative;  width: inherit;'><p>" + escapeHtml(infoEntity.getWeibotext()) + "</p></div>"
                                + (imgUrl == null || "".equals(imgUrl) ? "" : ("<center style='padding-right: 15px; padding-left: 15px;'><img alt=\"\" src=\"" + escapeHtml(infoEntity.getWeibobigpic())
                                + "\" style=\"width:100%;\"></center>")
                        )
        )
                + "</body></html>";
        // The script collects every img src into one semicolon-terminated string, for example
        // "a.jpg;b.jpg;", and makes each image call window.methods.getUrl with that list, the
        // clicked src and an empty picBrowseNeed.
        content += "<script type=\"text/javascript\">var picBrowseNeed = '';var list = '';var images = document.getElementsByTagName(\"img\");for (var k = 0; k < images.length; k++){" +
                "list = list + images[k].src+';';" +
                "}" +
                "c();" +
                "function c(){" +
                "for (var j = 0; j < images.length; j++){" +
                "images[j].onclick = function test() {" +
                "window.methods.getUrl(list,this.src,picBrowseNeed);" +
                "}" +
                "}}</script>"
        ;
        return content;
    }

    /**
     * String.valueOf turns a null field into the text "null" before encoding, and htmlEncode
     * escapes <, >, &, quotes and apostrophes so that post text cannot add markup.
     */
    private static String escapeHtml(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

}
