package com.welnomex.kernel.util;

import com.welnomex.kernel.avm.ControllerAVMData;
import com.welnomex.kernel.common.LeaseExtension;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceContract;
import com.welnomex.kernel.common.log.KernelCommonLogger;
import com.welnomex.kernel.core.Kernel;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Heartbeat thread that keeps a service joined to every managed kernel. Each kernel index has its
 * own connection, first-join flag and log flag, and all three arrays are sized from the host
 * array.
 */
class NewJoinWorker extends Thread implements JoinWorkerIntf, NewJoinWorkerIntf
{
   // by default sleep 15 seconds between join
   private static long SLEEP_DURATION = Long.getLong("kernel.heartbeat.delay", 15000);

   private String hosts[];
   private int    ports[];
   private Object proxy_;
   private ServiceAttribute attr;
   private Object leaseExt;

   private volatile boolean stop = false;

   private boolean firstJoins_[];

   private boolean  logFlags_[];
   private boolean  logAllExceptions_ = false;

   //to hold the connection to each kernel
   private Kernel kernelRemoteObj_[] = null;
   private int numOfKernels_;

   // for lease extension
   // to store CAS[0] joined AVM data
   private ControllerAVMData oldAVMData_ = null;
   private boolean isNewVersionObject_ = false;
   private boolean isControllerObject_ = false;

   /**
    * Guards the waits, end() and notifySecondaryJoin() wake-ups, and the firstDCJoins_ updates
    * made while joining.
    */
   private Object lock_ = new Object();

   private boolean secondaryJoinRequest_ = false;

   /**
    * Stays null until notifySecondaryJoin() is called. When set, one flag per kernel marks that
    * the next controller join carries the first DC join.
    */
   private volatile boolean firstDCJoins_[] = null;

   public NewJoinWorker(String host[], int port[], Object proxy,
                        ServiceAttribute attr, Object leaseExt)
      throws IOException
   {
      hosts = host;
      ports = port;
      proxy_ = proxy;
      this.attr     = attr;
      this.leaseExt = leaseExt;

      // only a controller (PPE/xxx) with a lease extension joins through the controller path
      if ((this.leaseExt != null) &&
	 ((attr.getServiceName()).equals("PPECONTROLLER"))) {
	  // These flags are set only for PPECONTROLLER with a non-null lease extension. All other
	  // services join directly.
	  isControllerObject_ = true;
	  isNewVersionObject_ = ControllerAVMData.isNewVersionObj(this.leaseExt);
      }
      this.setName("NewJoinWorker: Kernel HearBeat Thread");
      // The proxy is marshalled once here, and the same bytes are sent on every join to every
      // kernel.
      mObject = new MarshalledObject(proxy_);
      // A null host array throws here, so the null check further down never takes its false
      // branch.
      numOfKernels_ = host.length;
      firstJoins_ = new boolean[numOfKernels_];
      kernelRemoteObj_ = new Kernel[numOfKernels_];
      logFlags_   = new boolean[numOfKernels_];
      for(int i = 0; i < numOfKernels_; i++) {
	  firstJoins_[i] = true;
	  logFlags_[i] = true;
      }
      logAllExceptions_ = Boolean.getBoolean("log.all.exceptions");

     /*
      *   User defined heartbeat thread priority
      */

      String joinpriority = System.getProperty("join.thread.priority");
      int priority = Thread.MAX_PRIORITY;
      if (joinpriority != null ) {
	// A non-numeric value throws NumberFormatException out of the constructor. Values outside
	// MIN..MAX fall back to MAX_PRIORITY.
	priority = Integer.parseInt(joinpriority);
	if (priority > Thread.MAX_PRIORITY || priority < Thread.MIN_PRIORITY)
	    priority = Thread.MAX_PRIORITY;
      }
      this.setPriority(priority);

     /*
      * Print out the managed kernels
      */
      String managedKernels = "Managed Kernels: ";
      if (host != null) {
	  for (int i = 0; i < numOfKernels_; i++) {
	      managedKernels = managedKernels + host[i] + ":" + port[i] + " ";
	  }
	  KernelCommonLogger.getInstance().logstdout(managedKernels);
          // The thread is named after the first kernel only, for example "NewJoinworker:
          // JMGR-h1:900".
          this.setName("NewJoinworker: JMGR-"+host[0]+":"+port[0]);
      }
   }

   private MarshalledObject mObject;

   /*
    * This method is used to end the heartbeat thread.
    */
   public void end()
   {
      // The flag is set before notifying so that a thread woken from wait sees stop on its next
      // loop check.
      stop = true;
      synchronized(lock_) {
	 lock_.notifyAll();
      }
   }

   /*
    * This method is used to return the service attribute
    */
   public ServiceAttribute getServiceAttribute()
   {
      return attr;
   }

   public void run()
   {
      final int MAX_LOG_JOIN_FAIL = 1;
      int nCntLog = 0;

      ServiceContract contract;
      String serviceName = attr.getServiceName();
      String componentID = attr.getComponentID();
      String IP          = attr.getHost();
      // This initial value is used only if no join in the first round succeeds. Otherwise the last
      // successful contract's duration replaces it.
      long   sleepTime   = 300000;  // additional sleep time after join all the kernels

      // parse out the controller (CAS[0]) attribute for the first time
      if (PropertyManager.enablePrimaryKernel() && isControllerObject_ &&
	  !isNewVersionObject_)
      {
	  oldAVMData_ = ControllerAVMData.extractControllerAVMData(leaseExt);
      }

      // One round joins every kernel in order, then waits sleepTime or until notified.
      while (!stop) {
         // renew because the lease may be expired
         if (leaseExt != null)
         {
            LeaseExtension ext = (LeaseExtension)leaseExt;
            // The lease extension is refreshed before each round so that every kernel receives
            // current data.
            ext.update();
         }
	 for(int i = 0; i < numOfKernels_; i++) {
	    try {
		// get the remote kernel object if there is no connection yet
		if (kernelRemoteObj_[i] == null)
		{
		    kernelRemoteObj_[i] = KernelManager.getKernel(hosts[i], ports[i]);
		}
		
		if (isControllerObject_)
		{
		    // for PPE/CAS, join through the controller path
		    contract = joinTheController(i, kernelRemoteObj_[i], mObject, attr,
                                                 (LeaseExtension)leaseExt, firstJoins_[i]);
		}
		else  // for DC, simply join as usual
		{
		    contract = kernelRemoteObj_[i].join(mObject, attr, leaseExt, firstJoins_[i]);
		}
		
		// After the first successful join, later joins pass false. A failure does not reset this
		// flag.
		if (firstJoins_[i] == true) firstJoins_[i] = false;  // no longer the first time to join
	       
		// Success is logged once per connection. The flag is set again whenever a join fails.
		if (logFlags_[i] == true) {
		    if ( "ZOS".equals(attr.getPlatform())||"OS390".equals(attr.getPlatform()) )
		    {
			if(attr.getServiceName().equals("PPECONTROLLER")) {
                            System.out.println("CYNK0001I\t<" + serviceName + ", " +
					    componentID + ", " + IP + "> Successfully joined Kernel "
					    + hosts[i]+":"+ports[i]);
			}
			if(attr.getServiceName().equals("PPEPROBE")) {
                            System.out.println("CYNK0002I\t<" + serviceName + ", " +
					    componentID + ", " + IP + "> Successfully joined Kernel "
					    + hosts[i]+":"+ports[i] );
			}
		    }
		    else 
		    {
			System.out.println("<"+serviceName+", "+componentID+", "+IP+
					   "> Successfully joined Kernel "+hosts[i]+":"+ports[i] );
		    }
		    logFlags_[i] = false;
		    nCntLog = 0;
		}

                /*
		 *  use the contract duration as the sleep time
		 */
		sleepTime = Math.abs(contract.getDuration());
	    }
	    catch(Exception e)
	    {
                // An exception raised while stopping ends the round without logging.
                if(stop)  break;
		String msg = e.getMessage();
		if(msg==null) msg="";

		// check if we should print the stack trace
		if (logAllExceptions_) {
		    e.printStackTrace();
		}
                // With MAX_LOG_JOIN_FAIL = 1, only the first failure is printed in detail and the
                // second prints the "log message is now off" notice. After that, nCntLog is pinned
                // to 1 and then incremented, so it stays at 2 and nothing more is printed until a
                // success resets it.
                if(nCntLog < MAX_LOG_JOIN_FAIL) {
		    if(msg.lastIndexOf("RemoteException") != -1) {
			System.err.println("<" + serviceName + ", " + componentID + ", " + IP + "> " +
				           "Unable to join Kernel " + hosts[i]+":"+ports[i]);
			e.printStackTrace();
		    } else {
			System.err.println("<" + serviceName + ", " + componentID + ", " + IP + "> " +
				           "Unable to join Kernel " + hosts[i]+":"+ports[i] + " - " + e.getMessage());
		    }
                } else if(nCntLog == MAX_LOG_JOIN_FAIL) {
                    System.err.println("<" + serviceName + ", " + componentID + ", " + IP + "> " +
			      "Unable to join Kernel and log message is now off.");
                } else {
                    nCntLog = MAX_LOG_JOIN_FAIL;
                }

		// after the kernel had died, we only rejoin infrequently
                nCntLog++;
                // After a failure the thread drops to normal priority for the rest of its life.
                if(Thread.currentThread().getPriority()!= Thread.NORM_PRIORITY)
                   Thread.currentThread().setPriority(Thread.NORM_PRIORITY);

		logFlags_[i]    = true;  // it will log next time successfully joined
		// The connection is dropped so that the next attempt looks the kernel up again.
		kernelRemoteObj_[i] = null;  // so we have to get remote object next time
               try {

                   // Each failing kernel adds its own wait within the round, so two dead kernels
                   // delay the round by about 30 s.
                   synchronized(lock_) { lock_.wait(SLEEP_DURATION); }

                }
               catch (InterruptedException ie)
                {
                }
	    }
	 }

         if (PropertyManager.enablePrimaryKernel() && isControllerObject_ &&
	     !isNewVersionObject_)
         {
	     oldAVMData_ = ControllerAVMData.extractControllerAVMData(leaseExt);
         }

         try {
             // A pending secondary request skips one wait so that the next round starts
             // immediately. The flag is checked under the lock, and a request arriving during the
             // wait is served by the notify instead.
             synchronized(lock_) {
                 if (stop == false && secondaryJoinRequest_ == false) {
                     lock_.wait(sleepTime);
                 } else {
                     secondaryJoinRequest_ = false;
                 }
             }
         } catch (Throwable etd) {
         }
      }
   }

   // requests a new join round and marks every kernel for a first DC join
   public void notifySecondaryJoin(Object proxy, ServiceAttribute attr, Object leaseExt)
   {
       secondaryJoinRequest_ = true;
       // Allocating a fresh array and swapping it in under the lock replaces any flags still
       // pending from an earlier request.
       boolean [] dcFirstJoins = new boolean[this.firstJoins_.length];
       for (int i=0; i<this.firstJoins_.length; i++) dcFirstJoins[i] = true;
       synchronized(lock_) {
           this.firstDCJoins_ = dcFirstJoins;
           lock_.notifyAll();
       }
   }


   // joins PPE/CAS to the kernel, passing the first DC join flag along with the
   // command agent heartbeat information
   private ServiceContract joinTheController(int kernelIndex, Kernel kernel, 
                                             MarshalledObject proxy, 
                                             ServiceAttribute attr, 
                                             LeaseExtension leaseExt, 
                                             boolean first) 
       throws RemoteException
   {
       ServiceContract res = null;
       Hashtable heartBeatInfo = null;
       
       // The whole join runs under the lock, so end() and notifySecondaryJoin() block until the
       // remote call returns.
       synchronized(lock_) {
           if (firstDCJoins_ != null && firstDCJoins_[kernelIndex] == true)
           {
               heartBeatInfo = ControllerAVMData.extractCommandAgentHeartBeatInfo(leaseExt);
               if (heartBeatInfo != null)
               {
                   // The first DC join flag is set on the lease extension only when heartbeat info
                   // exists, and it is cleared again after a successful join. If join throws, the
                   // flag stays set on both the array and the lease extension.
                   ControllerAVMData.setFirstDCJoin(leaseExt, firstDCJoins_[kernelIndex]);
               }
           }
	   res = kernel.join(proxy, attr, leaseExt, first);
	   boolean logOnFirst = false;
	   if (heartBeatInfo != null && firstDCJoins_ != null && firstDCJoins_[kernelIndex] == true)
	   {
	       firstDCJoins_[kernelIndex] = false;
	       ControllerAVMData.setFirstDCJoin(leaseExt, firstDCJoins_[kernelIndex]);
	       logOnFirst = true;
	   }
	   // Here the joining DC's own attribute from the heartbeat info is logged. All three fields
	   // must be present or nothing is printed.
	   if (logFlags_[kernelIndex] || logOnFirst)
	   {
	       if (heartBeatInfo == null)
		   heartBeatInfo = 
                       ControllerAVMData.extractCommandAgentHeartBeatInfo(leaseExt);
		   
	       String serviceName = null, componentID=null, IP=null;
	       if ( heartBeatInfo!=null )  {
		   ServiceAttribute dcAttr = 
		       (ServiceAttribute)heartBeatInfo.get("ProbeServiceAttribute");
		   if (dcAttr!=null) {
		       serviceName = dcAttr.getServiceName();
		       componentID = dcAttr.getComponentID();
		       IP          = dcAttr.getHost();
		   }
	       }
	       if (serviceName!=null&&componentID!=null&&IP!=null)
	       {
                   if ( "ZOS".equals(attr.getPlatform())||"OS390".equals(attr.getPlatform()) )
		   {
		       if ( "PPEPROBE".equals(serviceName) )  {
                           System.out.println(
			       "CYNK0002I\t<" + serviceName + ", "
			       + componentID + ", " + IP +
			       "> Successfully joined Kernel " +
			       hosts[kernelIndex] + ":" + ports[kernelIndex] );
		       }
		   }
		   else
                   { 
		       System.out.println(
			   "<" + serviceName + ", "
			   + componentID + ", " + IP +
			   "> Successfully joined Kernel " +
			   hosts[kernelIndex] + ":" + ports[kernelIndex] );
		   }
	       }
	   }
       }
       
       // New-version objects have their first flag cleared after the first join.
       if (first == true && isNewVersionObject_)// reset the first flag for new version objects
       {
	   ControllerAVMData.disableFirst(leaseExt);
       }
       return res;
   }

   // Store the primary kernel address in the old AVM data properties.
   private void updatePrimaryKernelInfo() {
       if (oldAVMData_ != null) {
           Properties props = oldAVMData_.getProperties();
           if (props != null) {
               props.put("primary.kernel",(""+hosts[0]+":"+ports[0]));
           }
       }
   }

   private boolean  probeControllerInfoChanged(LeaseExtension leaseExt) {
       // The class is matched by name, so subclasses are never treated as controller data.
       if (leaseExt.getClass().getName().equals("com.welnomex.probe.ProbeSystem.ControllerAVMData"))
       {
           if (isNewVersionObject_) {
               boolean res = ControllerAVMData.changed(leaseExt);
               return res;
           }
           // With no earlier snapshot, the info is reported as changed.
           if (oldAVMData_ == null) return true;
           boolean res = ControllerAVMData.changed(oldAVMData_, leaseExt);
           return res;
       } else {
           return false;
       }
   }
}
