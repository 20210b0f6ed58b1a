package com.welnomex.publish;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Fixed-size pool of Lock tokens, one pool per name. Each lock sits in exactly one of the unlocked
 * or locked lists. A background thread moves locks held longer than the timeout back to unlocked.
 */
public class LockPool {

	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + "5724-L62\n" + "\n" + "(C) Copyright Examplesoft Ltd. 2009 All Rights Reserved.\n"
			+ "\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n" + "\n"
			+ "@(#)04   1.1   itcam.ms/ppe.publish/java/com/welnomex/publish/LockPool.java, itcam.ms-ppe.publish, itcam_wr_7103, "
			+ "20120727FP3LA2" + " 3/7/09 20:08:55\n";

    private static final IExtendedLogger MSG_LOGGER = LogUtil
	    .getMessageLogger(PSConstants.MSGS_COMPONENT, PSConstants.PUBLISHSERVER_MSGS);

	    /** The Trace Logger **/
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(PSConstants.TRACE_COMPONENT);
    private int lockSize;

    private long lockCount;

	private ArrayList locked;

	private ArrayList unlocked;

	private static HashMap poolMap = new HashMap();

	private long lockTimeOut;

	private LockTimeOutChecker timeOutChecker;
	
	private String poolName;
	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	public String getPoolName() {
		return poolName;
	}
	
	/**
	 * Returns the lock pool with the given name, creating it on first use.
	 *
	 *  @param poolName the name of the lock pool
	 */
	public static synchronized LockPool getInstance(String poolName) {
		String METHOD = " getInstance(String poolName)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, "LockPool", METHOD, poolName);
		// Fast path returns an existing pool. Creation goes through the synchronized
		// createInstance, and the pool is then read back from the map.
		LockPool pool = (LockPool) poolMap.get(poolName);
		if (pool != null) {
			return pool;
		} else {
			createInstance(poolName);
			pool = (LockPool) poolMap.get(poolName);
			return pool;
		}

	}

	private static synchronized void createInstance(String poolName) {
		String METHOD = "createInstance(String poolName)";
		// Re-checked under the class lock so two callers that both missed above build only one
		// pool and start only one checker thread for a name.
		LockPool pool = (LockPool) poolMap.get(poolName);
		if (pool == null) {
			pool = new LockPool(poolName);
			poolMap.put(poolName, pool);
		}

	}

	/**
	 * Private constructor since we are going to implement a singleton per
	 * pool name.
	 *
	 * @param poolName
	 *            the name of the lock pool
	 */
	private LockPool(String poolName) {
		// Read the size and timeout from the properties
		String METHOD = "LockPool()";
		// Defaults are 10 locks and a 120000 ms (two minute) hold timeout.
		lockSize = Configurator.getInstance().getPropertyInt("am.ps.pmi.pool.size", 10);
        lockTimeOut = Configurator.getInstance().getPropertyLong("am.ps.pmi.lock.timeout", 120000);
		unlocked = new ArrayList();
		locked = new ArrayList();

		// add the locks that are in the available list for grab
		for (int i = 0; i < lockSize; i++) {
			Lock lock = new Lock();
			unlocked.add(lock);
		}
		setPoolName(poolName);
		// The checker thread is started here and loops forever, so every pool created keeps one
		// thread alive.
		timeOutChecker = new LockTimeOutChecker(this, this);
		timeOutChecker.start();
		if (TRC_LOGGER.isLogging(LogLevel.INFO))
			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, " Created LockPool with name : " + poolName + " Lock Size: "
					+ lockSize + " Lock TimeOut : " + lockTimeOut);

	}

	public synchronized Lock getLock(String threadName) {
		String METHOD = "getLock()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// if there is no lock available, then wait
		boolean interrupted = false;
		while (unlocked.size() == 0) {
			try {
				wait();
			} catch (InterruptedException exc) {
				interrupted = true;
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
		/*
		 * If we get here, we know there is at least one unlocked resource to
		 * lock
		 */
		Lock lock = (Lock) unlocked.remove(0);
		locked.add(lock);
		lockCount++;

		// lockCount is incremented first, so this logs on every 50th grant: 50, 100, 150 and so
		// on.
		if (lockCount == 0 || (lockCount > 0 && ((lockCount % 50) == 0))) {
			if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
				TRC_LOGGER.log(LogLevel.INFO, this, METHOD, "total Lock Count is : " + lockCount + " LOCK SIZE IS : "
						+ locked.size());
			}
		}
		// Its done so set the System time so as to track the timeout
		// for this lock
		lock.setLockOwnTime(System.currentTimeMillis());
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		lock.setOwningThreadName(threadName);
		return (lock);
	}

	public synchronized void releaseLock(Lock lock) {
		String METHOD = "releaseLock(Lock lock)";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);

		// Only a lock still listed as locked goes back to unlocked. This covers a lock that
		// cleanUp already reclaimed and replaced, whose old holder now releases it, and a double release.
		boolean held = locked.remove(lock);
		lock.reset();
		if (held && !unlocked.contains(lock)) {
			unlocked.add(lock);
		}
		if (unlocked.size() > 0) {
			notifyAll(); // notifying the waiting threads that the lock is
			// available to acquire
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}

	/**
	 * Reclaims only when the pool is exhausted. While any lock is free, overdue holders are left
	 * alone.
	 */
	public synchronized void cleanUp() {
		String METHOD = "cleanUp()";
		if (unlocked.size() > 0)
			return;

		if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
			StringBuffer buff = new StringBuffer();
			for (int i = 0; i < locked.size(); i++) {
				Lock dLock = (Lock) locked.get(i);
				buff.append(dLock.getOwningThreadName() + ": " + new Date(dLock.getLockOwnTime()) + " <> ");
			}

			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, buff.toString());
		}
		int checkedCount = locked.size();
		long currentTime = System.currentTimeMillis();

		// Overdue locks are collected first and moved afterwards, so the locked list is not
		// modified while it is being iterated.
		List toRemove = new ArrayList();

		for (Iterator ite = locked.iterator(); ite.hasNext();) {
			Lock lock = (Lock) ite.next();

			long lockTime = lock.getLockOwnTime();

			// Example: owned at 1000 and now 125000 gives 124000, which is over 120000, so the
			// lock is reclaimed. The old holder still has the reference, and its later release is
			// absorbed by releaseLock.
			if ((currentTime - lockTime) > lockTimeOut) {
				toRemove.add(lock);
				if (TRC_LOGGER.isLogging(LogLevel.WARN)) {
					TRC_LOGGER.log(LogLevel.WARN, this, METHOD, " This Lock exceed the timeout, cleaning it up: "
							+ lock.getOwningThreadName() + " Total Time : " + (currentTime - lockTime));
				}
			}

		}
		for (int i = 0; i < toRemove.size(); i++) {
			Lock lock = (Lock) toRemove.get(i);
			lock.reset();
			locked.remove(lock);
			unlocked.add(new Lock());
		}

		// Waiters are woken only when something was actually freed.
		if (toRemove.size() > 0) {
			notifyAll();
		}

	}

	/**
	 * Token handed out by the pool. reset clears the owner to "" and the owning time to 0 when it
	 * returns to unlocked.
	 */
	class Lock {

		private String owningThreadName;

		public long lockOwnTime;
		public void setOwningThreadName(String threadName){
			owningThreadName = threadName;
		}
		public String getOwningThreadName(){
			return owningThreadName;
		}
		public void setLockOwnTime(long lockOwn){
			lockOwnTime = lockOwn;
		}
		public long getLockOwnTime(){
			return lockOwnTime;
		}
		public Lock() {
		}
		public void reset() {
			lockOwnTime = 0;
			owningThreadName = "";
		}
	}

	/**
	 * Class LockTimeOutChecker: Thread that periodically releases locks that
	 * are held longer than the timeout. Configuration Values Used:
	 * am.ps.pmi.lock.frequency
	 */
	private static class LockTimeOutChecker extends Thread {
		LockPool pool;

		long sleepTime;

		private final LockPool owner;

		/**
		 * LockPool passes itself as both owner and pool. owner is used only for its name in error
		 * messages.
		 */
		LockTimeOutChecker(LockPool owner, LockPool pool) {
			this.owner = owner;
			this.pool = null;
			sleepTime = 0;

			// init configurable properties
			String METHOD = "LockTimeOutChecker(LockPool pool)";
			this.pool = pool;
			// Default interval between cleanup passes is 120000 ms.
			sleepTime = Configurator.getInstance().getPropertyLong("am.ps.pmi.lock.frequency", 120000);
			if (TRC_LOGGER.isLogging(LogLevel.INFO))
				TRC_LOGGER.log(LogLevel.INFO, this, METHOD,"Creating LockTimeOUt Checker with time : " + sleepTime);

		}

		public void run() {
			String METHOD = "run()";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
			// Never ends. Failures in sleep or cleanUp are logged and the loop carries on, so one
			// error does not stop reclaiming.
			while (true) {
				try {
					sleep(sleepTime);
				} catch (InterruptedException ignore) {
					// do nothing
				} catch (Throwable e) {
					TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
							" Exception while the thread is sleeping");
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);

				}
				try {
					pool.cleanUp();
				} catch (java.lang.Exception ex) {
					TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
							"Exception while Doing the Cleanup: " + owner.getPoolName());
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ex);
				}

				catch (Throwable e) {
					TRC_LOGGER.log(LogLevel.ERROR, this, METHOD,
							"Exception while Cleanup: " + owner.getPoolName());
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
				}
			}

		}

	}

}
