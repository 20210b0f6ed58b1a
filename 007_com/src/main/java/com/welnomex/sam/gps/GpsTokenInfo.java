package com.welnomex.sam.gps;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Monitor information for one token.
 */
public class GpsTokenInfo implements Serializable {

	/** _events. */
	private ArrayList _events = new ArrayList();
	
	/** _createTimeMillis. */
	private long _createTimeMillis = System.currentTimeMillis();

	/**
	 * Get the create time.
	 * @return long create time.
	 */
	public long getCreateTimeMillis() {
		return _createTimeMillis;
	}

	
	/** 
	 * Get the events.
	 * @return ArrayList Events.
	 */
	public ArrayList getEvents() {
		return _events;
	}
	
	/**
	 * Set the list of events.
	 * @param arr Array of events.
	 */
	public void setEvents(final ArrayList arr) {
		_events = arr;
	}

	/**
	 * Add an event.
	 * @param arg Event.
	 */
	public void addEvent(final GpsEvent arg) {
		_events.add(arg);
	}
	
	/**
	 * Set the create time.
	 * @param val create time.
	 */
	public void setCreateTimeMillis(final long val) {
		_createTimeMillis = val;
	}

	/**
	 * Default constructor.
	 */
	public GpsTokenInfo() {
		super();
		_events = new ArrayList();
	}

	/**
	 * Token is resolved.
	 * @return boolean whether or not the token is resolved.
	 */
	public boolean isTokenResolved() {
                // Only an exact score of 0 counts as resolved; the -1 for tokens with no scoring
                // event, negative totals and the 999 default do not.
                return getResolutionScore().score == 0;
        }

	/**
	 *return the ResolutionScore
	 */
	public ResolutionScore getResolutionScore() {
		ResolutionScore rscore =  new ResolutionScore();
		// 999 is the unresolved default, returned unchanged for a null or empty event list or when
		// no event is complete.
		rscore.score = 999;
		rscore.hasMQput = false;

		// If the events array is null, the token is unresolved.
		if (_events == null) {
			return rscore;
		}

		// If the events array is empty, the token is unresolved.
		if (_events.size() == 0) {
			return rscore;
		}

		rscore.score = 0;
		int score = 0;
		boolean onlyNDGet = true;
		boolean anyComplete = false;
		boolean hasMQPUT = false;
		
		for (int i = 0; i < _events.size(); i++) {
			GpsEvent event = (GpsEvent) _events.get(i);
			
			int myScore = 0;
			
			if (event.eventComplete()) {
				anyComplete = true;
			}			
			
			// Types 1001 and 1003 add 1, 1002 and destructive 1004 subtract 1, and other events
			// add nothing; for example 1001, 1003 and 1002 total 1, so the token stays unresolved.
			if (event.getType() == GpsEvent.TYPE_GPS_INVOKE
				|| event.getType() == GpsEvent.TYPE_GPS_PUT) {
				
				// These count toward unresolved values.
				if (event.getType() == GpsEvent.TYPE_GPS_PUT){
					// Records a 1003 event locally and in rscore.hasMQput.
					hasMQPUT = true;
					rscore.hasMQput = true;
				}
				
				onlyNDGet = false;
				myScore = 1;
			}
			else if (event.getType() == GpsEvent.TYPE_GPS_RECEIVE) {
				// This counts toward resolving the token.
				onlyNDGet = false;
				myScore = -1;
			}
			else if (	(event.getType() == GpsEvent.TYPE_GPS_GET)
						&& event.isDestructive()) {
				
				// A destructive event resolves the token.
				onlyNDGet = false;
				myScore = -1;
			}
			
			score += myScore;
			
		}
		
		if (anyComplete == false) {
			// If there are no events with an exit time, the token is unresolved.
			return rscore;
		}
		
		// Events exist and at least one is complete, yet none affected the score, so -1 is
		// returned, which isResolved treats as unresolved.
		if (onlyNDGet) {
			// No event affected the score.
			rscore.score = -1;
			return rscore;
		}

		// It's possible that the score could be less than 0.
		rscore.score = score;
		return rscore;
		
	}

	/**
	 * Get the time of the latest event for this token.
	 * @return long latest time in ticks.
	 */
	public long getLatestEventTimeMillis() {
		// Takes the largest entry or exit time over all events; stays 0 for an empty list, and a
		// null list throws NullPointerException.
		long result = 0;

		for (int i = 0; i < _events.size(); i++) {
			GpsEvent event = (GpsEvent) _events.get(i);
			if (event.getEntryTimeMillis() > result) {
				result = event.getEntryTimeMillis();
			}
			if (event.getExitTimeMillis() > result) {
				result = event.getExitTimeMillis();
			}
		}

		return result;
	}

	
}

// End of file GpsTokenInfo.java
