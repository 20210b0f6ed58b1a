/*
 * Supplies the English log message texts as a java.util.ListResourceBundle, keyed by message ID.
 * Each public ID constant holds a string equal to its own name. Callers pass that constant as the
 * key, and the bundle's lookup finds the matching row of CONTENTS, which it reads through
 * getContents. Many texts contain numbered placeholders such as {0} and {1}, which the caller
 * fills in the order the text assigns them. Every field is a static final reference set once when
 * the class loads, and nothing here changes state afterwards.
 */
package com.ibm.tivoli.publish.resource;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle locates this class by its fully qualified name. Locale variants would
 * be sibling classes whose names add a locale suffix. A key missing from such a variant falls back
 * to this class through the parent chain, so these rows serve as the default texts.
 */
public class LogMessages extends ListResourceBundle
{
  /**
   * This notice is not a row of CONTENTS, so no key lookup on the bundle can return it. It exists
   * only as a public constant of the class.
   */
  static final public String COPYRIGHT = "Licensed Materials - Property of Example (5724-L62). (C) Copyright Example Corp. (2005). All Rights Reserved. US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  /**
   * Holds this class's fully qualified name, so it can be passed as the base name to
   * ResourceBundle.getBundle. If the class is moved or renamed without updating this string, that
   * lookup fails with MissingResourceException.
   */
  static final public String CLASS_NAME = "com.ibm.tivoli.publish.resource.LogMessages";

// Message ID constants
  static final public String CYNP0001E = "CYNP0001E";
  /**
   * Every ID constant is a compile-time constant, so javac copies its value into each class that
   * uses it. A changed value reaches callers only after they are recompiled. Using the constant
   * instead of a literal lets the compiler catch a mistyped ID, because a misspelled field name
   * does not compile.
   */
  static final public String CYNP0002E = "CYNP0002E";
  /**
   * The CYNP0003I text has two slots. {0} is the probe, and {1} follows the server wording later
   * in the sentence, so the caller must pass the probe first.
   */
  static final public String CYNP0003I = "CYNP0003I";
  static final public String CYNP0004E = "CYNP0004E";

  static final public String CYNP0005E = "CYNP0005E";
  static final public String CYNP0006E = "CYNP0006E";
  static final public String CYNP0007W = "CYNP0007W";
  static final public String CYNP0008W = "CYNP0008W";
  static final public String CYNP0009E = "CYNP0009E";

  static final public String CYNP0010W = "CYNP0010W";
  static final public String CYNP0011W = "CYNP0011W";
  static final public String CYNP0012E = "CYNP0012E";
  static final public String CYNP0013W = "CYNP0013W";
  static final public String CYNP0014W = "CYNP0014W";

  static final public String CYNP0015W = "CYNP0015W";
  static final public String CYNP0016W = "CYNP0016W";
  static final public String CYNP0017W = "CYNP0017W";
  static final public String CYNP0018W = "CYNP0018W";
  /**
   * The CYNP0019I text has four slots, {0} through {3}. They hold the matching request type, the
   * matching stack depth, the current request type and the current stack depth, in that order. A
   * caller that passes the values in a different order produces a message that reads correctly but
   * reports the wrong numbers.
   */
  static final public String CYNP0019I = "CYNP0019I";

  static final public String CYNP0020W = "CYNP0020W";
  static final public String CYNP0021I = "CYNP0021I";
  static final public String CYNP0022E = "CYNP0022E";
  static final public String CYNP0023I = "CYNP0023I";
  /**
   * The CYNP0024I text expects the thread ID as {0} and the elapsed time limit as {1}. The
   * CYNP0023I text above reverses the pattern of ID first: its {0} is the count of dropped records
   * and {1} is the execution context.
   */
  static final public String CYNP0024I = "CYNP0024I";

  /**
   * Example for CYNP0025I: with the arguments "p7" and "250" passed as strings, the text ends
   * "probe p7 in milliseconds is 250." The probe always comes first and the millisecond difference
   * second.
   */
  static final public String CYNP0025I = "CYNP0025I";
  static final public String CYNP0026E = "CYNP0026E";
  static final public String CYNP0027W = "CYNP0027W";
  static final public String CYNP0028W = "CYNP0028W";
  static final public String CYNP0029E = "CYNP0029E";

  static final public String CYNP0030E = "CYNP0030E";
  static final public String CYNP0031E = "CYNP0031E";
  static final public String CYNP0032E = "CYNP0032E";
  static final public String CYNP0033E = "CYNP0033E";
  /**
   * The CYNP0034I text takes the host as {0} and the port as {1}. For example, "hostA" and "9000"
   * give "listening on the socket at host hostA on port 9000."
   */
  static final public String CYNP0034I = "CYNP0034I";

  static final public String CYNP0035E = "CYNP0035E";
  static final public String CYNP0036E = "CYNP0036E";
  static final public String CYNP0037I = "CYNP0037I";
  static final public String CYNP0038E = "CYNP0038E";
  static final public String CYNP0039E = "CYNP0039E";

  static final public String CYNP0040W = "CYNP0040W";
  /**
   * Writing java.lang.String in full names the same type as the plain String used above, so the
   * constants from here on behave exactly like the earlier ones.
   */
  static final public java.lang.String CYNP0041E = "CYNP0041E";
  static final public java.lang.String CYN = "CYN";

  static final public java.lang.String CYNP0043E = "CYNP0043E";
  static final public java.lang.String CYNP0044I = "CYNP0044I";
  static final public java.lang.String CYNP0045W = "CYNP0045W";
  static final public java.lang.String CYNP0046W = "CYNP0046W";
  /**
   * The CYNP0047E text has three slots, {0}, {1} and {2}, all describing the packet header record.
   * All three must be supplied, or the text will show a raw placeholder or a missing value at the
   * end.
   */
  static final public java.lang.String CYNP0047E = "CYNP0047E";
  
  static final public java.lang.String CYNP0048E = "CYNP0048E";
  static final public java.lang.String CYNP0049E = "CYNP0049E";
  static final public java.lang.String CYNP0050I = "CYNP0050I";
  static final public java.lang.String CYNP0051I = "CYNP0051I";
  static final public java.lang.String CYNP0052E = "CYNP0052E";

  static final public java.lang.String CYNP0053W = "CYNP0053W";
  static final public java.lang.String CYNP0054E = "CYNP0054E";
  static final public java.lang.String CYNP0055W = "CYNP0055W";
  static final public java.lang.String CYN0056W = "CYN0056W";
  static final public java.lang.String CYNP0057E = "CYNP0057E";
  
  static final public java.lang.String CYNP0058E = "CYNP0058E";
  static final public java.lang.String CYNP0059E = "CYNP0059E";
  static final public java.lang.String CYNP0060E = "CYNP0060E";
  static final public java.lang.String CYNP0061E = "CYNP0061E";
  static final public java.lang.String CYNP0062W = "CYNP0062W";

  static final public java.lang.String CYN0063E = "CYN0063E";
  static final public java.lang.String CYNP0064E = "CYNP0064E";
  static final public java.lang.String CYNP0065E = "CYNP0065E";
  static final public java.lang.String CYNP0066E = "CYNP0066E";
  static final public java.lang.String CYNP0067I = "CYNP0067I";

  static final public java.lang.String CYNP0068I = "CYNP0068I";
  static final public java.lang.String CYNP0069W = "CYNP0069W";
  static final public java.lang.String CYNP0070W = "CYNP0070W";
  static final public java.lang.String CYNP0071I = "CYNP0071I";
  static final public java.lang.String CYNP0072I = "CYNP0072I";

  static final public java.lang.String CYNP0073I = "CYNP0073I";
  static final public java.lang.String CYNP0074E = "CYNP0074E";
  static final public java.lang.String CYNP0075I = "CYNP0075I";
  /**
   * For CYNP0076I here and CYNP0077I on the next line, {0} is the probe and {1} is the complex.
   * Callers therefore pass the same two values in the same order for joining and leaving.
   */
  static final public java.lang.String CYNP0076I = "CYNP0076I";
  static final public java.lang.String CYNP0077I = "CYNP0077I";

  static final public java.lang.String CYNP0078I = "CYNP0078I";
  static final public java.lang.String CYNP0079W = "CYNP0079W";
  static final public java.lang.String CYNP0080E = "CYNP0080E";
  static final public java.lang.String CYNP0081W = "CYNP0081W";
  static final public java.lang.String CYNP0082E = "CYNP0082E";

  static final public java.lang.String CYNP0083W = "CYNP0083W";
  static final public java.lang.String CYNP0084W = "CYNP0084W";
  /**
   * The CYNP0085W text has a single slot for the probe. CYNP0086E and CYNP0087E below follow the
   * same one-argument form.
   */
  static final public java.lang.String CYNP0085W = "CYNP0085W";
  static final public java.lang.String CYNP0086E = "CYNP0086E";
  static final public java.lang.String CYNP0087E = "CYNP0087E";

  /**
   * Adding a message takes two steps: declare a constant here and add a row to CONTENTS under the
   * same key. A constant without a row makes getString on the bundle throw
   * MissingResourceException when that key is looked up.
   */
  static final public java.lang.String CYNP0088W = "CYNP0088W";

  // Methods

  public Object[][] getContents()
  {
    // Returns the shared CONTENTS array itself, not a copy. ListResourceBundle calls this method
    // when a bundle instance first needs a key and copies the rows into its own lookup map.
    // Changing the array afterwards therefore does not affect lookups that instance already
    // loaded.
    return CONTENTS;
  }

  /**
   * Each row is a pair of a String key and a message text. ListResourceBundle throws
   * NullPointerException while loading if a key or a text is null. If two rows share a key, the
   * row read later replaces the earlier one in the lookup map. The trailing comma after the last
   * row is legal in a Java array initializer, so rows can be appended without editing the previous
   * line. If these texts are formatted with java.text.MessageFormat, a literal apostrophe in a new
   * text must be doubled, because a single one starts a quoted section.
   */
  static private final Object[][] CONTENTS =  {
    { CYNP0001E, "CYNP0001E An exception occurred while creating AaGateway." },
    { CYNP0002E, "CYNP0002E An exception occurred while creating PsGateway." },
    { CYNP0003I, "CYNP0003I The Publish Server is establishing a relationship between {0} probe and Publish Server {1}." },
    { CYNP0004E, "CYNP0004E An exception occurred while registering the Publish Server-Data Collector relationship with the Kernel." },
    { CYNP0005E, "CYNP0005E An exception occurred while creating and starting PMITask for probe {0}." },

    { CYNP0006E, "CYNP0006E The Publish Server got a GC End event before getting a GC Start event for probe {0}." },
    { CYNP0007W, "CYNP0007W The Publish Server got a GC Start event when there is already a GC Start event pending for execution context {0}." },
    { CYNP0008W, "CYNP0008W The Publish Server failed sending data to the Archive Agent." },
    { CYNP0009E, "CYNP0009E An exception occurred processing Method Record." },
    { CYNP0010W, "CYNP0010W The Publish Server is removing the execution context for the request type {0} from the corrupted requests." },

    { CYNP0011W, "CYNP0011W The Publish Server is dropping the incoming record for execution context {0} because this thread is corrupted." },
    { CYNP0012E, "CYNP0012E An exception occurred while processing RequestLevelRecord." },
    { CYNP0013W, "CYNP0013W The Publish Server dropped a record for the execution context {0}." },
    { CYNP0014W, "CYNP0014W An exception occurred while sending the request to PsGateway." },
    { CYNP0015W, "CYNP0015W There is a missing main request for the nested request with type {0} on thread {1}." },

    { CYNP0016W, "CYNP0016W There is a missing method trace for the end of the request on thread {0}." },
    { CYNP0017W, "CYNP0017W The Publish Server got a new request when there was already another request pending on thread {0}" },
    { CYNP0018W, "CYNP0018W Matching Start is null for the request type {0} on thread {1}." },
    { CYNP0019I, "CYNP0019I RequestRecord is corrupted. The matching request type is {0}. The matching stack depth is {1}. The current request type is {2}. The current stack depth is {3}." },
    { CYNP0020W, "CYNP0020W The start request is missing for the method trace on thread {0}." },

    { CYNP0021I, "CYNP0021I The Publish Server is inferring a request for method {0}." },
    { CYNP0022E, "CYNP0022E The Publish Server could not find the CLASSLOAD record corresponding to the method with ID {0}." },
    { CYNP0023I, "CYNP0023I The maximum number of records per request has been reached. So the Publish Server dropped {0} records for execution context {1}." },
    { CYNP0024I, "CYNP0024I The Publish Server is deleting a request for thread of ID {0}, because the time limit of {1} has elapsed." },
    { CYNP0025I, "CYNP0025I The time difference between the Publish Server and probe {0} in milliseconds is {1}." },
    { CYNP0026E, "CYNP0026E A exception occurred while getting the time for probe {0}." },
    { CYNP0027W, "CYNP0027W The Publish Server could not retrieve the method detail corresponding to the method with ID {0} for the execution context {1}." },
    { CYNP0028W, "CYNP0028W An exception occurred while parsing method of ID {0} for the execution context {1}." },
    { CYNP0029E, "CYNP0029E The Publish Server was unable to load the system configuration from the Kernel." },
    { CYNP0030E, "CYNP0030E The Publish Server was unable to start ProbeStatsManager." },
    { CYNP0031E, "CYNP0031E The Publish Server was unable to start ResourceStatsManagerTimer." },
    { CYNP0032E, "CYNP0032E The Publish Server was unable to start AVMDataSource." },
    { CYNP0033E, "CYNP0033E The Publish Server was unable to start AAProducerResetTimer." },
    { CYNP0034I, "CYNP0034I The Publish Server daemon is listening on the socket at host {0} on port {1}." },
    { CYNP0035E, "CYNP0035E The Publish Server was unable to start. The socket is already bound to port {0}." },
    { CYNP0036E, "CYNP0036E An exception occurred when the Message Dispatcher was leaving the Kernel." },
    { CYNP0037I, "CYNP0037I The Publish Server is shutting down and leaving the Kernel service at host {0} on port {1}." },
    { CYNP0038E, "CYNP0038E An exception occurred while accepting the connection from the Data Collector." },
    { CYNP0039E, "CYNP0039E An exception occurred while reading INIT records from the Data Collector." },
    { CYNP0040W, "CYNP0040W An unknown initialization data type of {0} was sent to the Publish Server." },
    { CYNP0041E, "CYNP0041E The socket attached to the Publish Server threw an exception. {0}, {1} " },
    { CYN, "CYNP0042E An exception occurred while the Publish Server was reading data from the socket. {0}, {1}" },
    { CYNP0043E, "CYNP0043E An exception occurred while the Publish Server was closing the data socket. {0}, {1}" },

    { CYNP0044I, "CYNP0044I The Publish Server is shutting down and leaving the Kernel service {0}." },
    { CYNP0045W, "CYNP0045W The Publish Server received an unexpected query of type {0}." },
    { CYNP0046W, "CYNP0046E The Publish Server got a null system configuration from the Kernel." },
    { CYNP0047E, "CYNP0047E The Publish Server received wrong record data for the packet header record {0}, {1}, {2}." },
    { CYNP0048E, "CYNP0048E An exception occurred with the Publish Server during communication with probe {0}." },

    { CYNP0049E, "CYNP0049E A communication time out occurred when the probe was communicating with the Publish Server." },
    { CYNP0050I, "CYNP0050I An unexpected exception occurred with the socket of Data Collector {0}." },
    { CYNP0051I, "CYNP0051I An unexpected exception occurred with the socket of Data Collector {0}." },
    { CYNP0052E, "CYNP0052E An exception occurred while the Publish Server was being stopped." },
    { CYNP0053W, "CYNP0053W The Publish Server was unable to figure out the mod level from the request of the Data Collector, so it is using the default mod level." },
    { CYNP0054E, "CYNP0054E An exception occurred while the Publish Server was sending data to the Archive Agent." },
    { CYNP0055W, "CYNP0055W A format exception occurred while parsing property {0}. The default value {1} is being used." },
    { CYN0056W, "CYNP0056W An exception occurred while getting PMI data from the administrative server {0} at port {1} of node {2} of application server {3}." },
    { CYNP0057E, "CYNP0057E An exception occurred while computing portal statistics in the Publish Server." },
    { CYNP0058E, "CYNP0058E The Publish Server was unable to get the command agent for probe {0}." },
    { CYNP0059E, "CYNP0059E An exception occurred while getting the time difference for the probe {0}." },
    { CYNP0060E, "CYNP0060E An exception occurred when the Publish Server was stopped." },
    { CYNP0061E, "CYNP0061E An exception occurred when the Publish Server was restarted." },
    { CYNP0062W, "CYNP0062W The Archive Agent buffer was exceeded." },
    { CYN0063E, "CYNP0063E An exception occurred while communicating with the Kernel to look up the Archive Agent." },
    { CYNP0064E, "CYNP0064E An exception occurred while the Publish Server was communicating with the Archive Agent." },
    { CYNP0065E, "CYNP0065E An exception occurred while the timeout checker was pruning active requests in the Publish Server." },
    { CYNP0066E, "CYNP0066E An exception occurred when the Publish Server was started." },

    { CYNP0067I, "CYNP0067I The Publish Server received an availability notification from the Kernel regarding the status of Data Collector {0}. The status is {1}." },
    { CYNP0068I, "CYNP0068I The Publish Server is closing an invalid socket for Data Collector {0}." },
    { CYNP0069W, "CYNP0069W The socket is still valid with Data Collector {0}, so the Publish Server is not closing the socket." },
    { CYNP0070W, "CYNP0070W The Publish Server got a GC End event without getting GC Start event {0}." },
    { CYNP0071I, "CYNP0071I The Publish Server is registering probe {0} with DCAvailabilityChecker." },

    { CYNP0072I, "CYNP0072I An exception occurred while registering probe {0} with DCAvailabilityChecker." },
    { CYNP0073I, "CYNP0073I The Publish Server is unregistering probe {0} with DCAvailabilityChecker." },
    { CYNP0074E, "CYNP0074E An exception occurred in ProbeStatsManager." },
    { CYNP0075I, "CYNP0075I The Publish Server is creating an IMSComplex for {0}." },
    { CYNP0076I, "CYNP0076I Probe {0} has joined complex {1}." },

    { CYNP0077I, "CYNP0077I Probe {0} has left complex {1}." },
    { CYNP0078I, "CYNP0078I The request is corrupted for message of ID {0}." },
    { CYNP0079W, "CYNP0079W SNMP Agent is not available." },
    { CYNP0080E, "CYNP0080E An exception occurred while the Publish Server was sending SNMP Trap." },
    { CYNP0081W, "CYNP0081W Email Engine is not available." },

    { CYNP0082E, "CYNP0082E An exception occurred while the Publish Server was sending Email Trap." },
    { CYNP0083W, "CYNP0083W The Publish Server is deleting the request of message ID {0} because the time limit of {1} has elapsed." },
    { CYNP0084W, "CYNP0084W The Publish Server is deleting the Global Publish Server request of message ID {0} because the time limit of {1} has elapsed." },
    { CYNP0085W, "CYNP0085W The Publish Server received a response of null for SMF Info for the probe {0}." },
    { CYNP0086E, "CYNP0086E The Publish Server received a response of null for SMFDaily Service for the probe {0}." },

    { CYNP0087E, "CYNP0087E An exception occurred while parsing SMF Info from the probe {0}." },
    { CYNP0088W, "CYNP0088W The Publish Server dropped a record for the execution context {0}." },
  };
}
