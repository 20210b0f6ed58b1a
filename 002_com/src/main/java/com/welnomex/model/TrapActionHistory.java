/*
 * Serializable bean recording one trap action. Setters store values as given with no checks, and
 * getters return the fields directly. The detail is held as the base TrapActionDetail type, so a
 * reader must test it with instanceof against the subclass it expects before using that subclass's
 * content. Java serialization writes the runtime object, so the subclass's own fields are sent
 * along with the history.
 */
package com.welnomex.model;

import java.io.Serializable;
import java.util.Date;

/**
 * One action of a trap that fired: which trap (definition and instance), when, on which probe, the
 * offending value and content, hits, severity, the request's CPU and resident time, the action
 * type, whether it was suppressed, and what the action produced (actionDetail, may be null).
 */
public class TrapActionHistory implements Serializable {

	private String trapInstanceId;
	private int trapDefnId;
	/**
	 * Stores the Date passed in, not a copy, so changes the caller makes to it later show in this
	 * history.
	 */
	private Date triggerTime;
	private String probeId;
	private double offendingValue;
	private String offendingContent;
	private int numHits;
	private int severity;
	private long cpuTime;
	private long residentTime;
	/**
	 * Null until setActionDetail is called; getActionDetail returns the same object, so changes
	 * made through it change this history.
	 */
	private TrapActionDetail actionDetail;
	private short actionType;
	/**
	 * False by default, so a history counts as not suppressed until setSuppressed(true) is called.
	 */
	private boolean suppressed;

	public String getTrapInstanceId() {
		return trapInstanceId;
	}

	public void setTrapInstanceId(String trapInstanceId) {
		this.trapInstanceId = trapInstanceId;
	}

	public int getTrapDefnId() {
		return trapDefnId;
	}

	public void setTrapDefnId(int trapDefnId) {
		this.trapDefnId = trapDefnId;
	}

	public Date getTriggerTime() {
		return triggerTime;
	}

	public void setTriggerTime(Date triggerTime) {
		this.triggerTime = triggerTime;
	}

	public String getProbeId() {
		return probeId;
	}

	public void setProbeId(String probeId) {
		this.probeId = probeId;
	}

	public double getOffendingValue() {
		return offendingValue;
	}

	public void setOffendingValue(double offendingValue) {
		this.offendingValue = offendingValue;
	}

	public String getOffendingContent() {
		return offendingContent;
	}

	public void setOffendingContent(String offendingContent) {
		this.offendingContent = offendingContent;
	}

	public int getNumHits() {
		return numHits;
	}

	public void setNumHits(int numHits) {
		this.numHits = numHits;
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int severity) {
		this.severity = severity;
	}

	public long getCpuTime() {
		return cpuTime;
	}

	public void setCpuTime(long cpuTime) {
		this.cpuTime = cpuTime;
	}

	public long getResidentTime() {
		return residentTime;
	}

	public void setResidentTime(long residentTime) {
		this.residentTime = residentTime;
	}

	public TrapActionDetail getActionDetail() {
		return actionDetail;
	}

	public void setActionDetail(TrapActionDetail actionDetail) {
		this.actionDetail = actionDetail;
	}

	public short getActionType() {
		return actionType;
	}

	public void setActionType(short actionType) {
		this.actionType = actionType;
	}

	public boolean isSuppressed() {
		return suppressed;
	}

	public void setSuppressed(boolean suppressed) {
		this.suppressed = suppressed;
	}
}
