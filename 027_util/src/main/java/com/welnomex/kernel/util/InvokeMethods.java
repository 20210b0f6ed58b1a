/*
 * Opens URL connections and input streams, applying connect and read timeouts by reflection when
 * URLConnection offers setConnectTimeout and setReadTimeout. The static initializer reads the
 * timeout in milliseconds from the system property am.rmisocket.timeout (default 60000) and looks
 * up each method once. A method that isn't found stays null, and connections then open without
 * that timeout. Both getInputStream variants go through getURLConnection, which retries opening on
 * EOFException with one-second pauses. getInputStream logs and returns null on any failure, while
 * getURLConnection logs and rethrows.
 */
package com.welnomex.kernel.util;

import com.welnomex.kernel.common.log.KernelCommonLogger;

import java.io.EOFException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;

public class InvokeMethods {

    public static final String ID = "@(#)19 1.4 itcam.ms/kernel.core/java/com/welnomex/kernel/util/InvokeMethods.java, itcam.ms-kernel.core, itcam_wr_7103, 20121101FP3IF4 10/8/12 16:18:57";
    public static final String MAINT = "@(#)PM50392 213371";
    public static final String MSGS_COMPONENT = "CYN.msg.kernel";
    public static final String TRACE_COMPONENT = "CYN.trc.kernel";
    public static final String KERNEL_MSGS = "com.ibm.tivoli.kernel.resource.LogMessages";
    
    //Variables related to inbuilt timeout support
    private static Method setConnMeth_ = null; //Holds URLConnection.setConnectTimeout method if exists
    private static Method setReadMeth_ = null; //Holds URLConnection.setReadTimeout method if exists
    /**
     * Single-element argument array shared by both reflective setter calls.
     */
    private static Object[] timeOutArgs_ = null;

    static{
        try{
    	   initialize();
    	} catch(Throwable e){
    	        KernelCommonLogger.getInstance().logstderr("WARN: Error in staticInitializer of InvokeMethods "+e);
        }               
    }

    private static void initialize(){        
            try{
                String timeoutStr = System.getProperty("am.rmisocket.timeout", "60000");
                // A non-numeric property value throws NumberFormatException, which the Throwable
                // handler catches, so all three fields stay null and no timeouts are ever set.
                int timeout = Integer.parseInt(timeoutStr);
                
                timeOutArgs_ = new Object[]{new Integer(timeout)};
                Class cl = Class.forName("java.net.URLConnection");

                setConnMeth_ = cl.getMethod("setConnectTimeout", new Class[]{int.class});          
                setReadMeth_ = cl.getMethod("setReadTimeout", new Class[]{int.class});
            } catch(java.lang.NoSuchMethodException nsme){
                KernelCommonLogger.getInstance().logstdout("INFO: InvokeMethods, Method setConnectTimeout or setReadTimeout are not Supported in the JDK : "+System.getProperty("java.version")+" : "+nsme.getMessage());
            } catch(Throwable e){
                KernelCommonLogger.getInstance().logstderr("WARN: Error in initialize of InvokeMethods "+e);
            }
    }

    /**
     * This method returns the InputStream of the passed URL.
     * It also takes care of setting the timeout values if the JDK
     * supports them.
     */
    public static InputStream getInputStream(URL url){
	try{
	    URLConnection conn = null;            
	    
	    // With a count of 1, a single EOFException from openConnection leaves conn null, and null
	    // is returned.
	    conn = getURLConnection(url, 1 /* Do not retry */);

	    if( conn == null )
		return null;
            
            return conn.getInputStream();
        } catch(Exception e){
            KernelCommonLogger.getInstance().logstderr(
                                "ERROR: Error in getInputStream of InvokeMethods "+e);
            e.printStackTrace();
            return null;            
        }
    }

    public static InputStream getInputStream(URL url, int try_open_count){
	try{
	    URLConnection conn = null;            
	    
	    conn = getURLConnection(url, try_open_count);

	    // The server is reached only when the stream is opened, so an early close is retried here.
	    for(int y=1; conn != null && y < try_open_count; y++){
		try{
		    return conn.getInputStream();
		} catch (EOFException eofe){
		    Thread.sleep(1000);
		    conn = getURLConnection(url, try_open_count);
		}
	    }

	    if( conn == null )
		return null;
            
            return conn.getInputStream();
        } catch(Exception e){
            KernelCommonLogger.getInstance().logstderr( "ERROR: Error in getInputStream of InvokeMethods "+e);
            e.printStackTrace();
            return null;            
        }
    }

    public static URLConnection getURLConnection(URL url, int try_open_count) throws NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, Exception {
	  URLConnection conn = null;

	  try{
	      for(int y=0; y <try_open_count; y++){
		  try{
		      conn = url.openConnection();
		      
		      if(setConnMeth_ != null ){
			  // invoke passes the array as the argument list, so the Integer is unboxed to the int
			  // parameter.
			  setConnMeth_.invoke(conn, InvokeMethods.timeOutArgs_);
		      }
		      
		      if(setReadMeth_ != null ){
			  setReadMeth_.invoke(conn, InvokeMethods.timeOutArgs_);
		      }
		      
		      return conn;
		  } catch (EOFException eofe){
		      Thread.sleep(1000);
		  }
	      }
	  
	      // Reached only when every attempt threw EOFException from openConnection, or when the
	      // count is 0 or less, so conn is null here.
	      return conn;
	  }catch(Exception e){	      
	      KernelCommonLogger.getInstance().logstderr( "ERROR: Error in getURLConnection of InvokeMethods "+e);
	      e.printStackTrace();
	      // Any failure is wrapped, including InterruptedException from the sleep and
	      // InvocationTargetException from a setter, with the original kept as the cause.
	      throw new Exception(e);
	  }
    }
}
