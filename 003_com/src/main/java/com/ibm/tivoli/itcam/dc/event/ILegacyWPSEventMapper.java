package com.ibm.tivoli.itcam.dc.event;

/**
 * ILegacyWPSEventMapper tells whether Servlet and JDBC events should be hidden.
 */
public interface ILegacyWPSEventMapper extends ILegacyEventMapper {
  /**
   * An implementation decides from its own settings whether Servlet and JDBC events are suppressed
   * for the legacy mapping.
   */
  public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
  "\n" +
  "5724-L62\n" +
  "\n" +
  "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n" +
  "\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
  "\n" + 
  "@(#)61 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/event/ILegacyWPSEventMapper.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/19/06 12:15:13\n" +
  "\n";
  
  /**
   * @return true if Servlet events should be hidden
   */
  boolean shouldHideServlet();
  
  /**
   * @return true if JDBC events should be hidden
   */
  boolean shouldHideJDBC();
}
