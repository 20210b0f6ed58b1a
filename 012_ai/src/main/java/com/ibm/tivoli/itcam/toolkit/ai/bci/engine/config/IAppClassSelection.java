/*
 * Answers which bytecode instrumentation applies to a class: class-level modifyClassFor questions
 * stand beside finer shouldInstrument questions per method, allocating and allocated class pair,
 * or caught exception class, plus settings for lock analysis, allocation timing, trivial methods
 * and method alias names.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * The selection of an application (or system) class for entry/exit, heap
 * allocation, lock and catch point instrumentation.
 */
public interface IAppClassSelection {

	public boolean shouldIgnoreTrivial(String className, String methodName);

	public boolean enableLockAnalysis(String className);

	public boolean measureAllocationTimes();

	public boolean shouldInstrumentMethodEntryExit(String className, String methodName, String methodSignature);

	public boolean shouldInstrumentHeapAllocation(String allocatingClassName, String allocatedClassName);

	public boolean modifyClassForMethodEntryExit(String className);

	public boolean modifyClassForHeapAllocations(String className);

	public boolean modifyClassForCatchPoints(String className);

	public boolean shouldInstrumentCatchPoint(String className, String exceptionClassName);

	public String getMethodAliasName(String originalMethodName);
}
