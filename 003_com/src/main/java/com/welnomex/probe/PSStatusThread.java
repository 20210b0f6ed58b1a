/*
 * A background thread that, every timeOut_ ms while the probe is enabled, asks the event agent
 * service provider to set a PS status event. stopThread sets the stop flag and interrupts the
 * wait, and the loop checks both before each round.
 */
package com.welnomex.probe;

import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;

public class PSStatusThread extends Thread { 

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n" + 
                                         "5724-L62\n\n" + 
                                         "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" + 
                                         "US Government Users Restricted Rights - Use, duplication or\n" + 
                                         "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" + 
                                         "@(#)45 1.9.2.1 itcam.dc/ppe.probe/java/com/welnomex/probe/PSStatusThread.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/27/09 16:07:15\n\n";
	
	private Object lock_ = new Object();
	/**
	 * The property below overrides this default. If the property value does not parse or is
	 * negative, the 60 s default stays in effect.
	 */
	private long timeOut_ = 60*1000L;

	private boolean stop_ = false;

	private IEventAgentServiceProvider eventAgent;

	public PSStatusThread() {
		try
		{
			// Frequency in milliseconds; an unparseable value throws, and the catch keeps the
			// default.
			String freq = System.getProperty("internal.psstatus.frequency","60000");
			long parsed = Long.parseLong(freq);
			if (parsed >= 0)
				timeOut_ = parsed;
		}catch(Throwable t){}
	}

	public synchronized void stopThread(){
		stop_ = true;

		try{interrupt();}catch(Exception ex){}
	}

	public void run() {
		while(!this.isInterrupted() && !stop_) {
			try {
				synchronized(lock_) {
					// Returns after timeOut_ ms or on interrupt; by Object.wait rules, a value of
					// 0 waits until interrupted.
					lock_.wait(timeOut_);
				}
				if (ProbeUtils.isProbeEnabled()) {
					getEventAgent();
					if (eventAgent != null)
						eventAgent.setPSStatusEvent(null);
				}
			}catch(InterruptedException ie) {
			}catch (Throwable t) {
			}
		}
	}
	
	private IEventAgentServiceProvider getEventAgent()
	{
		// Looked up on first use and then cached; while the bootstrap returns null, the lookup is
		// retried every round.
		if (eventAgent == null)
			eventAgent = (IEventAgentServiceProvider) BcmBootstrap.getBcmBootstrap().obtainServiceProvider(IEventAgentServiceProvider.class.getName());
		
		return eventAgent;
	}
}
