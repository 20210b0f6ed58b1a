/*
 * Keeps one stack of names per numeric thread id, pushed on entry and popped on exit, and logs an
 * error whenever a pop does not match the name on top. pushForThread creates a thread's stack on
 * first use, popForThread pops only from a stack that already exists, and the public methods
 * synchronize on the checker to guard the shared map. A push can also capture a Java stack trace
 * that shows where an unmatched entry came from. When a system property is set at class load, each
 * new stack also writes an indented enter/exit log to its own file.
 */
package com.ibm.tivoli.itcam.dc.eventagent;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Stack;

public class StackIntegrityChecker {

    public static final String   COPYRIGHT =
        "Licensed Materials - Property of IBM\n" +
        "\n" +
        "5724-L62\n" +
        "\n" +
        "(C) Copyright IBM Corp. 2009 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n" +
        "@(#)10 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/eventagent/StackIntegrityChecker.java, itcam.dc, itcam_wr_7102, 201102241319 7/27/09 17:43:12\n" +
        "\n" +
        "";
    public static  final String   MAINT      = "@(#) 195794,196142,199015";
	
	// Trace logger
	/**
	 * Trace component name, used by the ITraceLogger object
	 */
	private static final String TRACE_COMPONENT =
		"CYN.trc.shared.eventagent." + StackIntegrityChecker.class.getSimpleName();

	/**
	 * Trace logger object.
	 */
	static ITraceLogger traceLogger;

	// cached variables for debug tracing levels
	static boolean debugMinEnabled = false;
	static boolean debugMidEnabled = false;
	static boolean debugMaxEnabled = false;

	private static final String CREATE_THREAD_TRACE_PROP_KEY =
		"com.ibm.tivoli.itcam.dc.event.agent.trace";
	/**
	 * Read once here, so a later change to the system property has no effect; it stays false if
	 * getTraceLogger throws first.
	 */
	static boolean bEventAgentTrace; 

	static {
		final String METHOD = "static initializer";

		try {
			traceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT, 
					new ITraceLoggerInitNotifyRecipient() {
				// Until this callback runs, the three debug flags stay false and StackForThread
				// writes no debug entry/exit trace.
				public void notifyTraceLoggerInitialized(ITraceLogger initializedTraceLogger) {
					// The class object is used as the lock, so the three debug flags are updated
					// together when the logger finishes initialising.
					synchronized(StackIntegrityChecker.class) {
						debugMinEnabled = initializedTraceLogger.isLogging(LogLevel.DEBUG_MIN);
						debugMidEnabled = initializedTraceLogger.isLogging(LogLevel.DEBUG_MID);
						debugMaxEnabled = initializedTraceLogger.isLogging(LogLevel.DEBUG_MAX);
					}
				}		
			});
			// cache local boolean to prevent getBoolean call for each thread created
			bEventAgentTrace = Boolean.getBoolean(CREATE_THREAD_TRACE_PROP_KEY);
		} catch (Throwable t) { 
			try {
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, StackIntegrityChecker.class,
							METHOD, t);
				}
			} catch (Throwable catchThrowable ) { // Ignore problems while logging
			}
		}
	}
	
	/**
	 * Maps the Integer thread id to its StackForThread; no method removes entries, so a stack
	 * stays in the map once created, even when empty.
	 */
	private HashMap threadIdToStackMap = new HashMap();
	String componentName;
	/**
	 * Each PushEntry reads this when it is built, so toggling it affects only later pushes.
	 */
	boolean getJavaStackTrace;
	
	public StackIntegrityChecker(String componentName, boolean getJavaStackTrace) {
		this.componentName = componentName;
		this.getJavaStackTrace = getJavaStackTrace;
	}
	
	public void setGetJavaStackTrace(boolean getJavaStackTrace) {
		this.getJavaStackTrace = getJavaStackTrace;
	}
	
	/**
	 * Right-justifies by padding blanks on the left, or keeps only the first size characters:
	 * ("42", 4) gives "  42" and ("123456", 4) gives "1234". inString must not be null, and the
	 * padding needed must not exceed the length of blanks.
	 */
	static String getStringOfCorrectSize(String inString, int size) {
		String blanks = "                                              ";
		String returnString = inString;
		if (returnString.length() < size) {
			returnString = new StringBuffer().append(blanks.substring(0, size - returnString.length())).append(returnString).toString();
		} else if (returnString.length() > size) {
			returnString = returnString.substring(0, size);
		}
		return returnString;
	}

	/**
	 * Add a name to the top of the stack - will create the stack if none yet
	 * exists for the thread.
	 * 
	 * @param pushString
	 */
	public synchronized void pushForThread(String pushString, int threadId) {
		StackForThread stack = null;
		Integer key = new Integer(threadId);
		stack =
			(StackForThread) threadIdToStackMap.get(key);
		if (stack == null) {
			stack = new StackForThread(this, threadId);
			threadIdToStackMap.put(key, stack);
		}
		stack.pushEntry(pushString);
	}

	/**
	 * Pop the top item from the stack, verifying that it matches the passed-in
	 * string.
	 * 
	 * @param matchString
	 */
	public synchronized void popForThread(String matchString, int threadId) {
		StackForThread stack = null;
		Integer key = new Integer(threadId);
		// No new creation here
		stack =
			(StackForThread) threadIdToStackMap.get(key);
		// An unknown id is ignored silently, so a pop with no earlier push on that id goes
		// unreported; popEntry reports a pop on a known but empty stack.
		if (stack != null) {
			stack.popEntry(matchString);
		}
	}

	/**
	 * Get the current size of the stack
	 * 
	 * @return
	 */
	public synchronized int getStackSize(int threadId) {
		int iReturn = 0;
		StackForThread stack = null;
		Integer key = new Integer(threadId);
		stack =
			(StackForThread) threadIdToStackMap.get(key);
		if (stack != null) {
			iReturn = stack.size();
		}
		return iReturn;
	}

	/**
	 * Check whether we've seen this thread yet.
	 * 
	 * @param threadId
	 * @return
	 */
	public synchronized boolean threadBeenSeenYet(int threadId) {
		Integer key = new Integer(threadId);
		return threadIdToStackMap.containsKey(key);
	}

	/**
	 * Non-static so it can read the owning checker's getJavaStackTrace; the static StackForThread
	 * therefore builds it with owner.new.
	 */
	class PushEntry {
		String pushString;
		String javaStackContents;

		PushEntry(String pushString) {
			this.pushString = pushString;
			if (getJavaStackTrace) {
				javaStackContents = traceLogger.getStackTrace(20, 5);
			}
		}
	}

	private static class StackForThread extends Stack {

		private final StackIntegrityChecker owner;

		StackForThread(StackIntegrityChecker owner, int threadId) {
			this.owner = owner;
			final String METHOD = "StackForThread()";
			if (debugMinEnabled) {
				traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
			}

			if (bEventAgentTrace) {
				// Create this thread's trace file for entry/exit only
				try {
					// The path is the runtime directory, then
					// componentName.thread.<threadId>.trace; opening it overwrites any existing
					// file of that name.
					String fileName = 
						new StringBuffer().append(BcmBootstrap.getBcmBootstrap().getRuntimeDirectoryName()).append(
						File.separator).append(owner.componentName).append(
						".").append("thread.").append(Integer.toString(
						threadId)).append(".trace").toString();

					FileOutputStream fos = new FileOutputStream(fileName);
					threadTrace =
						new OutputStreamWriter(
							new BufferedOutputStream(fos));

					threadTrace.write(new StringBuffer().append("Thread name is: ").append(Thread.currentThread().getName()).append("\n").toString());
				} catch (IOException ioe) {
					if (traceLogger.isLogging(LogLevel.ERROR)) {
						traceLogger.exception(LogLevel.ERROR, this, METHOD, ioe);
					}
					// Any close failure is logged, and threadTrace ends up null either way, so
					// writeTrace writes nothing for this stack.
					try {
						threadTrace.close();
					} catch (Throwable t) {
						if (traceLogger.isLogging(LogLevel.ERROR)) {
							traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
						}
					} finally {
						threadTrace = null;
					}
				}
			}
			if (debugMinEnabled) {
				traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
			}
		}

		private Writer threadTrace;

	    private void writeTrace(
	    		String entry, 
	    		String type)
		{
			final String METHOD = "writeTrace(String entry, String type)";
			final String spaces  =
				"                                                                          ";
			// Layout is one space of indent per entry (capped at the length of spaces), the time
			// in milliseconds right-justified to 16, the type, the depth right-justified to 4,
			// then the entry; at depth 2, "enter" and "foo" give two spaces, the padded time, "
			// enter  ", "   2", "  foo".
			if (threadTrace != null) {
				try {
					long time = System.currentTimeMillis(); 
					StringBuffer sb = new StringBuffer();
					// Indent based on current size of stack
					if (size() > spaces.length()) {
						sb.append(spaces); 
					} else {
						sb.append(spaces.substring(0, size()));
					}
					sb.append(getStringOfCorrectSize(Long.toString(time), 16));
					sb.append("  ").append(type).append("  ");
					sb.append(getStringOfCorrectSize(Integer.toString(size()), 4));
					sb.append("  ");
					sb.append(entry).append("\n");
					threadTrace.write(sb.toString());
					threadTrace.flush();
				} catch (IOException ioe) {
					if (traceLogger.isLogging(LogLevel.ERROR)) {
						traceLogger.exception(LogLevel.ERROR, this, METHOD, ioe);
					}
					// After a write failure the writer is closed and set to null, so tracing to
					// this file stops for good.
					try {
						threadTrace.close();
					} catch (Throwable t) {
						if (traceLogger.isLogging(LogLevel.ERROR)) {
							traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
						}
					} finally {
						threadTrace = null;
					}
				}
			}
		}

		/**
		 * Add a name to the stack.
		 * 
		 * @param pushString
		 */
		void pushEntry(String pushString) {
			// Push onto our stack
			push(owner.new PushEntry(pushString));
			// Written after the push, while popEntry writes before popping, so an enter line and
			// its exit line show the same depth; "exit " has a trailing space to match the width
			// of "enter".
			writeTrace(pushString, "enter");
		}

		/**
		 * Pop the top item from the stack, verifying that it matches the passed-in
		 * string.
		 * 
		 * @param matchString
		 */
		void popEntry(String matchString) {
			final String METHOD = "StackForThread.popEntry(String matchString)";
			// Write it out to the thread trace file
			writeTrace(matchString, "exit ");
			
			if (size() > 0) {
				// The top entry is removed even when it does not match, and the stack below it is
				// left as it was.
				PushEntry poppedEntry = (PushEntry) pop();
				if (!poppedEntry.pushString.equals(matchString)) {
					if (traceLogger.isLogging(LogLevel.ERROR)) {
						// The level is size()+1, the depth before this pop: with [a, b] on the
						// stack and matchString "c", b is popped and level 2 is reported.
						traceLogger.log(LogLevel.ERROR, this, METHOD,
							new StringBuffer().append("Unmatched entry popped from stack at level ").append(
								Integer.toString(size() + 1)).append(
									".  poppedString = \"").append(poppedEntry.pushString).append(
										"\".  matchString = \"").append(matchString).append(
											"\"").toString());
						// Non-null only if getJavaStackTrace was true when the mismatched entry
						// was pushed.
						if (poppedEntry.javaStackContents != null) {
							traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
									new StringBuffer().append("Popped stack java stack contents: \n").append(poppedEntry.javaStackContents).toString());
						}
						traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
								new StringBuffer().append("Current java stack contents: \n").append(traceLogger.getStackTrace(20, 5)).toString());

					}
				}
			} else if (traceLogger.isLogging(LogLevel.ERROR)) {
				// On an empty stack nothing is popped, and the current Java stack is logged only
				// if the owner's flag is set now.
				traceLogger.log(LogLevel.ERROR, this, METHOD,
								new StringBuffer().append("popEntry() called for empty stack.  matchString = \"").append(matchString).append(
								"\"").toString());
				if (owner.getJavaStackTrace) {
					traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
							new StringBuffer().append("Current java stack contents: \n").append(traceLogger.getStackTrace(20, 5)).toString());
				}
			}
		}
	}
}
