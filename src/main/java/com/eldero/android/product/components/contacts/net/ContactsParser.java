/*
 * Turns JSON replies from the contacts service into model objects and posts them to a Handler.
 * Categories, contacts and search results arrive as JSON arrays: a non-empty array is posted with
 * what 888 and the list in obj, an empty one with what 0 and no obj. A contact detail arrives as
 * one JSON object and is posted with 888. Missing keys become empty strings. When the text is not
 * valid JSON, the exception is printed and no message is posted.
 */
package com.eldero.android.product.components.contacts.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.eldero.android.product.components.contacts.model.ContactClassItem;
import com.eldero.android.product.components.contacts.model.ContactSingle;

/**
 * 数据解析方法类
 */
public class ContactsParser {

    private Context context;

    public ContactsParser(Context context) {
        this.context = context;
    }

    /**
     * Example: the reply [{"classid":"3","classname":"A","haschild":"1"}] yields one
     * ContactClassItem with id "3", name "A", haschild "1" and an empty classpic, posted as 888;
     * the reply [] is posted as 0.
     */
    public void parseCategories(String result, Handler messageHandler) {

        List<ContactClassItem> entities = new ArrayList<ContactClassItem>();

        // A fresh Message for each call, unlike the requester's shared message that error
        // callbacks copy.
        Message message = new Message();
        try {
            // The reply must be a JSON array; an object or other text throws JSONException, and
            // then nothing is posted.
            JSONArray category = new JSONArray(result);
            if (category.length() > 0) {
                for (int i = 0; i < category.length(); i++) {
                    JSONObject data_children = category.optJSONObject(i);
                    ContactClassItem entity = new ContactClassItem();
                    entity.setClassId(data_children.optString("classid", ""));
                    entity.setClassName(data_children.optString("classname", ""));
                    entity.setClassPic(data_children.optString("classpic", ""));
                    entity.setHasChild(data_children.optString("haschild", ""));
                    entities.add(entity);
                }
                // Posted only after the loop, so the handler receives the whole list at once.
                message.what = 888;
                message.obj = entities;
                messageHandler.sendMessage(message);
            } else {
                message.what = 0;
                messageHandler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a single object. A "result" field equal to "false" marks a missing entry: obj is then
     * null while what is still 888, so the receiver has to check obj.
     */
    public void parseDetail(String result, Handler messageHandler) {

        ContactSingle entity = new ContactSingle();
        Message message = new Message();

        try {
            JSONObject category = new JSONObject(result);
            if ("false".equals(category.optString("result", ""))) {
                entity = null;
            } else {
                entity.setContactId(category.optString("classid", ""));
                entity.setUrl(category.optString("url", ""));
                entity.setFixedPhone(category.optString("fixedphone", ""));
                entity.setClassName(category.optString("classname", ""));
                entity.setEmail(category.optString("email", ""));
                entity.setLocation(category.optString("location", ""));
                entity.setClassPic(category.optString("classpic", ""));
                entity.setDetail(category.optString("detail", ""));
                entity.setMobilePhone(category.optString("mobilephone", ""));
            }
            message.what = 888;
            message.obj = entity;
            messageHandler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads six fields per element: classid into contactId, plus fixedphone, classname, location,
     * classpic and mobilephone; url, email and detail are set only by parseDetail.
     */
    public void parseContacts(String result, Handler messageHandler) {

        List<ContactSingle> entities = new ArrayList<ContactSingle>();
        Message message = new Message();

        try {
            JSONArray category = new JSONArray(result);
            if (category.length() > 0) {
                for (int i = 0; i < category.length(); i++) {
                    JSONObject data_children = category.optJSONObject(i);
                    ContactSingle entity = new ContactSingle();
                    entity.setContactId(data_children.optString("classid", ""));
                    entity.setFixedPhone(data_children.optString("fixedphone", ""));
                    entity.setClassName(data_children.optString("classname", ""));
                    entity.setLocation(data_children.optString("location", ""));
                    entity.setClassPic(data_children.optString("classpic", ""));
                    entity.setMobilePhone(data_children.optString("mobilephone", ""));
                    entities.add(entity);
                }
                message.what = 888;
                message.obj = entities;
                messageHandler.sendMessage(message);
            } else {
                message.what = 0;
                messageHandler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same field mapping and the same 888/0 codes as parseContacts, for replies to
     * searchContacts.
     */
    public void parseSearchResults(String result, Handler messageHandler) {

        List<ContactSingle> entities = new ArrayList<ContactSingle>();
        Message message = new Message();

        try {
            JSONArray category = new JSONArray(result);
            if (category.length() > 0) {
                for (int i = 0; i < category.length(); i++) {
                    JSONObject data_children = category.optJSONObject(i);
                    ContactSingle entity = new ContactSingle();
                    entity.setContactId(data_children.optString("classid", ""));
                    entity.setFixedPhone(data_children.optString("fixedphone", ""));
                    entity.setClassName(data_children.optString("classname", ""));
                    entity.setLocation(data_children.optString("location", ""));
                    entity.setClassPic(data_children.optString("classpic", ""));
                    entity.setMobilePhone(data_children.optString("mobilephone", ""));
                    entities.add(entity);
                }
                message.what = 888;
                message.obj = entities;
                messageHandler.sendMessage(message);
            } else {
                message.what = 0;
                messageHandler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
