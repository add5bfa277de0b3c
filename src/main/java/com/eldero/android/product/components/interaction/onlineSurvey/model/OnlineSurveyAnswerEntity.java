/*
 * Holds one answer with "" and 0 as defaults, so a field never set reads as empty or zero, not
 * null. Serializable, so a question holding it can be serialized whole.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

import java.io.Serializable;

/**
 * One answer of a survey question: its id, its text and, in results, how many chose it.
 */
public class OnlineSurveyAnswerEntity implements Serializable {

	private String answerId = "";
	private String answerTitle = "";
	private int answerNum = 0;

	public String getAnswerId() {
		return answerId;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getAnswerTitle() {
		return answerTitle;
	}

	public void setAnswerTitle(String answerTitle) {
		this.answerTitle = answerTitle;
	}

	public int getAnswerNum() {
		return answerNum;
	}

	public void setAnswerNum(int answerNum) {
		this.answerNum = answerNum;
	}
}
