package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 *
 * This class is used to queue log and trace entries that are written before the real trace logger
 * is initialized.  Only a limited number of entries is queued; entries beyond that limit are counted
 * as lost.  When the real trace logger is initialized, flush() writes the queued entries to it.
 */
public class EarlyMessageQueue extends LinkedList 
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
    "5724-L62\n\n" +
    "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public static final String ID   = "@(#)55 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/logging/EarlyMessageQueue.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:17";
	public static final String MAINT= "@(#) 197103,203350";
	
	/**
	 * The queue is serializable through LinkedList, but realLogger is transient, so a deserialized
	 * queue has no logger and flush() would fail.
	 */
	private static final long serialVersionUID = 1;
	private static final String QUEUE_TRACE_COMPONENT_PROP_NAME = "am.camtoolkit.gpe.queue.trace.component";
	private transient ITraceLogger realLogger;
	
	// Max number of entries to queue.  If we reach this point, we will just update numTraceEntriesLost until
	// flush is called.
	private static final int MAX_QUEUED_TRACE_ENTRIES = 50;
	/**
	 * Incremented only under the queue lock in queueEntry; volatile lets flush() read it outside
	 * that lock.
	 */
	private volatile int numTraceEntriesLost;
	
	/**
	 * Filled once in the static block and never changed afterwards; when no matching property is
	 * set it is an empty array, not null.
	 */
	private static String[] traceComponentsToQueue = null;

	// Whether all log levels for the associated logging component will be queued or just those that
	// correlate to ITCAM tracing.
	private boolean queueAllTraces;
	
	static {
		AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() 
			{
				// Initialize the array of strings that represent the trace components to queue.
				// We get all of the system properties that begin with
				// am.camtoolkit.gpe.queue.trace.component; their values name the trace components
				// whose tracing is queued.
				List listOfQueuedComponents = new ArrayList();
				Properties sysProps = System.getProperties();
				// Properties is a Hashtable, so holding its lock keeps other threads from changing
				// system properties while the entry set is iterated.
				synchronized (sysProps) {
					Iterator propIter = sysProps.entrySet().iterator();
					while (propIter.hasNext()) {
						Map.Entry nextProp = (Map.Entry) propIter.next();
						String propKey = (String) nextProp.getKey();
						String propValue = (String) nextProp.getValue();
						// This is a prefix match on the key, so any number of properties such as
						// ...component.1 and ...component.2 can each name a component.
						if (propKey.startsWith(QUEUE_TRACE_COMPONENT_PROP_NAME)) {
							// Values are later matched as prefixes of a component name, so a value
							// of "a.b" also queues the components "a.b.c" and "a.bx".
							listOfQueuedComponents.add(propValue);
						}
					}
				}
				traceComponentsToQueue = new String[listOfQueuedComponents.size()];
				listOfQueuedComponents.toArray(traceComponentsToQueue);
				return null;
			}
		});
	}
	
	/**
	 * Base class for an entry on the early message queue.
	 */
	private static abstract class QueuedTraceEntry
	{
		LogLevel level;
		Object loggingClass;
		String loggingMethod;
		
		QueuedTraceEntry(LogLevel level, Object loggingClass, String loggingMethod) {
			this.level = level;
			this.loggingClass = loggingClass;
			this.loggingMethod = loggingMethod;
		}
		
		abstract void writeEntry(ITraceLogger tracer);
	}
	
	/**
	 * Queued trace entry for ITraceLogger.log() method.
	 */
	private static class QueuedLogTraceEntry extends QueuedTraceEntry
	{
		private Object message;
		
		QueuedLogTraceEntry(LogLevel level, Object loggingClass, String loggingMethod, Object message) {
			super(level, loggingClass, loggingMethod);
			this.message = message;
		}
		
		// This method will check if the logging level is enabled.
		void writeEntry(ITraceLogger tracer)
		{
			if (tracer.isLogging(level))
				tracer.log(level, loggingClass, loggingMethod, message);
		}
	}
	
	/**
	 * Queued trace entry for ITraceLogger.entry() method.
	 */
	private static class QueuedEntryTraceEntry extends QueuedTraceEntry
	{
		private Object[] parms;
		
		QueuedEntryTraceEntry(LogLevel level, Object loggingClass, String loggingMethod, Object[] parms) {
			super(level, loggingClass, loggingMethod);
			this.parms = parms;
		}
		
		// This method will check if the logging level is enabled.
		void writeEntry(ITraceLogger tracer)
		{
			if (tracer.isLogging(level))
				tracer.entry(level, loggingClass, loggingMethod, parms);
		}		
	}
	
	/**
	 * Queued trace entry for ITraceLogger.exit() method.
	 */
	private static class QueuedExitTraceEntry extends QueuedTraceEntry
	{
		private Object returnValue;
		
		QueuedExitTraceEntry(LogLevel level, Object loggingClass, String loggingMethod, Object returnValue) {
			super(level, loggingClass, loggingMethod);
			this.returnValue = returnValue;
		}
		
		// This method will check if the logging level is enabled.
		void writeEntry(ITraceLogger tracer)
		{
			if (tracer.isLogging(level))
				tracer.exit(level, loggingClass, loggingMethod, returnValue);
		}
		
	}
	
	/**
	 * Queued trace entry for ITraceLogger.exception() method.
	 */
	private static class QueuedExceptionTraceEntry extends QueuedTraceEntry
	{
		private Throwable t;
		
		QueuedExceptionTraceEntry(LogLevel level, Object loggingClass, String loggingMethod, 
				                  Throwable t) 
		{
			super(level, loggingClass, loggingMethod);
			this.t = t;
		}
		
		// This method will check if the logging level is enabled.
		void writeEntry(ITraceLogger tracer)
		{
			if (tracer.isLogging(level))
				tracer.exception(level, loggingClass, loggingMethod, t);
		}		
		
	}

	/**
	 * Queued trace entry for ITraceLogger.message() method.
	 */
	private static class QueuedMessageTraceEntry extends QueuedTraceEntry
	{
		private String key;
		private Object msgText;

		QueuedMessageTraceEntry(LogLevel level, Object loggingClass, String loggingMethod,
				                String key, Object msgText) 
		{
			super(level, loggingClass, loggingMethod);
			this.key = key;
			this.msgText = msgText;
		}
		
		// This method will check if the logging level is enabled.
		void writeEntry(ITraceLogger tracer)
		{
			if (tracer.isLogging(level))
				tracer.message(level, loggingClass, loggingMethod, key, msgText);
		}		
		
	}
	
	
	/**
	 * Initialize this EarlyMessageQueue with the real trace logger.
	 */
	public EarlyMessageQueue(ITraceLogger realLogger)
	{
		this.realLogger = realLogger;
		// This is decided once per queue; the component list comes from system properties read at
		// class load, so later property changes have no effect.
		queueAllTraces = shouldQueueTracesForComponent(realLogger.getComponent());
	}
	
	
	/**
	 * Write the queued entries to the real logger.  This method should be called when the real
	 * trace logger is fully initialized.
	 */
	public boolean flush()
	{
		String METHOD = "flush()";
		boolean bReturn = false;
		
		// When the logger is not yet initialized nothing is written and the queue is left intact,
		// so the caller can call flush() again later.
		if (realLogger.isLoggerInitialized()) {
			// Make a local copy of this list so that we don't have to do this synchronized.
			ArrayList copyList = null;
			synchronized (this) {
				// Entries are written outside the lock, so other threads can keep queueing while
				// the slow writes to the real logger run.
				copyList = new ArrayList(this);
				this.clear();
			}
			while (copyList.size() > 0) {
				// We shouldn't need to synchronized on the list here, since we have a local
				// copy to work with.
				Iterator iter = copyList.iterator();
				while (iter.hasNext()) {
					QueuedTraceEntry traceEntry = (QueuedTraceEntry) iter.next();
					traceEntry.writeEntry(realLogger);
				}
				// Before we completely exit, we need to make sure that another entry hasn't
				// been put on the queue.
				synchronized(this) {
					if (this.size() != 0) {
						copyList = new ArrayList(this);
						this.clear();
					}
					else
						break;
				}
			}

			// numTraceEntriesLost counts entries dropped because the queue already held 50; it is
			// reported once at INFO after the queued entries are written.
			if (numTraceEntriesLost > 0 && realLogger.isLogging(LogLevel.INFO)) {
				realLogger.log(LogLevel.INFO, this, METHOD, 
						       new StringBuffer().append(Integer.toString(numTraceEntriesLost)).append(" were lost for this trace component").toString());
			}
			
			bReturn = true;
		}
		
		return bReturn;
	}
	
	
	/**
	 * Queues a trace entry if there is room in the queue.
	 * 
	 * @param newEntry The entry to be queued
	 */
	private synchronized void queueEntry(QueuedTraceEntry newEntry)
	{
		// This caps memory during startup. For example, with 60 early traces the first 50 are kept
		// and numTraceEntriesLost becomes 10.
		if (this.size() < MAX_QUEUED_TRACE_ENTRIES)
			this.add(newEntry);
		else
			numTraceEntriesLost++;
	}

	
	/**
	 * Determines whether a trace should be queued based on a passed in logging level value.  A trace will
	 * be queued if EarlyMessageQueue is to queue all log levels for the logging component or if the logging
	 * level is a valid ITCAM tracing level.
	 *
	 * @param level The logging level that correlates to the trace write.
	 * @return Whether the trace should be queued or not.
	 */
	public boolean shouldQueueTrace(LogLevel level)
	{
		// Without a matching component property, only FATAL, ERROR, WARN and INFO are queued, and
		// debug levels are not queued.
		return queueAllTraces || shouldQueueTraceEntry(level);
	}

	/**
	 * Determines whether a trace should be queued based on a passed in logging level value.
	 * 
	 * @param level The logging level that correlates to the trace write.
	 * @return Whether the trace should be queued or not.
	 */
	private static boolean shouldQueueTraceEntry(LogLevel level)
	{
		boolean bReturn = false;
		
		// This compares the numeric level, so it works before LogLevel.init has attached the
		// wrapped objects.
		switch (level.iLogLevel)
		{
			case LogLevel.LOG_LEVEL_FATAL:
			case LogLevel.LOG_LEVEL_ERROR:
			case LogLevel.LOG_LEVEL_WARN:
			case LogLevel.LOG_LEVEL_INFO:
			{
				bReturn = true;
				break;
			}
		}
		
		return bReturn;		
	}
	
	
	/**
	 * Determines whether a trace from a logging component should be queued or not.  This method will check the
	 * component name passed in against the property-initialized list of component names to queue.  If a 
	 * match is found, the component is queued.
	 * 
	 * @param component The tracing component that correlates to the trace write.
	 * @return Whether the trace should be queued or not.
	 */
	public static boolean shouldQueueTracesForComponent(String component)
	{
		boolean bReturn = false;
		
		// This test always passes once the static block has run; component must not be null or
		// startsWith throws.
		if (traceComponentsToQueue != null) {
			for (int i=0; i < traceComponentsToQueue.length && !bReturn; i++) {
				// see if this component begins with a string in traceComponentsToQueue
				if (component.startsWith(traceComponentsToQueue[i]))
					bReturn = true;
			}
		}
		return bReturn;
	}
	
	
	/**
	 * Queue an entry() call.
	 */
	public void entry(
			LogLevel level,
			Object loggingClass,
			String loggingMethod) 
	{
		// parms stays null here, and a null array is handed on to the real logger's entry() when
		// the queue is flushed.
		queueEntry(new QueuedEntryTraceEntry(level, loggingClass, loggingMethod, null));
	}

	/**
	 * Queue an entry() call.
	 */
	public void entry(
			LogLevel level,
			Object loggingClass,
			String loggingMethod, 
			Object parm1)
	{
		queueEntry(new QueuedEntryTraceEntry(level, loggingClass, loggingMethod, new Object[] {parm1}));
	}

	/**
	 * Queue an entry() call.
	 */
	public void entry(
			LogLevel level,
			Object loggingClass,
			String loggingMethod, 
			Object parm1,
			Object parm2)
	{
		queueEntry(new QueuedEntryTraceEntry(level, loggingClass, loggingMethod, new Object[] {parm1, parm2}));
	}

	/**
	 * Queue an entry() call.
	 */
	public void entry(
			LogLevel level,
			Object loggingClass,
			String loggingMethod, 
			Object[] parms)
	{
		queueEntry(new QueuedEntryTraceEntry(level, loggingClass, loggingMethod, parms));
	}
	
	/**
	 * Queue an exit() call.
	 */
	public void exit(
			LogLevel level,
			Object loggingClass,
			String loggingMethod,
			Object returnValue)
	{
		queueEntry(new QueuedExitTraceEntry(level, loggingClass, loggingMethod, returnValue));
	}

	/**
	 * Queue an exception() call.
	 */
	public void exception(
			LogLevel level,
			Object loggingClass,
			String loggingMethod,
			Throwable t)
	{
		queueEntry(new QueuedExceptionTraceEntry(level, loggingClass, loggingMethod, t));
	}

	/**
	 * Queue a log() call.
	 */
	public void log(
			LogLevel level,
			Object loggingClass,
			String loggingMethod, 
			Object message
	) 
	{
		queueEntry(new QueuedLogTraceEntry(level, loggingClass, loggingMethod, message));
	}

	/**
	 * Queue a message() call.
	 */
	public void message(
			LogLevel level,
			Object loggingClass,
			String loggingMethod,
			String key,
			Object message)
	{
		queueEntry(new QueuedMessageTraceEntry(level, loggingClass, loggingMethod, key, message));
	}
	
}
