// Stand-in for the transaction-tracking API's (ttapi4j) server implementation and its native library, which no registry serves.
package ttapi4j.impl;

import ttapi4j.Event;
import ttapi4j.Server;
import ttapi4j.TTAPI4JException;

/**
 * Takes the tracked events and drops them: no tracking server can be had here, and its native
 * library neither, so load always fails.
 */
public class ServerImpl implements Server {

	private final String connection;
	private int queueSize = 0;
	private boolean closed = false;

	public ServerImpl(String connection) {
		this.connection = connection;
	}

	public static boolean load(String libraryPath) {
		return false;
	}

	public Event createEvent() {
		return new Event();
	}

	public synchronized void track(Event event) throws TTAPI4JException {
		if (closed) {
			throw new TTAPI4JException("server " + connection + " is closed", 1);
		}
	}

	public int getQueueSize() {
		return queueSize;
	}

	public void setQueueSize(int size) throws TTAPI4JException {
		queueSize = size;
	}

	public synchronized void close() {
		closed = true;
	}
}
