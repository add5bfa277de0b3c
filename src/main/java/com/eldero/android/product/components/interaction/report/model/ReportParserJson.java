/*
 * Turns a JSON response string into a list of ReportEntity objects, one for each element of its
 * "infolist" array. Each field is copied only when its key is present and not JSON null, so a
 * missing field is left as ReportEntity holds it by default. The Context passed to the constructor
 * is not kept, and the parser holds no state between calls.
 */
package com.eldero.android.product.components.interaction.report.model;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportParserJson {
    /**
     * The context is ignored, so an instance can be built with any Context and reused for many
     * responses.
     */
    public ReportParserJson(Context context) {}

    /**
     * Returns an empty list when the string is not a JSON object or "infolist" is absent or null.
     * Example: {"infolist":[{"id":"7"},{"title":null}]} yields two entities: the first with id
     * "7", the second with nothing set, because its null title is skipped.
     */
    public ArrayList<ReportEntity> parserPublicFact(String result) {
        ArrayList<ReportEntity> reportlist = new ArrayList<ReportEntity>();
        try {
            // A malformed string throws here, and the empty catch below turns that into an empty
            // result.
            JSONObject jsonObject = new JSONObject(result);
            // isNull is true both for a missing key and for an explicit JSON null, so either case
            // skips parsing the array.
            if (!jsonObject.isNull("infolist")) {
                JSONArray jsonInfoArray = jsonObject.getJSONArray("infolist");
                for (int i = 0; i < jsonInfoArray.length(); i++) {
                    // If an element is not an object this throws, and the method returns only the
                    // entities added before that element.
                    JSONObject jsonComplaint = jsonInfoArray.getJSONObject(i);
                    ReportEntity report = new ReportEntity();
                    //id
                    if (!jsonComplaint.isNull("id")) {
                        // getString also accepts numbers and returns their text, so an id sent as
                        // 42 is stored as "42".
                        report.setId(jsonComplaint.getString("id"));
                    }
                    //标题
                    if (!jsonComplaint.isNull("title")) {
                        report.setTitle(jsonComplaint.getString("title"));
                    }
                    //分类
                    if (!jsonComplaint.isNull("classify")) {
                        report.setClassify(jsonComplaint.getString("classify"));
                    }
                    //时间
                    if (!jsonComplaint.isNull("time")) {
                        report.setTime(jsonComplaint.getString("time"));
                    }
                    //客户端类型
                    if (!jsonComplaint.isNull("clinettype")) {
                        // The response key is spelled "clinettype" while the setter is
                        // setClientType; match the key exactly as the server sends it.
                        report.setClientType(jsonComplaint.getString("clinettype"));
                    }
                    //图片路径
                    if (!jsonComplaint.isNull("picpath")) {
                        report.setPicPath(jsonComplaint.getString("picpath"));
                    }
                    //语音路径
                    if (!jsonComplaint.isNull("audiopath")) {
                        report.setAudioPath(jsonComplaint.getString("audiopath"));
                    }
                    //视频路径
                    if (!jsonComplaint.isNull("videopath")) {
                        report.setVideoPath(jsonComplaint.getString("videopath"));
                    }
                    //头像路径
                    if (!jsonComplaint.isNull("headurl")) {
                        report.setHeadUrl(jsonComplaint.getString("headurl"));
                    }
                    //用户名称
                    if (!jsonComplaint.isNull("name")) {
                        report.setName(jsonComplaint.getString("name"));
                    }
                    //是否回复
                    if (!jsonComplaint.isNull("isreply")) {
                        report.setIsReply(jsonComplaint.getString("isreply"));
                    }
                    //审核标签
                    if (!jsonComplaint.isNull("audittag")) {
                        report.setAuditTag(jsonComplaint.getString("audittag"));
                    }

                    // An entity is added even when none of its keys were present, so the list
                    // always has one entry for each element parsed.
                    reportlist.add(report);
                }
            }
        } catch (Exception e) {}
        // The result is never null; on any failure it holds whatever was parsed up to that point.
        return reportlist;
    }
}
