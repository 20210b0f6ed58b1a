package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * Identifies methods by name and signature masks.
 */
public interface IMethodIdentify {

	public String getMethodNameMask();

	public String getMethodSignatureMask();

	public boolean isSelected();
}
