package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;
import com.ibm.tivoli.itcam.toolkit.ai.config.ISortableTag;

/**
 * ClassSelection is an extension of ClassSelectionBase. The methods all work
 * the same as ClassSelectionBase except that it offers additional methods that
 * the AspectProbifier needs to interact with the ClassSelection objects,
 * such as a priority and a new class type.
 */
class ClassSelection extends ClassSelectionBase implements XMLParser.ParsableObject, ISortableTag
{
  /*************************************************************************************************
   * 
   * constant statics
   * 
   ************************************************************************************************/
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //
                                         "\n" + //
                                         "5724-L62\n" + //
                                         "\n" + //
                                         "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n" + //
                                         "\n" + //
                                         "US Government Users Restricted Rights - Use, duplication or\n" + //
                                         "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

  public static final String ID = "@(#)15 1.9 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ClassSelection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/30/08 16:23:09";

  public static final String MAINT = "@(#) 150689,156337,158408,160307,179065,179600,189922";

  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.AspectProbifier";

  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

   
  /*************************************************************************************************
   * 
   * class members
   * 
   ************************************************************************************************/  
  public String newClassType;
  public String priority;
  
  /*************************************************************************************************
   * 
   * Private class members
   * 
   ************************************************************************************************/
  private int iPriority;
 
  /*************************************************************************************************
   * 
   * constants
   * 
   ************************************************************************************************/  
  private static final int DEFAULT_PRIORITY = 5;



  /*************************************************************************************************
   *
   * Determines whether the specified class, should be selected by
   * whatever rules the selection provides.
   * 
   ************************************************************************************************/
  public boolean shouldClassBeModified(String className, byte[] classBytes, ClassLoader classLoader, String classType)
  {
    final String METHOD = "shouldClassBeModified(String className, byte[] classBytes, ClassLoader classLoader, String classType)";

    // The overload taking bytes also checks enablement and type, and defines the class through
    // LoadedClassMapManager before testing it.
    boolean bReturn = isMatch(className, classBytes, classLoader, classType);

    if (bReturn && traceLogger.isLogging(LogLevel.DEBUG_MIN))
    {
      traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Class " + className
                                                        + " has been selected for weaving.  Matching selectionId=" + selectionId);
    }

    return bReturn;
  }

  /*************************************************************************************************
   * 
   * Determines whether the specified class should match a selection based on the selection's matching parameters.
   * 
   * @param loadedClass the class to be tested.
   * @param classType the general class.
   * @param SBNewClassType receives the new class type of this selection, if the class matches and one is set.
   * @return boolean true indicates that the class matches. false otherwise.
   *         
   *************************************************************************************************/    
  public boolean shouldClassBeModified(IClassInfo loadedClass, String classType, StringBuffer SBNewClassType)
  {
    final String METHOD = "shouldClassBeModified(IClassInfo loadedClass, String classType, StringBuffer SBNewClassType)";
    
    boolean bReturn = isMatch(loadedClass, classType);
    // The new class type is appended only on a match, so a caller sharing one buffer across
    // several selections collects only the types of matching selections.
    if (bReturn)
    {
      // append an string representing the class type to use if a class were to be modified.
      if (newClassType != null && newClassType.length()>0 && SBNewClassType != null)
      {
        SBNewClassType.append(newClassType);
      }
      
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
      {
        traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Class " + loadedClass.getClassName() +
                  " has been selected for weaving.  Matching selectionId=" + selectionId);
      }
    }
    return bReturn;
  }
  /*************************************************************************************************
   * 
   * Method implementations from super class.
   * {@link XMLParser.ParsableObject #prepare}
   * 
   *************************************************************************************************/
  public void prepare() throws Exception
  {
    // do the prepare on the super class.
    super.prepare();

    // Check the priority value
    iPriority=DEFAULT_PRIORITY;
    // With no priority attribute the value stays at DEFAULT_PRIORITY, so an absent attribute gives
    // 5.
    if (priority != null)
    {
      try
      {
        // Any value Integer.parseInt accepts is taken, including negatives; for example "-3" gives
        // -3.
        iPriority = Integer.parseInt(priority);
      }
      catch (NumberFormatException nfe)
      {
        // A non-numeric priority such as "high" fails prepare instead of falling back to the
        // default.
        throw new XML2ObjectException(MessageFormatter.getString("CLASS_SELECTION_PRIORITY_INVALID", new String[]{priority}));
      }
    }
  }
  
  /**
   * Holds a meaningful value only after prepare has run; before that it is 0, not
   * DEFAULT_PRIORITY.
   */
  public int getPriority() 
  {
   
    return iPriority;
    
  }
  
}
