/*
 * Read-only view of one asynchronous trigger's settings: which kind of event to wait for, coded as
 * a byte, with details for each kind (timer, user class, log file message, class load, method
 * start or stop), plus whether to wait, a maximum wait time, a delay after notification and a
 * class type. The interface holds no state and imposes no call order; implementations supply every
 * value.
 */
package com.ibm.tivoli.itcam.toolkit.ai.config;

public interface IAsynchronousTriggerConfigInfo
{
   public static final String ID = "@(#)71 1.8 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IAsynchronousTriggerConfigInfo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/20/10 10:56:44";

   public static final String MAINT = "@(#) 150689,167440,157956,172471,179065,204085";

   public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor Inc.\n" +
      "\n" +
      "5724-L62\n" +
      "\n" +
      "(C) Copyright Example Vendor Inc. 2006 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

   /**
    * Byte codes for getWaitForEvent, numbered 1 through 7 with no gaps; none is zero, so a zero
    * result matches no event kind.
    */
   public static final byte WAIT_FOR_EVENT_TIMER = 1;
   public static final byte WAIT_FOR_EVENT_NOTIFICATION = 2;
   public static final byte WAIT_FOR_EVENT_LOGMESSAGE = 3;
   public static final byte WAIT_FOR_EVENT_CLASS = 4;
   public static final byte WAIT_FOR_EVENT_CLASSLOAD = 5;
   public static final byte WAIT_FOR_EVENT_METHOD_START = 6;
   public static final byte WAIT_FOR_EVENT_METHOD_STOP = 7;

   /**
    * Callers compare this against the WAIT_FOR_EVENT constants above to decide which of the
    * waitFor accessors below carry meaningful values.
    */
   public byte getWaitForEvent();

   public int getWaitForTimer();
   public String waitForUserClass();
   public String waitForLogFileName();
   public String waitForLogFileMessage();
   public String waitForClassLoadClass();
   public String waitForMethodClassName();
   public String waitForMethodMethodName();

   public boolean shouldWait();

   public int getMaxWaitTime();

   public int getPostNotifyDelay();

   public String getClassType ();
}
