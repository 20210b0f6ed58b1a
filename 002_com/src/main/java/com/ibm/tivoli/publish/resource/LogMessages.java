/*
 * Maps message keys to the English texts of the Publish Server's log messages through the standard
 * ListResourceBundle mechanism. Each key is a public String constant whose value equals its own
 * name, and CONTENTS pairs each of these constants with a text. That text opens with an ID of the
 * same number and severity letter, followed by a sentence that may hold numbered placeholders such
 * as {0}. The ResourceBundle base class calls getContents to load the pairs, after which callers
 * fetch a text by passing a key constant to lookups such as getString. Adding a message takes two
 * edits kept in step: a constant here and a row in CONTENTS.
 */
package com.ibm.tivoli.publish.resource;

import java.util.ListResourceBundle;

/*
 * This class contains list of log messages.
 *<p>
 *this class extends ListResourceBundle class.
 */
public class LogMessages extends ListResourceBundle
{
    /**
     * Copyright information for class
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp (5724-L62). (C) Copyright Example Corp. (2005,2009). All Rights Reserved. US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Main class name
     */
    public static final String CLASS_NAME = "com.ibm.tivoli.publish.resource.LogMessages";

    /**
     * A key's value is the same string as its name, so the constant and the literal are
     * interchangeable as bundle keys; every key ends in E, W or I, and the text it maps to repeats
     * that letter in its leading ID. Passing the constant rather than a typed literal lets the
     * compiler catch a misspelt key, which getString would otherwise only report at run time by
     * throwing MissingResourceException. The number in each name is unique, so two constants never
     * collide on the same key.
     */
    public static final String CYNP0001E = "CYNP0001E";
    public static final String CYNP0002E = "CYNP0002E";
    /**
     * CYNP0003I's text takes two arguments in order, {0} naming the probe and {1} the Publish
     * Server, so callers must supply them in that sequence; if the text is formatted with
     * java.text.MessageFormat, a placeholder with no matching argument stays in the output as the
     * literal {1}.
     */
    public static final String CYNP0003I = "CYNP0003I";
    public static final String CYNP0004E = "CYNP0004E";
    public static final String CYNP0005E = "CYNP0005E";
    public static final String CYNP0006E = "CYNP0006E";
    public static final String CYNP0007W = "CYNP0007W";    
    public static final String CYNP0008W = "CYNP0008W";
    public static final String CYNP0009E = "CYNP0009E";
    public static final String CYNP0010W = "CYNP0010W";    
    public static final String CYNP0011W = "CYNP0011W";
    public static final String CYNP0012E = "CYNP0012E";    
    public static final String CYNP0013W = "CYNP0013W";    
    public static final String CYNP0014W = "CYNP0014W";
    public static final String CYNP0015W = "CYNP0015W";
    public static final String CYNP0016W = "CYNP0016W";
    public static final String CYNP0017W = "CYNP0017W";    
    public static final String CYNP0018W = "CYNP0018W";
    /**
     * CYNP0019I has the most placeholders of any text here, four, {0} to {3}, carrying the
     * matching request type, the matching stack depth, the current request type and the current
     * stack depth in that order; for example arguments A, 2, B, 5 read as matching type A at depth
     * 2 against current type B at depth 5.
     */
    public static final String CYNP0019I = "CYNP0019I";
    public static final String CYNP0020W = "CYNP0020W";    
    public static final String CYNP0021I = "CYNP0021I";
    public static final String CYNP0022E = "CYNP0022E";
    public static final String CYNP0023I = "CYNP0023I";    
    
    /**
     * CYNP0024I fills {0} with a thread ID and {1} with a time limit, and CYNP0083W and CYNP0084W
     * use {1} the same way; none of these texts names a unit, so the caller's argument must carry
     * one, unlike CYNP0025I whose {1} is already labelled as milliseconds.
     */
    public static final String CYNP0024I = "CYNP0024I";
    public static final String CYNP0025I = "CYNP0025I";
    public static final String CYNP0026E = "CYNP0026E";
    /**
     * CYNP0027W and CYNP0028W take the method ID as {0} and the execution context as {1}, while
     * CYNP0022E takes only the method ID; both arguments are inserted as given, with no wording of
     * their own, so their order matters.
     */
    public static final String CYNP0027W = "CYNP0027W";
    
    public static final String CYNP0028W = "CYNP0028W";
    public static final String CYNP0029E = "CYNP0029E";
    public static final String CYNP0030E = "CYNP0030E";
    public static final String CYNP0031E = "CYNP0031E";
    public static final String CYNP0032E = "CYNP0032E";
    public static final String CYNP0033E = "CYNP0033E";
    /**
     * CYNP0034I and CYNP0037I take the host as {0} and the port as {1}, while CYNP0035E takes the
     * port alone as {0}; the texts cannot check what they are given, so swapping arguments between
     * these related messages yields a readable but wrong line.
     */
    public static final String CYNP0034I = "CYNP0034I";
    public static final String CYNP0035E = "CYNP0035E";
    public static final String CYNP0036E = "CYNP0036E";
    public static final String CYNP0037I = "CYNP0037I";
    public static final String CYNP0038E = "CYNP0038E";
    public static final String CYNP0039E = "CYNP0039E";
    public static final String CYNP0040W = "CYNP0040W";
    /**
     * CYNP0041E through CYNP0043E end with a bare {0}, {1} list after the sentence, so the two
     * arguments appear exactly as passed, separated by a comma, with no wording to say what each
     * one is.
     */
    public static final String CYNP0041E = "CYNP0041E";
    public static final String CYNP0042E = "CYNP0042E";
    public static final String CYNP0043E = "CYNP0043E";
    public static final String CYNP0044I = "CYNP0044I";
    public static final String CYNP0045W = "CYNP0045W";
    public static final String CYNP0046W = "CYNP0046W";
    public static final String CYNP0047E = "CYNP0047E";
    public static final String CYNP0048E = "CYNP0048E";
    public static final String CYNP0049E = "CYNP0049E";
    /**
     * CYNP0050I and CYNP0051I map to the same sentence, so in a log the two can only be told apart
     * by the ID printed at the start of the line.
     */
    public static final String CYNP0050I = "CYNP0050I";
    public static final String CYNP0051I = "CYNP0051I";
    public static final String CYNP0052E = "CYNP0052E";
    public static final String CYNP0053W = "CYNP0053W";
    public static final String CYNP0054E = "CYNP0054E";
    public static final String CYNP0055W = "CYNP0055W";
    /**
     * The key for this message is the string CYN0056W, without the P carried by the CYNP keys
     * around it, while the text it maps to opens with CYNP0056W; a lookup must use this constant
     * or its exact value, since getString with CYNP0056W finds no entry here. Its text takes four
     * arguments in order: server, port, node and application server.
     */
    public static final String CYN0056W = "CYN0056W";
    public static final String CYNP0057E = "CYNP0057E";
    public static final String CYNP0058E = "CYNP0058E";
    public static final String CYNP0059E = "CYNP0059E";
    public static final String CYNP0060E = "CYNP0060E";
    public static final String CYNP0061E = "CYNP0061E";
    public static final String CYNP0062W = "CYNP0062W";
    /**
     * Like CYN0056W, this key lacks the P found in its neighbours while its text opens with
     * CYNP0063E, so the logged line shows one ID and the code refers to another; searching the
     * source for the printed ID finds only the text in CONTENTS, not this constant.
     */
    public static final String CYN0063E = "CYN0063E";
    public static final String CYNP0064E = "CYNP0064E";
    public static final String CYNP0065E = "CYNP0065E";
    public static final String CYNP0066E = "CYNP0066E";
    public static final String CYNP0067I = "CYNP0067I";
    public static final String CYNP0068I = "CYNP0068I";
    public static final String CYNP0069W = "CYNP0069W";
    public static final String CYNP0070W = "CYNP0070W";
    public static final String CYNP0071I = "CYNP0071I";
    public static final String CYNP0072I = "CYNP0072I";
    public static final String CYNP0073I = "CYNP0073I";
    public static final String CYNP0074E = "CYNP0074E";
    public static final String CYNP0075I = "CYNP0075I";
    public static final String CYNP0076I = "CYNP0076I";
    public static final String CYNP0077I = "CYNP0077I";
    public static final String CYNP0078I = "CYNP0078I";
    public static final String CYNP0079W = "CYNP0079W";
    public static final String CYNP0080E = "CYNP0080E";
    public static final String CYNP0081W = "CYNP0081W";
    public static final String CYNP0082E = "CYNP0082E";
    public static final String CYNP0083W = "CYNP0083W";
    public static final String CYNP0084W = "CYNP0084W";
    /**
     * CYNP0085W and CYNP0086E both report a null response for the probe in {0} but carry different
     * severity letters, so wording changed in one does not carry over to the other.
     */
    public static final String CYNP0085W = "CYNP0085W"; 
    public static final String CYNP0086E = "CYNP0086E"; 
    public static final String CYNP0087E = "CYNP0087E"; 
    /**
     * CYNP0088W maps to the same wording as CYNP0013W, the only difference in the logged line
     * being the ID at its start; both take the execution context as {0}.
     */
    public static final String CYNP0088W = "CYNP0088W"; 
    /**
     * CYNP0089E is the highest number in use; a new key taken after it needs a matching row
     * appended to CONTENTS, otherwise getString on that key looks in any parent bundle and then
     * throws MissingResourceException.
     */
    public static final String CYNP0089E = "CYNP0089E"; 
    

    /**
     * Called by the ListResourceBundle base class, which reads the pairs into a lookup table the
     * first time any key is requested; it returns the static CONTENTS array itself rather than a
     * copy, so every call sees the same rows. Each row must hold a non-null String key first and
     * its text second, and when two rows share a key the later row replaces the earlier one in
     * that table.
     */
    public Object[][] getContents() {
        return CONTENTS;
    }

    
    /**
     * Declared after getContents but filled during static class initialization, which finishes
     * before any instance exists, so getContents never sees it unset. Placeholders in the texts
     * are numbered from {0} and filled in argument order; if the texts are formatted with
     * java.text.MessageFormat, a literal single quote would have to be written twice, and none of
     * the current texts contains one. The ID inside each text and the key that finds it are tied
     * together only by hand.
     */
    private static final Object[][] CONTENTS = {
      
        // LOCALIZE THIS
        {CYNP0001E, "CYNP0001E An exception occurred while creating AaGateway."},
        // LOCALIZE THIS
        {CYNP0002E, "CYNP0002E An exception occurred while creating PsGateway."},
        // LOCALIZE THIS
        {CYNP0003I, "CYNP0003I The Publish Server is establishing a relationship between {0} probe and Publish Server {1}."},
        // LOCALIZE THIS
        {CYNP0004E, "CYNP0004E An exception occurred while registering the Publish Server-Data Collector relationship with the Kernel."},
        // LOCALIZE THIS
        {CYNP0005E, "CYNP0005E An exception occurred while creating and starting PMITask for probe {0}."},
        // LOCALIZE THIS
        {CYNP0006E, "CYNP0006E The Publish Server got a GC End event before getting a GC Start event for probe {0}."},
        // LOCALIZE THIS
        {CYNP0007W, "CYNP0007W The Publish Server got a GC Start event when there is already a GC Start event pending for execution context {0}."},        
        // LOCALIZE THIS
        {CYNP0008W, "CYNP0008W The Publish Server failed to send data to the Archive Agent."},
        // LOCALIZE THIS
        {CYNP0009E, "CYNP0009E An exception occurred processing Method Record."},
        // LOCALIZE THIS
        {CYNP0010W, "CYNP0010W The Publish Server is removing the execution context for the request type {0} from the corrupted requests."},
        // LOCALIZE THIS
        {CYNP0011W, "CYNP0011W The Publish Server is dropping the incoming record for execution context {0} because this thread is corrupted."},        
        // LOCALIZE THIS
        {CYNP0012E, "CYNP0012E An exception occurred while processing RequestLevelRecord."},
        // LOCALIZE THIS
        {CYNP0013W, "CYNP0013W The Publish Server dropped a record for the execution context {0}."},
        // LOCALIZE THIS
        {CYNP0014W, "CYNP0014W An exception occurred while sending the request to PsGateway."},
        // LOCALIZE THIS
        {CYNP0015W, "CYNP0015W There is a missing main request for the nested request with type {0} on thread {1}."},
        // LOCALIZE THIS
        {CYNP0016W, "CYNP0016W There is a missing method trace for the end of the request on thread {0}."},
        // LOCALIZE THIS
        {CYNP0017W, "CYNP0017W The Publish Server got a new request when there was already another request pending on thread {0}"},        
        // LOCALIZE THIS
        {CYNP0018W, "CYNP0018W Matching Start is null for the request type {0} on thread {1}."},
        // LOCALIZE THIS        
        {CYNP0019I, "CYNP0019I RequestRecord is corrupted. The matching request type is {0}. The matching stack depth is {1}. The current request type is {2}. The current stack depth is {3}."},
        // LOCALIZE THIS
        {CYNP0020W, "CYNP0020W The start request is missing for the method trace on thread {0}."},
        // LOCALIZE THIS
        {CYNP0021I, "CYNP0021I The Publish Server is inferring a request for method {0}."},
        // LOCALIZE THIS
        {CYNP0022E, "CYNP0022E The Publish Server could not find the CLASSLOAD record corresponding to the method with ID {0}."},
        // LOCALIZE THIS
        {CYNP0023I, "CYNP0023I The maximum number of records per request has been reached. So the Publish Server dropped {0} records for execution context {1}."},         
        // LOCALIZE THIS
        {CYNP0024I, "CYNP0024I The Publish Server is deleting a request for thread of ID {0}, because the time limit of {1} has elapsed."},
        // LOCALIZE THIS
        {CYNP0025I, "CYNP0025I The time difference between the Publish Server and probe {0} is {1} milliseconds."},
        // LOCALIZE THIS
        {CYNP0026E, "CYNP0026E A exception occurred while getting the time for probe {0}."},
        // LOCALIZE THIS
        {CYNP0027W, "CYNP0027W The Publish Server could not retrieve the method detail corresponding to the method with ID {0} for the execution context {1}."},
        // LOCALIZE THIS
        {CYNP0028W, "CYNP0028W An exception occurred while parsing the method of ID {0} for the execution context {1}."},               
        // LOCALIZE THIS
        {CYNP0029E, "CYNP0029E The Publish Server was unable to load the system configuration from the Kernel."},
        // LOCALIZE THIS
        {CYNP0030E, "CYNP0030E The Publish Server was unable to start ProbeStatsManager."},
        // LOCALIZE THIS
        {CYNP0031E, "CYNP0031E The Publish Server was unable to start ResourceStatsManagerTimer."},
        // LOCALIZE THIS
        {CYNP0032E, "CYNP0032E The Publish Server was unable to start AVMDataSource."},
        // LOCALIZE THIS
        {CYNP0033E, "CYNP0033E The Publish Server was unable to start AAProducerResetTimer."},
        // LOCALIZE THIS
        {CYNP0034I, "CYNP0034I The Publish Server daemon is listening on the socket at host {0} on port {1}."},
        // LOCALIZE THIS
        {CYNP0035E, "CYNP0035E The Publish Server was unable to start. The socket is already bound to port {0}."},
        // LOCALIZE THIS
        {CYNP0036E, "CYNP0036E An exception occurred when the Message Dispatcher was leaving the Kernel."},
        // LOCALIZE THIS
        {CYNP0037I, "CYNP0037I The Publish Server is shutting down and leaving the Kernel service at host {0} on port {1}."},
        // LOCALIZE THIS
        {CYNP0038E, "CYNP0038E An exception occurred while accepting the connection from the Data Collector."},
        // LOCALIZE THIS
        {CYNP0039E, "CYNP0039E An exception occurred while reading INIT records from the Data Collector."},
        // LOCALIZE THIS
        {CYNP0040W, "CYNP0040W An unknown initialization data type of {0} was sent to the Publish Server."},
        // LOCALIZE THIS
        {CYNP0041E, "CYNP0041E The socket attached to the Publish Server threw an exception. {0}, {1} "},        
        // LOCALIZE THIS
        {CYNP0042E, "CYNP0042E An exception occurred while the Publish Server was reading data from the socket. {0}, {1}"},
        // LOCALIZE THIS
        {CYNP0043E, "CYNP0043E An exception occurred while the Publish Server was closing the data socket. {0}, {1}"},
        // LOCALIZE THIS
        {CYNP0044I, "CYNP0044I The Publish Server is shutting down and leaving the Kernel service {0}."},
        // LOCALIZE THIS
        {CYNP0045W, "CYNP0045W The Publish Server received an unexpected query of type {0}."},
        // LOCALIZE THIS
        {CYNP0046W, "CYNP0046W The Publish Server got a null system configuration from the Kernel."},
        // LOCALIZE THIS
        {CYNP0047E, "CYNP0047E The Publish Server received wrong record data for the packet header record {0}, {1}, {2}."},
        // LOCALIZE THIS
        {CYNP0048E, "CYNP0048E An exception occurred with the Publish Server during communication with probe {0}."},
        // LOCALIZE THIS
        {CYNP0049E, "CYNP0049E A communication time out occurred when the probe was communicating with the Publish Server."},
        // LOCALIZE THIS
        {CYNP0050I, "CYNP0050I An unexpected exception occurred with the socket of Data Collector {0}."},        
        // LOCALIZE THIS
        {CYNP0051I, "CYNP0051I An unexpected exception occurred with the socket of Data Collector {0}."},
        // LOCALIZE THIS
        {CYNP0052E, "CYNP0052E An exception occurred while the Publish Server was being stopped."},
        // LOCALIZE THIS
        {CYNP0053W, "CYNP0053W The Publish Server was unable to figure out the mod level from the request of the Data Collector, so it is using the default mod level."},        
        // LOCALIZE THIS
        {CYNP0054E, "CYNP0054E An exception occurred while the Publish Server was sending data to the Archive Agent."},
        // LOCALIZE THIS
        {CYNP0055W, "CYNP0055W A format exception occurred while parsing property {0}. The default value {1} is being used."},        
        // LOCALIZE THIS
        {CYN0056W, "CYNP0056W An exception occurred while getting PMI data from the administrative server {0} at port {1} of node {2} of application server {3}."},
        // LOCALIZE THIS
        {CYNP0057E, "CYNP0057E An exception occurred while computing portal statistics in the Publish Server."},
        // LOCALIZE THIS
        {CYNP0058E, "CYNP0058E The Publish Server was unable to get the command agent for probe {0}."},
        // LOCALIZE THIS
        {CYNP0059E, "CYNP0059E An exception occurred while getting the time difference for the probe {0}."},
        // LOCALIZE THIS
        {CYNP0060E, "CYNP0060E An exception occurred when the Publish Server was stopped."},
        // LOCALIZE THIS
        {CYNP0061E, "CYNP0061E An exception occurred when the Publish Server was restarted."},
        // LOCALIZE THIS
        {CYNP0062W, "CYNP0062W The Archive Agent buffer was exceeded."},
        // LOCALIZE THIS
        {CYN0063E, "CYNP0063E An exception occurred while communicating with the Kernel to look up the Archive Agent."},
        // LOCALIZE THIS
        {CYNP0064E, "CYNP0064E An exception occurred while the Publish Server was communicating with the Archive Agent."},
        // LOCALIZE THIS
        {CYNP0065E, "CYNP0065E An exception occurred while the timeout checker was pruning active requests in the Publish Server."},
        // LOCALIZE THIS
        {CYNP0066E, "CYNP0066E An exception occurred when the Publish Server was started."},        
        // LOCALIZE THIS
        {CYNP0067I, "CYNP0067I The Publish Server received an availability notification from the Kernel regarding the status of Data Collector {0}. The status is {1}."},
        // LOCALIZE THIS
        {CYNP0068I, "CYNP0068I The Publish Server is closing a socket that is not valid for Data Collector {0}."},
        // LOCALIZE THIS
        {CYNP0069W, "CYNP0069W The socket is still valid with Data Collector {0}, so the Publish Server is not closing the socket."},
        // LOCALIZE THIS
        {CYNP0070W, "CYNP0070W The Publish Server got a GC End event without getting GC Start event {0}."},
        // LOCALIZE THIS
        {CYNP0071I, "CYNP0071I The Publish Server is registering probe {0} with DCAvailabilityChecker."},
        // LOCALIZE THIS
        {CYNP0072I, "CYNP0072I An exception occurred while registering probe {0} with DCAvailabilityChecker."},        
        // LOCALIZE THIS
        {CYNP0073I, "CYNP0073I The Publish Server is unregistering probe {0} with DCAvailabilityChecker."},
        // LOCALIZE THIS
        {CYNP0074E, "CYNP0074E An exception occurred in ProbeStatsManager."},
        // LOCALIZE THIS
        {CYNP0075I, "CYNP0075I The Publish Server is creating an IMSComplex for {0}."},
        // LOCALIZE THIS
        {CYNP0076I, "CYNP0076I Probe {0} joined complex {1}."},
        // LOCALIZE THIS
        {CYNP0077I, "CYNP0077I Probe {0} left complex {1}."},        
        // LOCALIZE THIS
        {CYNP0078I, "CYNP0078I The request is corrupted for message {0}."},
        // LOCALIZE THIS
        {CYNP0079W, "CYNP0079W SNMP Agent is not available."},
        // LOCALIZE THIS
        {CYNP0080E, "CYNP0080E An exception occurred while the Publish Server was sending SNMP Trap."},
        // LOCALIZE THIS
        {CYNP0081W, "CYNP0081W Email Engine is not available."},
        // LOCALIZE THIS
        {CYNP0082E, "CYNP0082E An exception occurred while the Publish Server was sending Email Trap."},        
        // LOCALIZE THIS
        {CYNP0083W, "CYNP0083W The Publish Server is deleting the request of message {0} because the time limit of {1} has elapsed."},
        // LOCALIZE THIS
        {CYNP0084W, "CYNP0084W The Publish Server is deleting the Global Publish Server request of message ID {0} because the time limit of {1} has elapsed."},
        // LOCALIZE THIS
        {CYNP0085W, "CYNP0085W The Publish Server received a response of null for SMF Info for the probe {0}."},        
        // LOCALIZE THIS
        {CYNP0086E, "CYNP0086E The Publish Server received a response of null for SMFDaily Service for the probe {0}."},
        // LOCALIZE THIS
        {CYNP0087E, "CYNP0087E An exception occurred while parsing SMF Info from the probe {0}."},
        // LOCALIZE THIS
        {CYNP0088W, "CYNP0088W The Publish Server dropped a record for the execution context {0}."},
        // LOCALIZE THIS
        {CYNP0089E, "CYNP0089E Failed to get metadata for custom request type {0}."},
                        
        
        
    };
}
