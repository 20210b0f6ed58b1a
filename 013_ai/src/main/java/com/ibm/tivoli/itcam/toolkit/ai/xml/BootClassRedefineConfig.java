/*
 * Collects the class names listed for boot-class redefinition and flattens them into a String
 * array for BCMXMLRoot. prepare validates each listed entry, and getBootClassesToRedefine reads
 * their className fields in list order. All instances compare equal and share one hash code.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import java.util.Vector;

public class BootClassRedefineConfig
  implements XMLParser.ParsableObject
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)84 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/BootClassRedefineConfig.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:50";
  public static final String MAINT = "@(#)  196070,203350";
  /**
   * Holds BootRedefineClass entries; the cast in getBootClassesToRedefine fails on any other type.
   */
  public Vector className = new Vector();

  public void prepare()
    throws Exception
  {
    for (int i = 0; i < this.className.size(); ++i)
      ((XMLParser.ParsableObject)this.className.get(i)).prepare();
  }

  public String getclassNameClassName()
  {
    return "com.ibm.tivoli.itcam.toolkit.ai.xml.BootRedefineClass";
  }

  /**
   * Any two instances are equal regardless of content, which is consistent with the constant
   * hashCode below.
   */
  public boolean equals(Object o)
  {
    if (o instanceof BootClassRedefineConfig) return true;
    return false;
  }

  public int hashCode() {
    return 0;
  }

  /**
   * Copies each entry's className into a new array in list order, and an empty list gives a
   * zero-length array. After a successful prepare, no element is null.
   */
  String[] getBootClassesToRedefine() {
    String[] returnArray = new String[this.className.size()];
    for (int i = 0; i < returnArray.length; ++i) {
      BootRedefineClass brc = (BootRedefineClass)this.className.get(i);
      returnArray[i] = brc.className;
    }
    return returnArray;
  }
}
