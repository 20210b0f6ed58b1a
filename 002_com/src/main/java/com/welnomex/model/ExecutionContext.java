package com.welnomex.model;

import java.io.Serializable;

/**
 * Where a request runs: the server (probe id) and the thread. The thread is either a thread id of
 * the probe, or a text id (a message id, or "thread:start" for a GPS request). Two contexts are
 * equal when server and thread text are equal, so a context made from thread 12 equals one made
 * from "12"; the publish server keys its per-thread tables by it.
 */
public class ExecutionContext implements Serializable {

	private String serverName;
	private int threadId;
	private String threadKey;

	public ExecutionContext(String serverName, int threadId) {
		this.serverName = serverName;
		this.threadId = threadId;
		this.threadKey = Integer.toString(threadId);
	}

	/**
	 * A context with a text thread id; getThreadId() then gives -1.
	 */
	public ExecutionContext(String serverName, String threadKey) {
		this.serverName = serverName;
		this.threadId = -1;
		this.threadKey = threadKey;
	}

	public String getServerName() {
		return serverName;
	}

	public int getThreadId() {
		return threadId;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ExecutionContext)) {
			return false;
		}
		ExecutionContext other = (ExecutionContext) o;
		return same(serverName, other.serverName) && same(threadKey, other.threadKey);
	}

	public int hashCode() {
		int h = (serverName == null) ? 0 : serverName.hashCode();
		return h * 31 + ((threadKey == null) ? 0 : threadKey.hashCode());
	}

	/**
	 * server|thread, as the log messages show it.
	 */
	public String toString() {
		return serverName + "|" + threadKey;
	}

	private static boolean same(String a, String b) {
		return (a == null) ? (b == null) : a.equals(b);
	}
}
