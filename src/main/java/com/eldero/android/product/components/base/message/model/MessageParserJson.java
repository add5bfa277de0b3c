/*
 * Turns a message-list JSON reply into InfoListEntity objects and keeps the local cache in step on
 * refresh. The outcome goes to the given Handler: REQUEST_FAIL for a server-reported error or any
 * exception, otherwise MessageBlf.INFO_LIST carrying the built list. Read state for each item
 * comes from the stored read marks.
 */
package com.eldero.android.product.components.base.message.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.FlagBlf;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoReadEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class MessageParserJson {
	private Context context;
	private DbManager db;

	public MessageParserJson(Context context, DbManager _db) {
		this.context = context;
		this.db = _db;
	}

	public void parserInfo(String json, Handler handler, int type) {

		ArrayList<InfoListEntity> list = new ArrayList<InfoListEntity>();
		// 获取本地Flag信息
		FlagBlf flagsData=new FlagBlf(context, db);
		try {
			JSONObject jsonObject = new JSONObject(json);
			// A reply that carries both modecode and message is a server-side error, and its
			// message text is shown to the user.
			if (!jsonObject.isNull("modecode")
					&& !jsonObject.isNull("message")) {
				MyToast.getInstance().showToast(jsonObject.getString("message"), context);
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			} else {
				// A missing or empty resource array falls through and posts an empty list as a
				// normal result.
				JSONArray jsonArray = jsonObject.optJSONArray("resource");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject infoJson = new JSONObject(jsonArray.get(i)
								.toString());
						if (!infoJson.isNull("flag")) {
							String newflag=infoJson.getString("flag");
							if (!flagsData.isSame1("1", "7", newflag)){
							}
						}
						// On refresh, cached rows tagged "m" are deleted before each resource
						// group and the list built so far is saved after it; with groups A then B,
						// the cache ends as A plus B.
						if(type==1){
							db.delete(InfoListEntity.class, WhereBuilder.b("mack", "=", "m")); // 删除原来特定栏目数据库资讯列表
						}
						// resourcetitle is read as text and parsed again as an array of items.
						JSONArray array = new JSONArray(infoJson.getString("resourcetitle"));
						if (array != null && array.length() > 0) {
							for (int j = 0; j < array.length(); j++) {
								InfoListEntity infoEntity = new InfoListEntity();
								JSONObject jsonObject2 = new JSONObject(array.get(j).toString());
								// The "m" tag is what the cache delete here and MessageBlf's
								// cached query select on.
								infoEntity.setMack("m");
								infoEntity.setResourceId(jsonObject2.optString("resourceid", ""));
								infoEntity.setResName(jsonObject2.optString("resname", ""));
								infoEntity.setInfoId(jsonObject2.optString("titleid", ""));
								infoEntity.setInfotitle(jsonObject2.optString("titletext", ""));
								// All spaces are removed from the subtitle.
								infoEntity.setTitleSubtext(jsonObject2.optString("titlesubtext", "").replaceAll(" ", ""));
								infoEntity.setTime(jsonObject2.optString("time", ""));
								infoEntity.setSendtime(jsonObject2.optString("sendtime", ""));
								infoEntity.setSource(jsonObject2.optString("source", ""));
								infoEntity.setOrderId(jsonObject2.optInt("orderid", 0));
								// Asks for the middle-size image, e.g. "a_source.jpg" becomes
								// "a_middle.jpg".
								String imageurl = jsonObject2.optString("imageurl", "").replaceAll("_source", "_middle");
								infoEntity.setImageurl(imageurl);
								infoEntity.setUrl(jsonObject2.optString("url", ""));
								infoEntity.setTopId(jsonObject2.optInt("topid", 0));
								infoEntity.setPoiLocation(jsonObject2.optString("poilocation", ""));
								infoEntity.setPoitype(jsonObject2.optString("poitype", ""));
								infoEntity.setAddress(jsonObject2.optString("address", ""));
								infoEntity.setInfoType(jsonObject2.optString("infotype", ""));
								infoEntity.setListType(jsonObject2.optString("listtype", ""));
								infoEntity.setZtid(jsonObject2.optString("ztid", ""));
								infoEntity.setZname(jsonObject2.optString("zname", ""));

								// Looking up the read-mark table keeps items that were opened
								// earlier marked read after a refresh.
								InfoReadEntity isread = db.findById(
										InfoReadEntity.class,
										infoEntity.getInfoId());
								if (isread != null) {
									infoEntity.setRead(true);
								} else {
									infoEntity.setRead(false);
								}
								list.add(infoEntity);
							}
							if(type==1){
								db.save(list); // 写入数据库各个栏目资讯列表

							}
						}

					}


				}


				Message message = new Message();
				message.what = MessageBlf.INFO_LIST;
				message.obj = list;
				handler.sendMessage(message);
			}


		} catch (Exception e) {
			// Any JSON or database error stops parsing; the items parsed so far are not posted,
			// and the user sees a server error toast.
			e.printStackTrace();
			MyToast.getInstance().showToast(context.getString(R.string.server_error), context);
			Message message = new Message();
			message.what = BaseConfig.REQUEST_FAIL;
			handler.sendMessage(message);

		}
	}
}
