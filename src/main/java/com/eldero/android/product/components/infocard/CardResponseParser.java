/*
 * Turns a card-list response into card rows, updates the resource's flag and new-item count, and
 * reports through a Handler. parseResponse first checks for an error code, then compares the
 * server flag and infonum with what FlagManager holds for type "10" and clears cached articles
 * when the flag changes. For type 1 it also replaces the cached tags and entities of the resource.
 * Each tag's entities are grouped by buildCardItems, and the rows are posted with the count
 * strings in a Bundle; any exception ends in a server-error toast and a retry message.
 */
package com.eldero.android.product.components.infocard;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.FileUtils;
import com.eldero.android.common.util.StringUtils;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.FlagEntity;
import com.eldero.android.product.components.FlagManager;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;

public class CardResponseParser {
    //解析接口请求数据并从缓存获取列表相关信息
    private DbManager db;

    private Context context;

    public CardResponseParser(Context context, DbManager db) {
        this.context = context;
        this.db = db;
    }

    public void parseResponse(String result, Handler handler, int type) {
        // Sent as the Bundle's new-item count: digits from 0 to 10, "10+", or empty when the
        // response has no infonum.
        String infonewnum = "0";
        // Becomes "1" only when no infonum was stored before this response.
        String infoisnull = "0";

        FlagManager flagmanager = new FlagManager(context, db);
        try {
            JSONObject json = new JSONObject(result);
            // A non-null modecode marks an error response; its message is toasted when non-empty
            // and only the retry message is sent, so nothing is stored.
            if (!json.isNull("modecode")) {
                String reason = json.optString("message", "");
                if (reason != null && !"".equals(reason)) {
                    ToastUtil.getInstance().show(reason, context);
                }
                Message message = new Message();
                message.what = AppConfig.retryDelay;
                handler.sendMessage(message);
                return;
            }
            String resourceId = json.optString("resourceid", "");
            String resname = json.optString("resname", "");
            // Read before anything is written, so it still holds the flag stored from the previous
            // response.
            String localFlag = flagmanager.getFlag(resourceId, "10");
            // Compared before the flag row is replaced below.
            boolean sameFlag = json.isNull("flag") || json.optString("flag", "").equals(localFlag);
            // 更新信息总数
            String localinfonum = flagmanager.getInfonum(resourceId, "10");
            if (!json.isNull("infonum")) {
                String currentinfonum = json.optString("infonum", "");
                // Example: stored 40 and received 47 gives "7"; received 60 or 35 gives "10+",
                // because the difference must fall within 0 to 10. A non-numeric infonum throws
                // and ends in the catch branch.
                if (!StringUtils.isEmpty(localinfonum)) {
                    int difnum = Integer.parseInt(currentinfonum) - Integer.parseInt(localinfonum);
                    if (difnum >= 0 && difnum <= 10) {
                        infonewnum = difnum + "";
                    } else {
                        infonewnum = "10+";
                    }
                } else {
                    // With nothing stored, the received total itself is the count, e.g. "6" for 6
                    // and "10+" for 25.
                    int difnum = Integer.parseInt(currentinfonum);
                    if (difnum >= 0 && difnum <= 10) {
                        infonewnum = currentinfonum + "";
                    } else {
                        infonewnum = "10+";
                    }
                    infoisnull = "1";
                }
                FlagEntity flagBean = new FlagEntity();
                flagBean.setInfonum(json.optString("infonum", ""));
                flagBean.setType("10");
                flagBean.setId(resourceId);
                // An absent flag is stored as empty.
                flagBean.setFlag(json.optString("flag", ""));
                // The choice between update and save follows the stored flag, not the stored
                // infonum.
                if (!StringUtils.isEmpty(localFlag)) {
                    db.update(flagBean, WhereBuilder.b("id", "=", resourceId).and("type", "=", "10"));
                } else {
                    db.save(flagBean);
                }
            } else {
                infonewnum = "";
            }
            // 保存flag，返回false时清空该栏目的缓存文章
            if (!json.isNull("flag")) {
                boolean update = flagmanager.saveFlag(resourceId, "10", json.optString("flag", ""));
                // When saveFlag returns false or the flag changed, the cached article files for
                // this resource are deleted.
                if (!update || !sameFlag) {
                    FileUtils.deleteFile(StorageConfig.articleDir + resourceId);
                }
            }
            // Type 1 clears the resource's cached tags and mack "t" entities before the new ones
            // are saved further down, so the cache ends up holding only this response; other types
            // leave the cache untouched.
            if (type == 1) {
                db.delete(CardTag.class, WhereBuilder.b("resourceid", "=", resourceId));
                db.delete(InfoListEntity.class, WhereBuilder.b("resourceid", "=", resourceId).and("mack", "=", "t"));
            }

            // Without a tag array no message is sent, even though the flag and count were already
            // stored.
            if (!json.isNull("tag")) {

                ArrayList<CardItem> infolist = new ArrayList<>();
                JSONArray tagArray = json.getJSONArray("tag");
                for (int i = 0; i < tagArray.length(); i++) {
                    JSONObject tagObject = tagArray.getJSONObject(i);
                    CardTag tagItem = new CardTag();
                    tagItem.setResourceId(resourceId);
                    tagItem.setResName(resname);
                    tagItem.setTagid(tagObject.optString("tagid", ""));
                    tagItem.setTagname(tagObject.optString("tagname", ""));
                    tagItem.setTime(tagObject.optString("time", ""));
                    // orderid is stored so CardLoadThread can rebuild the groups in the same
                    // order.
                    tagItem.setOrderId(tagObject.optInt("orderid"));
                    tagItem.setShowType(tagObject.optInt("showtype"));
                    // resourcetitle is read as a string and parsed again; when the key is missing,
                    // optString gives an empty string, which JSONArray rejects, sending the whole
                    // response to the catch branch.
                    JSONArray infoarr = new JSONArray(tagObject.optString("resourcetitle"));
                    // A tag whose array is empty is neither shown nor saved.
                    if (infoarr.length() > 0) {
                        ArrayList<InfoListEntity> entities = new ArrayList<>();
                        for (int j = 0; j < infoarr.length(); j++) {
                            JSONObject jsonObject = new JSONObject(infoarr.get(j).toString());
                            InfoListEntity infoListEntity = new InfoListEntity();
                            // mack "t" is the marker that CardLoadThread and the type 1 delete
                            // select on.
                            infoListEntity.setMack("t");
                            infoListEntity.setResourceId(resourceId);
                            infoListEntity.setResName(resname);
                            infoListEntity.setTagid(tagItem.getTagid());
                            infoListEntity.setInfoId(jsonObject.optString("titleid"));
                            infoListEntity.setInfotitle(jsonObject.optString("titletext"));
                            // Every space is removed, not just leading and trailing ones.
                            infoListEntity.setTitleSubtext(jsonObject.optString("titlesubtext").replaceAll(" ",
                                    ""));
                            infoListEntity.setTime(jsonObject.optString("time"));
                            infoListEntity.setSource(jsonObject.optString("source"));
                            infoListEntity.setOrderId(jsonObject.optInt("orderid", 0));
                            // Every "_source" in the image URL becomes "_middle", so the stored
                            // and shown URL differs from the one received.
                            infoListEntity.setImageurl(jsonObject.optString("imageurl").replaceAll("_source",
                                    "_middle"));
                            infoListEntity.setUrl(jsonObject.optString("url"));
                            infoListEntity.setTopId(jsonObject.optInt("topid", 0));
                            infoListEntity.setPoiLocation(jsonObject.optString("poilocation"));
                            infoListEntity.setPoitype(jsonObject.optString("poitype"));
                            infoListEntity.setAddress(jsonObject.optString("address"));
                            infoListEntity.setInfoType(jsonObject.optString("infotype"));
                            infoListEntity.setListType(jsonObject.optString("listtype"));
                            infoListEntity.setZtid(jsonObject.optString("ztid"));
                            infoListEntity.setZname(jsonObject.optString("zname"));
                            // Comment count and flag are read from the item itself.
                            infoListEntity.setCommentcount(jsonObject.optInt("commentcount", 0));
                            infoListEntity.setIscomment(jsonObject.optInt("iscomment", 1));
                            entities.add(infoListEntity);
                        }
                        // Rows are built whatever the type, so a type other than 1 still shows the
                        // data without saving it.
                        infolist.addAll(buildCardItems(tagItem, entities));

                        if (type == 1) {
                            db.save(tagItem);
                            db.save(entities);
                        }
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("infonewnum", infonewnum);
                bundle.putString("infoisnull", infoisnull);
                // infolist is an ArrayList of Serializable CardItem rows, which is what
                // putSerializable needs.
                bundle.putSerializable("infolist", infolist);
                Message message = new Message();
                // Success uses CardManager.cardRequestCode as what, while every failure path uses
                // AppConfig.retryDelay.
                message.what = CardManager.cardRequestCode;
                message.setData(bundle);
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            // JSON, number-format and database errors all land here and end with the same toast
            // and retry message.
            e.printStackTrace();

            ToastUtil.getInstance().show(context.getString(R.string.server_error), context);
            Message message = new Message();
            message.what = AppConfig.retryDelay;
            handler.sendMessage(message);
        }

    }

    /**
     * Same grouping rule as CardManager.buildCardItems: one entity becomes a type 3 row. With 6
     * entities, entities 0 to 2 go into the type 1 cover placed first, 3 and 4 become type 2 rows,
     * and 5 becomes the closing type 4 row.
     */
    public ArrayList<CardItem> buildCardItems(CardTag tag, ArrayList<InfoListEntity> infoarr) {
        ArrayList<CardItem> infolist = new ArrayList<>();

        ArrayList<InfoListEntity> topList = new ArrayList<>();
        if (infoarr.size() == 1) {
            CardItem item = new CardItem();
            item.setTag(tag);
            item.setEntity(infoarr.get(0));
            item.setType(3);
            infolist.add(item);
        } else {
            if (infoarr.size() > 1 && infoarr.size() <= 4) {
                for (int j = 0; j < infoarr.size(); j++) {
                    if (j == 0) {
                        topList.add(infoarr.get(0));
                    } else {
                        CardItem item = new CardItem();
                        item.setTag(tag);
                        item.setEntity(infoarr.get(j));
                        if (j == infoarr.size() - 1) {
                            item.setType(4);
                        } else {
                            item.setType(2);
                        }
                        infolist.add(item);
                    }
                }
            } else if (infoarr.size() == 5) {
                for (int j = 0; j < infoarr.size(); j++) {
                    if (j <= 1) {
                        topList.add(infoarr.get(j));
                    } else {
                        CardItem item = new CardItem();
                        item.setTag(tag);
                        item.setEntity(infoarr.get(j));
                        if (j == infoarr.size() - 1) {
                            item.setType(4);
                        } else {
                            item.setType(2);
                        }
                        infolist.add(item);
                    }
                }
            } else if (infoarr.size() >= 6) {
                for (int j = 0; j < infoarr.size(); j++) {
                    if (j <= 2) {
                        topList.add(infoarr.get(j));
                    } else {
                        CardItem item = new CardItem();
                        item.setTag(tag);
                        item.setEntity(infoarr.get(j));
                        if (j == infoarr.size() - 1) {
                            item.setType(4);
                        } else {
                            item.setType(2);
                        }
                        infolist.add(item);
                    }
                }
            }
            // The cover is inserted at index 0 after the loop, so it precedes the rows of its
            // group.
            CardItem item = new CardItem();
            item.setTag(tag);
            item.setType(1);
            item.setEntities(topList);
            infolist.add(0, item);
        }

        return infolist;

    }
}
