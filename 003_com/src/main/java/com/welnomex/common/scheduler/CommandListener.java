/*
 * Callback that receives a ScheduledCommand when its time arrives. The command object itself is
 * passed, so the handler can read its schedule fields.
 */
package com.welnomex.common.scheduler;

/**
 * Handlers run on the scheduler thread while its lock is held, so a blocking handler delays later
 * commands. A RuntimeException is logged and the command is still rescheduled.
 */
public interface CommandListener {

   //************************************************************************
   // Configuration Defines
   //************************************************************************
   public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
        "@(#)56 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/scheduler/CommandListener.java, " +
                   "itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:36\n\n";
   //************************************************************************
   //Methods
   //************************************************************************
   public void handleCommand(ScheduledCommand cmd);
}
