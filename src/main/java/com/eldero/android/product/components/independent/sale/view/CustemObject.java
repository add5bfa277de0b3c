/*
 * Wraps one string; toString returns it, empty by default.
 */
package com.eldero.android.product.components.independent.sale.view;

public class CustemObject {
	
	public String data = "";

	public String toString() {
		return data;
	}

}
