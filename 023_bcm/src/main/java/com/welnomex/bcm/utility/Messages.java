package com.welnomex.bcm.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

public class Messages {

  /**
   * Copyright notice for inclusion in the class files.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n\n"
      + "\n"
      + "(C) Copyright Acme Corp. 2005 All Rights Reserved.\n"
      + "\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n"
      + "\n"
      + "@(#)98   1.4   bcm/src/java/com/welnomex/bcm/utility/Messages.java, am_bcm, claret 1/6/05 18:44:59\n";

  private static String              BUNDLE_NAME     = "BCMLogMessages";

  private static PropertyResourceBundle RESOURCE_BUNDLE = null;

  static {
      // Define the parts of the path of the BCM Log Messages file
      String welnomexHome;
      // Selects the default install root by platform when the am.home property is unset. A missing
      // os.name property would throw here and fail class initialisation.
      if (System.getProperty("os.name").trim().toUpperCase().startsWith("WIN")) {
        welnomexHome = System.getProperty("am.home", "C:\\Program Files\\Acme\\wsam").trim();
      } else {
        welnomexHome = System.getProperty("am.home", "/opt/acme/wsam").trim();
      }
      String lauguageName = Locale.getDefault().getLanguage();

      // use a default text file if possible
      String baseBCMLogMsgFileName = welnomexHome + File.separator + "etc" + File.separator
          + BUNDLE_NAME + ".properties";

      // Attempt to determine the host's default language and attempt to load a
      // localized BCM message property file (based on the language name).
      String localBCMLogMsgFileName;
      // English, or an empty language, uses the base file directly. Any other language first tries
      // BCMLogMessages_<lang>.properties under etc.
      if ((lauguageName != null) && (lauguageName.length() != 0)
          && !lauguageName.equalsIgnoreCase("EN")) {
        // Set the local file name for the Log Messages file for this language
        localBCMLogMsgFileName = welnomexHome + File.separator + "etc" + File.separator
            + BUNDLE_NAME + "_" + lauguageName + ".properties";
      } else {
        localBCMLogMsgFileName = baseBCMLogMsgFileName;
      }

      InputStream bcmMsgFileInput = null;
      // Opened streams are closed once the bundle has been read.
      try {
        // Attempt to open the local file
          bcmMsgFileInput = new FileInputStream(localBCMLogMsgFileName);
          RESOURCE_BUNDLE = new PropertyResourceBundle(bcmMsgFileInput);
      } catch (IOException ioe) {
        // The local file couldn't be loaded so then attempt to load the
        // Log Messages file using the default/base file name
        closeQuietly(bcmMsgFileInput);
        try {
          // Falls back to the base file when the localized file is missing or unreadable.
          bcmMsgFileInput = new FileInputStream(baseBCMLogMsgFileName);
          RESOURCE_BUNDLE = new PropertyResourceBundle(bcmMsgFileInput);
        } catch (IOException ioe2) {
          // Even the default file could not be loaded, write to the STDOUT
          // pipe directly.
          System.out.println("[BCM] Could not load " + baseBCMLogMsgFileName);
          // With a null bundle every lookup returns the "!key!" placeholder instead of throwing.
          RESOURCE_BUNDLE = null;
        }
      } finally {
        closeQuietly(bcmMsgFileInput);
      }
  }

  private Messages() {
  }

  private static void closeQuietly(InputStream in) {
    if (in != null) {
      try {
        in.close();
      } catch (IOException e) {
      }
    }
  }

  public static String getString(String key) {
    String retVal = null;
    if (RESOURCE_BUNDLE != null) {
      try {
        retVal = RESOURCE_BUNDLE.getString(key);
      } catch (MissingResourceException e) {
        // Missing keys are returned as "!key!", so gaps show in output rather than failing.
        return '!' + key + '!';
      }
      return retVal;
    }
    return '!' + key + '!';
  }

  private static String getStringToFormat(String key, int numArgs) {
    if (RESOURCE_BUNDLE != null) {
      try {
        return RESOURCE_BUNDLE.getString(key);
      } catch (MissingResourceException e) {
      }
    }
    // Fallback pattern that still shows the arguments. For example, key "X" with 2 args gives "!X!
    // - {0} {1}".
    StringBuffer sb = new StringBuffer();
    sb.append('!').append(key).append("! -");
    for (int i = 0; i < numArgs; i++) {
      sb.append(" {").append(i).append('}');
    }
    return sb.toString();
  }

  public static String getMsg(String key, Object[] args) {
    String retVal = null;
    String rbString;

      // args must not be null, because its length is read here. Resource texts go through
      // MessageFormat, so literal apostrophes and braces in them follow MessageFormat quoting
      // rules.
      rbString = getStringToFormat(key, args.length);
      retVal = MessageFormat.format(rbString, args);
    return retVal;
  }

  public static String getMsg(String key, Object arg1) {
    return getMsg(key, new Object[] { arg1 });
  }

  public static String getMsg(String key, Object arg1, Object arg2) {
    return getMsg(key, new Object[] { arg1, arg2 });
  }

  public static String getMsg(String key, Object arg1, Object arg2, Object arg3) {
    return getMsg(key, new Object[] { arg1, arg2, arg3 });
  }

  public static String getMsg(String key, Object arg1, Object arg2, Object arg3, Object arg4) {
    return getMsg(key, new Object[] { arg1, arg2, arg3, arg4 });
  }

  public static String getMsg(String key, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
    return getMsg(key, new Object[] { arg1, arg2, arg3, arg4, arg5 });
  }
}
