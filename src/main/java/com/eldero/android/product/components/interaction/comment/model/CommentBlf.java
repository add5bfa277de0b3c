/*
 * Sends the two comment requests, fetching a list and posting a new comment, as xUtils POSTs and
 * routes each reply to the caller's Handler. Each public request method builds RequestParams and
 * passes a request code to xRequestOnThread. On success that code picks which CommentParserJson
 * method parses the body and sends the result message. On error a toast is shown and REQUEST_FAIL
 * is sent. The Handler and Context given to the constructor serve every request made by the
 * instance.
 */
package com.eldero.android.product.components.interaction.comment.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 评论接口类
 *
 */
public class CommentBlf{
	private Handler handler;
	private Context context;
	/**
	 * Request codes that xRequestOnThread branches on, and the Message.what values the parser uses
	 * for successful list and comment replies.
	 */
	public static int COMMENT_LIST = 111;
	public static int COMMENT = 222;
		
	public CommentBlf(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
	/**
	 * 请求评论列表
	 * @param titleid
	 * @param resourceid
	 * @param commentid
	 * @param ctype
	 * @param type
	 */
	public void requestCommentList(String titleid, final String resourceid,
			String commentid, String ctype, int type) {
		// 拼装参数
		String strUrl = BaseRequestUrl.getInstance().getCommentListUrl(titleid, resourceid, commentid, ctype,
				type);
		final int requestCode = COMMENT_LIST;
		RequestParams params = new RequestParams(strUrl);
		// resourceid goes both into the URL builder and into the POST body.
		params.addBodyParameter("resourceid", resourceid);
		xRequestOnThread(params, requestCode);
	}
	/**
	 * 评论
	 * @param titleid
	 * @param resourceid
	 * @param content
	 * @param address
	 * @param lgname
	 * @param ctype
	 */
	public void requestComment(String titleid, String resourceid, String content,
			String address, String lgname, String ctype) {
		String strUrl = BaseRequestUrl.getInstance().getCommentUrl();
		RequestParams params = new RequestParams(strUrl);
		params.addBodyParameter("siteid", BaseConfig.SITEID);
		params.addBodyParameter("clienttype", BaseConfig.CLIENTTYPE);
		params.addBodyParameter("uuid", BaseConfig.UUID);
		params.addBodyParameter("version", BaseConfig.VERSION);
		params.addBodyParameter("titleid", titleid);
		params.addBodyParameter("resourceid", resourceid);
		params.addBodyParameter("context", content);
		params.addBodyParameter("address", address);
		params.addBodyParameter("lgname", lgname);
		params.addBodyParameter("ctype", ctype);
		// One timestamp feeds both uniquecode and the token; tokenuuid is the MD5 of that
		// timestamp, a fixed literal and BaseConfig.UUID.
		Date date = new Date();
		params.addBodyParameter("uniquecode", date.getTime() + "");
		params.addBodyParameter("tokenuuid",  MD5.md5(date.getTime()+"TOKEN_SALT"+BaseConfig.UUID));
		xRequestOnThread(params, COMMENT);
	}
	
	/**
	 * onSuccess chooses the parser by request code. onError shows the comment-failure toast for
	 * COMMENT, or the data_error toast for other codes unless isOnCallback is set, and then sends
	 * REQUEST_FAIL in both cases. Cancellation sends no message.
	 */
	public void xRequestOnThread(RequestParams params,final int requestCode){
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String jsonBack) {
				CommentParserJson commentParserJson = new CommentParserJson(context);
				// 评论参数
				if (requestCode == COMMENT) {
					commentParserJson.parserComment(jsonBack, handler);
				}
				// 评论列表返回参数
				else if(requestCode == COMMENT_LIST){
					commentParserJson.parserCommentList(jsonBack, handler);
				}
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if(requestCode == COMMENT){
					MyToast.getInstance().showToast("评论失败！", context);
				}
				else{
					if(!isOnCallback){
						MyToast.getInstance().showToast(context.getString(R.string.data_error), context);
					}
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
	
}
