/*
 * Turns the JSON bodies returned by the contact-book requests into model objects and delivers them
 * to a Handler as a Message. Three methods expect a top-level array and build one entity per
 * element. They send what = 888 with the list as obj, or what = 0 with no obj when the array is
 * empty. The detail method expects one object and sends 888 whether or not an entry was found. In
 * that case obj is null when the result field reads "false". Missing keys become empty strings
 * through the optString defaults. A JSONException is only printed, and then no message is sent at
 * all.
 */
package com.eldero.android.product.components.independent.numList.blf;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.independent.numList.model.ContactsGridEntity;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

public class ContactsParserJson {
    private DbManager db;
    private Context context;

    public ContactsParserJson(Context context) {
        this.context = context;
    }

    public ContactsParserJson(Context context, DbManager db) {
        this.context = context;
        this.db = db;
    }

    /**
     * 解析号码薄栏目数据
     *
     * @param json
     * @param handler
     */
    public void parserContactsClassifyInfo(String json, Handler handler) {
        List<ContactsGridEntity> list = new ArrayList<>();
        // A new Message is built on each call; sendMessage sets its target to the given handler.
        Message msg = new Message();
        try {
            // If the body is not an array, for example an object, this constructor throws, and the
            // catch sends nothing.
            JSONArray jsonArray = new JSONArray(json);
            // An empty array [] takes the else branch and sends what = 0, which the grid screen
            // treats as no data.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ContactsGridEntity contactsGridEntity = new ContactsGridEntity();
                    contactsGridEntity.setClassid(jsonObject.optString("classid", ""));
                    contactsGridEntity.setClassname(jsonObject.optString("classname", ""));
                    contactsGridEntity.setClasspic(jsonObject.optString("classpic", ""));
                    // haschild is kept as a string; the grid screen opens the child list only when
                    // it equals "1".
                    contactsGridEntity.setHasChild(jsonObject.optString("haschild", ""));
                    list.add(contactsGridEntity);
                }
                msg.what = 888;
                // obj carries a List<ContactsGridEntity>, and the receiver casts it back
                // unchecked, so the element type must match what that handler expects.
                msg.obj = list;
                handler.sendMessage(msg);
            } else {
                msg.what = 0;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析号码薄列表数据
     *
     * @param json
     * @param handler
     */
    public void parserContactsList(String json, Handler handler) {
        List<ContactsSingleEntity> listdata = new ArrayList<>();
        Message msg = new Message();
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ContactsSingleEntity cs = new ContactsSingleEntity();
                    // The entity id is read from the classid key; the starred-list screen later
                    // passes this id as cateid to open details and uses it to delete starred rows.
                    cs.setId(jsonObject.optString("classid", ""));
                    cs.setFixedphone(jsonObject.optString("fixedphone", ""));
                    cs.setClassname(jsonObject.optString("classname", ""));
                    cs.setLocation(jsonObject.optString("location", ""));
                    cs.setClasspic(jsonObject.optString("classpic", ""));
                    cs.setMobilephone(jsonObject.optString("mobilephone", ""));
                    listdata.add(cs);
                }
                msg.what = 888;
                msg.obj = listdata;
                handler.sendMessage(msg);
            } else {
                msg.what = 0;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析号码薄详情数据
     *
     * @param json
     * @param handler
     */
    public void parserContactsDetail(String json, Handler handler) {
        ContactsSingleEntity cs = new ContactsSingleEntity();
        Message msg = new Message();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Only the exact string "false" marks a missing entry. An absent result key yields "",
            // and the fields are then parsed normally.
            if ("false".equals(jsonObject.optString("result", ""))) {
                cs = null;
            } else {
                cs.setId(jsonObject.optString("classid", ""));
                cs.setUrl(jsonObject.optString("url", ""));
                cs.setFixedphone(jsonObject.optString("fixedphone", ""));
                cs.setClassname(jsonObject.optString("classname", ""));
                cs.setEmail(jsonObject.optString("email", ""));
                cs.setLocation(jsonObject.optString("location", ""));
                cs.setClasspic(jsonObject.optString("classpic", ""));
                cs.setDetail(jsonObject.optString("detail", ""));
                cs.setMobilephone(jsonObject.optString("mobilephone", ""));
            }
            // 888 is sent in both branches, so a receiver must test obj for null instead of
            // relying on what.
            msg.what = 888;
            msg.obj = cs;
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析号码薄搜索列表数据
     *
     * @param json
     * @param handler
     */
    public void parserContactsSearch(String json, Handler handler) {
        List<ContactsSingleEntity> listdata = new ArrayList<>();
        Message msg = new Message();
        try {
            // Search results fill the same six fields as the list parser; url, email and detail
            // are set only by the detail parser.
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    ContactsSingleEntity cs = new ContactsSingleEntity();
                    cs.setId(jsonObject.optString("classid", ""));
                    cs.setFixedphone(jsonObject.optString("fixedphone", ""));
                    cs.setClassname(jsonObject.optString("classname", ""));
                    cs.setLocation(jsonObject.optString("location", ""));
                    cs.setClasspic(jsonObject.optString("classpic", ""));
                    cs.setMobilephone(jsonObject.optString("mobilephone", ""));
                    listdata.add(cs);
                }
                msg.what = 888;
                msg.obj = listdata;
                handler.sendMessage(msg);
            } else {
                msg.what = 0;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
