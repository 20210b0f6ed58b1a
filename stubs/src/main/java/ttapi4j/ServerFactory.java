// Stand-in for the transaction-tracking API's (ttapi4j) server factory, which no registry serves.
package ttapi4j;

import ttapi4j.impl.ServerImpl;

/**
 * Gives a server that drops the tracked events: no tracking server can be had here.
 */
public class ServerFactory {

	public static Server getServer(String connection) throws TTAPI4JException {
		return new ServerImpl(connection);
	}
}
