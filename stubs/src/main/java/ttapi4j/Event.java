// Stand-in for the transaction-tracking API's (ttapi4j) event, which no registry serves.
package ttapi4j;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one tracked event: a type, a timestamp starting at 0 s 0 µs that setTimestamp replaces
 * whole, and maps and ID objects created once per event, which the getters hand out directly so
 * callers fill them in place.
 */
public class Event {

	private int type;
	private Timestamp timestamp = new Timestamp(0, 0);
	private final Map verticalContext = new HashMap();
	private final Map horizontalContext = new HashMap();
	private final LinkID verticalID = new LinkID();
	private final LinkID horizontalID = new LinkID();
	private final InstanceID instanceID = new InstanceID();

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Timestamp getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long seconds, int microseconds) {
		timestamp = new Timestamp(seconds, microseconds);
	}

	public Map getVerticalContext() {
		return verticalContext;
	}

	public Map getHorizontalContext() {
		return horizontalContext;
	}

	public LinkID getVerticalID() {
		return verticalID;
	}

	public LinkID getHorizontalID() {
		return horizontalID;
	}

	public InstanceID getInstanceID() {
		return instanceID;
	}

	public static class Timestamp {
		private final long seconds;
		private final int microseconds;

		Timestamp(long seconds, int microseconds) {
			this.seconds = seconds;
			this.microseconds = microseconds;
		}

		public long getSeconds() {
			return seconds;
		}

		public int getMicroseconds() {
			return microseconds;
		}
	}

	public static class LinkID {
		private byte[] linkID;
		private int callerID;
		private final Map stitchIDs = new HashMap();

		public String getLinkID() {
			return linkID == null ? null : new String(linkID);
		}

		public byte[] getLinkIDBytes() {
			return linkID;
		}

		public void setLinkID(String linkID) {
			this.linkID = linkID == null ? null : linkID.getBytes();
		}

		public void setLinkID(byte[] linkID) {
			this.linkID = linkID;
		}

		public int getCallerID() {
			return callerID;
		}

		public void setCallerID(int callerID) {
			this.callerID = callerID;
		}

		public Map getStitchIDs() {
			return stitchIDs;
		}
	}

	public static class InstanceID {
		private String transactionID;
		private final Map transactionData = new HashMap();

		public String getTransactionID() {
			return transactionID;
		}

		public void setTransactionID(String transactionID) {
			this.transactionID = transactionID;
		}

		public Map getTransactionData() {
			return transactionData;
		}
	}
}
