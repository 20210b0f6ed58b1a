package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

/**
 * The class selection of a class modification.
 */
public interface IClassSelection {

	public int getPriority();

	public boolean isMatch(IClassInfo loadedClass, String classType);
}
