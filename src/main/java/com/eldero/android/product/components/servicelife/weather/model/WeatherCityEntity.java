/*
 * Maps one row of the local "city" table through xutils column annotations, with cityid as the
 * primary key. WeatherParserJson.parserCity fills one instance for each entry of the city-list
 * response and saves them in a batch, and WeatherService.getCityList reads them all back. Only
 * toString adds behaviour beyond the plain getters and setters.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import com.eldero.android.product.BaseEntity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "city")
public class WeatherCityEntity extends BaseEntity implements Serializable {
	/**
	 * Primary key of the table, so two saved entries with the same cityid collide on save.
	 */
	@Column(name = "cityid", isId = true)
	private String cityid;
	@Column(name = "cityname")
	private String cityName;
	/**
	 * Not read from the response: parserCity derives it from the city name with
	 * CharacterParser.getSelling.
	 */
	@Column(name = "spellname")
	private String spellName;
	@Column(name = "firstletter")
	private String firstletter;
	@Column(name = "acronym")
	private String acronym;

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getSpellName() {
		return spellName;
	}

	public void setSpellName(String spellName) {
		this.spellName = spellName;
	}

	public String getFirstletter() {
		return firstletter;
	}

	public void setFirstletter(String firstletter) {
		this.firstletter = firstletter;
	}

	public String getAcronym() {
		return acronym;
	}

	public void setAcronym(String acronym) {
		this.acronym = acronym;
	}

	@Override
	public String toString() {
		return "WeatherCityEntity{" +
			"cityid='" + cityid + '\'' +
			", cityName='" + cityName + '\'' +
			", spellName='" + spellName + '\'' +
			", firstletter='" + firstletter + '\'' +
			", acronym='" + acronym + '\'' +
			'}';
	}
}
