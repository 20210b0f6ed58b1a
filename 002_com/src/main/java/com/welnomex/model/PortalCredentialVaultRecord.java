/*
 * Holds one sample of a probe's portal credential vault figures as five pairs, each an int call
 * count and a long average time, one pair per vault operation, plus the probe id and the sample
 * time. The class only stores and returns what callers set, with no validation or arithmetic.
 * Every field stays null or zero until its setter runs, and the record is Serializable, so it
 * moves as one object.
 */
package com.welnomex.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Portal credential vault figures of a probe: count and average time of each vault operation.
 */
public class PortalCredentialVaultRecord implements Serializable {

	private String octigateID;
	private Timestamp currentTime;
	/**
	 * The first three pairs are credential kinds (plain, binary, user and password); the last two
	 * are slot creation and slot deletion.
	 */
	private int credentialCount;
	/**
	 * Averages are stored already computed and no division happens in this class, so a count of
	 * zero needs no special case here.
	 */
	private long credentialAvgTime;
	private int credentialBinaryCount;
	private long credentialBinaryAvgTime;
	private int credentialUserPasswordCount;
	private long credentialUserPasswordAvgTime;
	private int createSlotCount;
	private long createSlotAvgTime;
	private int deleteSlotCount;
	private long deleteSlotAvgTime;

	public String getOctigateID() {
		return octigateID;
	}

	public void setOctigateID(String octigateID) {
		this.octigateID = octigateID;
	}

	public void setCurrentTime(Timestamp currentTime) {
		this.currentTime = currentTime;
	}

	public int getCredentialCount() {
		return credentialCount;
	}

	public void setCredentialCount(int credentialCount) {
		this.credentialCount = credentialCount;
	}

	public long getCredentialAvgTime() {
		return credentialAvgTime;
	}

	public void setCredentialAvgTime(long credentialAvgTime) {
		this.credentialAvgTime = credentialAvgTime;
	}

	public int getCredentialBinaryCount() {
		return credentialBinaryCount;
	}

	public void setCredentialBinaryCount(int credentialBinaryCount) {
		this.credentialBinaryCount = credentialBinaryCount;
	}

	public long getCredentialBinaryAvgTime() {
		return credentialBinaryAvgTime;
	}

	public void setCredentialBinaryAvgTime(long credentialBinaryAvgTime) {
		this.credentialBinaryAvgTime = credentialBinaryAvgTime;
	}

	public int getCredentialUserPasswordCount() {
		return credentialUserPasswordCount;
	}

	public void setCredentialUserPasswordCount(int credentialUserPasswordCount) {
		this.credentialUserPasswordCount = credentialUserPasswordCount;
	}

	public long getCredentialUserPasswordAvgTime() {
		return credentialUserPasswordAvgTime;
	}

	/**
	 * Like every setter in this class, it keeps the value as given, so a negative average is
	 * stored unchanged.
	 */
	public void setCredentialUserPasswordAvgTime(long credentialUserPasswordAvgTime) {
		this.credentialUserPasswordAvgTime = credentialUserPasswordAvgTime;
	}

	public int getCreateSlotCount() {
		return createSlotCount;
	}

	public void setCreateSlotCount(int createSlotCount) {
		this.createSlotCount = createSlotCount;
	}

	public long getCreateSlotAvgTime() {
		return createSlotAvgTime;
	}

	public void setCreateSlotAvgTime(long createSlotAvgTime) {
		this.createSlotAvgTime = createSlotAvgTime;
	}

	public int getDeleteSlotCount() {
		return deleteSlotCount;
	}

	public void setDeleteSlotCount(int deleteSlotCount) {
		this.deleteSlotCount = deleteSlotCount;
	}

	public long getDeleteSlotAvgTime() {
		return deleteSlotAvgTime;
	}

	public void setDeleteSlotAvgTime(long deleteSlotAvgTime) {
		this.deleteSlotAvgTime = deleteSlotAvgTime;
	}
}
