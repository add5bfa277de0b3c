/*
 * Handles the response to ExaminationQueryList's exam request. It decrypts the raw text and parses
 * it as JSON. On a "true" result it appends one ExamItem per examList entry to queryList.examList
 * and sets a new ExamListAdapter on the list view. A "false" result shows the server's message as
 * a toast. A decryption failure goes to onFail, which does nothing, and a JSON error is only
 * logged.
 */
package com.eldero.android.product.custom.view;

import android.os.Bundle;
import android.widget.Toast;

import com.eldero.android.common.util.CryptoUtil;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.module.user.model.ExamItem;
import com.eldero.android.product.request.ServiceRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ExamListResponseCallback implements RequestCallback {
    final ExaminationQueryList queryList;

    ExamListResponseCallback(ExaminationQueryList act) {
        queryList = act;
    }

    @Override
    public void onFail(Bundle data, int requestCode) {

    }

    @Override
    public void onSuccess(Bundle data, int requestCode) {
        // HttpGetTask calls onSuccess only with a non-null json_data string, so trim has text to
        // work on when the call comes from there.
        String jsonData = data.getString("json_data").trim();
        System.out.println("json=++++++"+jsonData);
        CryptoUtil crypt = new CryptoUtil();
        try {
            // Any exception from decrypt ends handling through onFail, before any item is built.
            jsonData = CryptoUtil.decrypt(jsonData, "");
        } catch (Exception e) {
            e.printStackTrace();
            onFail(data, requestCode);
            return;
        }
        int what = requestCode;
        // Only responses tagged with ServiceRequester.MISC_CODE are parsed; any other request code
        // is ignored.
        if (what == ServiceRequester.MISC_CODE) {
            try {
                JSONObject json = new JSONObject(jsonData);
                if (!json.isNull("result")) {
                    // result is compared as the strings "true" and "false". Any other value, or
                    // "true" without data, leaves the list untouched.
                    if (!json.isNull("result") && "false".equals(json.getString("result"))) {
                        if (!json.isNull("message")) {
                            Toast.makeText(queryList, json.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else if (!json.isNull("result") && "true".equals(json.getString("result")) && !json.isNull("data")) {
                        JSONObject dataObject = json.getJSONObject("data");
                        if (!dataObject.isNull("examList")) {
                            JSONArray jsonArray = dataObject.getJSONArray("examList");
                            // Entries are appended after whatever examList already holds, so a
                            // second successful response adds to the first. A missing ks_name or
                            // type throws JSONException mid-loop, which keeps the items already
                            // added but sets no adapter.
                            for (int i = 0; i < jsonArray.length(); i += 1) {
                                ExamItem item = new ExamItem();
                                JSONObject jo = jsonArray.getJSONObject(i);
                                item.setId(jo.getInt(""));
                                item.setName(jo.getString("ks_name"));
                                item.setType(jo.getString("type"));
                                queryList.examList.add(item);
                            }
                            // The adapter is created with BaseActivity.instance as its context and
                            // shares the examList reference.
                            queryList.examAdapter = new ExamListAdapter(BaseActivity.instance, queryList.examList);
                            queryList.examListView.setAdapter(queryList.examAdapter);
                        }
                    }
                }

            } catch (JSONException e) {
                // protocol error
                e.printStackTrace();
            }
        }
    }
}
