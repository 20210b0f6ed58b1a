/*
 * Callback contract for receivers of controller messages: the subject list decides which messages
 * arrive, and onMessage handles each one.
 */
package com.ibm.tivoli.itcam.install.framework.message;

public abstract interface IFMessageSubscriber
{
  public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
  public static final String ID = "@(#)31 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/framework/message/IFMessageSubscriber.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/22/08 21:59:38";

  public abstract void onMessage(IFMessage message);

  /**
   * Read once when the subscriber is registered; later changes to the returned subjects have no
   * effect on delivery.
   */
  public abstract String[] getSubjects();
}
