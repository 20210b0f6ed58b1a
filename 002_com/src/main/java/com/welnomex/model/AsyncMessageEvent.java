/*
 * A serializable holder for one asynchronous message event: a collector fills it through the
 * setters and readers use the getters, with no checks and no derived state except the clock. The
 * wall clock is kept only as microseconds. It is set either from a seconds/microseconds pair or as
 * one value, and getTimeMillis turns it into milliseconds by integer division. Each byte part
 * holds whatever array was last set, so the non-empty defaults hold only until a setter stores
 * something else.
 */
package com.welnomex.model;

import java.io.Serializable;

/**
 * An asynchronous message event (IMS) seen by a data collector: the message's tag id, type, clocks
 * (wall clock in microseconds, CPU in nanoseconds), flags, names and raw message parts. The byte
 * parts start empty, so an event that carries none of them still has them: the archive agent
 * reads their length.
 */
public class AsyncMessageEvent implements Serializable {

	private String octigateID;
	private int requestType;
	private String tagID;
	/**
	 * Both setWallClock overloads write this field. It is read raw through its getter, or as
	 * milliseconds through getTimeMillis.
	 */
	private long wallClockInMicroSecond;
	private long cpuClock;
	private byte modLevel;
	private int flags;
	private int trFlags;
	private int lrFlags;
	private int prFlags;
	private String destinationName;
	private String originatingTerminalName;
	private String networkQualifiedLUNAME;
	private String memberName;
	private String destinationMSNAME;
	private short destinationSID;
	private String sourceMSNAME;
	private short sourceSID;
	private String errorKey;
	private String statusCode;
	private String transactionCode;
	private String tpipeName;
	private String userID;
	private int returnCode;
	/**
	 * The four byte parts default to zero-length arrays rather than null, so reading the length of
	 * a part that was never set gives 0. A setter given null stores null, and reading that length
	 * would then throw a NullPointerException.
	 */
	private byte[] messageData = new byte[0];
	private byte[] messageControlInformation = new byte[0];
	private byte[] stateData = new byte[0];
	private byte[] userData = new byte[0];

	public String getOctigateID() {
		return octigateID;
	}

	public void setOctigateID(String octigateID) {
		this.octigateID = octigateID;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public String getTagID() {
		return tagID;
	}

	public void setTagID(String tagID) {
		this.tagID = tagID;
	}

	public long getWallClockInMicroSecond() {
		return wallClockInMicroSecond;
	}

	public void setCpuClock(long cpuClock) {
		this.cpuClock = cpuClock;
	}

	public void setModLevel(byte modLevel) {
		this.modLevel = modLevel;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public int getTRFlags() {
		return trFlags;
	}

	public void setTRFlags(int trFlags) {
		this.trFlags = trFlags;
	}

	public void setLRFlags(int lrFlags) {
		this.lrFlags = lrFlags;
	}

	public void setPRFlags(int prFlags) {
		this.prFlags = prFlags;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public String getOriginatingTerminalName() {
		return originatingTerminalName;
	}

	public void setOriginatingTerminalName(String originatingTerminalName) {
		this.originatingTerminalName = originatingTerminalName;
	}

	public String getNetworkQualifiedLUNAME() {
		return networkQualifiedLUNAME;
	}

	public void setNetworkQualifiedLUNAME(String networkQualifiedLUNAME) {
		this.networkQualifiedLUNAME = networkQualifiedLUNAME;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public String getDestinationMSNAME() {
		return destinationMSNAME;
	}

	public void setDestinationMSNAME(String destinationMSNAME) {
		this.destinationMSNAME = destinationMSNAME;
	}

	public short getDestinationSID() {
		return destinationSID;
	}

	public void setDestinationSID(short destinationSID) {
		this.destinationSID = destinationSID;
	}

	public String getSourceMSNAME() {
		return sourceMSNAME;
	}

	public void setSourceMSNAME(String sourceMSNAME) {
		this.sourceMSNAME = sourceMSNAME;
	}

	public short getSourceSID() {
		return sourceSID;
	}

	public void setSourceSID(short sourceSID) {
		this.sourceSID = sourceSID;
	}

	public String getErrorKey() {
		return errorKey;
	}

	public void setErrorKey(String errorKey) {
		this.errorKey = errorKey;
	}

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getTransactionCode() {
		return transactionCode;
	}

	public void setTransactionCode(String transactionCode) {
		this.transactionCode = transactionCode;
	}

	public String getTPIPEName() {
		return tpipeName;
	}

	public void setTPIPEName(String tpipeName) {
		this.tpipeName = tpipeName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	/**
	 * Returns the stored array itself, not a copy, so changing its bytes changes the event; the
	 * same holds for the other three byte getters below.
	 */
	public byte[] getMessageData() {
		return messageData;
	}

	public void setMessageData(byte[] messageData) {
		this.messageData = messageData;
	}

	public byte[] getMessageControlInformation() {
		return messageControlInformation;
	}

	public void setMessageControlInformation(byte[] messageControlInformation) {
		this.messageControlInformation = messageControlInformation;
	}

	public byte[] getStateData() {
		return stateData;
	}

	public void setStateData(byte[] stateData) {
		this.stateData = stateData;
	}

	public byte[] getUserData() {
		return userData;
	}

	public void setUserData(byte[] userData) {
		this.userData = userData;
	}

	/**
	 * Sets the wall clock from seconds and microseconds: 2 s and 500 us give 2000500.
	 */
	public void setWallClock(int sec, int usec) {
		// The long literal makes the multiplication run in long arithmetic. With int arithmetic,
		// 3000 s would give 3000000000, past the int maximum, and wrap to a negative value; here
		// 3000 s and 250 us give 3000000250.
		this.wallClockInMicroSecond = (sec * 1000000L) + usec;
	}

	/**
	 * Sets the wall clock in microseconds.
	 */
	public void setWallClock(long wallClockInMicroSecond) {
		// Takes the value as is, so the caller must already hold microseconds; a millisecond value
		// passed here would make getTimeMillis a thousand times too small.
		this.wallClockInMicroSecond = wallClockInMicroSecond;
	}

	public long getTimeMillis() {
		// Integer division drops the sub-millisecond part: 2000500 us gives 2000 ms, and 999 us
		// gives 0.
		return wallClockInMicroSecond / 1000L;
	}
}
