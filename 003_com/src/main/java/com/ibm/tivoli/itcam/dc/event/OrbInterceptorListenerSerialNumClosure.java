package com.ibm.tivoli.itcam.dc.event;

class OrbInterceptorListenerSerialNumClosure extends ThreadLocal {

	private final Object owner;

	OrbInterceptorListenerSerialNumClosure(Object serialNum) {
		this.owner = serialNum;
	}

	// not entered until send_request attaches a token
	protected Object initialValue() {
		return new Integer(0);
	}

}
