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
 * The service side join manager is responsible for handling 
 * the join and lease renewal for a service. It spawns join worker
 * threads for the Kernels and handles all heartbeats and leaves
 * for a service.
 */
public class JoinManager{

    /** Notice */
    public static final String COPYRIGHT
	    = "Licensed Materials - Property of Northwind\n" + "5724-L62\n\n" + "(C) Copyright Northwind Ltd. 2004,2008 " + "All Rights Reserved.\n\n" + "US Government Users Restricted Rights - "
		    + "Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule "
		    + "Contract with Northwind Ltd.\n";

    /** Defines the build level of this class */
    public static final String ID = "@(#)80 1.1.5.1 itcam.ms/kernel.core/java/com/welnomex/kernel/util/JoinManager.java, itcam.ms-kernel.core, itcam_wr_7103, 20120828FP3IF3 3/16/12 19:49:30";
    public static final String MAINT = "@(#) PK22340,152276,179659,180457,193305";

    /** The Hostname for the Kernel, this can be an array */
    String[] kernelHost;
    
    /** The Remote File Store port on Kernel this can be an array */
    int[] kernelRFSPort;

    /** Storage for the join workers */
    Vector joinWorker;
    
  
    private static final String LEASE_EXTENSION_CLONE_METHOD_NAME = "clone";

    private static boolean useSecurityManager_ = true;
    private static boolean logAllExceptions_ = false;

    static{
        try{
            String flag = System.getProperty("use.security.mgr");
            if(flag != null && flag.equalsIgnoreCase("false")){
                useSecurityManager_ = false;
            }
            String str = System.getProperty( "log.all.exceptions" );
            if( str != null && str.equalsIgnoreCase( "true" ) ) { 
                  logAllExceptions_ = true;
            }
        }
        catch( Throwable exc ) {
           // Ignore
        }
    }
    /**
     * Instantiates a new Join Manager
     * @param addresses a string of all the Kernel addresses on the form (ipaddress:port hostname:port)
     */
    public JoinManager( String addresses ) throws IllegalArgumentException{

        // The security manager is installed only when none exists and use.security.mgr is not
        // "false"; it must be in place before remote stubs are loaded.
        if(System.getSecurityManager()==null && useSecurityManager_){
	    System.setSecurityManager(new RMISecurityManager());
        }
	
	try{
	    joinWorker = new Vector();
	    
	    if(!KernelUtils.useDynamicConfig()){
	    
		// Populate the array with the Kernel hostnames and port
		StringTokenizer st = new StringTokenizer( addresses," " );
		// Both arrays are sized from the token count before any token is consumed, so they stay
		// parallel: "hostA:9120 hostB:9121" gives two hosts and ports 9120 and 9121.
		kernelHost = new String[st.countTokens()];
		kernelRFSPort = new int[st.countTokens()];
		int i = 0;
		while( st.hasMoreTokens() ) {
		    String addr = st.nextToken();
		    int index = addr.indexOf( ':' );
		    // Every address must carry a port; a missing colon or a non-numeric port ends
		    // construction with IllegalArgumentException, as does any other failure wrapped below.
		    if( index == -1 ) {
			throw new IllegalArgumentException( "Kernel RFS port number not specified." );
		    }
		    
		    kernelHost[i] = addr.substring( 0,index );
		    kernelRFSPort[i] = Integer.parseInt( addr.substring( index + 1 ) );
		    i++;
		}
	    }else{
		
		kernelHost = KernelUtils.getKernelHosts(this);
		kernelRFSPort =  KernelUtils.getKernelRFSPorts();

	    }
	}catch (Exception e){   		
	    throw new IllegalArgumentException(e.toString());
	}
    }
    
    /**
     * Indicate to a Kernel that this service is leaving and no
     * longer able to offer its capacity.
     *
     * @param serviceID
     *	 The service id for the service that should leave
     */
    public void leave( String serviceID )  throws RemoteException{

	// Stop every JoinWorker who holds 'serviceID'
	boolean found = false;
	// Every worker whose service id matches is stopped, not just the first; each gets up to 30
	// seconds to finish before the next is checked.
	Vector stopped = new Vector();
	Enumeration e = joinWorker.elements();
	while( e.hasMoreElements() ) {
	    JoinWorkerIntf worker = (JoinWorkerIntf)e.nextElement();

	    ServiceAttribute attribute = worker.getServiceAttribute();
	    if( serviceID.equals( attribute.getServiceID() ) ) {
		// found it.
		worker.end();
			
		// Wait for the thread to stop
		try {
		    ((Thread)worker).join(30000);
		} catch(InterruptedException ie) {
		}
		stopped.add(worker);
		found = true;
	    }
	}
	joinWorker.removeAll(stopped);
	
	// Every configured kernel is told of the leave even if no local worker matched; failures are
	// printed per kernel so one unreachable kernel does not skip the rest.
	for(int i = 0;i < kernelHost.length;i++){
	    Kernel kernel = null;
	    try {

		kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
		kernel.leave(serviceID);
 
	    } catch ( Exception x ) {
		x.printStackTrace();
	    }
	}
    }

    /**
     * Join a Kernel
     *
     * @param proxy
     *    The serializable copy of the service
     *
     * @param attr
     *    The Service Attributes for the service
     *
     * @exception RemoteException
     */
    public void join( Object proxy, ServiceAttribute attr ) throws RemoteException {
        join(proxy, attr, null);
    }

    public void join( Object proxy, ServiceAttribute attr, Object leaseExt ) throws RemoteException{
	try{
            // With enhancements disabled, one JoinWorker thread is started per kernel host;
            // otherwise newJoin chooses the worker layout.
            if(PropertyManager.disableHeatbeatEnhancements()){
                
                for( int i = 0; i < kernelHost.length; i++ ) {

                    // Spawn a Join Worker for each kernel host in the kernelHost array
                    attr.getServiceName();
                    attr.getComponentID();
                    attr.getHost();

                    JoinWorker worker = null;

                    // Each worker gets its own clone of the lease extension because every worker
                    // calls update() on it independently.
                    if(leaseExt != null){
                        Object leaseExtClone = ((LeaseExtension)leaseExt).getClone();
                        worker = new JoinWorker( kernelHost[i], kernelRFSPort[i], proxy, attr, leaseExtClone);
                    }else{
                        worker = new JoinWorker( kernelHost[i], kernelRFSPort[i], proxy, attr, null);
                    }

                    joinWorker.add( worker );

                    String joinpriority = System.getProperty( "join.thread.priority" );

                    // Set the default
                    int priority = Thread.MAX_PRIORITY;

                    // A priority outside MIN_PRIORITY..MAX_PRIORITY falls back to MAX_PRIORITY; a
                    // non-numeric value throws and surfaces as RemoteException.
                    if ( joinpriority != null ) {
                        priority = Integer.parseInt( joinpriority );
                        if ( priority > Thread.MAX_PRIORITY || priority < Thread.MIN_PRIORITY ) {
                            // Set the Thread priority back to the default
                            priority = Thread.MAX_PRIORITY;
                        }

                    }
                    worker.setPriority( priority );

                    worker.setName("JMGR-"+kernelHost[i]+":"+kernelRFSPort[i] );

                    worker.start();
                }
            }
            else{    
                this.newJoin(proxy, attr, leaseExt);
            }
        }catch(Exception ioe){
	    throw new RemoteException(ioe.toString());
	}
    }

    /**
     * Join a Kernel
     *
     * @param proxy
     *    The serializable copy of the service
     *
     * @param attr
     *    The Service Attributes for the service
     *
     * @exception RemoteException
     */
    private void newJoin( Object proxy, ServiceAttribute attr, Object leaseExt ) throws RemoteException {
	try{
            // Will add a NewJoinWorker object to the Join Worker object. 
            if(PropertyManager.enableSingleThreadedJoin()){

                // A PPEPROBE join after another join is folded into the first existing worker
                // instead of starting a new thread; the cast assumes that worker is a
                // NewJoinWorker.
                if(PropertyManager.enableSecondaryDCJoin() && (joinWorker.size() > 0) && 
                                            (attr.getServiceName().equals( "PPEPROBE" ))){
                    NewJoinWorker worker = (NewJoinWorker)joinWorker.firstElement();
                    // Handling combined join for controller and probe.
                    worker.notifySecondaryJoin(proxy, attr, leaseExt);
                    KernelCommonLogger.getInstance().logstdout("## Combined single threaded join for Controller: " + 
                                                               worker.getServiceAttribute()+" Probe: "+attr);
                }else{
                    // Spawn a Join Worker for all the kernel hosts in the kernelHost array
                    KernelCommonLogger.getInstance().logstdout("## Single threaded heart beat enabled for: "+attr);
                    Object leaseExtClone = null;

                    // A single lease extension clone is sent to all the hosts.
                    if(leaseExt != null){
                            leaseExtClone = ((LeaseExtension)leaseExt).getClone();
                    }

                    NewJoinWorker worker = new NewJoinWorker(kernelHost, kernelRFSPort, proxy, attr, leaseExtClone);
                    joinWorker.add(worker);
                    worker.start();

                }

            }else{
                // Spawn a Join Worker for each kernel host in the kernelHost array
                if((joinWorker.size() > 0) && (attr.getServiceName().equals( "PPEPROBE" ))){
                    //Combined multi threaded join (for controller and PPE probe) request,
                    // Notify this information to the Kernel in the joinWorker to send
                    // all serviceAttrubutes with joinRequest.
                    Iterator iter = joinWorker.iterator();
                    NewJoinWorker worker = null;
                    while(iter.hasNext()){
                        worker = (NewJoinWorker)iter.next();
                        worker.notifySecondaryJoin(proxy, attr, leaseExt);
                    }
                    KernelCommonLogger.getInstance().logstdout("## Combined multi threaded join for Controller: " + 
                                                               worker.getServiceAttribute()+" Probe: "+attr);

                }
                else{
                    KernelCommonLogger.getInstance().logstdout("Multi threaded heart beat enabled for: "+attr);
                    for(int i = 0; i < kernelHost.length; i++ ) {

                        // Each host gets its own lease extension clone
                        Object leaseExtClone = null;
                        if(leaseExt != null){
                            leaseExtClone = ((LeaseExtension)leaseExt).getClone();
                        }

                        // One worker per host, each with a single host and port.
                        NewJoinWorker worker = new NewJoinWorker(new String[]{kernelHost[i]}, new int[]{kernelRFSPort[i]}, proxy, attr, leaseExtClone);
                        joinWorker.add(worker);
                        worker.start();
                    }
                }     
            }
        }catch(Exception ioe){
	    throw new RemoteException(ioe.toString());
	}
    }
    
    /**
     * Heartbeat thread for one kernel host: it joins, sleeps for the contract duration, and
     * rejoins until end() is called.
     */
    static class JoinWorker extends Thread implements JoinWorkerIntf{

	// The time to wait if the join failed 
	private static final int SLEEP_DURATION = 15000;

	// Hostname for the Kernel
	String host;
	
	// Port number for the Kernel
	int port;

	// The service to offer to Kernels capacity
	Object proxy;
	
	// The Service Attributes for the service
	ServiceAttribute attr;
	
    	Object leaseExt;
	
	// Marshalled Object of the Service
	MarshalledObject mObject;

	// Set to true when the service is leaving
	volatile boolean stop;

	/**
	 * Instantiates a new Join Worker
	 *
	 * @param host_
	 *	The host name for this Kernel
	 *
	 * @param port_
	 *	The port number for the Remote File Store on the Kernel
	 *
	 * @param proxy_
	 *	The serializable copy of the service
	 *
	 * @param attr_
	 *	The Service Attributes for the service
	 */
	public JoinWorker(String host_, 
			int port_, 
			Object proxy_, 
			ServiceAttribute attr_, 
			Object leaseExt_ 
			) throws IOException
	{
	    stop = false;
	    host = host_;
	    port = port_;
	    proxy = proxy_;
	    attr = attr_;
	    leaseExt = leaseExt_;
	    this.setName("Kernel HearBeat Thread");

	    // Serialize the object
	    mObject = new MarshalledObject(proxy);
	}

	/**
	 * Indicate to the worker that the service is leaving the
	 * Kernel and interrupt its sleep.
	 */
	public void end() {
	    // The flag is set before interrupting so the woken thread sees stop and leaves the loop
	    // instead of rejoining.
	    stop = true;
	    interrupt();
	}

	/**
	 * Returns the Service Attributes for the service
	 *
	 * @return The Service Attributes of this Join Worker
	 */
	public ServiceAttribute getServiceAttribute() {
	    return attr;
	}
	
	public void run() {
	    boolean first = true;
	    boolean logFlag = true;
	    ServiceContract contract = null;
	    Kernel kernel = null;
	    
            // Log these many exception logs
            final int MAX_LOG_JOIN_FAIL = 1;
	    int nCntLog = 0;
	    String serviceName = null;
            String componentID   = null;
            String IP         = null;
            serviceName = attr.getServiceName();
            componentID   = attr.getComponentID();
            IP         = attr.getHost();
	    
	    // The kernel reference is fetched lazily and cleared on any failure, so the next attempt
	    // looks it up again.
	    while(!stop){

		try{

		    if( kernel == null ) {
			kernel = KernelManager.getKernel(host,port);
		    }
		    // Call the Kernel to join this service
				    
		    // If the lease extension object is not null, update it
		    // and send it along to the Kernel with the join request.
		    if(leaseExt != null){
			LeaseExtension ext = (LeaseExtension)leaseExt;
			ext.update();
		    }
		    
		    // Join the MarshalledObject
		    contract = kernel.join(mObject,
							    attr,
							    leaseExt,							
							    first);

		    // The success message prints once per connected period; a failure re-arms it so the
		    // next successful join is reported again.
		    if( logFlag ) {
			if ( "ZOS".equals(attr.getPlatform()) || "OS390".equals(attr.getPlatform())){
				    
			    if ( attr.getServiceName().equals( "PPECONTROLLER" ) ) {
				System.out.println("CYNK0001I" + "\t<" + serviceName + ", " + componentID + ", " +
						   IP + "> " + "Successfully joined Kernel " + host + ":" + port );
			    } 
			   if ( attr.getServiceName().equals( "PPEPROBE" ) ) {
                               System.out.println("CYNK0002I" + "\t<" + serviceName + ", " + componentID + ", " +
                                                   IP + "> " + "Successfully joined Kernel " + host + ":" + port );
			   }

			}else {
				    
			    System.out.println("<" + serviceName + ", " + componentID + ", " +
					       IP + "> " + "Successfully joined Kernel " + host + ":" + port );
			}
			logFlag = false;
			// Reset the counts, so that when we lose kernel next time around, we can at least print
			// these many exception.
			nCntLog = 0;
		    }

		    first = false;
		    // kernel.join() returned, let's sleep for duration specified by the contract.
		    // Wait for the duration, but if interrupted, assume the sender want to leave ...
		    // (stop flag will be detected.)
		    long sleepTime = Math.abs( contract.getDuration() ); 
		    Thread.sleep( sleepTime );
		} catch( InterruptedException x ) {
		    // continue, new renewal ...
		} catch( Exception e ) {
		    if( !stop ) {
			String msg = e.getMessage();
			if( msg == null ) {
			    msg = "";
			}
                        if( JoinManager.logAllExceptions_ ) {
                            e.printStackTrace();
                        }

                        // Keep a count of how many exception to print.If we fail to print, then turn it off.i.e disable join exception logging.
                        if( nCntLog < MAX_LOG_JOIN_FAIL) {
                            // Error connecting to the Kernel
			    if( msg.lastIndexOf( "RemoteException" ) != -1 )  {
					System.err.println("<" + serviceName + ", " + componentID + ", " + IP + "> " + "Unable to join Kernel " + host + ":" + port );
				e.printStackTrace();
			    } else {
					System.err.println("<" + serviceName + ", " + componentID + ", " + IP + "> " + 
							   "Unable to join Kernel " + host + ":" + port + " - " + e.getMessage());
                            }

                        }else if(nCntLog == MAX_LOG_JOIN_FAIL) {
                            System.err.println("<" + serviceName + ", " + componentID + ", " + IP + "> " + 
                                                "Unable to join Kernel and log message is now off.");
                        }else {
                            // Pins the counter so that after the increment below it stays at
                            // MAX_LOG_JOIN_FAIL + 1 and never overflows.
                            nCntLog = MAX_LOG_JOIN_FAIL;
                        }

                        // nCntLog stays just above MAX_LOG_JOIN_FAIL once logging is off,
                        // even for a very long period of connection failure
                        nCntLog++;

			// Reset the Thread priority so that threads after the failure are given a fair chance
                        // to run and update their status and get ready for join
                        if ( Thread.currentThread().getPriority() != Thread.NORM_PRIORITY ){
                            Thread.currentThread().setPriority( Thread.NORM_PRIORITY );
                        }

			//now we want to log when we're able to join successfully...
			logFlag = true;

			// Hopefully the kernel will return
			kernel = null;

			// Sleep for a fixed time before attempting a join again
			try {
			    // Retries after a fixed 15 seconds; an interrupt here only cuts the wait short and
			    // the loop then checks stop.
			    Thread.sleep( SLEEP_DURATION );
			} catch( InterruptedException ie ) {
			    // do nothing
			}
		    }
		}
	    }
	}
    }

}
