/*
 * Turns JSON reply bodies from comment requests into toasts and Handler messages. parserComment
 * reads the outcome of posting a comment and sends either COMMENT with a refresh flag or
 * REQUEST_FAIL. parserCommentList builds CommentListEntity objects from infolist and sends them
 * under COMMENT_LIST. Any exception is caught and printed, and then no message is sent.
 */
package com.eldero.android.product.components.interaction.comment.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论JSON解析类
 *
 */
public class CommentParserJson {
	
	private Context context;
	public CommentParserJson(Context context){
		this.context = context;
	}
	
	/**
	 * 发表评论解析
	 * @param result
	 * @param handler
	 */
	public void parserComment(String result,Handler handler){
		try {
			String msg = "";
			boolean isRefresh = false;
			Message message = new Message();
			JSONObject jsonObject = new JSONObject(result);
			// get returns the raw value, so only the string "true" matches; a JSON boolean goes to
			// the failure branch, and a missing key throws and sends nothing.
			Object work = jsonObject.get("result");
			if ("true".equals(work)) {
				Object audit = jsonObject.get("autoaudit");
				// "true" means the comment is live, so obj is true and the caller can refresh;
				// "false" shows the pending-review toast. Any other value shows no toast and
				// leaves obj false.
				if ("true".equals(audit)) {
					MyToast.getInstance().showToast("评论成功", context);
					isRefresh = true;
				} else if ("false".equals(audit)) {
					MyToast.getInstance().showToast("评论成功，待审核", context);
					isRefresh = false;
				}
				message.obj = isRefresh;
				message.what = CommentBlf.COMMENT;
			} else {
				// A server message is shown when present and non-empty; otherwise the generic
				// failure toast is shown.
				if (!jsonObject.isNull("message")) {
					msg = jsonObject.getString("message");
				}
				if (msg != null && !"".equals(msg)) {
					MyToast.getInstance().showToast(msg, context);
				}else{
					MyToast.getInstance().showToast("评论失败", context);
				}
				message.what = BaseConfig.REQUEST_FAIL;
			}
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 评论列表解析
	 * @param result
	 * @param handler
	 */
	public void parserCommentList(String result,Handler handler){
		try {
			ArrayList<CommentListEntity> list = new ArrayList<CommentListEntity>();
			Message message = new Message();
			int GOOD_NUMBER = 0;
			JSONObject jsonObject = new JSONObject(result);
			// A present modecode only triggers a toast of its message; infolist is still parsed
			// and sent.
			if(!jsonObject.isNull("modecode")){
				if(!jsonObject.isNull("message")){
					MyToast.getInstance().showToast(jsonObject.getString("message"), context);
				}
			}
			// A missing infolist yields an empty list, which is still sent under COMMENT_LIST.
			if(!jsonObject.isNull("infolist")){
				JSONArray array = jsonObject.getJSONArray("infolist");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					CommentListEntity model = new CommentListEntity();
					// Keys that are missing or null leave the matching entity field null, or 0 for
					// goodNum.
					if (!object.isNull("commentid")) {
						model.setCommentId(object.getString("commentid"));
					}
					if (!object.isNull("clienttype")) {
						model.setClientType(object.getString("clienttype"));
					}
					if (!object.isNull("context")) {
						model.setContext(object.getString("context"));
					}
					if (!object.isNull("infotime")) {
						model.setInfoTime(object.getString("infotime"));
					}
					if (!object.isNull("address")) {
						model.setAddress(object.getString("address"));
					}
					if (!object.isNull("nameimage")) {
						model.setNameImage(object.getString("nameimage"));
					}
					if (!object.isNull("name")) {
						model.setName(object.getString("name"));
					}
					if (!object.isNull("goodnum")) {
						// E.g. "12" gives 12; a non-numeric string throws NumberFormatException,
						// which aborts the whole parse so no list is sent.
						String str = object.getString("goodnum");
						if (str != null && !"".equals(str)) {
							GOOD_NUMBER = Integer.parseInt(str);
							model.setGoodNum(GOOD_NUMBER);
						} else {
							model.setGoodNum(0);
						}
					}
					if (!object.isNull("isgood")) {
						model.setIsgood(object.getString("isgood"));
					}
					list.add(model);
				}
			}
			message.what = CommentBlf.COMMENT_LIST;
			message.obj = list;
			handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
}
