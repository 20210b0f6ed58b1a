package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

import com.ibm.tivoli.itcam.toolkit.ai.config.IBCMConfigRoot;

/**
 * A callback that is woven into a method.  The callback type is 1 before,
 * 2 after, 3 exception, 4 around, 5 catch, 6 before call, 7 after call and
 * 8 call exception.
 */
public interface ICallbackToInstrument {

	public byte getCallbackType();

	/**
	 * The callback method, looked up by its name in the configuration.
	 */
	public ICallbackMethod getCallbackMethod(IBCMConfigRoot bcmConfigRoot);

	/**
	 * The parameters passed to the callback, or null when none are given.
	 */
	public ICallbackParm[] getCallbackParms();

	/**
	 * 1 when the callback is called only when its family is active, 2 when
	 * it is always called.
	 */
	public byte getCallbackConditionType();

	public String getCallbackName();

	public String getCatchClassnameMask();

	public boolean doesCallMatch(String calledClassName, String calledMethodName,
			String calledMethodSignature);

	public String callMatchVerifyClassName(String calledClassName,
			String calledMethodName, String calledMethodSignature);
}
