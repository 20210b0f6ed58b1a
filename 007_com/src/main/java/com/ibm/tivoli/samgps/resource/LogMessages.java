/*
 * Supplies the English text of the Global Publish Server's log messages as a
 * java.util.ListResourceBundle whose keys are message IDs such as CYNG0031I. The public String
 * constants give callers compile-time names for those keys, and each constant's value is exactly
 * its own name, so the constant can be passed straight to getString. The getContents method hands
 * the private CONTENTS table to the ListResourceBundle machinery, which reads the rows into its
 * lookup map the first time a key is requested. Many texts carry {n} placeholders, so a fetched
 * string must still be filled in with arguments, in the documented order, before it is logged.
 */
package com.ibm.tivoli.samgps.resource;

import java.util.ListResourceBundle;

/**
 * Log messages
 */
public class LogMessages extends ListResourceBundle {
	/**
	 * Plain public constant that is not one of the rows in CONTENTS, so it can never be fetched
	 * through the bundle's getString or getObject; it is reachable only as a static field of this
	 * class.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor (5724-L62). (C) Copyright Sample Vendor (2005). All Rights Reserved. US Government Users Restricted Rights - Use, duplication, or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

	/**
	 * Fully qualified name of this class, in the base-name form ResourceBundle.getBundle expects.
	 * The string is typed out rather than derived from the class itself, so it has to be edited by
	 * hand whenever the class or its package is renamed or moved, or a getBundle call using it
	 * will throw MissingResourceException.
	 */
	public static final String CLASS_NAME = "com.ibm.tivoli.samgps.resource.LogMessages";

    public static final String CYNG0001E    = "CYNG0001E";
    public static final String CYNG0002E    = "CYNG0002E";
    /**
     * Information-level key among the opening error keys; its text and those of CYNG0004W through
     * CYNG0007E all concern the monitoring thread of the database connection pool, which replaces
     * inactive connections and reclaims hung ones. None of these texts takes arguments.
     */
    public static final String CYNG0003I    = "CYNG0003I";
    public static final String CYNG0004W    = "CYNG0004W";
    public static final String CYNG0005E    = "CYNG0005E";
    public static final String CYNG0006W    = "CYNG0006W";
    public static final String CYNG0007E    = "CYNG0007E";
    public static final String CYNG0008E    = "CYNG0008E";
    public static final String CYNG0009E    = "CYNG0009E";
    public static final String CYNG0010E    = "CYNG0010E";

    public static final String CYNG0011E    = "CYNG0011E";
    /**
     * Unlike its neighbours, this key and its value have no severity letter, while the text in its
     * row begins with "CYNG0012E". Lookup matches keys by exact string equality, so the bundle
     * must be asked for "CYNG0012"; asking for "CYNG0012E" throws MissingResourceException. The
     * same split between key and printed ID applies to CYNG0013, CYNG0077 and CYNG0090.
     */
    public static final String CYNG0012     = "CYNG0012";
    /**
     * Key without a severity letter whose row text starts with "CYNG0013E"; it must be looked up
     * as "CYNG0013".
     */
    public static final String CYNG0013     = "CYNG0013";
    /**
     * CYNG0014E through CYNG0030E each report one setting that could not be read from the
     * properties file or the system environment. None of their texts contains a placeholder, so
     * the looked-up string can be logged as it is, with no formatting step.
     */
    public static final String CYNG0014E    = "CYNG0014E";
    public static final String CYNG0015E    = "CYNG0015E";
    public static final String CYNG0016E    = "CYNG0016E";
    public static final String CYNG0017E    = "CYNG0017E";
    public static final String CYNG0018E    = "CYNG0018E";
    public static final String CYNG0019E    = "CYNG0019E";
    public static final String CYNG0020E    = "CYNG0020E";

    public static final String CYNG0021E    = "CYNG0021E";
    public static final String CYNG0022E    = "CYNG0022E";
    public static final String CYNG0023E    = "CYNG0023E";
    public static final String CYNG0024E    = "CYNG0024E";
    public static final String CYNG0025E    = "CYNG0025E";
    public static final String CYNG0026E    = "CYNG0026E";
    public static final String CYNG0027E    = "CYNG0027E";
    public static final String CYNG0028E    = "CYNG0028E";
    public static final String CYNG0029E    = "CYNG0029E";
    public static final String CYNG0030E    = "CYNG0030E";

    /**
     * CYNG0031I through CYNG0041E cover starting, stopping, changing the log level, ping,
     * dumpState, contacting and joining the Kernel, and opening the server socket. All of their
     * texts are fixed, with no {n} arguments.
     */
    public static final String CYNG0031I    = "CYNG0031I";
    public static final String CYNG0032E    = "CYNG0032E";
    public static final String CYNG0033E    = "CYNG0033E";
    public static final String CYNG0034E    = "CYNG0034E";
    public static final String CYNG0035E    = "CYNG0035E";
    public static final String CYNG0036E    = "CYNG0036E";
    public static final String CYNG0037E    = "CYNG0037E";
    public static final String CYNG0038E    = "CYNG0038E";
    public static final String CYNG0039E    = "CYNG0039E";
    public static final String CYNG0040E    = "CYNG0040E";

    public static final String CYNG0041E    = "CYNG0041E";
    /**
     * CYNG0042W and CYNG0043W warn about events for an unknown thread, and CYNG0044E reports an
     * exception while a RequestRecord event was processed; none of the three takes arguments.
     */
    public static final String CYNG0042W    = "CYNG0042W";
    public static final String CYNG0043W    = "CYNG0043W";
    public static final String CYNG0044E    = "CYNG0044E";
    /**
     * CYNG0045I, CYNG0046I and CYNG0047I each take one argument, {0}, the token that is timing
     * out. For example, formatting the CYNG0045I text with "T7" gives "CYNG0045I Token T7 is
     * timing out as a result of a parent call without a child call."
     */
    public static final String CYNG0045I    = "CYNG0045I";
    public static final String CYNG0046I    = "CYNG0046I";
    public static final String CYNG0047I    = "CYNG0047I";
    public static final String CYNG0048E    = "CYNG0048E";
    /**
     * Takes two arguments in this order: {0} the Token map size and {1} the Thread map size after
     * the server is initialized from the database. With sizes 12 and 3 the text reads "The Token
     * map size is 12, and the Thread map size is 3."
     */
    public static final String CYNG0049I    = "CYNG0049I";
	public static final String CYNG0051E    = "CYNG0051E";

    /**
     * Takes {0} the in-flight tokens and {1} the permanent tokens they were mapped to, in that
     * order.
     */
    public static final String CYNG0052I    = "CYNG0052I";
    /**
     * CYNG0053I through CYNG0058I follow a stop request, the backup of the Token and Thread maps
     * to the database and the shutdown itself; none of these texts has arguments.
     */
    public static final String CYNG0053I    = "CYNG0053I";
    public static final String CYNG0054E    = "CYNG0054E";
    public static final String CYNG0055E    = "CYNG0055E";
    public static final String CYNG0056I    = "CYNG0056I";
    public static final String CYNG0057E    = "CYNG0057E";
    public static final String CYNG0058I    = "CYNG0058I";
    public static final String CYNG0059I    = "CYNG0059I";
    /**
     * {0} is the number of records the Dequeueing Thread is about to dequeue.
     */
    public static final String CYNG0060I    = "CYNG0060I";
    /**
     * Takes three arguments in order: server {0}, thread {1}, token {2}. Unlike CYNG0062I through
     * CYNG0068I it has no start time argument, so passing a fourth value has no effect on the
     * text.
     */
    public static final String CYNG0061I    = "CYNG0061I";

    /**
     * CYNG0062I through CYNG0068I share one argument layout: server {0}, thread {1}, token {2} and
     * start time {3}, so a caller must pass four values in that order. If the text is formatted
     * with java.text.MessageFormat and fewer values are given, the unfilled placeholders stay in
     * the output as literal text such as "{3}".
     */
    public static final String CYNG0062I    = "CYNG0062I";
    public static final String CYNG0063I    = "CYNG0063I";
    public static final String CYNG0064I    = "CYNG0064I";
    public static final String CYNG0065I    = "CYNG0065I";
    public static final String CYNG0066I    = "CYNG0066I";
    public static final String CYNG0067I    = "CYNG0067I";
    public static final String CYNG0068I    = "CYNG0068I";
    /**
     * CYNG0069I and CYNG0070I leave out the token and take server {0}, thread {1} and start time
     * {2}.
     */
    public static final String CYNG0069I    = "CYNG0069I";
    public static final String CYNG0070I    = "CYNG0070I";
    /**
     * {0} is the time dequeueing took, in milliseconds.
     */
    public static final String CYNG0071I    = "CYNG0071I";

    /**
     * CYNG0072E through CYNG0075I report a corrupt message, the Dequeueing Thread exiting or being
     * killed, and the BackupThread starting; none takes arguments.
     */
    public static final String CYNG0072E    = "CYNG0072E";
    public static final String CYNG0073I    = "CYNG0073I";
    public static final String CYNG0074I    = "CYNG0074I";
    public static final String CYNG0075I    = "CYNG0075I";
    /**
     * CYNG0076E through CYNG0080E each name one backup table that could not be dropped: GPSTOKEN,
     * GPSTOKENINFO, GPSUOE, GPSUOEINFO and GPSREQUEST in turn. CYNG0081E covers creating the
     * tables that hold the backup.
     */
    public static final String CYNG0076E    = "CYNG0076E";
    /**
     * Key without a severity letter whose row text starts with "CYNG0077E"; it must be looked up
     * as "CYNG0077".
     */
    public static final String CYNG0077     = "CYNG0077";
    public static final String CYNG0078E    = "CYNG0078E";
    public static final String CYNG0079E    = "CYNG0079E";
    public static final String CYNG0080E    = "CYNG0080E";
    public static final String CYNG0081E    = "CYNG0081E";

    public static final String CYNG0082I    = "CYNG0082I";
    public static final String CYNG0083I    = "CYNG0083I";
    /**
     * Of the backup keys CYNG0084E through CYNG0089E, only CYNG0085E and CYNG0088I take an
     * argument, {0}, a duration in milliseconds; the others are fixed texts.
     */
    public static final String CYNG0084E    = "CYNG0084E";
    public static final String CYNG0085E    = "CYNG0085E";
    public static final String CYNG0086E    = "CYNG0086E";
    public static final String CYNG0087E    = "CYNG0087E";
    public static final String CYNG0088I    = "CYNG0088I";
    public static final String CYNG0089E    = "CYNG0089E";
    /**
     * Key without a severity letter whose row text starts with "CYNG0090I"; it must be looked up
     * as "CYNG0090".
     */
    public static final String CYNG0090     = "CYNG0090";
    /**
     * {0} is the thread and {1} the server it runs on. CYNG0093I uses the same thread-then-server
     * order, so the two can be formatted from the same argument array.
     */
    public static final String CYNG0091I    = "CYNG0091I";

    public static final String CYNG0092I    = "CYNG0092I";
    /**
     * {0} is the time the CleanupThread took, in milliseconds.
     */
    public static final String CYNG0093I    = "CYNG0093I";
    public static final String CYNG0094I    = "CYNG0094I";
    public static final String CYNG0095E    = "CYNG0095E";
    public static final String CYNG0096I    = "CYNG0096I";
    public static final String CYNG0097I    = "CYNG0097I";
    public static final String CYNG0098I    = "CYNG0098I";
    public static final String CYNG0099I    = "CYNG0099I";
    /**
     * Takes four arguments: {0} the Publish Server being notified, {1} the thread, {2} that
     * thread's server, and {3} the text that follows the colon at the end of the message.
     */
    public static final String CYNG0100I    = "CYNG0100I";
    public static final String CYNG0101I    = "CYNG0101I";
    
    public static final String CYNG0102E    = "CYNG0102E";
    /**
     * {0} is the time SamplingThread execution took, in milliseconds.
     */
    public static final String CYNG0103I    = "CYNG0103I";
    public static final String CYNG0104E    = "CYNG0104E";
    public static final String CYNG0105I    = "CYNG0105I";
    /**
     * CYNG0107I announces the MonitoringThread. CYNG0108I through CYNG0115I come in pairs, one
     * pair for each of the Backup, Cleanup, Dequeueing and Sampling threads: the first of a pair
     * reports that the thread is dead and will be replaced, the second that it could not be
     * contacted or stopped. None of them takes arguments.
     */
    public static final String CYNG0106I    = "CYNG0106I";
    public static final String CYNG0107I    = "CYNG0107I";
    public static final String CYNG0108I    = "CYNG0108I";
    public static final String CYNG0109I    = "CYNG0109I";
    public static final String CYNG0110I    = "CYNG0110I";
    public static final String CYNG0111I    = "CYNG0111I";
    
    public static final String CYNG0112I    = "CYNG0112I";
    public static final String CYNG0113I    = "CYNG0113I";
    public static final String CYNG0114I    = "CYNG0114I";
    public static final String CYNG0115I    = "CYNG0115I";
    public static final String CYNG0116E    = "CYNG0116E";
    public static final String CYNG0117I    = "CYNG0117I";
    public static final String CYNG0118I    = "CYNG0118I";
    public static final String CYNG0119E    = "CYNG0119E";
    /**
     * {0} identifies the Publish Server that connected.
     */
    public static final String CYNG0120I    = "CYNG0120I";
    public static final String CYNG0121I    = "CYNG0121I";
    
    /**
     * {0} is the port on which the server socket could not be opened.
     */
    public static final String CYNG0122E    = "CYNG0122E";
    public static final String CYNG0123I    = "CYNG0123I";
    public static final String CYNG0124E    = "CYNG0124E";
    public static final String CYNG0125E    = "CYNG0125E";
    /**
     * Takes {0} the name of the property that failed to parse and {1} the default value used in
     * its place.
     */
    public static final String CYNG0126W    = "CYNG0126W";
    public static final String CYNG0127E    = "CYNG0127E";

    
	/**
	 * Called by ListResourceBundle when it first needs a key; the bundle builds its lookup map
	 * from the rows returned here. The method returns the shared static table itself, not a copy,
	 * so every instance of this bundle serves the same rows.
	 */
	public Object[][] getContents() {
		// CONTENTS is fully built during class initialization, before any instance exists, so this
		// method never sees a partly filled table.
		return CONTENTS;
	}

	/**
	 * Two-element rows of key and English text. The key must be a String and neither element may
	 * be null, because ListResourceBundle throws NullPointerException for a null key or value
	 * while it loads the rows. Each text begins with its message ID and a space, so a logged line
	 * identifies itself without the caller adding the ID. Lookup goes through a map keyed by the
	 * first element, so the order of the rows does not matter.
	 */
	private static final Object[][] CONTENTS = { { "CYNG0001E",
			"CYNG0001E The Global Publish Server cannot " +
			"determine whether the database is DB2 or Oracle." },
            { "CYNG0002E",
            "CYNG0002E The Global Publish Server was unable " +
            "to establish a database connection." },
            { "CYNG0003I",
			"CYNG0003I The Global Publish Server's " +
			"DbConnectionPool monitoring thread is awake " +
			"and running." },
            { "CYNG0004W",
            "CYNG0004W The Global Publish Server's monitoring " +
			"thread in the database connection pool is " +
			"replacing an inactive connection." },
            { "CYNG0005E",
            "CYNG0005E The Global Publish Server's " +
			"DbConnectionPool monitoring thread was unable " +
			"to replace an inactive connection." },
            { "CYNG0006W",
            "CYNG0006W The Global Publish Server's " +
			"DbConnectionPool monitoring thread is " +
			"reclaiming a hung connection." },
            { "CYNG0007E",
            "CYNG0007E The Global Publish Server's " +
			"DbConnectionPool monitoring thread was unable " +
			"to reclaim a hung connection." },
            { "CYNG0008E",
			"CYNG0008E An exception occurred while attempting " +
			"to get a database connection from the pool." },
            { "CYNG0009E",
            "CYNG0009E An exception occurred while attempting " +
			"to return a database connection to the pool." },
            { "CYNG0010E",
            "CYNG0010E The Global Publish Server was unable to " +
			"open a Global Publish Server properties file." },
            { "CYNG0011E",
            "CYNG0011E The Global Publish Server was unable " +
			"to determine the IP address to listen on." },
            { "CYNG0012",
            "CYNG0012E The Global Publish Server was unable " +
			"to determine the port number to listen on." },
            { "CYNG0013",
            "CYNG0013E The Global Publish Server was unable " +
			"to determine the component ID to register with " +
			"the Kernel." },
            { "CYNG0014E",
            "CYNG0014E The Global Publish Server was unable " +
			"to determine the socket backlog value from the " +
			"properties file." },
            { "CYNG0015E",
            "CYNG0015E The Global Publish Server was unable " +
			"to determine the connection pool size value " +
			"from the properties file." },
            { "CYNG0016E",
            "CYNG0016E The Global Publish Server was unable " +
			"to determine the JDBC driver name from the " +
			"system environment." },
            { "CYNG0017E",
            "CYNG0017E The Global Publish Server was unable " +
			"to determine the database URL from the system " +
			"environment." },
            { "CYNG0018E",
            "CYNG0018E The Global Publish Server was unable to " +
			"determine the database user from the system " +
			"environment." },
            { "CYNG0019E",
            "CYNG0019E The Global Publish Server was unable to " +
			"determine the database password from the " +
			"system environment." },
            { "CYNG0020E",
            "CYNG0020E The Global Publish Server was unable " +
			"to determine the value of the backup thread " +
			"timer from the properties file." },
            { "CYNG0021E",
            "CYNG0021E The Global Publish Server was unable " +
			"to determine the value of the cleanup thread " +
			"timer from the properties file." },
            { "CYNG0022E",
            "CYNG0022E The Global Publish Server was unable " +
			"to determine the value of the dequeueing thread " +
			"timer from the properties file." },
            { "CYNG0023E",
            "CYNG0023E The Global Publish Server was unable " +
			"to determine the value of the sampling thread " +
			"timer from the properties file." },
            { "CYNG0024E",
            "CYNG0024E The Global Publish Server was unable " +
			"to determine the value for the token resolution " +
			"timeout from the properties file." },
            { "CYNG0025E",
            "CYNG0025E The Global Publish Server was unable " +
			"to determine the value of the orphan resolution " +
			"timeout from the properties file." },
            { "CYNG0026E",
            "CYNG0026E The Global Publish Server was unable " +
			"to determine the value of the thread end timeout " +
			"from the properties file." },
            { "CYNG0027E",
            "CYNG0027E The Global Publish Server was unable " +
			"to determine the value of the resolved transaction " +
			"timeout from the properties file." },
            { "CYNG0028E",
            "CYNG0028E The Global Publish Server was unable " +
			"to determine the value of the insert batch size " +
			"from the properties file." },
            { "CYNG0029E",
            "CYNG0029E The Global Publish Server was unable " +
			"to determine the value of the maximum socket writes " +
			"from the properties file." },
            { "CYNG0030E",
            "CYNG0030E The Global Publish Server was unable " +
			"to determine the value of the write timeout from " +
			"the properties file." },
            { "CYNG0031I", "CYNG0031I The Global Publish Server " +
			"successfully started." },
            { "CYNG0032E", "CYNG0032E An error occurred while " +
			"attempting to start the Global Publish Server." },
            { "CYNG0033E", "CYNG0033E An error occurred while " +
			"attempting to stop the Global Publish Server." },
            { "CYNG0034E", "CYNG0034E An error occurred while " +
			"attempting to change the Global Publish Server " +
			"log level." },
            { "CYNG0035E", "CYNG0035E An error occurred while " +
			"attempting to ping the Global Publish Server." },
            { "CYNG0036E", "CYNG0036E An error occurred while " +
			"attempting to run dumpState against the Global " +
			"Publish Server." },
            { "CYNG0037E", "CYNG0037E An error occurred while " +
			"attempting to contact the Kernel." },
            { "CYNG0038E", "CYNG0038E The system was " +
			"unable to create a proxy object to join " +
			"the Kernel." },
            { "CYNG0039E", "CYNG0039E The Global Publish " +
			"Server was unable to join the Kernel as a result " +
			"of an incorrectly specified IP address." },
            { "CYNG0040E", "CYNG0040E The Global Publish Server " +
			"was able to create a proxy object, but it failed " +
			"to join the Kernel." },
            { "CYNG0041E", "CYNG0041E The Global Publish Server " +
			"was unable to start a server socket." },
            { "CYNG0042W", "CYNG0042W The Global Publish Server " +
			"is attempting to process a thread end event for " +
			"an unknown thread." },
            { "CYNG0043W", "CYNG0043W The Global Publish Server " +
			"is attempting to process a RequestRecord event " +
			"for an unknown thread." },
            { "CYNG0044E", "CYNG0044E An exception was " +
			"encountered while the Global Publish Server was " +
			"attempting to process a RequestRecord event." },
            { "CYNG0045I", "CYNG0045I Token {0} is timing out as " +
            "a result of a parent call without a child call." },
            { "CYNG0046I", "CYNG0046I Token {0} is timing out as " +
            "a result of a child call without a parent call." },
            { "CYNG0047I", "CYNG0047I Token {0} is timing out " +
            "because a Global Publish Server thread end event " +
            "is missing.." },
            { "CYNG0048E", "CYNG0048E An exception was caught while " +
            "the Global Publish Server was attempting to restore " +
            "data from the last database backup image." },
            { "CYNG0049I", "CYNG0049I The Global Publish Server " +
            "was initialized with data stored in the database. " +
            "The Token map size is {0}, and the Thread map size " +
            "is {1}." },
            { "CYNG0051E", "CYNG0051E The Global Publish Server " +
            "encountered an exception while attempting to " +
            "retrieve a request record from the in-memory cache." },
            { "CYNG0052I", "CYNG0052I The Global Publish Server " +
            "mapped in-flight tokens {0} to permanent tokens {1}." },
            { "CYNG0053I", "CYNG0053I A stop request was received. " +
            "The Global Publish Server backs up its information " +
            "to the database." },
            { "CYNG0054E", "CYNG0054E The Global Publish Server " +
            "caught an exception while attempting to back up the " +
            "Token map as part of a standard shutdown." },
            { "CYNG0055E", "CYNG0055E The Global Publish Server " +
            "caught an exception while attempting to back up the " +
            "Thread Map as part of a standard shutdown." },
            { "CYNG0056I", "CYNG0056I The Global Publish Server " +
            "successfully backed up data to the database." },
            { "CYNG0057E", "CYNG0057E The Global Publish Server " +
            "caught an exception while attempting a graceful shutdown." },
            { "CYNG0058I", "CYNG0058I Shutdown of the Global " +
            "Publish Server completed successfully." },
            { "CYNG0059I", "CYNG0059I The Dequeueing Thread started." },
            { "CYNG0060I", "CYNG0060I The Dequeueing Thread is now " +
            "attempting to dequeue {0} records." },
            { "CYNG0061I", "CYNG0061I The Global Publish Server's " +
            "Dequeueing Thread is attempting to process a " +
            "gpsInvokeStart record: " +
            "processGpsInvokeStart server {0}, thread {1}, token {2}." },
            { "CYNG0062I", "CYNG0062I The Global Publish Server's " +
            "Dequeueing Thread is attempting to process a " +
            "gpsInvokeEnd record: " +
            "processGpsInvokeEnd server {0}, thread {1}, " +
            "token {2}, star time {3}." },
            { "CYNG0063I", "CYNG0063I The Global Publish Server's " +
            "Dequeueing Thread is attempting to process a " +
            "gpsReceiveStart record: " +
            "processGpsReceiveStart server {0}, " +
            "thread {1}, token {2}, start time {3}." },
            { "CYNG0064I", "CYNG0064I The Global Publish Server's " +
            "Dequeueing Thread is attempting to process a " +
            "gpsReceiveEnd record: " +
            "processGpsReceiveEnd server {0}, thread {1}, token {2}, " +
            "start time {3}." },
            { "CYNG0065I", "CYNG0065I The Global Publish Server's " +
            "Dequeueing Thread is attempting to process a " +
            "gpsPutStart record: " +
            "processGpsPutStart server {0}, thread {1}, token {2}, " +
            "start time {3}." },
            { "CYNG0066I", "CYNG0066I The Global Publish Server's " +
            "Dequeueing Thread is attempting to process a " +
            "gpsPutEnd record: " +
            "processGpsPutEnd server {0}, thread {1}, token {2}, " +
            "start time {3}." },
            { "CYNG0067I", "CYNG0067I The Global Publish Server's " +
            "Dequeueing Thread is attempting to process a " +
            "gpsGetStart record: " +
            "processGpsGetStart server {0}, thread {1}, token {2}, " +
            "start time {3}." },
            { "CYNG0068I", "CYNG0068I The Global Publish Server's " +
            "Dequeueing Thread is attempting to process a " +
            "gpsGetEnd record: " +
            "processGpsGetEnd server {0}, thread {1}, token {2}, " +
            "start time {3}." },
            { "CYNG0069I", "CYNG0069I The Global Publish Server's " +
            "Dequeueing Thread is attempting to process a " +
            "gpsGetEnd record: " +
            "processRequestRecord server {0}, thread {1}, " +
            "start time: {2}." },
            { "CYNG0070I", "CYNG0070I The Global Publish Server's " +
            "Dequeueing Thread is attempting to process a " +
            "gpsGetEnd record: " +
            "processThreadEnd server {0}, thread {1}, start " +
            "time {2}." },
            { "CYNG0071I", "CYNG0071I Dequeueing took {0} " +
            "milliseconds." },
            { "CYNG0072E", "CYNG0072E The Global Publish " +
            "Server received a corrupt message from the Publish " +
            "Server." },
            { "CYNG0073I", "CYNG0073I The Global Publish " +
            "Server's Dequeueing Thread is exiting now." },
            { "CYNG0074I", "CYNG0074I The Global Publish " +
            "Server's Dequeueing Thread was killed as a result " +
            "of a user action." },
            { "CYNG0075I", "CYNG0075I The BackupThread started." },
            { "CYNG0076E", "CYNG0076E An error occurred while " +
            "trying to drop the table GPSTOKEN from the database." },
            { "CYNG0077", "CYNG0077E An error occurred while " +
            "trying to drop the table GPSTOKENINFO from the database." },
            { "CYNG0078E", "CYNG0078E An error occurred while " +
            "trying to drop the table GPSUOE from the database." },
            { "CYNG0079E", "CYNG0079E An error occurred while " +
            "trying to drop the table GPSUOEINFO from the database." },
            { "CYNG0080E", "CYNG0080E An error occurred while " +
            "trying to drop the table GPSREQUEST from the database." },
            { "CYNG0081E", "CYNG0081E An exception was caught " +
            "while attempting to create the tables in which the " +
            "Global Publish Server backs up its data structures." },
            { "CYNG0082I", "CYNG0082I BackupThread stopped." },
            { "CYNG0083I", "CYNG0083I BackupThread been killed as " +
            "a result of user action." },
            { "CYNG0084E", "CYNG0084E An error occurred while " +
            "attempting to back up the Token map." },
            { "CYNG0085E", "CYNG0085E Backing up the Token map " +
            "took {0} milliseconds." },
            { "CYNG0086E", "CYNG0086E An error occurred while " +
            "attempting to back up the Token map." },
            { "CYNG0087E", "CYNG0087E An error occurred while " +
            "attempting to back up the Thread map." },
            { "CYNG0088I", "CYNG0088I Backing up the Thread map took " +
            "{0} milliseconds." },
            { "CYNG0089E", "CYNG0089E An error occurred while " +
            "attempting to back up the Thread map." },
            { "CYNG0090", "CYNG0090I The Global Publish Server's " +
            "CleanupThread started." },
            { "CYNG0091I", "CYNG0091I The Global Publish Server's " +
            "CleanupThread declined to prune thread {0} on server {1} " +
            "because the Publish Server had not yet been notified of " +
            "sampling values." },
            { "CYNG0092I", "CYNG0092I Token {0} is fully resolved, " +
            "so the system removes it from memory." },
            { "CYNG0093I", "CYNG0093I Thread {0} on server {1} " +
            "has no unresolved tokens, so the system is removing " +
            "it from memory." },
            { "CYNG0094I", "CYNG0094I The Global Publish Server's " +
            "CleanupThread took {0} milliseconds." },
            { "CYNG0095E", "CYNG0095E An exception was caught " +
            "during the CleanupThread operation while attempting " +
            "clean up the Token and Thread maps." },
            { "CYNG0096I", "CYNG0096I The Global Publish Server's " +
            "CleanupThread finished executing." },
            { "CYNG0097I", "CYNG0097I The Global Publish Server's " +
            "CleanupThread was killed." },
            { "CYNG0098I", "CYNG0098I The Global Publish Server's " +
            "SamplingThread started." },
            { "CYNG0099I", "CYNG0099I The Global Publish Server's " +
            "SamplingThread could not find information in memory for " +
            "a thread end event." },
            { "CYNG0100I", "CYNG0100I During a sampling check, the " +
            "Global Publish Server failed to find a linked thread. " +
            "It is sending it back to queue." },
            { "CYNG0101I", "CYNG0101I The Global Publish Server is " +
            "notifying Publish Server {0} that thread {1} on server " +
            "{2}: {3}" },
            { "CYNG0102E", "CYNG0102E An exception was caught during " +
            "SamplingThread operation." },
            { "CYNG0103I", "CYNG0103I SamplingThread execution took " +
            "{0} milliseconds." },
            { "CYNG0104E", "CYNG0104E An exception was caught during " +
            "SamplingThread operation." },
            { "CYNG0105I", "CYNG0105I SamplingThread is exiting." },
            { "CYNG0106I", "CYNG0106I SamplingThread was killed as a " +
            "result of user action." },
            { "CYNG0107I", "CYNG0107I The Global Publish Server's " +
            "MonitoringThread started." },
            { "CYNG0108I", "CYNG0108I BackupThread is dead. The " +
            "Global Publish Server will start a new one." },
            { "CYNG0109I", "CYNG0109I The Global Publish Server is " +
            "unable to contact or stop BackupThread, which is null " +
            "or does not exist." },
            { "CYNG0110I", "CYNG0110I CleanupThread is dead. The " +
            "Global Publish Server will start a new one." },
            { "CYNG0111I", "CYNG0111I The Global Publish Server is " +
            "unable to contact or stop CleanupThread, which is null " +
            "or does not exist." },
            { "CYNG0112I", "CYNG0112I DequeueingThread is dead. The " +
            "Global Publish Server will start a new one." },
            { "CYNG0113I", "CYNG0113I The Global Publish Server is " +
            "unable to contact or stop DequeueingThread, which is " +
            "null or does not exist." },
            { "CYNG0114I", "CYNG0114I SamplingThread is dead. The " +
            "Global Publish Server will start a new one." },
            { "CYNG0115I", "CYNG0115I The Global Publish Server is " +
            "unable to contact or stop SamplingThread, which is " +
            "null or does not exist." },
            { "CYNG0116E", "CYNG0116E An exception was caught " +
            "during MonitorThread operation." },
            { "CYNG0117I", "CYNG0117I SamplingThread is exiting." },
            { "CYNG0118I", "CYNG0118I The Global Publish Server's " +
            "SamplingThread was killed by user action." },
            { "CYNG0119E", "CYNG0119E A client attempted to " +
            "connect to the Global Publish Server and failed as " +
            "a result of a network error." },
            { "CYNG0120I", "CYNG0120I Publish Server {0} connected " +
            "to the Global Publish Server." },
            { "CYNG0121I", "CYNG0121I An exception occurred in " +
            "the Socket Listener." },
            { "CYNG0122E", "CYNG0122E The Global Publish Server was " +
            "unable to open a server socket on port {0}." },
            { "CYNG0123I", "CYNG0123I A VEGateway connected to " +
            "the Global Publish Server." },
            { "CYNG0124E", "CYNG0124E Communication between the " +
            "front-end and the Global Publish Server failed." },
            { "CYNG0125E", "CYNG0125E Communication between the " +
            "front-end and the Global Publish Server failed." },
            { "CYNG0126W", "CYNG0126W A format exception occurred " +
            "while parsing property {0}. The default value {1} is " +
            "being used." },
            { "CYNG0127E", "CYNG0127E An exception occurred while " +
            "the Global Publish Server was sending data to the Archive Agent." },
		};

	}
