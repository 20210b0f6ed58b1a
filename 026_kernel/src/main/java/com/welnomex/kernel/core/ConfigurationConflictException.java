/*
 * A checked exception that carries an optional message and adds no behaviour of its own.
 */
package com.welnomex.kernel.core;

public class ConfigurationConflictException extends Exception
{
	private static final String copyright = "(c) 2002 Example Software Ltd.\n" +
		"All Rights Reserved\n";

	public ConfigurationConflictException()
	{
		super();
	}

	public ConfigurationConflictException(String mesg)
	{
		super(mesg);
	}
}
