package com.welnomex.probe.heap;

/**
 * Immutable snapshot of heap statistics for one class and allocation site; every value is fixed at
 * construction.
 */
public class HeapDetailImpl implements HeapDetail 
{
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n"
		+ "\n5724-L62\n"
		+ "\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved."
		+ "\n"
		+ "\nUS Government Users Restricted Rights - Use, duplication or"
		+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

  public static final String ID = "@(#)51 1.7 itcam.dc/ppe.probe/java/com/welnomex/probe/heap/HeapDetailImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/25/06 12:14:38";

  public static final String MAINT = "@(#) 154203";
  
  private String className;
  private String allocatingRequestName;
  private String allocatingApplicationName;
  private String allocatingClassName;
  private String allocatingMethodName;
  private short allocatingRequestType;
  private int allocatingLineNumber;
  private int currentNumberOfObjects;
  
  private int numberOfLiveObjects;
  private int priorNumberOfLiveObjects;
  private int HWMLiveObjects;
  private int priorHWMLiveObjects;
  private long heapBytesUsed;
  private long currentToPriorTimeSpan;
  private long averageAge;
  private long oldestAge;

  /**
   * No argument is checked or copied; nulls and negative counts are stored as given and returned
   * by the getters unchanged.
   */
  protected HeapDetailImpl(String className, short allocatingRequestType, String allocatingRequestName,
     String allocatingApplicationName, String allocatingClassName,
     String allocatingMethodName, int allocatingLineNumber,
     int currentNumberOfObjects, long heapBytesUsed,
     int numberOfLiveObjects, long currentToPriorTimeSpan, 
     int priorNumberOfLiveObjects, int HWMLiveObjects, int priorHWMLiveObjects,
     long averageAge, long oldestAge)
  {
    this.className = className;
    this.allocatingRequestType = allocatingRequestType;
    this.allocatingRequestName = allocatingRequestName;
    this.allocatingApplicationName = allocatingApplicationName;
    this.allocatingClassName = allocatingClassName;
    this.allocatingMethodName = allocatingMethodName;
    this.allocatingLineNumber = allocatingLineNumber;
    // Current object count and byte total describe instances the probe knows of now, not the
    // live-object counts set below.
    this.currentNumberOfObjects = currentNumberOfObjects;
    this.heapBytesUsed = heapBytesUsed;
    
    // Live counts come with their prior-period values and the span between the two, so a caller
    // can derive a rate. For example, 300 live now, 100 prior, over 2000 gives 200 per 2000 units
    // of time.
    this.numberOfLiveObjects = numberOfLiveObjects;
    this.currentToPriorTimeSpan= currentToPriorTimeSpan;
    this.priorNumberOfLiveObjects = priorNumberOfLiveObjects;
    // High-water marks are stored apart from the live counts, so a mark can exceed the current
    // live count.
    this.HWMLiveObjects = HWMLiveObjects;
    this.priorHWMLiveObjects = priorHWMLiveObjects;
    // Average and oldest age are taken as given; nothing here enforces that average is at most
    // oldest.
    this.averageAge = averageAge;
    this.oldestAge = oldestAge;
  }
  
  /**
   * The class name of these objects
   * @return The class name
   */
  public String getClassName()
  {
    return className;
  }
  
  /**
   * The type of the request that allocated this object
   * @return The allocating request type
   */
  public short getAllocatingRequestType()
  {
    return allocatingRequestType;
  }
  /**
   * The name of the request that allocated this
   * object, if applicable
   * @return The name of this request
   */
  public String getAllocatingRequestName()
  {
    return allocatingRequestName;
  }

  /**
   * The application name of the request that allocated this
   * object, if applicable
   * @return The name of this application
   */
  public String getAllocatingApplicationName()
  {
    return allocatingApplicationName;
  }
  /**
   * The class name that allocated this object
   * @return The name of the class which allocated this object
   */
  public String getAllocatingClassName()
  {
    return allocatingClassName;
  }
  /**
   * The method name that allocated this object
   * @return The name of the method that allocated this object
   */
  public String getAllocatingMethodName()
  {
    return allocatingMethodName;
  }
  /**
   * The line number that allocated this object, if known
   * @return The line number that allocated this object
   */
  public int getAllocatingLineNumber()
  {
    return allocatingLineNumber;
  }
  /**
   * Number of instances of this object currently known to the probe.
   * @return Number of instances
   */
  public int getCurrentNumOfObjects()
  {
    return currentNumberOfObjects;
  }

  /**
   * Approximate number of bytes referenced by the instances of this object currently
   * known to the probe.
   * @return Number of bytes
   */
  public long getHeapBytesUsed()
  {
    return heapBytesUsed;
  }
  /**
   * Number of live objects
   * @return The number of live objects
   */
  public int getNumberOfLiveObjects()
  {
    return numberOfLiveObjects;
  }
  /**
   * Time span between the current and the prior values
   * @return Elapsed time
   */
  public long getCurrentToPriorTimeSpan()
  {
    return currentToPriorTimeSpan;
  }
  
  /**
   * Number of live objects during the prior period
   * @return The prior number of live objects
   */
  public int getPriorNumberOfLiveObjects()
  {
    return priorNumberOfLiveObjects;
  }
  
  /**
   * High Water Mark of Live objects observed
   * @return The HWM for live objects
   */
  public int getHWMLiveObjects()
  {
    return HWMLiveObjects;
  }

  /**
   * Prior HWM of Live objects observed during the prior period
   * @return The HWM for live objects during the prior period
   */
  public int getPriorHWMLiveObjects()
  {
    return priorHWMLiveObjects;
  }

  /**
   * Average age of currently live objects
   * @return The average age
   */
  public long getAverageAge()
  {
    return averageAge;
  }


  /**
   * Age of the oldest objects found
   * @return The maximum age observed
   */
  public long getOldestAge()
  {
    return oldestAge;
  }


}
