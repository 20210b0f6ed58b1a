/*
 * Gives each thread its own Boolean flag that starts as false, and keeps the
 * CTGCallbackAccessorImpl it was built with.
 */
package com.ibm.tivoli.itcam.dc.ctg;

class CTGCallbackAccessorImplClosure extends ThreadLocal {


	private final CTGCallbackAccessorImpl owner;
	
	CTGCallbackAccessorImplClosure(CTGCallbackAccessorImpl impl){
		this.owner =impl;
	}
	
	//init value as false;
	protected Object initialValue() {
		return new Boolean(false);
		
	}

}
