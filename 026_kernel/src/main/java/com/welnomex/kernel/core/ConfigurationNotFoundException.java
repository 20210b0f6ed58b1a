/*
 * A checked exception with an optional message. It adds nothing beyond what Exception provides.
 */
package com.welnomex.kernel.core;

public class ConfigurationNotFoundException extends Exception
{
	private static final String copyright = "(c) 2002 Example Software Ltd.\n" +
		"All Rights Reserved\n";

	public ConfigurationNotFoundException()
	{
		super();
	}

	public ConfigurationNotFoundException(String mesg)
	{
		super(mesg);
	}
}
