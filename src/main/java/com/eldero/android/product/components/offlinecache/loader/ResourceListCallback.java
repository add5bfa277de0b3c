/*
 * Handles the catalogue reply for ResourceFetcher. For request code 123 it maps each entry of the
 * resource array to a BookExtra and replaces the whole stored list in one call. An empty body, a
 * JSON error or a request error posts message 0 to the fetcher's handler instead. A successful
 * save sends no message at all.
 */
package com.eldero.android.product.components.offlinecache.loader;

import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import com.eldero.android.product.components.shelf.entity.BookExtra;

/**
 * 离线缓存资源 数据获取回调容器
 */
class ResourceListCallback implements Callback.CommonCallback<String> {

    /** 离线缓存资源 加载器 外部类引用 */
    private final ResourceFetcher owner;
    private final int requestCode;

    ResourceListCallback(ResourceFetcher owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(String str) {
        if (requestCode == 123) {
            // "".equals(null) is false, so a null body still fails the null check and takes the
            // else branch.
            if (!"".equals(str) && str != null) {
                try {
                    ArrayList<BookExtra> resourcesDataList = new ArrayList<BookExtra>();
                    BookExtra resourcesData;
                    JSONObject jsonObject = new JSONObject(str);
                    // getJSONArray throws when resource is missing, which is reported as message
                    // 0, the same as malformed JSON.
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Fields are reused: title holds resourceid, author holds cateimgurl,
                        // publisher holds resourcename, localPath holds resourcetype and remark
                        // holds ziptime. Absent or null keys stay unset.
                        JSONObject object = new JSONObject(jsonArray.get(i).toString());
                        resourcesData = new BookExtra();
                        if (!object.isNull("resourceid")) {
                            resourcesData.setTitle(object.getString("resourceid"));
                        }
                        if (!object.isNull("cateimgurl")) {
                            resourcesData.setAuthor(object.getString("cateimgurl"));
                        }
                        if (!object.isNull("resourcename")) {
                            resourcesData.setPublisher(object.getString("resourcename"));
                        }
                        if (!object.isNull("resourcetype")) {
                            resourcesData.setLocalPath(object.getString("resourcetype"));
                        }
                        if (!object.isNull("ziptime")) {
                            resourcesData.setRemark(object.getString("ziptime"));
                        }
                        resourcesDataList.add(resourcesData);
                    }
                    // 插入数据库
                    owner.database.replaceAllList(resourcesDataList);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = 0;
                    owner.handler.sendMessage(msg);
                }
            } else {
                Message msg = new Message();
                msg.what = 0;
                owner.handler.sendMessage(msg);
            }
        }
    }
    @Override
    public void onError(Throwable e, boolean isOnCallback) {
        // Network failures post the same code 0 as parse failures, so the handler cannot tell them
        // apart.
        Message msg = new Message();
        msg.what = 0;
        owner.handler.sendMessage(msg);
    }
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }
    @Override
    public void onFinished() {

    }

}
