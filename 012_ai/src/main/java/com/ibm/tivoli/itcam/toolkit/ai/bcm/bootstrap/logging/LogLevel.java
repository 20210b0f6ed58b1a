/*
 * Defines nine fixed severity levels, each a byte from 0 to 8 with a matching name, exposed as
 * shared static instances. init() loads a named class through the given class loader and attaches
 * that class's static fields of the same names to these instances, so getWrappedObject can pass
 * them to code that uses that class. Until init succeeds, isInitialized returns false. The two
 * getLogLevel methods convert between level names and byte values.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging;

import java.lang.reflect.InvocationTargetException;

public class LogLevel 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
    "5724-L62\n\n" +
    "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public static final String ID   = "@(#)24 1.3.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/logging/LogLevel.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/9/08 13:57:15";
	public static final String MAINT= "@(#) 150689,162475,191225";
	
	public static final byte LOG_LEVEL_OFF = 0;
	public static final byte LOG_LEVEL_FATAL = 1;
	public static final byte LOG_LEVEL_ERROR = 2;
	public static final byte LOG_LEVEL_WARN = 3;
	public static final byte LOG_LEVEL_INFO = 4;
	public static final byte LOG_LEVEL_DEBUG_MIN = 5;
	public static final byte LOG_LEVEL_DEBUG_MID = 6;
	public static final byte LOG_LEVEL_DEBUG_MAX = 7;
	public static final byte LOG_LEVEL_ALL = 8;
	
	/**
	 * Indexed by the byte constants above, so the order must match them; for example, index 4 is
	 * "INFO" for LOG_LEVEL_INFO.
	 */
	private static final String LOG_STRING_VALUES[] = {
		"OFF",
		"FATAL",
		"ERROR",
		"WARN",
		"INFO",
		"DEBUG_MIN",
		"DEBUG_MID",
		"DEBUG_MAX",
		"ALL"
	};
	
	/**
	 * init fills in the wrapped object of these existing instances in place, so references taken
	 * before init see the change afterwards.
	 */
	public static LogLevel OFF = new LogLevel(LOG_LEVEL_OFF);
	public static LogLevel FATAL = new LogLevel(LOG_LEVEL_FATAL);
	public static LogLevel ERROR = new LogLevel(LOG_LEVEL_ERROR);
	public static LogLevel WARN = new LogLevel(LOG_LEVEL_WARN);
	public static LogLevel INFO = new LogLevel(LOG_LEVEL_INFO);
	public static LogLevel DEBUG_MIN = new LogLevel(LOG_LEVEL_DEBUG_MIN);
	public static LogLevel DEBUG_MID = new LogLevel(LOG_LEVEL_DEBUG_MID);
	public static LogLevel DEBUG_MAX = new LogLevel(LOG_LEVEL_DEBUG_MAX);
	public static LogLevel ALL = new LogLevel(LOG_LEVEL_ALL);

	private Object wrappedLogLevel = null;
	private static final String className = "com.ibm.tivoli.logging.jflt.LogLevel";
	private static Class wrappedLogLevelClass = null;
	public byte iLogLevel;
	
	private LogLevel(byte logLevel)
	{
		this.iLogLevel = logLevel;
	}
	
	private LogLevel(Object wrappedObject, byte logLevel)
	{
		this.wrappedLogLevel = wrappedObject;
		this.iLogLevel = logLevel;
	}
	
	private void setWrappedObject(Object wrappedObject)
	{
		this.wrappedLogLevel = wrappedObject;
	}
	
	private void setILogLevel(byte level)
	{
		this.iLogLevel = level;
	}
	
	/**
	 * Each level's wrapped object is read from the public static field with the same name on the
	 * loaded class. If any step throws, the stack trace is printed (unwrapped from an
	 * InvocationTargetException) and the levels after the failing line keep their earlier wrapped
	 * object.
	 */
	protected static void init(ClassLoader cl)
	{
		try {
			wrappedLogLevelClass = cl.loadClass(className);
			OFF.setWrappedObject(wrappedLogLevelClass.getField("OFF").get(null));
			OFF.setILogLevel(LOG_LEVEL_OFF);
			FATAL.setWrappedObject(wrappedLogLevelClass.getField("FATAL").get(null));
			FATAL.setILogLevel(LOG_LEVEL_FATAL);
			ERROR.setWrappedObject(wrappedLogLevelClass.getField("ERROR").get(null));
			ERROR.setILogLevel(LOG_LEVEL_ERROR);
			WARN.setWrappedObject(wrappedLogLevelClass.getField("WARN").get(null));
			WARN.setILogLevel(LOG_LEVEL_WARN);
			INFO.setWrappedObject(wrappedLogLevelClass.getField("INFO").get(null));
			INFO.setILogLevel(LOG_LEVEL_INFO);
			DEBUG_MIN.setWrappedObject(wrappedLogLevelClass.getField("DEBUG_MIN").get(null));
			DEBUG_MIN.setILogLevel(LOG_LEVEL_DEBUG_MIN);
			DEBUG_MID.setWrappedObject(wrappedLogLevelClass.getField("DEBUG_MID").get(null));
			DEBUG_MID.setILogLevel(LOG_LEVEL_DEBUG_MID);
			DEBUG_MAX.setWrappedObject(wrappedLogLevelClass.getField("DEBUG_MAX").get(null));
			DEBUG_MAX.setILogLevel(LOG_LEVEL_DEBUG_MAX);
			ALL.setWrappedObject(wrappedLogLevelClass.getField("ALL").get(null));
			ALL.setILogLevel(LOG_LEVEL_ALL);
		} catch (Throwable e) {
			Throwable t = e;
			if (t instanceof InvocationTargetException) {
				t = ((InvocationTargetException)t).getTargetException();
			}
			t.printStackTrace();
		}
	}
	
	protected static Class getWrappedClass()
	{
		return wrappedLogLevelClass;
	}
	
	protected Object getWrappedObject()
	{
		return this.wrappedLogLevel;
	}
	
	/**
	 * Only true once init has attached a wrapped object to this instance.
	 */
	public boolean isInitialized()
	{
		return (this.wrappedLogLevel != null);
	}

	/**
	 * Case-insensitive lookup of the array index; "debug_mid" gives 6, while an unknown name or
	 * null gives -1.
	 */
	public static byte getLogLevel(String sLogLevel)
	{
		byte bReturn = -1;
		
		for (byte i=0; i < LOG_STRING_VALUES.length; i++) {
			if (LOG_STRING_VALUES[i].equalsIgnoreCase(sLogLevel)) {
				bReturn = i;
				break;
			}
		}
	
		return bReturn;
	}

	public String getLogLevel()
	{
		String returnValue = "unknown";
		// A byte outside 0..8, which the public iLogLevel field allows, returns "unknown" instead
		// of indexing past the array.
		if( (iLogLevel >= LOG_LEVEL_OFF) && (iLogLevel <=  LOG_LEVEL_ALL) ) {
			returnValue = LOG_STRING_VALUES[iLogLevel];
		}

		return returnValue;
	}

}
