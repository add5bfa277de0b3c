/*
 * Loads one article and hands it to the caller's Handler, either from a JSON file cached on disk
 * or from a GET request made with xUtils. For ordinary articles the JSON is parsed by
 * ArticleParserJson and wrapped by getContent into a complete HTML page, with inline styles and an
 * image-click script, sent as a Bundle under Message.what CONTENT. Picture articles skip the cache
 * and the HTML and are sent as a parsed ArticleEntity under CONTENT_PICS. Any network failure is
 * reported as BaseConfig.REQUEST_FAIL. The last InfoListEntity passed in is kept as shared state,
 * and the asynchronous callback reads it later.
 */
package com.eldero.android.product.components.base.article.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.utils.Complat_DensityUtils;
import com.eldero.android.platform.utils.Complat_FileUtil;
import com.eldero.android.platform.utils.TimeConvertUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.Random;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ArticleBlf {
    /**
     * Each of these values does two jobs: it is the request code given to xRequestOnThread, and it
     * is the Message.what the handler receives. With CONTENT, obj is a Bundle holding "content"
     * and "contentEntity". With CONTENT_PICS, obj is an ArticleEntity.
     */
    public static int CONTENT = 0;
    public static int CONTENT_PICS = 111;
    private Activity activity;
    private Handler handler;
    /**
     * requestSingleContent overwrites this field, and onSuccess and getContent read it later. They
     * use it for the cache path, the info type and the fallback source. If a second article is
     * requested before the first response arrives, the first response is cached and rendered with
     * the second entity's ids and type.
     */
    private InfoListEntity mInfoListEntity = new InfoListEntity();

    public ArticleBlf(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
    }

    /**
     * Prefers the disk cache. A missing or empty cache file leads to a network request, and the
     * result reaches the handler later in onSuccess. A cached article is parsed and sent straight
     * away, before this method returns.
     */
    public void requestSingleContent(InfoListEntity infoListEntity) {
        String titleid = infoListEntity.getInfoId();
        String resourceid = infoListEntity.getResourceId();
        mInfoListEntity = infoListEntity;
        String newsMD5 = MD5.md5(titleid);
        // This builds the same directory and MD5 file name that onSuccess passes to saveTxtFile,
        // so what one writes the other reads.
        String path = Constant.SYSTEM_ARTICLEPATH + resourceid + "/" + newsMD5;
        String json = Complat_FileUtil.readTxtFile(path);
        // 如果缓存中有 就取缓存中的
        if (null == json || "".equals(json)) {
            String strUrl = BaseRequestUrl.getInstance().getUrlContent(titleid, resourceid);
            xRequestOnThread(strUrl, CONTENT);
        } else {
            Message message = new Message();
            ArticleParserJson contentParserJson = new ArticleParserJson(activity);
            ArticleEntity contentEntity = new ArticleEntity();
            // Cached text is the raw response JSON, so it goes through the same parser as a fresh
            // response.
            contentEntity = contentParserJson.parserContent(json);
            String content = contentEntity.getContent();
            // An empty body skips the HTML wrapper, and the handler receives an empty "content"
            // string together with the parsed entity.
            if (content != null && !"".equals(content)) {
                content = getContent(content, contentEntity);
            } else {
                content = "";
            }
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            bundle.putSerializable("contentEntity", contentEntity);
            message.obj = bundle;
            message.what = CONTENT;
            handler.sendMessage(message);
        }
    }

    /**
     * Picture content is never cached and does not touch mInfoListEntity, so it can run alongside
     * requestSingleContent.
     */
    public void requestContent(String titleId, String resId) {
        String strUrl = BaseRequestUrl.getInstance().getUrlKuContent(titleId, resId);
        xRequestOnThread(strUrl, CONTENT_PICS);
    }

    /**
     * The requestCode decides both which parser onSuccess uses and what shape the message takes.
     * The handler receives exactly one message per request, either the result or REQUEST_FAIL.
     * Cancellation sends nothing.
     */
    public void xRequestOnThread(final String url, final int requestCode) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The toast appears only when the error did not come from inside a callback. The
                // failure message is sent in every case.
                if (!isOnCallback) {
                    MyToast.getInstance().showToast(activity.getString(R.string.data_error), activity);
                }
                final Message message = new Message();
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }
            @Override
            public void onFinished() {
            }
            @Override
            public void onSuccess(String successJson) {
                ArticleParserJson contentParserJson = new ArticleParserJson(activity);
                final Message message = new Message();
                // If requestCode matches neither constant, a message is still sent, with what left
                // at its default and obj null.
                if (requestCode == CONTENT_PICS) {
                    ArticleEntity contentEntity = contentParserJson.parserPicContent(successJson);
                    message.what = CONTENT_PICS;
                    message.obj = contentEntity;
                } else if (requestCode == CONTENT) {
                    ArticleEntity contentEntity = new ArticleEntity();
                    contentEntity = contentParserJson.parserContent(successJson);
                    String content = contentEntity.getContent();
                    // Only a response with a non-empty body is written to disk. A response
                    // carrying modecode therefore parses to an entity with no content and is never
                    // cached, so the next call tries the network again.
                    if (content != null && !"".equals(content)) {
                        String newsMD5 = MD5.md5(mInfoListEntity.getInfoId());
                        String filePath = Constant.SYSTEM_ARTICLEPATH + mInfoListEntity.getResourceId() + "/";
                        // The raw JSON is stored, not the HTML, so a later cache hit rebuilds the
                        // page with the current screen width and config values.
                        Complat_FileUtil.saveTxtFile(successJson, filePath, newsMD5);
                        content = getContent(content, contentEntity);
                    } else {
                        content = "";
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("content", content);
                    bundle.putSerializable("contentEntity", contentEntity);
                    message.obj = bundle;
                    message.what = CONTENT;
                }
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Builds a whole HTML document: a shared head, then one of three body layouts chosen by info
     * type, then a script that wires image taps. The caller has already checked that content is
     * non-empty.
     */
    private String getContent(String content, ArticleEntity contentEntity) {
        // This becomes the CSS max-width of every img, written without a unit. For example, if
        // px2dip returns 360 for the screen width, images are capped at 330.
        int size = Complat_DensityUtils.px2dip(activity, Complat_DensityUtils.getScreenW(activity)) - 30;

        String infotype = mInfoListEntity.getInfoType();
        // A missing type falls back to the "1" layout. A type other than "1", "2" or "3" gets no
        // body at all, only the head and the trailing script.
        if (infotype == null || "".equals(infotype)) {
            infotype = "1";
        }
        String contentstr = "";
        // This becomes "titleSubText;title" and is passed to window.methods.getUrl when an image
        // is tapped. Backslashes are escaped first so that the backslashes added by the later
        // replacements are not doubled. For example, a'b becomes a\'b.
        String picBrowseNeed = getShareInfo(contentEntity); //传给图片点击的回调
        // 转义后放入 JS 单引号字符串
        picBrowseNeed = picBrowseNeed.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        String title = contentEntity.getTitle();
        // 如果取到的文章来源是空，就取传过来的那个来源，
        String source = contentEntity.getSource();
        if (source == null || "".equals(source)) {
            source = mInfoListEntity.getResName();
        }
        String time = contentEntity.getTime();
        if (time != null && !"".equals(time)) {
            // The time field must be a decimal long. Any other non-empty text makes Long.parseLong
            // throw NumberFormatException out of this method.
            time = TimeConvertUtil.formatDate2(Long.parseLong(time));
        } else {
            time = "";
        }
        contentstr +=
                "<html><head><meta name='viewport' content='width=device-width, minimum-scale=1.0, maximum-scale=1.0, user-scalable=yes??target-densitydpi= device-width'>"
                        + "<script type=\"text/javascript\">"
                        + "function doZoom(fontSize){ var divNode = document.getElementById('zoom');"
                        + "divNode.style.fontSize=fontSize;}</script>"
                        + "<style type=\"text/css\">body {margin: 0px;line-height: "
                        + BaseConfig.GOL_TEXT_LINEHEIGHT
                        + ";font-family: KannadaSangamMN;font-color: #333333;word-wrap: break-word;overflow: auto;background: #F6F6F6; }img {padding: 0px;border: 0px solid #eee;max-width: "
                        + size
                        + ";}a {text-decoration: none;}* {-webkit-tap-highlight-color: rgba(0,0,0,0);}</style></head>";
        // All three layouts give the article body a div with id 'zoom', which the head's doZoom
        // function looks up to change the font size.
        if ("1".equals(infotype)) {
            contentstr +=
                    "<body><br><table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">"
                            + "<tr><td width=\"4\" valign=\"middle\" bgcolor=\""
                            + BaseConfig.COLOR_ONE + "\"></td>"
                            + "<td valign=\"middle\"><div style=\"padding-left:10px;padding-right:10px;font-size: "
                            + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE + ";color: #333333;\">" + title
                            + "</div></td></tr>" + "<tr><td width=\"4\"></td><td valign=\"middle\"><div style=\"padding:10px;font-size: "
                            + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE + ";color: #808080;\">" + time + "&nbsp&nbsp"
                            + source
                            + "</div></td></tr></table><center style='padding-right: 15px; padding-left: 15px;'><input style=\"width:100%; outline: none;" + "BORDER-BOTTOM: 0px; BORDER-LEFT: 0px;"
                            + "BORDER-TOP: 0px; BORDER-RIGHT: 0px\" type=\"image\" " + "src=\"file:///android_asset/images/line.png\" /></center>"
                            + "<div id='zoom' style='color: #333333;font-size: "
                            + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE
                            + "; padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'><p>"
                            + content + "</p></div></body></html>";
        } else if ("2".equals(infotype)) {
            contentstr +=
                    "<body><table width='100%' border='0' cellspacing='0' cellpadding='1' "
                            + "height='4' bgcolor='"
                            + BaseConfig.COLOR_TWO
                            + "'><tr><td bgcolor='"
                            + BaseConfig.COLOR_TWO
                            + "' ></td></tr></table>"
                            + "<div style='background-color:"
                            + BaseConfig.COLOR_TWO
                            + "; position:absolute; left:10px ;top:0px; width:inherit; height:30px'>"
                            + "<font style='padding:5px 10px; margin-left:6px; text-align:center;font-size: "
                            + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE
                            + ";' color='#fff'>"
                            + source
                            + "</font></div>"
                            + "<div style='position:absolute; right:10px;top:0px ;width:inherit;height:30px'>"
                            + "<font align='right' style='margin-right:5px; font-size: "
                            + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE
                            + "; color: #808080;'>"
                            + time
                            + "</font></div>"
                            + "<div align='left' style='color: #333333;font-size: "
                            + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE
                            + "; padding-right: 15px; padding-left: 15px;top:45px; position: relative;"
                            + "  width: inherit;'>" + title + "</div>"
                            + "<div id='zoom' style='color: #333333;font-size: "
                            + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE
                            + "; padding-right: 15px; padding-left: 15px;top:45px; position: relative;"
                            + "  width: inherit;'><p>"
                            + content + "</p></div></body></html>";
        } else if ("3".equals(infotype)) {
            // The index is drawn from 0 to 4 on every render, so BaseConfig.COLOR_THREE needs at
            // least five entries, and the same article can show a different banner colour each
            // time.
            int p = new Random().nextInt(5);
            contentstr +=
                    "<body><div style='background-color:"
                            + BaseConfig.COLOR_THREE[p]
                            + ";padding-top:35px;padding-bottom:30px;padding-left:15px;padding-right:15px;color:white'>"
                            + "<div style='font-size: "
                            + BaseConfig.GOL_ARTICAL_TITLE_FONTSIZE
                            + ";'>"
                            + title
                            + "</div>"
                            + "<div><span style='font-size: "
                            + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE
                            + ";color:white;'>"
                            + time
                            + "</span><span>&nbsp;&nbsp;&nbsp;&nbsp;</span><span "
                            + "style='font-size:"
                            + BaseConfig.GOL_ARTICAL_DATE_FONTSIZE
                            + ";color:white;'>"
                            + source
                            + "</span></div></div>"
                            + "<div id='zoom' style='font-size: "
                            + BaseConfig.GOL_ARTICALTEXT_M_FONTSIZE
                            + "; padding-right: 15px; padding-left: 15px; "
                            + "position: relative;  width: inherit;'><p>"
                            + content + "</p></div></body></html>";
        }

        // 获取webview中的img
        contentstr+="<script type=\"text/javascript\">var picBrowseNeed = '"+picBrowseNeed+"';" +
                "var list = '';var images = document.getElementsByTagName(\"img\");" +
                "for (var k = 0; k < images.length; k++){" +
                "list = list + images[k].src+';';}" +
                "c();" +
                "function c()" +
                "{for (var j = 0; j < images.length; j++)" +
                "{images[j].onclick = function test() {" +
                "window.methods.getUrl(list,this.src,picBrowseNeed);}}}" +
                "</script>";

        // The image script is added after the closing html tag, so it runs once the body's img
        // elements exist. It gathers their src values into one semicolon-separated list and makes
        // each tap call window.methods.getUrl, which needs a JavaScript interface named methods on
        // the page's WebView.
        return contentstr;
    }

    /**
     * Joins subtitle text and title with a semicolon. For example, subtext "A" and title "B" give
     * "A;B". A null getter result is appended by StringBuffer as the text null.
     */
    public String getShareInfo(ArticleEntity contentEntity) {
        StringBuffer shareContent = new StringBuffer();
        String title_1 = contentEntity.getTitle();
        String titleSubText = contentEntity.getTitleSubText();

        shareContent.append(titleSubText);
        shareContent.append(";");
        shareContent.append(title_1);

        return String.valueOf(shareContent);
    }

}
