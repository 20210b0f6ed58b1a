/*
 * Runs a command-line tool that changes or lists the probe configurations a kernel holds for data
 * collectors. main chooses the action from the first argument and may read component IDs from a
 * file, then creates an instance and calls changeTokenMode or listAllProbes. Those call
 * getProbeConfigMgr, which resolves host, port and user through initializeProperties the first
 * time hostName_ is unset and caches the manager in probeConfMgr_ for later calls. changeTokenMode
 * stores the mode in each matching configuration's detail map and writes it back with
 * updateProbeConfig, while listAllProbes writes every configuration to a text file. Any exception
 * that reaches main ends the process with status -1.
 */
package com.welnomex.kernel.util;

import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.probe.nodeauth.AMCryptoManager;
import com.ibm.tivoli.cyn.logging.util.DateTimeLogger;
import com.ibm.tivoli.cyn.logging.util.DateTimePrintStream;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

/** 
 * The <code>TokenNotifierUtil</code> class changes the correlator token mode
 * of data collectors, disconnects them from the MS, or lists their probe
 * configurations.
 *
 */
public class TokenNotifierUtil 
{       
    /**
     * Holds the settings read by the constructor, or an empty set when properties.filename is
     * unset; initializeProperties reads host, port and user from it.
     */
    private Properties props_;
    /**
     * Stub cached by getKernel; stays null until a lookup succeeds, so a later call tries again.
     */
    private Kernel kernel_;
    private String welnomexHome_ = null; 
    private String managedKernel_ = null;
    
    
    // CYN MESSAGE FILES
    public static final String MSGS_COMPONENT    = "CYN.msg.kernel";
    public static final String TRACE_COMPONENT   = "CYN.trc.kernel";
    // msg catalog file
    public static final String KERNEL_MSGS       = "com.ibm.tivoli.kernel.resource.LogMessages";

    private String hostName_;
    /**
     * Stays -1 until initializeProperties parses kernel.rfs.port.
     */
    private int port_ = -1;
    /**
     * Can stay null when neither source defines config.user; the null is passed unchanged to
     * ProbeConfigManager.
     */
    private String user_ = null;    
    private ProbeConfigManager probeConfMgr_ = null;   
    
    // TOKEN related details. 
    public static final String TOKEN_MODE_NAME       = "unified.correlator.mode";
    /**
     * changeTokenMode tests its mode argument against these constants with ==, so callers must
     * pass the constants themselves, as main does, and not equal strings built elsewhere.
     */
    public static final String TOKEN_MODE_128_BIT    = "1";
    public static final String TOKEN_MODE_32_BIT     = "0";
    public static final String TOKEN_MODE_DISCONNECTMS     = "2";
    
    // output, console logger and messages loggers
    private static final DateTimePrintStream out = DateTimeLogger.getDateTimeOut();
    /**
     * main installs out and err as System.out and System.err, so everything printed afterwards,
     * including logMessage lines and stack traces, goes through these streams.
     */
    private static final DateTimePrintStream err = DateTimeLogger.getDateTimeErr();
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT,KERNEL_MSGS);
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
    
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM" + "\n" +
        "5724-L62" + "\n" +
        "\n" +
        "(C) Copyright IBM Corp. 20011 All Rights Reserved." + "\n" +  
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or" + "\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n" +
        "\n" + "@(#)  itcam.ms/kernel.core/java/com/welnomex/kernel/util/TokenNotofierUtil.java, itcam.ms-kernel.core, itcam_wr_720, 201108112205 10/17/06 03:21:19" + "\n";
    
    /**
     * Reads the settings (kernel.rfs.host, kernel.rfs.port, config.user) from the properties file
     * named by properties.filename, a class path resource, when it is set; the system properties
     * complete them.
     */
    public TokenNotifierUtil() throws Exception {
        // When this property is absent, every setting must come from system properties, because
        // props_ starts empty.
        String propFileName = System.getProperty("properties.filename");
        if (propFileName != null) {
            // The named file is loaded through AMCryptoManager.getDecodedProps rather than a plain
            // Properties.load.
            props_ = AMCryptoManager.getInstance().getDecodedProps(propFileName);
        } else {
            props_ = new Properties();
        }
    }

    /**
     * Prefixes the current Date and the class name, then flushes so each message is written out at
     * once.
     */
    private static void logMessage(String msg) {
    	System.out.println(new Date() + "TokenNotifierUtil: " + msg);
    	System.out.flush();
    }
      
    private synchronized void initializeProperties() throws Exception 
    {
        final String METHOD = "initializeProperties";
        
        // trc
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        } // end trc
        
        // The port is looked up in the system properties first and the file second, the reverse of
        // host and user. For example, -Dkernel.rfs.port=9120 wins over a file value of 9122, while
        // a host in the file wins over -Dkernel.rfs.host.
        String portStr = System.getProperty("kernel.rfs.port");
        if (portStr == null) {
           // Try LoadProps            
           portStr = props_.getProperty("kernel.rfs.port");           
           if (portStr == null) {           
               throw new Exception("kernel.rfs.port not defined");
           }           
        } 
        
        // Surrounding spaces are trimmed, so " 9120 " gives 9120; a non-numeric value throws
        // NumberFormatException to the caller.
        port_ = Integer.parseInt(portStr.trim());
        
        String hostName = props_.getProperty("kernel.rfs.host");
        if (hostName == null) {
            hostName = System.getProperty("kernel.rfs.host");
            if (hostName == null) {
            	throw new Exception("kernel.rfs.host not defined");            
            }            
        } 
        
        hostName_ = hostName.trim();
        
        String user = props_.getProperty("config.user");
        if (user == null) {
           user = System.getProperty("config.user");           
        }
        
        user_ = user;
        
        // trc
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        } // end trc
        
    
    }

    /**
     * @return a kernel stub
     * 
     * @throws Exception
     */
    private synchronized Kernel getKernel() throws Exception {
        final String METHOD = "getKernel";
        
        // trc
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        } // end trc
        
        // A cached stub is returned without reconnecting; only a null field leads to a new lookup.
        if( kernel_ != null )
           return kernel_;
        
        // A null hostName_ means the settings are not loaded yet; initializeProperties either sets
        // it or throws, leaving it null.
        if (hostName_ == null) {
           initializeProperties();
        }   
        
	    kernel_ = null;
 
	    // Makes at most three attempts with no pause between them and stops at the first success.
	    // Every Throwable, Errors included, is logged and followed by another attempt.
	    for( int i=0; i < 3;	 i++ ) {
	    	try {
	    		kernel_ = KernelManager.getKernel(hostName_, port_);	    	    
	    		break;
	    	}
	    	catch( Throwable e ) {
                TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, 
                                "Retrying to get Kernel Stub..");                
                TRC_LOGGER.exception(LogLevel.ERROR, this, "getKernel", e);                                
            }
	    }
	    	    	    
        // After three failures the method reports the failure and returns null instead of
        // throwing, so callers must check the result.
        if( kernel_ == null ) {
           String msg = "Could not get the kernel stub, check kernellogs. Tried kernel: " + hostName_ + ":" + port_;
           TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, msg);
           logMessage(msg);
        }
	    
	    if( kernel_ != null ) {
	       logMessage("Kernel connection successful, " + hostName_ + ":" + port_);	       
	    }
	    
        // trc
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, kernel_);
        } // end trc
        
	    return kernel_;
	
    } // end getKernel
    
    /**
     * Gets the probeConfigMgr instance
     * 
     * @return The ProbeConfigManager instance.
     * @throws Exception
     */
    private synchronized ProbeConfigManager getProbeConfigMgr() throws Exception {

        
        if( probeConfMgr_ != null )
            return probeConfMgr_;
               
        // The manager is created once and reused, for the kernel and user of the settings.
        if (hostName_ == null) {
           initializeProperties();
        }
        // The manager is addressed as "host:port", for example "myhost:9120" built from the
        // trimmed host and the parsed port.
        probeConfMgr_ = new ProbeConfigManager(hostName_ + ":" + port_, user_);
        
        return probeConfMgr_;
    }
        
    /***********************************************************************
     * Utility method to change the TOKEN compatability mode
     ***********************************************************************/
    private void changeTokenMode(String mode, ArrayList compIDList) throws Exception {
        final String METHOD = "changeTokenMode";
    
        // trc
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        
    	// getProbeConfigMgr either sets the field or throws; an exception from loading the
    	// settings or creating the manager propagates to main.
    	if( probeConfMgr_ == null )
    		getProbeConfigMgr();
    	
    	if( probeConfMgr_ == null ) {
    		String mesg = "Could not connect to Kernel, check kernel logs";
    		logMessage(mesg);
    		TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, mesg);
    		return;
    	}
    	
        // get the probe list 
    	ProbeConfigList probeConfList = probeConfMgr_.getAllProbeConfig();
    	
    	// Only the 128-bit switch is guarded: if any configuration is reported as old, the method
    	// returns before updating anything, so the change is all or nothing.
    	if( mode == TOKEN_MODE_128_BIT ) {
    		boolean res = oldDCsConfigured(probeConfList);
    		if( res ) {
    			String mesg = "Old DC connected to MS, cannot change mode to 128 bit";
    			TRC_LOGGER.log(LogLevel.INFO, this, METHOD, mesg);
    			logMessage(mesg);    			
    			return;
    		}    			
    	}
    	
    	if( probeConfList != null ) {
           // traverse the whole list of probes, from its start (the old-DC check walked it)
           probeConfList.first();
           while( probeConfList.hasNext() ) {
               ProbeConfig conf = probeConfList.next();                              
               String compID = conf.getProbeComponentID();

               // A null compIDList selects every configuration; otherwise the probe component ID
               // must equal an entry exactly, including case and surrounding spaces, because
               // ArrayList.contains uses equals.
               if( (compIDList != null && compIDList.contains(compID)) || compIDList == null ) {              
            	   // add/change the token mode param
                   conf.getDetail().put(TOKEN_MODE_NAME, mode);
                   //write back to MS                                      
                   probeConfMgr_.updateProbeConfig(conf);                                                   
                   // This message is printed once for each updated configuration, so nothing is
                   // printed when no ID matches.
                   String mesg = "Successfully completed changing correlator compatibility mode";
                   if( mode == TOKEN_MODE_DISCONNECTMS )
                       mesg = "Successfully completed disconnecting specified DCs from MS";
                   TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, mesg);
                   logMessage(mesg);
               } // end if match found             
           } // end while
    	} else {
    		// Reached only when the manager returns null; an empty list simply updates nothing.
    		logMessage("Kernel did not return any data collector profiles, check to see if any DCs are connected to Kernel");
    	}
        
        // trc
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
    }
    
    private boolean oldDCsConfigured(ProbeConfigList probeConfList) throws Exception {

        final String METHOD = "oldDCsConfigured";
        
        // trc
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        
        boolean result = false;

    	if( probeConfList != null ) {    	   
           while( probeConfList.hasNext() ) {
               ProbeConfig conf = probeConfList.next();                                              
               float dcVersionNumber = 0f;;    
               String dcRelVersion = (String) conf.getDetail().get("RELEASE_LEVEL");
               try
               {
                   if( dcRelVersion != null && !dcRelVersion.equals("")  )
                       dcVersionNumber = Float.parseFloat(dcRelVersion);                   
               }
               catch(Throwable exc)
               {                   
                   TRC_LOGGER.exception(LogLevel.DEBUG_MID, this, METHOD, exc);
               }
               
               // Both sides are float values, so "7.2" parses to exactly 7.2f and does not count
               // as old.
               if( dcVersionNumber < 7.2f ) {                     
                   String contID = conf.getControllerComponentID();
                   TRC_LOGGER.log(LogLevel.INFO, this, METHOD, " Old DC found: " + contID + " Release: " + dcRelVersion);                   
                   result = true;                   
                   return result;
               }
               
           } // end while
    	} // end if 
    	   
        // trc
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
        
    	return result;
    }
    
    /***********************************************************************
     * List all the probes
     ***********************************************************************/
    private void listAllProbes(String filename) throws Exception {
        final String METHOD = "listAllProbes";
    
        // trc
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        if( probeConfMgr_ == null )
            getProbeConfigMgr();
        
        if( probeConfMgr_ == null ) {
            logMessage("Could not connect to Kernel, check kernel logs");           
            return;
        }

    	
    	// Without a caller-given name, the file is named configprobelist-<yyMMdd>-<HHmmss>.txt
    	// from the local clock, so runs in different seconds do not overwrite each other.
    	if( filename == null ) {
    		SimpleDateFormat formatter = new SimpleDateFormat ("yyMMdd-HHmmss");
        	String date = formatter.format(new Date());
    	    filename = "configprobelist-" + date + ".txt";    
    	}
    	
    	// get the probe list 
    	ProbeConfigList probeConfList = probeConfMgr_.getAllProbeConfig();
    	// An empty list is reported the same way as a null one, and no file is created.
    	if( probeConfList != null && probeConfList.size() > 0) {    	   
    		// When am.home is set, the name is placed under its logs directory, whether the name
    		// was given or generated; for example, am.home=/opt/am gives /opt/am/logs/<name>.
    		// Without it, the name is resolved against the working directory.
    		String cynHome = System.getProperty("am.home");
    		String homePath = "";
    		if( cynHome != null )
    		     homePath = cynHome + "/logs/";
    		
    		BufferedWriter out = null;
           try {
        	   filename = homePath + filename;
               out = new BufferedWriter(new FileWriter(filename));
               logMessage("Writing configured probe list to file: " + filename);
               // traverse the whole list of probes
               while( probeConfList.hasNext() ) {
            	  // Each configuration is written using its toString form, followed by a blank
            	  // line that separates the entries.
            	  ProbeConfig conf = probeConfList.next();            	     
            	  out.write(conf.toString());            	     
            	  out.newLine();
            	  out.newLine();            	     
               } // end while
            
               out.flush();
               // The writer is closed here on success. If writing fails partway, the finally block
               // closes it instead, and a failure of that close is ignored so the original
               // exception keeps propagating.
               out.close();
            }
            catch(Throwable e) {
               // Write errors are printed and passed on to the caller.
               e.printStackTrace();
               // The stack trace is printed here and the wrapped exception reaches main, which
               // prints it again and exits with -1.
               throw new Exception(e);
            }
            finally{               
               if( out != null ) {
            	   try {
                     out.close();
            	   }
            	   catch(Throwable e) {
            		   //ignore
            	   }
               }                  
            } // end finally

        
    	} else {
    		logMessage("Kernel did not return any data collector profiles, check to see if any DCs are connected to Kernel");        
    	} // end if else check for null
           
     
        // trc
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
        }
        
    } // end listAllProbes
  
    /** 
     * gets the array list of DC Component Id's 
     * 
     * @param filename
     * @return list of DC ComponentId's
     * @throws Exception
     */
    private static ArrayList getCompIDArrayList(String filename) throws Exception {

        final String METHOD = "getCompIDArrayList";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, "TokenNotifiedUtil", METHOD);
        }

        // A null result tells changeTokenMode to update every configuration, the same as giving no
        // file.
        if( filename == null )
           return null;
        
        ArrayList arrList = new ArrayList();
        
        // The reader is closed after reading, and a missing file throws FileNotFoundException up to main.
        BufferedReader reader = new BufferedReader(new FileReader(filename));
        try {

        String line = null;        
        while((line = reader.readLine()) != null) {
            // Each line carries one ID. Text before the first colon is taken as the ID, so
            // "DC01:web tier" gives "DC01". Lines are not trimmed, and a line without a colon,
            // even a blank one, is added as is. StringTokenizer skips a leading colon, so ":DC02"
            // gives "DC02", while "::" yields no token and is dropped.
            if( line.indexOf(':') != -1) {
                //second field is just a description
                StringTokenizer tok = new StringTokenizer(line, ":");
                String id = tok.hasMoreTokens() ? tok.nextToken() : null;      
                if( id != null )
                    arrList.add(id);            
            } else {
                arrList.add(line);	
            }
        } // end while
                
        
        } finally {
            reader.close();
        }

        // A file with no usable lines also returns null, so an empty input file makes
        // changeTokenMode update every configuration.
        if( arrList.size() == 0 )
            return null;
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, "TokenNotifiedUtil", METHOD);
        }
        
        return arrList;
    
    } // end getCompIDArrayList
    
    /***********************************************************************
     * main
     ***********************************************************************/
    public static void main(String[] args) {
        // An exception from any action ends in the catch below. A successful run returns without
        // calling System.exit.
        try {
	
			// Setup output and error streams
			System.setOut(out);
			System.setErr(err);
      
            String mesg = "bad options: Improper options to bulkconfig_dccorrelator_mode.sh or bulk_disconnect_dc.sh scripts";
           
            // With no arguments, the generic message is printed and the process exits with -1.
            if( args.length == 0 ) {
				logMessage(mesg);
				System.exit(-1);
            }
  
  			// Usage message printed if invoked incorrectly
            mesg = "bad options: Usage: bulkconfig_dccorrelator_mode.sh <kl1 | kl2>  < [compat true| false] | [listalldcs]>  [dc file]";
            // The usage text shown for an unknown action depends on the first argument; matching
            // is case-insensitive throughout, so "USE128BIT" also selects the 128-bit action.
            if( args[0].equalsIgnoreCase("disconnectmsmode") )
            	mesg = "bad options: Usage: bulk_disconnect_dc.sh <kl1 | kl2> <[dc input file] | all>";

		    // Every argument is echoed so the log shows how the tool was invoked.
		    for (int i = 0; i < args.length; i++) {                
			    System.out.println("Arg: " + args[i]);
            } // end for
            
            ArrayList arr = null; 
            if( args[0].equalsIgnoreCase("use128bit") ) {
               // The file is read only when exactly two arguments are given. With a third argument
               // arr stays null, so, for example, "use128bit dcs.txt extra" applies the change to
               // every configuration.
               if( args.length == 2 ) {
                   String inpfile = args[1];
                   arr = getCompIDArrayList(inpfile); 
               }
                new TokenNotifierUtil().changeTokenMode(TOKEN_MODE_128_BIT, arr);
               
            } else if( args[0].equalsIgnoreCase("use32bit") ) {
                if( args.length == 2 ) {
                    String inpfile = args[1];
                    arr = getCompIDArrayList(inpfile);                    
                }
                new TokenNotifierUtil().changeTokenMode(TOKEN_MODE_32_BIT, arr);
            } else if( args[0].equalsIgnoreCase("disconnectmsmode") ) { 
                if( args.length == 2 ) {
                    String inpfile = args[1];
                    arr = getCompIDArrayList(inpfile);                    
                }
                new TokenNotifierUtil().changeTokenMode(TOKEN_MODE_DISCONNECTMS, arr);
            } else if (args[0].equalsIgnoreCase("listAllDCs") ) {
	    	// For listAllDCs the second argument is the output file name, not a list of component
	    	// IDs.
	    	String inpfile = null;
                if( args.length == 2 ) {
                    inpfile = args[1];
                }
                new TokenNotifierUtil().listAllProbes(inpfile);
			} else {            
                // Any other first argument prints the usage message chosen above and exits with
                // -1.
                logMessage(mesg);
				System.exit(-1);
            } 
        }
        catch(Throwable exc) {
            // Any Throwable, including errors from reading the ID file or loading the properties,
            // is printed and ends the process with -1.
            exc.printStackTrace();
            System.exit(-1);            
        } // end try, catch
      
        
    } // end main

 
} // end TokenNotifierUtil
