/*
 * Parses a list reply of the form {"infolist":[{...},...]} into ReportEntity objects, one per
 * array element in order. Each known key that is present and not JSON null is copied as a string,
 * and missing keys leave the field null. Any parse error stops the loop and returns the rows
 * parsed so far, so an unparsable or null body gives an empty list, never null.
 */
package com.eldero.android.product.components.interaction.report.model;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportListParser {
    public ReportListParser(Context context) {
    }
    public ArrayList<ReportEntity> parseList(String result) {
        ArrayList<ReportEntity> entityList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing or null "infolist" gives an empty list, which the fragment shows as the
            // empty view or the "no more items" toast.
            if (!jsonObject.isNull("infolist")) {
                JSONArray array = jsonObject.getJSONArray("infolist");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject tmp = array.getJSONObject(i);
                    ReportEntity entity = new ReportEntity();
                    // getString turns a numeric JSON value into text, so 1532 becomes "1532";
                    // ReportLoadMoreListener later parses it back.
                    if (!tmp.isNull("id"))
                        entity.setId(tmp.getString("id"));
                    if (!tmp.isNull("title"))
                        entity.setTitle(tmp.getString("title"));
                    if (!tmp.isNull("classify"))
                        entity.setClassify(tmp.getString("classify"));
                    if (!tmp.isNull("time"))
                        entity.setTime(tmp.getString("time"));
                    // Reads the key spelled "clinettype", not "clienttype".
                    if (!tmp.isNull("clinettype"))
                        entity.setClientType(tmp.getString("clinettype"));
                    if (!tmp.isNull("picpath"))
                        entity.setPicPath(tmp.getString("picpath"));
                    if (!tmp.isNull("audiopath"))
                        entity.setAudioPath(tmp.getString("audiopath"));
                    if (!tmp.isNull("videopath"))
                        entity.setVideoPath(tmp.getString("videopath"));
                    if (!tmp.isNull("headurl"))
                        entity.setHeadUrl(tmp.getString("headurl"));
                    if (!tmp.isNull("name"))
                        entity.setName(tmp.getString("name"));
                    if (!tmp.isNull("isreply"))
                        entity.setIsReply(tmp.getString("isreply"));
                    if (!tmp.isNull("audittag"))
                        entity.setAuditTag(tmp.getString("audittag"));
                    // An element is added only after all its keys are read, so an error partway
                    // through one element drops that element entirely.
                    entityList.add(entity);
                }
            }
        } catch (Exception e) {

        }
        return entityList;
    }
}
