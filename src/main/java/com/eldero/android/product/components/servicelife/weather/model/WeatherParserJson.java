/*
 * Turns the JSON text of the two weather requests into entities and reports the outcome to a
 * caller's Handler as a Message. Weather replies become a WeatherEntity, and the chosen city's
 * stored picurl is updated as a side effect. City-list replies replace the whole local city table,
 * but only when the server's flag differs from the one FlagBlf holds for keys "1" and "6". Any
 * exception in either method ends in a server_error toast and a REQUEST_FAIL message.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.utils.CharacterParser;
import com.eldero.android.platform.widget.MyToast;
import com.eldero.android.product.components.FlagBlf;
import com.eldero.android.product.config.BaseConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;

public class WeatherParserJson {
	private Context context;
	private DbManager db;
	private CharacterParser characterParser;

	public WeatherParserJson(Context context, DbManager db) {
		this.context = context;
		// Used only by parserCity, to build each city's spellName from its name.
		this.characterParser = CharacterParser.getInstance();
		this.db = db;
	}

	/**
	 * A non-null modecode marks an error response: any message is toasted and REQUEST_FAIL is
	 * sent. Otherwise WEATHERINFO is sent for resultcode "200", even without a result, in which
	 * case the entity is empty. Any other resultcode sends REQUEST_FAIL.
	 */
	public void parserWeather(String json, String cityid, Handler handler) {
		// Created before parsing so that a "200" reply with no "result" still posts a non-null,
		// empty entity.
		WeatherEntity weatherEntity = new WeatherEntity();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// isNull is true for both a missing key and a JSON null, so any real modecode value
			// marks the reply as an error.
			if (!jsonObject.isNull("modecode")) {
				String msg = jsonObject.optString("message", "");
				if (msg != null && !"".equals(msg)) {
					MyToast.getInstance().showToast(msg, context);
				}
				Message message = new Message();
				message.what = BaseConfig.REQUEST_FAIL;
				handler.sendMessage(message);
			} else {
				// optString turns a numeric 200 into "200", so the code matches whether the server
				// sends it as a string or a number.
				if ("200".equals(jsonObject.optString("resultcode", ""))) {
					if (!jsonObject.isNull("result")) {
						JSONObject resultJsonObject = jsonObject.getJSONObject("result");
						if (!resultJsonObject.isNull("sk")) {
							JSONObject skJsonObject = resultJsonObject.getJSONObject("sk");
							WeatherSkEntity skEntity = new WeatherSkEntity();
							skEntity.setCity(skJsonObject.optString("city", ""));
							skEntity.setDate(skJsonObject.optString("date", ""));
							skEntity.setWeek(skJsonObject.optString("week", ""));
							skEntity.setTemp(skJsonObject.optString("temp", ""));
							skEntity.setWeather(skJsonObject.optString("weather", ""));
							skEntity.setWind(skJsonObject.optString("wind", ""));
							skEntity.setTime(skJsonObject.optString("time", ""));
							skEntity.setPm(skJsonObject.optString("pm25", ""));
							skEntity.setDaypicurl(skJsonObject.optString("daypicurl", ""));
							skEntity.setNightpicurl(skJsonObject.optString("nightpicurl", ""));
							weatherEntity.setSkEntity(skEntity);
							//更新城市中的背景图
							WeatherCityChooseEntity entity = new WeatherCityChooseEntity();
							// Only cityid and picurl are set, and only the picurl column is
							// written, so the chosen city's other stored columns are kept. If this
							// update throws, the catch below sends REQUEST_FAIL, and the weather
							// already parsed is dropped.
							entity.setCityid(cityid);
							entity.setPicurl(skEntity.getDaypicurl());
							db.update(entity,"picurl");
						}
						if (!resultJsonObject.isNull("airindex")) {
							weatherEntity.setHasAirindex(true);
							JSONObject airindexJsonObject = resultJsonObject.getJSONObject("airindex");
							WeatherAirIndexEntity airIndexEntity = new WeatherAirIndexEntity();
							airIndexEntity.setPublishtime(airindexJsonObject.optString("publishtime", ""));
							airIndexEntity.setIndex(airindexJsonObject.optString("index", ""));
							airIndexEntity.setAdvice(airindexJsonObject.optString("advice", ""));
							airIndexEntity.setDatafrom(airindexJsonObject.optString("datafrom", ""));
							// Key names are matched exactly, case and dot included; a key spelled
							// differently reads as "".
							airIndexEntity.setPm25(airindexJsonObject.optString("PM2.5", ""));
							airIndexEntity.setPm10(airindexJsonObject.optString("PM10", ""));
							airIndexEntity.setNo2(airindexJsonObject.optString("NO2", ""));
							airIndexEntity.setSo2(airindexJsonObject.optString("SO2", ""));
							airIndexEntity.setCo(airindexJsonObject.optString("CO", ""));
							airIndexEntity.setO3(airindexJsonObject.optString("O3", ""));
							weatherEntity.setAirIndexEntity(airIndexEntity);
						} else {
							weatherEntity.setHasAirindex(false);
						}
						if (!resultJsonObject.isNull("index")) {
							// getJSONArray throws if "index" is present but is not an array, which
							// leads to the catch and REQUEST_FAIL.
							JSONArray jsonArray = resultJsonObject.getJSONArray("index");
							ArrayList<WeatherIndexEntity> indexEntities = new ArrayList<>();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject indexJsonObject = jsonArray.getJSONObject(i);
								WeatherIndexEntity indexEntity = new WeatherIndexEntity();
								indexEntity.setTitle(indexJsonObject.optString("title", ""));
								indexEntity.setZs(indexJsonObject.optString("zs", ""));
								indexEntity.setTipt(indexJsonObject.optString("tipt", ""));
								indexEntity.setDes(indexJsonObject.optString("des", ""));
								indexEntities.add(indexEntity);
							}
							weatherEntity.setIndexEntities(indexEntities);
						}
						if (!resultJsonObject.isNull("future")) {
							JSONArray futureJsonArray = resultJsonObject.getJSONArray("future");
							ArrayList<WeatherFutureEntity> futureEntities = new ArrayList<>();
							for (int i = 0; i < futureJsonArray.length(); i++) {
								JSONObject futureJsonObject = futureJsonArray.getJSONObject(i);
								WeatherFutureEntity futureEntity = new WeatherFutureEntity();
								futureEntity.setTemperature(futureJsonObject.optString("temperature", ""));
								futureEntity.setWeather(futureJsonObject.optString("weather", ""));
								futureEntity.setDaypicurl(futureJsonObject.optString("daypicurl", ""));
								futureEntity.setNightpicurl(futureJsonObject.optString("nightpicurl", ""));
								futureEntity.setWind(futureJsonObject.optString("wind", ""));
								futureEntity.setWeek(futureJsonObject.optString("week", ""));
								futureEntity.setDate(futureJsonObject.optString("date", ""));
								futureEntities.add(futureEntity);
							}
							weatherEntity.setFutureEntities(futureEntities);
						}
					}
					// Sent for every "200" reply, including one whose result has none of sk,
					// airindex, index or future.
					Message message = new Message();
					message.what = WeatherService.WEATHERINFO;
					message.obj = weatherEntity;
					handler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = BaseConfig.REQUEST_FAIL;
					handler.sendMessage(message);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.getInstance().showToast(context.getString(R.string.server_error), context);
			Message message = new Message();
			message.what = BaseConfig.REQUEST_FAIL;
			handler.sendMessage(message);
		}
	}

	/**
	 * Unlike parserWeather, this sends no message on a modecode error, on a missing flag, or when
	 * the flag matches the stored one. Callers waiting on the handler get nothing in those cases.
	 * CITY is sent only after a successful replace.
	 */
	public void parserCity(String json, Handler handler) {
		ArrayList<WeatherCityEntity> list = new ArrayList<>();
		try {
			FlagBlf flagsData = new FlagBlf(context, db);
			JSONObject jsonObject = new JSONObject(json);
			if (!jsonObject.isNull("modecode")) {
				String msg = jsonObject.optString("message", "");
				if (msg != null && !"".equals(msg)) {
					MyToast.getInstance().showToast(msg, context);
				}
			} else {
				if (!jsonObject.isNull("flag")) {
					String newflag = jsonObject.getString("flag");
					if (!flagsData.isSame1("1", "6", newflag)) {
						// The old rows are deleted before the list is read. If "citys" is missing,
						// or reading an entry throws, the table is left empty and no CITY message
						// is sent.
						db.delete(WeatherCityEntity.class);
						if (!jsonObject.isNull("citys")) {
							JSONArray jsonArray = jsonObject.getJSONArray("citys");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject cityJsonObject = jsonArray.getJSONObject(i);
								WeatherCityEntity cityEntity = new WeatherCityEntity();
								cityEntity.setCityid(cityJsonObject.optString("cityid", ""));
								String cityName = cityJsonObject.optString("cityname", "");
								String spellName = characterParser.getSelling(cityName);
								cityEntity.setCityName(cityName);
								cityEntity.setSpellName(spellName);
								cityEntity.setFirstletter(cityJsonObject.optString("firstletter", ""));
								cityEntity.setAcronym(cityJsonObject.optString("acronym", ""));
								list.add(cityEntity);
							}
							// The whole list is saved in one call after the loop, so no rows are
							// written until every entry has been read.
							db.save(list);
							Message message = new Message();
							message.what = WeatherService.CITY;
							handler.sendMessage(message);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.getInstance().showToast(context.getString(R.string.server_error), context);
			Message message = new Message();
			message.what = BaseConfig.REQUEST_FAIL;
			handler.sendMessage(message);
		}
	}
}
