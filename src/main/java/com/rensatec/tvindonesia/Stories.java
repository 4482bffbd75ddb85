/*
 * Holds one story order name behind a plain getter and setter.
 */
package com.rensatec.tvindonesia;

public class Stories {
	private String orderName;

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}
}
