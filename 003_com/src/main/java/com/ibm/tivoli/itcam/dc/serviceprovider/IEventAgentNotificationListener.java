package com.ibm.tivoli.itcam.dc.serviceprovider;

/**
 * Told by the event agent of each event before it is written; an event is written only when
 * every listener returns true.
 */
public interface IEventAgentNotificationListener {

	public boolean newEvent(int eventId);
}
