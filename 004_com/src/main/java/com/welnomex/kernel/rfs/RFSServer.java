/*
 * Runs a listening thread that accepts socket connections on a configured port and hands each one,
 * wrapped in an RFSTask with a marshalled export stub, to a CynExpThreadPool or to a new
 * RFSServerClosure thread. The constructor reads the component properties to choose pooled or
 * per-connection threads, and through initializeExportStub builds the stub. With security enabled
 * the stub is a registered LoginStubImpl; otherwise it is the kernel itself. run binds the socket
 * and loops on accept until the thread is interrupted or shutDown, called from another thread,
 * sets the flag and closes the socket. When run ends it closes the socket and unregisters any
 * login stub.
 */
package com.welnomex.kernel.rfs;

import com.welnomex.kernel.core.KernelRMIImpl;
import com.welnomex.kernel.nodeauth.LoginStubImpl;
import com.welnomex.kernel.rmi.CynExpThreadPool;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.Properties;

public class RFSServer extends Thread {
   public final static String COPYRIGHT =
   "Licensed Materials - Property of Exampleco\n" +
   "5724-L62\n\n" +
   "(C) Copyright Exampleco 2004 All Rights Reserved.\n\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Exampleco.\n\n" +
   "@(#)59  " +
   "1.1.1.9  itcam.ms/kernel.core/java/com/welnomex/kernel/rfs/RFSServer.java, " +
   "itcam.ms-kernel.core, itcam_wr_7103, 20120727FP3LA2 2/23/07 19:41:39\n";
   public final static String MAINT = "@(#) PK37811";

   private CynExpThreadPool pool_ = null;
   /**
    * Built once in the constructor by initializeExportStub; the same instance goes into every
    * RFSTask.
    */
   private MarshalledObject mObject_;
   private KernelRMIImpl kernel_;
   private int port_;
   /**
    * Volatile because shutDown writes it on the caller's thread while run reads it on this one.
    */
   private volatile boolean shutDown_ = false;
   /**
    * Published by run after binding so that shutDown can close it to unblock a pending accept.
    */
   private volatile ServerSocket svrSocket_ = null;
   private Properties props_ = null;
   private boolean useThreadPool_ = true;
   /**
    * Non-null only when security is enabled and registration succeeded; run unregisters it when
    * the listener stops.
    */
   private LoginStubImpl loginStub_ = null;

    public static final String MSGS_COMPONENT = "CYN.msg.kernel";

    public static final String TRACE_COMPONENT = "CYN.trc.kernel";


    public static final String  ARCHIVEAGENT_MSGS =
        "com.ibm.tivoli.kernel.resource.LogMessages";

    private static final IExtendedLogger MSG_LOGGER =
        LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);

     static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /**
     * Constructor for RFS server.
     *
     * @param kernel    Handle to the KernelRMIImpl object.
     * @param port      Port to listen on.
     * @param props     Component properties.
     *
     */
    public RFSServer(KernelRMIImpl kernel, int port, Properties props)
            throws IOException {
        super("RFSSERVER"); // give a descriptive name to the thread
        props_ = props;
        kernel_ = kernel;
        port_ = port;

        // Check whether we have to use instance threadpool or to
        // use a single thread for RFSServer
        String threadPoolSetting = null;
        if (props_ != null) {
            threadPoolSetting = props_.getProperty("RFSServer.useThreadPool");
            // The match ignores case, so "no" or "No" turns the pool off, while "false", an empty
            // value or an absent key keeps it.
            if (threadPoolSetting != null && threadPoolSetting.equalsIgnoreCase("NO")) {
                useThreadPool_ = false;
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                  TRC_LOGGER.log (LogLevel.DEBUG_MIN, this, "RFSServer", "Not using " +
                                  "threadpool for RFSServer");
                }
            }
        }

        if (useThreadPool_) {
            pool_ = new CynExpThreadPool ("RFSServerPool", 10, null, props_);
            //Set default threadpool properties for CynExpThreadPool
            try {
    		    // The fixed default string is applied before the property-driven call; a failure
    		    // in either is only traced, and construction goes on to start the timer.
    		    pool_.setThreadPoolParams("10,5,5,5,60000,600000");
    		    pool_.setThreadPoolParams(props_);
            } catch (Exception e) {
                TRC_LOGGER.exception (LogLevel.ERROR, this, "RFSServer", e);
            }
            //Start the CynExpThreadPool Task timer thread
            pool_.startTaskTimerThread(true);
        }

        // Runs last. Any RemoteException it throws escapes the constructor, so no server thread is
        // created without a stub.
        initializeExportStub();
    }

    /**
     * Thread's overiding method that waits on the socket.
     *
     */
    public void run() {
        ServerSocket svrSocket = null;
        Socket connection = null;
        String METHOD ="run";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        TRC_LOGGER.entry (LogLevel.DEBUG_MID, this, METHOD);
        }

        try {
                InetAddress inet = null;
                String ip = null;
                // With no bind address configured, inet stays null and the socket listens on all
                // local addresses.
                ip = (props_ != null) ? props_.getProperty("am.socket.bindip") : null;

            try {
                if (ip != null) inet = InetAddress.getByName(ip);

                    } catch (Exception e) {
                            inet = null;
                            // An unresolvable bind address is rethrown to the outer catch, which
                            // traces it; the thread then ends without ever listening.
                            throw e;
                    }
                    // A backlog of 0 leaves the queue length to the socket implementation's
                    // default.
                    svrSocket = new ServerSocket(port_, 0, inet);
                    svrSocket_ = svrSocket;

                while (!isInterrupted() && !shutDown_) {
                    try {
                    // Reset on each pass so the catch can tell a failed accept from a failure
                    // after a socket was returned.
                    connection = null;
                    connection  = svrSocket.accept();
                    RFSTask task = new RFSTask(mObject_, connection);
                        if (useThreadPool_) {
                            pool_.addTask(task);
                        }
                        else {
                            // Without the pool, each connection gets its own thread, with no upper
                            // limit on the thread count.
                            Thread thr = new RFSServerClosure(this, task);
                            thr.start();
                        }
                    } catch (Throwable t) {
                        // shutDown closes the socket to end the accept; that is no error
                        if (shutDown_ && connection == null) break;
                    TRC_LOGGER.exception (LogLevel.ERROR, this, "run", t);
                        // When the failure came after accept returned, the accepted socket is
                        // closed and the loop waits for the next connection.
                        if (connection != null) {
                            try {
                                connection.close();
                            } catch (IOException ioe) {
                                // giving up
                            }
                        }
                    }
                }
        } catch (Exception t) {
            TRC_LOGGER.exception (LogLevel.ERROR, this, "run", t);
        } finally {
            if (svrSocket != null) {
                try {
                    svrSocket.close();
                } catch (IOException ioe) {
                    // giving up
                }
            }
            // Runs on every exit path, including a failed bind, so a registered login stub does
            // not outlive the listener.
            if (loginStub_ != null) {
                try {
                    loginStub_.unregister();
                } catch (Throwable t) {
                    // giving up
                }
            }
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        TRC_LOGGER.exit (LogLevel.DEBUG_MID, this, METHOD);
        }

    }

    /**
     * Accessor for the thread pool.
     *
     * @return CynExpThreadPool The threadpool associated with this thread.
     */
    public CynExpThreadPool getThreadPool() {
        // Returns null when RFSServer.useThreadPool was "NO".
        return pool_;
    }

    /**
     * Stop the listener and tidy up.
     *
     */
    public void shutDown() {
        String METHOD = "shutDown";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        TRC_LOGGER.entry (LogLevel.DEBUG_MID, this, METHOD);
        }

        try {
            // Set before the socket is closed so that the exception this raises in accept is
            // treated as a normal stop rather than traced as an error.
            shutDown_ = true;
            if (pool_ != null) {
                pool_.stop();
            }
            // Read into a local because run sets the field. If run has not bound yet, the field is
            // null and the loop's flag check stops run instead.
            ServerSocket s = svrSocket_;
            if (s != null) {
                s.close();
            }
        } catch (Exception exc) {
              TRC_LOGGER.exception (LogLevel.ERROR, this, "shutDown", exc);
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        TRC_LOGGER.exit (LogLevel.DEBUG_MID, this, METHOD);
        }
    }

    /**
     * Sets up the export stub for this component.
     * If properties["security.enabled"] == "true" then loginStub is set up
     * as the export stub, else KernelRMIImpl is set up.
     *
     */
    private void initializeExportStub() throws RemoteException, IOException {
        String METHOD = "initializeExportStub";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
            TRC_LOGGER.entry (LogLevel.DEBUG_MID, this, METHOD);
        }

        String securitySetting = (props_ != null) ? props_.getProperty("security.enabled") : null;
        boolean securityEnabled = false;
        // Only "true", in any letter case, enables security; any other value or a missing key
        // exports the kernel directly.
        if (securitySetting != null && securitySetting.equalsIgnoreCase("true")) {
        	securityEnabled = true;
        }

        if (securityEnabled) {

            try{
                // A non-numeric port string throws here and is caught below as a Throwable,
                // turning into the RemoteException.
                int rmiPort = Integer.parseInt(kernel_.getRMIPort());
                loginStub_ = new LoginStubImpl(kernel_,rmiPort, kernel_);
                loginStub_.register();
                // MarshalledObject serializes the stub at this point, so later tasks receive that
                // serialized form.
                mObject_ = new MarshalledObject(loginStub_);
			}
			catch (Throwable exc) {

				  if (TRC_LOGGER.isLogging(LogLevel.INFO)){
    						 TRC_LOGGER.log (LogLevel.INFO, this, "run", exc.getMessage());
					}
				// Cleared so that run's finally block never tries to unregister a stub that failed
				// to set up.
				loginStub_ = null;
                throw new RemoteException("Exception when creating KernelloginStub" ,exc);
			}
    	} else {
    		mObject_ = new MarshalledObject(kernel_);
    	}

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        TRC_LOGGER.exit (LogLevel.DEBUG_MID, this, METHOD);
        }
    }

}
