/*
 * Receives SurveyLoader replies for the survey detail screen. A detail reply carries the HTML to
 * render, and a submit reply carries a Bundle with a result and a message.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.components.survey.model.SurveyLoader;

class SurveyDetailHandler extends Handler {

    final OnlineSurveyDetail activity;

    SurveyDetailHandler(OnlineSurveyDetail detail) {
        super();
        activity = detail;
    }

    @Override
    public void handleMessage(Message msg) {
        // Stores the page before loading it, because loadSurveyPage reads activity.html.
        if (msg.what == SurveyLoader.REQUEST_SURVEY_DETAIL) {
            activity.html = (String) msg.obj;
            activity.loadSurveyPage();
        } else if (msg.what == SurveyLoader.REQUEST_SUBMIT) {
            Bundle bundle = (Bundle) msg.obj;
            String str = bundle.getString("result");
            // On success, the survey is recorded, the result screen opens with the same id, and
            // this screen closes. Otherwise the message from the bundle is shown in a toast.
            if ("success".equals(str)) {
                activity.presenter.saveRecord(activity.surveyId);
                Intent intent = new Intent(activity, OnlineSurveyResult.class);
                intent.putExtra("surveyid", activity.surveyId);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, R.anim.activity_out);
                activity.finish();
            } else {
                Toast.makeText(activity, bundle.getString("message"), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
