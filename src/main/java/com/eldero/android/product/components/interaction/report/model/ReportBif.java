/*
 * Loads report categories, public and personal report lists and one report's detail over HTTP,
 * submits new reports with media attachments, and builds a radio-button category bar. Each request
 * method builds a URL from BaseRequestUrl or BaseConfig, starts an asynchronous xUtils request,
 * and in the callback parses JSON and posts a Message to the Handler given at construction. Codes
 * are 0 for network errors, 123 for the category list, 456 for successful payloads and 111 for a
 * rejected submission. Because 456 carries a list, a ReportEntity or a String depending on the
 * method, the handler must know which request it started. Results also stay in the fields
 * sortList, revelationList and factentity, shared across calls.
 */
package com.eldero.android.product.components.interaction.report.model;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eldero.android.R;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.config.BaseRequestUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Holds no request state beyond the last results, so several requests can run at once and each
 * reports only through the shared handler.
 */
public class ReportBif {
    /**
     * Passed to ReportParserJson when list responses are parsed.
     */
    private Activity activity;
    /**
     * Set from BaseConfig each time xRequestOnThread runs.
     */
    private String strUrl = "";
    /**
     * Receives every result and error message sent by the callbacks.
     */
    private Handler handler;
    /**
     * Filled by GetSOrtList and appended to on every call; nothing here clears it, so it keeps
     * entries from earlier calls.
     */
    private ArrayList<ReportSortItem> sortList = new ArrayList<ReportSortItem>();
    /**
     * Replaced on each successful public or personal list response.
     */
    private ArrayList<ReportEntity> revelationList;
    /**
     * Replaced on each detail response, even when that response is empty.
     */
    private ReportEntity factentity;
    public static String commentNum;

    public ReportBif(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * radioGroup的监听器
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

        // Shared by all generated buttons; a RadioGroup unchecks the old button when a new one is
        // checked, so both get restyled.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                buttonView.setTextColor(Color.WHITE);
            } else {
                buttonView.setTextColor(Color.GRAY);
            }
        }
    };

    /**
     * Child 0 is kept as a template and the rest are removed first, so a group with 4 children
     * loses 3 and repeated calls don't stack buttons. The sortList parameter hides the field of
     * the same name.
     */
    public void initRadioGroup(RadioGroup radioGroup, Activity activity, ArrayList<ReportSortItem> sortList) {

        if (radioGroup.getChildCount() > 1) {
            radioGroup.removeViews(1, radioGroup.getChildCount() - 1);
        }
        // The first child must be a RadioButton, or this cast throws ClassCastException.
        RadioButton baseRadioBtn = (RadioButton) radioGroup.getChildAt(0);
        baseRadioBtn.setPadding(8, 0, 8, 0);
        baseRadioBtn.setTextSize(18);
        for (int i = 0; i < sortList.size(); i++) {
            RadioButton radioButton = new RadioButton(activity);
            // The first category starts checked; its colour is set by hand because the listener is
            // attached only after setChecked.
            if (i == 0) {
                radioButton.setChecked(true);
                radioButton.setTextColor(Color.WHITE);
            } else {
                radioButton.setTextColor(Color.GRAY);
            }
            radioButton.setText(sortList.get(i).getSortName());
            radioButton.setOnCheckedChangeListener(listener);
            radioButton.setPadding(8, 0, 8, 0);
            radioButton.setTextSize(18);
            // Hides the radio circle so only the selector background shows the checked state.
            radioButton.setButtonDrawable(android.R.color.transparent);
            radioButton.setBackgroundResource(R.drawable.report_classifybg_selector);
            // The view id is the category id, so the group's checked id maps straight back to a
            // category; a null or non-numeric sortId throws NumberFormatException.
            radioButton.setId(Integer.parseInt(sortList.get(i).getSortId()));
            radioButton.setTag(sortList.get(i).getSortId() + "");
            // Every button shares the template's LayoutParams object.
            radioButton.setLayoutParams(baseRadioBtn.getLayoutParams());
            radioGroup.addView(radioButton);

        }
    }

    /**
     * 分类列表
     */
    public void GetSOrtList() {
        // Plain GET; the response is expected to be a JSON array of category objects.
        String url = BaseRequestUrl.getInstance().getFactClassfy();
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Code 0 tells the handler the request failed; no payload is attached.
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String jsonback) {
                // Keys that are missing or null leave that field unset on the item, but the item
                // is still added.
                if (jsonback != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(jsonback);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ReportSortItem factSortsEntity = new ReportSortItem();
                            if (!jsonObject.isNull("classid")) {
                                factSortsEntity.setSortId(jsonObject.getString("classid"));
                            }
                            if (!jsonObject.isNull("classname")) {
                                factSortsEntity.setSortName(jsonObject.getString("classname"));
                            }
                            sortList.add(factSortsEntity);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Sent even when the body was null or failed to parse, carrying whatever sortList
                // already holds.
                Message message = new Message();
                message.what = 123;
                message.obj = sortList;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 公开列表
     */
    public void GetPublicFactList(String pagesize, int max_id, String classfyid) {
        // Paging values go straight into the URL builder unchecked.
        String url = BaseRequestUrl.getInstance().getPublicFact(pagesize, max_id, classfyid);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String jsonback) {
                // Parsing is left to ReportParserJson; the resulting list is sent under code 456.
                revelationList = new ReportParserJson(activity).parserPublicFact(jsonback);
                Message message = new Message();
                message.what = 456;
                message.obj = revelationList;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 我的列表
     */
    public void GetMySelfFactList(String pagesize, int maxid, String loginid) {
        // Reuses the public-list parser, so both lists must share one JSON format.
        String url = BaseRequestUrl.getInstance().getMySelfFact(pagesize, maxid, loginid);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String jsonback) {
                revelationList = new ReportParserJson(activity).parserPublicFact(jsonback);
                Message message = new Message();
                message.what = 456;
                message.obj = revelationList;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 详细信息
     */
    public void FactDetial(String infoid) {
        // Sent as POST with no body parameters; the id travels only in the URL.
        String url =BaseRequestUrl.getInstance().getFactDetial(infoid);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String jsonback) {
                factentity = new ReportEntity();
                // A null or empty body falls to the else branch and sends code 0.
                if (!"".equals(jsonback) && jsonback != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonback);
                        // Each field is optional; absent keys leave the entity's field unset.
                        if (!jsonObject.isNull("content")) {
                            factentity.setContent(jsonObject.getString("content"));
                        }
                        if (!jsonObject.isNull("replycontent")) {
                            factentity.setReplyContent(jsonObject.getString("replycontent"));
                        }
                        if (!jsonObject.isNull("createtime")) {
                            factentity.setCreateTime(jsonObject.getString("createtime"));
                        }
                        if (!jsonObject.isNull("title")) {
                            factentity.setTitle(jsonObject.getString("title"));
                        }
                        if (!jsonObject.isNull("replytime")) {
                            factentity.setReplyTime(jsonObject.getString("replytime"));
                        }
                        // Code 456 here carries a ReportEntity rather than a list.
                        Message message = new Message();
                        message.what = 456;
                        message.obj = factentity;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 发布
     */
    public void xRequestOnThread(String lgname, String content, File[] files, String classid, String ispublic, String phonenum) {
        // Builds a multipart POST with device identity, report text, category, visibility and
        // contact fields.
        BaseConfig config = new BaseConfig();
        strUrl = config.factposturl;
        RequestParams params = new RequestParams(strUrl);
        params.addBodyParameter("siteid", BaseConfig.SITEID);
        params.addBodyParameter("clienttype", BaseConfig.CLIENTTYPE);
        params.addBodyParameter("uuid", BaseConfig.UUID);
        params.addBodyParameter("version", BaseConfig.VERSION);
        // When no login name is given, the device UUID stands in as loginid.
        if (!"".equals(lgname) && lgname != null) {
            params.addBodyParameter("loginid", lgname);
        } else {
            params.addBodyParameter("loginid", BaseConfig.UUID);
        }
        params.addBodyParameter("content", content);
        params.addBodyParameter("classid", classid);
        params.addBodyParameter("isopen", ispublic);
        params.addBodyParameter("contact", phonenum);
        // One timestamp feeds both uniquecode and the token, so they always match: for millis
        // 1000, uniquecode is "1000" and tokenuuid is the MD5 of "1000" followed by the fixed salt
        // and the UUID.
        Date date = new Date();
        params.addBodyParameter("uniquecode", date.getTime() + "");
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "YOUR_TOKEN_SALT" + BaseConfig.UUID));

        // With no files, each of the three file parts is still sent, empty.
        if (files == null) {
            params.addBodyParameter("picfile", null, null);
            params.addBodyParameter("audiofile", null, null);
            params.addBodyParameter("videofile", null, null);
        } else {
            // Files are sorted by case-sensitive extension, so ".JPG" or any other extension is
            // skipped; several files of one kind add several parts under the same name.
            for (int i = 0; files != null && i < files.length; i++) {
                // A failure while resolving one file's path is caught here, so the remaining files
                // are still added.
                try {
                    if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png")) {
                        params.addBodyParameter("picfile", new File(files[i].getCanonicalPath()), null);
                    } else if (files[i].getName().endsWith(".amr") || files[i].getName().endsWith(".mp3") || files[i].getName().endsWith(".m4a") || files[i].getName().endsWith(".wav")) { // 可以上传的音频文件类型
                        params.addBodyParameter("audiofile", new File(files[i].getCanonicalPath()), null);
                    } else if (files[i].getName().endsWith(".3gp") || files[i].getName().endsWith(".mp4")) {
                        params.addBodyParameter("videofile", new File(files[i].getCanonicalPath()), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String json) {
                // Stays empty if the response carries neither autoaudit nor errorMsg.
                String mesg = "";
                if (!"".equals(json) && json != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // A missing result key throws JSONException, and no message is sent.
                        String flag = jsonObject.getString("result");
                        if (!jsonObject.isNull("autoaudit")) {
                            mesg = jsonObject.getString("autoaudit");
                        }
                        // getString turns a JSON boolean false into "false", so both a boolean and
                        // a string result match here.
                        if ("false".equals(flag)) {
                            if (!jsonObject.isNull("errorMsg")) {
                                mesg = jsonObject.getString("errorMsg");
                            }
                            Message message = new Message();
                            // Code 111 carries errorMsg if present, otherwise autoaudit, otherwise
                            // an empty string.
                            message.what = 111;
                            message.obj = mesg;
                            handler.sendMessage(message);
                        } else {
                            // Any result other than "false" counts as success; autoaudit "true"
                            // and "false" become two fixed display strings, and other values pass
                            // through unchanged.
                            if ("true".equals(mesg)) {
                                mesg = "\u4e0a\u4f20\u6210\u529f";
                            } else if ("false".equals(mesg)) {
                                mesg = "\u6b63\u5728\u5ba1\u6838\u4e2d\u3002\u3002\u3002";
                            }
                            Message message = new Message();
                            // Code 456 here carries a String for display.
                            message.what = 456;
                            message.obj = mesg;
                            handler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
