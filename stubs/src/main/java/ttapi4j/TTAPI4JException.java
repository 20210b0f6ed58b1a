// Stand-in for the transaction-tracking API's (ttapi4j) exception, which no registry serves.
package ttapi4j;

public class TTAPI4JException extends Exception {

	private final int code;

	public TTAPI4JException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
