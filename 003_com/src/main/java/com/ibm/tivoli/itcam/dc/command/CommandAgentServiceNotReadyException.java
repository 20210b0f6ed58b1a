/*
 * Checked exception carrying a text message, declared by the command-agent MBean operations
 * alongside Exception.
 */
package com.ibm.tivoli.itcam.dc.command;

public class CommandAgentServiceNotReadyException extends Exception
{
  public final static String COPYRIGHT = 
    "Licensed Materials - Property of IBM" + "\n"
    +"5724-L62"+"\n\n"
    +"(C) Copyright IBM Corp. 2009 All Rights Reserved."
    +"\n\n"
    +"US Government Users Restricted Rights - Use, duplication or"
    + "\n"
    +"disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
    + "\n\n"
    +"@(#)92   1.1   " + 
    "itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/command/CommandAgentServiceNotReadyException.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/4/09 15:37:51";
    
  private String message;
  public CommandAgentServiceNotReadyException(String msg)
  {
    super(msg);	
    message=msg;
  }
  /**
   * Returns the stored copy of the constructor argument, so it yields the same text as the
   * inherited message, null included.
   */
  public String getMessage(){return message;}
}
