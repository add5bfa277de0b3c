/*
 * Turns the channel-list response into IndexFrameEntity rows, replaces the channels table with
 * them and sends one message to the handler. A non-null "modecode" marks a server-side failure.
 * When FlagBlf.isSame1 returns true for the response flag, parsing is skipped and stored channels
 * are kept. Failure and skip both send REQUEST_FAIL. A refresh and any caught exception both send
 * BASE_CHANNElS.
 */
package com.eldero.android.product.components.base.indexFrame.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.utils.XImageUtil;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.FlagBlf;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;

public class IndexFrameParserJson {

	private Context context;
	private DbManager db;

	/**
	 * Leaves db null, so parserChannles needs the two-argument constructor to reach the database.
	 */
	public IndexFrameParserJson(Context context) {
		super();
		this.context = context;
	}

	public IndexFrameParserJson(Context context, DbManager db) {
		super();
		this.context = context;
		this.db = db;
	}

	/**
	 * 解析频道列表json数据
	 */
	public void parserChannles(String json, Handler handler) {
		ArrayList<IndexFrameEntity> channellist = new ArrayList<IndexFrameEntity>();
		FlagBlf flagsData = new FlagBlf(context, db);
		Message msg = new Message();
		try {
			JSONObject object = new JSONObject(json);
			// isNull is true for an absent key or JSON null. For example,
			// {"modecode":"e","message":"m"} shows a toast "m", sends REQUEST_FAIL and leaves the
			// table untouched.
			if (!object.isNull("modecode")) {
				String message = object.optString("message", "");
				if (message != null && !"".equals(message)) {
					MyToast.getInstance().showToast(message, context);
				}
				msg.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(msg);
				return;
			}
			// An absent flag becomes "" before it is compared.
			String newflag = object.optString("flag", "");
			if (!flagsData.isSame1("1","1", newflag)) {
				// A missing or empty "channels" array clears the table below, leaving no channels
				// stored yet still reporting success.
				JSONArray channels = object.optJSONArray("channels");
				if (channels != null && channels.length() > 0) {
					for (int i = 0; i < channels.length(); i++) {
						IndexFrameEntity mChannels = new IndexFrameEntity();
						// optJSONObject returns null for a non-object element, and the next call
						// then throws; the catch handles it before the table is cleared.
						JSONObject json1 = channels.optJSONObject(i);
						mChannels.setId(json1.optString("id", ""));
						mChannels.setName(json1.optString("name", ""));
						mChannels.setType(json1.optString("type", ""));
						mChannels.setChanneltype(json1.optInt("channeltype", 2));
						mChannels.setColtype(json1.optString("coltype", ""));
						mChannels.setCommontype(json1.optString("commontype", ""));
						mChannels.setHudongType(json1.optString("hudongtype", ""));
						mChannels.setHudongUrl(json1.optString("hudongurl", ""));
						String firstpic = json1.optString("firstpic", "");
						// Drops any cached image for this address so it is loaded again.
						XImageUtil.deleteCache(firstpic);
						mChannels.setFirstPic(firstpic);
						mChannels.setBannerid(json1.optString("bannerid", ""));
						mChannels.setIslogin(json1.optString("islogin", ""));
						mChannels.setOrderid(json1.optInt("orderid", 0));
						mChannels.setOrdertype(json1.optInt("ordertype", 1));
						mChannels.setHavenew(json1.optString("havenew", ""));
						mChannels.setWeibotype(json1.optString("weibotype", ""));
						mChannels.setIssearch(json1.optInt("issearch", 0));
						channellist.add(mChannels);
					}
				}
				// 清空老数据
				db.delete(IndexFrameEntity.class);
				// Deleting first means that if saveOrUpdate throws, the table stays empty while
				// the catch still reports BASE_CHANNElS.
				if (!channellist.isEmpty()) {
					db.saveOrUpdate(channellist);
				}
				msg.what = IndexFrameBlf.BASE_CHANNElS;
			} else {
				// 不解析
				msg.what = BaseConfig.REQUEST_FAIL;
			}
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including an unparsable body, sends the same code as a successful
			// refresh.
			msg.what = IndexFrameBlf.BASE_CHANNElS;
			handler.sendMessage(msg);
		}

	}
}
