// Stand-in for the application server's on-demand configuration interface com.ibm.wsspi.odc.ODCListener (told of the changes of the event types it names).
package com.ibm.wsspi.odc;

public interface ODCListener {

    ODCEventType[] interestEventTypes();

    void handleEvent(ODCEvent event) throws Exception;
}
