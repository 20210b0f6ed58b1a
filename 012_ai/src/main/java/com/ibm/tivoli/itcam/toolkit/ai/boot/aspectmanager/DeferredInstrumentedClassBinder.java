package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

/**
 * Watches, on a background task, for application classes to be loaded by their
 * class loaders, and notifies the recipient once the class has been loaded or
 * its class loader no longer exists.
 */
class DeferredInstrumentedClassBinder {

	//~ Static fields/initializers -----------------------------------------------------------------

	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n\n5724-L62\n\n" +
			"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public static final String ID = "@(#)21 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/DeferredInstrumentedClassBinder.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:44";
	public static final String MAINT =
			"@(#) 186199,189061,189922,F194097,203350";

	public static final String TRACE_LOGGER =
			"CYN.trc.toolkit.ai.boot.aspectmanager.DeferredInstrumentedClassBinder";

	/**
	 * The DEBUG_MID and DEBUG_MAX flags are read once at class initialization, so a later change
	 * to the logger's level is not seen by these checks.
	 */
	static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	static boolean debugMidEnabled = traceLogger.isLogging(LogLevel.DEBUG_MID);
	static boolean debugMaxEnabled = traceLogger.isLogging(LogLevel.DEBUG_MAX);


	//~ Inner interfaces and classes ---------------------------------------------------------------

	public interface INotifyRecipient {

		/**
		 * Called from the background task's thread, not from the thread that asked for monitoring.
		 * After this call the element is dropped from the list, so each request is notified at
		 * most once.
		 */
		public void classHasBeenLoaded(IInstrumentedApplicationClass instrumentedClass, Class classHasbeenLoaded, ClassLoader classLoader);

		/**
		 * Called when the weakly held class loader has been reclaimed before the class was ever
		 * found. The element is then dropped, so classHasBeenLoaded is never called for it.
		 */
		public void classLoaderNoLongerExists(IInstrumentedApplicationClass instrumentedClass);
	}


	/**
	 * Simple element to be saved on the list of class loads to monitor.
	 * The class loader is held by a weak reference, so it may have been
	 * reclaimed by the time the element is checked.
	 */
	private static class QueueElement {

		IInstrumentedApplicationClass instrumentedClass;
		/**
		 * The reference is weak so that watching for a class load does not keep an otherwise
		 * unreachable class loader alive.
		 */
		WeakReference                 refToClassLoader;
		INotifyRecipient              recipient;

		// the class found by invoking Classloader.findLoadedClass()
		Class                         foundClass;

		QueueElement(IInstrumentedApplicationClass instrumentedClass,
				ClassLoader classLoader,
				INotifyRecipient recipient) {
			this.instrumentedClass = instrumentedClass;
			this.refToClassLoader  = new WeakReference(classLoader);
			this.recipient         = recipient;
		}
	}


	/**
	 *
	 * Determine whether the application class has been loaded yet, and notify the
	 * recipient if it has.
	 */
	private static class BackgroundMonitorTask extends TimerTask {

		private final DeferredInstrumentedClassBinder binder;

		BackgroundMonitorTask(DeferredInstrumentedClassBinder binder) {
			this.binder = binder;
		}

		@Override
		public void run() {
			final String METHOD = "BackgroundMonitorTask.run()";

			if (debugMaxEnabled) {
				traceLogger.entry(LogLevel.DEBUG_MAX, this, "BackgroundMonitorTask.run()");
			}

			// Any Throwable, including one from a recipient, ends this pass. Elements still in the
			// local list at that point are not put back, so they are no longer monitored.
			try {
				// Take the current list of class loads we are monitoring. This allows other
				// threads to add elements to a new list without having to wait for our lock.
				List queueElementsToNotify = binder.classLoadsToMonitor;

				// The list is detached before the swap under the lock. Elements added between the
				// read and the swap land in the detached list and are checked in this pass.
				binder.lock.obtainExclusive(AspectManagerBoot.WAIT_FOR_LOCK_TIME, true);
				
				try {
					// Now replace the list with a new one. 
					binder.classLoadsToMonitor = new ArrayList();
				} finally {
					binder.lock.release();
				}
		
				// Now we can safely iterate over the list for a period of time, without the lock held
				for (Iterator iter = queueElementsToNotify.iterator(); iter.hasNext();) {
					QueueElement nextQueueElement = (QueueElement) iter.next();
					ClassLoader classLoader = (ClassLoader) nextQueueElement.refToClassLoader.get();

					// If the classloader has been reclaimed by the JVM then notify the recipient.
					if (classLoader == null) {
						nextQueueElement.recipient.classLoaderNoLongerExists(nextQueueElement.instrumentedClass);
						// A reclaimed loader can never load the class, so the element is dropped
						// for good.
						iter.remove();
					}
					else {
						// The lookup is done lazily here so that a failure to get the method
						// surfaces inside the try block and is logged, not thrown out of the timer
						// task.
						binder.initLoadedClassMethod();
						// findLoadedClass only reports classes this loader has already defined. It
						// never triggers a load, so polling does not change when the application
						// loads the class.
						Class foundClass = (Class) binder.findLoadedClassMethod.invoke(classLoader, new Object[] {nextQueueElement.instrumentedClass.getClassName()});

						if (foundClass != null) {
							nextQueueElement.foundClass = foundClass;

							nextQueueElement.recipient.classHasBeenLoaded(
									nextQueueElement.instrumentedClass,
									nextQueueElement.foundClass,
									(ClassLoader) nextQueueElement.refToClassLoader.get());

							iter.remove();
						}
					}
				}

				// If we still have entries to monitor then update this class variable. We need the lock to
				// protect us from ending up with an inconsistent list (ie some entries lost if someone
				// else adds entries at the same time)
				binder.lock.obtainExclusive();
				try {
					// Survivors are appended to whatever other threads queued meanwhile. The lock
					// keeps those additions from being lost.
					binder.classLoadsToMonitor.addAll(queueElementsToNotify);

					// If we have finished monitoring then cancel the task.
					if (binder.classLoadsToMonitor.size() == 0) {
						// Cancelling and clearing the flag happen under the same lock as
						// monitorForClassLoad, so a new request either sees the flag still set and
						// is picked up by this task, or sees it cleared and schedules a fresh one.
						binder.tpm.cancelWork(this);
						binder.monitorTaskScheduled = false;
					}
				} finally {
					binder.lock.release();
				}

			} catch (Throwable t) {
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, this, "BackgroundMonitorTask.run()", t);
				}
			}

			if (debugMaxEnabled) {
				traceLogger.exit(LogLevel.DEBUG_MAX, this, "BackgroundMonitorTask.run()");
			}
		}

	}


	//~ Instance fields ----------------------------------------------------------------------------

	/**
	 * lock used to control access to instance fields and methods
	 */
	Lock lock;

	/**
	 * list of classes to monitor - elements are QueueElement objects.
	 */
	List classLoadsToMonitor;

	/**
	 * the single DeferredInstrumentedClassBinder
	 */
	private static volatile DeferredInstrumentedClassBinder instance;

	/**
	 * set this value once we have found the method, so we don't have to keep looking it up
	 */
	Method findLoadedClassMethod;

	/**
	 * set by scheduleTask(), and reset when the work queue is emptied
	 */
	boolean monitorTaskScheduled;

	/**
	 * Thread Pool Manager used for scheduling the background task.
	 */
	private ThreadPoolManager tpm;


	//~ Respond to loads by the classloader of application classes ---------------------------------

	/**
	 * Looks up ClassLoader.findLoadedClass(String) once and makes it accessible.
	 * @see ClassLoader#findLoadedClass(java.lang.String)
	 */
	private void initLoadedClassMethod() throws Throwable {
		// The method is cached after the first successful lookup. A failed lookup leaves it null,
		// so it is retried on the next pass.
		if (findLoadedClassMethod == null) {
			Object returnObject = AccessController.doPrivileged(
				new PrivilegedAction() {
					@Override
					public Object run() {
						Object returnObject = null;

						try {
							Method returnMethod;
							returnMethod = ClassLoader.class
									.getDeclaredMethod("findLoadedClass", new Class[] {String.class});
							returnMethod.setAccessible(true);
							returnObject = returnMethod;
						} catch (Throwable t) { // Catch Throwable so we can catch linkage errors
							returnObject = t;
						}

						return returnObject;
					}
				}
			);

			if (returnObject instanceof Throwable) {
				throw (Throwable) returnObject;
			}

			findLoadedClassMethod = (Method) returnObject;
		}
	}


	//~ Hidden constructor -------------------------------------------------------------------------

	private DeferredInstrumentedClassBinder() {
		final String METHOD = "DeferredInstrumentedClassBinder()";

		lock  = new Lock("DeferredInstrumentedClassBinder lock");
		tpm   = (BcmBootstrap.getBcmBootstrap()).getThreadPoolManager();
		if ((tpm == null) && traceLogger.isLogging(LogLevel.WARN)) {
			traceLogger.log(LogLevel.WARN, this, METHOD, "ThreadPoolManager is not available - DeferredInstrumentedClassBinder cannot be scheduled");
		}
		classLoadsToMonitor = new ArrayList();
	}


	//~ Methods ------------------------------------------------------------------------------------

	static DeferredInstrumentedClassBinder getInstance() {
		// The first check runs without synchronization. getSyncInstance repeats the check under
		// the class lock, so only one instance is ever constructed.
		if (instance == null) {
			getSyncInstance();
		}

		return instance;
	}


	private static synchronized DeferredInstrumentedClassBinder getSyncInstance() {
		if (instance == null) {
			instance = new DeferredInstrumentedClassBinder();
		}

		return instance;
	}


	void monitorForClassLoad(IInstrumentedApplicationClass instrumentedClass,
			ClassLoader classLoader,
			INotifyRecipient recipient) {

		final String METHOD = "monitorForClassLoad(IInstrumentedApplicationClass instrumentedClass, ClassLoader classLoader, INotifyRecipient recipient)";

		if (debugMaxEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {instrumentedClass, classLoader, recipient});
		}

		try {
			lock.obtainExclusive();

			try {
				classLoadsToMonitor.add(new QueueElement(instrumentedClass, classLoader, recipient));

				// When the flag is set, the task that is already running picks up the new element
				// on its next pass.
				if (!monitorTaskScheduled) { // if already scheduled, the running task picks up the new element
					scheduleTask();
				}
			} finally {
				lock.release();
			}
		} catch (Throwable t) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
		}

		if (debugMaxEnabled) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}


	private void scheduleTask() {
		final String METHOD = "scheduleTask()";

		if (debugMaxEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		try {
			if (tpm != null) {
				// The task first runs after 10000 and then every 10000 (units as defined by
				// ThreadPoolManager). If tpm is null nothing is scheduled, the flag stays false,
				// and queued elements are never checked.
				tpm.scheduleAtFixedRate(new BackgroundMonitorTask(this), 10000, 10000);
				monitorTaskScheduled = true;
			}
		} catch (Throwable t) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
		}

		if (debugMaxEnabled) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
}
