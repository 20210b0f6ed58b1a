/*
 * Shared logging constants: component names, the message resource bundle name, one message logger
 * and one trace logger, and integer level codes. Both loggers are created once, when the
 * interface's constants are first initialized.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.logging;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;

public abstract interface IBCMLogConstants
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + "5724-L62\n\n" + "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)35 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/logging/IBCMLogConstants.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:46:20";
  public static final String MAINT = "@(#) 150689";
  public static final String MSGS_COMPONENT = "CYN.msg.bcm";
  public static final String TRACE_COMPONENT = "CYN.trc.bcm";
  public static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.itcam.toolkit.ai.bcm.resource.BCMLogMessages";
  /**
   * Repeats the literals of MSGS_COMPONENT and DATACOLLECTOR_MSGS instead of referring to those
   * constants, so editing a constant alone does not change this logger.
   */
  public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.bcm", "com.ibm.tivoli.itcam.toolkit.ai.bcm.resource.BCMLogMessages");

  /**
   * Likewise repeats the TRACE_COMPONENT literal.
   */
  public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.bcm");

  /**
   * Codes rise with detail: ERROR -2 and WARN -1 sit below INFO 0, then DEBUG_MIN through
   * DEBUG_MAX run from 1 to 3.
   */
  public static final int ERROR = -2;
  public static final int WARN = -1;
  public static final int INFO = 0;
  public static final int DEBUG_MIN = 1;
  public static final int DEBUG_MID = 2;
  public static final int DEBUG_MAX = 3;
}
