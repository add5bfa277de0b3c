/*
 * Turns the server's column-list JSON into ColumnEntity rows and reports the outcome to a Handler
 * as one message. A present "modecode" marks a server error; otherwise the returned flag is
 * compared with the stored one through FlagBlf, and only a changed flag replaces the channel's
 * stored rows. Success posts ColumnBlf.RESOURCE_INFO, while an error, an unchanged flag or any
 * exception posts BaseConfig.REQUEST_FAIL.
 */
package com.eldero.android.product.components.base.column.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.FlagBlf;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

/**
 * Json数据解析
 */
public class ColumnParserJson {
    private Context context;
    private DbManager db;

    /**
     * Leaves db null; parserResource hands db to FlagBlf and uses it to delete and save, so that
     * method needs the two-argument constructor.
     */
    public ColumnParserJson(Context context) {
        this.context = context;
    }

    public ColumnParserJson(Context context, DbManager db) {
        this.context = context;
        this.db = db;
    }

    /*
     *解析栏目列表的Json数据
     */
    public void parserResource(String json, Handler handler, String id, String type) {
        List<ColumnEntity> list = new ArrayList<ColumnEntity>();
        FlagBlf flagsData = new FlagBlf(context, db);
        Message msg = new Message();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // isNull is also true when the key is absent, so only a non-null modecode counts as an
            // error; its message, when non-empty, is shown as a toast.
            if (!jsonObject.isNull("modecode")) {
                String message = jsonObject.optString("message", "");
                if (message != null && !"".equals(message)) {
                    MyToast.getInstance().showToast(message, context);
                }
                msg.what = BaseConfig.REQUEST_FAIL;
                handler.sendMessage(msg);
            } else {
                String newflag = jsonObject.optString("flag", "");// 请求网络后获取的当前频道内容的新flag
                Boolean result = flagsData.isSame1(id, type, newflag);
                // When isSame1 reports a match, nothing is deleted or saved and REQUEST_FAIL is
                // sent, the same code used for failures.
                if (result != true) {// 如果请求网络后获取到的flag跟数据库中的不一致
                    // Rows are deleted before the array is read. If "resource" is missing,
                    // getJSONArray throws, the catch sends REQUEST_FAIL, and the channel is left
                    // with no rows. An empty array likewise leaves none but still reports
                    // RESOURCE_INFO.
                    db.delete(ColumnEntity.class, WhereBuilder.b("channelid", "=", id));//根据频道Id删除栏目列表
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject scencelJson = jsonArray
                                    .getJSONObject(i);
                            ColumnEntity classifyEntity = new ColumnEntity();
                            classifyEntity.setResourceId(scencelJson.optString("resourceid", ""));
                            classifyEntity.setResourceName(scencelJson.optString("resourcename", ""));
                            classifyEntity.setCommonType(scencelJson.optString("commontype", ""));
                            classifyEntity.setHudongType(scencelJson.optString("hudongtype", ""));
                            classifyEntity.setParid(scencelJson.optString("parid", ""));
                            // channelid comes from the request id rather than the item, so the
                            // delete above and ColumnBlf's queries match these rows.
                            classifyEntity.setChannelid(id);
                            classifyEntity.setHudongUrl(scencelJson.optString("hudongurl", ""));
                            classifyEntity.setResourceType(scencelJson.optString("resourcetype", ""));
                            classifyEntity.setCateimgUrl(scencelJson.optString("cateimgurl", ""));
                            classifyEntity.setIslogin(scencelJson.optString("islogin", ""));
                            classifyEntity.setBannerid(scencelJson.optString("bannerid", ""));
                            // optInt also converts numeric strings, e.g. "3" gives 3; a value that
                            // cannot be converted falls back to the given default.
                            classifyEntity.setOrderid(scencelJson.optInt("orderid", 0));
                            classifyEntity.setOrdertype(scencelJson.optInt("ordertype", 1));
                            classifyEntity.setWeibotype(scencelJson.optString("weibotype", ""));
                            classifyEntity.setIscomment(scencelJson.optInt("iscomment", 1));
                            classifyEntity.setIssearch(scencelJson.optInt("issearch", 0));// 是否显示搜索
                            classifyEntity.setSpec(scencelJson.optString("spec", ""));// 规格类型
                            list.add(classifyEntity);
                        }
                        // The whole batch is saved in one call after parsing, so an exception in
                        // any item stops before this and nothing from that response is saved.
                        db.save(list);
                    }
                    msg.what = ColumnBlf.RESOURCE_INFO;
                    handler.sendMessage(msg);
                } else {
                    msg.what = BaseConfig.REQUEST_FAIL;
                    handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = BaseConfig.REQUEST_FAIL;
            handler.sendMessage(msg);
        }
    }
}
