// Stand-in for the transaction-tracking API's (ttapi4j) connection to its tracking server, which no registry serves.
package ttapi4j;

public interface Server {

	Event createEvent();

	void track(Event event) throws TTAPI4JException;

	int getQueueSize();

	void setQueueSize(int size) throws TTAPI4JException;

	void close();
}
