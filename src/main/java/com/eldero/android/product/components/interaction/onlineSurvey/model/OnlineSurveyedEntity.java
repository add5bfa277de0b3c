/*
 * Maps one row of the surveyed table, which stores only the id of each answered survey; the id is
 * the key, so each survey appears there at most once.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

import com.eldero.android.product.BaseEntity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "surveyed")
public class OnlineSurveyedEntity extends BaseEntity {
	@Column(name = "surveyid", isId = true)
	private String surveyid;

	public String getSurveyid() {
		return surveyid;
	}

	public void setSurveyid(String surveyid) {
		this.surveyid = surveyid;
	}
}
