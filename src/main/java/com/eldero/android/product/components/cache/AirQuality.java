/*
 * Holds one air-quality reading as strings. WeatherParser.parseWeather builds it from the airindex
 * object of a weather reply, and WeatherInfo carries it.
 */
package com.eldero.android.product.components.cache;

import java.io.Serializable;

public class AirQuality implements Serializable{
    /**
     * These defaults are sample values. parseWeather calls every setter with an empty-string
     * fallback, so in a parsed reading a missing key gives an empty string, not the default.
     */
    private String publishTime = "20140802";
    private String index = "109";
    /**
     * parseWeather fills quality from the reply's advice key and dataSource from its datafrom key.
     */
    private String quality = "轻度污染";
    private String dataSource = "PM25.in";
    private String pm25 = "59";
    private String pm10 = "";
    private String no2 = "";
    private String so2 = "";
    private String co = "";
    private String o3 = "";

    public String getQuality() {
        return quality;
    }

    public String getCo() {
        return co;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getIndex() {
        return index;
    }

    public String getNo2() {
        return no2;
    }

    public String getO3() {
        return o3;
    }

    public String getPm10() {
        return pm10;
    }

    public String getPm25() {
        return pm25;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getSo2() {
        return so2;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

}
