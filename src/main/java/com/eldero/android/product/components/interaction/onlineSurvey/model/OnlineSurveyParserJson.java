/*
 * Turns the survey service's JSON replies into entities. List replies are saved into the survey
 * table through the given database handle and nothing is returned, while detail and submit replies
 * go back to the caller. Each method catches its own parse errors and prints them, so a malformed
 * reply gives an empty or partial result instead of an exception.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;

public class OnlineSurveyParserJson {
	private Context context;
	private DbManager db;

	public OnlineSurveyParserJson(Context context, DbManager db) {
		this.context = context;
		this.db = db;
	}

	public void parserOnline(String jsonBack, int type) {
		try {
			JSONObject jsonObject = new JSONObject(jsonBack);
			// The key acts as a list version. When it differs from the stored one (default "0")
			// and type is 1, the new key is stored and the whole survey table is emptied before
			// the new rows are saved. Other types keep both the old rows and the old key.
			if (!jsonObject.isNull("key")) {
				SharedPreferences flagsPre = context.getSharedPreferences("flags", Context.MODE_PRIVATE);
				String key = flagsPre.getString("researchkey", "0");
				String tempkey = jsonObject.getString("key");
				if (!key.equals(tempkey)) {
					if (type == 1) {
						flagsPre.edit().putString("researchkey", tempkey).commit();
						db.delete(OnlineSurveyListEntity.class);
					}
				}
			}
			if (!jsonObject.isNull("info")) {
				JSONArray jsonArray = jsonObject.getJSONArray("info");
				// Rows are collected first and saved together at the end, so a bad element
				// anywhere in the array ends the loop before any row is saved, even though a reset
				// above has already taken effect.
				ArrayList<OnlineSurveyListEntity> listEntities = new ArrayList<OnlineSurveyListEntity>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonTempObject = jsonArray.getJSONObject(i);
					OnlineSurveyListEntity listEntity = new OnlineSurveyListEntity();
					if (!jsonTempObject.isNull("surveyID")) {
						listEntity.setSurveyID(jsonTempObject.getString("surveyID"));
					}
					if (!jsonTempObject.isNull("titleStr")) {
						listEntity.setTitleStr(jsonTempObject.getString("titleStr"));
					}
					if (!jsonTempObject.isNull("startTime")) {
						listEntity.setStartTime(jsonTempObject.getString("startTime"));
					}
					if (!jsonTempObject.isNull("endTime")) {
						listEntity.setEndTime(jsonTempObject.getString("endTime"));
					}
					if (!jsonTempObject.isNull("surveyState")) {
						listEntity.setSurveyState(jsonTempObject.getString("surveyState"));
					}
					if (!jsonTempObject.isNull("orderid")) {
						listEntity.setOrderid(jsonTempObject.getString("orderid"));
					}
					if (!jsonTempObject.isNull("topid")) {
						listEntity.setTopid(jsonTempObject.getString("topid"));
					}
					if (!jsonTempObject.isNull("time")) {
						listEntity.setTime(jsonTempObject.getString("time"));
					}
					listEntities.add(listEntity);

				}
				db.saveOrUpdate(listEntities);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Expects a top-level JSON array with one object per question. On a JSONException it returns
	 * the questions completed before the failing one.
	 */
	public ArrayList<OnlineSurveyDetailEntity> parserOnlineDetail(String jsonBack) {
		ArrayList<OnlineSurveyDetailEntity> detailEntities = new ArrayList<OnlineSurveyDetailEntity>();
		try {
			JSONArray jsonArray = new JSONArray(jsonBack);
			for (int i = 0; i < jsonArray.length(); i++) {
				OnlineSurveyDetailEntity surveyDetailEntity = new OnlineSurveyDetailEntity();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// The keys must match the reply exactly as they are spelled here.
				if (!jsonObject.isNull("titieId")) {
					surveyDetailEntity.setTitleId(jsonObject.getString("titieId"));
				}
				if (!jsonObject.isNull("titieName")) {
					surveyDetailEntity.setTitleName(jsonObject.getString("titieName"));
				}
				if (!jsonObject.isNull("total")) {
					// total and answerNum are read with getInt, so a non-numeric value throws and
					// ends parsing.
					surveyDetailEntity.setTotal(jsonObject.getInt("total"));
				}
				if (!jsonObject.isNull("type")) {
					surveyDetailEntity.setType(jsonObject.getString("type"));
				}
				// When a question has no answerArray, its answer list is never set here.
				if (!jsonObject.isNull("answerArray")) {
					JSONArray answerArray = jsonObject.getJSONArray("answerArray");
					ArrayList<OnlineSurveyAnswerEntity> answerEntities = new ArrayList<OnlineSurveyAnswerEntity>();
					for (int j = 0; j < answerArray.length(); j++) {
						JSONObject answer = answerArray.getJSONObject(j);
						OnlineSurveyAnswerEntity answerEntity = new OnlineSurveyAnswerEntity();
						if (!answer.isNull("answerId")) {
							answerEntity.setAnswerId(answer.getString("answerId"));
						}
						if (!answer.isNull("answerTitle")) {
							answerEntity.setAnswerTitle(answer.getString("answerTitle"));
						}
						if (!answer.isNull("answerNum")) {
							answerEntity.setAnswerNum(answer.getInt("answerNum"));
						}
						answerEntities.add(answerEntity);
					}
					surveyDetailEntity.setAnswerEntities(answerEntities);
				}
				detailEntities.add(surveyDetailEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detailEntities;
	}

	/**
	 * Returns a Bundle holding the string entries result and message, each only when present; a
	 * reply that cannot be parsed gives an empty Bundle.
	 */
	public android.os.Bundle parserOnlineSubmit(String jsonBack) {
		Bundle bundle = new Bundle();
		try {
			JSONObject jsonObject = new JSONObject(jsonBack);
			if (!jsonObject.isNull("result")) {
				bundle.putString("result", jsonObject.getString("result"));
			}
			if (!jsonObject.isNull("message")) {
				bundle.putString("message", jsonObject.getString("message"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bundle;
	}
}
