/*
 * Parses one page of offline-resource JSON on its own thread and writes each title entry to the
 * offline info table through OffInfoDao, inserting new rows and updating existing ones. It also
 * sets the owning loader's hasNext flag from the response. Each thread carries an index out of
 * total, and only the thread whose index equals total - 1 posts message 999 to the shared handler,
 * whether parsing succeeds or throws a JSONException.
 */
package com.eldero.android.product.components.offlinecache.loader;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.eldero.android.product.components.offline.db.OffInfoDao;
import com.eldero.android.product.components.offline.db.OfflineResourceDao;
import com.eldero.android.product.components.shelf.entity.BookRecord;

class ResourceParseThread extends Thread {

    /** 离线下载文章数据加载器 外部类引用 */
    private final ResourcePageLoader owner;
    /**
     * Raw response body for one page; the literal "outime" makes run exit at once.
     */
    private final String json;
    /**
     * Position of this page among total pages; compared with total - 1 to decide which thread
     * signals completion.
     */
    private final int index;
    private final int total;
    /**
     * Receives message 999 from the thread with the last index.
     */
    private final Handler handler;

    ResourceParseThread(ResourcePageLoader owner, String json, int index, int total, Handler handler) {
        this.owner = owner;
        this.json = json;
        this.index = index;
        this.total = total;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Returns before parsing and without posting 999, so if the last-indexed thread gets this
        // value the handler is not signalled.
        if ("outime".equals(json)) {
            return;
        }
        try {
            JSONObject element = new JSONObject(json);
            JSONObject obj2 = null;
            // A missing or null "resource" key falls to the else branch below, which sets hasNext
            // to false.
            if (!element.isNull("resource")) {
                JSONArray jsonArray = element.getJSONArray("resource");
                // A value of "1" gives true and any other string gives false; an absent key leaves
                // hasNext as it was.
                if (!element.isNull("isnext")) {
                    if ("1".equals(element.getString("isnext"))) {
                        owner.hasNext = true;
                    } else {
                        owner.hasNext = false;
                    }

                }

                if (jsonArray != null && jsonArray.length() > 0) {
                    OfflineResourceDao resourcesDao = new OfflineResourceDao(owner.activity);
                    OffInfoDao dao = new OffInfoDao(owner.activity);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Skips empty entries; the others are re-parsed from their string form, so
                        // an entry may be a JSON object or a string containing one.
                        if (jsonArray.get(i) == null || jsonArray.get(i).toString().length() == 0) {
                            continue;
                        } else {
                            JSONObject obj1 = new JSONObject(jsonArray.get(i).toString());
                            BookRecord book = new BookRecord();
                            if (!obj1.isNull("resourceid")) {
                                book.setPosition(obj1.getInt("resourceid"));
                            }
                            if (!obj1.isNull("resname")) {
                                book.setAuthor(obj1.getString("resname"));
                            }
                            if (!obj1.isNull("flag")) {
                                book.setFlag(obj1.getString("flag"));
                            }
                            // resourcetitle is read as a string and parsed as a JSON array of
                            // title objects; each title produces one insert or update.
                            if (!obj1.isNull("resourcetitle")) {
                                // 标题
                                JSONArray json2 = new JSONArray(obj1.getString("resourcetitle"));
                                if (json2.length() > 0) {
                                    for (int j = 0; j < json2.length(); j++) {
                                        // The same BookRecord is reused for every title of this
                                        // resource, so a key absent from a later title keeps the
                                        // value set by an earlier one.
                                        obj2 = new JSONObject(json2.get(j).toString());
                                        if (!obj2.isNull("titleid")) {
                                            book.setCover(obj2.getString("titleid"));
                                        }
                                        if (!obj2.isNull("titletext")) {
                                            book.setTitle(obj2.getString("titletext"));
                                        }
                                        if (!obj2.isNull("titlesubtext")) {
                                            // Spaces are stripped here but kept in sourceId below,
                                            // e.g. "a b" gives pdfPath "ab" and sourceId "a b".
                                            book.setPdfPath(obj2.getString("titlesubtext").replaceAll(" ", ""));
                                        }
                                        if (!obj2.isNull("time")) {
                                            book.setDate(obj2.getString("time"));
                                        }
                                        // orderId
                                        if (!obj2.isNull("orderid")) {
                                            book.setExtension(obj2.getString("orderid"));
                                        }
                                        if (!obj2.isNull("imageurl")) {
                                            book.setPublisher(obj2.getString("imageurl"));
                                        }
                                        if (!obj2.isNull("url")) {
                                            book.setType(obj2.getString("url"));
                                        }
                                        if (!obj2.isNull("topid")) {
                                            book.setUrl(obj2.getString("topid"));
                                        }
                                        if (!obj2.isNull("poilocation")) {
                                            book.setTag(obj2.getString("poilocation"));
                                        }
                                        // type
                                        if (!obj2.isNull("poitype")) {
                                            book.setMode(obj2.getInt("poitype"));
                                        }
                                        if (!obj2.isNull("titlesubtext")) {
                                            book.setSourceId(obj2.getString("titlesubtext"));
                                        }
                                        if (!obj2.isNull("address")) {
                                            book.setId(obj2.getString("address"));
                                        }
                                        if (!obj2.isNull("listtype")) {
                                            book.setNote(obj2.getString("listtype"));
                                        }
                                        // Existence is keyed on the cover field, which is filled
                                        // from titleid, so titleid decides whether the row is
                                        // inserted or updated.
                                        boolean isExist = dao.exists(String.valueOf(book.getCover()));
                                        if (!isExist) {
                                            dao.insert(book);
                                        } else {
                                            // 如果数据库中已经存在了，就修改该数据
                                            dao.update(book);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
            } else {
                owner.hasNext = false;
            }
            // With total 3, only the thread with index 2 posts; with total 0 no thread posts.
            if (index == total - 1) {
                Message message = new Message();
                message.what = 999;
                handler.sendMessage(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (index == total - 1) {
                Message message = new Message();
                message.what = 999;
                handler.sendMessage(message);
            }
        }
    }

}
