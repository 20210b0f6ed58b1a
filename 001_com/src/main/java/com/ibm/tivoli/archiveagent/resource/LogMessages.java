/*
 * Message keys map to English text for the archive agent's log output: a ListResourceBundle whose
 * table pairs each key with a text that repeats the key and may hold numbered placeholders. A
 * logger loads it by its fully qualified class name, as TrapAgent does through its
 * ARCHIVEAGENT_MSGS constant, and then resolves each key to the matching row. The key constants
 * let callers name a row without typing its string.
 */
package com.ibm.tivoli.archiveagent.resource;

import java.util.ListResourceBundle;

public class LogMessages extends ListResourceBundle {
  public static final String COPYRIGHT = "Licensed Materials - Property of Contoso (5724-L62). (C) Copyright Contoso Corp. (2005). All Rights Reserved. US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Contoso Corp.";
  /**
   * Holds this class's fully qualified name. TrapAgent.ARCHIVEAGENT_MSGS carries the same text,
   * and that text is what binds the message logger to this bundle, so a rename or package move
   * must change both.
   */
  public static final String CLASS_NAME = "com.ibm.tivoli.archiveagent.resource.LogMessages";
  /**
   * Each key constant's value equals its own name and the first column of exactly one CONTENTS
   * row. Changing a value without changing its row makes lookups by that constant fail. TrapAgent
   * passes the same strings as literals rather than through these constants.
   */
  public static final String CYNAA0001D = "CYNAA0001D";
  public static final String CYNAA0002W = "CYNAA0002W";
  public static final String CYNAA0003I = "CYNAA0003I";
  public static final String CYNAA0004I = "CYNAA0004I";
  public static final String CYNAA0005D = "CYNAA0005D";
  public static final String CYNAA0006D = "CYNAA0006D";
  public static final String CYNAA0007I = "CYNAA0007I";
  public static final String CYNAA0008I = "CYNAA0008I";
  public static final String CYNAA0009I = "CYNAA0009I";
  public static final String CYNAA0010I = "CYNAA0010I";
  public static final String CYNAA0011I = "CYNAA0011I";
  public static final String CYNAA0012I = "CYNAA0012I";
  public static final String CYNAA0013I = "CYNAA0013I";
  public static final String CYNAA0014I = "CYNAA0014I";
  public static final String CYNAA0015I = "CYNAA0015I";
  public static final String CYNAA0016E = "CYNAA0016E";
  public static final String CYNAA0017E = "CYNAA0017E";
  public static final String CYNAA0018E = "CYNAA0018E";
  public static final String CYNAA0019E = "CYNAA0019E";
  public static final String CYNAA0020I = "CYNAA0020I";
  public static final String CYNAA0021I = "CYNAA0021I";
  public static final String CYNAA0022E = "CYNAA0022E";
  public static final String CYNAA0023I = "CYNAA0023I";
  public static final String CYNAA0024I = "CYNAA0024I";
  public static final String CYNAA0026E = "CYNAA0026E";
  public static final String CYNAA0027E = "CYNAA0027E";
  public static final String CYNAA0028E = "CYNAA0028E";
  public static final String CYNAA0029E = "CYNAA0029E";
  public static final String CYNAA0030W = "CYNAA0030W";
  public static final String CYNAA0031E = "CYNAA0031E";
  public static final String CYNAA0032E = "CYNAA0032E";
  public static final String CYNAA0033W = "CYNAA0033W";

  /**
   * Returns the same static array on every call without copying it. ListResourceBundle builds its
   * key lookup from whatever this returns.
   */
  public Object[][] getContents() {
    return CONTENTS;
  }

  /**
   * Each row is a two-element pair of key and text, and ListResourceBundle needs the key to be a
   * String. Each text starts with its own key so the code shows up in the logged line.
   * Placeholders numbered from {0} are filled by position from the arguments logged with the key.
   * For example, TrapAgent.start logs CYNAA0023I with the argument "TrapAgent", giving "CYNAA0023I
   * Archive Agent TrapAgent is starting." Rows with no placeholder, such as CYNAA0014I, take no
   * arguments.
   */
  private static final Object[][] CONTENTS = {
  {"CYNAA0001D", "CYNAA0001D Queue {0} in the Archive Agent has wrapped. The queue size is {1}. "+
  "The total enqueued is {2}. The total dequeued is {3}."},
  {"CYNAA0002W", "CYNAA0002W Queue {0} in the Archive Agent is full. All entries have been "+
  "discarded. The queue size is {1}. The total enqueued is {2}. "+
  "The total dequeued is {3}."},
  {"CYNAA0003I", "CYNAA0003I An unexpected worker type was created in the Archive Agent."},
  {"CYNAA0004I", "CYNAA0004I An unexpected data message type was created in the Archive "+
  "Agent."},
  {"CYNAA0005D", "CYNAA0005D The client disconnected from the Archive Agent server. Worker "+
  "thread {0} is ending. The component ID is {1} ."},
  {"CYNAA0006D", "CYNAA0006D The Archive Agent is initializing queue {0}. The queue type is "+
  "{1}. The component ID is {2}."},
  {"CYNAA0007I", "CYNAA0007I There is an unknown queue type in the Archive Agent for queue {0}."},
  {"CYNAA0008I", "CYNAA0008I There is an unspecified priority for queue type {0}. The Archive "+
  "Agent is continuing with default priority {1}."},
  {"CYNAA0009I", "CYNAA0009I There is an unspecified size for queue {0}. The Archive Agent is "+
  "continuing with default size {1}."},
  {"CYNAA0010I", "CYNAA0010I The Producer Connection {0} to the Archive Agent server was "+
  "established. The component ID is {1}."},
  {"CYNAA0011I", "CYNAA0011I The Consumer Connection {0} to the Archive Agent server was "+
  "established. The component ID is {1}."},
  {"CYNAA0012I", "CYNAA0012I The Servicer Connection {0} to the Archive Agent server was "+
  "established. The component ID is {1}."},
  {"CYNAA0013I", "CYNAA0013I The Archive Agent server is now listening at port {0}."},
  {"CYNAA0014I", "CYNAA0014I The Archive Agent server is shutting down."},
  {"CYNAA0015I", "CYNAA0015I The Archive Agent server's shutdown is complete."},
  {"CYNAA0016E", "CYNAA0016E An error {0} occurred while starting up database agents."},
  {"CYNAA0017E", "CYNAA0017E The Archive Agent was unable to join the Kernel."},
  {"CYNAA0018E", "CYNAA0018E An exception occurred while creating Archive Agent server "+
  "socket {0}. The Archive Agent is ending."},
  {"CYNAA0019E", "CYNAA0019E An exception occurred while accepting Archive Agent server "+
  "socket connection {0}. The Archive Agent is ignoring the exception."},
  {"CYNAA0020I", "CYNAA0020I The Archive Agent is discarding a request record with "+
  "mismatched records."},
  {"CYNAA0021I", "CYNAA0021I A request record in the Archive Agent has corrupted "+
  "(mismatched) methods."},
  {"CYNAA0022E", "CYNAA0022E Archive Agent {0} encountered error {1} while starting."},
  {"CYNAA0023I", "CYNAA0023I Archive Agent {0} is starting."},
  {"CYNAA0024I", "CYNAA0024I Archive Agent {0} is shutting down."},
  {"CYNAA0026E", "CYNAA0026E There was a socket error while creating worker thread {0}."},
  {"CYNAA0027E", "CYNAA0027E The Archive Agent with component ID {0} is not registered "+
  "with the Kernel."},
  {"CYNAA0028E", "CYNAA0028E The Archive Agent's properties file was not found."},
  {"CYNAA0029E", "CYNAA0029E Database exception {0} occurred when inserting or updating "+
  "data from table {1}."},
  {"CYNAA0030W", "CYNAA0030W Database exception {0} occurred while deleting data from "+
  "table {1}."},
  {"CYNAA0031E", "CYNAA0031E Database exception {0} occurred while updating or deleting "+
  "data from the table in the Archive Agent."},
  {"CYNAA0032E", "CYNAA0032E The thread ID is null. The IMS record was discarded."},
  {"CYNAA0033W", "CYNAA0033W NEXTKEY overflow detected for table {0} in TABLEKEYS. NEXTKEY is "+
  "now reset to 1 for the table."},
  };
}
