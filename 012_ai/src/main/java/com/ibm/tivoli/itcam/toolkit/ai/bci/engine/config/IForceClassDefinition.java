package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * A class whose definition is forced when a class to modify is defined.
 */
public interface IForceClassDefinition extends IDynamicallyDefinedClass {

	/**
	 * Name of a static field to touch so that the class gets initialized,
	 * or null.
	 */
	public String getTouchFieldName();

	/**
	 * Name of a static method to call so that the class gets initialized,
	 * or null.
	 */
	public String getTouchMethodName();
}
