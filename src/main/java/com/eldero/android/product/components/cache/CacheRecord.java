/*
 * Maps one row of the cityedit table, keyed by cityId, to a Serializable object. CityEvents pages
 * through a list of these and hands each one to a CityWeatherFragment in a Bundle, and
 * WeatherParser writes a picture URL back to the row.
 */
package com.eldero.android.product.components.cache;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import com.eldero.android.product.BaseBean;

@Table(name = "cityedit")
public class CacheRecord extends BaseBean implements Serializable {
    /**
     * Primary key. WeatherParser updates a row by building a record that has only this field and
     * picUrl set.
     */
    @Column(name = "cityid", isId = true)
    private String cityId;
    @Column(name = "cityname")
    private String cityName;
    @Column(name = "maxtemp")
    private String maxTemp;
    @Column(name = "mintemp")
    private String minTemp;
    /**
     * WeatherParser.parseWeather writes only this column, using the current weather's daypicurl
     * value.
     */
    @Column(name = "picurl")
    private String picUrl;

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public String toString() {
        return "WeatherCityChooseEntity{" +
                "cityid='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", maxtemp='" + maxTemp + '\'' +
                ", mintemp='" + minTemp + '\'' +
                ", picurl='" + picUrl + '\'' +
                '}';
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
