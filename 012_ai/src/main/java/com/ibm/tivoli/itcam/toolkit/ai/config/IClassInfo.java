package com.ibm.tivoli.itcam.toolkit.ai.config;

/**
 * Describes a class being considered for weaving. The weave decision is three-valued, with
 * CLASS_WEAVE_UNKNOWN (0) meaning not yet decided, so a plain boolean cannot replace it.
 */
public interface IClassInfo
{
   public static final String ID = "@(#)14 1.2.1.4 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IClassInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/14/10 14:53:44";

   public static final String MAINT = "@(#) 171452,180473,PK66964OLD,187206,206377";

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
    * Values used by shouldClassBeWoven and setShouldClassBeWoven. Zero is the undecided state.
    */
   public static final byte CLASS_WEAVE_UNKNOWN = 0;
   public static final byte CLASS_WEAVE_YES = 1;
   public static final byte CLASS_WEAVE_NO = 2;

   /***************************************************************************
    * The name of the class
    */
   public String getClassName();

   /***************************************************************************
    * Indicates if this class implements the specified interface.
    */
   public boolean doesClassImplement(String interfaceName, boolean recursively);

   /***************************************************************************
    * Indicates if this class extends the specified class.
    */
   public boolean doesClassExtend(String className, boolean recursively);

   /***************************************************************************
    * Indicates if this class represents an interface
    */
   public boolean classIsInterface();

   /***************************************************************************
    * Indicates if this class should be woven or if we do not know yet
    */
   public byte shouldClassBeWoven();

   /***************************************************************************
    * Sets if the class should be woven or not.
    */
   public void setShouldClassBeWoven(byte weaveState);

   /**
    * Checks a cached class against a CRC value, letting an earlier weave decision be reused when
    * the class bytes are unchanged.
    */
   public boolean doesCachedClassExist(long crcValue);

   /**
    * Records the CRC together with the boolean weave decision made for it.
    */
   public void setCachedClassCRCValue(long crcValue, boolean weaveState);

   public void clearCachedClassCRCValue();

   /**
    * Tells whether instrumentation was actually applied to this class.
    */
   public boolean wasClassInstrumented();

   /***************************************************************************
    * Returns the super class of this class, if there is one
    */
   public IClassInfo getSuperClass();

   /***************************************************************************
    * Returns an array of IClassInfo objects of all the interfaces this class
    * implements
    */
   public IClassInfo [] getImplementedInterfaces();

   /**
    * The rec flag on this and the next method matches the recursively flag on the class and
    * interface checks above.
    */
   public boolean doesAnnotationImplement(String annotationName, boolean rec);

   public boolean doesAnnotationExtend(String annotationName, boolean rec);

   /***************************************************************************
    * Takes a simple mask with possible '*' at beginning and/or end of the name
    * passed.
    */
   public boolean doesAnnotationMatch(String annotationName, boolean rec);
}
