/*
 * Holds one parsed weather reply for the screens. WeatherParserJson.parserWeather fills it and
 * posts it as the obj of a WEATHERINFO message. Any part the response lacks stays null, so readers
 * must check each getter's result before use.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WeatherEntity implements Serializable {
	private WeatherSkEntity skEntity;
	/**
	 * Null, not empty, when the response has no "index" array.
	 */
	private ArrayList<WeatherIndexEntity> indexEntities;
	private WeatherAirIndexEntity airIndexEntity;
	private ArrayList<WeatherFutureEntity> futureEntities;
	/**
	 * Set true only together with airIndexEntity; check it before reading airIndexEntity, which
	 * stays null when this is false.
	 */
	private boolean hasAirindex = false;

	public boolean isHasAirindex() {
		return hasAirindex;
	}

	public void setHasAirindex(boolean hasAirindex) {
		this.hasAirindex = hasAirindex;
	}

	public WeatherSkEntity getSkEntity() {
		return skEntity;
	}

	public void setSkEntity(WeatherSkEntity skEntity) {
		this.skEntity = skEntity;
	}

	public ArrayList<WeatherIndexEntity> getIndexEntities() {
		return indexEntities;
	}

	public void setIndexEntities(ArrayList<WeatherIndexEntity> indexEntities) {
		this.indexEntities = indexEntities;
	}

	public WeatherAirIndexEntity getAirIndexEntity() {
		return airIndexEntity;
	}

	public void setAirIndexEntity(WeatherAirIndexEntity airIndexEntity) {
		this.airIndexEntity = airIndexEntity;
	}

	public ArrayList<WeatherFutureEntity> getFutureEntities() {
		return futureEntities;
	}

	public void setFutureEntities(ArrayList<WeatherFutureEntity> futureEntities) {
		this.futureEntities = futureEntities;
	}
}
