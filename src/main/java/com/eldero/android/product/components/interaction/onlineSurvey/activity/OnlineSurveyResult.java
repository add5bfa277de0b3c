/*
 * Lists the result statistics for one survey. initData asks SurveyLoader for the statistics of the
 * survey id in the intent. SurveyResultHandler stores the reply in results and calls bindAdapter,
 * which builds a new ResultAdapter on that list. The back button closes the screen with the
 * activity_out exit animation.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.product.BaseActivity;
import com.eldero.android.product.components.survey.adapter.ResultAdapter;
import com.eldero.android.product.components.survey.model.SurveyItem;
import com.eldero.android.product.components.survey.model.SurveyLoader;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 结果统计页
 */
@SuppressLint("HandlerLeak")
@ContentView(R.layout.online_survey_result)
public class OnlineSurveyResult extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackLayout;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView topBackImage;
    @ViewInject(R.id.online_result_listview)
    private ListView resultListView;
    private Handler handler;
    private SurveyLoader presenter;
    private ResultAdapter adapter;
    private String surveyId;
    /**
     * SurveyResultHandler replaces this with the list from the reply, and the empty list is used
     * until then.
     */
    ArrayList<SurveyItem> results = new ArrayList<>();

    /**
     * Builds a new adapter instead of notifying the old one, because the handler swaps out the
     * list object itself.
     */
    final void bindAdapter() {
        adapter = new ResultAdapter(this, results);
        resultListView.setAdapter(adapter);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        titleText.setText("网上调查");
        topBackImage.setVisibility(View.VISIBLE);
        topBackLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        surveyId = getIntent().getStringExtra("surveyid");
        // The handler is created before the loader so the statistics reply has somewhere to
        // arrive.
        handler = new SurveyResultHandler(this);
        presenter = new SurveyLoader(this, handler);
        presenter.loadStatistics(surveyId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_rl) {
            finish();
            // Must come right after finish() to set the transition for this close: no enter
            // animation and activity_out for the exit.
            overridePendingTransition(0, R.anim.activity_out);
        }
    }

}
