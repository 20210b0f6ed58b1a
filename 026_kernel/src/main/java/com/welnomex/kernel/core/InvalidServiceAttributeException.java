/*
 * A checked exception with an optional message. It has no extra fields or methods in use.
 */
package com.welnomex.kernel.core;

public class InvalidServiceAttributeException extends Exception
{
	private static final String copyright = "(c) 2002 Example Software Ltd.\n" +
		"All Rights Reserved\n";

	public InvalidServiceAttributeException()
	{
		super();
	}

	public InvalidServiceAttributeException(String mesg)
	{
		super(mesg);
	}
}
