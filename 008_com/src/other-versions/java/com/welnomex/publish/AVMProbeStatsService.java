/*
 * Gathers probe statistics from each server that has a registered visitor and returns them keyed
 * by server name, with a collection timestamp. update copies the active server names, looks up
 * each server's visitor and asks it for its stats. A server whose visitor is gone or whose call
 * throws is left out.
 */
package com.welnomex.publish;

import com.welnomex.model.ProbeStatsRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;

public class AVMProbeStatsService {

  public static final String COPYRIGHT =
  "Licensed Materials - Property of IBM\n" +
  "5724-L62\n\n" +
  "(C) Copyright IBM Corp. 2004 All Rights Reserved.\n\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
  "@(#)18  1.2  ppe.publish/src/java/com/welnomex/publish/AVMProbeStatsService.java, am_ppe.publish, itcam6, 20070630_FP6 6/21/05 00:56:41\n";

  static transient com.welnomex.common.log.Log log = new com.welnomex.common.log.Log(AVMProbeStatsService.class);
  private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
  private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
  /**
   * Set on each update to the wall-clock time in milliseconds and passed into the returned record.
   */
  private long time;


  /**
   * update() returns ProbeStatsRecord with ProbeStats from All the Active Servers
   * @return record holding the ProbeStats of each active server and the collection time
   */
  protected synchronized ProbeStatsRecord update(){

    final String METHOD = "update()";

    // Entry and exit trace calls run only when the trace logger is enabled at mid debug level.
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
    }
    
    log.debugMessage("Method update entry");

    String serverName = null;
    BasePsVisitor tc = null;

    // some defaults
    ArrayList activeServers = null;
    int numServers = 0;
    HashMap probeStatsMap = null;
    
    // Get list of active servers, compute size
    activeServers = BasePsVisitor.getActiveServers();
    // The name list is a snapshot, so a server released after this point is caught by the null
    // check below.
    numServers = activeServers.size();
    
    // initialize return value structure
    probeStatsMap = new HashMap(); //HashMap<String, ProbeStats>
    
    // set timestamp on container class
    time = System.currentTimeMillis(); //milliSec

    // The time is stamped before this loop, so it marks the start of collection rather than its
    // end.
    for(int i=0; i<numServers; i++){

        serverName = (String)activeServers.get(i);
        tc = BasePsVisitor.getInstanceForServer(serverName);
      // An exception from one server is swallowed so that the remaining servers are still
      // collected.
      try{
        if(tc != null){    
		probeStatsMap.put(serverName, tc.getProbeStats());
        }
      } catch(Exception e){
          //Do nothing
      }
    }
  
    log.debugMessage("Method update exit");

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)){
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    return new ProbeStatsRecord( probeStatsMap, time );
    
  }
  
}
