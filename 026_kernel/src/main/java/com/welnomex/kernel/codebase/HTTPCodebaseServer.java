package com.welnomex.kernel.codebase;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.rmi.CynExpThreadPool;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

/**
 * Implements a multi-threaded HTTP Web Server for serving HTTP requests.
 */
public class HTTPCodebaseServer extends Thread 
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Ltd\n5724-L62\n\n" +
        "(C) Copyright Acme Ltd. 2004 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n" +
        "@(#)33  1.1.1.1  kernel.core/src/java/com/welnomex/kernel/codebase/HTTPCodebaseServer.java, am_kernel.core, claret, 20050609070012 5/12/05 15:42:19\n";

	
    /** server port */
    private int port_;

    /** class path to get jars from */
    private String libPath_;

	private CynExpThreadPool pool_ = null;

    Log log_ = new Log(this.getClass());

    /** Shutdown variable */
    private boolean shutDown_ = false;

	private Properties props_=null;

	private boolean useThreadPool_ = true;

	public HTTPCodebaseServer(int port, String libPath, Properties props) 
	{
		super("CBSERVER");
		props_ = props;
		port_ = port;
		libPath_ = libPath;	
		if(props_ != null) {
			// Only the value "NO", in any case, turns pooling off; a missing or different value
			// keeps it on.
			String str = props_.getProperty("CBSServer.useThreadPool");
			if((str != null) && (str.equalsIgnoreCase("NO")) ) {
				useThreadPool_ = false;
				log_.info("CYNK0091I","## Not using ThreadPool for CBSServer");
			}
		}
		if(useThreadPool_ == true) {
			// Ten is passed to the pool constructor; the pool is created only when pooling is on,
			// so pool_ stays null when it is off.
			pool_ = new CynExpThreadPool("HTTPCodebaseServerPool", 10,log_,props_);
			pool_.startTaskTimerThread(true);
		}
    }

    public void run()
    {
        ServerSocket server;
        Socket connection;
		CodeBaseTask task;
        try {
			InetAddress inet=null;
			// If the bind address cannot be resolved, inet stays null and the socket listens on
			// all local addresses.
			String ip = (props_ != null) ? props_.getProperty("welnomex.socket.bindIp") : null;
			try {
				if(ip !=null) {
					inet = InetAddress.getByName(ip);
				}
			}
			catch(Exception e) {
				inet=null;
			}
            // A backlog of 0 lets ServerSocket pick its default queue length.
            server = new ServerSocket(port_, 0, inet);

            log_.info("CYNK0078I", String.valueOf(port_));

			// shutDown_ is checked only between accepts, so a blocked accept() does not return
			// until another client connects.
			while (!isInterrupted() && !shutDown_) {
				try {
					//blocked
					connection = server.accept();
					task = new CodeBaseTask(connection, libPath_);
					if(useThreadPool_ == true) {
						pool_.addTask(task);
					} else {
						// Without the pool, each connection gets its own thread, and any Throwable
						// is logged rather than left to end the thread.
						final CodeBaseTask tsk = task;
						Thread thr = new Thread() {
							public void run() {
								try {
									tsk.run();
								}
								catch(Throwable th ){
									log_.error("CYNK0001E", th);
								}
							}
						};
						thr.start();
					}
				} catch (Exception e) {
					log_.error("CYNK0079E", e);
				}
			}//end while
        } catch (Exception e) {
            log_.error("CYNK0079E", e);
        }
    }

	public CynExpThreadPool getThreadPool() {
		return pool_;
	}

	public void shutDown() {
		try {
			// The flag is set before the pool stops, so the accept loop exits after its next
			// connection.
			shutDown_ = true;
			if (pool_ != null) {
				pool_.stop();
			}
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
	}
}
