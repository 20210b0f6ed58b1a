/*
 * Holds one queued event as plain public fields, which SamGateway fills and which SamProxy
 * receives through enqueue. The int constants are the codes stored in requestType. toString prints
 * either a short summary from an attached request record or the field values, and its output is
 * what SamGateway writes to the trace log.
 */
package com.welnomex.publish.sam;

import com.welnomex.model.RequestRecord;

public class SamObject {
  private static final String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n" + //$NON-NLS-1$
                                          "5724-L62\n\n" + //$NON-NLS-1$
                                          "(C) Copyright Northwind Systems 2004 All Rights Reserved.\n\n" + //$NON-NLS-1$
                                          "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
                                          "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n"; //$NON-NLS-1$
  /**
   * Codes 1 to 8 come in start/end pairs, so each end code is its start code plus 1. Codes 9 to 11
   * are separate kinds.
   */
  public static final int GPS_INVOKE_START = 1;
  public static final int GPS_INVOKE_END = 2;
  public static final int GPS_RECEIVE_START = 3;
  public static final int GPS_RECEIVE_END = 4;
  public static final int GPS_PUT_START = 5;
  public static final int GPS_PUT_END = 6;
  public static final int GPS_GET_START = 7;
  public static final int GPS_GET_END = 8;
  public static final int PROCESS_THREAD_END = 9;
  public static final int PUSH_REQUEST_RECORD = 10;
  public static final int GPS_CICS_INVOKE_START = 11;
  /**
   * Protected rather than public, so it can only be set from this package, which is how SamGateway
   * sets it.
   */
  protected int requestType;
  public String token;
  public String serverID;
  public String threadID;
  public long timeMillis;
  public long threadStartTimeMillis;
  public String queueName;
  public boolean sampled;
  /**
   * When this is set, toString reads the thread and server ids from this record and ignores the
   * matching string fields.
   */
  public RequestRecord requestRecord;
  public boolean destructiveGet;
  public String gatewayName;
  
  /**
   * The field-by-field form leaves out destructiveGet and gatewayName, so those never show up in
   * trace output.
   */
  public String toString() {
    final StringBuffer buf = new StringBuffer();
    if (this.requestRecord != null) {
      buf.append(" threadID: " + this.requestRecord.getThreadID());
      buf.append(" serverID: " + this.requestRecord.getProbeId());
      buf.append(" REQUEST TYPE: " + this.requestType);
    } else {
      buf.append("TOKEN : " + this.token);
      buf.append(" serverID: " + this.serverID);
      buf.append(" threadID: " + this.threadID);
      buf.append(" queueName: " + this.queueName);
      buf.append(" timeMillis: " + this.timeMillis);
      buf.append(" threadStartTimeMillis: " + this.threadStartTimeMillis);
      buf.append(" sampled: " + this.sampled);
      buf.append(" REQUEST TYPE: " + this.requestType);
    }
    return buf.toString();
  }
}
