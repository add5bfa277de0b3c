/*
 * A WebChromeClient with default behaviour that keeps a reference to the survey detail screen
 * whose WebView uses it.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.webkit.WebChromeClient;

class SurveyChromeClient extends WebChromeClient {


    final OnlineSurveyDetail activity;

    SurveyChromeClient(OnlineSurveyDetail detail) {
        super();
        this.activity = detail;
    }


}
