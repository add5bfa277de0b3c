/*
 * Shows one survey as HTML in a WebView and submits the answers that the page hands back. initData
 * asks SurveyLoader for the survey whose id is in the intent. SurveyDetailHandler stores the
 * returned HTML in html and then calls loadSurveyPage. The top submit button asks the page to run
 * getinputvalues. The page can call submitResult on the bridge registered as "method", which wraps
 * the answers with the survey id and passes them to SurveyLoader.submitSurvey. The fields html,
 * presenter and surveyId are shared with the handler.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.survey.model.SurveyLoader;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 调查详情页
 */
@SuppressLint("HandlerLeak")
@ContentView(R.layout.online_survey_detail)
public class OnlineSurveyDetail extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView topBackImage;
    @ViewInject(R.id.top_btn_rl)
    public RelativeLayout submitLayout;
    @ViewInject(R.id.top_submit_btn)
    private ImageView submitImage;
    @ViewInject(R.id.online_detail_webview)
    private WebView webView;
    private Handler handler;
    /**
     * Exposed to page scripts as "method". It is an inner class so that submitResult can read
     * surveyId and presenter.
     */
    private SurveyJsBridge jsBridge = new SurveyJsBridge();
    /**
     * SurveyDetailHandler sets this before it calls loadSurveyPage.
     */
    String html;
    SurveyLoader presenter;
    String surveyId;

    final void loadSurveyPage() {
        // Clears the previous page, then renders the stored HTML string as UTF-8 text/html with an
        // empty base URL.
        webView.clearView();
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
    }

    @JavascriptInterface
    @Override
    public void initWidget() {
        super.initWidget();
        WebSettings wSet = webView.getSettings();
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setAllowFileAccess(false);
        wSet.setLoadsImagesAutomatically(true);
        // JavaScript is needed both for the page's getinputvalues call and for the bridge.
        wSet.setJavaScriptEnabled(true);
        wSet.setBlockNetworkImage(false);
        wSet.setSavePassword(false);
        // removeJavascriptInterface is available from API 11. These calls drop any interfaces
        // registered under these names before the "method" bridge is added.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        webView.addJavascriptInterface(jsBridge, "method");
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setLongClickable(true);
        webView.setWebChromeClient(new SurveyChromeClient(this));
        titleText.setText("网上调查");
        topBackImage.setVisibility(View.VISIBLE);
        submitLayout.setVisibility(View.VISIBLE);
        submitImage.setVisibility(View.VISIBLE);
        topBackLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        surveyId = getIntent().getStringExtra("surveyid");
        handler = new SurveyDetailHandler(this);
        presenter = new SurveyLoader(this, handler);
        presenter.loadSurveyDetail(surveyId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_rl) {
            finish();
        } else if (v.getId() == R.id.top_btn_rl) {
            // Submission goes through the page, and the answers come back through
            // SurveyJsBridge.submitResult.
            webView.loadUrl("javascript:getinputvalues()");
        }
    }

    class SurveyJsBridge {
        public SurveyJsBridge() {
        }

        @JavascriptInterface
        public void submitResult(String contens) {
            // Page scripts call this on a WebView background thread, not on the main thread. A
            // null or empty answer string shows a toast instead of submitting.
            if (contens != null && !"".equals(contens)) {
                // The answers must be JSON members without braces. For surveyId "s1" and contens
                // "q1":"a", the parameter becomes {"surveyID": "s1","q1":"a"}.
                String param = "{\"surveyID\": \"" + surveyId + "\"," + contens + "}";
                presenter.submitSurvey(param);
            } else {
                Toast.makeText(OnlineSurveyDetail.this, "请选择", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
