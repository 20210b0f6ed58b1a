package com.welnomex.probe.sr;

import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Collects MQ and CTG response samples and sends averaged records every SLEEP_TIME milliseconds
 * through ProbeUtils.
 */
public class SRDataParser extends TimerTask {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor Inc. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n@(#)63 1.9 itcam.dc/ppe.probe/java/com/welnomex/probe/sr/SRDataParser.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/7/09 17:37:10\n\n";

	public static final String ID = 
		"@(#) @(#)63   1.9   itcam.dc/ppe.probe/java/com/welnomex/probe/sr/SRDataParser.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/7/09 17:37:10";

	public static final String MAINT = 
		"@(#) 144117,181561,195530";

	
	private Hashtable mqQMData; // This queue manager centric collection of SR data
	private Hashtable mqQData;  // This queue centric collection of SR data
	
	private Hashtable ctgPData; // This program-centric collection of CICS SR data
	private final Object ctgLock = new Object(); // Guards ctgPData swaps and CTG sample adds
	private CTGComputationThread ctgsrThread;
	private boolean disableCTGSRcollection = false; // Default false
	
	private static SRDataParser runningInstance = null;
	
	/**
	 * Both timer tasks use this period, and the CTG slowness check compares against six times it.
	 */
	public static int SLEEP_TIME = 10000;  // 10 seconds
	private static final String TRACE_COMPONENT = "CYN.trc.probe.sr.SRDataParser";
	private static final IExtendedLogger TRC_LOGGER = 
		LogUtil.getTraceLogger(TRACE_COMPONENT);


	private class CTGSRRecord {
		private CTGSRRecord(String g, String s, String p) {
			gatewayName = g;
			serverName = s;
			progName = p;
		}

		String gatewayName;
		String serverName;
		String progName;
		long totalTimeTaken;
		int count;
		
		/**
		 * Callers synchronize on the record, since sending reads count and totalTimeTaken under
		 * the same lock.
		 */
		private void updaterespTime(long t) {
			count++;
			totalTimeTaken += t;
		}
	}
	
	
	/**
	 * Sends CTG data on its own schedule; when a pass takes over 6 * SLEEP_TIME (60 seconds at
	 * 10000) five times in a row, pending data is discarded.
	 */
	private static class CTGComputationThread extends TimerTask {
		private int timesSlow;
		private boolean cleanCTGbacklog;
		private long start, end;
		private final SRDataParser dataParser;
		
		CTGComputationThread(SRDataParser parser) {
			dataParser = parser;
			timesSlow = 0;
			cleanCTGbacklog = true;     // default is true
			
			final String METHOD = "CTGComputationThread()";
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
			}

			try {
				// Any value except "true" or "yes" (any case) turns backlog cleanup off.
				String str = System.getProperty("am.cleanupCTGSRbacklog", "true").trim();
				if(str.equalsIgnoreCase("true") || str.equalsIgnoreCase("yes")) {
					cleanCTGbacklog = true;
				} else {
					cleanCTGbacklog = false;
				}
			} catch (Throwable t) {
				if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
				}
			}
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
			}
		}
		
		public void run() {
		  final String METHOD = "CTGComputationThread.run()";
		  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			  TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		  }
		  
		  try {
			  start = System.currentTimeMillis();
			  dataParser.computeCTGSRData();
			  end = System.currentTimeMillis();
			  
			  // A single fast pass resets the streak, so only consecutive slow passes count.
			  if( ( (end-start) > 6 * SLEEP_TIME ) && cleanCTGbacklog ) { // If it takes longer than six sleep periods
				  timesSlow++;
				  if(timesSlow >= 5) { // Slow 5 times in a row
					  // There is a backlog of CTG SR data to be computed.
					  // We have been slow to compute data at 5 times in a row.
					  // Presently, the default is to cleanup the backlog.
					  // If the behavior needs to be stop the collection
					  // and make sure the backlog doesn't build up to unmanageable
					  // levels, then you can disable cleaning the backlog. Doing so
					  // will mean that the agent might not have up-to-date data, or
					  // a recently started agent might still have some CTG SR data that
					  // was accumulated before the startup.
					  dataParser.cleanCTGSRData();
					  timesSlow=0; // Start counting again.
				  }
			  }
			  else {
				  timesSlow=0;
			  }
		  }
		  catch(Throwable t) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
			}
		  }
		  
		  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			  TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		  }
		}
	}
	
	public SRDataParser() {
		final String METHOD = "SRDataParser()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}
        
		mqQMData = new java.util.Hashtable();
		mqQData = new java.util.Hashtable();
			
		ctgPData = new Hashtable(50); // Initial capacity
		
		// Set before scheduling so getInstance sees this object even if scheduling fails.
		SRDataParser.runningInstance = this;
		
        ThreadPoolManager tpm = BcmBootstrap.getBcmBootstrap().getThreadPoolManager();
        
        if (tpm != null) {
            try {
              // The MQ task starts at once; the CTG task is offset by 500 ms.
              tpm.scheduleAtFixedRate(this, 0L, SLEEP_TIME);
              ctgsrThread = new CTGComputationThread(this);
              tpm.scheduleAtFixedRate(ctgsrThread, 500L, SLEEP_TIME);
            } catch(Throwable t) {
    			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
    				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
    			}
            }
		} else {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, 
						"ThreadPoolManager not available - SRDataParser cannot be scheduled");
			}
		}
		
		try {
			String str = System.getProperty("am.disableCTGSRcollection", "false").trim();
			if (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("yes")) {
				disableCTGSRcollection = true;
			}
		} catch(Throwable t) {
			if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
			}
		}
		
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}
	
	/**
	 * Synchronized so that only the first caller builds and schedules a parser.
	 */
	public static synchronized SRDataParser getInstance() {
		if (runningInstance == null) {
			return new SRDataParser();
		}
		return runningInstance;
	}
	
	public void run() {
		final String METHOD = "run()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		
    	try {
    		parseAndSendData();
    	} catch(Exception ignore) {
    		if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
    			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ignore);
    		}
    	}
    	
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	
	/**
	 * Synchronized with addMQData so swapping in fresh tables cannot lose a sample being added.
	 */
	private synchronized void parseAndSendData() {
	  String qmName;
	  String qName;
	  
	  final String METHOD = "parseAndSendData()";
	  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
		  TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	  }
	  
	  // Swap the table so new samples go to the new table while the old one is summarized.
	  Hashtable tmpMQQMData = mqQMData;
	  mqQMData = new Hashtable();

	  Enumeration keys = tmpMQQMData.keys();
	  
	  // Loop through the queue managers in the hashtable.
	  while(keys.hasMoreElements()) {
		qmName = (String) keys.nextElement();
		Vector[] qmVector = (Vector[]) tmpMQQMData.get(qmName);
		boolean[] includeRow = new boolean[MQConstants.NUMBER_OF_MQ_OPERATIONS];
		int rowsToInclude = 0;

		// Calculate the number of vectors with data.
		for(int i = 0; i < qmVector.length; i++) {
		  if (qmVector[i].size() > 0) {
		    includeRow[i] = true;
		    rowsToInclude++;
		  }
		  else {
		    includeRow[i] = false;
		  }
		}

		// Prepare the arrays with the data.
		byte[] type = new byte[rowsToInclude];
		int[] count = new int[rowsToInclude];
		long[] respTime = new long[rowsToInclude];
		
		for(int i = 0, j = 0; i < qmVector.length; i++) {
		  // Store only the vectors that have data.
		  if(includeRow[i]) {
		    // The array index is the operation code itself.
		    type[j] = (byte) i;
		    count[j] = qmVector[i].size();
		    long l = 0;
		    for(int k = 0; k < count[j]; k++) {
				l += ((RawMQData) qmVector[i].elementAt(k)).respTime;
		    }
		    
		    // Integer mean; count is never zero here because only non-empty vectors are included.
		    // Example: 10 and 15 give 12.
		    respTime[j] = l/count[j];
		    j++;
		  }
		}

		// An empty queue name marks a queue-manager-level record.
		ProbeUtils.sendMQIRecord(qmName.trim(), new String(""), System.currentTimeMillis(),
				type, count, respTime, type.length);
	  } // while hasMoreElements
	  
	  Hashtable tmpMQQData = mqQData;
	  mqQData = new Hashtable();

	  keys = tmpMQQData.keys();
	  
	  // Loop through the queues in the hashtable.
	  while(keys.hasMoreElements()) {
		qName = (String) keys.nextElement();
		Vector[] qVector = (Vector[]) tmpMQQData.get(qName);
		boolean[] includeRow = new boolean[MQConstants.NUMBER_OF_MQ_QUEUE_OPERATIONS];
		int rowsToInclude = 0;

		// Calculate the number of vectors with data.
		for(int i = 0; i < qVector.length; i++) {
		  if (qVector[i].size() > 0) {
		    includeRow[i] = true;
		    rowsToInclude++;
		  }
		  else {
		    includeRow[i] = false;
		  }
		}

		// Prepare the arrays with the data.
		byte[] type = new byte[rowsToInclude];
		int[] count = new int[rowsToInclude];
		long[] respTime = new long[rowsToInclude];
		qmName = null;
		for(int i = 0, j = 0; i < qVector.length; i++) {
		  // Store only the vectors that have data.
		  if(includeRow[i]) {
		    type[j] = (byte) i;
		    count[j] = qVector[i].size();
		    long l = 0;
		    for(int k = 0; k < count[j]; k++) {
				l += ((RawMQData) qVector[i].elementAt(k)).respTime;
		    }
		    
		    respTime[j] = l/count[j];
		    if (qmName == null) {
				// The queue manager name is taken from the first sample; samples for one queue
				// name under different managers are reported under that first one.
				qmName = ((RawMQData) qVector[i].elementAt(0)).queueMgrName;
		    }
		    j++;
		  }
		}

		// If the first sample had no queue manager name, this queue's data is dropped for the
		// period.
		if (qmName != null)  {
		// Map the queue indices back to MQ operation types.
			for (int i = 0; i < type.length; i++) {
				if (type[i] == 0) {
					type[i] = MQConstants.GET;
				}
				else if (type[i] == 1) {
					type[i] = MQConstants.PUT;
				}
				else if (type[i] == 2) {
					type[i] = MQConstants.PUT1;
				}
			}

			ProbeUtils.sendMQIRecord(qmName.trim(), qName.trim(), System.currentTimeMillis(),
				type, count, respTime, type.length);
		}

	  } // while hasMoreElements
	  
	  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
		  TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	  }
	}
	
	private int toQueueIndex(byte reqType) { 
		if (reqType == MQConstants.GET)
			return 0;
		else if (reqType == MQConstants.PUT)
			return 1;
		else if (reqType == MQConstants.PUT1)
			return 2;
		else return -1; // control should not reach here
	}
	
	public synchronized void addMQData(RawMQData mqd) {
		final String METHOD = "addMQData(RawMQData mqd)";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, mqd);
		}
		
		if(mqd.queueMgrName != null) {
		    // The following code groups the queue manager specific requests.
		    
		    if(!mqQMData.containsKey(mqd.queueMgrName)) {
			// If this is the first entry for this queue manager then
			// create a vector for each MQI request type.
			Vector[] temp = new Vector[MQConstants.NUMBER_OF_MQ_OPERATIONS];
	    
			for(int i =0; i < MQConstants.NUMBER_OF_MQ_OPERATIONS; i++) {
				temp[i] = new Vector();
			}
			mqQMData.put(mqd.queueMgrName, temp);
		    }
	    
		    // Get the vector corresponding to this type of request and
			// add the data item to it.
		    ((Vector[]) mqQMData.get(mqd.queueMgrName))[mqd.reqType].addElement(mqd);	
		}
		
		// The following code groups the queue specific requests.
		if(mqd.queueName != null) {
		
		    if(!mqQData.containsKey(mqd.queueName)) {
			// If this is the first entry for this queue then create a 
			// vector for each MQI request type.
			Vector[] temp = new Vector[MQConstants.NUMBER_OF_MQ_QUEUE_OPERATIONS];
	    
			for(int i =0; i < MQConstants.NUMBER_OF_MQ_QUEUE_OPERATIONS; i++) {
				temp[i] = new Vector();
			}
			mqQData.put(mqd.queueName, temp);
		    }
	    
		    // Get the vector corresponding to this type of request and
			// add the data item to it.
		    ((Vector[]) mqQData.get(mqd.queueName))[toQueueIndex(mqd.reqType)].addElement(mqd);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
  /**
   * Synchronized on ctgLock with the table swap, so each sample is added to a table and record
   * that have not yet been sent.
   */
  public void addCTGData(String gatewayName, String serverName, String progName, long timeTaken) {
  
	final String METHOD = 
		"addCTGData(String gatewayName, String serverName, String progName, long timeTaken)";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
		TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD, 
				new Object[] { gatewayName, serverName, progName, new Long(timeTaken) });
	}
			
	CTGSRRecord ctgR = null;
	
    // Records are keyed only by program name; the gateway and server of the first sample stay for
    // the period.
    synchronized(ctgLock) {
    if(!ctgPData.containsKey(progName)) { // New program name to consider
        ctgR = new CTGSRRecord(gatewayName, serverName, progName);
        ctgPData.put(progName, ctgR);
    }
    else {
        ctgR = (CTGSRRecord)ctgPData.get(progName);
    }

    synchronized(ctgR) {
          ctgR.updaterespTime(timeTaken); //Update the response time    
    }
    }
        
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
  }

  	private void computeCTGSRData() {
  		Hashtable temp;
  		CTGSRRecord rec;
  		
		final String METHOD = "computeCTGSRData()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		// With collection disabled, samples still accumulate in ctgPData and are never sent.
		if (ctgPData.size() == 0 || disableCTGSRcollection) {
			// There is no data to send.
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}
			return;
		}
			
    	long startTime = System.currentTimeMillis();
    	// Swap before sending so addCTGData writes into the new table.
    	synchronized(ctgLock) {
    		temp = ctgPData;
    		ctgPData = new Hashtable(50);  // Initial capacity
    	}
    
		Enumeration values = temp.elements();
    	rec = null;
    	while(values.hasMoreElements()) {
    		rec = (CTGSRRecord) values.nextElement();
			synchronized(rec) {
				// count is at least 1 since a record is created only along with its first sample.
				ProbeUtils.sendCTGRecord(rec.gatewayName, rec.serverName, rec.progName, startTime,
						rec.count, rec.totalTimeTaken/rec.count);
			}
    	
    		temp.remove(rec.progName);
    	}

    	temp.clear();
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
    }
  
  	private void cleanCTGSRData() {
  		Hashtable temp;
  		
		final String METHOD = "cleanCTGSRData()";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

    	// Drops all pending CTG samples without sending them.
    	synchronized(ctgLock) {
    		temp = ctgPData;
    		ctgPData = new Hashtable(50);  // Initial capacity
    	}
    	
    	temp.clear();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
    }  
}
