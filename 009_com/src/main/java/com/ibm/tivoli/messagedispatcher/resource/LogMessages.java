package com.ibm.tivoli.messagedispatcher.resource;

import java.util.ListResourceBundle;

/**
 * This class maps LogMessage IDs to descriptions.
 * 
 */
public class LogMessages extends ListResourceBundle
{
    /** Copyright notice.                                                   */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM (5724-L62). " +
            "(C) Copyright IBM Corp. (2005). All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication, or disclosure " +
            "restricted by GSA ADP Schedule Contract with IBM Corp.";

    /** Class name used when logging a message.                             */
    public static final String CLASS_NAME = "com.ibm.tivoli.messagedispatcher.resource.LogMessages";
    
    /** CYNM0001E - An exception occurred while attempting to retrieve and unload the system configuration from the Kernel.    */
    public static final String CYNM0001E = "CYNM0001E";
    /** CYNM0002E - The system configuration from the Kernel is null.                                                           */
    public static final String CYNM0002E = "CYNM0002E";
    /** CYNM0003E - An exception occurred when the Message Dispatcher was leaving the Kernel.                                   */
    public static final String CYNM0003E = "CYNM0003E";
    /** CYNM0004E - An exception occurred while creating EmailEngine.                                                           */
    public static final String CYNM0004E = "CYNM0004E";
    /** CYNM0005E - An exception occurred while creating TrapDispatcher.                                                        */
    public static final String CYNM0005E = "CYNM0005E";
    /** CYNM0006I - TrapDispatcher has started.                                                                                 */
    public static final String CYNM0006I = "CYNM0006I";
    /** CYNM0007I - TrapDispatcher has stopped.                                                                                 */
    public static final String CYNM0007I = "CYNM0007I";
    /** CYNM0008E - An exception occurred while parsing the SNMP port string.                                                   */
    public static final String CYNM0008E = "CYNM0008E";
    /** CYNM0009E - An exception occurred while trying to contact the Kernel.                                                   */
    public static final String CYNM0009E = "CYNM0009E";
    /** CYNM0010I - The Message Dispatcher is starting.                                                                         */
    public static final String CYNM0010I = "CYNM0010I";
    /** CYNM0011E - The system was unable to unmarshall the TrapDispatcher proxy object.                                        */
    public static final String CYNM0011E = "CYNM0011E";
    /** CYNM0012E - An exception occurred while creating EmailEngine.                                                           */
    public static final String CYNM0012E = "CYNM0012E";
    /** CYNM0013E - The system property component.id was not specified.                                                          */
    public static final String CYNM0013E = "CYNM0013E";
    /** CYNM0014E - The system property component.listen.port was not specified.                                                 */
    public static final String CYNM0014E = "CYNM0014E";
    /** CYNM0015E - The system property template.directory was not specified.                                                   */
    public static final String CYNM0015E = "CYNM0015E";
    /** CYNM0016E - The system property smtp.host was not specified.                                                            */
    public static final String CYNM0016E = "CYNM0016E";
    /** CYNM0017E - The system property component.listen.port is invalid.                                                       */
    public static final String CYNM0017E = "CYNM0017E";
    /** CYNM0018E - An exception occurred while initializing SNMPV1Api.                                                         */
    public static final String CYNM0018E = "CYNM0018E";
    /** CYNM0019E - An exception occurred while setting SNMP peer parameters.                                                   */
    public static final String CYNM0019E = "CYNM0019E";
    /** CYNM0020E - An exception occurred while creating EmailEngine.                                                           */
    public static final String CYNM0020E = "CYNM0020E";
    /** CYNM0021E - System property properties.filename is not defined in mdctl.sh.                                             */
    public static final String CYNM0021E = "CYNM0021E";
    /** CYNM0023E - An exception occurred while creating EmailEngine.                                                           */
    public static final String CYNM0023E = "CYNM0023E";


    private static final Object[][] CONTENTS =
	{
	   {CYNM0001E,"CYNM0001E " +
	       "An exception occurred while attempting to retrieve and unload the " +
	       "system configuration from the Kernel."},
           {CYNM0002E,"CYNM0002E " +
               "The system configuration from the Kernel is null."},
           {CYNM0003E,"CYNM0003E " +
               "An exception occurred when the Message Dispatcher was leaving " +
               "the Kernel."},
           {CYNM0004E,"CYNM0004E " +
               "An exception occurred while creating EmailEngine."},
           {CYNM0005E,"CYNM0005E " +
               "An exception occurred while creating TrapDispatcher."},
           {CYNM0006I,"CYNM0006I " +
               "TrapDispatcher has started."},
           {CYNM0007I,"CYNM0007I " +
               "TrapDispatcher has stopped."},
           {CYNM0008E,"CYNM0008E " +
               "An exception occurred while parsing the SNMP port string."},
           {CYNM0009E,"CYNM0009E " +
               "An exception occurred while trying to contact the Kernel."},
           {CYNM0010I,"CYNM0010I " +
               "The Message Dispatcher is starting."},
           {CYNM0011E,"CYNM0011E " +
               "The system was unable to unmarshall the TrapDispatcher proxy object."},
           {CYNM0012E,"CYNM0012E " +
               "An exception occurred while creating EmailEngine."},
           {CYNM0013E,"CYNM0013E " +
               "The system property component.id was not specified."},
           {CYNM0014E,"CYNM0014E " +
               "The system property component.listen.port was not specified."},
           {CYNM0015E,"CYNM0015E " +
               "The system property template.directory was not specified."},
           {CYNM0016E,"CYNM0016E " +
               "The system property smtp.host was not specified."},
           {CYNM0017E,"CYNM0017E " +
               "The system property component.listen.port is invalid."},
           {CYNM0018E,"CYNM0018E " +
               "An exception occurred while initializing SNMPV1Api."},
           {CYNM0019E,"CYNM0019E " +
               "An exception occurred while setting SNMP peer parameters."},
           {CYNM0020E,"CYNM0020E " +
               "An exception occurred while creating EmailEngine."},
           {CYNM0021E,"CYNM0021E " +
               "System property properties.filename is not defined in mdctl.sh."},
           {CYNM0023E,"CYNM0023E " +
               "An exception occurred while creating EmailEngine."},
	};


	/**
	 * This method returns the CONTENTS array.
	 * 
	 * @return CONTENTS[][], log message IDs and descriptions.
	 */
	public Object[][] getContents()
	{
		// This hands out the shared static array itself, not a copy. ListResourceBundle reads it
		// once to build its lookup table, so changing the array afterwards does not affect a
		// bundle that is already loaded. Other callers could still alter the array's rows through
		// this reference, and every LogMessages instance would see the change.
		return CONTENTS;
	}
}
