/*
 * A singleton memory module that, while collection is on, adds up the memory reported by
 * registered IMemoryCounted objects and passes reduce requests on to registered IReducable
 * objects. The single instance is built when the class is initialized. The memoryMonitor field is
 * looked up from BcmBootstrap before the constructor body runs, and the constructor then registers
 * the module if a monitor was found. Both lists are guarded by this object's lock. getMemoryData
 * returns null until startCollection is called and again after stopCollection.
 */
package com.welnomex.probe.lock;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryCounted;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryData;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryMonitor;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IReducable;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.MemoryCounter;

import java.util.ArrayList;
import java.util.Properties;

public class LockModule implements IMemoryModule {
	
	/**
	 * ID of the Java™ source file.
	 */
	public static final String ID =
			"@(#)19 1.5 itcam.dc/ppe.probe/java/com/welnomex/probe/lock/LockModule.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 12/11/08 10:51:36";

	/**
	 * Maintenance history of the Java™ source file.
	 */
	public static final String MAINT = "@(#) 189740, 189741, 189742, 189743";

	/**
	 * Standard IBM copyright.
	 */
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
		
	/**
	 * Created eagerly at class initialization, so the constructor's registration with the memory
	 * monitor happens once, on first use of the class.
	 */
	private static LockModule instance = new LockModule();
	/**
	 * Objects whose memory getMemoryData sums. Guarded by this object's lock.
	 */
	private ArrayList monitoredList = new ArrayList();
	/**
	 * Objects that reduceMemoryUsed asks to shrink. Guarded by the same lock as monitoredList.
	 */
	private ArrayList reducableList = new ArrayList();
	/**
	 * Stored as given, with no range check, and used as the severity of each new MemoryCounter.
	 */
	private int collectionLevel;
	/**
	 * volatile because isActive is not synchronized, so a start or stop made on one thread is seen
	 * by threads calling getMemoryData.
	 */
	private volatile boolean memoryCollectionActive = false;
	
	/**
	 * Instance field initializers run after super() and before the rest of the constructor, so the
	 * null check below sees this looked-up value. If no provider is found, the module is never
	 * registered.
	 */
	private IMemoryMonitor memoryMonitor = (IMemoryMonitor) BcmBootstrap.getBcmBootstrap()
			.obtainServiceProvider(
				IMemoryMonitor.class.getName());

	/**
	 * Private constructor to prevent outside instantiation.
	 */ 
	private LockModule() {
		super();
		if (memoryMonitor != null)
			memoryMonitor.registerModule(this);
	}

	/**
	 * Factory method to obtain only instance.
	 * @return only instance
	 */
	public static LockModule getInstance() {
		return instance;
	}
	
	public synchronized void register(IMemoryCounted imc) {
		// ArrayList allows duplicates, so registering the same object twice counts it twice, and
		// one unregister removes only the first occurrence.
		monitoredList.add(imc);
	}
	
	public synchronized void register(IReducable ir) {
		reducableList.add(ir);
	}

	public synchronized void unregister(IMemoryCounted imc) {
		monitoredList.remove(imc);
	}
	
	public synchronized void unregister(IReducable ir) {
		reducableList.remove(ir);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule#getCollectionLevel()
	 */
	public int getCollectionLevel() {
		return collectionLevel;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule#getMemoryData()
	 */
	public synchronized IMemoryData getMemoryData() {
		// Returns null while collection is stopped, including before startCollection has ever been
		// called.
		if (! isActive())
			return null;
		
		// A fresh counter on each call keeps totals from earlier calls from piling up.
		final MemoryCounter mc = new MemoryCounter();
		mc.setSeverity(getCollectionLevel());
		
		// Each monitored object adds its own figures to mc. For example, two LockWait entries each
		// add one object and their size, giving a count of 2.
		for (int i=0; i<monitoredList.size(); i++) {
			IMemoryCounted monitored = (IMemoryCounted) monitoredList.get(i);
			monitored.countMemoryUsed(mc);
		}
		
		// The returned view reads mc after the lock is released, but mc is not touched again once
		// this method returns.
		return new IMemoryData() {
			public Properties getAdditionalData() {
				return null;
			}

			public int getNumberOfObjects() {
				return mc.getNumberOfObjects();
			}

			// Only severity 1 reports the totals. Any other severity gets 0, whatever
			// collectionLevel was used.
			public int getNumberOfObjects(int severity) {
				if (severity == 1)
					return mc.getNumberOfObjects();
				else
					return 0;
			}

			public long getTotalBytesConsumed() {
				return mc.getTotalBytesConsumed();
			}

			public long getTotalBytesConsumed(int severity) {
				if (severity == 1)
					return mc.getTotalBytesConsumed();
				else
					return 0;
			}
		};
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule#getName()
	 */
	public String getName() {
		return "LockModule";
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule#initialize()
	 */
	public boolean initialize() {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule#isActive()
	 */
	public boolean isActive() {
		return memoryCollectionActive;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule#reduceMemoryUsed(int)
	 */
	public synchronized boolean reduceMemoryUsed(int severityLevel) {
		// Synchronized like register and unregister, so the list cannot change during the loop.
		for (int i=0; i<reducableList.size(); i++) {
			IReducable r = (IReducable) reducableList.get(i);
			r.reduceMemoryUsed(severityLevel);
		}
		// Returns true whatever the reducables did, and also when the list is empty.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule#reduceMemoryUsed(int, int)
	 */
	public boolean reduceMemoryUsed(int severityLevel, int percent) {
		// The percent argument is ignored, so both overloads behave the same.
		return reduceMemoryUsed(severityLevel);
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule#setCollectionLevel(int)
	 */
	public boolean setCollectionLevel(int level) {
		// Any value is accepted. It takes effect at the next getMemoryData call.
		collectionLevel = level;
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule#startCollection()
	 */
	public boolean startCollection() {
		memoryCollectionActive = true;
		return true;
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule#stopCollection()
	 */
	public boolean stopCollection() {
		memoryCollectionActive = false;
		return true;
	}
	
}
