package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * A method that is defined in the class when the class does not have it.
 */
public interface IDefineIfMissingMethod {

	public String getMethodNameMask();

	public String getMethodSignatureMask();
}
