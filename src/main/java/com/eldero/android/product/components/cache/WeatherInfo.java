/*
 * Bundles everything WeatherParser.parseWeather reads from one reply: the current conditions as a
 * CacheEntry, the forecast and life-index lists, and the air quality. The parser sends it as the
 * obj of a Handler message, and WeatherDataHandler stores it on the fragment.
 */
package com.eldero.android.product.components.cache;

import java.io.Serializable;
import java.util.ArrayList;

public class WeatherInfo implements Serializable {

	private CacheEntry currentWeather;
	private ArrayList<FutureWeather> forecasts;
	private AirQuality airQuality;
	private ArrayList<LifeIndex> lifeIndexes;
	/**
	 * Set true only when the reply has airindex; otherwise airQuality stays null.
	 */
	private boolean hasAirQuality = false;

	public void setHasAirQuality(boolean hasAirQuality) {
		this.hasAirQuality = hasAirQuality;
	}


	public void setLifeIndexes(ArrayList<LifeIndex> lifeIndexes) {
		this.lifeIndexes = lifeIndexes;
	}

	public ArrayList<LifeIndex> getLifeIndexes() {
		return lifeIndexes;
	}

	public CacheEntry getCurrentWeather() {
		return currentWeather;
	}

	public void setCurrentWeather(CacheEntry weather) {
		this.currentWeather = weather;
	}

	public ArrayList<FutureWeather> getForecasts() {
		return forecasts;
	}

	public AirQuality getAirQuality() {
		return airQuality;
	}

	public void setAirQuality(AirQuality quality) {
		this.airQuality = quality;
	}

	public void setForecasts(ArrayList<FutureWeather> lists) {
		this.forecasts = lists;
	}

}
