/*
 * Represents one installer message (info, error, warning, exception or debug) addressed to a
 * subject string, and hands itself to the shared IFMessageController for delivery to the
 * subscribers of that subject. Messages built from a FrameworkException copy its error ID and
 * message text into errCode and msgContent and are typed MT_EXCEPTION. The forLog and forUser
 * flags travel with the message for subscribers to read; the controller shown here does not
 * inspect them. Data is an optional attachment set only through setData.
 */
package com.ibm.tivoli.itcam.install.framework.message;

import com.ibm.tivoli.itcam.install.framework.error.FrameworkException;

public class IFMessage
{
  public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
  public static final String ID = "@(#)29 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/framework/message/IFMessage.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/22/08 21:59:34";
  /**
   * Type codes double as indexes into MT_NAMES, so their order must match that array.
   */
  public static final int MT_INFO = 0;
  public static final int MT_ERROR = 1;
  public static final int MT_WARNING = 2;
  public static final int MT_EXCEPTION = 3;
  public static final int MT_DEBUG = 4;
  public static final String MESSAGE_TYPE_UNKNOWN = "MESSAGE_TYPE_UNKNOWN";
  public static final String[] MT_NAMES = { "INFO", "ERROR", "WARNNING", "EXCEPTION", "DEBUG" };

  /**
   * Matches the literal subject the controller delivers every message to, so a subscriber listing
   * it receives every published message.
   */
  public static final String SUBJECT_ALL = "*";
  private String msgID = null;

  private int msgType = 0;
  private String errCode = "";

  private String msgKey = "";
  private String subject = "";
  private String msgContent = "";
  private boolean forLog = true;

  private boolean forUser = true;

  private FrameworkException fwException = null;
  private Object data = null;

  /**
   * Leaves msgKey empty; with a null exception, errCode and msgContent keep their empty defaults
   * but the type is still MT_EXCEPTION.
   */
  public IFMessage(String msgID, String subject, FrameworkException fe, boolean forLog, boolean forUser)
  {
    this.msgID = msgID;
    this.subject = subject;

    this.fwException = fe;
    if (fe != null) {
      this.errCode = fe.getErrorID();
      this.msgContent = fe.getErrorMsg();
    }

    this.msgType = MT_EXCEPTION;

    this.forLog = forLog;
    this.forUser = forUser;
  }

  /**
   * Keyed variant: msgID stays null, and the message is marked for the user but not for the log.
   */
  public IFMessage(String msgKey, String subject, FrameworkException fe)
  {
    this.subject = subject;

    this.fwException = fe;
    if (fe != null) {
      this.errCode = fe.getErrorID();
      this.msgContent = fe.getErrorMsg();
    }

    this.msgKey = msgKey;
    this.msgType = MT_EXCEPTION;

    this.forLog = false;
    this.forUser = true;
  }

  public IFMessage(String msgID, int msgType, String errCode, String msgKey, String subject, String msgContent, boolean forLog, boolean forUser)
  {
    this.msgID = msgID;
    this.msgType = msgType;

    this.errCode = errCode;
    this.msgKey = msgKey;
    this.subject = subject;

    this.msgContent = msgContent;
    this.forLog = forLog;
    this.forUser = forUser;
  }

  /**
   * Delivers to subscribers without keeping the message; publishAndStore also appends it to the
   * controller's stored queue.
   */
  public void publish() {
    IFMessageController msgController = IFMessageController.getInstance();
    if (msgController != null)
      msgController.deliverMessage(this);
  }

  public void publishAndStore() {
    IFMessageController msgController = IFMessageController.getInstance();
    if (msgController != null)
      msgController.deliverMessage(this, true);
  }

  /**
   * Builds a single-line dump; exception-typed messages show the exception's own toString (or
   * null) in place of the content text, so msgContent is omitted for them.
   */
  public String toString() {
    StringBuffer res = new StringBuffer();
    res.append("{");
    res.append("ID: " + this.msgID);
    res.append("; ");
    res.append("Type: " + getMessageTypeName(this.msgType));
    res.append("; ");
    res.append("ErrCode: " + this.errCode);
    res.append("; ");
    res.append("Key: " + this.msgKey);
    res.append("; ");
    res.append("Subject: " + this.subject);
    res.append("; ");

    if (this.msgType == MT_EXCEPTION)
      res.append("Exception: " + this.fwException);
    else {
      res.append("Content: " + this.msgContent);
    }

    res.append("; ");
    res.append("Data: " + this.data);
    res.append("; ");
    res.append("For Log: " + this.forLog);
    res.append("; ");
    res.append("For User: " + this.forUser);
    res.append("}");
    return res.toString();
  }

  /**
   * Looks up the display name by index, e.g. 3 gives "EXCEPTION" and 7 gives
   * "MESSAGE_TYPE_UNKNOWN"; only values at or above the array length are caught, so the argument
   * must not be negative.
   */
  public static String getMessageTypeName(int msgType) {
    if (msgType >= MT_NAMES.length) {
      return "MESSAGE_TYPE_UNKNOWN";
    }
    return MT_NAMES[msgType];
  }

  public boolean isForLog()
  {
    return this.forLog;
  }

  public void setForLog(boolean forLog) {
    this.forLog = forLog;
  }

  public boolean isForUser() {
    return this.forUser;
  }

  public void setForUser(boolean forUser) {
    this.forUser = forUser;
  }

  public FrameworkException getFwException() {
    return this.fwException;
  }

  /**
   * Replacing the exception does not update errCode or msgContent, which are copied from it only
   * in the constructors.
   */
  public void setFwException(FrameworkException fwException) {
    this.fwException = fwException;
  }

  public String getMsgContent() {
    return this.msgContent;
  }

  public void setMsgContent(String msgContent) {
    this.msgContent = msgContent;
  }

  public String getMsgID() {
    return this.msgID;
  }

  public void setMsgID(String msgID) {
    this.msgID = msgID;
  }

  public int getMsgType() {
    return this.msgType;
  }

  /**
   * Any int is stored; values at or above MT_NAMES.length print as MESSAGE_TYPE_UNKNOWN.
   */
  public void setMsgType(int msgType) {
    this.msgType = msgType;
  }

  public String getSubject() {
    return this.subject;
  }

  public void setSubject(String subject) {
    this.subject = subject;
  }

  public Object getData() {
    return this.data;
  }

  public void setData(Object data) {
    this.data = data;
  }

  public String getErrCode() {
    return this.errCode;
  }

  public void setErrCode(String errCode) {
    this.errCode = errCode;
  }

  public String getMsgKey() {
    return this.msgKey;
  }

  public void setMsgKey(String msgKey) {
    this.msgKey = msgKey;
  }
}
