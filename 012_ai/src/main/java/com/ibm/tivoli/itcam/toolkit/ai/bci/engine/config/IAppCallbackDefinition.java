package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

import com.ibm.tivoli.itcam.toolkit.ai.config.IBCMConfigRoot;

/**
 * A callback used by application class instrumentation, by type.
 */
public interface IAppCallbackDefinition {

	public ICallbackMethod getCallbackMethod(IBCMConfigRoot bcmConfigRoot);
}
