/*
 * Carries one directory name for the class preload search, which getDirectoryName returns
 * unchanged.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

public class ClassPreLoadSearchDirectory
  implements XMLParser.ParsableObject, ISingleStringFieldTag
{
  private static final long serialVersionUID = 1L;
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)33 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ClassPreLoadSearchDirectory.java, gpe, itcam_wr_7103, 20120727FP3LA2 9/30/08 11:56:17";
  public static final String MAINT = "@(#) 190660";
  public String classPreLoadSearchDirectory;

  /**
   * Performs no validation, so getDirectoryName returns null when the XML gave no value.
   */
  public void prepare()
    throws Exception
  {
  }

  public String getDirectoryName()
  {
    return this.classPreLoadSearchDirectory;
  }
}
