package com.ibm.tivoli.itcam.dc.level3;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IInstrumentedApplicationClass;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IInstrumentedApplicationMethod;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/************************************************************************
 * An entity representing a class being instrumented by the target
 * application data collector.
 ***********************************************************************/
public class InstrumentedClass
    implements IInstrumentedClass {
  
  public static final String MAINT = "@(#) PK43084,PK40080,195794";
  
  // Private class representing an instrumented method on a class.
  private class InstrumentedMethod {
    
    InstrumentedMethod(int _methodId, String _methodName,
      String _methodSignature) {
      this.methodId = _methodId;
      this.methodName = _methodName;
      this.methodSignature = _methodSignature;
    }
    
    // method identifier (unique value within the scope of the containing class)
    int methodId;

    // method name
    String methodName;

    // method signature
    String methodSignature;
    
    /**
     * Hashing on methodId alone keeps this consistent with equals, so a probe built with only an
     * id finds the stored entry.
     */
    public int hashCode() {
      return this.methodId;
    }

    /**
     * Name and signature are ignored here, so two methods sharing an id count as duplicates and
     * the later put replaces the earlier one.
     */
    public boolean equals(Object o) {
      boolean bReturn = false;

      // Two instrumented method objects are the same if the methodId values match.
      if (o instanceof InstrumentedMethod) {
        InstrumentedMethod as_object = (InstrumentedMethod)o;
        bReturn = (this.methodId == as_object.methodId);
      }
      return bReturn;
    }
    
    public String toString() {
      
      StringBuffer SB = new StringBuffer(super.toString());
      SB.append(" methodName ").append(this.methodName);
      SB.append(" methodSignature ").append(this.methodSignature);
      SB.append(" methodId ").append(Integer.toString(this.methodId));
      // Appends the enclosing class's toString, which gives its class name and unique value.
      SB.append("   Class ").append(
        InstrumentedClass.this.toString());
      return SB.toString();
    }
  }
  
 /** Trace component name */
  private static final String TRACE_COMPONENT =
    "CYN.trc.shared.datacollector.level3";

  private static final IExtendedLogger TRC_LOGGER =
    LogUtil.getTraceLogger(TRACE_COMPONENT);

  
  // trace enabled
  private static boolean maxTrace = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
  
  // Unique value to identify this class instance within the containing runtime
  private int classInstanceUniqueValue;
  
  // name of this class
  private String className;

  // class id
  private int classId;
  
  // is class to be filtered out by the filtering mechanism
  private boolean isFiltered;
  
  // is an event containing the class meta data already this class sent?
  private boolean isClassEventSent;

  // A hashmap contain information about the Java methods
  // in this class instance that may be instrumented.
  private HashMap instrumentedMethods;
  
  // ToolKit representation of this class instance.
  private IInstrumentedApplicationClass tkInstrumentedClass;

  /**
   * Copies every method the toolkit class lists into the map, keyed by methodId. A null method
   * list leaves the map empty, so every lookup returns null.
   */
  public InstrumentedClass(String className,
      int classInstanceUniqueValue,
      IInstrumentedApplicationClass toolkitInstrumentedClass) {
    final String METHOD =
      "InstrumentedClass(String className, int classInstanceUniqueValue, IInstrumentedApplicationClass toolkitInstrumentedClass)";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD,
                       new Object[]{className,
                       new Integer(classInstanceUniqueValue),
                       toolkitInstrumentedClass});
    }

    this.className = className;
    this.classInstanceUniqueValue = classInstanceUniqueValue;
    this.tkInstrumentedClass = toolkitInstrumentedClass;
    this.instrumentedMethods = new HashMap();
    
    // Get the list of methods pertaining to this class.
    List instrumentedMethodList = toolkitInstrumentedClass.getMethods();
    if (null != instrumentedMethodList) {
      
      // Iterate over the methods and create an InstrumentedMethod
      // for each of them.
      Iterator iter = instrumentedMethodList.iterator();
      while (iter.hasNext()) {
        IInstrumentedApplicationMethod nextMethod = (IInstrumentedApplicationMethod)iter.next();
        InstrumentedMethod im = new InstrumentedMethod(
            nextMethod.getMethodId(),
            nextMethod.getMethodName(),
            nextMethod.getMethodSignature());
        // Key and value are the same object, so get() with an id-only probe returns the stored
        // entry with its name and signature.
        this.instrumentedMethods.put(im, im);
      }
    }
        
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
    
  }
  
  public void setClassId(int classId) {
    this.classId = classId;
  }

  public int getClassId() {
    return this.classId;
  }

  public void resetClassEventSent() {
    
    this.isClassEventSent = false;
  }

  /*
   * Sets the result of applying the include and exclude filters to this class.
   */
  public void setFilter(String[] il, String[] el) {
    // Include prefixes are checked before exclude prefixes, so a class matching both stays
    // unfiltered. A null exclude list filters nothing, while an empty one filters every class that
    // no include prefix matched.
    final String METHOD = "setFilter(String il[], String el[])";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, il, el);
    }
    
    // Cleared first so a second call never keeps the result of an earlier one.
    isFiltered = false;
    
    if(il!=null){
      for(int i=0; i<il.length; i++) {
        if (className.startsWith(il[i])){
          // Returning early here, and in the exclude branches, skips the exit trace.
          return;
        }
      }
    }
    
    if (el!=null) {
      if(el.length == 0) {
        // An empty exclude list filters out all classes.
        isFiltered=true;
        return;
      }
      for(int i=0; i<el.length; i++) {
        if (className.startsWith(el[i])) {
          // Mark this class as filtered out...
          isFiltered = true;
          return;
        }
      }
    }
 
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
  }
  
  public boolean isFilteredOut() {
    return isFiltered;
  }
  
  
  public String getName() {
    return this.className;
  }
  
  
 /**
  * Is an event containing the class metadata already
  * been sent for this class?
  */
  public boolean getIsClassEventSent() {
    return isClassEventSent;
  }
  
  /**
   * Set the Class Status
   * @param _classEventStatus
   */
  public void setIsClassEventSent(boolean _classEventStatus) {
    this.isClassEventSent = _classEventStatus;
  }
  
  /**
   * Locate the instrumented method corresponding to the input method Id.
   * @param methodId Method identifier used for entry/exit processing.
   * @return The located InstrumentedMethod
   */
  private InstrumentedMethod locateMethod(int methodId) {
    // The id is first mapped through whichever class the consumer registers for it, and then
    // looked up in this class's map. When no class is registered for the id, it is used as given.
    final String METHOD = "locateMethod(int methodId)";
    
    if(maxTrace){
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this,
                       METHOD, new Integer(methodId));
    }
    
    InstrumentedMethod im = null;
    IInstrumentedClass iClass = (EntryExitConsumerImpl.getInstance()).getInstrumentedClassForMethodId(methodId);
    
    if(iClass!=null){
    	methodId = iClass.getGPEMethodId(methodId);
    }
    
    // Build a simulated InstrumentedMethod for lookup.
    im = (InstrumentedMethod) this.instrumentedMethods.get(
        new InstrumentedMethod(methodId,
        null,
        null));
	
    if(maxTrace) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this,
                       METHOD, im);
    }
    return im;
  }

  
  public String getNameOfMethod(int methodId) {
    InstrumentedMethod im = this.locateMethod(methodId);
    if (null != im) {
      return im.methodName;
    } else {
      return null;
    }
  }
  
  public IInstrumentedApplicationClass getTKInstrumentedClass() {
    return tkInstrumentedClass;
  }
  
  public String getSignatureOfMethod(int methodId) {
    InstrumentedMethod im = this.locateMethod(methodId);
    if (null != im) {
      return im.methodSignature;
    } else {
      return null;
    }
  }
  
  /**
   * Identity mapping: for this class the GPE method id equals the id passed in.
   */
  public int getGPEMethodId(int i) {
	  return i;
  }
  
  public String toString() {
    
    StringBuffer SB = new StringBuffer(super.toString());
    SB.append(" className ").append(this.className);
    SB.append(" classInstanceUniqueValue ").append(
      Integer.toString(this.classInstanceUniqueValue));
    return SB.toString();
  }

	/**
	 * Returns this object itself.
	 */
	public InstrumentedClass getInstrumentedClass() {
		return this;
	}
}
