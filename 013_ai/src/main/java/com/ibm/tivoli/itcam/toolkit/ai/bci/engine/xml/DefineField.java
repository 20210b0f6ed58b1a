package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDefineNewField;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.JavaType;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;

/**
 * An XML parsable instance of a defineField XML tag.
 * 
 * 
 *          This class stores the data parsed from the XML tag defineField.
 * <br> type = the type of the field
 * <br> isStatic = a string value (true|false) that controls if the field is defined static. Default is <b>FALSE</b>
 * <br> isTransient = a string value (true|false) that controls if the field is defined transient. Default is <b>TRUE</b>
 * <br> access = a string value (public|protected|private|default) that controls the access of the newly defined field, default is <b>default</b>
 * <br> <br>
 */
public class DefineField extends DefineFieldToAccess implements IDefineNewField
{
   public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n" +
                                          "5724-L62\n\n" +
                                          "(C) Copyright Sample Vendor 2004, 2009 All Rights Reserved.\n\n" +
                                          "US Government Users Restricted Rights - Use, duplication or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
   public static final String ID = "@(#)50 1.8 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/DefineField.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:42";

   public static final String MAINT = "@(#) 179065,179600,183075,184117,190280,191238,194021,203350";

   private static final long serialVersionUID = 1L;

   private static final short ACC_PUBLIC = 0x0001;  /* visible to everyone */
   private static final short ACC_PRIVATE = 0x0002;  /* visible only to the defining class */
   private static final short ACC_PROTECTED = 0x0004;  /* visible to subclasses */

   /** 
    * The new field type 
    */   
   public String type;

   /** 
    * Whether the new field is static or not 
    */   
   public String isStatic;

   /** 
    * Whether the new field is transient or not 
    */   
   public String isTransient;

   /** 
    * The new field is defined with the given access value. 
    */   
   public String access;

   private transient boolean bStatic;
   private transient boolean bTransient;
   private transient boolean bGotFlags;
   private short sAccess;
   private transient JavaType javaType;

   /** 
    * Prepares this object and all sub-objects that were parsed from the XML file.
    */   
   public void prepare() throws Exception
   {
      // The parent's checks run first, so its errors are reported before the flag values are
      // validated.
      super.prepare();

      // Make sure the String properties are set correctly
      if (this.isTransient != null)
         if (!this.isTransient.equalsIgnoreCase("true") && !this.isTransient.equalsIgnoreCase("false"))
            throw new XML2ObjectException(MessageFormatter.getString("DEFINEFIELD_ISTRANSIENT_INVALID", new String[] {isTransient}));
   
      if (this.isStatic != null)
         if (!this.isStatic.equalsIgnoreCase("true") && !this.isStatic.equalsIgnoreCase("false"))
            throw new XML2ObjectException(MessageFormatter.getString("DEFINEFIELD_ISSTATIC_INVALID", new String[] {isStatic}));

      if (this.access != null)
         if (!this.access.equalsIgnoreCase("public") && !this.access.equalsIgnoreCase("private") &&
             !this.access.equalsIgnoreCase("protected") && !this.access.equalsIgnoreCase("default"))
            throw new XML2ObjectException(MessageFormatter.getString("DEFINEFIELD_ACCESS_INVALID", new String[] {access}));

   } // prepare

   public synchronized JavaType getType()
   {
      if (javaType == null && type != null)
         javaType = JavaType.getTypeFor(type); 

      return javaType;
   }

   protected synchronized void getFlags()
   {
      super.getFlags();
      // Flags are parsed once, but super.getFlags() is still called every time so the parent can
      // apply its own guard.
      if (!bGotFlags)
      {
         // A missing isTransient means transient, while a missing isStatic means not static.
         if (isTransient != null)
         {
            if (isTransient.equalsIgnoreCase("true"))
               bTransient = true;
         }
         else
            bTransient = true;
         if (isStatic != null)
         {
            if (isStatic.equalsIgnoreCase("true"))
               bStatic = true;
         }
         
         // "default", or no access at all, leaves sAccess at 0, which means package access.
         if (access != null)
         {
            if (access.equalsIgnoreCase("public"))
               sAccess = ACC_PUBLIC;
            else if (access.equalsIgnoreCase("private"))
               sAccess = ACC_PRIVATE;
            else if (access.equalsIgnoreCase("protected"))
               sAccess = ACC_PROTECTED;
         }

         bGotFlags = true;
      }
   }

   public boolean isStatic()
   {
      getFlags();
      return bStatic;
   }
   public boolean isTransient()
   {
      getFlags();
      return bTransient;
   }
   /**
    * Synchronized so that the flags read here are the ones written by the synchronized getFlags().
    */
   public synchronized short getAccessFlags()
   {
      getFlags();
      return sAccess;
   }

   public String toString()
   {
      StringBuffer SB = new StringBuffer(super.toString());
      
      if (type != null) SB.append("  type:").append(type);
      if (isStatic != null) SB.append("  isStatic:").append(isStatic);
      if (isTransient != null) SB.append("  isTransient:").append(isTransient);
      if (access != null) SB.append("  access:").append(access);
     
      return SB.toString();
   }

   /* (non-Javadoc)
    * @see java.lang.Object#equals(java.lang.Object)
    */
   public boolean equals(Object o) {
      boolean bReturn = false; 
      // Only another DefineField can be equal; equality after that is whatever the parent decides,
      // so type, isStatic, isTransient and access play no part.
      if (o instanceof DefineField)
         bReturn = super.equals(o);
      return bReturn;
   }

   /* (non-Javadoc)
    * @see java.lang.Object#hashCode()
    */
   public int hashCode() {
      return super.hashCode();
   }

}
