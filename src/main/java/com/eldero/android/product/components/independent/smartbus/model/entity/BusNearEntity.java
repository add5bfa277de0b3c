/*
 * Serializable holder for one nearby stop, with its name, type, distance as text, the lines
 * passing it joined in a single string, and its map coordinate, filled and read through plain
 * accessors.
 */
package com.eldero.android.product.components.independent.smartbus.model.entity;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 公交附近
 */
public class BusNearEntity implements Serializable{

	private static final long serialVersionUID = 4035929965823725159L;
	private String station;// 站点名称
	private String stationType;// 站点类型
	private String distance;// 距离
	private String busLines;// 所经过的路线
	/**
	 * Java serialization of this entity also writes this field, so writing throws
	 * NotSerializableException unless LatLng is itself serializable or the field is left null.
	 */
	private LatLng latlng;// 坐标

	public String getStation() {
		return station;
	}

	public void setStation(String station) {
		this.station = station;
	}

	public String getStationType() {
		return stationType;
	}

	public void setStationType(String stationType) {
		this.stationType = stationType;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getBusLines() {
		return busLines;
	}

	public void setBusLines(String busLines) {
		this.busLines = busLines;
	}

	public LatLng getLatlng() {
		return latlng;
	}

	public void setLatlng(LatLng latlng) {
		this.latlng = latlng;
	}

}
