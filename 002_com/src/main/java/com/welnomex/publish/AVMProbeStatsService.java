/*
 * Builds a snapshot of statistics for every probe that currently has a registered visitor. It asks
 * BasePsVisitor for the active probe ids and looks up each id's visitor. Each visitor's ProbeStats
 * goes into a map keyed by probe id, which is returned with the time of collection. The static
 * initializer sets the shared log before any update call can use it.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.model.ProbeStatsRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;

public class AVMProbeStatsService {
	
  static transient Log log;
  
  public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-L62\n" +
      "\n" +
      "(C) Copyright IBM Corp. 2004 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
      "\n" +
      "@(#)18  1.2  itcam.ms/ppe.publish/java/com/welnomex/publish/AVMProbeStatsService.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 6/21/05 00:56:41\n";
  
  private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
  private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
  
  /**
   * Millisecond timestamp of the latest update, taken once before the loop so every entry in one
   * record shares it; update is synchronized so concurrent callers do not overwrite it mid-run.
   */
  private long time;
  
  protected synchronized ProbeStatsRecord update() {
    String METHOD = "update()";
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
    
    log.debugMessage("Method update entry");
    
    String probeId = null;
    BasePsVisitor psVisitor = null;
    
    // This is a copy of the registry keys made under the registry lock, so the loop is not
    // disturbed by concurrent registration or release.
    ArrayList probeList = BasePsVisitor.getActiveServers();
    int size = probeList.size();
    HashMap probeStatsMap = new HashMap();
    
    time = System.currentTimeMillis();
    
    for (int i = 0; i < size; i++) {
      probeId = (String)probeList.get(i);
      // A probe released after the key list was copied yields null here and is skipped, so the map
      // can hold fewer entries than the list.
      psVisitor = BasePsVisitor.getInstanceForServer(probeId);
      // If getProbeStats throws, that probe is left out of the map and the loop goes on with the
      // next id.
      try{      
        if (psVisitor != null)
          probeStatsMap.put(probeId, psVisitor.getProbeStats());
      }catch(Exception e){}
    }
    
    log.debugMessage("Method update exit");
    
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
      TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    
    return new ProbeStatsRecord(probeStatsMap, time);
  }
  
  /**
   * Creates the class-wide log when the class loads, before update can dereference it.
   */
  static 
  	{
		log = new Log(AVMProbeStatsService.class);
	}

  
}
