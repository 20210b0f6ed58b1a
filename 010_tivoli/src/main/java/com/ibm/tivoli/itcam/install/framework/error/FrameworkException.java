/*
 * Checked exception that carries an error code beside a message text, so callers can read both
 * parts separately instead of parsing the combined message.
 */
package com.ibm.tivoli.itcam.install.framework.error;

public class FrameworkException extends Exception
{
  public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
  public static final String ID = "@(#)28   1.1   itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/framework/error/FrameworkException.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/22/08 21:59:29";
  private String errorID;
  private String errorMsg;

  /**
   * The inherited message joins both parts, so ("EC_FILE_NOT_FOUND", "a.txt") gives
   * "EC_FILE_NOT_FOUND: a.txt", while the getters return them unjoined.
   */
  public FrameworkException(String errorID, String errorMsg)
  {
    super(errorID + ": " + errorMsg);
    this.errorID = errorID;
    this.errorMsg = errorMsg;
  }

  public String getErrorID() {
    return this.errorID;
  }

  public String getErrorMsg() {
    return this.errorMsg;
  }
}
