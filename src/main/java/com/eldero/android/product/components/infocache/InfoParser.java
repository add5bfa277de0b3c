/*
 * Turns JSON response strings into InfoItem objects, using the DbManager and Context that
 * InfoRequestCallback passes in from InfoRepository. parseInfoList builds a list from the
 * "infolist" array and marks each item as read by looking up ReadRecord. It then delivers either
 * the list or a retry message through the caller's Handler. parseDetail works synchronously and
 * returns a single item.
 */
package com.eldero.android.product.components.infocache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.FlagManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;

public class InfoParser {

    private DbManager db;
    private Context context;

    public InfoParser(Context context, DbManager db) {
        this.context = context;
        this.db = db;
    }

    /**
     * 解析资讯列表
     */
    public void parseInfoList(String result, Handler mHandler, int loadType, int nodeType) {
        // The list starts empty, so a missing or empty "infolist" still sends a normal message
        // whose obj is an empty list.
        ArrayList<InfoItem> infoitems = new ArrayList<InfoItem>();
        FlagManager flagManager = new FlagManager(context, db);
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.optJSONArray("infolist");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    InfoItem infoitem = new InfoItem();
                    // Each element is re-parsed from its string form. A non-object element throws,
                    // which sends the whole call into the catch branch and drops every item.
                    JSONObject obj = new JSONObject(array.get(i).toString());
                    infoitem.setInfoId(obj.optString("id", ""));
                    infoitem.setInfotitle(obj.optString("title", ""));
                    // Removes every space, so "a b c" becomes "abc".
                    infoitem.setTitleSubtext(obj.optString("subtext", "").replaceAll(" ", ""));
                    infoitem.setTime(obj.optString("time", ""));
                    // Swaps every "_source" for "_middle", so ".../p_source.jpg" becomes
                    // ".../p_middle.jpg". The imgarr value below gets the same rewrite.
                    infoitem.setImageurl(obj.optString("imgurl", "").replaceAll("_source", "_middle"));
                    infoitem.setInfoType(obj.optString("type", ""));
                    infoitem.setImageUrlAttr(obj.optString("imgarr", "").replaceAll("_source", "_middle"));
                    infoitem.setVideoUrl(obj.optString("video", ""));
                    // Looks up by info id; any row found counts as read. A DbException here ends
                    // up in the catch branch.
                    ReadRecord record = db.findById(ReadRecord.class, infoitem.getInfoId());
                    if (record != null) {
                        infoitem.setRead(true);
                    } else {
                        infoitem.setRead(false);
                    }
                    infoitems.add(infoitem);
                }
            }

            Message msg = new Message();
            // The caller chooses the what value; InfoRequestCallback passes
            // InfoRepository.TYPE_LIST.
            msg.what = nodeType;
            msg.obj = infoitems;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, whether invalid JSON or a database error, shows the server_error
            // toast. It then sends a message whose what is AppConfig.retryDelay and whose obj is
            // empty.
            ToastUtil.getInstance().show(context.getString(R.string.server_error), context);

            Message msg = new Message();
            msg.what = AppConfig.retryDelay;
            mHandler.sendMessage(msg);
        }
    }

    public InfoItem parseDetail(String result) {
        InfoItem infoitem = new InfoItem();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getJSONArray throws when "infolist" is absent, so the caller then gets an empty
            // InfoItem.
            JSONArray array = jsonObject.getJSONArray("infolist");
            if (array != null && array.length() > 0) {
                // Every element writes into the same item, so with several elements the last one's
                // values win. pics is replaced only by an element that carries "pics".
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // Uses "bigimg" unchanged, with no "_source" rewrite, unlike the list parser.
                    infoitem.setImageurl(obj.optString("bigimg", ""));
                    infoitem.setNumber(obj.optString("number", ""));
                    infoitem.setVideoUrl(obj.optString("video", ""));
                    infoitem.setTitleSubtext(obj.optString("subtext", "")
                            .replaceAll(" ", ""));
                    infoitem.setInfoType(obj.optString("type", ""));
                    infoitem.setTime(obj.optString("time", ""));
                    // isNull is true both for a missing key and for JSON null, and in either case
                    // pics keeps its previous value.
                    if (!obj.isNull("pics")) {
                        JSONArray tmp_array = obj.getJSONArray("pics");
                        ArrayList<String[]> pics = new ArrayList<>();
                        for (int j = 0; j < tmp_array.length(); j++) {
                            JSONObject pic_obj = tmp_array.getJSONObject(j);
                            String[] urls = new String[3];
                            urls[0] = pic_obj.optString("picUrl", "");
                            urls[1] = pic_obj.optString("titleText", "");
                            urls[2] = pic_obj.optString("titleSubtext", "");
                            pics.add(urls);
                        }
                        infoitem.setPics(pics);
                    }
                }
            }
        } catch (Exception e) {
            // On failure, the item is returned with whatever fields were set before the exception.
            e.printStackTrace();
        }
        return infoitem;
    }
}
