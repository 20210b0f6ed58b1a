package com.ibm.tivoli.itcam.dc.scheduler;

/**
 * This interface describes an object that will handle the execution
 * of a scheduled command when a particular execution time is reached.
 * The scheduler will invoke the "handleCommand(..)" method when the
 * command should be executed.
 */
public
interface CommandListener
{
  /**
   * Held as a constant so the text is carried inside the compiled class.
   */
  public static final String COPYRIGHT =
       "Licensed Materials - Property of IBM\n" +
       "\n" +
       "5724-L62\n" +
       "\n" +
       "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +
       "\n" +
       "US Government Users Restricted Rights - Use, duplication or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
       "\n" +
       "@(#)56 1.6 ppe.probe/src/java/com/welnomex/common/scheduler/CommandListener.java, am_ppe.probe, itcam61_fp5 3/20/06 23:21:36\n" +
       "\n";

    /**
     * This method will be invoked by the scheduler to handle scheduled
     * work when it is necessary to execute the command at the specified time.
     *
     * @param command      A reference to the command object that needs to
     *                     be executed at this time.
     */
    public void handleCommand(ScheduledCommand command);
}
