package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser;

/**
 * Adds no members of its own; a method is described through the shared field
 * and method base.
 */
public interface IMethod extends IFieldMethodBase {
}
