/*
 * Holds the single reference string from one XML child tag of a callback class.
 * CallbackClass.getReferenceValues reads the public reference field of each instance directly, so
 * the tag has no behaviour beyond carrying that value and comparing by it.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class CallbackClassReference implements XMLParser.ParsableObject, ISingleStringFieldTag {

// ----------------------------------------------------------------------
// Constant definitions
// ----------------------------------------------------------------------

   public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

   public static final String ID = "@(#)22 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/CallbackClassReference.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:31";

   public static final String MAINT = "@(#) 179065,203350";

// ----------------------------------------------------------------------
// Instance variables
// ----------------------------------------------------------------------

   public String reference;

// ----------------------------------------------------------------------
// Constructors
// ----------------------------------------------------------------------

   public CallbackClassReference() {
   }

   /**
    * Performs no validation, so a tag without a value keeps reference as null and is passed on
    * that way.
    */
   public void prepare() {
   }

   /**
    * Compares only the reference string. A null reference equals only another null reference,
    * as hashCode also handles null.
    */
   public boolean equals(Object o) {
      boolean bReturn = false;
      if (o instanceof CallbackClassReference) {
         CallbackClassReference other = (CallbackClassReference) o;
         bReturn = reference == null ? other.reference == null : reference.equals(other.reference);
      }
      return bReturn;
   }

   /**
    * Matches equals: two null references both hash to 0.
    */
   public int hashCode() {
      return reference != null ? reference.hashCode() : 0;
   }

   /**
    * Starts from Object's default string and adds the reference only when it is set.
    */
   public String toString() {
      StringBuffer SB = new StringBuffer(super.toString());

      if (reference != null) {
         SB.append("  reference:").append(reference);
      }

      return SB.toString();
   }
}
