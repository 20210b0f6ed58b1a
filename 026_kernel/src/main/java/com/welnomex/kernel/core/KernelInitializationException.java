/*
 * A checked exception that carries an optional message and adds nothing beyond Exception.
 */
package com.welnomex.kernel.core;

public class KernelInitializationException extends Exception
{
	private static final String copyright = "(c) 2002 Example Software Ltd.\n" +
		"All Rights Reserved\n";

	public KernelInitializationException()
	{
		super();
	}

	public KernelInitializationException(String mesg)
	{
		super(mesg);
	}
}
