// Stand-in for the application server's on-demand configuration class com.ibm.wsspi.odc.ODCEventType (a kind of change a listener can ask to hear of).
package com.ibm.wsspi.odc;

public class ODCEventType {
}
