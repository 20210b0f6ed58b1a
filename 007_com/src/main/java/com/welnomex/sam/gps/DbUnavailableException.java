package com.welnomex.sam.gps;

/**
 * An exception which indicates that a DB request is not available.
 */
public class DbUnavailableException extends java.lang.Exception {


	/**
	 * Constructs a DbUnavailableException with no detail message.
	 */
	public DbUnavailableException() {
		super();
	}


	/**
	 * Constructs a DbUnavailableException with a detailed message.
	 *
	 * @param s the detailed message
	 */
	public DbUnavailableException(String s) {
		super(s);
	}


	/**
	 * Constructs a DbUnavailableException with an e's detail message.
	 *
	 * @param e the initiating Exception
	 */
	public DbUnavailableException(Exception e) {
		// Keeps only the cause's toString text; the original exception and its stack trace are
		// dropped.
		super(e.toString());
	}
}
