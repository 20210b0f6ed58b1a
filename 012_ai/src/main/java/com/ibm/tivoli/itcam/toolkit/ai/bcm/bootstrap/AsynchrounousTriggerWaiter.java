package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IAsynchronousEventPostProcessor;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IAsynchronousTriggerWaiter;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.NotificationObject;
import com.ibm.tivoli.itcam.toolkit.ai.config.IAsynchronousTriggerConfigInfo;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * Waits for the event a trigger configuration names and then runs the post
 * processor once, on a thread of its own: after the timer (event 1), when the
 * log file shows the message (event 3, polled every second), or when
 * notifyReady is called (all other events: a notification, the loading of a
 * class, a method start or stop).  With a timer as well as another event, the
 * first of the two fires.
 */
class AsynchrounousTriggerWaiter implements IAsynchronousTriggerWaiter
{
	private static final long LOG_POLL_INTERVAL = 1000;

	private IAsynchronousTriggerConfigInfo config;
	private IAsynchronousEventPostProcessor postProcessor;
	private boolean fired;

	public synchronized void waitUntilReady(IAsynchronousTriggerConfigInfo config,
			IAsynchronousEventPostProcessor ep)
	{
		this.config = config;
		this.postProcessor = ep;
		if (config.getWaitForTimer() >= 0) {
			startWatcher(new Runnable() {
				public void run()
				{
					waitForTimer();
				}
			});
		}
		if (config.getWaitForEvent() == IAsynchronousTriggerConfigInfo.WAIT_FOR_EVENT_LOGMESSAGE) {
			startWatcher(new Runnable() {
				public void run()
				{
					waitForLogMessage();
				}
			});
		}
	}

	/**
	 * @return false when the event has fired before or nobody waits for it;
	 *   the caller then completes the notification itself
	 */
	public boolean notifyReady(NotificationObject notification)
	{
		return fire(notification);
	}

	private boolean fire(final NotificationObject notification)
	{
		final IAsynchronousEventPostProcessor ep;
		synchronized (this) {
			if (fired || postProcessor == null) {
				return false;
			}
			fired = true;
			ep = postProcessor;
		}
		startWatcher(new Runnable() {
			public void run()
			{
				ep.eventPostProcessor(notification);
			}
		});
		return true;
	}

	private void startWatcher(Runnable r)
	{
		Thread thread = new Thread(r, "Toolkit trigger waiter");
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * The timer value is in seconds.
	 */
	private void waitForTimer()
	{
		try {
			Thread.sleep(config.getWaitForTimer() * 1000L);
			fire(null);
		} catch (InterruptedException ie) {
		}
	}

	private void waitForLogMessage()
	{
		final String METHOD = "waitForLogMessage()";
		File logFile = new File(config.waitForLogFileName());
		String message = config.waitForLogFileMessage();
		try {
			while (!isFired()) {
				if (logFile.exists() && fileContains(logFile, message)) {
					fire(null);
					return;
				}
				Thread.sleep(LOG_POLL_INTERVAL);
			}
		} catch (Throwable t) {
			if (BcmBootstrap.TraceLogger.isLogging(LogLevel.ERROR)) {
				BcmBootstrap.TraceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
		}
	}

	private synchronized boolean isFired()
	{
		return fired;
	}

	private static boolean fileContains(File file, String text) throws Exception
	{
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.indexOf(text) >= 0) {
					return true;
				}
			}
			return false;
		} finally {
			reader.close();
		}
	}
}
