/*
 * A checked exception that holds an optional message and declares no behaviour of its own.
 */
package com.welnomex.kernel.core;

public class InvalidConfigurationObjectException extends Exception
{
	private static final String copyright = "(c) 2002 Example Software Ltd.\n" +
		"All Rights Reserved\n";

	public InvalidConfigurationObjectException()
	{
		super();
	}

	public InvalidConfigurationObjectException(String mesg)
	{
		super(mesg);
	}
}
