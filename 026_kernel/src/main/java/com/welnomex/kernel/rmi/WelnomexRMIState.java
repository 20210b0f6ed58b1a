/*
 * Empty class with only a no-argument constructor and no fields.
 */
package com.welnomex.kernel.rmi;

public class WelnomexRMIState
{
	public WelnomexRMIState()
	{
	}
}
