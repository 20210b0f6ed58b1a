package com.welnomex.model;

import java.io.Serializable;

/**
 * Figures of one managed web server polled by the polling agent (from its server-status page): the
 * server, when (milliseconds as text), availability, and the request and byte rates. A record with
 * pendingDelete set asks the archive agent to delete the server's data.
 */
public class PollingStatRecord implements Serializable {

	private int serverId;
	private String ip;
	private int port;
	private String timeStamp;
	private boolean availability;
	private int reqPerSec;
	private int bytesPerSec;
	private int bytesPerReq;
	private boolean pendingDelete;

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getIP() {
		return ip;
	}

	public void setIP(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public boolean getAvailability() {
		return availability;
	}

	public void setAvailability(boolean availability) {
		this.availability = availability;
	}

	public int getReqPerSec() {
		return reqPerSec;
	}

	public void setReqPerSec(int reqPerSec) {
		this.reqPerSec = reqPerSec;
	}

	public int getBytesPerSec() {
		return bytesPerSec;
	}

	public void setBytesPerSec(int bytesPerSec) {
		this.bytesPerSec = bytesPerSec;
	}

	public int getBytesPerReq() {
		return bytesPerReq;
	}

	public void setBytesPerReq(int bytesPerReq) {
		this.bytesPerReq = bytesPerReq;
	}

	public boolean getPendingDelete() {
		return pendingDelete;
	}

	public void setPendingDelete(boolean pendingDelete) {
		this.pendingDelete = pendingDelete;
	}
}
