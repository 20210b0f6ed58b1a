/*
 * Keeps the process-wide list of registered WBI probe IDs and runs one WbiStatsTimer thread while
 * that list is non-empty. Registering the first probe starts a timer. Deregistering the last one
 * sets the timer's stop flag and interrupts it. On each pass the timer copies the list under the
 * manager's lock, gets each probe's StandardPsVisitor, fetches its WBI request list and sends the
 * stats, then sleeps sleeptime (60 * 1000 = 60000 ms).
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;

import java.util.ArrayList;

public class WbiStatsManager 
{ 

   static Log log = new Log(WbiStatsManager.class);
  private long sleeptime = 60 * 1000;
 
   private static final String COPYRIGHT = "(c) 2002-2003 Bluefin Labs Ltd.\n" + "All Rights Reserved\n"; 
 
   private static WbiStatsManager instance = null; 
 
   private WbiStatsTimer timer = null;
   
   private ArrayList probes = null; 
 
   private WbiStatsManager() 
   { 
      probes = new ArrayList(); 
   } 
 
   public static WbiStatsManager getInstance() 
   { 
      // The unlocked check skips synchronization once the instance exists. createWbiStatsManager
      // checks again under the class lock, so only one instance is built.
      if (instance == null) 
      { 
         createWbiStatsManager(); 
      } 
 
      return instance; 
   } 
 
   private synchronized static void createWbiStatsManager() 
   { 
      if (instance == null) 
      { 
         instance = new WbiStatsManager(); 
      } 
   } 
 
   public synchronized void registerWbiProbe(String octigateID) 
   { 
log.info("INFO","Registering WBI Probe: " + octigateID);
      // Duplicates are kept: registering an ID twice adds it twice, and deregistering removes only
      // its first occurrence.
      probes.add(octigateID); 
log.info("INFO","Probes Registered Size: " + probes.size());
      // A timer starts only on the step from zero to one probe, so later registrations reuse the
      // running thread.
      if (probes.size() == 1) 
      { 
         startWbiStatsTimer(); 
      } 
   } 
 
   public synchronized void deRegisterWbiProbe(String octigateID) 
   { 

      probes.remove(octigateID); 
 
      if (probes.size() == 0 && timer != null) 
      { 
        	stopWbiStatsTimer();
      } 
   } 
 
   private synchronized void startWbiStatsTimer() 
   { 
        try {
			log.info("INFO","Starting WbiStatsTimer");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
      
      timer = new WbiStatsTimer(this); 
      // The constructor sets stopThread to true; it must be cleared before start, or run exits at
      // once.
      timer.stopThread = false;
      timer.start(); 
   } 
 
   private synchronized void stopWbiStatsTimer() 
   { 
        try {
			log.info("INFO","Stopping WbiStatsTimer");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
      timer.stopThread = true; 
      try {
    	  // The interrupt wakes the timer from its sleep, so it sees stopThread without waiting
    	  // out the rest of the minute.
    	  timer.interrupt();
      } catch (Throwable t) {
      }
      
   } 
 
   private static class WbiStatsTimer extends Thread 
   {  
      private final WbiStatsManager owner; 
      public volatile boolean stopThread;
 
      public WbiStatsTimer(WbiStatsManager owner) 
      { 
         this.owner = owner; 
         stopThread = true;
         setName("WbiStatsTimer"); 
         setPriority(Thread.MAX_PRIORITY - 1); 
      }
 
      public void run() 
      { 
		StandardPsVisitor psVisitor = null;
		ArrayList probeList = null;
		int size;
		String probeId;
		while(!stopThread) 
		{
			try
			{
				psVisitor = null;
				synchronized (owner)
				{
					// Working on a clone lets probes register and deregister while the slow
					// per-probe calls run.
					probeList = (ArrayList)owner.probes.clone();
				}
				size = probeList.size();
				for (int i=0; i < size; i++) 
				{
					try
					{
						probeId = (String) probeList.get(i);
						// A probe with no visitor is skipped, and a failure for one probe is
						// printed before the loop moves to the next.
						psVisitor = (StandardPsVisitor) BasePsVisitor.getInstanceForServer(probeId); 
						if (psVisitor != null) 
						{
							psVisitor.getWbiRequestList();
							psVisitor.sendWbiRequestStatsToAA(); 
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				} // for
				try
				{
					Thread.currentThread().sleep(owner.sleeptime);
				}
				catch (Exception e)
				{
				}			
			} // try
			catch (Exception t) 
			{ 
				try
				{
					log.error("ERROR","Exception in WbiStatsTimer" + t.getMessage());	
                                        log.error("ERROR",t);
				}
				catch (Exception e)
				{
				}			
			} // catch Exception
        } // while
      } // run
   } // timer 
}
