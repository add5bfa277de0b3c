/*
 * Serializable record for one leg of a transfer route, which may be a walking, subway or bus leg.
 * It holds the line name, the start and end stops, the boarding and alighting stops, the
 * direction, the stop count, the duration, and the riding and walking distances. Every value,
 * counts and lengths included, is kept as a string, so callers must parse numbers before doing any
 * arithmetic.
 */
package com.eldero.android.product.components.independent.smartbus.model.entity;

import java.io.Serializable;

/**
 * 公交换乘详情
 */
public class BusTransferDetails implements Serializable {
	private static final long serialVersionUID = 1L;
	private String linename;// 路名
	private String start;// 开始站
	private String end;// 结束站
	private String type;// 交通类型 步行 地铁 公交
	private String walk;//总步行
	private String upbus;// 上车站
	private String downbus;// 下车站
	private String busway;//运行方向
	/**
	 * The stop count is text, so a numeric comparison needs a parse first, and a non-numeric value
	 * fails at that parse.
	 */
	private String stations;// 经过的站点数目
	private String busname;// 地铁交通线路名称
	private String alltime;// 该交通线耗时
	/**
	 * Riding distance and walking distance for this leg are separate fields, and the total walking
	 * figure is kept apart again in walk.
	 */
	private String linelen;// 乘车的距离
	private String walklen;// 步行的距离
	
	public String getLinename() {
		return linename;
	}
	public void setLinename(String linename) {
		this.linename = linename;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getWalk() {
		return walk;
	}
	public void setWalk(String walk) {
		this.walk = walk;
	}
	public String getUpbus() {
		return upbus;
	}
	public void setUpbus(String upbus) {
		this.upbus = upbus;
	}
	public String getDownbus() {
		return downbus;
	}
	public void setDownbus(String downbus) {
		this.downbus = downbus;
	}
	public String getBusway() {
		return busway;
	}
	public void setBusway(String busway) {
		this.busway = busway;
	}
	public String getStations() {
		return stations;
	}
	public void setStations(String stations) {
		this.stations = stations;
	}
	public String getBusname() {
		return busname;
	}
	public void setBusname(String busname) {
		this.busname = busname;
	}
	public String getAlltime() {
		return alltime;
	}
	public void setAlltime(String alltime) {
		this.alltime = alltime;
	}
	public String getLinelen() {
		return linelen;
	}
	public void setLinelen(String linelen) {
		this.linelen = linelen;
	}
	public String getWalklen() {
		return walklen;
	}
	public void setWalklen(String walklen) {
		this.walklen = walklen;
	}

}
