/*
 * Fetches suggestion data for the UI and reports results through the Handler given at
 * construction. Article pages are read from a file cache first. On a miss they are fetched by GET
 * with DetailCallback, which builds the page with buildHtml and caches it. Opinion submissions and
 * list loads go by POST through postRequest, and ListCallback parses each reply according to the
 * type passed in. activity, handler, db and position are package-visible so the callbacks can
 * reach them.
 */
package com.eldero.android.product.components.suggestion.data;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.FileUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;

import java.util.Date;

import org.xutils.DbManager;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SuggestionService
{
	/**
	 * Message what codes: TYPE_DETAIL and TYPE_OPINION also choose how ListCallback parses a
	 * reply, and MSG_CONTENT marks a ready article page.
	 */
	public static int TYPE_LIST = 0;
	public static int TYPE_DETAIL = 111;
	public static int MSG_CONTENT = 222;
	public static int TYPE_OPINION = 333;

	private DbManager.DaoConfig daoConfig;

	DbManager db;
	Activity activity;
	Handler handler;
	int position;
	
	public SuggestionService(Activity activity, Handler handler)
	{
		super();
		this.handler = handler;
		this.activity = activity;
		// Opens the xUtils database jmportal.db at version 5 with transactions enabled; the
		// callbacks pass db to each SuggestionParser they create.
		daoConfig = new DbManager.DaoConfig()
				.setAllowTransaction(true)
				.setDbName("jmportal.db")
				.setDbVersion(5);
		db = x.getDb(daoConfig);
	}
	

	/**
	 * 
	 *@param articleId
	 *@Description: 加载文章内容
	 */
	public void loadDetail(int position, String articleId) {
        // This path matches the one DetailCallback writes, articleDir/suggestion/<id>.html, so a
        // page fetched once is served from disk afterwards.
        String html = FileUtils.readFile(StorageConfig.articleDir + "/suggestion/" + articleId + ".html");
        // A missing or empty file counts as a miss; the fetched page then arrives later through
        // DetailCallback carrying the same position.
        if (html != null && !"".equals(html)) {
            Message msg = new Message();
            msg.what = MSG_CONTENT;
            msg.obj = html;
            msg.arg1 = position;
			handler.sendMessage(msg);
        }
        else {
                RequestParams params = new RequestParams(UrlBuilder.getInstance().buildOpinionDetailUrl(articleId));
                x.http().get(params,new DetailCallback(this,articleId,position));
        }
	}


    /**
     *@Description: 意见征集提交
     */
    public void submitOpinion(String solicitationId, String title, String name, String contact, String content)
    {
        String url = UrlBuilder.getInstance().getOpinionSubmitUrl();
        //提交意见功能
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("siteId",AppConfig.clientType);
        params.addBodyParameter("clientType",AppConfig.platformCode);
        params.addBodyParameter("uuid", AppConfig.appId);
        params.addBodyParameter("version", AppConfig.versionName);

        params.addBodyParameter("solicitationId", solicitationId);
        params.addBodyParameter("titleName", title);
        params.addBodyParameter("personName", name);
        params.addBodyParameter("email", contact);
        params.addBodyParameter("content", content);

        Date date = new Date();
        // uniquecode and tokenuuid use the same millisecond timestamp, so the token is hashed from
        // exactly the value sent as uniquecode.
        params.addBodyParameter("uniquecode",date.getTime() + "");
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "TOKEN_SALT" + AppConfig.appId));
        // Sent as TYPE_DETAIL, so ListCallback runs the reply through parseMessage and posts the
        // resulting string in obj.
        postRequest(params, TYPE_DETAIL);
    }

    /**
	 * 
	 *@param topId
	 *@param tPageIndex
	 *@param orderId
	 *@param time
	 *@param state
	 *@param orderIds
	 *@param tableName
	 *@Description: 加载意见征集列表
	 */
	public void saveAndSubmit(String topId, int tPageIndex, String orderId,String time,String state, String orderIds,int tableName) {
		//请求列表
        RequestParams params = new RequestParams(UrlBuilder.getInstance().buildOpinionListUrl(topId, tPageIndex, orderId, time, state, orderIds, tableName));
        // TYPE_OPINION makes ListCallback post the parsed suggestion list in obj.
        postRequest(params, TYPE_OPINION);
	}


    /**
     *@param params
     *@param type
     *@Description: 进行网络请求
     */
    public void postRequest(RequestParams params, int type)
    {
            x.http().post(params, new ListCallback(this, type));
    }
	
	
	final String buildHtml(Article article) {
		// Title and content are placed into the markup as they are, and the two theme colours are
		// the int values from getColor appended as text. The result is never empty, so
		// DetailCallback caches a page for every parsed article.
		String html = "<html><meta name='viewport' content='width=device-width; initial-scale=1.0; maximum-scale=1.0;'>"
				+ "<head><style type=\"text/css\">body {background-color: "
				+ activity.getResources().getColor(R.color.app_bg_color)
				+ ";font-family: 'LTHYSZK';margin-top: 0px;line-height: 30px;"
				+ "font-color:"
				+ activity.getResources().getColor(R.color.list_title_color)
				+ ";font-size: 17px;"
				+ "word-wrap: break-word;overflow: hidden;}"
				+ ".hr1 {height: 1px;" + "border: none;" + "border-top: 1px solid #dcdcdc;}"
				+ "img {max-width: 320px;}" + "</style>" + "</head>" + "<body>"
				+ "<div align='left'"
				+ " style='font-size: 22px ;margin-top: 15px;padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>"
				+ "<p style='color: #333333;'>" + article.getTitle() + "</p>"
				+ "</div>"
				+ "<div style='font-size: 17px; color: #616161;padding-right: 15px; padding-left: 15px; position: relative;  width: inherit;'>"
				+ "<p>" + article.getContent() + "</p>"
				+ "</div>" +
				"</body></html>";

		return html;
	}
}
