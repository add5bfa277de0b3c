/*
 * Turns JSON replies into model objects and reports the outcome to a caller's Handler.
 * parseWeather builds a WeatherInfo for one city, writes that city's picture URL to the cityedit
 * table and posts the result with what TYPE_LIST. parseCityList replaces the city table with a
 * fresh set of CityItem rows and posts TYPE_DETAIL. Both methods stop early when a reply carries a
 * modecode, and when parsing throws they show a toast and post AppConfig.retryDelay as the what
 * code.
 */
package com.eldero.android.product.components.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.utils.CharacterParser;
import com.eldero.android.jsrs.jmportal.activity.R;
import com.eldero.android.platform.widget.ToastUtil;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.FlagManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;

public class WeatherParser {
    private Context context;
    /**
     * The shared CharacterParser instance, used only to derive CityItem spell names.
     */
    private CharacterParser pinyinHelper;
    private DbManager dbManager;

    public WeatherParser(Context context, DbManager dbManager) {
        this.context = context;
        this.pinyinHelper = CharacterParser.getInstance();
        this.dbManager = dbManager;
    }

    /**
     * Parses one weather reply for cityId and posts a single message to handler. The message is
     * retryDelay for a modecode reply, a non-200 resultcode or an exception, and TYPE_LIST
     * otherwise.
     */
    public void parseWeather(String jsonString, String cityId, Handler handler) {
        WeatherInfo weatherInfo = new WeatherInfo();
        try {
            JSONObject object = new JSONObject(jsonString);
            // A non-null modecode marks an error reply whatever the resultcode says. Its message,
            // if non-empty, is shown before the retry code is posted.
            if(!object.isNull("modecode")){
                String msg = object.optString("message","");
                if(msg != null && !"".equals(msg)){
                    ToastUtil.getInstance().show(msg,context);
                }
                Message message = new Message();
                message.what = AppConfig.retryDelay;
                handler.sendMessage(message);
                return;
            }
            // Only the exact string "200" counts as success. A missing resultcode becomes "" and
            // takes the retry branch.
            if ("200".equals(object.optString("resultcode", ""))) {
                // Each section below is optional and parsed on its own. A 200 reply without result
                // still posts TYPE_LIST, with a WeatherInfo whose fields are all unset.
                if(!object.isNull("result")){
                    JSONObject resJsonObject = object.getJSONObject("result");
                    if (!resJsonObject.isNull("sk")) {
                        JSONObject currentWeatherJsonObject = resJsonObject.getJSONObject("sk");
                        // The sk fields go into CacheEntry setters whose names do not match: city
                        // goes into title, temp into author, weather into date, wind into summary,
                        // daypicurl into tag and nightpicurl into extra. WeatherDataHandler relies
                        // on getDate() holding the weather description.
                        CacheEntry currentWeather = new CacheEntry();
                        currentWeather.setTitle(currentWeatherJsonObject.optString("city", ""));
                        currentWeather.setUrl(currentWeatherJsonObject.optString("date", ""));
                        currentWeather.setImageUrl(currentWeatherJsonObject.optString("week", ""));
                        currentWeather.setAuthor(currentWeatherJsonObject.optString("temp", ""));
                        currentWeather.setDate(currentWeatherJsonObject.optString("weather", ""));
                        currentWeather.setSummary(currentWeatherJsonObject.optString("wind", ""));
                        currentWeather.setCategory(currentWeatherJsonObject.optString("time", ""));
                        currentWeather.setSource(currentWeatherJsonObject.optString("pm25", ""));
                        currentWeather.setTag(currentWeatherJsonObject.optString("daypicurl",""));
                        currentWeather.setExtra(currentWeatherJsonObject.optString("nightpicurl", ""));
                        weatherInfo.setCurrentWeather(currentWeather);
                        // Writes the day picture URL back to the cityedit row for cityId. Only the
                        // picurl column is updated, so the row's other columns keep their values.
                        // A DbException here ends the parse on the retry path.
                        CacheRecord cityItem = new CacheRecord();
                        cityItem.setCityId(cityId);
                        cityItem.setPicUrl(currentWeather.getTag());
                        dbManager.update(cityItem,"picurl");
                    }
                    // hasAirQuality is set in both branches, so it always reflects this reply.
                    if (!resJsonObject.isNull("airindex")) {
                        weatherInfo.setHasAirQuality(true);
                        JSONObject airIndexJsonObject = resJsonObject.getJSONObject("airindex");
                        AirQuality airQuality = new AirQuality();
                        airQuality.setPublishTime(airIndexJsonObject.optString("publishtime", ""));
                        airQuality.setIndex(airIndexJsonObject.optString("index", ""));
                        airQuality.setQuality(airIndexJsonObject.optString("advice", ""));
                        airQuality.setDataSource(airIndexJsonObject.optString("datafrom", ""));
                        // The pollutant keys are upper-case, and PM2.5 contains a dot, unlike the
                        // lower-case keys elsewhere in the reply.
                        airQuality.setPm25(airIndexJsonObject.optString("PM2.5", ""));
                        airQuality.setPm10(airIndexJsonObject.optString("PM10", ""));
                        airQuality.setNo2(airIndexJsonObject.optString("NO2", ""));
                        airQuality.setSo2(airIndexJsonObject.optString("SO2", ""));
                        airQuality.setCo(airIndexJsonObject.optString("CO", ""));
                        airQuality.setO3(airIndexJsonObject.optString("O3", ""));
                        weatherInfo.setAirQuality(airQuality);
                    }else{
                        weatherInfo.setHasAirQuality(false);
                    }
                    // Entries keep the reply's order. getJSONObject throws if an entry is not an
                    // object, which sends the whole parse to the catch block.
                    if (!resJsonObject.isNull("index")) {
            			JSONArray lifeIndexesJsonArray = resJsonObject.getJSONArray("index");
            			ArrayList<LifeIndex> lifeIndexes = new ArrayList<LifeIndex>();
            			for (int i = 0; i < lifeIndexesJsonArray.length(); i++) {
            				JSONObject indexJsonObject = lifeIndexesJsonArray.getJSONObject(i);
            				LifeIndex lifeIndex = new LifeIndex();
            				lifeIndex.setTitle(indexJsonObject.optString("title",""));
                    		lifeIndex.setZs(indexJsonObject.optString("zs",""));
                    		lifeIndex.setTipt(indexJsonObject.optString("tipt",""));
                    		lifeIndex.setDes(indexJsonObject.optString("des",""));
            				lifeIndexes.add(lifeIndex);
            			}
            			weatherInfo.setLifeIndexes(lifeIndexes);
            		}
                    // Forecasts also keep array order, one FutureWeather per entry. An empty array
                    // gives an empty list, not null.
                    if (!resJsonObject.isNull("future")) {
                        JSONArray forecastsJSONArray = resJsonObject.getJSONArray("future");
                        ArrayList<FutureWeather> forecasts = new ArrayList<FutureWeather>();
                        for (int j = 0; j < forecastsJSONArray.length(); j++) {
                            JSONObject forecastJSONObject = forecastsJSONArray.getJSONObject(j);
                            FutureWeather forecast = new FutureWeather();
                            forecast.setTemperature(forecastJSONObject.optString("temperature", ""));
                            forecast.setWeather(forecastJSONObject.optString("weather", ""));
                            forecast.setDayPicUrl(forecastJSONObject.optString("daypicurl", ""));
                            forecast.setNightPicUrl(forecastJSONObject.optString("nightpicurl", ""));
                            forecast.setWind(forecastJSONObject.optString("wind", ""));
                            forecast.setWeek(forecastJSONObject.optString("week", ""));
                            forecast.setDate(forecastJSONObject.optString("date", ""));
                            forecasts.add(forecast);
                        }
                        weatherInfo.setForecasts(forecasts);
                    }
                }
                // Reached for every 200 reply that parsed without an exception, whichever sections
                // it had.
                Message message = new Message();
                message.what = CacheManager.TYPE_LIST;
                message.obj = weatherInfo;
                handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.what = AppConfig.retryDelay;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON, a field of the wrong type or a database error,
            // shows the generic server error and asks the caller to retry. The partly built
            // WeatherInfo is dropped.
            e.printStackTrace();
            ToastUtil.getInstance().show(context.getString(R.string.server_error),context);
            Message message = new Message();
            message.what = AppConfig.retryDelay;
            handler.sendMessage(message);
        }
    }


    /**
     * Rebuilds the city table from a city-list reply. Unlike parseWeather, it posts nothing for a
     * modecode reply, on the flag check's early return, or when citys is absent. TYPE_DETAIL is
     * posted only after the rows are saved.
     */
    public void parseCityList(String jsonString, Handler handler) {
        ArrayList<CityItem> cities = new ArrayList<CityItem>();
        try {
            // A new FlagManager is built on each call. Its saveFlag result, with the keys "1" and
            // "6", decides below whether this reply's list is skipped.
            FlagManager flagManager = new FlagManager(context,dbManager);
            JSONObject object = new JSONObject(jsonString);
            // An error reply shows its message, if it has one, and returns without posting, so the
            // caller gets no retry signal.
            if(!object.isNull("modecode")){
                String msg = object.optString("message","");
                if(msg != null && !"".equals(msg)){
                    ToastUtil.getInstance().show(msg,context);
                }
                return;
            }
            // Only refresh the city table when a flag is present and it has changed
            if (object.isNull("flag") || flagManager.saveFlag("1","6",object.getString("flag"))) {
                return;
            }

            // City rows are replaced only once the new ones are read.
            if (!object.isNull("citys")) {
                JSONArray citiesJSONArray = object.getJSONArray("citys");
                for (int i = 0; i < citiesJSONArray.length(); i++) {
                    JSONObject cityJSONObject = citiesJSONArray.getJSONObject(i);
                    CityItem city = new CityItem();
                    city.setCityId(cityJSONObject.optString("cityid", ""));
                    String cityName = cityJSONObject.optString("cityname", "");
                    // The spelling comes from CharacterParser, not from the reply.
                    String spellName = pinyinHelper.getSelling(cityName);
                    city.setCityName(cityName);
                    city.setSpellName(spellName);
                    city.setFirstLetter(cityJSONObject.optString("firstletter", ""));
                    city.setAcronym(cityJSONObject.optString("acronym", ""));
                    cities.add(city);
                }
                // Deleting every CityItem row first means cities dropped from the reply do not
                // linger. An exception from either call reaches the catch block, which posts the
                // retry code instead of TYPE_DETAIL.
                dbManager.delete(CityItem.class);
                dbManager.save(cities);
                Message message = new Message();
                message.what = CacheManager.TYPE_DETAIL;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.getInstance().show(context.getString(R.string.server_error),context);
            Message message = new Message();
            message.what = AppConfig.retryDelay;
            handler.sendMessage(message);
        }
    }
}
