/*
 * Static logging facility shared by every caller in the process. Each log overload funnels into
 * internalLog, which drops the message unless currentLogLevel_ is at least its level, captures the
 * thread name and a caller id, and then either calls doLog directly or queues it on a one-thread
 * pool when synchronous_ is false. doLog prints an optional comma-separated header line built from
 * the print flags, then the message on its own line, to out_. All settings are static fields:
 * createOutputStream replaces the stream and flags together, and the setters change one field at a
 * time.
 */
package com.welnomex.kernel.rmi;

import com.welnomex.common.util.RunnableThreadPool;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The WelnomexLog class provides simple logging facility.
 *
 */
class WelnomexLog
{
  /**
   * Read once by the static block at class load: the async pool is created only if this is false
   * then, and internalLog queues work on that pool whenever this is false.
   */
  private static boolean synchronous_ = true;
  /**
   * The shared Date and formatter are used only through the synchronized getTimeString, which
   * keeps concurrent callers from using the formatter at the same time.
   */
  private static SimpleDateFormat dateFormat_ = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private static Date dateInstance_ = new Date();
  /**
   * Padding prefixes used by format so a number fills eight digits.
   */
  private static final String Zero7_ = "0000000";
  private static final String Zero6 = "000000";
  private static final String Zero5 = "00000";
  private static final String Zero4 = "0000";
  private static final String Zero3 = "000";
  private static final String Zero2 = "00";
  private static final String Zero1 = "0";
  
  private static final String DEBUG_LOG_LEVEL_STRING_ = "DEBUG";
  private static final String ERROR_LOG_LEVEL_STRING_ = "ERROR";
  private static final String WARNING_LOG_LEVEL_STRING_ = "WARNING";
  private static final String NO_LOG_LEVEL_STRING_ = "NONE";
  private static final String INFO_LOG_LEVEL_STRING_ = "INFO";
  
  /**
   * A message at level L prints when currentLogLevel_ >= L. Because INFO is -1, INFO messages pass
   * at every level in the accepted range, even NONE (0 >= -1); NONE itself suppresses ERROR,
   * WARNING and DEBUG.
   */
  public static final int INFO_LOG_LEVEL = -1;
  public static final int NO_LOG_LEVEL = 0;
  public static final int ERROR_LOG_LEVEL = 1;
  public static final int WARNING_LOG_LEVEL = 2;
  public static final int DEBUG_LOG_LEVEL = 3;  
  public static final long DEFAULT_MAX_LOG_SIZE = 20480;
  public static final int DEFAULT_LINE_WIDTH = -1;
  public static final int DEFAULT_LOG_LEVEL = 1;
  /**
   * Starts at ERROR (1), so WARNING (2) and DEBUG (3) messages are dropped until the level is
   * raised.
   */
  protected static int currentLogLevel_ = DEFAULT_LOG_LEVEL;
  protected static PrintStream out_ = System.out;
  protected static boolean printTimeStamp_ = true;
  protected static boolean printLoggerId_ = true;
  protected static boolean printLogLevel = true;
  protected static boolean printThreadInfo = true;
  protected static int printOutLineWidth = DEFAULT_LINE_WIDTH;
  /**
   * Put before every header field, so a printed header line begins with a comma.
   */
  protected static final String SEPERATOR ="," ;
  protected static long sequence = 0;
  
  protected static RunnableThreadPool asyncRequestHandler_ = null;
  
  static {
  		if (!synchronous_) {
  			asyncRequestHandler_ = new RunnableThreadPool("WelnomexLogFileWriter",1,5);
  			asyncRequestHandler_.start();
	  	}
  }
  
  public static final String LEVEL_PROPERTY_NAME = "Welnomex.trace.logLevel";
  public static final String LOG_TIMESTAMP_PROPERTY_NAME = "Welnomex.trace.logTimeStamp";
  public static final String LOG_CALLNAME_PROPERTY_NAME = "Welnomex.trace.logCallerName";
  public static final String LOG_THREAD_PROPERTY_NAME = "Welnomex.trace.logThreadInfo";
  public static final String LOG_LEVEL_PROPERTY_NAME = "Welnomex.trace.logLevelName";
  
  /**
   * Replaces the stream and all flags in one synchronized call; the class-qualified assignments
   * are needed because two parameters shadow the fields of the same name.
   */
  private static synchronized void createOutputStream( PrintStream out,
															int logLevel,
										  			        boolean printTimeStamp,
										  			        boolean printLoggerId,
										  			        boolean printLogLevel,
															boolean printThreadInfo)
  {
    out_ = out;
    currentLogLevel_ = logLevel;
    printLoggerId_ = printLoggerId;
    WelnomexLog.printLogLevel = printLogLevel;
    WelnomexLog.printThreadInfo = printThreadInfo;
    printTimeStamp_ = printTimeStamp;    
  }
  
  public static void createOutputStream( String logFileName,
		  									long maximumLogFileSize,
										    int logLevel,
										    boolean printTimeStamp,
										    boolean printLoggerId,
										    boolean printLogLevel,
											boolean printThreadInfo)
  {
    // Wraps the named file in LogPrintStreamImpl, which is given the size limit.
    createOutputStream( new LogPrintStreamImpl(logFileName,maximumLogFileSize),logLevel,
    					printTimeStamp,printLoggerId,printLogLevel,printThreadInfo);
  }
  
  public static void createOutputStream( String logFileName, int logLevel)
  {
    // Defaults: size 50000, timestamp on, caller id, level name and thread name off.
    createOutputStream(logFileName,50000,logLevel,true,false,false,false);
  }
  
  public static void createOutputStream( String logFileName)
  {
    createOutputStream(logFileName,50000,DEFAULT_LOG_LEVEL,true,false,false,false);
  }
  
  public static PrintStream getOutputStream()
  {
    return out_;
  }

  /**
   * Lets callers skip building costly messages: with the level at ERROR (1),
   * traceOn(DEBUG_LOG_LEVEL) is 1 >= 3, which is false.
   */
  public static boolean traceOn(int logLevel)
  {
    return(currentLogLevel_ >= logLevel);
  }
  public static boolean traceOn()
  {
    return traceOn(WelnomexLog.DEBUG_LOG_LEVEL);
  }
  
  public static void log(Object o)
  {
  	internalLog(WelnomexLog.ERROR_LOG_LEVEL,null,o);
  }
  
  public static void log(Throwable o)
  {
  	// The stack trace is rendered to text before the level check in internalLog, so this work is
  	// done even when the message is then dropped.
  	String errorMessage = printStackTrace(o);
  	internalLog(WelnomexLog.ERROR_LOG_LEVEL,null,errorMessage);
  }
  
  public static void log( String loggerId, Object o)
  {
  	internalLog(WelnomexLog.ERROR_LOG_LEVEL,loggerId,o);
  }
  
  public static void log( String loggerId, Throwable o)
  {
  	String errorMessage = printStackTrace(o);
  	internalLog(WelnomexLog.ERROR_LOG_LEVEL,loggerId,errorMessage);
  }
  
  public static void log( int logLevel,String loggerId, Object o)
  {
  	internalLog(logLevel,loggerId,o);
  }
  
  public static void log( int logLevel,String loggerId, Throwable o)
  {
  	String errorMessage = printStackTrace(o);
  	internalLog(logLevel,loggerId,errorMessage);
  }
  
  
  private static void internalLog( final int logLevel,
  								   String loggerId,
  								   final Object o)
  {	
  	if (currentLogLevel_ >= logLevel)
  	{
  		final String fThreadName;
  		// Taken here on the calling thread, since with async logging doLog runs on a pool thread
  		// whose name would be printed instead.
  		if (printThreadInfo) {
  			fThreadName = Thread.currentThread().getName();
  		}
  		else {
  			fThreadName = null;
  		}
  		
  		final String fLoggerId;

  		// The caller is looked up from the stack only when ids are printed and none was passed;
  		// with printing off and no id, loggerId stays null and doLog prints no id field.
  		if (printLoggerId_ && loggerId == null) {
  			 // Retrieve logger name: first stack line outside this class
  			Throwable tb = new Throwable() {};
  			// The printed trace is read line by line: the first line (the throwable's description)
  			// is skipped, as are frames containing this class or Throwable's construction; the
  			// first other frame, e.g. "at com.x.Foo.bar(Foo.java:10)" once trimmed, becomes the
  			// id. Any exception ends the search silently, leaving loggerId at the last line
  			// assigned.
  			try
  			{
  				ByteArrayOutputStream bout = new ByteArrayOutputStream(10);
  				PrintWriter pout = new PrintWriter(bout);
  				tb.printStackTrace(pout);
  				bout.flush();
  				pout.flush();
  				BufferedReader sr = new BufferedReader(new StringReader(bout.toString()));
  				bout.close();
                pout.close();
                int stackCount = 0;
                boolean firstLine = true;
                while (true) {
				  loggerId = sr.readLine().trim();
                    if (!firstLine && 
			                   (loggerId.indexOf("Throwable.fillInStackTrace")==-1) && 
			                   (loggerId.indexOf("WelnomexLog")==-1) &&
			                   (loggerId.indexOf("Throwable.<init>")==-1)
                    ) {
	  			       sr.close();
	  			       break;
	  			    }	 
                    firstLine = false;
  			    }
	  	  	}
  			catch(Throwable ignore)
  			{
  			}
  		}
  		else if (loggerId != null) {
  			// Prefixing "at " makes an explicit id read like the trimmed stack frames found above.
  			loggerId = "at " + loggerId;
  		}
  		
  		// Final copies are needed so the anonymous Runnable below can capture them.
  		fLoggerId = loggerId;
  		
  		if (synchronous_) {
  			doLog(logLevel,fThreadName,fLoggerId,o);
  		}
  		else {
  			asyncRequestHandler_.addTask(new Runnable() {
									  	     	public void run() {
									  	     		doLog(logLevel,fThreadName,fLoggerId,o);
									  	     	}
									  	     }
									);	
  		}	
  	}
  }
  
  private static final void doLog(int logLevel,String threadName,String loggerId,Object o)
  {
  	// The level is checked again because, on the async path, it may have changed between queuing
  	// and running.
  	if (currentLogLevel_ >= logLevel)
  	{
		  StringBuffer buf = new StringBuffer();
		  // Example: with level name and thread on, timestamp off, and id "at Foo", an ERROR
		  // message prints ",ERROR,thread main,at Foo" and then the message on the next line.
		  boolean printHeader = printLogLevel || printTimeStamp_ || printThreadInfo || loggerId != null;
		  				       
		   // check if we need to print loglevel name
		  if (printLogLevel) {
		  	buf.append(SEPERATOR);
		    buf.append(convertNumberToString(logLevel));
		  }
	  		
		  if (printTimeStamp_)
		  {
		    buf.append(SEPERATOR);
		    buf.append(getTimeString());
		  }
	  	  
		  if (printThreadInfo) {
		  	buf.append(SEPERATOR);
		  	buf.append("thread "+threadName);
		  }
	  		
	  	  if (loggerId != null)
		  {
		  	buf.append(SEPERATOR);
			buf.append(loggerId);
		  }	  		
	  		
		  if (printHeader)
			out_.println(buf);
	    
	  	  // Printed through println(Object), so the text is the object's toString on its own line.
	  	  out_.println(o);
	    }
  }
  
	
	/**
	 * Numeric input is kept only in 0..3; other numbers, including "-1", become ERROR. Non-numeric
	 * input is matched by name ignoring case, so "info" gives -1, and any unknown name gives ERROR
	 * (1).
	 */
	public static int convertStringToNumber(String logLevel)
	{
	  try
	  {
		int retVal = Integer.parseInt(logLevel);
		if ((retVal >= NO_LOG_LEVEL) && (retVal <= DEBUG_LOG_LEVEL))
		{
		  return retVal;
		}
		else
		  return ERROR_LOG_LEVEL;
	  }
	  catch(Exception e)
	  {
	    if (logLevel.toUpperCase().equals(DEBUG_LOG_LEVEL_STRING_))
	    {
		  return DEBUG_LOG_LEVEL;
	    }
	    else if (logLevel.toUpperCase().equals(ERROR_LOG_LEVEL_STRING_))
	    {
		  return ERROR_LOG_LEVEL;
	    }
	    else if (logLevel.toUpperCase().equals(WARNING_LOG_LEVEL_STRING_))
	    {
		  return WARNING_LOG_LEVEL;
	    }
	    else if (logLevel.toUpperCase().equals(NO_LOG_LEVEL_STRING_))
	    {
		  return NO_LOG_LEVEL;
	    }
	    else if (logLevel.toUpperCase().equals(INFO_LOG_LEVEL_STRING_))
	    {
	  	  return INFO_LOG_LEVEL;
	    }
	    else 
	    {
		  return ERROR_LOG_LEVEL;
        }
	  }
	}
	
	/**
	 * Any value outside the five levels is reported as "ERROR".
	 */
	public static String convertNumberToString(int logLevel)
	{
	  String retVal = null;
	  switch (logLevel)
	  {
	    case DEBUG_LOG_LEVEL:
	      retVal = DEBUG_LOG_LEVEL_STRING_;
	      break;
	    case ERROR_LOG_LEVEL:
	      retVal = ERROR_LOG_LEVEL_STRING_;
	      break;
	    case WARNING_LOG_LEVEL:
	      retVal = WARNING_LOG_LEVEL_STRING_;
	      break;
	    case NO_LOG_LEVEL:
	      retVal = NO_LOG_LEVEL_STRING_;
	      break;
	    case INFO_LOG_LEVEL:
	      retVal = INFO_LOG_LEVEL_STRING_;
	      break;
	    default:
	      retVal = ERROR_LOG_LEVEL_STRING_;
	  }
	  return retVal;
	}
	  
	private static synchronized String getTimeString()
	{
	  dateInstance_.setTime(System.currentTimeMillis());
	  return dateFormat_.format(dateInstance_);
	}
	
	/**
	 * Left-pads to eight digits, e.g. 42 becomes "00000042"; numbers with eight or more digits are
	 * returned as they are.
	 */
	private static String format(long number)
	{
	  String digits = Long.toString(number);
	  switch (digits.length())
	  {
	    case 1:
	      return(Zero7_ +digits);
	    case 2:
	      return(Zero6 +digits);
	    case 3:
		  return(Zero5 +digits);
	    case 4:
	      return(Zero4 +digits);
	    case 5:
	      return(Zero3 +digits);
	    case 6:
		  return(Zero2 +digits);
	    case 7:
		  return(Zero1 +digits);
		default:
	      return digits;
      }
	}
	
	
	/**
	 * This methods sets the logging to level specified
	 * @param logLevel one of the loglevel
	 */
	public static void setLogLevel(String logLevel)
	{
	  // retrieve the new log level
	  int newLevel = convertStringToNumber(logLevel);
	  // The change is announced only when the level really changes; the message logs the caller's
	  // original string and is sent at INFO so it prints at any level.
	  if (newLevel != currentLogLevel_)
	  {
        currentLogLevel_ = newLevel;
	    log(INFO_LOG_LEVEL,"WelnomexLog",new StringBuffer().append("Setting log level to " +logLevel).toString());
	  }
	}
	
	/**
	 * This methods sets the logging to level specified
	 * @param newLevel one of the loglevel passed as integer
	 *  NONE       0
	 *  ERROR      1
	 *  DEBUG      3
	 *  WARNING    2
	 *  INFO       -1
	 *  if logLevel is incorrect then it indicates that fact to the user 
	 */
	
	public static void setLogLevel(int newLevel)
	{
	  // Accepts only -1..3; a rejected value is reported at INFO and the level stays as it was.
	  if (newLevel < INFO_LOG_LEVEL || newLevel > DEBUG_LOG_LEVEL)
	  {	
	  	log(INFO_LOG_LEVEL,"WelnomexLog","##Incorrect Log Level, not setting log level, : "+newLevel);
	  }
	  else
	  {	  
	    if (newLevel != currentLogLevel_)
	    {	
	      currentLogLevel_ = newLevel;
	      log(INFO_LOG_LEVEL,"WelnomexLog",new StringBuffer().append("Setting log level to "+newLevel).toString());
	    }
	  }
	}
		
	/**
	 * Returns the current log level as a integer.
	 * @return the current log level
	 */
	public static final int getLogLevelNumber()
	{
	  return currentLogLevel_;
	}
	
	
	/**
	 * Returns the current log level as a string.
	 * @return the current log level
	 */
	public static String getLogLevel()
	{
		return  convertNumberToString(currentLogLevel_);
	}

/**
 * Set the Time Stamp Flag.
 * @param b Boolean
 */
	  public static void setLogTimeStamp(boolean b)
	  {
	    printTimeStamp_ = b;
	  }
	  
/**
 * Get the Time Stamp.
 * @return boolean true or false.
 */	  
	  public static boolean getLogTimeStamp()
	  {
	  	return printTimeStamp_;
	  }
	  
	  public static void setLogCallerName(boolean b)
	  {
	    printLoggerId_=  b;
	  }
/**
 * Method getLogCallerName.
 * @return boolean printLoggerId
 */	  
	  public static boolean getLogCallerName()
	  {
	  	return printLoggerId_;
	  } 
	  
	  /**
	   * Returns the true if logging is synchronous
	   * @return true if logging is done synchronously else return false
	   */
	  public static boolean isSynchronousLogging() {
	  	return synchronous_;
	  }
	  
	  /**
	   * Set the ThreadInfo Flag.
	   * @param b Boolean
	   */
		  public static void setLogThreadInfo(boolean b)
		  {
		    printThreadInfo = b;
		  }
		  
		/**
		 * Get the ThreadInfo Flag.
		 * @return boolean true or false.
		 */	  
		  public static boolean getLogThreadInfo()
		  {
		  	return printThreadInfo;
		  }
		  
		  /**
		   * Set the Log Level Name Flag.
		   * @param b Boolean
		   */
			  public static void setLogLevelName(boolean b)
			  {
			    printLogLevel = b;
			  }
			  
			/**
			 * Get the Log Level Name Flag.
			 * @return boolean true or false.
			 */	  
			  public static boolean getLogLevelName()
			  {
			  	return printLogLevel;
			  }
	  
	  public static String printStackTrace(Throwable te)
	  {	
	    return printStackTrace(te,false);
	  }
	  
	  /**
	   * Renders the trace to text; with printToString true, the first line (the throwable's own
	   * description) is dropped, leaving only the frames. Failures are printed to standard error
	   * and the text captured so far is returned, which is empty if the first rendering failed.
	   */
	  public static String printStackTrace(Throwable te,boolean printToString)
	  {	  
	  	String msg = "";
	  	try
	  	{
	  	  BufferedReader sr = null;
		  ByteArrayOutputStream bout = new ByteArrayOutputStream(10);
		  PrintWriter pout = new PrintWriter(bout);
		  te.printStackTrace(pout);
		  bout.flush();
		  pout.flush();
		  msg = bout.toString();
		  pout.close();
		  bout.close();
		  pout = null;
		  bout = null;
		  
		  if (printToString)
		  {
		    try
		    {  
			  sr = new BufferedReader(new StringReader(msg));
			  bout = new ByteArrayOutputStream(10);
			  pout = new PrintWriter(bout);
			  boolean firstLine = true;
			  String line;
		 	  while ((line = sr.readLine())!=null)
		 	  {
		 	    if (firstLine)
		 	    {
			 	  firstLine = false;
			 	  continue;
			 	}
			 	pout.println(line);
			  }
			  bout.flush();
			  pout.flush();
			  msg = bout.toString();
			  pout.close();
			  bout.close();
			  sr.close();
			  pout = null;
			  bout = null;
			  sr = null;
			}
			catch(Throwable ignore)
			{
			  ignore.printStackTrace();
			}
		  }
		} 
		catch(Throwable ignore)
		{
		   ignore.printStackTrace();
		}
		return msg;  
	  }
}
