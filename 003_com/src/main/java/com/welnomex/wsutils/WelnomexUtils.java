package com.welnomex.wsutils;

import java.lang.reflect.Method;

public class WelnomexUtils 
{

	public static final String COPYRIGHT =
	"Licensed Materials - Property of Northwind Labs\n\n\n" +
	"(C) Copyright Northwind Labs 2005 All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.\n\n" +
	"@(#)02   1.2   ppe.zprobe/src/java/com/welnomex/wsutils/WelnomexUtils.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:09:09\n";
	
	// Asks the probe, via reflection, whether it is enabled; false if the probe can't be reached
	static public boolean isProbeEnabled()
	{
		try 
		{
		      // Looked up by name at run time so this class compiles and loads without the probe
		      // classes; if they are absent, the lookup throws and the method returns false.
		      Class cls = Class.forName("com.welnomex.probe.ProbeSystem");
		      Method meth = cls.getMethod ("isProbeEnabled");
		      // Static method, so the receiver argument is ignored; a null result would throw here
		      // and also yield false.
		      Boolean st = (Boolean)meth.invoke(cls);
		      return st.booleanValue();
		}
		catch (Exception exc) // can get many flavors of exceptions doing this
		{
		      return false;
		}
	}

}
