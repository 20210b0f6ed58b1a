package com.welnomex.model.wlm;

import java.io.Serializable;

/**
 * The six figures that head a z/OS WLM service class period, in the order WLM gives them.
 */
public class ServiceClassPeriodHeader implements Serializable {

	private int value1;
	private int value2;
	private int value3;
	private int value4;
	private int value5;
	private int value6;

	public ServiceClassPeriodHeader(int value1, int value2, int value3, int value4, int value5, int value6) {
		this.value1 = value1;
		this.value2 = value2;
		this.value3 = value3;
		this.value4 = value4;
		this.value5 = value5;
		this.value6 = value6;
	}
}
