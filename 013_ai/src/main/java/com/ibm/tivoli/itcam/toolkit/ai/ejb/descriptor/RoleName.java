/*
 * Wraps one role name string so it can be parsed and prepared like the other descriptor objects;
 * MethodPermission names this class for its role_name list. prepare does nothing, and toString
 * prints the name after a fixed label, or empty text when it is null.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class RoleName implements XMLParser.ParsableObject, ISingleStringFieldTag {
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
      + "5724-L62\n\n"
      + "(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
      + "@(#)58 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/RoleName.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:44\n\n";
  public static final String MAINT = "@(#) 206272";

  private static final long serialVersionUID = 1L;

  /**
   * This is the only data field, and no check limits which names it may hold.
   */
  public String role_name;

  public void prepare() throws Exception {
  }

  public String toString() {
    StringBuffer SB = new StringBuffer("role-name: ");

    SB.append((role_name != null ? role_name : ""));
    return SB.toString();
  }
}
