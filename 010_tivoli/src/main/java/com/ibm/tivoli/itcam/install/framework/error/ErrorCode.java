/*
 * Holds the string error codes used by the installer framework as constant identifiers, and maps
 * two of them to a fixed prefix for user-visible messages. Each constant's value equals its own
 * name, so a code can be logged or compared as plain text.
 */
package com.ibm.tivoli.itcam.install.framework.error;

public class ErrorCode
{
  public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
  public static final String ID = "@(#)27   1.1   itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/framework/error/ErrorCode.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/22/08 21:59:27";
  public static final String EC_INVALID_PARAMETER = "EC_INVALID_PARAMETER";
  public static final String EC_FILE_READ_PERMISSION = "EC_FILE_READ_PERMISSION";
  public static final String EC_FILE_READ_ERROR = "EC_FILE_READ_ERROR";
  public static final String EC_FILE_WRITE_PERMISSION = "EC_FILE_WRITE_PERMISSION";
  public static final String EC_FILE_NOT_FOUND = "EC_FILE_NOT_FOUND";
  public static final String EC_DIRECTORY_NOT_FOUND = "EC_DIRECTORY_NOT_FOUND";
  public static final String EC_DIRECTORY_ACCESS_PERMISSION = "EC_DIRECTORY_ACCESS_PERMISSION";
  public static final String EC_DIRECTORY_WRITE_PERMISSION = "EC_DIRECTORY_WRITE_PERMISSION";
  public static final String EC_INVALID_TYPE = "EC_INVALID_TYPE";
  public static final String EC_NOT_SUPPORT_VERSION = "EC_NOT_SUPPORT_VERSION";
  public static final String ERROR_DISCOVERY = "ERROR_DISCOVERY";
  public static final String ERROR_PRODUCTHOME = "ERROR_PRODUCTHOME";
  public static final String ERROR_FILE_NOT_FOUND = "ERROR_FILE_NOT_FOUND";

  /**
   * Returns the prefix for ERROR_DISCOVERY or ERROR_PRODUCTHOME and an empty string for any other
   * code, including every EC_ code; for example ERROR_DISCOVERY yields "Product discovery error:
   * ". The argument must not be null, because equals is called on it.
   */
  public static String getErrorMsg(String errorCode)
  {
    String errMsg = "";

    if (errorCode.equals("ERROR_DISCOVERY"))
      errMsg = "Product discovery error: ";
    else if (errorCode.equals("ERROR_PRODUCTHOME")) {
      errMsg = "Invalidate product home: ";
    }
    return errMsg;
  }
}
