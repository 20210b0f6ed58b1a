/*
 * Root of the parsed configuration, holding a BCMXMLRoot and a RuntimeXMLConfiguration. The static
 * getConfigInfo creates an empty root and points its checkpoint file at toolkit.xml in the runtime
 * directory. It then has buildConfigObject fill the root, with checkpoint reuse controlled by a
 * system property, runs XMLParser.finalPrep on the result and writes the XML file. Any exception
 * turns the result into null, so callers must handle a null root. prepare prepares the children
 * before calling the superclass prepare.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.config.IBCMConfigRoot;
import com.ibm.tivoli.itcam.toolkit.ai.config.IGPEConfigInfoRoot;
import com.ibm.tivoli.itcam.toolkit.ai.config.IRuntimeConfiguration;

import java.io.File;
import java.util.Properties;

/**
 * The ConfigInfoRoot is the root of the toolkit.xml file. It holds the top level
 * BCMXMLRoot as well as the runtime configuration.
 */
public class ConfigInfoRoot extends ProductVersionObject implements XMLParser.ParsableObject, IGPEConfigInfoRoot
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //
                                         "\n" + //
                                         "5724-L62\n" + //
                                         "\n" + //
                                         "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" + //
                                         "\n" + //
                                         "US Government Users Restricted Rights - Use, duplication or\n" + //
                                         "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)17 1.15 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ConfigInfoRoot.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:57";

  public static final String MAINT = "@(#) 150689,151612,154756,179065,183075,184905,184800,189922,203350";

  /*************************************************************************************************
   * 
   * Logging metrics
   * 
   ************************************************************************************************/
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.ConfigInfoRoot";

  /**
   * The same trace logger serves both the static getConfigInfo and the instance methods.
   */
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

  public static final String MSGS_LOGGER = "CYN.msg.toolkit.ai.xml.ConfigInfoRoot";

  public static final String MSGS = "com.ibm.tivoli.itcam.toolkit.ai.common.GPEMessages";

  /**
   * The message logger is bound to the message bundle named by MSGS, and getMessageLogger returns
   * it.
   */
  private static final ITraceLogger msgLogger = ProxyLogger.getMessageLogger(MSGS_LOGGER, MSGS);

  private static final long serialVersionUID = 1L;

  /**
   * When this system property is "true" in any case, getConfigInfo passes true as the
   * checkpoint-reuse flag to buildConfigObject.
   */
  private static final String REUSE_CHECKPOINT_PROP_KEY = "com.ibm.tivoli.itcam.toolkit.ai.read.config.checkpoint";

  /*************************************************************************************************
   * 
   * class members
   * 
   ************************************************************************************************/
  public BCMXMLRoot bci;

  /**
   * May be null, in which case getRuntimeConfiguration returns null.
   */
  public RuntimeXMLConfiguration runtimeConfiguration;

  /*************************************************************************************************
   * 
   * Method implementations from super class.
   * {@link XMLParser.ParsableObject #prepare}
   * 
   *************************************************************************************************/
  public void prepare() throws Exception
  {
    // Both children are optional, and skipping a null one avoids a NullPointerException when its
    // element was never set.
    if (bci != null)
    {
      bci.prepare();
    }
    if (runtimeConfiguration != null)
    {
      runtimeConfiguration.prepare();
    }
    // The superclass prepare runs only after both children have been prepared without throwing.
    super.prepare();
  }

  public IBCMConfigRoot getBCMConfigRoot()
  {
    // Returns null when no BCMXMLRoot was set.
    return bci;
  }

  public IRuntimeConfiguration getRuntimeConfiguration()
  {
    return runtimeConfiguration;
  }

  /*************************************************************************************************
   * 
   * Builds the configuration root from the configuration files, prepares it and writes
   * the checkpoint file into the runtime directory.
   * 
   * @return the configuration root, or null if it could not be built.
   * 
   *************************************************************************************************/
  public static ConfigInfoRoot getConfigInfo(String runtimeDirectoryName,
                                      String baseConfigDirectoryName,
                                      String resourceName,
                                      String fileMaskList, 
                                      Properties installProductProperties,
                                      String additionalConfigFilePropPrefix)
  {
    // This text is used only as the method label in trace output.
    final String METHOD = "getConfigInfo(String runtimeDirectoryName, String baseConfigDirectoryName, String resourceName, " +
                          "String fileMaskList, Properties installProductProperties, String additionalConfigFilePropPrefix)";

    // The guard avoids building the argument array when DEBUG_MID tracing is off.
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
    {
      traceLogger.entry(LogLevel.DEBUG_MID, 
                        ConfigInfoRoot.class, 
                        METHOD, 
                        new Object[]{ runtimeDirectoryName, baseConfigDirectoryName, resourceName, fileMaskList,
                                      installProductProperties, additionalConfigFilePropPrefix });
    }

    // Stays null on any failure path.
    ConfigInfoRoot returnObject = null;

    try
    {
      // This is only a starting object, because the object returned by buildConfigObject replaces
      // it.
      returnObject = new ConfigInfoRoot();

      // For example, a runtime directory of "/opt/run" gives "/opt/run/toolkit.xml" on Unix, and a
      // null directory name gives the relative path "null/toolkit.xml".
      File checkpointFile = new File(runtimeDirectoryName + File.separator + "toolkit.xml");
      // The checkpoint file is set before buildConfigObject runs, so the build already receives a
      // root that carries this path.
      returnObject.setCheckpointFile(checkpointFile);

      // When the property is absent, the default "false" turns checkpoint reuse off.
      String readCheckpoint = System.getProperty(REUSE_CHECKPOINT_PROP_KEY, "false");
      // Boolean.valueOf yields true only for "true" ignoring case, so values such as "yes" or "1"
      // give false.
      boolean bReadCheckPoint = Boolean.valueOf(readCheckpoint).booleanValue();
      // The returned object must be a ConfigInfoRoot, or the cast throws and the catch turns the
      // result into null.
      returnObject = (ConfigInfoRoot)buildConfigObject(returnObject,
                                                       fileMaskList,
                                                       installProductProperties,
                                                       resourceName,
                                                       bReadCheckPoint, 
                                                       additionalConfigFilePropPrefix);
      // A null from buildConfigObject skips preparation and writing, and null is returned without
      // an exception.
      if (returnObject != null)
      {
        // If either finalPrep or writeXMLFile throws, the catch discards the root, so a root is
        // returned only when both finish.
        XMLParser.finalPrep(returnObject);
        returnObject.writeXMLFile();
      }
    }
    catch (Exception e)
    {
      // When ERROR tracing is off, the exception is not logged anywhere and only the null result
      // shows the failure.
      if (traceLogger.isLogging(LogLevel.ERROR))
      {
        traceLogger.exception(LogLevel.ERROR,
                              ConfigInfoRoot.class, 
                              METHOD, e);
      }
      // The result is cleared even when buildConfigObject had already returned a root.
      returnObject = null;
    }

    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
    {
      // The exit trace records the returned root, which is null on failure.
      traceLogger.exit(LogLevel.DEBUG_MID,
                       ConfigInfoRoot.class, 
                       METHOD, 
                       returnObject);
    }

    // null means buildConfigObject returned null or some step threw an exception.
    return returnObject;
  }

  /*************************************************************************************************
   * 
   * Returns the tag name of the root element.
   * 
   *************************************************************************************************/
  protected String getTagName()
  {
    // The root element of the configuration document is named "gpe".
    return "gpe";
  }
  
  /*************************************************************************************************
   * 
   * Returns the message id used for parsing errors.
   * 
   *************************************************************************************************/
  protected String getErrorMessageId()
  {
    // Message key for parsing errors.
    return "XML_PARSING_ERROR";
  }

  
  /*************************************************************************************************
   * 
   * Returns the message logger of this class.
   * 
   *************************************************************************************************/
  protected ITraceLogger getMessageLogger()
  {
    // Returns the static logger bound to the message bundle named by MSGS.
    return msgLogger;
  }

 
  
  
}
