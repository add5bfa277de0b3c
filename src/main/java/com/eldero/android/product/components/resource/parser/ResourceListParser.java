/*
 * Syncs each item of a resource list response into the local reader database and tells the Handler
 * when that is done or when the data should be fetched again. An error body with both "modecode"
 * and "message" posts AppConfig.retryDelay and shows the message as a toast. A body with
 * "resource" and "flag" first records the flag for this category and mode. A changed flag posts
 * retryDelay and stops before any item is read; otherwise each item is inserted or updated and
 * listType is posted. Other bodies, and any exception, post nothing.
 */
package com.eldero.android.product.components.resource.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.module.reader.db.ReaderFlagDao;
import com.eldero.android.product.components.module.reader.db.ReaderResDao;
import com.eldero.android.product.components.resource.entity.ResourceItem;
import com.eldero.android.product.components.resource.request.ResourceRequester;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceListParser {
    private Context context;

    public ResourceListParser(Context context) {
        this.context = context;
    }

    /**
     * categoryId and mode key the stored flag. categoryId also becomes each item's cateId, and
     * mode is part of the check that decides insert or update.
     */
    public void parseList(String jsonStr, Handler handler, String categoryId, String mode) {
        ArrayList<ResourceItem> items = new ArrayList<ResourceItem>();
        ReaderResDao resourceDao = new ReaderResDao(context);
        ReaderFlagDao dao = new ReaderFlagDao(context);
        try {
            JSONObject json = new JSONObject(jsonStr);
            // Both keys must be present and non-null. A body with only one of them falls through
            // to the resource check.
            if (!json.isNull("modecode") && !json.isNull("message")) {
                Message message = new Message();
                message.what = AppConfig.retryDelay;
                handler.sendMessage(message);
                ToastUtil.getInstance().show(json.getString("message"), context);
                return;
            }
            if (!json.isNull("resource") && !json.isNull("flag")) {
                // When setFlagIfChanged returns true, retryDelay is posted and the loop never
                // runs, so no items are written in that round.
                boolean changed = dao.setFlagIfChanged(categoryId, mode, json.getString("flag"));
                if (changed) {
                    Message message = new Message();
                    message.what = AppConfig.retryDelay;
                    handler.sendMessage(message);
                    return;
                }
                JSONArray jsonItems = json.getJSONArray("resource");
                for (int i = 0; i < jsonItems.length(); i++) {
                    // Each array element is reparsed from its string form into a JSONObject of its
                    // own.
                    JSONObject jsonItem = new JSONObject(jsonItems.get(i).toString());
                    ResourceItem item = new ResourceItem();
                    // changeTime and sortTime are only set when resourceid is present. Without it,
                    // the item keeps a null id and null times.
                    if (!jsonItem.isNull("resourceid")) {
                        String resourceId = jsonItem.getString("resourceid");
                        item.setResourceId(resourceId);
                        if (!jsonItem.isNull("changetime")) {
                            String newChangeTime = jsonItem.getString("changetime");
                            String dbChangeTime = resourceDao.getChangeTime(resourceId);
                            String dlFlag = resourceDao.getDownloadFlag(resourceId);
                            // Only a stored download flag of "1" marks the item and can keep its
                            // old change time. For example, stored "A" and incoming "B" give
                            // changeTime "A" and sortTime "B", while a match or an empty stored
                            // value gives "B" for both.
                            if ("1".equals(dlFlag)){
                                item.setFlag("1");
                                if (TextUtils.isEmpty(dbChangeTime)) {
                                    item.setChangeTime(newChangeTime);
                                    item.setSortTime(newChangeTime);
                                } else {
                                    if (resourceDao.isChangeTimeEqual(resourceId, newChangeTime)) {
                                        item.setChangeTime(newChangeTime);
                                        item.setSortTime(newChangeTime);
                                    } else {
                                        item.setChangeTime(dbChangeTime);
                                        item.setSortTime(newChangeTime);
                                    }
                                }
                            } else {
                                // Items without the download flag take the incoming time for both
                                // fields.
                                item.setChangeTime(newChangeTime);
                                item.setSortTime(newChangeTime);
                            }
                        }
                    }
                    if (!jsonItem.isNull("resourcename")) {
                        item.setResourceName(jsonItem.getString("resourcename"));
                    }
                    if (!jsonItem.isNull("type")) {
                        item.setType(jsonItem.getString("type"));
                    }
                    if (!jsonItem.isNull("parid")) {
                        item.setParentId(jsonItem.getString("parid"));
                    }
                    if (!jsonItem.isNull("parname")) {
                        item.setParentName(jsonItem.getString("parname"));
                    }
                    // Set from the requested category for every item, whatever the JSON holds.
                    item.setCateId(categoryId);
                    if (!jsonItem.isNull("cateimgurl")) {
                        item.setCateImgUrl(jsonItem.getString("cateimgurl"));
                    }
                    if (!jsonItem.isNull("orderid")) {
                        item.setOrderId(jsonItem.getString("orderid"));
                    }

                    items.add(item);
                    // existsInParent, given resource id, parent id and mode, picks insert or
                    // update. Items are written one at a time inside the loop, so an exception
                    // partway has already passed earlier items to the DAO, and no listType message
                    // follows.
                    boolean inteExists = resourceDao.existsInParent(item.getResourceId(),
                            item.getParentId(), mode);
                    if (!inteExists) {
                        resourceDao.insertResource(item);

                    } else {
                        resourceDao.updateResource(item);

                    }
                }
                // The listType message carries no object; it only signals that the loop finished.
                Message message = new Message();
                message.what = ResourceRequester.listType;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
