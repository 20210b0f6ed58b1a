package com.welnomex.sam.gps;

/**
 * Exception for evaluating when a connection with the Grand Poobah server has been lost
 *
 */
public class GpsUnavailableException extends Exception
{

	/**
	 * Constructor that takes no parameters
	 *
	 */
	public GpsUnavailableException()
	{
		super();
	}

	/**
	 * Constructor that takes a string as input
	 *
	 * @param s the string to thing to initialize the super class with
	 */
	public GpsUnavailableException(String s)
	{
		super(s);
	}

	/**
	 * Constructor for an exception with another exception as input
	 *
	 * @param e the exception to convert to a this exception
	 */
	public GpsUnavailableException(Exception e)
	{
		// Only the text of the cause is kept, not the cause itself.
		super(e.toString());
	}

}
