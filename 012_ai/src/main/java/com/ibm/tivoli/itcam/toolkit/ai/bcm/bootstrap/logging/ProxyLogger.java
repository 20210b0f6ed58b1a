package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/********************************************************
 * This class provides a monitoring mechanism that can
 * be inserted into logic. It is a facade to the
 * logging mechanism.
 ********************************************************/
public class ProxyLogger {
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n"
			+ "\n"
			+ "5724-L62\n"
			+ "\n"
			+ "(C) Copyright IBM Corp. 2004, 2008 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public static final String ID = "@(#)25 1.8.1.13 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/logging/ProxyLogger.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:18";
	public static final String MAINT = "@(#) 150689,160441,162475,168727,176135,178795,184067,190669,190832,190925,191225,193320,196142,196648," +
			"197104,197103,200180,PM02947,203350";

    /**
     * Placeholder logger that is handed out before a logger factory is registered. Until
     * wrappedLogger is set, each record can go to System.err, to the early message queue, or to
     * both. Once a wrapped logger exists, records are forwarded to it. The queue is flushed and
     * dropped when notifyWrappingLoggerInitComplete is called.
     */
    private static class Logger implements ITraceLogger {

		/**
		 * Volatile so that the unsynchronized reads outside the lock see an assignment made by
		 * setWrappedLogger on another thread.
		 */
		volatile ITraceLogger wrappedLogger = null;
		String component;
		String msgCatalog;
		volatile ITraceLoggerInitNotifyRecipient toNotify;
		/**
		 * Set to null once the queue has been flushed. Every use checks it for null under the
		 * lock, so a record is never added to a queue that has already been drained.
		 */
		EarlyMessageQueue earlyMessageQueue;

		private Logger(String component, ITraceLoggerInitNotifyRecipient toNotify) {
			this.component = component;
			this.toNotify = toNotify;
			this.earlyMessageQueue = new EarlyMessageQueue( this );
		}

		private Logger(String component, String msgCatalog, ITraceLoggerInitNotifyRecipient toNotify) {
            this.component = component;
            this.msgCatalog = msgCatalog;
            this.toNotify = toNotify;
            this.earlyMessageQueue = new EarlyMessageQueue( this );
        }

		public void entry( LogLevel level,
		                   Object loggingClass,
		                   String loggingMethod
		                 )
			{
				// A record that was queued must not also be sent to the wrapped logger. Otherwise
				// it would appear twice: once when the queue is flushed and once directly.
				boolean messageQueued = false;

				 /* If the non-wrapping logger has not been initialized, write this record to
				 * system.err or the early message queue as appropriate.
				 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
					if( wrappedLogger == null ) {
						 // if this trace record is to be sent to system.err in catastrophic mode
						if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, loggingClass, loggingMethod, "Method entry", null );
						} 

						// if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.entry( level, loggingClass, loggingMethod, null );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.entry( level, loggingClass, loggingMethod );
				}
			}

		public void entry(LogLevel level,
		                  Object loggingClass,
		                  String loggingMethod,
		                  Object parm1)
			{
				boolean messageQueued = false;

				 /* If the non-wrapping logger has not been initialized, write this record to
				 * system.err or the early message queue as appropriate.
				 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, loggingClass, loggingMethod, "Method entry", new Object[] {parm1} );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.entry( level, loggingClass, loggingMethod, parm1 );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.entry( level, loggingClass, loggingMethod, parm1 );
				}
			}

        public void entry(LogLevel level,
		                  Object loggingClass,
		                  String loggingMethod,
		                  Object parm1,
		                  Object parm2
		                 )
            {
                boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, loggingClass, loggingMethod, "Method entry", new Object[] {parm1, parm2} );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.entry( level, loggingClass, loggingMethod, parm1, parm2 );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.entry( level, loggingClass, loggingMethod, parm1, parm2 );
				}

            }

        public void entry(LogLevel level,
		                  Object loggingClass,
		                  String loggingMethod,
		                  Object[] parms)
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, loggingClass, loggingMethod, "Method entry", parms );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.entry( level, loggingClass, loggingMethod, parms );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.entry( level, loggingClass, loggingMethod, parms );
				}
			}

		public void exit( LogLevel level,
				 		  Object loggingClass,
		                  String loggingMethod
                		)
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, loggingClass, loggingMethod, "Method exit", null );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.exit( level, loggingClass, loggingMethod, null );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.exit( level, loggingClass, loggingMethod );
				}
			}

        public void exit(LogLevel level,
		                 Object loggingClass,
		                 String loggingMethod,
		                 byte retValue
		                )
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, loggingClass, loggingMethod, "Method exit", new Object[] {new Byte(retValue)} );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.exit( level, loggingClass, loggingMethod, new Byte(retValue) );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.exit( level, loggingClass, loggingMethod, retValue );
				}
            }

        public void exit(LogLevel level,
		                 Object loggingClass,
		                 String loggingMethod,
		                 short retValue
		                )
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, loggingClass, loggingMethod, "Method exit", new Object[] {new Short(retValue)} );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.exit( level, loggingClass, loggingMethod, new Short(retValue) );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.exit( level, loggingClass, loggingMethod, retValue );
				}
            }

        public void exit(LogLevel level,
		                 Object loggingClass,
		                 String loggingMethod,
		                 int retValue
		                )
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, loggingClass, loggingMethod, "Method exit", new Object[] {new Integer(retValue)} );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.exit( level, loggingClass, loggingMethod, new Integer(retValue) );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.exit( level, loggingClass, loggingMethod, retValue );
				}
            }

        public void exit(LogLevel level,
		                 Object loggingClass,
		                 String loggingMethod,
	                     float retValue
	                    )
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, loggingClass, loggingMethod, "Method exit", new Object[] {new Float(retValue)} );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.exit( level, loggingClass, loggingMethod, new Float(retValue) );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.exit( level, loggingClass, loggingMethod, retValue );
				}
            }

        public void exit(LogLevel level,
		                 Object loggingClass,
		                 String loggingMethod,
		                 double retValue
		                )
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, loggingClass, loggingMethod, "Method exit", new Object[] {new Double(retValue)} );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.exit( level, loggingClass, loggingMethod, new Double(retValue) );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.exit( level, loggingClass, loggingMethod, retValue );
				}
            }

        public void exit( LogLevel level,
		                  Object loggingClass,
		                  String loggingMethod,
		                  char retValue
		                )
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, loggingClass, loggingMethod, "Method exit", new Object[] {new Character(retValue)} );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.exit( level, loggingClass, loggingMethod, new Character(retValue) );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.exit( level, loggingClass, loggingMethod, retValue );
				}
            }

        public void exit( LogLevel level,
		                  Object loggingClass,
		                  String loggingMethod,
		                  boolean retValue
		                )
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
				 			writeTraceToSysLog( level, loggingClass, loggingMethod, "Method exit", new Object[] {new Boolean(retValue)} );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.exit( level, loggingClass, loggingMethod, new Boolean(retValue) );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.exit( level, loggingClass, loggingMethod, retValue );
				}
            }

        public void exit(LogLevel level,
		                 Object loggingClass,
		                 String loggingMethod,
		                 Object retValue)
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, loggingClass, loggingMethod, "Method exit", new Object[] {retValue} );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.exit( level, loggingClass, loggingMethod, retValue );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.exit( level, loggingClass, loggingMethod, retValue );
				}
            }

        public void exception(LogLevel level,
		                 		Object callingClass,
		                 		String callingMethod,
		                 		Throwable throwable)
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							// In early mode an exception is written only as its stack trace. A
							// null throwable would throw here.
							throwable.printStackTrace( System.err );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.exception( level, callingClass, callingMethod, throwable );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.exception( level, callingClass, callingMethod, throwable );
				}
			}

        // Before a wrapped logger is assigned, a level is logged if it goes to system.err or the early message queue.
        public boolean isLogging( LogLevel level ) {
        	boolean bReturn = false;
        	if( wrappedLogger != null ) {
        		bReturn = wrappedLogger.isLogging( level );
        	} else {
        		synchronized( this ) {
        			bReturn = shouldWriteTraceToSysLog( level ) || ( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) );
        		}
        	}
        	return bReturn;
        }

        public void log( LogLevel level,
					 	 Object className,
					 	 String methodName)
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, className, methodName, null, null );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.log( level, className, methodName, null );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.log( level, className, methodName );
				}
			}

        public void log(LogLevel level,
		                Object className,
		                String methodName,
		                Object text)
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, className, methodName, text, null );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.log( level, className, methodName, text );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.log( level, className, methodName, text );
				}
			}

        public void message( LogLevel level,
		                	 Object callingClass,
		                	 String callingMethod,
		                	 String msgKey,
		                	 Object msgParms
		                	)
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							// The message parameters take the place of the message text, and the
							// key is printed as the only parameter. That way the raw key is
							// visible even though no catalog lookup takes place.
							writeTraceToSysLog( level, callingClass, callingMethod, msgParms, new Object[] {msgKey} );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.message( level, callingClass, callingMethod, msgKey, msgParms );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.message( level, callingClass, callingMethod, msgKey, msgParms );
				}
			}

        public void message( LogLevel level, Object callingClass,
		                String callingMethod,
		                String msgKey
		                )
			{
				boolean messageQueued = false;

					 /* If the non-wrapping logger has not been initialized, write this record to
					 * system.err or the early message queue as appropriate.
					 */
				synchronized( this ) {

					 /* Check wrapperLogger inside the guarded block to ensure that wrappedLogger is null
					 * and the early message queue was not flushed by the logger that's initializing us.
					 */
				 	if( wrappedLogger == null ) {
					 	 // if this trace record is to be sent to system.err in catastrophic mode
					 	if( shouldWriteTraceToSysLog( level ) ) {
							writeTraceToSysLog( level, callingClass, callingMethod, null, new Object[] {msgKey} );
						 }

						 // if this trace record is to be added to the early message queue
						if( earlyMessageQueue != null && earlyMessageQueue.shouldQueueTrace( level ) ) {
							earlyMessageQueue.message( level, callingClass, callingMethod, msgKey, null );
							messageQueued = true;
						}
					}
				}

				// record the trace directly to the wrapping logger, if appropriate
				if( wrappedLogger != null && ! messageQueued ) {
					wrappedLogger.message( level, callingClass, callingMethod, msgKey );
				}
			}

        /**
         * Only the most recent recipient is kept. It is also the one passed to the factory when
         * the wrapped logger is obtained in registerFactory.
         */
        public void notifyWhenInitCompleted( ITraceLoggerInitNotifyRecipient toNotify ) {
        	this.toNotify = toNotify;
        }

        public boolean isLoggerInitialized() {
        	if( wrappedLogger != null ) {
        		return wrappedLogger.isLoggerInitialized();
        	} else {
        		return false;
        	}
        }

        public boolean waitForLogToInitialize( long maxTimeToWait ) {
        	if( wrappedLogger != null ) {
        		return wrappedLogger.waitForLogToInitialize( maxTimeToWait );
        	} else {
        		return false;
        	}
        }

        public String getStackTrace( int numberOfFrames, int additionalStackTraceLines ) {
        	if( wrappedLogger != null ) {
        		return wrappedLogger.getStackTrace( numberOfFrames, additionalStackTraceLines );
        	} else {
        		return "";
        	}
        }

        public void completeLoggerInitialization() {
        	if( wrappedLogger != null ) {
        		wrappedLogger.completeLoggerInitialization();
        	}
        }

        public String getComponent() {
        	return component;
        }

        /**
         * Synchronized so that the assignment cannot interleave with the guarded blocks of the
         * logging methods. The wrapped logger is told about this wrapper so it can call
         * notifyWrappingLoggerInitComplete later. A null argument, from a factory that has no
         * logger for the component, leaves this Logger unwrapped.
         */
        synchronized void setWrappedLogger( ITraceLogger wrappedLogger ) {
        	this.wrappedLogger = wrappedLogger;
        	if( wrappedLogger != null ) {
        		this.wrappedLogger.setWrappingLogger( this );
        	}
		}

        /* A Logger is never wrapped by another logger, so there is nothing to record. */
        public void setWrappingLogger( ITraceLogger wrappingLogger ) {
        	return;
        }

        /* Any records queued up in this Logger's early message queue are now displayed in the wrapped Logger. */
        public void notifyWrappingLoggerInitComplete() {
        	EarlyMessageQueue emqTemp = null;

        	// The queue is detached under the lock so that logging threads stop queueing at once.
        	// After this point they find a null queue and skip queueing.
        	synchronized( this ) {
        		emqTemp = earlyMessageQueue;
        		earlyMessageQueue = null;
        	}

        	// flush the early message queue outside the synchronized block
        	if( emqTemp != null ) {
        		// Flushing happens outside the lock, so other threads that log on this Logger are
        		// not blocked while the flush runs.
        		emqTemp.flush();
        	}
	    }

    }  // end of class Logger

	/**
	 * Map key for message loggers, equal only when both component and catalog are equal. Both
	 * values must be non-null, because the constructor calls hashCode on each.
	 */
	private static class MsgLoggerKey {
		private String component;
		private String msgCatalog;

		private int hashValue;

		MsgLoggerKey( String component, String msgCatalog ) {
			this.component = component;
			this.msgCatalog = msgCatalog;
			// XOR of the two hashes, computed once because both fields never change after
			// construction. Swapping component and catalog gives the same hash, but equals still
			// tells the two keys apart.
			hashValue = component.hashCode() ^ msgCatalog.hashCode();
		}

		public int hashCode() {
			return hashValue;
		}

		public boolean equals( Object o ) {
			boolean bReturn = false;

			if( o instanceof MsgLoggerKey ) {
				MsgLoggerKey otherKey = (MsgLoggerKey) o;

				bReturn =
						hashValue == otherKey.hashValue &&
						this.component.equals( otherKey.component ) &&
						this.msgCatalog.equals( otherKey.msgCatalog );
			}

			return bReturn;
		}
	}

	private static ProxyLogger instance = null;
    private ILoggerFactory loggerFactory;
    /**
     * Maps a component name to a WeakReference to its logger, so loggers that no one references
     * any more can be collected. Lookups also accept a bare ITraceLogger value.
     */
    private HashMap allLoggers;
    /**
     * Keyed by MsgLoggerKey, with values stored the same way as in allLoggers.
     */
    private HashMap allMsgLoggers;
    private volatile boolean initOK = false;
    private volatile boolean initFailed = false;

    private ProxyLogger() {
        allLoggers = new HashMap();
        allMsgLoggers = new HashMap();
    }

    public static synchronized ProxyLogger getInstance() {
        if (instance == null)
            instance = new ProxyLogger();
        return instance;
    }

	public static void init( ClassLoader cl ) {
	    getInstance().initProxy(cl);
	}

    private void initProxy( ClassLoader cl )
        {
            // Initialization is tried at most once with success. After a failure it is never tried
            // again, even with a different class loader. The check is not locked, so two threads
            // calling at the same time may both run LogLevel.init.
            if (!initOK && !initFailed) {
                try {
                    LogLevel.init(cl);
                    initOK = true;
                } catch (Throwable e) {
                    
                    Throwable t = e;
                    if (t instanceof InvocationTargetException)
                    {
                        // report the exception thrown by the invoked code rather than its wrapper
                        t = ((InvocationTargetException)t).getTargetException();
                    }
            
                    // The failure is only printed. Callers get no exception and keep working with
                    // the early loggers.
                    t.printStackTrace(System.err);
                    initFailed = true;
                }
            }
        }

    /**
     * Obtain a trace logger instance.
     *
     * @param component the trace component in which this Logger appears
     * @return an instance of ITraceLogger.
     */
    public static ITraceLogger getTraceLogger( String component ) {
    	return getTraceLogger( component, null );
    }

    /**
     * Obtain a trace logger instance.
     * <p>
     * If an existing trace logger is found that was already initialized, toNotify is
     * notified right away; it is also registered to be notified when initialization completes.
     *
     * @param component the trace component in which this Logger appears
     * @param toNotify the recipient to be notified when this logger is initialized, or was
     * previously initialized
     * @return an instance of ITraceLogger.
     */
	public static ITraceLogger getTraceLogger( String component, ITraceLoggerInitNotifyRecipient toNotify ) {
	    return getInstance().getNonStaticTraceLogger( component, toNotify );
    }

	/* Call to get a message logger only.
	 */
	public static ITraceLogger getMessageLogger( String component, String msgCatalog ) {
		return getMessageLogger( component, msgCatalog, null );
	}

	/* Call to get a message logger only.
	 */
    public static ITraceLogger getMessageLogger( String component, String msgCatalog, ITraceLoggerInitNotifyRecipient toNotify ) {
    	return getInstance().getNonStaticMsgLogger( component, msgCatalog, toNotify );
    }

    private ITraceLogger getNonStaticTraceLogger( String component, ITraceLoggerInitNotifyRecipient toNotify )
        {
		ITraceLogger theLogger = null;
		boolean foundExistingLogger = false;

        // check to see if the desired logger has already been created
        Object value = null;
        synchronized (allLoggers)
        {
            // Entries whose loggers have been collected are removed first, so a stale reference is
            // not mistaken for a live logger.
            cleanupMap(allLoggers);
            value = allLoggers.get( component );
        }

        if(value != null) {
        	if( value instanceof ITraceLogger ) {
	        	theLogger = (ITraceLogger) value;
        	} else if( value instanceof WeakReference ) {
        		// The referent may already be cleared here, which yields null, and a new logger is
        		// then created below.
        		theLogger = (ITraceLogger) (((WeakReference)value).get());
        	}
        }

        if( theLogger == null ) {
        	if( loggerFactory != null ) {
        		// The factory is consulted outside the lock. That is why a second lookup under the
        		// lock is needed afterwards.
        		theLogger = loggerFactory.getTraceLogger( component, toNotify );
        	}
			if( theLogger == null ) {
				theLogger = new Logger( component, toNotify );
			}

	    	/* Between the calls to the map in the code above and the map to follow, there is a race condition.
	    	 * Another thread could have created a new logger, and put it in the map.  We handle this
	    	 * possibility by putting the newly created Logger in the map ONLY if an
	    	 * existing Logger is not already there. If one is already there, we will throw
	    	 * away the newly created logger and use the one that is already there.
	    	 */
    		synchronized (allLoggers)
    		{
    		    value = allLoggers.get(component);
    			ITraceLogger newLogger = null;
    			if(value != null) {
		        	if( value instanceof ITraceLogger ) {
		        		newLogger = (ITraceLogger) value;
		            } else if( value instanceof WeakReference ) {
		            	newLogger = (ITraceLogger) (((WeakReference)value).get());
    		        }
    			}
    			if( newLogger != null ) {
    			   theLogger = newLogger;
    			   foundExistingLogger = true;
    			} else {
    				allLoggers.put(component, new WeakReference(theLogger));
    			}
    		}
        } else {
            foundExistingLogger = true;
        }

        /* If the found logger was previously initialized, notify the recipient that initialization is now complete.
         */
        if( foundExistingLogger && toNotify != null ) {
        	if( theLogger.isLoggerInitialized() ) {
        		toNotify.notifyTraceLoggerInitialized( theLogger );
        	}
        	theLogger.notifyWhenInitCompleted( toNotify );
        }

        return theLogger;
    }

	private ITraceLogger getNonStaticMsgLogger( String component, String msgCatalog, ITraceLoggerInitNotifyRecipient toNotify )
		{
			ITraceLogger theLogger = null;
			boolean foundExistingLogger = false;

			// check to see if the desired logger has already been created
			Object value = null;
			// Unlike trace loggers, the lookup, the creation through the factory and the insertion
			// all happen under a single lock. A second check is therefore not needed here, but the
			// factory call runs while allMsgLoggers is locked.
			synchronized (allMsgLoggers)
			{
				cleanupMap(allMsgLoggers);

				MsgLoggerKey key = new MsgLoggerKey( component, msgCatalog );
				value = allMsgLoggers.get( key );

				if(value != null) {
					if( value instanceof ITraceLogger ) {
						theLogger = (ITraceLogger) value;
					} else if( value instanceof WeakReference ) {
						theLogger = (ITraceLogger) (((WeakReference)value).get());
					}
				}

				if( theLogger == null ) {
					if( loggerFactory != null ) {
						theLogger = loggerFactory.getMsgLogger( component, msgCatalog, toNotify  );
					}
					if( theLogger == null ) {
						theLogger = new Logger( component, msgCatalog, toNotify );
					}

					 // Only a weak reference is stored, so the caller's reference is what keeps
					 // the logger alive.
					 allMsgLoggers.put(key, new WeakReference(theLogger));
				} else {
					foundExistingLogger = true;
				}
			}

			/* If the found logger was previously initialized, notify the recipient that initialization is now complete.
			 */
			if( foundExistingLogger && toNotify != null ) {
				if( theLogger.isLoggerInitialized() ) {
					toNotify.notifyTraceLoggerInitialized( theLogger );
				}
				theLogger.notifyWhenInitCompleted( toNotify );
			}

			return theLogger;
		}

	public void registerFactory( ILoggerFactory loggerFactory )
		{
			// initialize LogLevel with the factory's class loader
			this.loggerFactory = loggerFactory;
			// The factory is stored before LogLevel is initialized with the factory's class
			// loader. If no earlier init call succeeded, this is the point where LogLevel starts
			// working.
			this.initProxy( loggerFactory.getClass().getClassLoader() );

			/* Now that a logger factory is registered, assign a wrapped logger from it to
			 * each Logger created so far that does not have one yet.
			 */
			List listOfLoggers;
			synchronized( allLoggers ) {
				listOfLoggers = new ArrayList( allLoggers.values() );
			}
			Iterator iter = listOfLoggers.iterator();

			while( iter.hasNext() ) {
				Object maybeLogger = iter.next();

				if( maybeLogger instanceof WeakReference ) {
					maybeLogger = ((WeakReference) maybeLogger).get();
				}

				if( maybeLogger != null ) {
					if( maybeLogger instanceof Logger ) {
						Logger logger = (Logger) maybeLogger;

						// The field is read without the lock. A Logger that already has a wrapped
						// logger keeps it, so calling this method again does not replace earlier
						// wrapped loggers.
						if( logger.wrappedLogger == null ) {
							// The recipient is passed on so the factory's logger can report when
							// initialization completes. If the factory returns null, the
							// Logger stays unwrapped.
							logger.setWrappedLogger(
								loggerFactory.getTraceLogger( logger.component, logger.toNotify ) );
						}
					}
				}
			}

			synchronized( allMsgLoggers ) {
				listOfLoggers = new ArrayList( allMsgLoggers.values() );
			}
			iter = listOfLoggers.iterator();

			while( iter.hasNext() ) {
				Object maybeLogger = iter.next();

				if( maybeLogger instanceof WeakReference ) {
					maybeLogger = ((WeakReference) maybeLogger).get();
				}

				if( maybeLogger != null ) {
					if( maybeLogger instanceof Logger ) {
						Logger logger = (Logger) maybeLogger;

						if( logger.wrappedLogger == null ) {
							logger.setWrappedLogger( loggerFactory.getMsgLogger(
								logger.component, logger.msgCatalog, logger.toNotify )
								);
						}
					}
				}
			}
	}

    private final static String WRITE_EARLY_MSGS_PROP_KEY = "am.camtoolkit.gpe.write.early.trace";
    /**
     * Threshold for writing early trace to System.err, used only before a wrapped logger exists.
     * It defaults to 3 and can be replaced from the system property at class load. resetLogLevel
     * never changes it.
     */
    private static byte bWriteEarlyTrace = 3;

    static {
    	// The property is read inside doPrivileged so that class initialization still works when a
    	// security manager restricts property access for the calling code.
    	String propLogLevel =
	    	(String) java.security.AccessController.doPrivileged(
		        new PrivilegedAction() {
			        public Object run() { 
			        	String returnValue = System.getProperty( WRITE_EARLY_MSGS_PROP_KEY ); 
			        	return returnValue; }
		        });

    	// If the property is absent the default of 3 stays in force. Any string present is passed
    	// to LogLevel.getLogLevel unchecked.
    	if( propLogLevel != null ) {
    		bWriteEarlyTrace = LogLevel.getLogLevel( propLogLevel );
    	}
    }

    /**
     * Early trace goes to System.err when the level's iLogLevel is at or below bWriteEarlyTrace,
     * so a smaller iLogLevel is treated as more severe. This is checked only while no wrapped
     * logger is assigned.
     */
    static boolean shouldWriteTraceToSysLog( LogLevel level ) {
    	if( level.iLogLevel <= bWriteEarlyTrace ) {
    		return true;
    	}

    	return false;
    }

    /**
     * Writes one line of the form Time=...  LogLevel=...  Class=...  Method=...  Message=...
     * Parm0=.... Null values are printed as "null". Any failure while formatting is printed
     * instead of being passed to the caller.
     */
    static void writeTraceToSysLog( LogLevel level, Object clazz, String method, Object message, Object[] parms ) {
    	try {
	    	StringBuffer sb = new StringBuffer();
	    	sb.append( "Time=" ).append( Long.toString( System.currentTimeMillis() ) );
	    	sb.append( "  LogLevel=" ).append( level.getLogLevel() );
	    	sb.append( "  Class=" ).append( ( clazz != null ) ?  clazz.toString() : "null" );
	    	sb.append( "  Method=" ).append( ( method != null )?  method : "null" );
	    	sb.append( "  Message=" ).append( ( message != null )? message.toString() : "null" );

	    	if( parms != null ) {
	    		for( int i = 0; i < parms.length; i++ ) {
	    			sb.append( "  Parm" ).append( Integer.toString( i ) ).append( "=" ).append( ( parms[i] != null )? parms[i].toString() : "null" );
	    		}
	    	}

	    	System.err.println( sb.toString() );
    	} catch(Throwable t) {
    		t.printStackTrace( System.err );
    	}
    }

    /**
     * Returns 0 when no factory is registered, because only the factory's loggers have levels that
     * can be changed here.
     */
    public int resetLogLevel( String componentNameMask, LogLevel logLevel )
        {
    		int numChanged = 0;

    		if( loggerFactory != null ) {
    			numChanged = loggerFactory.resetLogLevel( componentNameMask, logLevel );
    		}

    		/* The "early" message level is not changed here.
    		 */

    		return numChanged;
        }

	/**
	 * Passes the call stack display setting to the registered logger factory, if any.
	 */            
	public void setCallStackDisplay( int newValue ) {
		if( loggerFactory != null ) {
			loggerFactory.setCallStackDisplay( newValue );
		}
	}

	/**
	 * Returns the call stack display setting of the registered logger factory,
	 * or 0 if no factory is registered.
	 */ 
	public int getCallStackDisplay() {
		int iReturn = 0;
		if( loggerFactory != null ) {
			iReturn = loggerFactory.getCallStackDisplay();
		}
		return iReturn;
	}
	
    /**
     * The caller must hold the map's lock. Only entries holding a cleared WeakReference are
     * removed, and bare logger values are always kept.
     */
    static void cleanupMap(Map map) {
    	Iterator iter = map.entrySet().iterator();

    	while( iter.hasNext() ) {
    		Map.Entry nextEntry = (Map.Entry) iter.next();
    		Object value = nextEntry.getValue();

    		if( value instanceof WeakReference ) {
    			if( ( (WeakReference) value ).get() == null ) {
    				iter.remove();
    			}
    		}
    	}
    }

}  // end class ProxyLogger
