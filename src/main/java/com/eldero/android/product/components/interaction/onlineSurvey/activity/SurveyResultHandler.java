/*
 * Receives the statistics reply for OnlineSurveyResult and binds the result list to its ListView.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.survey.model.SurveyItem;
import com.eldero.android.product.components.survey.model.SurveyLoader;

import java.util.ArrayList;

class SurveyResultHandler extends Handler {

    final OnlineSurveyResult activity;

    SurveyResultHandler(OnlineSurveyResult result) {
        super();
        activity = result;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SurveyLoader.REQUEST_STATISTICS) {
            activity.results = (ArrayList<SurveyItem>) msg.obj;
        }
        // Runs for every message, so any other reply binds an adapter on the list already held.
        activity.bindAdapter();
    }

}
