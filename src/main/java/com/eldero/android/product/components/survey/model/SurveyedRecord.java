/*
 * xUtils table "surveyed" keyed by the survey id column, so each survey has at most one completion
 * row.
 */
package com.eldero.android.product.components.survey.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import com.eldero.android.product.BaseBean;

/**
 * 调研问卷完成情况
 *
 */
@Table(name = "surveyed")
public class SurveyedRecord extends BaseBean {
    @Column(name = "surveyid", isId = true)
    private String surveyId;

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }
}
