package com.welnomex.kernel.util;

import com.welnomex.kernel.common.LeaseExtension;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceContract;
import com.welnomex.kernel.common.log.KernelCommonLogger;
import com.welnomex.kernel.core.Kernel;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * JoinManager is the client end helper class that will join the kernel
 * and renew the join at fixed interval of time by using the RMI Object.
 * 
 */
public class JoinManager {
	
	public static final String COPYRIGHT = 
        "Licensed Materials - Property of Example Corp.\n" +
        "5724-L62\n" +
        "\n" +
        "(C) Copyright Example Corp. 2004,2008 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    public static final String ID =
        "@(#)80 1.1.5.1 itcam.ms/kernel.core/java/com/welnomex/kernel/util/JoinManager.java, itcam.ms-kernel.core, itcam_wr_7103, 20120727FP3LA2 3/16/12 19:49:30";

	public static final String MAINT = "@(#) PK22340,152276,179659,180457,193305";
	
	//put the kernel host names and RFS port numbers
	String[] kernelHost;
	int[] kernelRFSPort;
	
	//stores list of all joins made by this object
	//need to asynchronously access this during a leave
	//for that reason this member is Vector instead of array.
	Vector joinWorker ;
		
	/**
	 * Set before any constructor runs. Only the exact value "false", in any letter case, turns off
	 * installing an RMISecurityManager.
	 */
	private static boolean useSecurityManager_ = true;
	/**
	 * When set, the heartbeat threads print every join failure with its stack trace, not just the
	 * first one.
	 */
	private static boolean logAllExceptions_ = false;
	
	 static {
		    //{-Duse.security.mgr=false}
		    try {
		        String flag = System.getProperty("use.security.mgr");
		        if (null != flag && flag.equalsIgnoreCase("false")) {
		        	useSecurityManager_ = false;
		        }
		        
		        String str = System.getProperty("log.all.exceptions");
		        if(null != str && str.equalsIgnoreCase("true")){
		        	logAllExceptions_ = true;
		        }		        
		    }
		    catch (Throwable exc) {
		        // forget about it
		    }
		}
			
	/**
	 * An instance of JoinManager class takes list of host[:port] strings as arguments.
	 * The arguments specify the mapping between host IP addresses and RFS ports
	 * 
	 * @param addresses The list of space separated host strings in either host:port or host_name:port format
	 * @throws IllegalArgumentException The RFS port number had not been specified in one of the array
	 */
	public JoinManager(String addresses) throws IllegalArgumentException {
		// An existing security manager is never replaced, only installed when none is present.
		if (System.getSecurityManager() == null) {
			    if (useSecurityManager_) {
			        System.setSecurityManager(new RMISecurityManager());
			    }
		}
		try{
			
			joinWorker = new Vector();
			
			if( !KernelUtils.useDynamicConfig() ) {
				// A run of several spaces counts as one separator. An empty string gives zero
				// kernels, so join and leave do nothing for any kernel.
				StringTokenizer st = new StringTokenizer(addresses, " ");
				kernelHost = new String[st.countTokens()];
				kernelRFSPort = new int[st.countTokens()];
				
				int i = 0;
				while (st.hasMoreTokens()) {
					String addr = st.nextToken();
					int index = addr.indexOf(':');
					if (index == -1) 
						throw new IllegalArgumentException("Kernel RFS port number not specified.");
					kernelHost[i] = addr.substring(0,index);
					// For "hostA:9120", kernelHost gets "hostA" and kernelRFSPort gets 9120. A
					// port that is not numeric is also reported as IllegalArgumentException.
					kernelRFSPort[i] = Integer.parseInt(addr.substring(index+1));
					i++;
				}
			} else {
				kernelHost = KernelUtils.getKernelHosts(this);
				kernelRFSPort = KernelUtils.getKernelRFSPorts();
			}
		}
		catch(Exception e) {
			throw new IllegalArgumentException(e.toString());
		}
	}	
	
	
	/**
	 * Method should be invoked by the service to tear down the lease abruptly.
	 * 
	 * @param serviceID The service ID of the service to leave
	 * @throws RemoteException In case of an IO error communicating with kernel.
	 */
	public void leave(String serviceID) throws RemoteException {
		boolean found = false;
		
		{
			Vector stopped = new Vector();
			Enumeration e = joinWorker.elements();
			while ( e.hasMoreElements() ) {
				JoinWorkerIntf worker = (JoinWorkerIntf) e.nextElement();
				ServiceAttribute attribute = worker.getServiceAttribute();
				if ( serviceID.equals(attribute.getServiceID()) ) {
					// Stops every worker whose service ID matches, not only the first one. Each is
					// given up to 30 seconds to exit, and the join also waits for NewJoinWorker
					// instances because the cast assumes every worker is a Thread.
					worker.end();
					try {
						((Thread)worker).join(30000);
					}catch (InterruptedException ie) {
					}
					stopped.add(worker);
					found = true;
				}
			}
			joinWorker.removeAll(stopped);
			
		}
		
		// The kernel is always told to leave, even when no local worker matched. A failure for one
		// kernel does not keep the others from being told.
		for(int i=0; i<kernelHost.length; i++) {
			try {
				Kernel kernel = KernelManager.getKernel(kernelHost[i], kernelRFSPort[i]);
				kernel.leave(serviceID);
			}
			catch(Exception x) {
				x.printStackTrace();
			}
		}
	}
		
	/**
	 * Method should be invoked by the services to join the kernel. 
	 * 
	 * @param proxy Service proxy.
	 * @param attr Service attributes.
	 * @throws RemoteException If an I/O error occurs during the join.
	 */
	public void join(Object proxy, ServiceAttribute attr) throws RemoteException {
		join(proxy, attr, null);
	} 

	/**
	 * Method should be invoked by the services to join the kernel. 
	 * 
	 * @param proxy Service proxy.
	 * @param attr Service attributes.
	 * @param leaseExt Lease extension object.
	 * @throws RemoteException If an I/O error occurs during the join.
	 */
	public void join(Object proxy, ServiceAttribute attr, Object leaseExt) throws RemoteException {
		
		try {
			
			if(com.welnomex.kernel.util.PropertyManager.disableHeatbeatEnhancements()){
				// This is the old implemenation of heatbeat thread, i.e. Old 
				// single heartbeat is done with all the kernels in the race keys...
				// Nowadays we do a seperate heartbeat for each kernel in race keys...
				JoinWorker worker = null;
				for( int i=0; i<kernelHost.length; i++ ) {
					String serviceName = attr.getServiceName();
					String componentID = attr.getComponentID();
					String IP = attr.getHost();
					
					if (leaseExt != null) {
						// Each kernel gets its own clone, so update() on one worker's extension
						// never affects another worker.
						Object obj = ((LeaseExtension)leaseExt).getClone();
						worker = new JoinWorker(kernelHost[i], kernelRFSPort[i], proxy, attr, obj);
					} else {
						worker = new JoinWorker(kernelHost[i], kernelRFSPort[i], proxy, attr, null);
					}
	
					joinWorker.add(worker);
					//start the thread of execution
					
					//set the thread priority to their specified or default values.
					//set the thread priority to the one provided if it is
					//between defined max & min priority values.
					
					String joinpriority = System.getProperty("join.thread.priority");
					int priority = Thread.MAX_PRIORITY;
					if(joinpriority != null) {
						// A value that is not numeric throws NumberFormatException, which ends the
						// join loop. Workers already started keep running. Values out of range
						// fall back to MAX_PRIORITY.
						priority = Integer.parseInt(joinpriority);
						if(priority > Thread.MAX_PRIORITY || priority < Thread.MIN_PRIORITY) {
							priority = Thread.MAX_PRIORITY;
						}
					}					
					worker.setPriority(priority);
					worker.setName("JMGR-"+kernelHost[i]+ ":"+kernelRFSPort[i]);
	
					worker.start();		
				}
			} else {
				// Here we are doing things in the new way...
				newJoin(proxy, attr, leaseExt);
			}			
		}
		catch (Exception ioe)  {
			throw new RemoteException(ioe.toString());
		}
	}

	/**
	 * New implementation to create heart beat thread.
	 * Instead of one thread for all hearbeat and starting one heart way for
	 * all kernels in the race keys.
	 * 
	 * - We now start a seperate heartbeat for each kernel in race key 
	 * seperately.
	 * - We now then start a heartbeat per kernel. So n-kernels 1-hearbeats
	 * per kernel operation. 
	 * @param proxy
	 * @param attr
	 * @param leaseExt
	 * @throws RemoteException
	 */
	private void newJoin(Object proxy, ServiceAttribute attr, Object leaseExt) throws RemoteException {		
		try{
			if(PropertyManager.enableSingleThreadedJoin()){
				// New way to do single threaded heartbeat...
				// Combine controller and probe on same heart beat thread...

	            if(PropertyManager.enableSecondaryDCJoin() && joinWorker.size() > 0 && attr.getServiceName().equals("PPEPROBE")){
					// 	## Note ##
					// The following conditions must be true b4 we reach this flow...
					// 1. joinWorker must not be empty i.e. we have kernel races.(implicitly true coz the first condition has been succeded.)
					// 2. We are dealing with probe & not controller & the thread has been already started. --> can be a controller also if more than 
					//    one controller has started on same agent...
                    
					NewJoinWorker worker = (NewJoinWorker) joinWorker.firstElement();
					worker.notifySecondaryJoin(proxy, attr, leaseExt);
                    KernelCommonLogger.getInstance().logstdout("## Combined single threaded join for Controller: " + worker.getServiceAttribute() + " Probe: " + attr);
				}else{ 
                    KernelCommonLogger.getInstance().logstdout("## Single threaded heart beat enabled for: " + attr);
					Object leastExtClone = null;
					if (leaseExt != null) {
						leastExtClone = ((LeaseExtension)leaseExt).getClone();
					}
					// One thread heartbeats every configured kernel in turn.
					NewJoinWorker worker = new NewJoinWorker(kernelHost, kernelRFSPort, proxy, attr, leastExtClone);
					joinWorker.add(worker);
					worker.start();
				}				
			}else{
				// This is the part of the code where hearbeat is done in multi threaded way...
				// In this mode we heartbeat with each kernel in the race key separately.
				// Before this change we used to hearbeat with all the Kernels in the race keys.
				// instead of doing One Hearbeat per kernel we now do one heartbeat with each kernel...
				// 

				// Only we will reach this new path if the secondary probe gets started while the Controller 
				// has already started i.e the flow comes the second time for join.
				if(joinWorker.size() > 0 && attr.getServiceName().equals("PPEPROBE")){
                    // A probe joining after the controller is attached to every existing worker
                    // instead of starting new threads. The cast needs every worker to be a
                    // NewJoinWorker.
                    Iterator iter = joinWorker.iterator();
                    NewJoinWorker worker = null;
                    while(iter.hasNext()){
                        worker = (NewJoinWorker) iter.next();
                        worker.notifySecondaryJoin(proxy, attr, leaseExt);
                    }
                    KernelCommonLogger.getInstance().logstdout("## Combined multi threaded join for Controller: " + worker.getServiceAttribute() + " Probe: " + attr);
				}else{
					// can reach this flow only at mutilple controllers or controller and the probe...
                    KernelCommonLogger.getInstance().logstdout("Multi threaded heart beat enabled for: " + attr);
					for(int i=0; i<kernelHost.length; i++){
						Object leastExtClone = null;
						if (leaseExt != null) {
							leastExtClone = ((LeaseExtension)leaseExt).getClone();
						}
						// One thread per kernel, each holding one host and one port.
						NewJoinWorker worker = new NewJoinWorker(new String[]{kernelHost[i]}, new int[]{kernelRFSPort[i]}, proxy, attr, leastExtClone);
						joinWorker.add(worker);
						worker.start();
					}
				}
			}
		}
		catch (Exception ioe)  {
			throw new RemoteException(ioe.toString());
		}
	}

	/**
	 * JoinWorker is a thread of execution that runs in the JoinManager
	 * and keeps renewing the kernel lease on behalf of the service 
	 * 
	 */
	static class JoinWorker extends Thread implements JoinWorkerIntf {
		
		private static final int SLEEP_DURATION = 15*1000; // 15 seconds
		
		String host;
		int port;
		Object proxy;
		ServiceAttribute attr;
		Object leaseExt;
		MarshalledObject mObject;
		
		/**
		 * Volatile so the flag written by end() on another thread is seen by the run loop.
		 */
		volatile boolean stop = false;
		
		/**
		 * An instance of JoinWorker class takes the kernel host name, port number 
		 * and service object and attributes as arguments. 
		 * 
		 * @param host The name of the host on which the kernel is running.
		 * @param port The RFS port of the kernel.
		 * @param proxy Service proxy.
		 * @param attr Service attributes.
		 * @param leaseExt a Lease extension object, this and has methods similar to the standard 
		 * Lease interface
		 */
		public JoinWorker(String host, int port, Object proxy, ServiceAttribute attr, Object leaseExt )
		throws IOException {
			this.host = host;
			this.port = port;
			this.proxy = proxy;
			this.attr = attr;
			this.leaseExt = leaseExt;
			
			this.setName("Kernel HearBeat Thread");
			
			//From now on, use MarshalledObject instead of the
			//proxy object for join() and renew() methods.
			mObject = new MarshalledObject(this.proxy);
		}

		/**
		 * For the JoinWorker to stop
		 * 
		 */
		public void end() {
			stop = true;
			// The interrupt wakes the thread from either sleep so it notices stop without waiting
			// out the lease.
			this.interrupt();
		}
		
		/**
		 * The ServiceAttribute instance of this join worker
		 */
		public ServiceAttribute getServiceAttribute(){
			return attr;
		}
		
		/*
		 * (non-Javadoc)
		 * For the JoinWorker thread to start running
		 */
		public void run() {
			boolean first = true;
			boolean logFlag = true;
			Kernel kernel = null;
			ServiceContract contract = null;
// 			Logging Flag
			final int MAX_LOG_JOIN_FAIL = 1;
			int nCntLog = 0;
			
			String serviceName = attr.getServiceName();
			String componentID = attr.getComponentID();
			String IP = attr.getHost();
			
			while(!stop) {
				try {
					if (kernel == null) {
						kernel = KernelManager.getKernel(host, port);
					}
					
					//update the lease extension maintained by this worker
					//and also pass this extension during a join or a renew
					//request to the kernel.
					if (leaseExt != null) {
						LeaseExtension ext = (LeaseExtension)leaseExt;
						ext.update();
					}
					
					//the join and renew call now encapsulates the service object
					//inside the MarshalledObject
					contract = kernel.join(mObject, attr, leaseExt, first);

					if (logFlag) {
						if ("ZOS".equals(attr.getPlatform()) || "OS390".equals(attr.getPlatform())){
							if(attr.getServiceName().equals("PPECONTROLLER")){
								System.out.println("CYNK0001I" + "\t<" + serviceName + ", " + componentID + ", " + IP +
										"> Successfully joined Kernel "+host+":"+port);
							}
							
							if(attr.getServiceName().equals("PPEPROBE")){
								System.out.println("CYNK0002I" + "\t<" + serviceName + ", " + componentID + ", " + IP +
										"> Successfully joined Kernel "+host+":"+port);
							}
						}else{
							System.out.println("<" + serviceName + ", " + componentID + ", " + IP +
							"> Successfully joined Kernel "+host+":"+port);
							
						}
						logFlag = false;
						nCntLog = 0;
					}
					
					//join was success so we can now set the 'first' as false
					first = false;					
					
					//get the duration for the lease to renewed
					long sleepTime = Math.abs(contract.getDuration());
					
					//goto sleep for this duration
					Thread.sleep(sleepTime);
				}
				catch(InterruptedException x) {
					//any request to stop should interrupt the thread sleep.
					//so no need to interrupt while renewing.
				}
				catch(Exception e) {
					//Disable any logging after stop was requested.
					if (!stop) {
						
//						 logging is only done in the first time. Rest of the time there is no logging
						String s = e.getMessage();
						if (s == null) {
							s = "";
						}
						
						// for exception for null pointer and all ... we should print the exception
						if(logAllExceptions_){
							e.printStackTrace();
						}
						
						// nCntLog 0 prints the failure in full, 1 prints that logging is now off,
						// and higher values keep it pinned, so output stops until the next
						// successful join resets the count.
						if(nCntLog < MAX_LOG_JOIN_FAIL ) {//log only once
							if (s.lastIndexOf("RemoteException") != -1) {
								System.err.println("<" + serviceName + ", " + componentID + ", " + IP +
									"> " + "Unable to join Kernel "+host+":"+port);
								e.printStackTrace();
							} else {
								System.err.println("<" + serviceName + ", " + componentID + ", " + IP +
									"> " + "Unable to join Kernel "+host+":"+port + " - " + e.getMessage());
							}
						} else if(nCntLog == MAX_LOG_JOIN_FAIL){
							System.err.println("<" + serviceName + ", " + componentID + ", " + IP +
									"> " + "Unable to join Kernel and log message is now off.");
						} else {
							nCntLog = MAX_LOG_JOIN_FAIL;
						}
						
						// If there is an exception... 
						// we put our thread in sleep for 15 seconds...
						nCntLog++;
						if( Thread.currentThread().getPriority() != Thread.NORM_PRIORITY){
							// A failing worker drops back from MAX_PRIORITY to normal so that
							// retries do not starve other threads. It is not raised again after it
							// recovers.
							Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
						}
						
						// Re-arms the success message so the next successful join is reported
						// again.
						logFlag = true;

						// Forces a new kernel lookup on the next try instead of reusing a
						// reference that may be stale.
						kernel = null;
						try{
							Thread.sleep(SLEEP_DURATION);// 15 secs
						}catch(InterruptedException ie){
						// interrupted by a stop request; the loop condition handles it
						}						
					} else {
						break;
					}
				}
			}			
		}
	}
	
	private final static String LEASE_EXTENSION_CLONE_METHOD_NAME = "clone";
}
