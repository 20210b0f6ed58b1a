package com.ibm.tivoli.itcam.toolkit.ai.config;

import java.util.List;

/**
 * Configuration for one aspect. The type strings below are the only values getClassTypes is
 * documented to return. Family name and intended application both treat an empty string specially,
 * so callers must not take empty to mean missing data.
 */
public interface IAspectDefinition
{
   public static final String ID = "@(#)70 1.7 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IAspectDefinition.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 12/12/06 10:32:36";

   public static final String MAINT = "@(#) 150689,151612,154203,157367,157956";

   public static final String COPYRIGHT = 
      "Licensed Materials - Property of Example Vendor Inc.\n" +
      "\n" +
      "5724-L62\n" +
      "\n" +
      "(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

   /**
    * Value used for getClassTypes
    */
   public static final String SYSTEM_TYPE = "system";

   /**
    * Value used for getClassTypes
    */
   public static final String APPLICATION_TYPE = "application";

   /***************************************************************************
    * Returns true if the specified type ("system" or "application") is weavable
    */
   boolean isTypeWeavable(String type);

   /***************************************************************************
    * Returns an array of class types this aspect supports: "system" and/or
    * "application"
    */
   public String[] getClassTypes();

   /***************************************************************************
    * Gets the Aspect's name
    */
   public String getAspectName();

   /***************************************************************************
    * Select whether this aspect is enabled or not
    */
   public boolean isEnabled();

   /***************************************************************************
    * Returns name of the Aspect Family we belong to (if any). A null (or empty)
    * string indicates we belong to no Family
    */
   public String getAspectFamilyName();

   /***************************************************************************
    * The application this aspect is meant for, as given in the XML file. An
    * empty string indicates all applications
    */
   public String getIntendedApplication();

   /***************************************************************************
    * Name of the abstract pointcut this aspect implements
    */
   public String getAbstractPointcutName();

   /***************************************************************************
    * Returns the selection information for the various selected classes and
    * methods for this aspect
    */
   public List getSelectedClassesAndMethods();

   /***************************************************************************
    * Return those classes that are targets for optional heap allocation.
    */
   public List getHeapAllocationTargets();

   /***************************************************************************
    * Returns the class name used to instantiate the implementing class of an
    * Abstract Aspect
    */
   public String getConcretizePointcutObjectClassName();

   /***************************************************************************
    * name of file where replacement XML header/footer is housed
    */
   public String getReplaceXmlHeaderResource();

   /***************************************************************************
    * Returns a list of class name masks (IStringMask) for classes which should
    * be used for lock contention processing. An empty list or null indicates no
    * targets
    */
   public List getLockingClassMasks();

   /***************************************************************************
    * Returns a list of class names which should be verified as loadable when
    * this aspect is processing a new class (IVerifyClassLoadable)
    */
   public List getVerifyClassLoadNames();
}
