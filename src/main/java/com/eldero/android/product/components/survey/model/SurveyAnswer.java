/*
 * Serializable holder for one answer choice: its id, display title and vote count, each starting
 * empty or zero rather than null.
 */
package com.eldero.android.product.components.survey.model;

import java.io.Serializable;

/**
 * 问答模型
 */
public class SurveyAnswer implements Serializable {

	private String answerId = "";
	private String title = "";
	private int count = 0;

	public String getAnswerId() {
  	return answerId;
  }

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
}
