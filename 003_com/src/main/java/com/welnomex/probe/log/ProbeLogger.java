/*
 * Loads a table of message formats once for the class from a LogMessages properties file, then
 * builds log lines by filling the placeholders of a keyed format with values gathered through
 * chained add calls. A line whose level is at or below the shared static logging level goes to the
 * native write method. When the native library is not loaded, the line is printed to standard
 * output instead. setProbeLoggingLevel keeps the level in Java and also passes it to the native
 * side.
 */
package com.welnomex.probe.log;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

public class ProbeLogger
{
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n" +
                                         "\n" +
                                         "(C) Copyright Example Vendor 2005 All Rights Reserved.\n" +
                                         "\n" +
                                         "US Government Users Restricted Rights - Use, duplication or\n" +
                                         "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
                                         "\n" +
                                         "@(#)60   1.4   ppe.zprobe/src/java/com/welnomex/probe/log/ProbeLogger.java, am_ppe.zprobe, claret, 20051209150500 2/9/05 17:44:50\n";
   
   /**
    * Levels rise with verbosity, and a message passes when its level is at or below loggingLevel:
    * with INFO set, ERROR, WARN and INFO pass, while DEBUG and TRACE are dropped.
    */
   public static int ERROR = -2;
  public static int WARN = -1;
  public static int INFO = 0;
  public static int DEBUG = 1;
  public static int TRACE = 2;
  
  static Properties logMessages = null;
  static int loggingLevel = INFO;

  /**
   * Per-message state: key selects the format, and values fills its placeholders in the order they
   * were added.
   */
  String key = null;
  ArrayList values = null;
  Object[] valuesArray = null;

  static {
    try
    {
	    // Created before the file is opened, so a missing file leaves an empty table rather than
	    // null, and every keyed message then reports its key as not found.
	    logMessages = new Properties();
	    // The directory comes from the am.home system property, with a fixed default when that
	    // property is unset.
	    FileInputStream in = new FileInputStream(
	    	System.getProperty("am.home", "/usr/lpp/wsam") + "/etc/LogMessages");
	    try {
	      logMessages.load(in);
	    } finally {
	      // Close failures are swallowed so they cannot replace an exception from load.
	      try { in.close(); } catch (Exception ce) { }
	    }
    }
    catch (Exception e)
    {
    	System.err.println("Cannot load LogMessage file");
    	e.printStackTrace();
    }
  }

  /**
  * set probe logging level
  */
  public static void setProbeLoggingLevel(int level) {
  	loggingLevel = level;
  	// Unlike the write paths, this method does not catch UnsatisfiedLinkError, so the error
  	// reaches the caller if the library is not loaded.
  	setNativeProbeLoggingLevel(level);
  }

  /** The shared logger that takes plain messages and keyed messages with their values. */
  private static ProbeLogger instance = null;

  /**
   * Synchronized so that concurrent first calls create a single instance. Its key is null, so
   * calling writeLog(int) on it returns without output; it serves the plain and parameter-array
   * methods.
   */
  public static synchronized ProbeLogger getInstance() {
    if (instance == null) {
      instance = new ProbeLogger(null);
    }
    return instance;
  }

  /**
   * Passes the logging level to the native side once the native probe has started.
   */
  public void initialize() {
    // The level may have been set in Java before the native side was ready; this call resends it.
    setNativeProbeLoggingLevel(loggingLevel);
  }

  public boolean isDebug() {
    return loggingLevel >= DEBUG;
  }

  /**
   * Writes the message of the given key with its placeholders filled from parms, in order; where
   * the native library is not loaded (a tool's JVM), prints it.
   */
  public void writeLog(int logLevel, String msgKey, Object[] parms) {
    // A fresh logger for each message, so the shared instance's values list is never filled.
    ProbeLogger msg = new ProbeLogger(msgKey);
    if (parms != null) {
      for (int i = 0; i < parms.length; i++) {
        msg.add(parms[i]);
      }
    }
    try {
      msg.writeLog(logLevel);
    } catch (UnsatisfiedLinkError e) {
      System.out.println(msg.getMessage());
    }
  }

  /** Writes a plain message at INFO; where the native library is not loaded, prints it. */
  public void writeLog(String message) {
    // This check is only true when the level is set to ERROR or WARN.
    if (INFO > loggingLevel) return;
    try {
      write(INFO, message);
    } catch (UnsatisfiedLinkError e) {
      System.out.println(message);
    }
  }

  /** Writes an exception at ERROR under the ERROR_EXCEPTION key. */
  public void writeLog(Throwable t) {
    // The throwable becomes the only value, and its string form fills the format's first
    // placeholder.
    writeLog(ERROR, "ERROR_EXCEPTION", new Object[] { t });
  }

  public ProbeLogger(String key) {
    this.key = key;
    values = new ArrayList();
  }

  public static ProbeLogger newInstance(String key) {
    return new ProbeLogger(key);
  }


  public ProbeLogger add(Object o) {
    values.add(o);
    return this;
  }
  
  public ProbeLogger add(int n) {
    // Boxed so the number can be stored in the values list.
    values.add(new Integer(n));
    return this;
  }
  
  public ProbeLogger add(long n) {
    values.add(new Long(n));
    return this;
  }

  public void writeLog(int logLevel) {

  	if ((logMessages == null) || key == null) return;
   	if (logLevel > loggingLevel){return;}


    String format = logMessages.getProperty(key);
    if (format == null) {
    	System.err.println("Key " + key + " not found");
    	return;
    }

    // Each '%' is followed by a one-character placeholder that is replaced by the next value.
    StringTokenizer st = new StringTokenizer(format, "%", false);
    StringBuffer sb = new StringBuffer();
    String s = st.nextToken();

    if (st.hasMoreTokens()) {
	    int j = 0;
	    while (st.hasMoreTokens()) {
	    	sb.append(s);
	    	s = st.nextToken();
	  	  // The placeholder character is dropped, so values fill placeholders by position. For
	  	  // example, "Found %1 in %2" with values a and b gives the tokens "Found ", "1 in " and
	  	  // "2", and the result is "Found a in b".
	  	  s = s.substring(1);
	      try {
	        // If there are fewer values than placeholders, the resulting IndexOutOfBounds is
	        // swallowed and the placeholder becomes empty text.
	        sb.append(values.get(j));
	      } catch (Exception e) {
	      }
	      j++; 
			}
	    sb.append(s);
		}
		else
			sb.append(s);

		try {
			write(logLevel, sb.toString());
		} catch (UnsatisfiedLinkError e) {
			System.out.println(sb.toString());
		}
	}


  public String getMessage() {
  	// Unlike writeLog(int), this method applies no level check and returns an empty string when no
  	// key or table is available.
  	if ((logMessages == null) || key == null) return new String();

    String format = logMessages.getProperty(key);
    if (format == null) {
    	System.err.println("Key " + key + " not found");
    	return new String("Key " + key + " not found");
    }

    StringTokenizer st = new StringTokenizer(format, "%", false);
    StringBuffer sb = new StringBuffer();
    String s = st.nextToken();

    if (st.hasMoreTokens()) {
	    int j = 0;
	    while (st.hasMoreTokens()) {
	    	sb.append(s);
	    	s = st.nextToken();
	  	  s = s.substring(1);
	      try {
	        sb.append(values.get(j));
	      } catch (Exception e) {
	      }
	      j++; 
			}
	    sb.append(s);
		}
		else
			sb.append(s);

		return sb.toString();
	}

	public native void write(int logLevel, String message);

	public native static void setNativeProbeLoggingLevel(int level);

}
