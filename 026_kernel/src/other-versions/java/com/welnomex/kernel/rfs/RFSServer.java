/*
 * Thread that listens on a TCP port and hands each accepted connection to an RFSTask, which writes
 * one prepared MarshalledObject to the client. The constructor reads properties, builds a thread
 * pool unless disabled, and prepares that object: a registered LoginStubImpl when
 * "security.enabled" is "true", otherwise the kernel itself. run binds the socket and loops on
 * accept until the thread is interrupted or shutDown sets shutDown_ and closes the socket; its
 * finally block closes the socket and unregisters the login stub. shutDown_ and svrSocket_ are
 * volatile because shutDown runs on another thread.
 */
package com.welnomex.kernel.rfs;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.core.KernelRMIImpl;
import com.welnomex.kernel.nodeauth.LoginStubImpl;
import com.welnomex.kernel.rmi.CynExpThreadPool;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Class RFSServer. 
 * The class represents the RFS server thread.
 */
public class RFSServer extends Thread
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Nimbus\n"+
      "5724-L62\n\n"+
      "(C) Copyright Nimbus Corp. 2004 All Rights Reserved.\n\n"+
      "US Government Users Restricted Rights - Use, duplication or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with Nimbus Corp.\n\n"+
      "@(#)59  1.1.1.1  kernel.core/src/java/com/welnomex/kernel/rfs/RFSServer.java, am_kernel.core, claret, 20050609070012 5/12/05 15:40:08\n";
  
   private CynExpThreadPool pool_=null;
   static Log log_ = new Log(RFSServer.class);
   private MarshalledObject mObject_;
   private KernelRMIImpl kernel_;
   private int port_;
   private volatile boolean shutDown_ = false;
   private volatile ServerSocket svrSocket_ = null;
   private Properties props_ = null;
   /**
    * Only the property value "NO", in any case, turns this off.
    */
   private boolean useThreadPool_ = true;
   private LoginStubImpl loginStub_ = null;
   
   /**
    * @throws IOException
    */
   public RFSServer(KernelRMIImpl kernel,int port,Properties props) throws IOException
   {
     super( "RFSSERVER" );
     props_ = props;
     kernel_ = kernel;
     port_ = port;
     
     // Check if useThreadPool is given. DEf: true
     if (props_!=null) {
    	 String str = props_.getProperty("RFSServer.useThreadPool");
    	 if (str!=null && str.equalsIgnoreCase("NO")) {
    		 useThreadPool_ = false;
    		 log_.info("CYNK0091I","## Not using ThreadPool for RFSServer");
    	 }
     }
     // create a thread pool
     if (useThreadPool_) {
    	 pool_=new CynExpThreadPool ("RFSServerPool", 10, log_, props_);
    	 try
    	 {
    		 //set thread pool properties to default
    		 pool_.setThreadPoolParams("10,5,5,5,60000,600000");
    		 // Fixed defaults are applied first and then overridden by properties; a failure is
    		 // printed and the pool is still used.
    		 pool_.setThreadPoolParams(props_);
    	 }
    	 catch (Exception e)
    	 {
    		 e.printStackTrace();
    	 }
	  pool_.startTaskTimerThread(true);
     }
     // Initialize Marshalled object
     initializeExportStub();
   }

   /**
    * Thread run().
    * Create a Server socket. 
    * Listen for client's request and process it.
    */
   public void run()
   {
 	 ServerSocket svrSocket=null;
 	 Socket connection=null;
 	 try
 	 {
 	    InetAddress inet = null;
 		// Without "welnomex.socket.bindIp", inet stays null and the socket binds to all local
 		// addresses; a failed lookup is rethrown to the outer catch, which logs it and ends the
 		// thread. A backlog of 0 selects the platform default.
 		String ip = (props_ != null) ? props_.getProperty("welnomex.socket.bindIp") : null;
 	    try
		{
			if (ip !=null)
			 inet = InetAddress.getByName(ip);
		}
		catch (Exception e){ inet=null; throw e;}
		   
 		//create server Socket
 		svrSocket = new ServerSocket(port_,0,inet);
 		// Published so shutDown can close the socket from another thread and end a blocked accept.
 		svrSocket_ = svrSocket;
 		log_.info("CYNK0082I",String.valueOf(port_));
		 
 		while (!isInterrupted() && !shutDown_)
 		{
 		   try
 		   {
 		     // Reset before each accept so the catch can tell a failed accept (connection still
 		     // null) from a failure after a client was accepted.
 		     connection = null;
 		     connection= svrSocket.accept();
 		    
 		     // Every task receives the same prepared object.
 		     RFSTask task = new RFSTask(this.mObject_,connection);
 		     if (useThreadPool_) {
 		    	 pool_.addTask(task);
 		     }
 		     else {
 				  // Without a pool, each connection gets its own thread, and any Throwable from
 				  // the task is logged there.
 				  final RFSTask tsk = task;
 				  Thread thr = new Thread() {
 				    public void run() {
 						  try {
 						    tsk.run();
 						  }
 						  catch (Throwable th) {
 						    log_.error("CYNK0001E",th);
 						  }
 				    }
 				  };
 				  thr.start();
 		     }
 		   }
 		   catch (Throwable e)
 		   {
 		      // shutDown closes the socket to end the accept; that is no error
 		      if (shutDown_ && connection == null) break;
 		      log_.error("CYNK0081E",e);  
 		      if (connection != null) {
 		        try { connection.close(); } catch (IOException ig) { }
 		      }
 		   }
 		}
 	 }
 	 catch (Exception e)
 	 {
 	    log_.error("CYNK0081E",e);  
 	 }
 	 finally
 	 {
 	   if (svrSocket != null) {
 	     try { svrSocket.close(); } catch (IOException ig) { }
 	   }
 	   if (loginStub_!=null) {
 	     try {
 	       loginStub_.unregister();
 	     }
 	     catch (Throwable ig) {
 	     }
 	   }
 	 }
   }

   /**
    * retrieve the thread pool.
    * @return pool_  the thread pool
    */
   public CynExpThreadPool getThreadPool()
   {
    return pool_;
   }
   
   /**
    * stop the RFS server thread.
    */
   public void shutDown()
   {
     try
     {
	   // The flag is set before the socket is closed, so the exception this causes in accept is
	   // seen as shutdown rather than logged.
	   shutDown_=true;
	   if (pool_ != null)
	   pool_.stop();
	   ServerSocket s = svrSocket_;
	   if (s != null)
	   s.close();
     }
     catch(Exception exc)
     {
       exc.printStackTrace();
     }
   }

   private void initializeExportStub() throws RemoteException,IOException
   {
     // Initialize marshalled object
     
     boolean securityEnabled = false;
     // Check if security is disabled
     String str= (props_ != null) ? props_.getProperty("security.enabled") : null;
     // Only the value "true", in any case, enables security; a missing property leaves it off.
     if (str!=null && str.equalsIgnoreCase("true")) {
       securityEnabled = true;
     }
     else {
       log_.info("CYNK0091I","## Kernel security is NOT enabled");
     }
     if (securityEnabled) {
       try {
         // Any failure while parsing the RMI port, registering the stub or marshalling it resets
         // loginStub_ and throws RemoteException, which makes the constructor fail.
         int rmiPort = Integer.parseInt(kernel_.getRMIPort());
	     loginStub_ = new LoginStubImpl(kernel_,rmiPort,kernel_); 
		 loginStub_.register();
	     mObject_ = new MarshalledObject(loginStub_);
         log_.info("CYNK0091I","## Kernel security is enabled");
       }
       catch (Throwable exc) {
         log_.info("CYNK0091I","## Error occured when creating LoginStub");
         log_.error("CYNK0001E",exc);
         loginStub_ = null;
         throw new RemoteException("Exception when creating KernelloginStub",exc);
       }
     }     
     else {
       mObject_ = new MarshalledObject(kernel_);
     }
   }
}
