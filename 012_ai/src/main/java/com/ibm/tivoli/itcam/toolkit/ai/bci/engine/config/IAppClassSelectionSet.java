package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * A set of application and system class selections.
 */
public interface IAppClassSelectionSet {

	public boolean signaturesEnabled();

	/**
	 * @param classType "application" or "system"
	 */
	public IAppClassSelection getClassSelectionFor(String className, String classType);

	public boolean classSelectionsExist(String classType);

	public String[] getAppClassInstrumenterClasses();

	public IAppCallbackDefinition getCallbackDefinition(String callbackType);
}
