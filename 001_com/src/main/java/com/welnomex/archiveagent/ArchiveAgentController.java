/*
 * Runs the archive agent from the command line. It first points standard output and error at
 * timestamped streams. The first argument is the command, and "help" is used when there is none.
 * "start" runs the server in this process. Every other command finds the running
 * ArchiveAgentService through the kernel lookup agent and calls one method on it: stopService,
 * ping, dumpState or changeLogLevel. printStatus formats the map that dumpState returns, printing
 * each Properties group with its keys sorted.
 */
package com.welnomex.archiveagent;

import com.welnomex.common.util.JLogUtil;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.ibm.tivoli.cyn.logging.util.DateTimeLogger;
import com.ibm.tivoli.cyn.logging.util.DateTimePrintStream;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

/**
 * This program operates the ArchiveAgent from the command line.
 */ 
public class ArchiveAgentController
{

	private static final String copyright = 
	"(c) 2002 Example Vendor Inc.\nAll Rights Reserved\n";

	public static final String MSGS_COMPONENT    = "CYN.msg.archiveagent";
    public static final String TRACE_COMPONENT   = "CYN.trc.archiveagent";
    public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
	private static final DateTimePrintStream out = DateTimeLogger.getDateTimeOut();
	private static final DateTimePrintStream err = DateTimeLogger.getDateTimeErr();

	/**
	 * main()
	 * 
	 * @param args the command line arguments
	 */
	public static void main( String[] args ) throws Exception
	{

		// System.out and System.err are replaced so that plain println calls, such as the
		// log-level confirmation below, also go through the timestamped streams.
		System.setOut(out);
		System.setErr(err);

		String command = 
			(args.length < 1) ? "help" : args[0];

		// Set inside the final else-if condition, so it only holds a real level when JLogUtil
		// recognises the command word.
		int level = 0;

		// Named commands are matched before the log-level lookup, so any other word JLogUtil maps
		// to a level changes the level, and only words it rejects with -1 reach the unrecognised
		// message.
		if (command.equals("start"))

        	Server.main(null); // we don't support args

		else if (command.equals("stop"))

			getService().stopService();

        else if (command.equals("ping"))

            out.printStatus(getService().ping());

		else if (command.equals("status"))

            printStatus(false);

        else if (command.equals("fullstatus"))

            printStatus(true);

		else if ( (level = JLogUtil.getLogLevel(command)) != -1 )
		{

            getService().changeLogLevel( level );
			System.out.println("Successfully changed log level of ArchiveAgent to " + command);

		}

		else // anything else is unsupported

			System.out.println("unrecognized ArchiveAgentController option");

	}

    /**
     * Print current status of server, workers, dbagents, dbpool to console
     * 
     * @param full level of detail requested
     */
    private static void printStatus(boolean full) throws Exception
    {

        // The returned map is expected to hold "server", "DBAgents" and "DBConnectionPool" as
        // Properties, "worker" as an ArrayList of Properties, and "ENABLE_DATATRIMMER" as a plain
        // value.
        HashMap state = (HashMap) getService().dumpState();

        out.printStatus("SERVER INFO:");
        printProperties((Properties) state.get("server"), "  ");

        // Without full detail only the server section is printed; the workers, DB agents, pool and
        // trimmer flag need "fullstatus".
        if (full) 

        {

            ArrayList list = (ArrayList) state.get("worker");
        
            for (int i=0; i<list.size(); i++) 

            {

                // Numbering is one-based, so the Properties at list index 0 prints as "WORKER #1".
                out.printStatus("WORKER #" + (i+1) + " INFO:");
                printProperties((Properties) list.get(i), "  ");
        
            }

        }

        if (full) 

        {

            out.printStatus("DBAgents INFO:");
            printProperties((Properties) state.get("DBAgents"), "  ");

        }

        if (full) 

        {

            out.printStatus("DB Connection Pool INFO:");
            printProperties((Properties) state.get("DBConnectionPool"), "  ");

            out.printStatus("Data Trimmer Enabled INFO:" + state.get("ENABLE_DATATRIMMER"));

        }

    }

    /**
     * Print a sorted properties object at the specified indentation
     * 
     * @param props the properties
     * @param indent at what level
     */
    private static void printProperties(Properties props, String indent)
    {

        // Names are collected first because the Enumeration has no defined order, and sorting them
        // gives stable output between runs.
        ArrayList names = new ArrayList();
    
        Enumeration e = props.propertyNames();

        while (e.hasMoreElements()) 
        {

            String name = (String) e.nextElement();
            names.add(name);     

        }

        Collections.sort(names);

        for (int i=0; i<names.size(); i++)

        {

            String name = (String) names.get(i);
            // With indent "  " and a property a=1, this prints "  a=1".
            out.printStatus(indent + name + "=" + props.getProperty(name));
    
        }

    }

	/**
	 * Look up the archive agent service at the kernel.
	 */
	private static ArchiveAgentService getService() throws Exception 
	{
        String METHOD = "getService";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) 
		{     TRC_LOGGER.entry(LogLevel.DEBUG_MID, ArchiveAgentController.class.getName(), METHOD);     }
        
		// Each call performs a fresh lookup; nothing is cached between commands.
		LookupAgent lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
		// get our componentID
		ArchiveAgentProperties properties = new ArchiveAgentProperties();
        String componentID = properties.getComponentID();

       	// The service is found by the type "ARCHIVEAGENT" together with the component id. Building
       	// ArchiveAgentProperties re-reads the properties file, and if that file has no componentID
       	// a new random id is generated.
       	ServiceAttribute serviceAttribute = new ServiceAttribute("ARCHIVEAGENT", componentID);
        ServiceProxy serviceProxy = lookupAgent.lookup(serviceAttribute);
		
		// A missing service is logged as CYNAA0027E, reported on the console, and ends the JVM
		// with status -1, so callers never receive null.
		if(serviceProxy == null)
		{
			MSG_LOGGER.message(LogLevel.ERROR, "com.welnomex.archiveagent.ArchiveAgentController", "getService", "CYNAA0027E", componentID);
			System.out.println("Archive Agent \"" + componentID + "\" not found at kernel");
			System.exit(-1);
		}
		ArchiveAgentService service = (ArchiveAgentService) serviceProxy.getService(); 

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {     TRC_LOGGER.exit(LogLevel.DEBUG_MID, ArchiveAgentController.class.getName(), METHOD, service);     }

		return service;
	}

}
