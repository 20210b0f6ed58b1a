/*
 * Bundles one WasProduct, one WasProfile and an info string into a single mutable holder. The
 * constructor sets all three fields, and each field has a plain getter and setter. Neither the
 * constructor nor the setters check their arguments, so any field may be null.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery;

public class WasPFInfo4Install {
	private WasProduct product = null;
	private WasProfile profile = null;
	private String info = null;
	public static final String COPYRIGHT = "OCO Source Materials\n\n" +
			"Licensed Materials - Property of IBM\n\n" +
			"5724-C02\n\n" +
			"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public WasPFInfo4Install(String info, WasProduct p, WasProfile w){
		this.info = info;
		this.product = p;
		this.profile = w;
		
	}
	public WasProduct getProduct() {
		return product;
	}
	public void setProduct(WasProduct p) {
		this.product = p;
	}
	public WasProfile getProfile() {
		return profile;
	}
	public void setProfile(WasProfile w) {
		this.profile = w;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	
}
