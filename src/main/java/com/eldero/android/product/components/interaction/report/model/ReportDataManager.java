/*
 * Issues the report screens' HTTP requests through xUtils and gives each request its own callback
 * object built with this manager. refreshList, loadMoreList and loadClassify are GETs; loadDetail
 * and submitReport are POSTs. The list and detail callbacks parse the body, store the result in
 * entities or entity, and post a message to the handler, so those fields hold the latest reply.
 * bindClassifyButtons builds a row of radio buttons from a classification list, and all of them
 * share one check listener.
 */
package com.eldero.android.product.components.interaction.report.model;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.common.util.MD5;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReportDataManager {

    /**
     * Receives every callback message; the list fragment passes its ReportListHandler here.
     */
    Handler handler;
    /**
     * The last list parsed by either list callback, overwritten on each reply.
     */
    ArrayList<ReportEntity> entities;

    Activity activity;

    private String submitUrl = "";

    ArrayList<ReportSortItem> classifies = new ArrayList<ReportSortItem>();

    /**
     * The last detail parsed by ReportDetailCallback, replaced on each detail reply.
     */
    ReportEntity entity;

    /**
     * One listener shared by every button that bindClassifyButtons creates.
     */
    CompoundButton.OnCheckedChangeListener checkListener = new ReportClassifyCheckListener(this);

    public ReportDataManager(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Builds the list URL from page size, cursor and classification and replies through
     * ReportListRefreshCallback. The fragment calls this for both refresh and load-more, passing
     * "10", the cursor and an empty classification.
     */
    public void refreshList(String size, int index,String classify) {
        String url = UrlBuilder.getInstance().buildMaxIdUrl(size, index,  classify);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new ReportListRefreshCallback(this));
    }

    /**
     * Uses the group's first child as a template and adds one radio button per classification with
     * the template's layout params. The first new button starts checked and white, the rest gray.
     * Each button's view id is the sortId parsed as an int, so sortId must be numeric; the tag
     * keeps it as a string.
     */
    public void bindClassifyButtons(final RadioGroup classifyGroup, Activity activity, ArrayList<ReportSortItem> classifies) {
        // Removing everything after child 0 lets the method run again with a new list without
        // duplicating buttons.
        if (classifyGroup.getChildCount() > 1) {
            classifyGroup.removeViews(1, classifyGroup.getChildCount() - 1);
        }
        // Child 0 must exist and be a RadioButton; it gets the same padding and text size as the
        // new buttons.
        RadioButton demoButton = (RadioButton) classifyGroup.getChildAt(0);
        demoButton.setPadding(8, 0, 8, 0);
        demoButton.setTextSize(18);
        for (int i = 0; i < classifies.size(); i++) {
            RadioButton button = new RadioButton(activity);
            if (i == 0) {
                button.setChecked(true);
                button.setTextColor(Color.WHITE);
            } else {
                button.setTextColor(Color.GRAY);
            }
            button.setText(classifies.get(i).getSortName());
            button.setOnCheckedChangeListener(checkListener);
            button.setPadding(8, 0, 8, 0);
            button.setTextSize(18);
            // A transparent drawable hides the radio circle, so only the selector background marks
            // the choice.
            button.setButtonDrawable(android.R.color.transparent);
            button.setBackgroundResource(R.drawable.report_classifybg_selector);
            button.setId(Integer.parseInt(classifies.get(i).getSortId()));
            button.setTag("" + classifies.get(i).getSortId());
            button.setLayoutParams(demoButton.getLayoutParams());
            classifyGroup.addView(button);
        }
    }
    public void loadClassify() {
        String url = UrlBuilder.getInstance().buildSettingsUrl();
        RequestParams params = new RequestParams(url);
        x.http().get(params,new ReportClassifyCallback(this));
    }

    /**
     * Same shape as refreshList but with the user list URL, replying through
     * ReportListLoadCallback, which posts the same 456 message.
     */
    public void loadMoreList(String size, int index, String classify) {

        String url = UrlBuilder.getInstance().buildUserListUrl(size, index, classify);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new ReportListLoadCallback(this));
    }

    /**
     * POSTs for one report's details by info id; ReportDetailCallback fills entity from the reply.
     */
    public void loadDetail(String infoid) {
        String url = UrlBuilder.getInstance().buildInfoUrl(infoid);
        RequestParams params = new RequestParams(url);
        x.http().post(params, new ReportDetailCallback(this));
    }

    /**
     * Submits a new report with device fields from AppConfig, the text fields, a timestamp, an MD5
     * token over that timestamp and the app id, and any attached files. It replies through
     * ReportSubmitCallback.
     */
    public void submitReport(String loginId, String finalContent, File[] files, String classId, String isopen, String contact) {
        AppConfig appConfig = new AppConfig();
        // The URL is an AppConfig instance field, so an instance is created here.
        submitUrl = appConfig.brokeAddUrl;
        RequestParams params = new RequestParams(submitUrl);
        params.addBodyParameter("siteid", AppConfig.clientType);
        params.addBodyParameter("clienttype", AppConfig.platformCode);
        params.addBodyParameter("uuid", AppConfig.appId);
        params.addBodyParameter("version", AppConfig.versionName);
        // An empty or null loginId falls back to the app id.
        if ("".equals(loginId) || loginId == null) params.addBodyParameter("loginid", AppConfig.appId);
        else params.addBodyParameter("loginid", loginId);
        params.addBodyParameter("content", finalContent);
        params.addBodyParameter("classid", classId);
        params.addBodyParameter("isopen", isopen);
        params.addBodyParameter("contact", contact);
        // One Date supplies both uniquecode and the token, so both use the same millisecond value.
        Date date = new Date();
        params.addBodyParameter("uniquecode", date.getTime() + "");
        params.addBodyParameter("tokenuuid", MD5.md5(date.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.appId));
        // With no files, all three file fields are still sent, each with a null value.
        if (files == null) {
            params.addBodyParameter("picfile", null, null);
            params.addBodyParameter("audiofile", null, null);
            params.addBodyParameter("videofile", null, null);
        } else {
            for (int i = 0; files != null && i < files.length; i++) {
                try {
                    // Each file goes to a field by extension: "a.png" to picfile, "b.m4a" to
                    // audiofile, "c.mp4" to videofile. Other extensions are skipped, and the check
                    // is case-sensitive, so "A.JPG" is skipped too. A file whose canonical path
                    // cannot be resolved is logged and left out.
                    if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png"))
                        params.addBodyParameter("picfile", new File(files[i].getCanonicalPath()), null);
                    else if (files[i].getName().endsWith(".amr") || files[i].getName().endsWith(".mp3") || files[i].getName().endsWith(".m4a") || files[i].getName().endsWith(".wav"))
                        params.addBodyParameter("audiofile", new File(files[i].getCanonicalPath()), null);
                    else if (files[i].getName().endsWith(".3gp") || files[i].getName().endsWith(".mp4"))
                        params.addBodyParameter("videofile", new File(files[i].getCanonicalPath()), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        x.http().post(params, new ReportSubmitCallback(this));
    }
}
