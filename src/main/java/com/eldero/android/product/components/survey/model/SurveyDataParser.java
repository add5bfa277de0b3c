/*
 * Turns survey JSON from the server into model objects: saveSurveys writes one page of the survey
 * list into the local database through the DbManager, clearing the table when the server's list
 * key changes on page 1; parseResponse extracts result and message into a Bundle; and parseTopics
 * builds the question list with each question's answers. Parse errors are caught and printed
 * rather than thrown, so callers see partial or empty results instead of exceptions.
 */
package com.eldero.android.product.components.survey.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

/**
 * 调研数据的解析
 *
 */
public class SurveyDataParser {
    private Context context;
    private DbManager dbManager;

    public SurveyDataParser(Context context, DbManager dbManager) {
        this.context = context;
        this.dbManager = dbManager;
    }

    /**
     * 解析所有调研问卷的数据，并保存到数据库中
     */
    public void saveSurveys(String json, int page) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("key")) {
                //判断调研的标识符是否有变更。如果有变更且为第一页，保存新标识并清空已保存的调研列表。
                SharedPreferences flagSP = context.getSharedPreferences("flags", Context.MODE_PRIVATE);
                // The stored key defaults to "0" when none has been saved, so any different key
                // from the server counts as a change.
                String oldKey = flagSP.getString("researchkey", "0");
                String newKey = jsonObject.getString("key");
                // Only page 1 resets: a changed key on a later page neither saves the key nor
                // clears rows, so the next page-1 load does both. E.g. stored "0", server "A",
                // page 1: "A" is saved and all SurveyRecord rows are deleted before the new page
                // is saved.
                if (!oldKey.equals(newKey) && page == 1) {
                    // commit writes synchronously, so the new key is stored before the table is
                    // cleared.
                    flagSP.edit().putString("researchkey", newKey).commit();
                    dbManager.delete(SurveyRecord.class);
                }
            }

            if (!jsonObject.isNull("info")) {
                JSONArray jsonArray = jsonObject.getJSONArray("info");
                ArrayList<SurveyRecord> list = new ArrayList<SurveyRecord>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    SurveyRecord record = new SurveyRecord();
                    // Each field is copied only when present and non-null; absent ones keep the
                    // record's defaults.
                    if (!object.isNull("surveyID")) {
                        String id = object.getString("surveyID");
                        record.setSurveyId(id);
                    }
                    if (!object.isNull("titleStr")) {
                        String title = object.getString("titleStr");
                        record.setTitle(title);
                    }
                    if (!object.isNull("startTime")) {
                        String startTime = object.getString("startTime");
                        record.setStartTime(startTime);
                    }
                    if (!object.isNull("endTime")) {
                        String endTime = object.getString("endTime");
                        record.setEndTime(endTime);
                    }
                    if (!object.isNull("surveyState")) {
                        String state = object.getString("surveyState");
                        record.setSurveyState(state);
                    }
                    if (!object.isNull("orderid")) {
                        String order = object.getString("orderid");
                        record.setOrderId(order);
                    }
                    if (!object.isNull("topid")) {
                        String topid = object.getString("topid");
                        record.setTopId(topid);
                    }
                    if (!object.isNull("time")) {
                        String time = object.getString("time");
                        record.setTime(time);
                    }
                    list.add(record);
                }
                // The whole page is saved in one call after every entry has parsed, so one
                // malformed entry means none of them is saved.
                dbManager.saveOrUpdate(list);
            }
        } catch (Exception e) {
            // Any exception, JSON or database, stops processing here; rows already deleted for a
            // key change stay deleted.
            e.printStackTrace();
        }
    }

    /**
     * 解析响应结果中的result和message
     */
    public Bundle parseResponse(String json) {
        // Never returns null: bad JSON or missing fields give a bundle without those keys, and
        // getString on it then yields null.
        Bundle b = new Bundle();
        try {
            JSONObject object = new JSONObject(json);
            if (!object.isNull("result")) {
                b.putString("result", object.getString("result"));
            }
            if (!object.isNull("message")) {
                b.putString("message", object.getString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * 解析调研的题目详情
     */
    public ArrayList<SurveyItem> parseTopics(String topics) {
        // The list is returned even if parsing fails, holding the questions completed before the
        // failing one.
        ArrayList<SurveyItem> items = new ArrayList<SurveyItem>();
        try {
            JSONArray array = new JSONArray(topics);
            for (int i = 0; i < array.length(); i++) {
                SurveyItem item = new SurveyItem();
                JSONObject object = array.getJSONObject(i);
                //id
                if (!object.isNull("titieId")) {
                    String id = object.getString("titieId");
                    item.setId(id);
                }
                //title
                if (!object.isNull("titieName")) {
                    String titie = object.getString("titieName");
                    item.setTitle(titie);
                }
                //total
                if (!object.isNull("total")) {
                    // getInt throws when total cannot be read as a number, ending the whole parse
                    // at this question.
                    int total = object.getInt("total");
                    item.setTotal(total);
                }
                //type
                if (!object.isNull("type")) {
                    String type = object.getString("type");
                    item.setType(type);
                }
                //answers array
                if (!object.isNull("answerArray")) {
                    // Answers keep the array's order; a question with no answerArray gets no
                    // answer list set.
                    JSONArray answerArray = object.getJSONArray("answerArray");
                    ArrayList<SurveyAnswer> answers = new ArrayList<SurveyAnswer>();
                    for (int j = 0; j < answerArray.length(); j++) {
                        JSONObject ansObj = answerArray.getJSONObject(j);
                        SurveyAnswer answer = new SurveyAnswer();
                        //id
                        if (!ansObj.isNull("answerId")) {
                            String id = ansObj.getString("answerId");
                            answer.setAnswerId(id);
                        }
                        //title
                        if (!ansObj.isNull("answerTitle")) {
                            String title = ansObj.getString("answerTitle");
                            answer.setTitle(title);
                        }
                        //count
                        if (!ansObj.isNull("answerNum")) {
                            // A non-numeric answerNum also aborts the whole topic list, dropping
                            // the current question and its answers.
                            int count = ansObj.getInt("answerNum");
                            answer.setCount(count);
                        }
                        answers.add(answer);
                    }
                    item.setAnswers(answers);
                }
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }

}
