package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * A getter or setter method generated for a defined or accessed field.
 */
public interface IDefineNewFieldGetSetMethod {

	public static final byte GETTER_METHOD = 1;
	public static final byte SETTER_METHOD = 2;

	public String getName();

	/**
	 * GETTER_METHOD or SETTER_METHOD.
	 */
	public byte getType();

	public String getReturnType();

	public String getArgumentType();
}
