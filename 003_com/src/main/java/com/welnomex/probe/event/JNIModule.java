/*
 * A singleton memory module that, once built, looks up the IMemoryMonitor service through
 * BcmBootstrap and registers itself with it when one is found. Components join two lists, memory
 * counters and reducers, through register and unregister; EventAgent joins on start and leaves on
 * stop. When asked for memory data, each registered counter adds its figures to one shared
 * MemoryCounter, and reduction requests are handed to each registered reducer. Collection is
 * switched by startCollection and stopCollection; while it is off, getMemoryData returns null.
 */
package com.welnomex.probe.event;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryCounted;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryData;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryModule;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IMemoryMonitor;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.IReducable;
import com.ibm.tivoli.itcam.toolkit.ai.boot.monitor.MemoryCounter;

import java.util.ArrayList;
import java.util.Properties;

public class JNIModule implements IMemoryModule {
    public static final String COPYRIGHT =
	    "Licensed Materials - Property of IBM\n\n" +
	        "5724-L62\n\n" +
	        "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n"+
	        "US Government Users Restricted Rights - Use, duplication or\n"+
	        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String ID = 
        "@(#)15 1.5 itcam.dc/ppe.probe/java/com/welnomex/probe/event/JNIModule.java, " +
		"itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 12/11/08 10:50:12";

    public static final String MAINT = "@(#) 189740, 189741, 189742, 189743";
    
    /**
     * Created eagerly when the class loads, so the service lookup in the constructor runs exactly
     * once.
     */
    private static JNIModule instance = new JNIModule();

    private ArrayList monitoredList = new ArrayList();

    private ArrayList reducableList = new ArrayList();

    private int collectionLevel;

    /**
     * Volatile because startCollection and stopCollection write it without holding the lock that
     * getMemoryData holds while reading it.
     */
    private volatile boolean memoryCollectionActive = false;

    private IMemoryMonitor memoryMonitor;
    
    private JNIModule() {
        memoryMonitor = (IMemoryMonitor) BcmBootstrap.getBcmBootstrap()
        .obtainServiceProvider(IMemoryMonitor.class.getName());
        // With no monitor service, the module is not registered with any monitor.
        if (null != memoryMonitor) {
            memoryMonitor.registerModule(this);
        }
    }
    
    public static JNIModule getInstance() {
        return instance;
        
    }
    
    /**
     * No duplicate check: registering the same object twice makes it count twice, and one
     * unregister then removes only one entry.
     */
    public synchronized void register(IMemoryCounted c) {
        monitoredList.add(c);
    }
    public synchronized void register(IReducable r) {
        reducableList.add(r);
    }
    
    public synchronized  void unregister(IMemoryCounted c) {
        monitoredList.remove(c);
    }
    
    public synchronized  void unregister(IReducable r) {
        reducableList.remove(r);
    }

    public int getCollectionLevel() {
        return collectionLevel;
    }

    public synchronized IMemoryData getMemoryData() {
        if (!isActive()) {
            return null;
        }

        // The counter carries the current collection level as its severity; EventAgent, for
        // example, adds its event count and buffer bytes to it.
        MemoryCounter mc = new MemoryCounter();
        mc.setSeverity(getCollectionLevel());
        for (int i = 0; i < monitoredList.size(); i++) {
            ((IMemoryCounted) monitoredList.get(i)).countMemoryUsed(mc);
        }

        // The totals are reported only for severity level 1; any other level yields 0.
        return new IMemoryData(){

            public Properties getAdditionalData() {
                return null;
            }

            public int getNumberOfObjects() {
                return mc.getNumberOfObjects();
            }

            public int getNumberOfObjects(int severityLevel) {
                if (severityLevel == 1) {
                    return mc.getNumberOfObjects();
                }
                return 0;
            }

            public long getTotalBytesConsumed() {
                return mc.getTotalBytesConsumed();
            }

            public long getTotalBytesConsumed(int severityLevel) {
                if (severityLevel == 1) {
                    return mc.getTotalBytesConsumed();
                }
                return 0;
            }};
    }

    public String getName() {
        return "JNIMemoryModule";
    }

    public boolean initialize() {
        // Currently nothing to do here.
        return true;
    }

    public boolean isActive() {
        return memoryCollectionActive;
    }

    /**
     * This loop is synchronized, like register and unregister.
     */
    public synchronized boolean reduceMemoryUsed(int severityLevel) {
        // Each reducer decides which levels it acts on; EventAgent only frees memory at level 2 or
        // higher.
        for (int i = 0; i < reducableList.size(); i++) {
            ((IReducable) reducableList.get(i)).reduceMemoryUsed(severityLevel);
        }
        return true;
    }

    /**
     * The percent argument is not used; this behaves exactly like the single-argument form.
     */
    public boolean reduceMemoryUsed(int severityLevel, int percent) {

        return reduceMemoryUsed(severityLevel);
    }

    public boolean setCollectionLevel(int level) {
        this.collectionLevel = level;
        return true;
    }

    public boolean startCollection() {
        memoryCollectionActive = true;
        return true;
    }

    public boolean stopCollection() {
        memoryCollectionActive = false;
        return true;
    }
}
