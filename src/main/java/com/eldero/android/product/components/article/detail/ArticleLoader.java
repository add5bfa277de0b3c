/*
 * Fetches an article and turns it into a styled HTML page for the handler. loadArticle first reads
 * a disk cache at articleDir/resourceId/MD5(infoId); on a hit it parses and renders at once,
 * otherwise it issues a GET whose ArticleRequestCallback renders the response and writes that
 * cache. Both paths post a TYPE_SIMPLE Message whose obj is a Bundle with "content" (HTML) and
 * "contentEntity". requestArticle instead posts a TYPE_WITH_PICS Message carrying the bare entity.
 * infoEntity is shared state: loadArticle sets it, and buildHtml and the callback read it, so it
 * must be set before a simple response arrives.
 */
package com.eldero.android.product.components.article.detail;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.DateUtils;
import com.eldero.android.common.util.DensityUtils;
import com.eldero.android.common.util.FileUtils;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.Random;

import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ArticleLoader {
    Activity activity;
    Handler handler;
    /**
     * Replaced only by loadArticle; requestArticle leaves it as it was, so buildHtml and the
     * callback still see the last loaded item or this blank one.
     */
    InfoListEntity infoEntity = new InfoListEntity();
    /**
     * These values are both the request type and Message.what. The handler can tell them from the
     * error message only if AppConfig.retryDelay differs from both 0 and 111.
     */
    public static int TYPE_SIMPLE = 0;
    public static int TYPE_WITH_PICS = 111;

    public ArticleLoader(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
    }

    public void loadArticle(InfoListEntity entity) {
        String infoId = entity.getInfoId();
        String resourceId = entity.getResourceId();
        infoEntity = entity;
        // The same MD5(infoId) name under the same resourceId folder is what the callback writes,
        // so a hit needs both ids to match an earlier fetch.
        String fileName = MD5.md5(infoId);
        String scontent = FileUtils.readFile(StorageConfig.articleDir + resourceId + "/" + fileName);
        // A missing or empty cache file falls through to the network request.
        if (scontent != null && !"".equals(scontent)) {
            Message msg = new Message();
            ArticleParser jsonparser = new ArticleParser(activity);
            ArticleEntity entity2 = new ArticleEntity();
            // parseArticle never returns null; on malformed JSON or a modecode reply its fields
            // stay null. Content is then null, no HTML is built and an empty "content" is still
            // posted.
            entity2 = jsonparser.parseArticle(scontent);
            String shtml = "";
            String mcontent = entity2.getContent();
            if (mcontent != null && !"".equals(mcontent)) {
                shtml = buildHtml(mcontent, entity2);
            }
            Bundle data = new Bundle();
            data.putString("content", shtml);
            data.putSerializable("contentEntity", entity2);
            msg.obj = data;
            msg.what = TYPE_SIMPLE;
            // On a cache hit this send happens synchronously inside loadArticle, before it
            // returns.
            handler.sendMessage(msg);
        } else {
            requestUrl(UrlBuilder.getInstance().buildTitleDetailUrl(infoId, resourceId), TYPE_SIMPLE);
        }

    }


    public void requestArticle(String bindItemId, String bindResId) {
        String url = UrlBuilder.getInstance().buildResourceTitleUrl(bindItemId, bindResId);
        // The response is parsed by parseArticleWithPics and not rendered or cached.
        requestUrl(url, TYPE_WITH_PICS);
    }


    public void requestUrl(String url, int type) {
        RequestParams params = new RequestParams(url);
        // xUtils runs the GET asynchronously; the callback carries the type, so one loader can
        // have both kinds of request in flight.
        x.http().get(params, new ArticleRequestCallback(this, type));
    }


    /**
     * Builds the page in three parts: a head with a viewport, a doZoom(fontSize) function that
     * resizes the element with id 'zoom', and CSS; a body whose layout is picked by infoType; and
     * a trailing image-tap script.
     */
    String buildHtml(String mcontent, ArticleEntity entity) {
        // Matches only this exact text, spacing and semicolon included; other indent declarations
        // pass through.
        mcontent = mcontent.replace("text-indent: 2em;", "");

        // Screen width in dp minus a 30 dp margin, e.g. 1080 px at density 3 gives 360 − 30 = 330,
        // used as the image max-width.
        int screenWidth = DensityUtils.pxToDp(activity, DensityUtils.getScreenWidth(activity)) - 30;
        String shtml = "";
        // Blank or null infoType means layout "1". A value other than 1, 2 or 3 appends no body at
        // all, so the page ends up as head plus script only.
        String style = "1";
        String styleTemp = infoEntity.getInfoType();
        if (styleTemp != null && !"".equals(styleTemp)) {
            style = styleTemp;
        }
        String sharedfullUrl = buildShareText(entity);
        shtml = "<html>" +
                "<head>" +
                "<meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??" +
                "target-densitydpi= device-width'>" +
                "<script type=\"text/javascript\">" +
                "function doZoom(fontSize){ var divNode = document.getElementById('zoom');" +
                "divNode.style.fontSize=fontSize;}" +
                "</script>" +
                "<style type=\"text/css\">" +
                "body {margin: 0px;line-height: " + AppConfig.fontSizeXXLarge + ";" +
                "font-family: KannadaSangamMN;font-color: #333333;word-wrap: break-word;" +
                "overflow: auto;background: #F6F6F6;" +
                " }" +

                "img {padding: 0px;border: 0px solid #eee;max-width: " + screenWidth + ";}" +
                "a {text-decoration: none;}" +
                "* {-webkit-tap-highlight-color: rgba(0,0,0,0);}" +
                "</style>" +
                "</head>";
        // escapeHtml turns a null title into the literal text "null".
        String title = escapeHtml(entity.getTitleText());
        String source = entity.getSource();
        // A missing source falls back to the list item's resName, then it is escaped like the
        // title.
        if (source == null || "".equals(source)) {
            source = infoEntity.getResName();
        }
        source = escapeHtml(source);
        String time = entity.getTime();
        if (time == null || "".equals(time)) {
            time = "";
        } else {
            // The time string is parsed as a long before formatting; a blank time just prints
            // nothing.
            time = DateUtils.formatTime(Long.parseLong(time));
        }
        // Unlike title and source, content is inserted as-is, so its markup renders.
        String content = mcontent;
        // Layout 1: a theme-coloured bar beside the title, a grey time-and-source line, a divider
        // image from app assets, then the content.
        if ("1".equals(style)) {
            shtml = shtml + "<body>" + "<br>" +
                    "<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">" +
                    "<tr><td width=\"4\" valign=\"middle\" bgcolor=\"" + AppConfig.themeColor + "\"></td>" +
                    "<td valign=\"middle\"><div style=\"padding-left:10px;padding-right:10px;font-size: " + AppConfig.fontSizeXLarge + ";" +
                    "color: #333333;\">" + title + "</div></td></tr>" +
                    "<tr><td width=\"4\"></td>" +
                    "<td valign=\"middle\"><div style=\"padding:10px;font-size: " + AppConfig.fontSizeSmall + ";" +
                    "color: #808080;\">" + time + "&nbsp&nbsp" + source + "</div></td></tr>" +
                    "</table>" +
                    "<center style='padding-right: 15px; padding-left: 15px;'><input " +
                    "style=\"width:100%; outline: none;" +
                    "BORDER-BOTTOM: 0px; BORDER-LEFT: 0px;" +
                    "BORDER-TOP: 0px; BORDER-RIGHT: 0px\" type=\"image\" src=\"file:///android_asset/images/line.png\" /></center>" +
                    "<div id='zoom' style='color: #333333;" +
                    "font-size: " + AppConfig.fontSizeMedium + "; padding-right: 15px; padding-left: 15px; " +
                    "position: relative;  width: inherit;'>" +
                    "<p>" + content + "</p>" + "</div>" +
                    "</body></html>";

        } else if ("2".equals(style)) {
            // Layout 2: an accent strip with the source as a badge on the left and the time on the
            // right, both absolutely positioned, so title and content are pushed down 45px to
            // clear them.
            shtml = shtml + "<body>" +
                    "<table width='100%' border='0' cellspacing='0' cellpadding='1' height='4' bgcolor='" + AppConfig.accentColor + "'>" +
                    "<tr>" +
                    "<td bgcolor='" + AppConfig.accentColor + "' ></td></tr>" +
                    "</table>" +
                    "<div style='background-color:" + AppConfig.accentColor + "; position:absolute; left:10px ;top:0px; width:inherit; height:30px'>" +
                    "<font style='padding:5px 10px; margin-left:6px; text-align:center;font-size: " + AppConfig.fontSizeSmall + ";' color='#fff'>" + source + "</font>" +
                    "</div>" +
                    "<div style='position:absolute; right:10px;top:0px ;width:inherit;height:30px'>" +
                    "<font align='right' style='margin-right:5px; font-size: " + AppConfig.fontSizeSmall + "; color: #808080;'>" + time + "</font>" +
                    "</div>" +
                    "<div align='left' style='color: #333333;font-size: " + AppConfig.fontSizeXLarge + "; " +
                    "padding-right: 15px; padding-left: 15px;top:45px; " +
                    "position: relative;  width: inherit;'>" +
                    title + "</div>" +
                    "<div id='zoom' style='color: #333333;font-size: " + AppConfig.fontSizeMedium + "; " +
                    "padding-right: 15px; padding-left: 15px;top:45px; " +
                    "position: relative;  width: inherit;'>" +
                    "<p>" + content + "</p>" +
                    "</div>" +
                    "</body></html>";
        } else if ("3".equals(style)) {
            // Picks index 0–4 anew on every build, so themeColors needs at least five entries and
            // the header colour can change between visits.
            int themeTemp = new Random().nextInt(5);
            shtml = shtml + "<body>" +
                    "<div style='background-color:" + AppConfig.themeColors[themeTemp] + ";" +
                    "padding-top:35px;padding-bottom:30px;padding-left:15px;padding-right:15px;color:white'>" +
                    "<div style='font-size: " + AppConfig.fontSizeXLarge + ";'>" + title + "</div>" +
                    "<div>" +
                    "<span style='font-size: " + AppConfig.fontSizeSmall + ";color:white;'>" + time + "</span>" +
                    "<span>&nbsp;&nbsp;&nbsp;&nbsp;</span>" +
                    "<span style='font-size:" + AppConfig.fontSizeSmall + ";color:white;'>" + source + "</span>" +
                    "</div>" +
                    "</div>" +
                    "<div id='zoom' style='font-size: " + AppConfig.fontSizeMedium + ";" +
                    " padding-right: 15px; padding-left: 15px; " +
                    "position: relative;  width: inherit;'>" +
                    "<p>" + content + "</p>" +
                    "</div>" +
                    "</body></html>";
        }
        // Collects all image sources and hands them to the native bridge when an image is tapped
        String js = "<script type=\"text/javascript\">" +
                "var picBrowseNeed = '" + escapeJsString(sharedfullUrl) + "';" +
                "var list = '';" +
                "var images = document.getElementsByTagName(\"img\");" +
                "for (var k = 0; k < images.length; k++)" +
                "{list = list + images[k].src+';';}" +
                "c();" +
                "function c(){" +
                "for (var j = 0; j < images.length; j++){" +
                "images[j].onclick = function test() {" +
                "window.methods.getUrl(list,this.src,picBrowseNeed);" +
                "}}}" +
                "</script>";
        // The script is appended after the body, so the images exist when it runs. Each tap calls
        // window.methods.getUrl with the semicolon-joined list of all image sources, the tapped
        // source and the share text. The hosting WebView must therefore expose an object named
        // methods.
        shtml = shtml + js;
        return shtml;
    }

    /**
     * Returns "subText;title", e.g. "Daily;Rain expected". StringBuffer.append writes a null part
     * as "null".
     */
    public String buildShareText(ArticleEntity entity) {
        StringBuffer sb = new StringBuffer();
        String title = entity.getTitleText();
        String subText = entity.getTitleSubText();
        String fullUrl = sb.append(subText).append(";").append(title).toString();
        return fullUrl;
    }

    private static String escapeHtml(String value) {
        // String.valueOf makes null print as "null" rather than throw.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                // Every character escaped here is below 0x10000, so four lower-case hex digits
                // always suffice.
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
