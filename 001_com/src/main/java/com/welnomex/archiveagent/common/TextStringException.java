package com.welnomex.archiveagent.common;

/**
 * The text string cache could not be set up or could not take a string.
 */
public class TextStringException extends Exception
{
	public TextStringException(String message)
	{
		super(message);
	}

	public TextStringException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
