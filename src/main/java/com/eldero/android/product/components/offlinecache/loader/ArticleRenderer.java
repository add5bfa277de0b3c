/*
 * Turns a downloaded article's JSON into a BookDetail, then into a complete HTML page for a
 * WebView. parseInfo copies JSON keys into BookDetail fields. renderAndSend rewrites relative
 * image sources to point into the unpacked zip folder, wraps the body with buildHtml and posts the
 * page to the handler as message 101. buildHtml reads the screen metrics first so the image width
 * cap matches the display. It appends a script that routes every image tap to the JavaScript
 * bridge.
 */
package com.eldero.android.product.components.offlinecache.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.eldero.android.common.util.DateUtils;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.shelf.entity.BookDetail;
import com.eldero.android.product.components.shelf.entity.BookRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线内容页 数据加载器
 */
public class ArticleRenderer {

    /**
     * json and info hold the last parsed article, and each parseInfo call replaces both.
     */
    private JSONObject json;
    private BookDetail info;
    private Activity activity;
    private Handler handler;
    /**
     * Filled by loadScreenMetrics on every buildHtml call and used only for the image max-width.
     */
    private double density;
    private int screenWidth;

    public ArticleRenderer(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * 解析JSON文件
     * 
     * @param jsonStr
     * @return
     */
    public BookDetail parseInfo(String jsonStr) {
        // Each key is copied only when present and not null, so absent keys leave BookDetail
        // defaults. Field names are reused for other data: titlecontent goes into type, which
        // renderAndSend reads as the article body, and time goes into title.
        info = new BookDetail();
        try {
            json = new JSONObject(jsonStr);
            if (!json.isNull("address")) {
                info.setCover(json.getString("address"));
            }
            if (!json.isNull("author")) {
                info.setAuthor(json.getString("author"));
            }
            if (!json.isNull("downurl")) {
                info.setPublisher(json.getString("downurl"));
            }
            if (!json.isNull("iscomment")) {
                info.setPdfState(json.getString("iscomment"));
            }
            if (!json.isNull("orderid")) {
                info.setPublishDate(json.getString("orderid"));
            }
            if (!json.isNull("poilocation")) {
                // Spaces are stripped from poilocation before it is stored as size.
                info.setSize(json.getString("poilocation").replaceAll(" ", ""));
            }
            if (!json.isNull("poitype")) {
                info.setPages(json.getString("poitype"));
            }
            if (!json.isNull("source")) {
                info.setVersion(json.getString("source"));
            }
            if (!json.isNull("subtitle")) {
                info.setBookId(json.getString("subtitle"));
            }
            if (!json.isNull("time")) {
                info.setTitle(json.getString("time"));
            }
            if (!json.isNull("titlecontent")) {
                info.setType(json.getString("titlecontent"));
            }
            if (!json.isNull("titleid")) {
                info.setCategory(json.getString("titleid"));
            }
            if (!json.isNull("titlesubtext")) {
                info.setFileName(json.getString("titlesubtext"));
            }
            if (!json.isNull("titletext")) {
                info.setUrl(json.getString("titletext"));
            }
            if (!json.isNull("topid")) {
                info.setRemark(json.getString("topid"));
            }
            if (!json.isNull("url")) {
                info.setTag(json.getString("url"));
            }
        } catch (JSONException e1) {
            // A parse failure returns the object with only the fields set before the error.
            e1.printStackTrace();
        }

        return info;
    }

    /**
     * 处理离线文章方法
     * 
     * @param book
     * @param detail
     */
    public void renderAndSend(BookRecord book, BookDetail detail) {
        // In ResourceParseThread, position is filled from resourceid, and here it names the
        // unpacked folder.
        String fileName = String.valueOf(book.getPosition());
        String.valueOf(detail.getCategory());
        String content = detail.getType();
        // 修改图片部分地址
        if (content != null && contains(content, " src=\".")) {
            String zipPath = AppConfig.clientSecret + "res" + fileName + "/" + fileName + "/info" + book.getCover();
            content = content.replace(" src=\".", " src=\"" + zipPath);
        }

        String html = content != null || !"".equals(content) ? buildHtml(content, book) : content;
        // The page string travels in obj with what set to 101.
        Message msg = new Message();
        msg.obj = html;
        msg.what = 101;
        handler.sendMessage(msg);
    }

    /**
     * A static wrapper around String.contains, so a null filename throws NullPointerException.
     */
    public static boolean contains(String filename, String str) {
        return filename.contains(str);
    }

    private String buildHtml(String content, BookRecord book) {
        // Must run before the head string is built, because the style reads screenWidth and
        // density.
        loadScreenMetrics();
        StringBuilder sb = new StringBuilder();
        String htmlHead;
        String title;
        String date;
        String source;
        title = book.getTitle();
        String picBrowseNeed = buildLinkKey(book);
        // Remark is shown as the source line and falls back to "". Below, getDate must hold a
        // decimal long, since Long.parseLong throws NumberFormatException otherwise and nothing
        // here catches it.
        source = book.getRemark();
        String source1 = "";
        if (source == null || "".equals(source)) {
            source = source1;
        }
        // 转换成date类型时间 格式化
        date = DateUtils.formatDate(Long.parseLong(book.getDate()));
        // The head defines doZoom, which sets the font size of the 'zoom' div, and caps images at
        // screenWidth / density - 30. For example, 1080 px at density 3.0 gives 330.
        htmlHead = "<html><head>" + "<meta name='viewport' content='width=device-width, "
                + "minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes"
                + "??target-densitydpi= device-width'>"
                + "<script type=\"text/javascript\">"
                + "function doZoom(fontSize){ "
                + "var divNode = document.getElementById('zoom');"
                + "divNode.style.fontSize=fontSize;"
                + "}</script>"
                + "<style type=\"text/css\">"
                + "body {margin: 0px;"
                + "line-height: "
                + AppConfig.fontSizeXXLarge
                + ";"
                + "font-family: KannadaSangamMN;"
                + "font-color: #333333;"
                + "word-wrap: break-word;"
                + "overflow: auto;"
                + "background: #F6F6F6; }"
                + "img {padding: 0px;"
                + "border: 0px solid #eee;"
                + "max-width: "
                + (screenWidth / density - 30)
                + ";"
                + "}a {text-decoration: none;}"
                + "* {-webkit-tap-highlight-color: rgba(0,0,0,0);}</style></head>";

        // Title and source are HTML-encoded, while content is inserted as raw HTML inside the zoom
        // div.
        String htmlTitle = "<body><br>"
                + "<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr>"
                + "<td width=\"4\" valign=\"middle\" bgcolor=\"" + AppConfig.themeColor + "\"></td>"
                + "<td valign=\"middle\"><div style=\"padding-left:10px;padding-right:10px;"
                + "font-size: " + AppConfig.fontSizeXLarge + ";"
                + "color: #333333;\">" + (title != null ? TextUtils.htmlEncode(title) : title)
                + "</div></td></tr><tr><td width=\"4\"></td><td valign=\"middle\">"
                + "<div style=\"padding:10px;font-size: " + AppConfig.fontSizeSmall + ";"
                + "color: #808080;\">" + date + "&nbsp&nbsp" + TextUtils.htmlEncode(source)
                + "</div></td></tr></table><center style='" + "padding-right: 15px; "
                + "padding-left: 15px;'>"
                + "<input style=\"width:100%; outline: none;BORDER-BOTTOM: 0px; "
                + "BORDER-LEFT: 0px;BORDER-TOP: 0px; BORDER-RIGHT: 0px\" type=\"image\" "
                + "src=\"file:///android_asset/images/line.png\" /></center><div id='zoom' style='color: #333333;"
                + "font-size: " +AppConfig.fontSizeMedium + "; "
                + "padding-right: 15px; "
                + "padding-left: 15px; position: relative;  width: inherit;'>"
                + "<p>" + content + "</p></div></body></html>";
        sb.append(htmlHead).append(htmlTitle);
        // 图片点击查看更多
        String js = "<script type=\"text/javascript\">"
                + "var picBrowseNeed = '"
                + escapeJsString(picBrowseNeed)
                + "';"
                + "var list = '';"
                + "var images = document.getElementsByTagName(\"img\");"
                + "for (var k = 0; k < images.length; k++){"
                + "list = list + images[k].src+';';"
                + "}"
                + "c();"
                + "function c(){"
                + "for (var j = 0; j < images.length; j++){"
                + "images[j].onclick = function test() {"
                + "window.methods.getUrl(list,this.src,picBrowseNeed);"
                + "}"
                + "}"
                + "}</script>";
        // The script collects every img src into a ';'-terminated list. On a tap it calls
        // window.methods.getUrl(list, this.src, picBrowseNeed), matching the arguments of
        // PhotoBridge.getUrl. picBrowseNeed is escaped because it sits inside a single-quoted JS
        // literal.
        sb.append(js);
        return sb.toString();
    }

    /**
     * 转义为JS单引号字符串中可安全使用的文本
     */
    private static String escapeJsString(String value) {
        // Backslashes are escaped first so the backslashes added afterwards are not doubled. '</'
        // becomes '<\/' so the text cannot close the script element. Example: it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n")
                .replace("\r", "\\r").replace("</", "<\\/");
    }

    /**
     * Produces "pdfPath;title", which PhotoBridge splits on ';' into picture text and title.
     */
    public String buildLinkKey(BookRecord book) {
        StringBuffer sb = new StringBuffer();
        String title = book.getTitle();
        sb.append(book.getPdfPath()).append(";").append(title);
        return String.valueOf(sb);
    }

    /**
     * 获取手机屏幕尺寸信息
     */
    private void loadScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // logic: dpi / 160 = density
        density = dm.densityDpi / 160;
        // densityDpi / 160 is integer division, so 480 dpi gives 3.0 and 240 dpi gives 1.0, which
        // this check raises to 1.5.
        if (density <= 1) {
            density = 1.5;
        }
        screenWidth = dm.widthPixels;
    }
}
