package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * One parameter passed to a callback.  The type says where its value comes
 * from: 1 a method parameter, 2 the return value, 3 the caught exception,
 * 4 the class name, 5 the method name, 6 null, 7 a callback field, 8 this,
 * 9 the value before return, 11 the parameters as an Object[], 12 the
 * consumer mask, 13 the method signature, 14 to 17 the invoked object,
 * class, method name and method signature of a call site.
 */
public interface ICallbackParm {

	public byte getCallbackParmType();

	/**
	 * The parameter number (0 for this, 1 for the first parameter) when the
	 * type is 1, else -1.
	 */
	public short getMethodParameterNumber();

	/**
	 * The field name when the type is 7, else null.
	 */
	public String getCallbackFieldName();

	public String getConstantString();
}
