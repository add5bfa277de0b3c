/*
 * Fetches opinion-solicitation data over HTTP with xUtils and reports each result to the caller's
 * Handler as a Message whose what is one of the request codes or BaseConfig.REQUEST_FAIL. List
 * requests and idea submissions share one POST helper, which picks a parser branch by request
 * code. Content requests use GET, but first check an HTML file cache on disk. Solicitation lists
 * are read back page by page from the local database opened in the constructor, and that database
 * is also handed to every parser. The type of the latest list request is kept in a field, which
 * the two-argument helper reuses.
 */
package com.eldero.android.product.components.interaction.suggestion.model;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.config.Constant;
import com.eldero.android.platform.utils.Complat_FileUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;
import com.eldero.android.product.components.suggestion.data.Article;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网上征询意见
 *
 */
public class SuggestionBlf {

    private Activity activity;
    private Handler handler;
    /**
     * Request codes are also the Message.what values the handler receives. IDEALEVY_LIST is 0, the
     * same as the default what of a new Message.
     */
    public static int IDEALEVY_LIST = 0;
    public static int COMMIT_IDEA = 111;
    public static int IDEALEVY_CONTENT = 222;
    public static int IDEA_LIST = 333;
    private DbManager db;
    private DbManager.DaoConfig dbconfig;
    /**
     * Type of the most recent requestIdeaLevyList call. It is 0 until that method runs, and it is
     * what the public two-argument xRequestOnThread passes on.
     */
    private int type;

    public SuggestionBlf(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
        // Opens the local database with transactions enabled. getIdeaLevyList and every parser
        // created in the callbacks share this one DbManager.
        dbconfig = new DbManager.DaoConfig().setAllowTransaction(true).setDbName("jmportal.db")
                .setDbVersion(3);
        db = x.getDb(dbconfig);
    }

    public ArrayList<SuggestionListEntity> getIdeaLevyList(int nowpage) {

        ArrayList<SuggestionListEntity> list = new ArrayList<>();
        try {
            // Pages are numbered from 1: with a page size of 10, page 1 gives offset 0 and page 3
            // gives offset 20.
            int offset = BaseConfig.LIST_COUNT * (nowpage - 1);
            // Rows are sorted by topid descending, then by orderid ascending, and only one page's
            // worth is taken.
            List<SuggestionListEntity> templist = db.selector(SuggestionListEntity.class)
                    .orderBy("topid", true).orderBy("orderid").limit(BaseConfig.LIST_COUNT).offset(offset).findAll();
            // When there are no rows or a DbException occurs, the empty list created above is
            // returned, so the result is never null.
            if (templist != null && templist.size() > 0) {
                list = (ArrayList<SuggestionListEntity>) templist;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 网上征询意见
     *
     */
    public void requestIdeaLevyList(int direction, String topId, String orderId, String time, String pagesize, int type) {
        // The type is kept in a field and also handed to this request, so its callback parses the
        // list with the type it was sent with.
        this.type = type;
        RequestParams params = new RequestParams(
                BaseRequestUrl.getInstance().getIdeaLevyList(direction, topId, orderId, time, pagesize, type));
        xRequestOnThread(params, IDEALEVY_LIST, type);
    }

    public void requestIdeaLevyContent(int position, String solicitationID) {
        // Each solicitation's detail page is cached as <id>.html in the suggestion folder under
        // the article path.
        String path = Constant.SYSTEM_ARTICLEPATH + "/" +
                "suggestion" + "/" + solicitationID + ".html";
        String content = Complat_FileUtil.readTxtFile(path);
        // Only a missing or empty cache file triggers a network GET. Otherwise the cached HTML is
        // sent at once, on the calling thread.
        if (content == null || "".equals(content)) {
            RequestParams params = new RequestParams(
                    BaseRequestUrl.getInstance().getIdeaLevyContent(solicitationID));
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String jsonBack) {
                    Message message = new Message();
                    SuggestionParserJson levyParserJson = new SuggestionParserJson(activity,db);
                    message.what = IDEALEVY_CONTENT;
                    // A null entity leaves detailcontent empty, so the handler still gets
                    // IDEALEVY_CONTENT but with an empty string, and no file is saved.
                    Article entity = levyParserJson.parserIdeaLevyContent(jsonBack);
                    String detailcontent = "";
                    if (entity != null) {
                        detailcontent = getIdeaLevyContent(entity);
                        if (!"".equals(detailcontent)) {
                            String dir = Constant.SYSTEM_ARTICLEPATH + "/" + "suggestion";
                            Complat_FileUtil.saveTxtFile(detailcontent, dir, solicitationID + ".html");
                        }
                    }
                    message.obj = detailcontent;
                    // arg1 echoes the caller's position so the handler can match the reply to the
                    // row that asked for it.
                    message.arg1 = position;
                    handler.sendMessage(message);
                }

                @Override
                public void onError(Throwable error, boolean isOnCallback) {
                    // The toast is skipped when the error arose inside this callback's own success
                    // code. The failure message is sent either way.
                    if (!isOnCallback) {
                        MyToast.getInstance().showToast(activity.getString(R.string.data_error), activity);
                    }
                    Message message = new Message();
                    message.what = BaseConfig.REQUEST_FAIL;
                    handler.sendMessage(message);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            Message message = new Message();
            message.what = IDEALEVY_CONTENT;
            message.obj = content;
            message.arg1 = position;
            handler.sendMessage(message);
        }

    }

    /**
     * 提交意见
     *
     * @param solicitationID 意见征求ID
     * @param titleName      征求意见的标题
     * @param name           姓名
     * @param email          邮箱
     * @param content        意见内容
     */
    public void commitIdea(String solicitationID, String titleName, String name, String email, String content) {
        String url = BaseRequestUrl.getInstance().commitIdeaUrl();
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("siteId", BaseConfig.SITEID);
        params.addBodyParameter("clientType", BaseConfig.CLIENTTYPE);
        params.addBodyParameter("uuid", BaseConfig.UUID);
        params.addBodyParameter("version", BaseConfig.VERSION);
        params.addBodyParameter("solicitationId", solicitationID);
        params.addBodyParameter("titleName", titleName);
        params.addBodyParameter("personName", name);
        params.addBodyParameter("email", email);
        params.addBodyParameter("content", content);
        // One Date instance feeds both uniquecode and tokenuuid, so both are built from the same
        // millisecond value.
        Date date = new Date();
        params.addBodyParameter("uniquecode", "" + date.getTime());
        // The token is the MD5 of the millisecond timestamp, a fixed string and the device UUID,
        // joined in that order.
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID));
        xRequestOnThread(params, COMMIT_IDEA);
    }

    /**
     * 获取网上征询意见自己提交的意见列表
     *
     * @param solicitationID 意见征求中的ID
     */
    public void requestIdeaList(String solicitationID, int direction, String topId, String orderId, String time, String pagesize, int type) {
        RequestParams params = new RequestParams(
                BaseRequestUrl.getInstance().getIdeaListUrl(solicitationID, direction, topId, orderId, time, pagesize, type));
        // This goes through the two-argument helper. The type argument above therefore only shapes
        // the URL; the stored field is what reaches the callback, where the IDEA_LIST branch does
        // not use it.
        xRequestOnThread(params, IDEA_LIST);
    }

    public void xRequestOnThread(RequestParams params, final int requestCode) {
        // Forwards the type saved by the latest requestIdeaLevyList call.
        xRequestOnThread(params, requestCode, type);
    }

    private void xRequestOnThread(RequestParams params, final int requestCode, final int listType) {

        // Every request here is sent as POST, list reads included. listType is captured when the
        // request starts, so a later change to the type field does not affect this reply.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String jsonBack) {
                SuggestionParserJson levyParserJson = new SuggestionParserJson(activity,db);
                Message message = new Message();
                // For the list code the message carries only its what value. The parser was given
                // the same local database that getIdeaLevyList reads.
                if (requestCode == IDEALEVY_LIST) {
//网上征询、调查列表
                    levyParserJson.parserIdeaLevyList(jsonBack, listType);
                    message.what = IDEALEVY_LIST;

                } else if (requestCode == COMMIT_IDEA) {
//提交意见
                    String result = levyParserJson.parserCommitIdea(jsonBack);
                    message.what = COMMIT_IDEA;
                    message.obj = result;
                } else if (requestCode == IDEA_LIST) {
//征询意见提交的意见列表
                    message.what = IDEA_LIST;
                    ArrayList<SuggestionListEntity> ideaListEntities = levyParserJson.parserIdeaList(jsonBack);
                    message.obj = ideaListEntities;
                }
                // A request code that matches no branch still sends a message, with what left at
                // 0, which reads as IDEALEVY_LIST.
                handler.sendMessage(message);
            }

            @Override
            public void onError(Throwable error, boolean isOnCallback) {
                if (!isOnCallback) {
                    MyToast.getInstance().showToast(activity.getString(R.string.data_error), activity);
                }
                Message message = new Message();
                // Failures from every request code share REQUEST_FAIL with no obj or arg1, so the
                // message itself does not say which request failed.
                message.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(message);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private String getIdeaLevyContent(Article entity) {
        // Builds a standalone HTML page: a viewport fixed to device width, a body style, images
        // capped at 320px, then the title block and the content block.
        StringBuilder resultcontent = new StringBuilder("<html><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>");
        resultcontent.append("<head><style type=\"text/css\">");
        resultcontent.append("body {");
        resultcontent.append("background-color: " + activity.getResources().getColor(R.color.app_bg_color) + ";");
        resultcontent.append("font-family: 'LTHYSZK';");
        resultcontent.append("margin-top: 0px;");
        resultcontent.append("line-height: 30px;");
        resultcontent.append("font-color:" + activity.getResources().getColor(R.color.list_title_color) + ";");
        resultcontent.append("font-size: 17px;");
        resultcontent.append("word-wrap: break-word;");
        resultcontent.append("overflow: hidden;");
        resultcontent.append("}");
        resultcontent.append(".hr1 {");
        resultcontent.append("height: 1px;");
        resultcontent.append("border: none;");
        resultcontent.append("border-top: 1px solid #dcdcdc;");
        resultcontent.append("}");
        resultcontent.append("img {");
        resultcontent.append("max-width: 320px;");
        resultcontent.append("}");
        resultcontent.append("</style>");
        resultcontent.append("</head>");
        resultcontent.append("<body>");
        resultcontent.append("<div align='left' style='font-size: 22px ;margin-top: 15px;padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'><p style='color: #333333;'>");
        // Title and content are appended without escaping, so any markup in the article's content
        // renders as HTML.
        resultcontent.append(entity.getTitle() + "</p></div>");
        resultcontent.append("<div style='font-size: 17px; color: #616161;padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'><p>" + entity.getContent() + "</p></div>");
        resultcontent.append("</body></html>");
        return resultcontent.toString();
    }
}
