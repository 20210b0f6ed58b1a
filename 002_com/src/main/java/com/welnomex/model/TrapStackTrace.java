package com.welnomex.model;

/**
 * The stack of the request thread when a trap fired, one "class.method()" frame per entry.
 */
public class TrapStackTrace extends TrapActionDetail {

	private String[] stackTrace;

	public String[] getStackTrace() {
		return stackTrace;
	}

	public void setStackTrace(String[] stackTrace) {
		this.stackTrace = stackTrace;
	}
}
