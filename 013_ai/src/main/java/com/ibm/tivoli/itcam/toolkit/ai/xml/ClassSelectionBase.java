package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.LoadedClassMapManager;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

import java.util.Vector;

/**
 * The ClassSelectionBase establishes criteria to be used which will allow
 * the rest of the world to determine if something should be modified by
 * it.
 * It should be noted that if no criteria are specified, then no class matches.
 */
@SuppressWarnings("rawtypes")
public abstract class ClassSelectionBase extends EnableableXMLTag
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //
                                         "\n" + //
                                         "5724-L62\n" + //
                                         "\n" + //
                                         "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n" + //
                                         "\n" + //
                                         "US Government Users Restricted Rights - Use, duplication or\n" + //
                                         "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

  public static final String ID = "@(#)16 1.14 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ClassSelectionBase.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:56";

  public static final String MAINT = "@(#) 150689,160307,163180,157956,179065,179600,179793,F188444,189922,203350";

  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.ClassSelectionBase";

  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

  /**
   * Outcome codes of ClassSelectionTest.testClass; a negative match overrides any positive match.
   */
  protected final static byte FoundNegativeMatch = 1;

  protected final static byte FoundPositiveMatch = 2;

  protected final static byte NoMatchFound = 3;

  /*************************************************************************************************
   * 
   * interfaces.
   * 
   ************************************************************************************************/
  public interface ClassSelectionTest
  {
    /*************************************************************************************************
     * 
     * Tests the provided class info object against the parameters of the selection test
     * 
     * @param loadedClass the class to be tested.
     * @param directOnly boolean, if true then only the class may match, if false
     *        then superClasses and interfaces may match as well.
     * @return byte indicates success or failure
     * 
     ************************************************************************************************/
    byte testClass(IClassInfo loadedClass, boolean directOnly);
  }

  /*************************************************************************************************
   * 
   * class members
   * 
   ************************************************************************************************/
  public Vector Implements = new Vector();

  public Vector Extends = new Vector();

  public Vector Matches = new Vector();

  // class members defined for the annotations
  public Vector annotationExtends = new Vector();

  public Vector annotationImplements = new Vector();
  
  public Vector annotationMatches = new Vector();
  
  public String selectionId;

  public String type;

  public String directOnly;

  /*************************************************************************************************
   * 
   * Protected class members
   * 
   ************************************************************************************************/
  protected boolean bDirectOnly;

  /*************************************************************************************************
   * 
   * Private class members
   * 
   ************************************************************************************************/
  private transient volatile Vector[] allSelectionTestVector;

  /*************************************************************************************************
   * 
   * Constructor.
   * 
   ************************************************************************************************/
  protected ClassSelectionBase()
  {

  }

  /*************************************************************************************************
   * 
   * Return the class names used for the selection test elements.
   * 
   *************************************************************************************************/
  public String getImplementsClassName()
  {
    return "com.ibm.tivoli.itcam.toolkit.ai.xml.SelectByInterface";
  }

  public String getExtendsClassName()
  {
    return "com.ibm.tivoli.itcam.toolkit.ai.xml.SelectBySuperClass";
  }

  public String getMatchesClassName()
  {
    return "com.ibm.tivoli.itcam.toolkit.ai.xml.SelectByNameMatch";
  }
  
  // return the class name for annotation related objects.
public String getannotationExtendsClassName() {
  return "com.ibm.tivoli.itcam.toolkit.ai.xml.SelectByAnnotationExtends";
}

public String getannotationImplementsClassName() {
  return "com.ibm.tivoli.itcam.toolkit.ai.xml.SelectByAnnotationImplements";
}

public String getannotationMatchesClassName() {
  return "com.ibm.tivoli.itcam.toolkit.ai.xml.SelectByAnnotationMatches";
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

    // prepare all of the sub objects
    for (int i = 0; i < Implements.size(); i++)
    {
      ((XMLParser.ParsableObject)Implements.get(i)).prepare();
    }
    for (int i = 0; i < Extends.size(); i++)
    {
      ((XMLParser.ParsableObject)Extends.get(i)).prepare();
    }
    for (int i = 0; i < Matches.size(); i++)
    {
      ((XMLParser.ParsableObject)Matches.get(i)).prepare();
    }

    // prepare the annotation objects
    for (int i = 0; i < annotationExtends.size(); i++)
    {
      ((XMLParser.ParsableObject)annotationExtends.get(i)).prepare();
    }
    for (int i = 0; i < annotationImplements.size(); i++)
    {
      ((XMLParser.ParsableObject)annotationImplements.get(i)).prepare();
    }
    for (int i = 0; i < annotationMatches.size(); i++)
    {
      ((XMLParser.ParsableObject)annotationMatches.get(i)).prepare();
    }
    
    // Check the directOnly value; it defaults to false
    if (directOnly != null)
    {
      // The comparison ignores case, so "TRUE" and "False" are accepted; any other text fails
      // prepare.
      if (!directOnly.equalsIgnoreCase("true") && !directOnly.equalsIgnoreCase("false"))
      {
        throw new XML2ObjectException(MessageFormatter.getString("CLASS_SELECTION_BASE_DIRECTONLY_INVALID", new String[]{directOnly}));
      }
      
    }
    if (directOnly != null && directOnly.equalsIgnoreCase("true"))
    {
      bDirectOnly = true;
    }
  }
  
  /*************************************************************************************************
   * 
   * Overrides equals to self from java.lang.Object.
   * 
   *************************************************************************************************/
  public boolean equals(Object o)
  {
    boolean bReturn = false;
    if (o instanceof ClassSelectionBase)
    {
      ClassSelectionBase other = (ClassSelectionBase)o;
      // Two selections without a selectionId are never equal, even to each other, while still
      // sharing hash code 0.
      bReturn = selectionId != null && 
                other.selectionId != null && 
                selectionId.equals(other.selectionId);
    }
    return bReturn;
  }
  
  /*************************************************************************************************
   * 
   * Overrides hashCode from java.lang.Object.
   * 
   *************************************************************************************************/
  public int hashCode()
  {
    return selectionId != null ? selectionId.hashCode() : 0;
  }

  /*************************************************************************************************
   * 
   * Determines whether the specified class should match a selection based on the selection's matching parameters.
   * 
   * @param className the name, in well-formed internal format, of the class.
   * @param classBytes the bytes that represent the class.
   * @param classLoader the class loader to use when loading any resources.
   * @param classType the general class.
   * @return boolean true indicates that the class represented by the provided class name and properties matches. false otherwise.
   *         
   *************************************************************************************************/    
  boolean isMatch(String className, byte[] classBytes, ClassLoader classLoader, String classType)
  {
    // make sure the class selection is enabled and the
    // type matches, if a type was provided.
    if (!isEnabled() || type != null && !type.equals(classType))
    {
      return false;
    }

    // The class is defined from its bytes before any test runs, so every enabled selection with a
    // matching type pays that cost even when it has no criteria.
    IClassInfo loadedClass = LoadedClassMapManager.getInstance().defineNewClass(className, classBytes, classLoader);
    // The selection's own type is passed here; the earlier check has already made it equal to
    // classType whenever it is set.
    return isMatch(loadedClass, type);
  }

  /*************************************************************************************************
   * 
   * Determines whether the specified class should match a selection based on the selection's matching parameters.
   * 
   * @param loadedClass the class to be tested.
   * @param classType the general class.
   * @return boolean true indicates that the class matches. false otherwise.
   *         
   *************************************************************************************************/    
  
  public boolean isMatch(IClassInfo loadedClass, String classType)
  {
    // make sure the class selection is enabled and the
    // type matches, if a type was provided.
    if (!isEnabled() || type != null && !type.equals(classType))
    {
      return false;
    }

    boolean bReturn = false;

    byte returnValue = NoMatchFound;

    // initialize the all test vector if necessary.
    if (allSelectionTestVector == null)
    {
      // Built lazily and never rebuilt, so it holds the Vector objects present at first use;
      // replacing one of those fields afterwards has no effect on matching. It is transient, so it
      // is rebuilt after deserialization.
      Vector[] selectionTests = new Vector[6];
      selectionTests[0] = Implements;
      selectionTests[1] = Extends;
      selectionTests[2] = Matches;
      selectionTests[3] = annotationExtends;
      selectionTests[4] = annotationImplements;
      selectionTests[5] = annotationMatches;
      allSelectionTestVector = selectionTests;
    }

    // cycle through all of the selection tests and perform the tests.
    for (int i = 0; i < allSelectionTestVector.length; i++)
    {
      if (allSelectionTestVector[i] != null)
      {
        // Each group reports negative, positive or no match; a negative in any group rejects the
        // class at once, even if an earlier group was positive.
        byte nextReturnValue = searchClassSelectionTests(allSelectionTestVector[i], loadedClass);
        // if the nextReturnValue indicates that this is a negative match, then leave immediately.
        if (nextReturnValue == FoundNegativeMatch)
        {
          returnValue = nextReturnValue;
          break;
        }
        else
        // if this is a positive match, then set the return to match at the end.
        if (nextReturnValue == FoundPositiveMatch)
        {
          returnValue = nextReturnValue;
        }
        // it it was a no match found.. then continue. (a match may still occur based on other test criteria.)
      }
    }

    // bReturn is set true only if a positive match occurred.. a negative match or no match
    // should return false.
    bReturn = returnValue == FoundPositiveMatch;

    return bReturn;
  }
  
  /*************************************************************************************************
   * 
   * Searches through the specified vector for tests that match the specified class.
   * 
   * @param classSelectionTests the vector of ClassSelectionTest objects to test against the class.
   * @param loadedClass the IClassInfo representing the class to be tested.
   * @return byte, FoundNegativeMatch, FoundPositiveMatch or NoMatchFound.
   * 
   *************************************************************************************************/
  private byte searchClassSelectionTests(Vector classSelectionTests, IClassInfo loadedClass)
  {
    byte returnValue = NoMatchFound;
    for (int i = 0; i < classSelectionTests.size(); i++)
    {
      ClassSelectionTest nextTest = (ClassSelectionTest)classSelectionTests.get(i);
      // Every test receives the same bDirectOnly, which prepare sets from the directOnly
      // attribute.
      byte nextReturnValue = nextTest.testClass(loadedClass, bDirectOnly);
       
      // If a negative find is found, it doesn't matter what else we find, leave.
      if (nextReturnValue == FoundNegativeMatch)
      {
        returnValue = nextReturnValue;
        break;
      }
      else 
      // if it was a positive find, then set this as the best return found, but keep searching for a negative
      if (nextReturnValue == FoundPositiveMatch)
      {
        // A positive result does not end the loop, so a later negative test in the same list can
        // still reject the class.
        returnValue = nextReturnValue;
      }
      // it no match was found, then keep searching.
    }
    return returnValue;
  }
}
