package com.welnomex.kernel.codebase;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.rmi.CynExpThreadPool;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedList;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Implements a multi-threaded HTTP Web Server for serving HTTP requests.
 * <p>
 * It serves only the files named in codebase.security.file (names separated by commas), from
 * the directories of the library path and from the property file directory. HTTP response
 * headers are sent unless codebase.http.header is false.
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
    private volatile boolean shutDown_ = false;

    /** the listening socket, closed by shutDown to end a waiting accept */
    private volatile ServerSocket server_ = null;

	private Properties props_=null;

	private boolean useThreadPool_ = true;

	/** directory of the property files, searched after the library path */
	private String propertyFileDir_ = null;

	/** names of the files that may be served */
	private LinkedList codebaseFileList_ = new LinkedList();

	private boolean httpHeaderEnabled_ = true;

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
		if(props_ != null) {
			String files = props_.getProperty("codebase.security.file");
			if(files != null) {
				StringTokenizer st = new StringTokenizer(files, ",");
				while(st.hasMoreTokens()) {
					String name = st.nextToken().trim();
					if(name.length() > 0) {
						codebaseFileList_.add(name);
					}
				}
			}
			String header = props_.getProperty("codebase.http.header");
			if((header != null) && header.trim().equalsIgnoreCase("false")) {
				httpHeaderEnabled_ = false;
			}
		}
		if(useThreadPool_ == true) {
			// Ten is passed to the pool constructor; the pool is created only when pooling is on,
			// so pool_ stays null when it is off.
			pool_ = new CynExpThreadPool("HTTPCodebaseServerPool", 10,log_,props_);
			pool_.startTaskTimerThread(true);
		}
    }

	public void setPropertyFileDir(String dir) {
		propertyFileDir_ = dir;
	}

	/**
	 * The directories searched for a requested file: those of the library path, then the
	 * property file directory.
	 */
	private LinkedList getEtcLibPath() {
		LinkedList result = new LinkedList();
		if(libPath_ != null) {
			StringTokenizer st = new StringTokenizer(libPath_, File.pathSeparator);
			while(st.hasMoreTokens()) {
				result.add(st.nextToken());
			}
		}
		if(propertyFileDir_ != null) {
			result.add(propertyFileDir_);
		}
		return result;
	}

    public void run()
    {
        ServerSocket server = null;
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
            server_ = server;

            log_.info("CYNK0078I", String.valueOf(port_));

			// shutDown closes the socket, so a blocked accept() returns at once.
			while (!isInterrupted() && !shutDown_) {
				try {
					//blocked
					connection = server.accept();
					task = new CodeBaseTask(connection, libPath_);
					task.setetclibPath(getEtcLibPath());
					task.setCodebaseFileList(codebaseFileList_);
					task.setHttpHeaderEnabled(httpHeaderEnabled_);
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
					if (shutDown_) break;
					log_.error("CYNK0079E", e);
				}
			}//end while
        } catch (Exception e) {
            log_.error("CYNK0079E", e);
        } finally {
            if (server != null) {
                try {
                    server.close();
                } catch (Exception e) {
                    log_.error("CYNK0079E", e);
                }
            }
        }
    }

	public CynExpThreadPool getThreadPool() {
		return pool_;
	}

	public void shutDown() {
		try {
			// The flag is set before the socket closes, so the accept loop ends without an error.
			shutDown_ = true;
			if (pool_ != null) {
				pool_.stop();
			}
			ServerSocket s = server_;
			if (s != null) {
				s.close();
			}
		}
		catch(Exception exc) {
			exc.printStackTrace();
		}
	}
}
