/*
 * Describes, from parsed XML, what a startup trigger waits for before running: a timer, a
 * notification, a log message in a named log file, a class load, a method start or stop, or a
 * user-named class. prepare() validates the string fields and turns them into the private typed
 * values that the getters, shouldWait() and getPostNotifyDelay() return, so it must run before
 * those are read. performSpecialMerge() overlays another instance's prepared values onto this one,
 * copying only those the other instance set. Every instance equals every other.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IAsynchronousTriggerConfigInfo;

class DCStartupInfo implements XMLParser.ParsableObject, IAsynchronousTriggerConfigInfo, ISpecialMergeRequired
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n"; //$NON-NLS-1$
	public static final String ID = "@(#)19 1.12 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/DCStartupInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:00"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 150689,157956,172471,179065,179600,189922,207705,204085,203350"; //$NON-NLS-1$
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.DCStartupInfo"; //$NON-NLS-1$
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	private static final long serialVersionUID = 1L;

	// Properties related to the waitfor
	public String waitFor;
    // Known events: notification | LogMessage | ClassLoad | MethodStart | MethodStop; anything else is a user class
    public String waitForEvent;
    // LogFile alias
    public String waitForLogFile;
    // Message to wait for in the LogFile
    public String waitForLogMessage;
    // Class name to wait for
    public String waitForClassLoad;
    // Method qualified name to wait for (ClassName#MethodName)
    public String waitForMethod;

	// Whether to wait until complete
	public String waitUntilComplete;
	// Post notification delay
	public String postNotifyDelay;

	/**
	 * Returned unchanged by getClassType(); prepare() neither checks nor converts it.
	 */
	public String classType;

	// Maximum time to wait for this action to complete
	public String maxTimeToWait;

	// Internal values for the information
	private String logFileName;
	/**
	 * Typed results of prepare(); until it runs the event code is 0, which the merge treats as
	 * unset.
	 */
	private byte bWaitForEvent;
	private int iWaitFor;
	private String waitForMethodName;
	private String waitForMethodClassName;
	private String waitForUserClass;

	private byte bWaitUntilComplete;
	private int iPostNotifyDelay;

    public void prepare() throws Exception {
    	// -1 marks waitFor as absent; a present value that is not an integer, such as "5s", fails
    	// with INVALID_WAITFOR_VALUE.
    	iWaitFor = -1;
    	if (waitFor != null) {
    		try {
    			iWaitFor = Integer.parseInt(waitFor);
    		}
    		catch(NumberFormatException nfe) {
    			throw new XML2ObjectException(MessageFormatter.getString("INVALID_WAITFOR_VALUE", //$NON-NLS-1$
    					new String[] { waitFor }));
    		}
    	}
    	// Event codes: 1 timer, 2 notification, 3 log message, 4 user class, 5 class load, 6 method start, 7 method stop
    	if (waitForEvent == null) {
    		// With no event named, a numeric waitFor is required and the trigger becomes a plain
    		// timer; for example waitFor "30" alone gives the timer code with iWaitFor 30.
    		if (iWaitFor == -1) {
    			throw new XML2ObjectException(MessageFormatter.getString("MISSING_WAITFOR_VALUE")); //$NON-NLS-1$
    		}
    		bWaitForEvent = WAIT_FOR_EVENT_TIMER;
    	}
    	else {
    		// Keywords compare case-insensitively, so "logmessage" and "LogMessage" select the
    		// same event.
    		if (waitForEvent.equalsIgnoreCase(WAIT_FOR_NOTIFICATION_KEYWORD)) {
    			bWaitForEvent = WAIT_FOR_EVENT_NOTIFICATION;
    		}
    		else if (waitForEvent.equalsIgnoreCase(WAIT_FOR_LOGMESSAGE_KEYWORD)) {
    			bWaitForEvent = WAIT_FOR_EVENT_LOGMESSAGE;
    		}
    		else if (waitForEvent.equalsIgnoreCase(WAIT_FOR_WAIT_FOR_EVENT_CLASSLOAD_KEYWORD)) {
    			bWaitForEvent = WAIT_FOR_EVENT_CLASSLOAD;
    		}
    		else if (waitForEvent.equalsIgnoreCase(WAIT_FOR_WAIT_FOR_EVENT_METHOD_START_KEYWORD)) {
    			bWaitForEvent = WAIT_FOR_EVENT_METHOD_START;
    		}
    		else if (waitForEvent.equalsIgnoreCase(WAIT_FOR_WAIT_FOR_EVENT_METHOD_STOP_KEYWORD)) {
    			bWaitForEvent = WAIT_FOR_EVENT_METHOD_STOP;
    		}
    		else {
    			// Any unrecognised event text is taken as a user class name and kept as
    			// waitForUserClass by the switch below.
    			bWaitForEvent = WAIT_FOR_EVENT_CLASS;
    		}
    	}
    	// Checks the fields each event needs; timer and notification need none, so they have no
    	// case and pass straight through.
    	switch(bWaitForEvent) {
    	case WAIT_FOR_EVENT_CLASS:
    		waitForUserClass = waitForEvent;
    		break;
    	case WAIT_FOR_EVENT_CLASSLOAD: {
                if (waitForClassLoad == null) {
                    throw new XML2ObjectException(MessageFormatter.getString("MISSING_WAITFORCLASSLOAD_VALUE")); //$NON-NLS-1$
                }
            }
    		break;
    	case WAIT_FOR_EVENT_LOGMESSAGE: {
    		if (waitForLogMessage == null) {
    			throw new XML2ObjectException(MessageFormatter.getString("MISSING_WAITFORLOGMESSAGE_VALUE")); //$NON-NLS-1$
    		}
            if (waitForLogFile == null) {
                throw new XML2ObjectException(MessageFormatter.getString("MISSING_WAITFORLOGFILE_VALUE")); //$NON-NLS-1$
            }
            // waitForLogFile is an alias looked up in the toolkit properties; the resolved file
            // name is what waitForLogFileName() returns, and an alias with no matching property is
            // rejected.
            logFileName = BcmBootstrap.getBcmBootstrap().getToolkitProperties().getProperty(waitForLogFile);
            if (logFileName == null) {
                throw new XML2ObjectException(MessageFormatter.getString("UNDEFINED_PROPERTY", //$NON-NLS-1$
                        new String[] { waitForLogFile }));
            }
    	}
    		break;

    	case WAIT_FOR_EVENT_METHOD_START:
    	case WAIT_FOR_EVENT_METHOD_STOP: {
            if (waitForMethod == null) {
                throw new XML2ObjectException(MessageFormatter.getString("MISSING_WAITFORMETHOD_VALUE")); //$NON-NLS-1$
            }
            // Splits Class#method at the first '#'. For "com.x.Foo#bar" idx is 9, giving class
            // "com.x.Foo" and method "bar"; "#bar" (idx 0), "Foo#" (idx 3, the last char) and text
            // with no '#' (idx -1) are rejected, while "A#b#c" gives class "A" and method "b#c".
            int idx = waitForMethod.indexOf('#');
            if ((idx > 0) && (idx < waitForMethod.length() - 1)) {
                waitForMethodClassName = waitForMethod.substring(0, idx);
                waitForMethodName = waitForMethod.substring(idx + 1);
            } else {
                throw new XML2ObjectException(MessageFormatter.getString("ASPECT_NAME_IS_MISSING",  //$NON-NLS-1$
                        new String[] { waitForMethod }));
            }
    	}
    		break;
    	}

    	// Only "true" or "false" in any case set the flag; any other text or absence leaves it
    	// UNKNOWN, which shouldWait() treats as false and the merge does not copy.
    	if (waitUntilComplete != null) {
    		if (waitUntilComplete.equalsIgnoreCase("true")) //$NON-NLS-1$
    			bWaitUntilComplete = WAIT_UNTIL_COMPLETE_YES;
    		else if (waitUntilComplete.equalsIgnoreCase("false")) //$NON-NLS-1$
    			bWaitUntilComplete = WAIT_UNTIL_COMPLETE_NO;
    	}

    	if (maxTimeToWait != null) {
    		try {
    			// Parsed only to validate; the value itself is read lazily in getMaxWaitTime(),
    			// whose parse therefore cannot fail once prepare() has succeeded.
    			Integer.parseInt(maxTimeToWait);
    		}
    		catch(NumberFormatException nfe) {
    			throw new XML2ObjectException("Invalid maxTimeToWait value " + maxTimeToWait);  //$NON-NLS-1$
    		}
    	}

    	// -1 means no delay configured; it is also the value the merge skips when copying.
    	iPostNotifyDelay = -1;
    	if (postNotifyDelay != null) {
    		try {
    			iPostNotifyDelay = Integer.parseInt(postNotifyDelay);
    		}
    		catch(NumberFormatException nfe) {
    			throw new XML2ObjectException(MessageFormatter.getString("DCSTARTUP_INFO_POSTNOTIFYDELAY_INVALID", //$NON-NLS-1$
    					new String[] { postNotifyDelay }));
    		}
    	}
    }

    /**
     * @return the waitForEvent
     */
    public byte getWaitForEvent() {
        return bWaitForEvent;
    }

    /**
     * @return the waitFor
     */
    public int getWaitForTimer() {
        // -1 when waitFor was not given.
        return iWaitFor;
    }

    /**
     * @return the waitForUserClass
     */
    public String waitForUserClass() {
        return waitForUserClass;
    }

    /**
     * @return the logFileName
     */
    public String waitForLogFileName() {
        return logFileName;
    }

    /**
     * @return the waitForLogMessage
     */
    public String waitForLogFileMessage() {
        return waitForLogMessage;
    }

    /**
     * @return classLoad to wait for
     */
    public String waitForClassLoadClass() {
        return waitForClassLoad;
    }

    /**
     * @return the waitForMethodClassName
     */
    public String waitForMethodClassName() {
        return waitForMethodClassName;
    }

    /**
     * @return the waitForMethodName
     */
    public String waitForMethodMethodName() {
        return waitForMethodName;
    }

	/**
	 * This class will be equal to any other instance of this class.
	 *
	 * {@inheritDoc}
	 */
	public boolean equals(Object o) {
		// Content is ignored: every instance equals every other, consistent with the class-wide
		// hashCode().
		return (o instanceof DCStartupInfo);
	}

	public int hashCode() {
		return DCStartupInfo.class.hashCode();
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.config.IAsynchronousTriggerConfigInfo#shouldWait()
	 */
	public boolean shouldWait() {
		return (bWaitUntilComplete == WAIT_UNTIL_COMPLETE_YES);
	}

	/**
	 * -2 means not yet computed, -1 means no maxTimeToWait was given; any other value is the
	 * parsed setting.
	 */
	private int iMaxTimeToWait = -2;

	// Tri-state values for merging; only a known value is applied at merge
	private static final byte WAIT_UNTIL_COMPLETE_UNKNOWN = 0;
	private static final byte WAIT_UNTIL_COMPLETE_YES = 1;
	private static final byte WAIT_UNTIL_COMPLETE_NO = 2;

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.config.IAsynchronousTriggerConfigInfo#getMaxWaitTime()
	 */
	public synchronized int getMaxWaitTime() {
		// Computed on first call under the lock and cached; for example maxTimeToWait "60" yields
		// 60 on every later call, and null yields -1.
		if (iMaxTimeToWait == -2) {
			iMaxTimeToWait = -1;
			if (maxTimeToWait != null) {
				iMaxTimeToWait = Integer.parseInt(maxTimeToWait);
			}
		}
		return iMaxTimeToWait;
	}

	private static final String WAIT_FOR_NOTIFICATION_KEYWORD = "notification"; //$NON-NLS-1$
    private static final String WAIT_FOR_LOGMESSAGE_KEYWORD = "LogMessage"; //$NON-NLS-1$
    private static final String WAIT_FOR_WAIT_FOR_EVENT_CLASSLOAD_KEYWORD = "ClassLoad"; //$NON-NLS-1$
    private static final String WAIT_FOR_WAIT_FOR_EVENT_METHOD_START_KEYWORD = "MethodStart"; //$NON-NLS-1$
    private static final String WAIT_FOR_WAIT_FOR_EVENT_METHOD_STOP_KEYWORD = "MethodStop"; //$NON-NLS-1$

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.ISpecialMergeRequired#performSpecialMerge(java.lang.Object)
	 */
	public void performSpecialMerge(Object other) {
		// Objects of any other type are ignored without error. Only the typed values from
		// prepare() are merged, not the raw public strings, so the other instance's prepare()
		// should run first, since it sets the -1 and event-code values the checks below test for.
		if (other instanceof DCStartupInfo) {
			DCStartupInfo otherStartupInfo = (DCStartupInfo)other;

			// Properties that are specifically set in otherStartupInfo take precedence.
			if (otherStartupInfo.bWaitUntilComplete != WAIT_UNTIL_COMPLETE_UNKNOWN) {
				bWaitUntilComplete = otherStartupInfo.bWaitUntilComplete;
			}
			if (otherStartupInfo.iPostNotifyDelay != -1) {
				iPostNotifyDelay = otherStartupInfo.iPostNotifyDelay;
			}

			// Values computed in prepare() are copied over as well when set.
			if (otherStartupInfo.bWaitForEvent > 0) {
				// The timer value follows the event only when the other instance set one, so
				// merging a notification over a timer keeps this instance's iWaitFor.
				bWaitForEvent = otherStartupInfo.bWaitForEvent;
				if (otherStartupInfo.iWaitFor != -1) {
					iWaitFor = otherStartupInfo.iWaitFor;
				}
			}
			// Each derived name is copied only when non-null, so values this instance set for a
			// different event type can remain alongside the merged event.
			if (otherStartupInfo.logFileName != null) {
				logFileName = otherStartupInfo.logFileName;
			}
			if (otherStartupInfo.waitForUserClass != null) {
				waitForUserClass = otherStartupInfo.waitForUserClass;
			}
			if (otherStartupInfo.waitForMethodName != null) {
				waitForMethodName = otherStartupInfo.waitForMethodName;
			}
			if (otherStartupInfo.waitForMethodClassName != null) {
				waitForMethodClassName = otherStartupInfo.waitForMethodClassName;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.config.IAsynchronousTriggerConfigInfo#getPostNotifyDelay()
	 */
	public int getPostNotifyDelay() {
		return iPostNotifyDelay;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.config.IAsynchronousTriggerConfigInfo#getClassType()
	 */
	public String getClassType() {
		return classType;
	}
}
