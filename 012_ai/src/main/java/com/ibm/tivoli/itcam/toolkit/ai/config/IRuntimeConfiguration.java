package com.ibm.tivoli.itcam.toolkit.ai.config;

import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperExternalClassPath;

import java.util.List;

/**
 * Runtime settings. getStartupClasses may return either null or an empty array, so both must be
 * handled.
 */
public interface IRuntimeConfiguration
{
   public static final String ID = "@(#)79 1.7 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IRuntimeConfiguration.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/17/09 12:57:31";

   public static final String MAINT = "@(#) 150689,159654,F150694,181667,F188265,F194097";

   public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor Inc.\n" +
      "\n" +
      "5724-L62\n" +
      "\n" +
      "(C) Copyright Example Vendor Inc. 2004, 2009 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

   /***************************************************************************
    * Returns the MBean definition information
    */
   public IMBeanConfiguration getMBeanConfiguration();

   /***************************************************************************
    * Returns the list of runtime components that are modeled
    */
   public List getRuntimeComponents();

   /***************************************************************************
    * Returns the list of JNDI Lookup Objects (IJNDILookup)
    */
   public List getJNDILookupObjects();

   /***************************************************************************
    * The classes that must be pre-initialized at the start of the agent.
    * Returned value could be empty or null
    */
   public String [] getStartupClasses();

   /***************************************************************************
    * Returns the list of classes that are to be considered aspect helpers and
    * woven, if possible
    */
   public String [] getAspectHelperClassNames();

   /***************************************************************************
    * Returns the application name identified for use with ARM runtime calls.
    */
   public String getARMApplicationName();

   /***************************************************************************
    * Returns the request mapper identified by the aspect ID. Null if not
    * defined
    */
   public IRequestMapper getRequestMapper(String aspectID);

   /***************************************************************************
    * Identifies the classes that are to be added to the external weaver's
    * class path.
    */
   public IRequestMapperExternalClassPath getRequestMapperExternalClassPath();

   /***************************************************************************
    * Returns the list of Strings describing aspects that should run at startup
    */
   public List getStartupComponents();

   /**
    * Returns the thread pool settings for the given installation directory.
    */
   public IThreadPoolConfig getThreadPoolConfig(String installationDir);

   /**
    * All thread pool settings, regardless of installation directory.
    */
   public IThreadPoolConfig [] getAllThreadPoolConfigs();
}
