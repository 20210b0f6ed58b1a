/*
 * Wraps one class-loader class name as a mask and reports whether a given loader class name falls
 * under it. prepare must run first, because it builds the mask from the name, and until then
 * doesItApply reports no match. The three APPLIES_ constants let callers tell an explicit
 * exclusion apart from no match at all.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.ExcludableSortableMaskCollection;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

class ClassLoaderClassName
  implements XMLParser.ParsableObject, ISingleStringFieldTag
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)13 1.2.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ClassLoaderClassName.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:53";
  public static final String MAINT = "@(#) 150689,189922,203350";
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.ClassLoaderClassName";
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.xml.ClassLoaderClassName");
  public String classLoaderClassName;
  /**
   * Built by prepare from classLoaderClassName, and null until prepare runs.
   */
  private ExcludableSortableMaskCollection.ExcludableSortableStringMask mask;
  static final byte APPLIES_YES = 1;
  static final byte APPLIES_NO = 2;
  static final byte APPLIES_NA = 3;

  public void prepare()
    throws Exception
  {
    // A missing name is rejected with XML2ObjectException instead of leaving the mask null.
    if (this.classLoaderClassName != null)
      this.mask = new ExcludableSortableMaskCollection.ExcludableSortableStringMask(this.classLoaderClassName, true);
    else
      throw new XML2ObjectException(MessageFormatter.getString("CLASS_LOADER_CLASS_NAME_MISSING"));
  }

  // Returns APPLIES_YES, APPLIES_NO (matched an excluding mask) or APPLIES_NA (no match).
  byte doesItApply(String className)
  {
    // Starts as not applicable, so an unmatched name, or a call made before prepare, yields
    // APPLIES_NA.
    byte bReturn = APPLIES_NA;
    if ((this.mask != null) && (this.mask.matches(className)))
    {
      // Only a match reaches this point; the mask's own exclusion flag then decides between NO and
      // YES.
      if (this.mask.isExcluded())
        bReturn = APPLIES_NO;
      else {
        bReturn = APPLIES_YES;
      }
    }
    return bReturn;
  }

  public boolean equals(Object o)
  {
    boolean bReturn = false;
    // Compares names only. If this object's name is null, the resulting exception is caught, its
    // stack trace is printed, and false is returned.
    if (o instanceof ClassLoaderClassName) {
      try {
        ClassLoaderClassName other = (ClassLoaderClassName)o;
        bReturn = this.classLoaderClassName.equals(other.classLoaderClassName);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    return bReturn;
  }

  public int hashCode()
  {
    // A null name hashes to 0, and equals never reports such an object equal to another.
    return ((this.classLoaderClassName != null) ? this.classLoaderClassName.hashCode() : 0);
  }
}
