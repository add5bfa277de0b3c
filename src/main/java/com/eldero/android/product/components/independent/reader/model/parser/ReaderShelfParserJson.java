/*
 * Syncs a channel and category's reader shelf from a server JSON response into the local database
 * and signals the outcome through a Handler. An error response, with modecode and message both
 * present, fails and shows the server message in a toast. Otherwise, when resource and flag are
 * present and ReaderFlagsData reports the flag as different for this channel and category, each
 * array element becomes a ReaderShelfEntity that is inserted or updated through ReaderShelfData,
 * and then RESOURCE_INFO is sent with no obj. A matching flag or any exception yields
 * REQUEST_FAIL.
 */
package com.eldero.android.product.components.independent.reader.model.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.independent.reader.dao.ReaderFlagsData;
import com.eldero.android.product.components.independent.reader.dao.ReaderShelfData;
import com.eldero.android.product.components.independent.reader.model.blf.ReaderService;
import com.eldero.android.product.components.independent.reader.model.entity.ReaderShelfEntity;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReaderShelfParserJson {
	private Context context;

	public ReaderShelfParserJson(Context contexts) {
		this.context = contexts;
	}

	public void parserResource(String str, Handler handler, String channelid,
			String classfyid) {
		ArrayList<ReaderShelfEntity> resourlist = new ArrayList<ReaderShelfEntity>();
		ReaderShelfData classfydao = new ReaderShelfData(context);			//将前一次更新时间查询到的数据放进去，
		ReaderFlagsData readerFlagsData = new ReaderFlagsData(context);
		try {
			JSONObject json = new JSONObject(str);
			if (!json.isNull("modecode") && !json.isNull("message")) {
				Message msg = new Message();
				msg.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(msg);
				MyToast.getInstance().showToast(json.getString("message"),
						context);
			} else {
				// If either resource or flag is missing or null, neither branch runs and the
				// handler receives no message at all.
				if (!json.isNull("resource") && !json.isNull("flag")) {

					String newflag = json.getString("flag");
					// A matching flag is treated as nothing to sync and reported as REQUEST_FAIL,
					// so a receiver cannot tell it apart from a parse failure by what alone.
					if (!readerFlagsData.isSame(channelid, classfyid, newflag)) {
						JSONArray array = json.getJSONArray("resource");
						for (int i = 0; i < array.length(); i++) {
							// Each element is re-parsed from its string form, so an element that
							// is not a JSON object throws and the loop stops; rows already written
							// for earlier elements remain.
							JSONObject jo = new JSONObject(array.get(i)
									.toString());
							ReaderShelfEntity scen = new ReaderShelfEntity();
							if (!jo.isNull("resourceid")) {
								String resourceid = jo.getString("resourceid");
								scen.setResourceid(resourceid);
								// Both time fields stay null when the element has no changetime,
								// and also when it has no resourceid.
								if (!jo.isNull("changetime")) {
									String changetime = jo
											.getString("changetime");
									String timeo = classfydao
											.queryTime(resourceid);	//去数据库查，如果没有，说明是第一次下载这篇文章，那么他的前一次更新时间就应该就是此时的changetime。
									String isload = classfydao.queryIsdownload(resourceid);
									// Only a stored download flag of "1" keeps the old time:
									// stored time "100", incoming "200" and TimeisSame false give
									// changetime "100" and newtime "200", leaving the two fields
									// unequal.
									if ("1".equals(isload)) {
										//这种时候就不更改changetime，但是要判断，跟原来的changetime是否相同，如果不同，说明更新了，更改newtime
										scen.setIsdownload("1");
										if (TextUtils.isEmpty(timeo)) {
											scen.setChangetime(changetime);
											scen.setNewtime(changetime);
										} else {
											boolean judge = classfydao
													.TimeisSame(resourceid,
															changetime);
											if (judge) {	//判断是否相同，相同就说明没更新
												scen.setChangetime(changetime);
												scen.setNewtime(changetime);
											} else {	//更新了，那么更改changetime，加上newtime变成红色
												scen.setChangetime(timeo);
												scen.setNewtime(changetime);
											}
										}
									} else {	
										//说明没有下载过
										scen.setChangetime(changetime);
										scen.setNewtime(changetime);
									}
								}
							}
							if (!jo.isNull("resourcename")) {
								scen.setResourcename(jo
										.getString("resourcename"));
							}
							if (!jo.isNull("type")) {
								scen.setType(jo.getString("type"));
							}
							if (!jo.isNull("parid")) {
								scen.setParid(jo.getString("parid"));
							}
							if (!jo.isNull("parname")) {
								scen.setParname(jo.getString("parname"));
							}
							// channelid comes from the caller, not the JSON, so every row in one
							// response is tagged with the requested channel.
							scen.setChannelid(channelid);
							if (!jo.isNull("cateimgurl")) {
								scen.setCateimgurl(jo.getString("cateimgurl"));
							}
							if (!jo.isNull("orderid")) {
								scen.setOrderid(jo.getString("orderid"));
							}
							resourlist.add(scen);
							// Existence is checked on resourceid, parid and classfyid together, so
							// the same resource under another parent or category gets its own row.
							if (!classfydao.isExist(scen.getResourceid(),
									scen.getParid(), classfyid)){
								classfydao.insertResource(scen);
							} else {
								classfydao.updateResource(scen);
							}
						}
						Message msg = new Message();
						msg.what = ReaderService.RESOURCE_INFO;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = BaseConfig.REQUEST_FAIL;
						handler.sendMessage(msg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = BaseConfig.REQUEST_FAIL;
			handler.sendMessage(msg);
		}
	}
}
