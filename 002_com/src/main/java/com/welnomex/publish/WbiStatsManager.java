/*
 * Keeps one process-wide list of registered probe ids and runs a single background thread while
 * that list is non-empty. Registering the first probe starts a WbiStatsTimer, and removing the
 * last one stops it by setting its flag and interrupting it. Once a minute the timer asks each
 * registered probe's visitor to gather its WBI request list and send the request statistics.
 * Register, deregister and the timer share the probes list under the manager's lock.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;

import java.util.ArrayList;

public class WbiStatsManager {

    private static final String COPYRIGHT =
    "(c) 2002-2003 Example Vendor Ltd.\n" + "All Rights Reserved\n";

	private long sleeptime = 60000; // 1 minute

    static Log log = new Log(WbiStatsManager.class);
	
    private static WbiStatsManager instance = null;
    private WbiStatsTimer timer = null;	
    private ArrayList probes  = new ArrayList();


    private WbiStatsManager () 
    {
    }
    
    /**
     * The unsynchronized check skips locking once the instance exists, and createWbiStatsManager
     * checks again under the class lock so only one instance is built.
     */
    public static WbiStatsManager getInstance()
    {
    	if (instance == null) {
    		createWbiStatsManager();
    	}
    	
    	return instance;

    	
    }

    private synchronized static void createWbiStatsManager() 
    {
    	if (instance == null) {
            instance = new WbiStatsManager();    	    		
    	}
    }
    
    
    public synchronized void registerWbiProbe (String octigateID)
    {

        log.info("INFO", "Registering WBI Probe: " + octigateID);

    	// Duplicates are kept: an id registered twice is visited twice per pass and must be
    	// deregistered twice before the timer can stop.
    	probes.add(octigateID);
	    	
        log.info("INFO", "Probes Registered Size: " + probes.size());

        // started if this is the first probe
    	if (probes.size() == 1) {
			startWbiStatsTimer();
    	}
           	
    }
    
    public synchronized void deRegisterWbiProbe (String octigateID) 
    {    		
    	// ArrayList.remove(Object) drops only the first equal entry and does nothing if the id is
    	// absent.
    	probes.remove(octigateID);

    	// stop timer if no more probes
    	if (probes.size() == 0) {
			stopWbiStatsTimer();
    	}

    }

    private synchronized void startWbiStatsTimer()
    {
	    try {
	        log.info("INFO", "Starting WbiStatsTimer");
	    } catch (Exception e) { 
	    	e.printStackTrace();
	    }

        timer = new WbiStatsTimer(this);
        // The timer's constructor sets stopThread to true, so the flag must be cleared before
        // start, or run would exit at once.
        timer.stopThread = false;
        timer.start();
    }

    private synchronized void stopWbiStatsTimer()
    {
	    try {
	        log.info("INFO", "Stopping WbiStatsTimer");
	    } catch (Exception e) { 
	    	e.printStackTrace();
	    }

        // Set before the interrupt so that, when the sleep is cut short, the loop condition sees
        // the flag and run ends.
        timer.stopThread = true;

        try {
        	timer.interrupt();
        } 
        catch (Throwable e) {
        	// ignore exception
        } 
    }

    private static class WbiStatsTimer extends Thread {

	    public volatile boolean stopThread;
	    
	    private final WbiStatsManager manager;

	    public WbiStatsTimer(WbiStatsManager manager) 
	    {
	    	this.manager = manager;
	        stopThread = true;
	    	setName("WbiStatsTimer");
	        // One below Thread.MAX_PRIORITY.
	        setPriority(Thread.MAX_PRIORITY -1);
	    }


		public void run() 
	    {
	    	StandardPsVisitor psVisitor = null;
	        ArrayList probeList = null;

	        // Each pass works on a copy of the probe list, so register/deRegister calls during a
	        // pass do not affect it. The clone is taken while holding the manager's lock.
	        while (!stopThread) {
	    		try {
	    			
	                psVisitor = null;

	                synchronized (manager) {
	                    probeList = (ArrayList) manager.probes.clone();
	                }
	            					        		
					String probeId;
					int size = probeList.size();
					for (int i = 0; i < size; i++) {
						try {
							probeId = (String) probeList.get(i);
		                    // A probe without a visitor is skipped; an exception for one probe is
		                    // printed and the rest of the pass continues.
		                    psVisitor = (StandardPsVisitor) BasePsVisitor.getInstanceForServer(probeId);
							if (psVisitor != null) {
								psVisitor.getWbiRequestList();
								psVisitor.sendWbiRequestStatsToAA();
							}
						}
		    	    	catch(Exception e) {
		    	    		e.printStackTrace();
		    	    	}
					}
						
			            try {
			            	// An interrupt from stopWbiStatsTimer lands here and is swallowed; the
			            	// while condition then ends the thread.
			            	Thread.currentThread().sleep(manager.sleeptime);
			            } catch (Exception ex) {
			            }
	            
		        }   catch (Exception t) {    // catch any exception           		
					try {	            		
		                log.error("ERROR", "Exception in WbiStatsTimer" + t.getMessage());
			            log.error("ERROR", t);
		        	}catch(Exception e) { 
		            } // catch any exception while logging
	        	}
	        }
	    }
	}

}
