/*
 * Holds one day of forecast as strings. WeatherParser.parseWeather fills it from an entry of the
 * future array and collects it in WeatherInfo's forecast list.
 */
package com.eldero.android.product.components.cache;

import java.io.Serializable;

public class FutureWeather implements Serializable {
    /**
     * These defaults are sample values. parseWeather sets all seven fields with an empty-string
     * fallback, so the defaults survive only on instances built elsewhere.
     */
    private String temperature = "28℃~36℃";
    private String weather = "晴转多云";
    private String dayPicUrl = "";
    private String nightPicUrl = "";
    private String wind = "南风3-4级";
    private String week = "周一";
    private String date = "20140804";

    public String getDayPicUrl() {
        return dayPicUrl;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDayPicUrl(String dayPicUrl) {
        this.dayPicUrl = dayPicUrl;
    }

    public void setNightPicUrl(String nightPicUrl) {
        this.nightPicUrl = nightPicUrl;
    }

    public String getWeek() {
        return week;
    }

}
