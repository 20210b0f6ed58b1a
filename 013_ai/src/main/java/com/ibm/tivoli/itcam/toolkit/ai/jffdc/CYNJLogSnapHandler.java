/*
 * Extends the snap log handler so that, for each event it acts on, the FFDC directory gets its
 * access settings before the inherited write runs. All of this happens under the inherited device
 * lock, so opening, directory setup and writing do not interleave between threads.
 */
package com.ibm.tivoli.itcam.toolkit.ai.jffdc;

import com.ibm.log.LogEvent;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.tivoli.log.JLogSnapHandler;

import java.security.AccessController;
import java.security.PrivilegedExceptionAction;

public class CYNJLogSnapHandler extends JLogSnapHandler
{
	public static final String COPYRIGHT =
	    "Licensed Materials - Property of IBM\n" +
	    "\n" +
	    "\n" +
	    "(C) Copyright IBM Corp. 2010 All Rights Reserved.\n" +
	    "\n" +
	    "US Government Users Restricted Rights - Use, duplication or\n" +
	    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
	    "\n";
	public static final String ID = "@(#)96 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/jffdc/CYNJLogSnapHandler.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/15/10 19:48:27";
	public static final String MAINT = "@(#) PM11442";

	public void write(LogEvent logevent)
	    throws Exception
	{
		synchronized (deviceLock)
		{
			// A final copy lets the anonymous action below capture the event.
			final LogEvent event = logevent;
			if (!open) open();
			if (shouldActionOccur(logevent))
			{
				// Runs inside a privileged block, so the directory is made with this code's own
				// permissions rather than its callers'.
				String dir = (String) AccessController.doPrivileged(
				    new PrivilegedExceptionAction()
				{
					public Object run()
					{
						return makeFFDCDir(event);
					}
				});
				BcmBootstrap.setFileReadWrite(dir);
				super.write(logevent);
			}
		}
	}
}
