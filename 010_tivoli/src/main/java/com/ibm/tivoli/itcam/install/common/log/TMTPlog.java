package com.ibm.tivoli.itcam.install.common.log;

import com.ibm.log.FileHandler;
import com.ibm.log.mgr.LogManager;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogManager;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Static front for the installer's message and trace loggers. Every writer checks isLogging before
 * building text, so a disabled level costs only that check.
 */
public class TMTPlog {
    public static final String COPYRIGHT = "OCO Source Materials\n\n" +
            "Licensed Materials - Property of IBM\n\n" +
            "5724-C02\n\n" +
            "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    /**
     * This prefix goes in front of every free-text message and trace line. Its trailing spaces are
     * part of the output.
     */
    private static final String DATA = "DATA:        ";
    private static final String MSGS_COMPONENT = "CYN.msg.gi";

    private static final String TRACE_COMPONENT = "CYN.trc.gi";
    private static final String MSG_FILE_HANDLER = "CYN.handler.file.msg";
    private static final String TRC_FILE_HANDLER = "CYN.handler.file.trc";
    private static final String FILE_HANDLER = "CYN.handler.file";
    private static final String MSGS = "com.ibm.tivoli.transperf.install.InstallMessages";

    /**
     * Both loggers are fetched once, when the class loads, using whatever LogUtil configuration
     * exists at that moment.
     */
    private static final IExtendedLogger MSGLOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, MSGS);
    private static final IExtendedLogger TRCLOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /**
     * IBM ENCODING 1 {@value}
     */
    public static final String ENCODING_IBM_037 = "Cp037"; //$NON-NLS-1$
    /**
     * IBM ENCODING 2 {@value}
     */
    public static final String ENCODING_IBM_1047 = "Cp1047"; //$NON-NLS-1$

    
    /**
     * Gets the directory used by the message file handler.
     * 
     * @return the message log directory or null if no message file handler is configured.
     */
    public static String getLoggingDir() {
    	final String METHOD = "getLoggingDir()";
    	String fileDir = null;
    	IExtendedLogManager ilm = LogUtil.getExtendedLogManager();
    	// These casts assume the extended manager wraps a com.ibm.log LogManager and that the
    	// object registered as MSG_FILE_HANDLER is a FileHandler. Anything else throws
    	// ClassCastException.
    	LogManager jlm = (LogManager) ilm.getLogManagerImpl();
    	FileHandler mfh = (FileHandler) jlm.getObject(MSG_FILE_HANDLER);
    	if (null != mfh) {
    		fileDir = mfh.getFileDir();
    	}
    	// The result is traced at DEBUG_MIN, including a null result.
    	writeTraceExit(LogLevel.DEBUG_MIN, "TMTPlog", METHOD, fileDir);
    	return fileDir;
    }
    
    /**
     * set console out on for the trace component.
     */
    public static void setConsoleOut() {
    	// Only the trace component is sent to the console; message output is left as configured.
    	LogUtil.getExtendedLogManager().setConsoleOut(TRACE_COMPONENT, true);
    }

    //Set the log level
    public static void setLogLevel(LogLevel loglevel)
    {
        // Only the trace logger's level changes. The message logger keeps its own level.
        TMTPlog.TRCLOGGER.setLogLevel(loglevel);
    }

    /**
     * Write the message to message log file.
     * @param level
     * @param className
     * @param methodName
     * @param line
     */
    public static void writeMsg(LogLevel level,Object className,String methodName,String line)
    {
       if (TMTPlog.MSGLOGGER.isLogging(level))
       {
         // The message text is the DATA prefix plus the line. For example, "done" is logged as
         // "DATA:        done".
         String msgData = DATA + line;
         TMTPlog.MSGLOGGER.log(level,className,methodName,msgData); //$NON-NLS-1$
       }
    }

    /**
     * Write entry trace to trace file.
     * @param level
     * @param className
     * @param methodName
     */
    public static void writeTraceEntry(LogLevel level,Object className,String methodName)
    {
            if (TMTPlog.TRCLOGGER.isLogging(level))
            {
                TMTPlog.TRCLOGGER.entry(level,className, methodName);
            }
    }

    /**
     * Write entry trace to trace file.
     * @param level
     * @param className
     * @param methodName
     */
    public static void writeTraceEntry(LogLevel level,String className,String methodName)
    {
            if (TMTPlog.TRCLOGGER.isLogging(level))
            {
                TMTPlog.TRCLOGGER.entry(level,className, methodName);
            }
    }

    /**
     * Write exit trace to trace file.
     * @param level
     * @param className
     * @param methodName
     */
    public static void writeTraceExit(LogLevel level,Object className,String methodName)
    {
            if (TMTPlog.TRCLOGGER.isLogging(level))
            {
                TMTPlog.TRCLOGGER.exit(level,className, methodName);
            }
    }

    /**
     * Write entry trace to trace log file.
     * the facility to supply an Array of Objects as parameters.
     */
    public static void writeTraceEntry(LogLevel level,Object className,String methodName,Object[] p)
    {
            if (TMTPlog.TRCLOGGER.isLogging(level))
            {
                TMTPlog.TRCLOGGER.entry(level,className, methodName,p);
            }
    }

    /**
     * Write exit  trace to trace log file.
     *  The facility to supply an Array of Objects as parameters.
     */
    public static void writeTraceExit(LogLevel level,Object className,String methodName,Object[] p)
    {
            if (TMTPlog.TRCLOGGER.isLogging(level))
            {
                TMTPlog.TRCLOGGER.exit(level,className, methodName,p);
            }
    }
    /**
     * Write entry trace to trace log file.
     * Two facilities to supply a single Object as parameter.
     */
    public static void writeTraceEntry(LogLevel level, Object className, String methodName, Object p)
    {
            if (TMTPlog.TRCLOGGER.isLogging(level))
            {
                TMTPlog.TRCLOGGER.entry(level,className, methodName,p);
            }
    }

    /**
     * Write exit trace to trace log file.
     * Two facilities to supply a single Object as parameter.
     */
    public static void writeTraceExit(LogLevel level, Object className, String methodName, Object p)
    {
            if (TMTPlog.TRCLOGGER.isLogging(level))
            {
                TMTPlog.TRCLOGGER.exit(level,className, methodName,p);
            }
    }

    /**
     * Write entry trace to trace log file.
     * A facility to supply two single Object as parameter.
     */
    public static void writeTraceEntry(LogLevel level, Object className, String methodName, Object p1,Object p2)
    {
            if (TMTPlog.TRCLOGGER.isLogging(level))
            {
                TMTPlog.TRCLOGGER.entry(level,className, methodName,p1,p2);
            }
    }

    /**
     * Write exception to trace file.
     * @param level
     * @param className
     * @param methodName
     * @param line
     * @param throwable
     */
    public static void writeTraceException(LogLevel level,Object className,String methodName,String line,java.lang.Throwable throwable)
    {
       if (TMTPlog.TRCLOGGER.isLogging(level))
       {
         // The text and the throwable are written as two separate entries at the same level. Both
         // are skipped when the level is off.
         String msgData = DATA + line;
         TMTPlog.TRCLOGGER.log(level,className,methodName,msgData); //$NON-NLS-1$
         TMTPlog.TRCLOGGER.exception(level,className,methodName,throwable);
       }
    }

    /**
     * Write info message to trace file.
     * @param level
     * @param className
     * @param methodName
     * @param line
     */
    public static void writeTrace(LogLevel level,Object className,String methodName,String line)
    {
       if (TMTPlog.TRCLOGGER.isLogging(level))
       {
         String msgData = DATA + line;
         TMTPlog.TRCLOGGER.log(level,className,methodName,msgData); //$NON-NLS-1$
       }
    }
    
    /**
     * This returns the shared instance, so level or handler changes made through it affect all
     * output from this class.
     */
    public static com.ibm.tivoli.logging.jflt.IExtendedLogger getMSGLOGGER() {
    	return MSGLOGGER;
    }
    
    public static com.ibm.tivoli.logging.jflt.IExtendedLogger getTRCLOGGER(){
    	return TRCLOGGER;
    }

}
