/*
 * Turns server JSON into local table contents and tells the screen through the handler what
 * happened. saveClassList and saveResourceList follow one pattern. A reply carrying modecode shows
 * its message and posts retryDelay. Otherwise, a non-empty flag for which FlagManager.saveFlag
 * returns false empties the table, rebuilds it from the array and posts the matching success code.
 * syncMyList merges subscriptions into the local list without deleting anything, and parseResult
 * pulls out the result and message strings for the subscribe callback. Any exception posts
 * retryDelay.
 */
package com.eldero.android.product.components.subscribe.data;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.FlagManager;

public class SubscribeResponseParser {

    private Context context;
    private DbManager db;

    public SubscribeResponseParser(Context context, DbManager db) {
        this.context = context;
        this.db = db;
    }

    public void saveClassList(String result, Handler handler) {
        FlagManager flagsDef = new FlagManager(context, db);
        try {
            JSONObject o = new JSONObject(result);
            // Any non-null modecode means the server sent an error instead of data; the method
            // stops here after one retryDelay message.
            if (!o.isNull("modecode")) {
                String msg = o.optString("message", "");
                if (msg != null && !"".equals(msg)) {
                    ToastUtil.getInstance().show(msg, context);
                }
                Message msgerr = new Message();
                msgerr.what = AppConfig.retryDelay;
                handler.sendMessage(msgerr);
                return;
            }
            String flag = o.optString("flag", "");
            // Both checks must pass to rebuild. An empty flag, or saveFlag returning true for keys
            // "1","8", posts retryDelay and leaves the stored categories as they are.
            // fetchClassList reads the same keys.
            if (!"".equals(flag) && !flagsDef.saveFlag("1","8",flag)) {
                // The old categories are removed before parsing starts; the new ones are saved in
                // one batch at the end.
                db.delete(SubscribeClassify.class);
                ArrayList<SubscribeClassify> list = new ArrayList<SubscribeClassify>();
                // If the classes array is missing this is null, and calling length on it throws
                // into the catch below, which posts retryDelay.
                JSONArray classesarr = o.optJSONArray("classes");
                for (int i = 0; i < classesarr.length(); i++) {
                    // Each element is re-parsed from its string form; missing fields fall back to
                    // empty strings and an orderid of 0.
                    JSONObject binfo = new JSONObject(classesarr.get(i)
                            .toString());
                    SubscribeClassify mybean = new SubscribeClassify();
                    mybean.setClassId(binfo.optString("classid", ""));
                    mybean.setClassName(binfo.optString("classname", ""));
                    mybean.setOrderId(binfo.optInt("orderid", 0));
                    mybean.setBgColor(binfo.optString("classbgcolor", ""));
                    list.add(mybean);
                }
                db.save(list);
                Message msg = new Message();
                msg.what = SubscribeRepository.classesWhat;
                handler.sendMessage(msg);
            } else {
                Message msgerr = new Message();
                msgerr.what = AppConfig.retryDelay;
                handler.sendMessage(msgerr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = AppConfig.retryDelay;
            handler.sendMessage(msg);
        }
    }

    public void saveResourceList(String result, Handler handler) {
        FlagManager flagsDef = new FlagManager(context, db);
        try {
            JSONObject o = new JSONObject(result);
            if (!o.isNull("modecode")) {
                String msg = o.optString("message", "");
                if (msg != null && !"".equals(msg)) {
                    ToastUtil.getInstance().show(msg, context);
                }
                Message msgerr = new Message();
                msgerr.what = AppConfig.retryDelay;
                handler.sendMessage(msgerr);
                return;
            }
            String flag = o.optString("flag", "");
            // Same gate as the class list but under keys "1","9", matching fetchResourceList; when
            // it passes, every stored resource row is deleted and replaced.
            if (!"".equals(flag) && !flagsDef.saveFlag("1","9",flag)) {
                db.delete(SubscribeInfo.class);
                ArrayList<SubscribeInfo> list = new ArrayList<SubscribeInfo>();
                // Read from the "resource" array; if it is absent the loop throws and the catch
                // posts retryDelay.
                JSONArray resourcearr = o.optJSONArray("resource");
                for (int i = 0; i < resourcearr.length(); i++) {
                    JSONObject binfo = new JSONObject(resourcearr.get(i)
                            .toString());
                    SubscribeInfo mybean = new SubscribeInfo();
                    mybean.setResourceId(binfo.optString("resourceid", ""));
                    mybean.setResourceName(binfo.optString("resourcename", ""));
                    mybean.setCommonType(binfo.optString("commontype", ""));
                    mybean.setInteractType(binfo.optString("hudongtype", ""));
                    mybean.setInteractUrl(binfo.optString("hudongurl", ""));
                    mybean.setResourceType(binfo.optString("resourcetype", ""));
                    mybean.setCateImgUrl(binfo.optString("cateimgurl", ""));
                    mybean.setIsLogin(binfo.optString("islogin", ""));
                    mybean.setOrderId(binfo.optInt("orderid", 0));
                    mybean.setWeiboType(binfo.optString("weibotype", ""));
                    mybean.setParId(binfo.optString("parid", ""));
                    mybean.setClassId(binfo.optString("classid", ""));
                    mybean.setBannerId(binfo.optString("bannerid", ""));
                    // issearch is parsed as an int defaulting to 0; every other text field
                    // defaults to "".
                    mybean.setIsSearch(binfo.optInt("issearch", 0));
                    list.add(mybean);
                }
                db.save(list);
                Message msg = new Message();
                msg.what = SubscribeRepository.resourcesWhat;
                handler.sendMessage(msg);
            } else {
                Message msgerr = new Message();
                msgerr.what = AppConfig.retryDelay;
                handler.sendMessage(msgerr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = AppConfig.retryDelay;
            handler.sendMessage(msg);
        }
    }

    public void syncMyList(String result, String classId, Handler handler) {
        try {
            JSONObject ob = new JSONObject(result);
            String resultstr = ob.optString("result", "");
            // Only a result of exactly "success" counts. Any other value, including a missing one,
            // shows the message if present and posts retryDelay.
            if ("success".equals(resultstr)) {
                JSONArray resourceArr = ob.optJSONArray("resource");
                // A missing or empty array still counts as success and posts myListWhat without
                // changing the table.
                if (resourceArr != null && resourceArr.length() > 0) {
                    for (int i = 0; i < resourceArr.length(); i++) {
                        // getJSONObject throws if an element is not an object, which ends the loop
                        // after earlier entries were already written and posts retryDelay.
                        JSONObject oo = resourceArr.getJSONObject(i);
                        MySubscribeList mybean = new MySubscribeList();
                        String resourceid = oo.optString("resourceid", "");
                        String oprtime = oo.optString("oprtime", "");
                        // Existing entries keep their topId and only get oprtime rewritten, while
                        // new ones are inserted with topId 0. Local entries absent from the reply
                        // stay in place.
                        MySubscribeList exmybean = db.findById(MySubscribeList.class, resourceid);
                        if (exmybean != null) {
                            exmybean.setOpTime(oprtime);
                            db.update(exmybean, "oprtime");
                        } else {
                            mybean.setResourceId(resourceid);
                            mybean.setOpTime(oprtime);
                            db.save(mybean);
                        }
                    }
                }
                Message msg = new Message();
                msg.what = SubscribeRepository.myListWhat;
                handler.sendMessage(msg);
            } else {
                String msgstr = ob.optString("message", "");
                if (msgstr != null && !"".equals(msgstr)) {
                    ToastUtil.getInstance().show(msgstr, context);
                }
                Message msgerr = new Message();
                msgerr.what = AppConfig.retryDelay;
                handler.sendMessage(msgerr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = AppConfig.retryDelay;
            handler.sendMessage(msg);
        }
    }

    /**
     * Never returns null: for invalid JSON the Bundle is empty; otherwise both keys hold strings,
     * "" when a field is missing.
     */
    public Bundle parseResult(String str) {
        Bundle bundle = new Bundle();
        try {
            JSONObject ob = new JSONObject(str);
            bundle.putString("result", ob.optString("result", ""));
            bundle.putString("message", ob.optString("message", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }
}
