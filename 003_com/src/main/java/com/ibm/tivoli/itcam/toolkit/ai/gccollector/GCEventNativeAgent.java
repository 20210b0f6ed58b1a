package com.ibm.tivoli.itcam.toolkit.ai.gccollector;

/**
 * The toolkit's native garbage-collection event agent: while it collects, the native library
 * turns the JVM's collections into GC start and end events for the event agent.
 */
public class GCEventNativeAgent {

	public static native void startCollecting();

	public static native void stopCollecting();
}
