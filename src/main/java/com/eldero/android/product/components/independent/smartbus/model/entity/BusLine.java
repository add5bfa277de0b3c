/*
 * Plain serializable record for one bus line: its name, the outbound and return routes, and the
 * first and last departure times for each direction, all held as strings and set and read through
 * accessors with no checks or defaults.
 */
package com.eldero.android.product.components.independent.smartbus.model.entity;

import java.io.Serializable;

/**
 * 公交行车实体类
 * 包括 公交名称、单程、往返
 */
public class BusLine implements Serializable{

	/**
	 * Kept fixed so serialized copies stay compatible; changing it makes instances written earlier
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String name;// 公交名
	private String line_to;// 单程
	private String line_to_time;// 首末发车时间
	private String line_back;// 返程
	private String line_back_time;// 首末发车时间
	

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLine_to() {
		return line_to;
	}

	public void setLine_to(String line_to) {
		this.line_to = line_to;
	}

	public String getLine_to_time() {
		return line_to_time;
	}

	public void setLine_to_time(String line_to_time) {
		this.line_to_time = line_to_time;
	}

	public String getLine_back() {
		return line_back;
	}

	public void setLine_back(String line_back) {
		this.line_back = line_back;
	}

	public String getLine_back_time() {
		return line_back_time;
	}

	public void setLine_back_time(String line_back_time) {
		this.line_back_time = line_back_time;
	}

	

	



	@Override
	public String toString() {
		// Lists every field for debugging; a field that was never set prints as "null".
		return "BusLine [name=" + name + ", line_to=" + line_to
				+ ", line_to_time=" + line_to_time + ", line_back="
				+ line_back + ", line_back_time=" + line_back_time
				+ "]";
	}
	
	

}
