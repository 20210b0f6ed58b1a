package com.welnomex.sam.gps;

/**
 * An exception which indicates that a request for a DB connection is not
 * available.
 */
public class DbConnectionUnavailableException extends java.lang.Exception {


	/**
	 * Constructs a DbConnectionUnavailableException with no detail message.
	 */
	public DbConnectionUnavailableException() {
		super();
	}


	/**
	 * Constructs a DbConnectionUnavailableException with a detailed message.
	 *
	 * @param s the detailed message
	 */
	public DbConnectionUnavailableException(String s) {
		super(s);
	}


	/**
	 * Constructs a DbConnectionUnavailableException with an e's detail message.
	 *
	 * @param e the initiating Exception
	 */
	public DbConnectionUnavailableException(Exception e) {
		// Keeps only the cause's toString text as the message, not the cause itself.
		super(e.toString());
	}
}
