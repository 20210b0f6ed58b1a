/*
 * Holds a z/OS WLM service class report exactly as its values were passed in. The class has no
 * getters and no other methods, so the constructor writes its state once and only Java
 * serialization reads it back.
 */
package com.welnomex.model.wlm;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A z/OS WLM service class as WLM reports it: its text fields, flags, class names, time stamps,
 * counts and period headers (ServiceClassPeriodHeader), in the order WLM gives them.
 */
public class ServiceClassInfo implements Serializable {

	/**
	 * Fields are declared in the constructor's argument order. The class declares no
	 * serialVersionUID, so renaming, reordering or retyping a field changes its serialized form.
	 */
	private String field1;
	private String field2;
	private String field3;
	private boolean addressSpaceType;
	private boolean serviceClassGoal;
	private ArrayList serviceClassNames;
	private String field4;
	private String field5;
	private String field6;
	private String field7;
	private long timeStamp1;
	private long timeStamp2;
	private String field8;
	private long timeStamp3;
	private String field9;
	private String field10;
	private int count1;
	private int count2;
	private ArrayList periodHeaders;

	/**
	 * Each argument is assigned as given, with no null or range check. Both ArrayList arguments
	 * are kept by reference, so later changes by the caller show through.
	 */
	public ServiceClassInfo(String field1, String field2, String field3, boolean addressSpaceType, boolean serviceClassGoal, ArrayList serviceClassNames, String field4, String field5, String field6, String field7, long timeStamp1, long timeStamp2, String field8, long timeStamp3, String field9, String field10, int count1, int count2, ArrayList periodHeaders) {
		this.field1 = field1;
		this.field2 = field2;
		this.field3 = field3;
		this.addressSpaceType = addressSpaceType;
		this.serviceClassGoal = serviceClassGoal;
		this.serviceClassNames = serviceClassNames;
		this.field4 = field4;
		this.field5 = field5;
		this.field6 = field6;
		this.field7 = field7;
		this.timeStamp1 = timeStamp1;
		this.timeStamp2 = timeStamp2;
		this.field8 = field8;
		this.timeStamp3 = timeStamp3;
		this.field9 = field9;
		this.field10 = field10;
		this.count1 = count1;
		this.count2 = count2;
		this.periodHeaders = periodHeaders;
	}
}
