// Stand-in for the application server's on-demand configuration class com.ibm.wsspi.odc.ODCEvent (one change of the tree).
package com.ibm.wsspi.odc;

public class ODCEvent {
}
