/*
 * Supplies the Kernel's log message catalogue as a Java resource bundle. Each message key is a
 * public string constant, and getContents pairs every key with an English text that begins with
 * the key itself. Callers refer to a message through a constant instead of a literal, and the
 * ResourceBundle machinery calls getContents to build its key-to-text table the first time a
 * lookup needs it. Most texts carry numbered {n} placeholders for arguments supplied when the
 * message is formatted, so the argument order at each call must follow those numbers. Nothing
 * changes after class initialisation.
 */
package com.ibm.tivoli.kernel.resource;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means lookups such as getString(CYNK0008I) are answered from the
 * table returned by getContents. ResourceBundle.getBundle with a locale also searches for
 * locale-suffixed siblings of this class before falling back to this one, whose texts are English.
 */
public class LogMessages extends ListResourceBundle {

	/**
	 * Not one of the keys in contents, so it never appears in a logged message; it is only
	 * readable as a compile-time constant.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp (5724-L62). (C) Copyright Example Corp. (2005). All Rights Reserved. US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
	/**
	 * Matches this class's fully qualified name, which is the base-name form
	 * ResourceBundle.getBundle takes; moving or renaming the class without changing this string
	 * would make a lookup through it fail with MissingResourceException.
	 */
	public static final java.lang.String CLASS_NAME = "com.ibm.tivoli.kernel.resource.LogMessages";

	/**
	 * Each key constant's value equals its own name, and that value both indexes the contents
	 * table and prefixes the message text. For example, this key yields 'CYNK0001E Property {0}
	 * was not found in file {1}.' A new message needs both a constant here and a row in contents,
	 * because looking up a key that has no row throws MissingResourceException.
	 */
	public static final java.lang.String CYNK0001E = "CYNK0001E";
	public static final java.lang.String CYNK0002I = "CYNK0002I";
	/**
	 * Many service texts share the four-argument pattern: service {0}, component {1}, platform
	 * {2}, host and port {3}. Host and port form a single argument, so a caller combines them into
	 * one value before formatting.
	 */
	public static final java.lang.String CYNK0003I = "CYNK0003I";
	public static final java.lang.String CYNK0004I = "CYNK0004I";
	public static final java.lang.String CYNK0005I = "CYNK0005I";
	public static final java.lang.String CYNK0006I = "CYNK0006I";
	public static final java.lang.String CYNK0007I = "CYNK0007I";
	public static final java.lang.String CYNK0008I = "CYNK0008I";
	public static final java.lang.String CYNK0009I = "CYNK0009I";
	/**
	 * The number runs in sequence across all keys while the final letter varies (E, I, D or W
	 * here). The letter is part of the key, so changing it alters both the lookup key and the
	 * printed prefix.
	 */
	public static final java.lang.String CYNK0010D = "CYNK0010D";
	public static final java.lang.String CYNK0011D = "CYNK0011D";
	public static final java.lang.String CYNK0012D = "CYNK0012D";
	public static final java.lang.String CYNK0013D = "CYNK0013D";
	public static final java.lang.String CYNK0014D = "CYNK0014D";
	public static final java.lang.String CYNK0015D = "CYNK0015D";
	/**
	 * This text uses {0} twice, so the first argument fills both places. With arguments A and B,
	 * the second sentence reads 'A is found to be running at B.'
	 */
	public static final java.lang.String CYNK0016D = "CYNK0016D";
	public static final java.lang.String CYNK0017I = "CYNK0017I";
	public static final java.lang.String CYNK0018I = "CYNK0018I";
	public static final java.lang.String CYNK0019I = "CYNK0019I";
	public static final java.lang.String CYNK0020I = "CYNK0020I";
	public static final java.lang.String CYNK0021I = "CYNK0021I";
	public static final java.lang.String CYNK0022I = "CYNK0022I";
	public static final java.lang.String CYNK0023D = "CYNK0023D";
	public static final java.lang.String CYNK0024D = "CYNK0024D";
	/**
	 * This text and those of CYNK0026I, CYNK0031I and CYNK0037I put an argument where a verb
	 * belongs ('was {0} successfully'), so the caller passes the action word itself. A value of
	 * 'updated' gives 'The configuration repository was updated successfully.'
	 */
	public static final java.lang.String CYNK0025I = "CYNK0025I";
	public static final java.lang.String CYNK0026I = "CYNK0026I";
	public static final java.lang.String CYNK0027I = "CYNK0027I";
	public static final java.lang.String CYNK0028I = "CYNK0028I";
	public static final java.lang.String CYNK0029D = "CYNK0029D";
	public static final java.lang.String CYNK0030I = "CYNK0030I";
	public static final java.lang.String CYNK0031I = "CYNK0031I";
	public static final java.lang.String CYNK0032I = "CYNK0032I";
	public static final java.lang.String CYNK0033I = "CYNK0033I";
	/**
	 * CYNK0034I and CYNK0035I cover the two outcomes of looking for the Publish Server that
	 * evaluates a trap. When none is found, the trap ID is {0}. When one is found, the server's
	 * component ID is {0} and the trap ID moves to {1}.
	 */
	public static final java.lang.String CYNK0034I = "CYNK0034I";
	public static final java.lang.String CYNK0035I = "CYNK0035I";
	public static final java.lang.String CYNK0036I = "CYNK0036I";
	public static final java.lang.String CYNK0037I = "CYNK0037I";
	public static final java.lang.String CYNK0038I = "CYNK0038I";
	public static final java.lang.String CYNK0039I = "CYNK0039I";
	public static final java.lang.String CYNK0040I = "CYNK0040I";
	/**
	 * This text places {1} before {0}: index 0 is the Publish Server and index 1 the Data
	 * Collector, the reverse of their order in the sentence. CYNK0042I uses the opposite mapping,
	 * so the two keys take their arguments in different orders.
	 */
	public static final java.lang.String CYNK0041I = "CYNK0041I";
	public static final java.lang.String CYNK0042I = "CYNK0042I";
	public static final java.lang.String CYNK0043W = "CYNK0043W";
	public static final java.lang.String CYNK0044E = "CYNK0044E";
	/**
	 * The {0} here is a number of seconds, so a value of 30 reads '...The Kernel will retry in 30
	 * seconds.'
	 */
	public static final java.lang.String CYNK0045E = "CYNK0045E";
	public static final java.lang.String CYNK0046I = "CYNK0046I";
	public static final java.lang.String CYNK0047I = "CYNK0047I";
	public static final java.lang.String CYNK0048W = "CYNK0048W";
	public static final java.lang.String CYNK0049I = "CYNK0049I";
	public static final java.lang.String CYNK0050D = "CYNK0050D";
	public static final java.lang.String CYNK0051W = "CYNK0051W";
	public static final java.lang.String CYNK0052I = "CYNK0052I";
	public static final java.lang.String CYNK0053I = "CYNK0053I";
	public static final java.lang.String CYNK0054W = "CYNK0054W";
	/**
	 * CYNK0055W and CYNK0056W word a first and a second failure of the same counter update. The
	 * first says another try follows and the second says token generation ends, so their wording
	 * only fits when they are logged in that order.
	 */
	public static final java.lang.String CYNK0055W = "CYNK0055W";
	public static final java.lang.String CYNK0056W = "CYNK0056W";
	public static final java.lang.String CYNK0057I = "CYNK0057I";
	public static final java.lang.String CYNK0058I = "CYNK0058I";
	public static final java.lang.String CYNK0059I = "CYNK0059I";
	public static final java.lang.String CYNK0060I = "CYNK0060I";
	public static final java.lang.String CYNK0061I = "CYNK0061I";
	public static final java.lang.String CYNK0062I = "CYNK0062I";
	public static final java.lang.String CYNK0063I = "CYNK0063I";
	public static final java.lang.String CYNK0064I = "CYNK0064I";
	public static final java.lang.String CYNK0065I = "CYNK0065I";
	/**
	 * Nothing here checks that a call supplies the right number of arguments. Under
	 * java.text.MessageFormat, a placeholder with no matching argument stays in the output as the
	 * literal text '{0}'.
	 */
	public static final java.lang.String CYNK0066E = "CYNK0066E";
	public static final java.lang.String CYNK0067I = "CYNK0067I";
	public static final java.lang.String CYNK0068E = "CYNK0068E";
	public static final java.lang.String CYNK0069E = "CYNK0069E";
	public static final java.lang.String CYNK0070E = "CYNK0070E";
	/**
	 * None of the texts contain an apostrophe. Under MessageFormat, a single quote starts a quoted
	 * section in which placeholders are not replaced, so new wording needs two quotes to print
	 * one.
	 */
	public static final java.lang.String CYNK0071I = "CYNK0071I";
	public static final java.lang.String CYNK0072I = "CYNK0072I";
	public static final java.lang.String CYNK0073I = "CYNK0073I";
	public static final java.lang.String CYNK0074I = "CYNK0074I";
	public static final java.lang.String CYNK0075I = "CYNK0075I";
	/**
	 * CYNK0076W to CYNK0079W have no placeholders. Their texts are fixed, and any arguments passed
	 * with them have nowhere to appear.
	 */
	public static final java.lang.String CYNK0076W = "CYNK0076W";
	public static final java.lang.String CYNK0077W = "CYNK0077W";
	public static final java.lang.String CYNK0078W = "CYNK0078W";
	/**
	 * Row order in contents does not affect lookup, because ListResourceBundle stores the rows in
	 * a map keyed by each row's first element. If a key were repeated, only the later row's text
	 * would remain.
	 */
	public static final java.lang.String CYNK0079W = "CYNK0079W";


    /**
     * ListResourceBundle calls this when it first builds its lookup map. Each row must be a
     * two-element array holding a String key and a non-null value; a null in either position makes
     * that load throw NullPointerException.
     */
    public java.lang.Object[][] getContents() {
        // Although contents is declared below this method, it is a static field set during class
        // initialisation. It is therefore filled before any instance can call this, and the same
        // array is returned on every call.
        return contents;
    }
    
    /**
     * Each row pairs a key constant with its text, and each text is built by concatenating the key
     * with string literals, so the whole array consists of compile-time constants and no
     * formatting happens here. Placeholders {0}, {1} and so on index the arguments given at
     * formatting time, and one index may appear more than once in a text.
     */
    private static final java.lang.Object[][] contents = {
	//LOCALIZE THIS

	
    
	{CYNK0001E,
	    CYNK0001E + " Property {0} was not found in file {1}."}
	,

	{CYNK0002I,
	    CYNK0002I + " Relationship record {0} was updated, retrieved, " +
	    		"deleted, or created. The client and server IDs associated " +
	    		"with the record are {1} and {2}."}
	,

	{CYNK0003I,
	    CYNK0003I + " Service {0} of component {1} on platform {2} on host" +
	    		" and port {3} failed to renew the contract with the Kernel."}
	,

	{CYNK0004I,
	    CYNK0004I + " Service {0} of component {1} on platform {2} on host" +
	    		" and port {3} did not renew the contract on time. The Kernel" +
	    		" is trying to ping the component."}
	,

	{CYNK0005I,
	    CYNK0005I + " The contract of service {0} of component {1} on " +
	    		"platform {2} on host and port {3} expires at {4}."}
	,

	{CYNK0006I,
	    CYNK0006I + " Service {0} of component {1} on platform {2} on host" +
	    		" and port {3} did not renew the contract with the Kernel " +
	    		"on time, but the Kernel was able to ping the service."}
	,

	{CYNK0007I,
	    CYNK0007I + " The Kernel RMI server started and is listening at " +
	    		"port number {0}."}
	,

	{CYNK0008I,
	    CYNK0008I + " The Kernel started."}
	,

	{CYNK0009I,
	    CYNK0009I + " The Kernel notified Publish Server {0} of trapping " +
	    		"server unavailability. The component ID of the unavailable " +
	    		"server is {1}."}
	,

	{CYNK0010D,
	    CYNK0010D + " Service {0} of component {1} on platform {2} on host" +
	    		" and port {3} disconnected from the Kernel."}
	,

	{CYNK0011D,
	    CYNK0011D + " All proxy objects were requested. Service {0} of " +
	    		"component {1} on platform {2} on host and port {3} was " +
	    		"returned."}
	,

	{CYNK0012D,
	    CYNK0012D + " All clone proxies with generic ID {0} were " +
	    		"requested. Service {0} of component {1} on platform {2} " +
	    		"on host and port {3} was returned."}
	,

	{CYNK0013D,
	    CYNK0013D + " All clone proxies with the specified generic ID " +
	    		"were requested. No clone was found."}
	,

	{CYNK0014D,
	    CYNK0014D + " All clone proxies with generic ID {0} were requested." +
	    		" Proxy {1} was returned."}
	,

	{CYNK0015D,
	    CYNK0015D + " All clone proxies with generic ID {0} were requested." +
	    		" No clone was found."}
	,

	{CYNK0016D,
	    CYNK0016D + " The Kernel is obtaining monitoring level " +
	    		"information from Data Collector {0}. {0} is found to be " +
	    		"running at {1}."}
	,

	{CYNK0017I,
	    CYNK0017I + " A lookup request was received by the Kernel. Service " +
	    		"{0} of component {1} on platform {2} on host and port {3} " +
	    		"was returned."}
	,

	{CYNK0018I,
	    CYNK0018I + " The time associated with the service registered " +
	    		"with the Kernel is out of sync with the time associated " +
	    		"with the Kernel. The time reported by the service is {0}" +
	    		". The time reported by the Kernel is {1}."}
	,

	{CYNK0019I,
	    CYNK0019I + " The volume statistics for Data Collector {0} were " +
	    		"reported by the Publish Server. The incremental volume is " +
	    		"{1}. The total volume is {2}."}
	,

	{CYNK0020I,
	    CYNK0020I + " Service {0} of component {1} on platform {2} on " +
	    		"host and port {3} requested a contract renewal with the Kernel."}
	,

	{CYNK0021I,
	    CYNK0021I + " The component ID {0} conflicts with the one registered."}
	,

	{CYNK0022I,
	    CYNK0022I + " Service {0} of component {1} on platform {2} on " +
	    		"host and port {3} registered with the Kernel."}
	,

	{CYNK0023D,
	    CYNK0023D + " The Kernel is retrieving a list of enabled and " +
	    		"available Data Collectors. The number of results is {0}."}
	,

	{CYNK0024D,
	    CYNK0024D + " The Kernel is retrieving a list of disabled Data " +
	    		"Collectors. The number of results is {0}."}
	,

	{CYNK0025I,
	    CYNK0025I + " The configuration repository was {0} successfully."}
	,

	{CYNK0026I,
	    CYNK0026I + " System configuration was {0} successfully."}
	,

	{CYNK0027I,
	    CYNK0027I + " The Kernel is broadcasting system configuration to " +
	    		"service {0} of component {1} on platform {2} on host and port {3}."}
	,

	{CYNK0028I,
	    CYNK0028I + " The configuration for Data Collector with ID {0} was " +
	    		"successfully created."}
	,

	{CYNK0029D,
	    CYNK0029D + " All Data Collector configuration information was " +
	    		"successfully retrieved."}
	,

	{CYNK0030I,
	    CYNK0030I + " The Kernel is broadcasting Data Collector configuration " +
	    		"information to service {0} of component {1} on platform {2} on" +
	    		" host and port {3}."}
	,

	{CYNK0031I,
	    CYNK0031I + " The configuration for trap {0} with ID {1} was " +
	    		"successfully {2}."}
	,

	{CYNK0032I,
	    CYNK0032I + " The Kernel is preparing to broadcast configuration " +
	    		"information for the trap with ID {0}."}
	,

	{CYNK0033I,
	    CYNK0033I + " Configuration information for the trap with ID {0} " +
	    		"was found to be deleted. The Kernel is preparing to broadcast it" +
	    		" to Publish Servers."}
	,

	{CYNK0034I,
	    CYNK0034I + " No Publish Server was found to be responsible for " +
	    		"evaluating the trap with ID {0}."}
	,

	{CYNK0035I,
	    CYNK0035I + " The Publish Server with component ID {0} was found" +
	    		" to be responsible for evaluating the trap with ID {1}."}
	,

	{CYNK0036I,
	    CYNK0036I + " The Kernel is broadcasting configuration information " +
	    		"for the trap with ID {0} to the Publish Server with component " +
	    		"ID {1}."}
	,

	{CYNK0037I,
	    CYNK0037I + " The schedule with ID {0} was successfully {1}."}
	,

	{CYNK0038I,
	    CYNK0038I + " All schedules were successfully retrieved."}
	,

	{CYNK0039I,
	    CYNK0039I + " The Kernel is broadcasting the schedule to service {0}" +
	    		" of component {1} on platform {2} on host and port {3}."}
	,

	{CYNK0040I,
	    CYNK0040I + " The Kernel shut down."}
	,

	{CYNK0041I,
	    CYNK0041I + " SMF data for Data Collector {1} was already collected" +
	    		" by Publish Server {0}."}
	,

	{CYNK0042I,
	    CYNK0042I + " An SMF record was created for Data Collector {0} and" +
	    		" was collected by Publish Server {1}."}
	,

	{CYNK0043W,
	    CYNK0043W + " The request ID is unknown."}
	,

	{CYNK0044E,
	    CYNK0044E + " There was an undefined Kernel component ID in Kernel {0}."}
	,

	{CYNK0045E,
	    CYNK0045E + " The Archive Agent proxy object was not found. The " +
	    		"Kernel will retry in {0} seconds."}
	,

	{CYNK0046I,
	    CYNK0046I + " Data Collector {0} was found to be {1}. The record was " +
	    		"successfully sent to Archive Agent {2}."}
	,

	{CYNK0047I,
	    CYNK0047I + " Configuration information for Data Collector with ID " +
	    		"{0} was successfully retrieved."}
	,

	{CYNK0048W,
	    CYNK0048W + " The SMF key is unknown."}
	,

	{CYNK0049I,
	    CYNK0049I + " All Scheduled configuration information was " +
	    		"successfully retrieved"}
	,

	{CYNK0050D,
	    CYNK0050D + " The Global Publish Server mask is not available from" +
	    		" the properties file. A new one is being created."}
	,

	{CYNK0051W,
	    CYNK0051W + " Global Publish Server mask {0} in the database for" +
	    		" Data Collector {1} seems to be corrupted."}
	,

	{CYNK0052I,
	    CYNK0052I + " The current mask value for GPSMASK obtained from the " +
	    		"database is {0}."}
	,

	{CYNK0053I,
	    CYNK0053I + " There is no record in the GPSMASK table for Data " +
	    		"Collector {0}."}
	,

	{CYNK0054W,
	    CYNK0054W + " Exception {0} occurred while retrieving the counter" +
	    		" from the database for GPSMASK."}
	,

	{CYNK0055W,
	    CYNK0055W + " Exception {0} occurred while generating and updating" +
	    		" the counter, so the Kernel is trying again for a second time."}
	,

	{CYNK0056W,
	    CYNK0056W + " Exception {0} occurred for the second time while" +
	    		" generating and updating the counter, so the Kernel is " +
	    		"aborting token generation for GPSMASK."}
	,

	{CYNK0057I,
	    CYNK0057I + " The Kernel is calculating the mask for Data Collector {0}."}
	,

	{CYNK0058I,
	    CYNK0058I + " Exception {0} occurred while converting the " +
	    		"mask string stored in the database to an integer."}
	,

	{CYNK0059I,
	    CYNK0059I + " The Kernel is returning GPSMASK {0} for Data Collector {1}."}
	,

	{CYNK0060I,
	    CYNK0060I + " There is no Global Publish Server counter in the " +
	    		"database, so the system is initializing the counter to 1."}
	,

	{CYNK0061I,
	    CYNK0061I + " A Global Publish Server mask exists for Data " +
	    		"Collector {0} in the configuration."}
	,

	{CYNK0062I,
	    CYNK0062I + " A Global Publish Server mask does not exist for the" +
	    		" Data Collector. The Kernel is creating a new one."}
	,

	{CYNK0063I,
	    CYNK0063I + " The HTTP codebase server started at listening port {0}."}
	,

	{CYNK0064I,
	    CYNK0064I + " The .jar file {0} was requested and downloaded successfully."}
	,

	{CYNK0065I,
	    CYNK0065I + " The Request For Stub server started at listening " +
	    		"port {0}."}
	,

	{CYNK0066E,
	    CYNK0066E + " IP address {0} is not valid. Code download fails."}
	,

	{CYNK0067I,
	    CYNK0067I + " Service {0} successfully registered with the Kernel."}
	,

	{CYNK0068E,
	    CYNK0068E + " The Kernel was unable to be joined. The " +
	    		"java.rmi.server.codebase property is set to {0}."}
	,

	{CYNK0069E,
	    CYNK0069E + " Database exception {0} occurred while querying or " +
	    		"updating records in tables."}
	,

	{CYNK0070E,
	    CYNK0070E + " An exception occurred while starting the Kernel. " +
	    		"Kernel {0} is being stopped."}
	,


	{CYNK0071I,
	    CYNK0071I + " Kernel WatchDog Service Started ."}

	,

	{CYNK0072I,
	    CYNK0072I + " The Kernel notified Publish Server {0} of trapping " +
	    		"server availability. The component ID of the available " +
	    		"server is {1}."}
	,

	{CYNK0073I,
	    CYNK0073I + " The user has turned on the IP-based subnet policies" +
	    		" and turned off the autodetect option."}
	,

	{CYNK0074I,
	    CYNK0074I + " The user has turned on the IP-based subnet policies" +
	    		" and also turned on the autodetect option."}
	,


	{CYNK0075I,
	    CYNK0075I + " Round robin algorithm will be used for assigning" +
	    		" Publish Server to Data Collector."}
	,

	{CYNK0076W,
	    CYNK0076W + " The user has turned on the IP-based subnet " +
	    		"policies with autodetect=false option but has not defined " +
	    		"any subnet policy groups. Kernel has turned on the auto" +
	    		" detect option."}
	,
	
	{CYNK0077W,
	    CYNK0077W + " Kernel could not find any matching PS for DC. Turning on " +
	    		"the auto detect as part of the fall back mechanism."}
	,
	
	{CYNK0078W,
	    CYNK0078W + " Kernel could not find any matching PS for DC with auto " +
	    		"detect. Kernel will continue using Round Robin algorithm to find " +
	    		"a available PS for DC."}
	,
	
	{CYNK0079W,
	    CYNK0079W + " Kernel could not find any matching PS host in any of the " +
	    		"subnet policy groups defined in the kernel properties. Turning on " +
	    		"the auto detect as part of the fall back mechanism."}};
}
