/*
 * Serializable model of one survey question: id, title, type code, total vote count and its answer
 * list. All fields start empty or zero, so getters return null only after a setter was given null;
 * the answer list is stored by reference.
 */
package com.eldero.android.product.components.survey.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 调查题目模型
 */
public class SurveyItem implements Serializable {

	private String id="";
	private String title="";
	private int total = 0;
	private String type="";
	private ArrayList<SurveyAnswer> answers = new ArrayList<SurveyAnswer>();

	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public int getTotal() {
		return total;
	}
	public String getType() {
		return type;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(String type) {
		this.type = type;
	}
	public ArrayList<SurveyAnswer> getAnswers() {
	  return answers;
	}
	public void setAnswers(ArrayList<SurveyAnswer> answers) {
	  this.answers = answers;
	}

}
