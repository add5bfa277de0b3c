/*
 * Holds one question and its answers with non-null defaults. A new instance has empty strings, a
 * zero total and an empty list ready to add to.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One survey question as the detail and result interfaces give it: id, title, type ("1" single,
 * "2" multiple choice), the total of votes and its answers.
 */
public class OnlineSurveyDetailEntity implements Serializable {

	private String titleId = "";
	private String titleName = "";
	private int total = 0;
	private String type = "";
	/**
	 * Serializing the question also serializes this list and its answers. setAnswerEntities can
	 * still replace the list with null.
	 */
	private ArrayList<OnlineSurveyAnswerEntity> answerEntities = new ArrayList<OnlineSurveyAnswerEntity>();

	public String getTitleId() {
		return titleId;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}

	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public int getTotal() {
		return total;
	}

	/**
	 * The total is stored as given, not summed from each answer's count, and nothing here keeps
	 * the two consistent.
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<OnlineSurveyAnswerEntity> getAnswerEntities() {
		return answerEntities;
	}

	public void setAnswerEntities(ArrayList<OnlineSurveyAnswerEntity> answerEntities) {
		this.answerEntities = answerEntities;
	}
}
