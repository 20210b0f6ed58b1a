/*
 * Holds one trap log row as a serializable bean of plain fields with getters and setters and no
 * logic of its own. AlertListener.getLogEntry builds each entry when a trap's hit count reaches
 * its limit: it converts units, rounds values and fills fields from the trap event, the condition
 * descriptor and the listener. ArchiveQueueHandle.enqueueAlertLog then copies most fields into a
 * TrapActionHistory for the archive queue. The suppressed flag is the one field getLogEntry leaves
 * to its caller.
 */
package com.welnomex.publish.trap;

import com.welnomex.model.ExecutionContext;

import java.io.Serializable;
import java.util.Date;

/**
 * This class represents a row in the trap log.
 */
public class AlertLogEntry implements Serializable
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Holdings\n"
                                         + "5724 L62\n"
                                         + "\n"
                                         + "(C) Copyright Example Holdings 2005 All Rights Reserved.\n"
                                         + "\n"
                                         + "US Government Users Restricted Rights - Use, duplication or\n"
                                         + "disclosure restricted by GSA ADP Schedule Contract with Example Holdings.\n"
                                         + "\n"
                                         + "@(#)15   1.3   ppe.publish/src/java/com/welnomex/publish/trap/AlertLogEntry.java, am_ppe.publish, claret 12/30/04 20:39:23\n";
  // hold a name of the trap
  private String     mTrapName;

  // hold the trap instance id
  private String     mTrapInstanceId;
  /**
   * getLogEntry parses this from the trap descriptor's string id and stores -1 when it is not a
   * number; it stays 0 when the listener has no trap descriptor.
   */
  private int        mTrapDefnId;
  // hold a Date object representing the time the trap fired
  private Date       mTrapDate;

  // app server specific parameters
  private String     mProbeId;

  // on what server is the request occurring
  private String     mAppServer;

  // the execution context is used to find elapsed time, etc.
  private ExecutionContext mExecCtxt;
  /**
   * Request, method and SQL match are copied unchanged from the condition descriptor.
   */
  private String     mRequest;

  private String     mMethod;
  private String     mSqlMatch;
  /**
   * For 'S' conditions this is the server resource name; for 'T' conditions it is a label chosen
   * by metric type, e.g. 2 gives RESIDENT_TIME, or RESIDENT_TIME_INFLIGHT on schedule 'I'; any
   * other condition type leaves it null.
   */
  private String     mResource;
  private String     mTrapCondition;
  private String     mOffendingContent;

  // Threshold we are looking for
  private double   mThreshold;

  // Cache the resident time and CPU time
  private long       mRequestResidentTime;
  /**
   * These and the resident time are set only when the event carries a ContextEvent with an
   * inflight method trace; otherwise both stay 0.
   */
  private long       mRequestCpuTime;

  // which boundary?
  private String     mMaxMin;
  /**
   * The listener's counter when the action fired, so at least its configured maximum count.
   */
  private int        mHits;
  /**
   * Rounded to two decimals as Math.round(v * 100) / 100. For example, 1234.567 becomes 123457 and
   * then 1234.57. Memory values are converted to megabytes first, and inflight metrics are
   * converted from milliseconds before rounding.
   */
  private double   mOffendingValue;
  
  /**
   * Taken from the listener's alert descriptor; it stays 0 when that descriptor is null.
   */
  private int        mSeverity;

  /**
   * getLogEntry never sets this; the code that receives the entry decides, and enqueueAlertLog
   * copies it into the history.
   */
  private boolean    mSuppressed;

  /**
   * Group of the listener that built this entry, so alerts can be traced back to their listener
   * group.
   */
  private String     mGroupId;

  private byte platformType;

  
    // getters and setters

  public String getTrapName()    { return mTrapName;}
  public void setTrapName(String trapName)                          { mTrapName=trapName;}

  public String getTrapInstanceId()                                 { return  mTrapInstanceId; }
  public void setTrapInstanceId(String trapInstanceId)              { this.mTrapInstanceId = trapInstanceId; }

  public int getTrapDefnId()                                        { return  mTrapDefnId;}
  public void setTrapDefnId(int trapDefnId)                         { this.mTrapDefnId = trapDefnId;}

  /**
   * Set to the time getLogEntry built the entry, which enqueueAlertLog passes on as the trigger
   * time.
   */
  public Date getTrapDate()                                         { return mTrapDate;}
  public void setTrapDate(Date trapDate)                            { mTrapDate = trapDate;}

  public String getAppServer()                                      { return mAppServer;}
  public void setAppServer(String appServer)                        { mAppServer = appServer;}

  public String getProbeId()                                        { return mProbeId;}
  public void setProbeId(String probeId)                            { mProbeId = probeId;}

  public String getRequest()                                        { return mRequest;}
  public void setRequest(String request)                            { mRequest = request;}

  public String getMethod()                                         { return mMethod;}
  public void setMethod(String method)                              { mMethod = method;}

  public String getSqlMatch()                                       { return mSqlMatch;}
  public void setSqlMatch(String sqlMatch)                          { mSqlMatch = sqlMatch;}

  public String getResource()                                       { return mResource;}
  public void setResource(String resource)                          { mResource = resource;}

  public String getTrapCondition()                                  { return mTrapCondition;}
  public void setTrapCondition(String trapCondition)                { mTrapCondition = trapCondition; }
  
  public String getOffendingContent()                               { return mOffendingContent;}
  public void setOffendingContent(String content)                   { mOffendingContent = content;}

  public double getThreshold()                                    { return mThreshold;}
  public void setThreshold(double thresh)                         { mThreshold = thresh;}

  public long getRequestResidentTime()                              { return mRequestResidentTime; }
  public void setRequestResidentTime(long resTime)                  { mRequestResidentTime = resTime; }

  public long getRequestCpuTime()                                   { return mRequestCpuTime; }
  public void setRequestCpuTime(long cpuTime)                       { mRequestCpuTime = cpuTime; }

  public String getMaxMin()                                         { return mMaxMin; }
  public void setMaxMin(String maxMin)                              { mMaxMin = maxMin; }

  public int getNumberOfHits()                                      { return mHits; }
  public void setNumberOfHits(int hits)                             { mHits = hits; }

  public double getOffendingValue()                               { return mOffendingValue;}
  public void setOffendingValue(double offend)                    { mOffendingValue = offend;}

  public int getSeverity()                                          { return mSeverity;}
  public void setSeverity(int severity)                             { mSeverity = severity;}
  
  public byte getPlatformType()                                     { return platformType;}
  public void setPlatformType(byte appServer)                       { platformType = appServer;}

  /**
   * The context getLogEntry stores here is a new one built from the event's server name and thread
   * id, so alerts can be shown per execution context.
   */
  public ExecutionContext getExecutionContext()
  {
    return mExecCtxt;
  }

  public void setExecutionContext(ExecutionContext execCtxt)
  {
    mExecCtxt = execCtxt;
  }
  
   /**
   *  To check whether this alert being suppressed
   */
  public boolean isSuppressed()
  {
    return mSuppressed;
  }

  public void setSuppressed(boolean suppressed)
  {
    mSuppressed = suppressed;
  }

  /**
   * getGroupId
   * Returns group id of an alertlistener which was responsible for this alert
   */
  public String getGroupId()
  {
     return mGroupId;
  }
  /**
   * set alertlistener group id which was responsible for this alert
   */
  public void setGroupId(String pGroupId)
  {
     mGroupId = pGroupId;
  }

}
