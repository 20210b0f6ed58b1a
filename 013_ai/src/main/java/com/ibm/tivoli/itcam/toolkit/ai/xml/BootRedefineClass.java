/*
 * Carries one class name for boot-class redefinition; prepare rejects an entry with no name, and
 * equality and hashing both follow that name.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

public class BootRedefineClass
  implements XMLParser.ParsableObject, ISingleStringFieldTag
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)85 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/BootRedefineClass.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:51";
  public static final String MAINT = "@(#)  196070,203350";
  public String className;

  public void prepare()
    throws Exception
  {
    // Must run before the name is used, because getBootClassesToRedefine copies className without
    // checking it; rejecting null here keeps nulls out of that array.
    if (this.className == null)
      throw new XML2ObjectException(MessageFormatter.getString("CLASS_LOADER_CLASS_NAME_MISSING"));
  }

  /**
   * Two entries are equal when their names match exactly. This object's className must be
   * non-null, which a successful prepare ensures.
   */
  public boolean equals(Object o)
  {
    boolean bReturn = false;
    if (o instanceof BootRedefineClass)
      bReturn = this.className.equals(((BootRedefineClass)o).className);
    return bReturn;
  }

  public int hashCode()
  {
    // A null name hashes to 0, so entries that were never prepared can still be hashed.
    return ((this.className != null) ? this.className.hashCode() : 0);
  }
}
