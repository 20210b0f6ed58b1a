package com.ibm.tivoli.itcam.toolkit.ai.gccollector;

/**
 * The toolkit's garbage-collection collector. The lock analysis loads it by name and sizes its
 * pools against it; the collection itself is the native agent's (GCEventNativeAgent).
 */
public class GCCollector {
}
