/*
 * Turns a page response into Microblog rows, stores them and passes them to a handler.
 * parseInfoList reads a data.info array; parseStatuses reads a statuses array whose items may hold
 * a retweeted_status. Both replace the resource's cached rows when page is 0 and post the list
 * with what 111. Server-reported errors and missing payloads show a toast and then post a message
 * whose what is AppConfig.retryDelay. JSON or database exceptions are only printed and post
 * nothing, so the receiver gets no reply in that case.
 */
package com.eldero.android.product.components.social.microblog.data;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.common.util.DateUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class MicroblogParser {
	
	private Context context;
	private Handler handler;
	private DbManager db;
	
	
	public MicroblogParser(Context context, Handler handler ,DbManager db){
		this.context = context;
		this.handler = handler;
		this.db = db;
	}

	/**
	 * Works in three stages, each with its own catch: the envelope check, then parsing (which
	 * first clears page 0's cache), then saving and posting.
	 */
	public void parseInfoList(String result, String resId, int page){
		JSONObject rootJson =null;
		try {
			rootJson = new JSONObject(result);
			// A response that carries both modecode and message is treated as a server error, and
			// its message is shown as is.
			if (!rootJson.isNull("modecode") && !rootJson.isNull("message")) {
				ToastUtil.getInstance().show(rootJson.getString("message"), context);
				Message msg = new Message();
				msg.what = AppConfig.retryDelay;
				handler.sendMessage(msg);
				return;
			}
			if(rootJson.isNull("data")){
				ToastUtil.getInstance().show(context.getString(R.string.server_error), context);
				Message msg = new Message();
				msg.what = AppConfig.retryDelay;
				handler.sendMessage(msg);
				return;
			}
        } catch (Exception e2) {
	        e2.printStackTrace();
	        return;
        }
		
		List<Microblog> data = null;
		try {
			// The old rows are deleted before any item is parsed. If parsing throws or info is
			// missing, the resource is left with no cached rows and no message is posted.
			if (page == 0) {
				db.delete(Microblog.class, WhereBuilder.b("weiboresid", "=", resId));
			}
			data = new ArrayList<Microblog>();
			JSONObject jsonObject = rootJson.getJSONObject("data");
			if(jsonObject.isNull("info")){
				return;
			}
			JSONArray dataJsonArray = jsonObject.getJSONArray("info");
			for (int i = 0; i < dataJsonArray.length(); i++) {
				Microblog microblog = new Microblog();
				JSONObject data_o = dataJsonArray.getJSONObject(i);
				if (!data_o.isNull("text")){
					String weiboContext = data_o.getString("text");
					microblog.setWeiboContext(weiboContext);
					
				}
				if (!data_o.isNull("origtext")){
					String origtext = data_o.getString("origtext");
					microblog.setWeiboSubText(origtext);
					
				}
				if (!data_o.isNull("from")){
					String from = data_o.getString("from");
					microblog.setWeiboFrom(from);
				}
				if (!data_o.isNull("nick")){
					String nick = data_o.getString("nick");
					microblog.setUserName(nick);
				}
				// weiboPic always ends up as the first image, while bigPic joins all images. For
				// ["a","b"] this gives weiboPic "a/460" and bigPic "a/460;b/460"; an empty array
				// leaves both as empty strings.
				if (!data_o.isNull("image")){
					StringBuffer bigPic = new StringBuffer();
					JSONArray array = data_o.getJSONArray("image");
					String weiboPic = "";
					for(int j = 0; j < array.length(); j++){
						weiboPic = array.get(0) + "/460" ;
						if (j == 0){
							bigPic.append(array.get(0).toString() + "/460");
						}else{
							bigPic.append(";" + array.get(j).toString() + "/460");
						}
					}
					microblog.setWeiboPic(weiboPic);
					microblog.setWeiboBigPic(bigPic.toString());
				}
				microblog.setWeiboResId(resId);
				if (!data_o.isNull("id")){
					String id = data_o.getString("id");
					microblog.setWeiboId(id);
				}
				if (!data_o.isNull("head")){
					String headUrl = data_o.getString("head");
					
					// A non-empty head gets "/100" appended; an empty one is stored as an empty
					// string.
					if (headUrl != null && !"".equals(headUrl)){
						microblog.setHeadUrl(headUrl+"/100");
					}else{
						microblog.setHeadUrl("");
					}
				}
				if (!data_o.isNull("timestamp")){
					long timestamp = data_o.getLong("timestamp");
					// timestamp is in seconds here and is stored as milliseconds, so 1500 becomes
					// 1500000.
					microblog.setWeiboTime(timestamp*1000);
				}
				// Items from this format are always marked as original posts, so buildHtml never
				// shows their weiboContext.
				microblog.setIsTransform("false");
				data.add(microblog);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		try {
			// Only page 0 is written to the database; later pages go to the handler without being
			// stored.
			if (page == 0) {
				db.save(data);
			}
			Message msg = new Message();
			msg.obj = data;
			msg.what = 111;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}


	/**
	 * Unlike parseInfoList, this runs in one try block, saves every page, and clears the cache
	 * only once it knows the statuses array exists.
	 */
	public void parseStatuses(String json, String resId, int page) {
		try {
	        JSONObject root = new JSONObject(json);
	        if (!root.isNull("modecode") && !root.isNull("message")) {
				ToastUtil.getInstance().show(root.getString("message"), context);
				Message msg = new Message();
				msg.what = AppConfig.retryDelay;
				handler.sendMessage(msg);
				return;
			}
	        if (!root.isNull("statuses")) {
	        	JSONArray statuses = root.getJSONArray("statuses");
	        	if (page == 0){
	        		db.delete(Microblog.class, WhereBuilder.b("weiboresid", "=", resId));
	        	}
	        	List<Microblog> microblogs = new ArrayList<Microblog>();
	        	JSONObject retweeted_status;
	        	Microblog microblog;
	        	for (int i = 0; i < statuses.length(); i++) {
	        		microblog = new Microblog();
	        		JSONObject status = statuses.getJSONObject(i);
	        		// A forward takes its text and pictures from the retweeted status, falling
	        		// back to the outer status's pictures; the outer text becomes weiboSubText
	        		// below.
	        		if (!status.isNull("retweeted_status")) {//转发
	        			microblog.setIsTransform("true");
	        			retweeted_status = status.getJSONObject("retweeted_status");
	        			if (!retweeted_status.isNull("text")){
	        				String weiboContext = retweeted_status.getString("text");
	        				microblog.setWeiboContext(weiboContext);
	        			}
	        			//微博图片
	        			if (!retweeted_status.isNull("bmiddle_pic")){
	        				String weiboPic = retweeted_status.getString("bmiddle_pic");
	        				microblog.setWeiboPic(weiboPic);
	        			}else if (!status.isNull("bmiddle_pic")){
	        				String weiboPic = status.getString("bmiddle_pic");
	        				microblog.setWeiboPic(weiboPic);
	        			}
	        			//微博大图片
	        			if (!retweeted_status.isNull("original_pic")){
	        				String Bigweibopic = retweeted_status.getString("original_pic");
	        				microblog.setWeiboBigPic(Bigweibopic);
	        			}else if (!status.isNull("original_pic")){
	        				String Bigweibopic = status.getString("original_pic");
	        				microblog.setWeiboBigPic(Bigweibopic);
	        			}
	        		}else{//最原始的一条微博
	        			microblog.setIsTransform("false");
	        			if (!status.isNull("bmiddle_pic")){
	        				String weiboPic = status.getString("bmiddle_pic");
	        				microblog.setWeiboPic(weiboPic);
	        			}
	        			//微博大图片
	        			if (!status.isNull("original_pic")){
	        				String Bigweibopic = status.getString("original_pic");
	        				microblog.setWeiboBigPic(Bigweibopic);
	        			}
	        		}
	        		if (!status.isNull("id")){
	        			String weiboid = status.getString("id");
	        			microblog.setWeiboId(weiboid);
	        		}
	        		//微博来源
	        		if (!status.isNull("source")){
	        			String source = status.getString("source");
	        			microblog.setWeiboFrom(source);
	        		}
	        		microblog.setWeiboResId(resId);
	        		//原文
	        		if (!status.isNull("text")){
	        			String weiboSubText = status.getString("text");
	        			microblog.setWeiboSubText(weiboSubText);
	        		}
	        		if (!status.isNull("created_at")){
	        			String weiboTime = status.getString("created_at");
	        			// The time is converted with DateUtils.parseDate rather than scaled like
	        			// the info format's timestamp.
	        			microblog.setWeiboTime(DateUtils.parseDate(weiboTime));
	        		}
	        		if (!status.isNull("user")){
	        			// user is parsed again from its string form rather than read as an object.
	        			JSONObject user = new JSONObject(status.getString("user"));
	        			if (!user.isNull("name")){
	        				String userName = user.getString("name");
	        				microblog.setUserName(userName);
	        			}
	        			if (!user.isNull("profile_image_url")){
	        				String headUrl = user.getString("profile_image_url");
	        				microblog.setHeadUrl(headUrl);
	        			}
	        		}
	        		
	        		microblogs.add(microblog);
	        	}
	        	// Every page is saved, so rows from later pages are added to the page 0 rows
	        	// already in the table.
	        	db.save(microblogs);
	        	Message msg = new Message();
	        	msg.obj = microblogs;
	        	msg.what = 111;
	        	handler.sendMessage(msg);
	        }else{
	        	// A missing statuses array counts as a server error.
	        	ToastUtil.getInstance().show(context.getString(R.string.server_error), context);
				Message msg = new Message();
				msg.what = AppConfig.retryDelay;
				handler.sendMessage(msg);
	        }
        } catch (Exception ex) {
	        ex.printStackTrace();
        }
	}
}
