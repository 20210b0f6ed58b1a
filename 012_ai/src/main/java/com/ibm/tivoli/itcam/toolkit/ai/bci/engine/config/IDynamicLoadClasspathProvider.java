package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

import java.io.File;

/**
 * Provides the directories that hold the jar files of dynamically loaded
 * classes.
 */
public interface IDynamicLoadClasspathProvider {

	public File[] getDynamicLoadJarClassPath();
}
