package com.welnomex.model;

/**
 * A full thread dump (or an uncaught exception's stack trace) taken by a trap action.
 */
public class TrapThreadDump extends TrapActionDetail {

	private SerializableInputStream dumpStream;

	public SerializableInputStream getDumpStream() {
		return dumpStream;
	}

	public void setDumpStream(SerializableInputStream dumpStream) {
		this.dumpStream = dumpStream;
	}
}
