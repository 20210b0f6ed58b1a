package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * A class that is defined to the system class loader when the BCI engine
 * starts.
 */
public interface IClassToDefineToSystemClassLoader extends IDynamicallyDefinedClass {
}
