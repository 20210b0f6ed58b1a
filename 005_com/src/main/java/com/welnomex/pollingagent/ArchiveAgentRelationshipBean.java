/*
 * Holds four string values describing a component (ID, platform, IP address and listener port)
 * behind plain getters and setters, and renders them on one line in toString. Values are stored
 * exactly as given. The port is kept as text and is never parsed.
 */
package com.welnomex.pollingagent;

import java.io.Serializable;

/**
 * Welnomex Polling Agent ArchiveAgentRelationship Bean

 */
public class ArchiveAgentRelationshipBean implements Serializable {
	private static final String COPYRIGHT = "(c) 2003 Welnomex Systems Corp.\n" +
			"All Rights Reserved\n" ;

	public ArchiveAgentRelationshipBean()  {

	}
	private String mComponentID;
	private String mPlatform;
	private String mIpAddress;
	private String mListenPortNumber;
	public String getComponentID() {
		return mComponentID;
	}
	public void setComponentID(String value) {
		mComponentID = value;
	}
	public String getPlatform() {
		return mPlatform;
	}
	public void setPlatform(String value) {
		mPlatform = value;
	}
	public String getIPAddress() {
		return mIpAddress;
	}
	public void setIPAddress(String value) {
		mIpAddress = value;
	}
	public String getListenPortNumber() {
		return mListenPortNumber;
	}
	public void setListenPortNumber(String value) {
		mListenPortNumber = value;
	}
	/**
	 * Appends each label before its value. A null field prints as the text "null", because
	 * StringBuffer.append(String) writes that for a null reference.
	 */
	public String toString() {
		return new StringBuffer( )
		.append( "Component Id:" ).append(mComponentID)
		.append( " Platform:" ).append(mPlatform)
		.append( " IpAddress:" ).append(mIpAddress)
		.append( " Listener Port:" ).append(mListenPortNumber)
		.toString();
	}
}
