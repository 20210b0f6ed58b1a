/*
 * Runs an admin scripting tool from Java and reports whether each run succeeded. The constructor
 * builds a base command line (tool path, -conntype and optional -host, -port, -user, -password),
 * and the script methods append a -f script path from the script directory plus quoted arguments.
 * The backup and restore methods build their own command instead. runScript writes the command
 * into a temporary shell or batch file, runs it, and scans stdout and stderr for error markers. A
 * detected error or a launch failure yields -1; otherwise it returns the process exit code.
 * getTopology and getServerAttributes then read the properties file the script wrote, and
 * runScript leaves the JVM-wide was.nodesyn system property set for other code to read after each
 * call.
 */
package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.welnomex.probe.nodeauth.AMCryptoManager;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * No method reassigns the fields after the constructor, so every command from one instance uses
 * the same connection settings and credentials.
 */
public class WS5Installer {


    public static final String COPYRIGHT =
   "OCO Source Materials\n\n" +
	"Licensed Materials - Property of Example Corp\n\n" +
	"5724-C02\n\n" +
	"(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n"+
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
            
    public static final String ID =
        "@(#)93 1.4.1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/was/config/applyconfig/cyn/WS5Installer.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 5/7/12 09:27:34";

    private String _host;
    private String _port;
    private String _conntype;
    /**
     * Holds the user name backslash-escaped by convertStr on non-Windows, because it is appended
     * to command lines unquoted.
     */
    private String _user;
    /**
     * Holds the decrypted, escaped password in clear text; it is appended unquoted to _command and
     * to backup commands.
     */
    private String _password;
    /**
     * Base command shared by every script call; it contains the clear password, so traces print
     * _logCommand instead.
     */
    private String _command;
    /**
     * Copy of _command with everything from " -password " onward replaced by XXXX; nothing else is
     * lost because the password is the last flag appended.
     */
    private String _logCommand;
    /**
     * Directory holding the .jacl scripts: the constructor argument, else the classpath location
     * of getTopology.jacl, else user.dir.
     */
    private String _scriptDir;
    private String _fileSeparator;





    public static final String MSGS_COMPONENT = "CYN.msg.installer_common";
    public static final String TRACE_COMPONENT = "CYN.trc.installer_common";    //for Log msg
    public static final String MSGS = "com.ibm.tivoli.installer_common.resource.InstallerLogMessages";
	


    /**
     * Delegates with a null script directory, so the directory is resolved from the classpath; the
     * delegated constructors write their trace entries before this one.
     */
    public WS5Installer(String wsadmin) {
        this(wsadmin,null);
        String METHOD = "WS5Installer(String wsadmin)";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID,this,METHOD,wsadmin);
    }

    /**
     * Uses conntype NONE with no host, port or credentials, so the base command carries only the
     * -conntype flag.
     */
    public WS5Installer(String wsadmin,String script_dir) {
        this("NONE", null, null, wsadmin, script_dir);
        String METHOD = "WS5Installer(String wsadmin, String script_dir)";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD,
                    new Object[] {wsadmin,script_dir});

    }


    /**
     * Builds a command without -user or -password flags.
     */
    public WS5Installer(String conntype, String host, String port, String wsadmin,String script_dir) {
        this(conntype, host, port, null, null, wsadmin, script_dir);
        String METHOD = "WS5Installer(String conntype, String host, String port, String wsadmin, String script_dir)";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD,
                    new Object[] {conntype,host,port,wsadmin,script_dir});

    }

    public WS5Installer(String conntype, String host, String port, String user, String password,String wsadmin,String script_dir) {
        String METHOD = "String conntype, String host, String port, String user, String password, String wsadmin, String script_dir";
        // The password is traced only as XXXX or null, never as its value.
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD,
                new Object[] {conntype, host, port, user, password == null ? null : "XXXX", wsadmin, script_dir});

        _host = host;
        _port = port;
        _conntype = conntype;
        _user = user;
        // User and password are escaped rather than passed to quoteArg, since they go on the
        // command line without quotes.
        _user=convertStr(_user);
        _password = password;
        AMCryptoManager am = AMCryptoManager.getInstance();
        // Only non-blank passwords are decrypted; null or whitespace-only values pass through
        // unchanged.
        if (_password != null && _password.trim().length() > 0) {
	        _password = am.getDecryptedValue(_password);
        }
        // Escaping runs after decryption so the backslashes apply to the clear text actually
        // placed on the command line.
        _password=convertStr(_password);

        String wsadminPath = null;
        try{
            File wsadminFile = new File(wsadmin);
            // On non-Windows the absolute path is used unquoted; on Windows the next step replaces
            // it with the given string in double quotes.
            wsadminPath = wsadminFile.getAbsolutePath();

            //If windows, enclose wsadmin within quotes
            if(System.getProperty("os.name").toString().toLowerCase().indexOf("windows") > -1) {
                wsadminPath = new StringBuffer().append("\"").append(wsadmin).append("\"").toString();
            }
        }catch (Exception ex) {
                WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", ex);
        }


        // Example on Linux with conntype SOAP and host h: "/p/wsadmin.sh -conntype 'SOAP' -host
        // 'h'". Empty host, port, user or password values add no flag.
        _command =wsadminPath +" -conntype "+quoteArg(_conntype) ;
        if (_host!=null &&  _host.length()!=0) {
                _command = _command + " -host " + quoteArg(host) ;
        }

        if (_port!=null && _port.length()!=0) {
                _command = _command + " -port " + quoteArg(_port) ;
        }

        if (_user!=null && _user.length()!=0) {
                _command = _command + " -user " + _user ;
        }

        // The password must stay the last flag appended, because the _logCommand masking below
        // cuts the string at " -password ".
        if (_password != null && _password.length()!=0) {
                _command = _command + " -password " + _password ;
        }

        _fileSeparator = System.getProperty("file.separator");
        // A null argument triggers the classpath lookup; getScriptDir can itself return null,
        // which falls through to user.dir.
        if(script_dir == null) {
            _scriptDir = getScriptDir();
        }else {
            _scriptDir = script_dir;
        }


        if(_scriptDir==null) {
            _scriptDir = System.getProperty("user.dir");
        }

        _logCommand = _command;
        // Example: "... -user u -password p1" becomes "... -user u -password XXXX" for tracing.
        int index = _logCommand.indexOf(" -password ");
        if(index > -1) {
            _logCommand = _logCommand.substring(0,index) + " -password " + "XXXX" ;
        }

    }


    /* Gets the server topology list using getTopology.jacl script.
     * @param topologyFile - Properties file the script writes the server topology list to
     * @return - java.util.Properties containing the data, or null if the script failed
     */
    public Properties getTopology(String topologyFile) {
        // Properties are loaded only when runScript returns 0. loadUTF8Properties catches its own
        // read errors, so an unreadable file yields an empty Properties rather than null.
        String METHOD = "getTopology(String topologyFile)";
        // Example with script directory /s and output /tmp/t on Linux: " -f '/s/getTopology.jacl'
        // '/tmp/t'".
        String commandSuffix = " -f "+quoteArg(_scriptDir+_fileSeparator+"getTopology.jacl")+" "+quoteArg(topologyFile);
        String command =  _command + commandSuffix ;
        WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Executing command :" + _logCommand + commandSuffix);
        int ret = runScript(command);
        if (ret==0) {
            try {
                return loadUTF8Properties(topologyFile);
            } catch (Exception e) {
                WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", e);
                return null;
            }
        }else{
            return null;
        }
    }

    /* Gets the server attributes using getServerAttributes.jacl script.
     * @param serverId - Server id to obtain the attributes from
     * @param outputFile - Properties file the script writes the server attributes to
     * @return - java.util.Properties containing the server properties, or null if the
     *           script failed or the file could not be read
     */
    public Properties getServerAttributes(String serverId, String outputFile) {

        // Reads the output with Properties.load, which applies escape processing, unlike the
        // hand-parsing loader used by getTopology; an IOException gives null.
        String METHOD = "getServerAttributes(String serverId, String outputFile)";
        String commandSuffix = " -f "+quoteArg(_scriptDir+_fileSeparator+"getServerAttributes.jacl")+" "+quoteArg(serverId)+" "+quoteArg(outputFile);
        String command =  _command + commandSuffix ;
        WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Executing command :" + _logCommand + commandSuffix);
        int ret = runScript(command);
        if (ret==0) {
            try {
                return loadProperties(outputFile);
            } catch (IOException e) {
                WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", e);
                return null;
            }
        }else{
            return null;
        }
    }


    /* Set server runtime attributes calling configDataCollector.jacl.
     * @param inputFile - Properties file passed to the script
     * @return - true is script was executed ok and false otherwise
     */
    public boolean setServerAttributes(String inputFile) {

        String METHOD="setServerAttributes";
        // The trailing -ecam is passed to the script as an extra argument after the input file.
        String commandSuffix = " -f "+quoteArg(_scriptDir+_fileSeparator+"configDataCollector.jacl")+" "+quoteArg(inputFile)  +" -ecam";
        String command =  _command + commandSuffix ;

        WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Executing command :" + _logCommand + commandSuffix);

        // Only success or failure is returned; the script output goes to the trace through dump.
        int ret = runScript(command);
        if (ret==0) {
            return true;
        }else{
            return false;
        }
    }


    /*This method unconfigs server attributes calling unconfigDataCollector.jacl.
     */
    public boolean unconfigServerAttributes(String inputFile) {

        // Mirrors setServerAttributes with unconfigDataCollector.jacl, adding entry, return-code
        // and exit traces.
        final String METHOD="unconfigServerAttributes(String inputFile) ";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, inputFile);
        String commandSuffix = " -f "+quoteArg(_scriptDir+_fileSeparator+"unconfigDataCollector.jacl")+" "+quoteArg(inputFile)  +" -ecam";
        String command =  _command + commandSuffix ;

        WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Executing command :" + _logCommand + commandSuffix);

        int ret = runScript(command);
        WASlog.writeTrace(LogLevel.INFO, this, METHOD, "runScript ret:"+ret);
        if (ret==0) {
            WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,METHOD,"true");
            return true;
        }else{
            WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,METHOD,"false");
            return false;
        }
    }

    /**
     * This methods backs up the configuration by running the given backup command
     */
    public boolean backupConfig(String backupCmd, String backupFile, String options) {
        // Builds on backupCmd, not _command, so no -conntype, -host or -port flags are added; only
        // this instance's credentials are appended.
        String METHOD = "backupConfig(String backupCmd, String backupFile, String options";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, new Object[] {backupCmd,backupFile,options});
        String command = backupCmd + " " + quoteArg(backupFile) ;
        // Null or empty options default to -nostop, so the options are always appended.
        if(options == null || options.length() == 0) {
            options = "-nostop";
        }

        if (options!=null) {
            command = command + " "+ options;
        }

        if (_user!=null &&  _user.length()!=0) {
            // Backup uses -username where the base command uses -user.
            command = command + " -username " + _user ;
        }

        // The log copy is taken before the password is added. Example: "b.sh '/x.zip' -nostop
        // -username u -password p" is traced as "... -username u -password XXXXX".
        String logCommand = command;


        if (_password != null && _password.length()!=0) {
            command = command + " -password " + _password ;
            logCommand = logCommand + " -password " + "XXXXX";
        }

        WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Executing command :" + logCommand);
        int ret = runScript(command);
        if (ret==0) {
            WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,METHOD,"true");
            return true;
        }else{
            WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,METHOD,"false");
            return false;
        }

    }


    /**
     * This methods restores the configuration by running the given restore command
     */
    public boolean restoreConfig(String restoreCmd, String backupFile, String options) {
        // Adds no credentials and no default options; null options are simply left off, and the
        // command is traced unmasked because it holds no password.
        String METHOD = "restoreConfig(String restoreCmd, String backupFile, String options)";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, new Object[] {restoreCmd,backupFile,options});
        String command = restoreCmd + " " + quoteArg(backupFile) ;
        if (options!=null) {
            command = command + " "+ options;
        }

        WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Executing command :" + command);
        int ret = runScript(command);
        if (ret==0) {
            WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,METHOD,"true");
            return true;
        }else{
            WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,METHOD,"false");
            return false;
        }

    }


    private int runScript(String scriptCommand) {
        String METHOD = "runScript(String scriptCommand)";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);

        //By default set the was.nodesyn to true, after running a script call will check if we get a Warning Failed to synchronize...
        System.setProperty("was.nodesyn","true");


        int ret;
        Runtime runtime = Runtime.getRuntime();

        boolean errorFound = false;
        try {
                String wscmdFileName = "wscmd";
                String suffix = ".sh";
                // On non-Windows the temp file is run through "sh"; on Windows the .bat file is
                // executed directly.
                String shCmd = "sh ";
                Process chmodFile;
                if(System.getProperty("os.name").toLowerCase().indexOf("windows") > -1) {
                    suffix = ".bat";
                    shCmd = "";
                }

                // A uniquely named file in the default temp directory, so concurrent runs do not
                // overwrite each other's command.
                File wscmdFile = File.createTempFile(wscmdFileName, suffix);

                //Set execute permission: Not to be set on Windows
                if(System.getProperty("os.name").toLowerCase().indexOf("windows") <= -1) {
                    // The chmod output is drained so that process cannot block on a full pipe;
                    // dump's error result is ignored here.
                    chmodFile = runtime.exec("chmod a+x " + wscmdFile.getAbsolutePath());
                    dump(chmodFile.getInputStream());
                    dump(chmodFile.getErrorStream());
                }

                // Overwrites the temp file with a single line holding the full command, password
                // included.
                FileWriter fWriter = new FileWriter(wscmdFile.getAbsolutePath(), false);
                PrintWriter  writer = new PrintWriter(fWriter);
                writer.println(scriptCommand);
                writer.close();

                final Process process = runtime.exec(shCmd + wscmdFile.getAbsolutePath());
                // stderr is read on its own thread, so a full stderr pipe cannot block stdout
                final boolean[] errFound = {false};
                Thread errThread = new Thread() {
                    public void run() {
                        try {
                            errFound[0] = dump(process.getErrorStream(),"WASX");
                        } catch (IOException e) {
                            WASlog.writeTraceException(LogLevel.WARN, WS5Installer.this, "runScript(String scriptCommand)", "Exception", e);
                        }
                    }
                };
                errThread.start();
                if (dump(process.getInputStream(),"WASX")) errorFound = true;
                // Joining before reading errFound[0] ensures the stderr scan has finished and its
                // result is visible.
                errThread.join();
                if (errFound[0]) errorFound = true;
                // Called after both streams reach end of input, so exitValue below cannot throw
                // for a still-running process.
                process.waitFor();
                // The temp file is removed only when the JVM exits, not after this call.
                wscmdFile.deleteOnExit();

                WASlog.writeTrace(
                    LogLevel.INFO, this, METHOD, "was.nodesyn is: " + System.getProperty("was.nodesyn"));
                WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
                // A detected error marker overrides the exit code, so a script exiting 0 still
                // returns -1.
                if (errorFound) return -1;
                ret = process.exitValue();
                return ret;
        } catch (IOException e) {
                WASlog.writeTraceException(LogLevel.WARN, this, METHOD,
                "Exception", e);

        } catch (InterruptedException e) {
                WASlog.writeTraceException(LogLevel.WARN, this, METHOD,
                "Exception", e);

        }
        WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
        // Reached only on IOException or InterruptedException, which are reported as the same -1
        // used for script errors.
        return -1;
    }

    //@return retVal - true if an error message was found
    private boolean dump( InputStream  stdin, String errMsgId ) throws IOException {
        String METHOD = " dump(InputStream stdin, String errMsgId)";
        boolean retVal = false;
        boolean check = true;

        // With a null or empty id, lines are only traced and never flagged.
        if(errMsgId == null || errMsgId.length() == 0) check = false;

        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
        BufferedReader reader =
                new BufferedReader( new InputStreamReader(stdin) );

        String line = null;
        while( (line = reader.readLine()) != null ) {
                // Flags lines such as "WASX1234E: ...", where index 8 is the severity letter: W0
                // A1 S2 X3, four digits at 4 to 7, then E at 8.
                if(check && line.startsWith(errMsgId) && line.charAt(8) == 'E'){
                    retVal = true;
                    WASlog.writeTrace(LogLevel.INFO, this, METHOD, "WSADMIN OUTPUT :" + "Error " + line.substring(0, 9) + " detected in next message");
                }
                if(check && (line.startsWith("Error:") || line.startsWith("Failed"))) {
                    retVal = true;
                    WASlog.writeTrace(LogLevel.INFO, this, METHOD, "WSADMIN OUTPUT :" + line + " detected in next message");
                }
                // The synchronization warning only clears was.nodesyn; it does not mark the run as
                // failed.
                if(check && line.startsWith("Warning: Failed to synchronize changes with nodes")) {
                    System.setProperty("was.nodesyn","false");
                    WASlog.writeTrace(LogLevel.INFO, this, METHOD, "WSADMIN OUTPUT :" + line);
                }

                // Lines containing lowercase "password" are kept out of the trace; the error and
                // warning checks above still see them.
                if(line.indexOf("password") < 0) {
                        WASlog.writeTrace(LogLevel.INFO, this, METHOD, "WSADMIN OUTPUT :" + line);
                }
        }
        return retVal;
    }


    /**
     * Always checks for the WASX prefix; runScript uses this overload for the chmod output.
     */
    private boolean dump( InputStream stdin ) throws IOException {
        return dump(stdin,"WASX" );
    }

    //Loads the properties, reading them as UTF-8 when the WAS server version starts with 6
    private Properties loadUTF8Properties( String propertyFile ) {
        // Makes two passes: the first, using the platform charset, finds a version value; the
        // second reloads the whole file with UTF-8 or the platform charset depending on that
        // value.
        String METHOD = "loadUTF8Properties(String propertyFile)";
        WASlog.writeTrace(LogLevel.INFO, this, METHOD,
                "Loading properties from: " + propertyFile);

        // Default used when no matching key is found, so files without one are read as UTF-8.
        String wasVersion = "6.0";
        Properties properties= new Properties();
        BufferedReader in=null;
        String key = null;
        String val = null;

        //Use a simple reader to just search for the version of the WAS Server
	try {
		in = new BufferedReader(new InputStreamReader(new FileInputStream(propertyFile)));
		String line = null;
		while ( (line = in.readLine()) != null) {
	    		if (line.startsWith("#") || line.length()==0 || line.indexOf("=") == -1) continue;
		    	// StringTokenizer skips empty tokens and only the first two are used. "k==v" gives
		    	// k=v, "a=b=c" gives a=b, and "=x" gives key x with an empty value; nothing is
		    	// trimmed or unescaped.
		    	StringTokenizer st = new StringTokenizer(line, "=");
		    	//Retrieve key and value regardless of the # of tokens.
		    	key = st.nextToken();
		    	if (st.hasMoreElements()) {
		    		val = st.nextToken();
		    	}else{
		    		val = "";
		    	}

	    		if(key.endsWith("version")) {
	    			// "server" must appear after the first character: "a.server.version" matches
	    			// (index 2) but "serverversion" does not (index 0). The scan stops at the
	    			// first match.
	    			if( key.indexOf("server") >=1 ) {
	    				wasVersion = val;
	    				WASlog.writeTrace(LogLevel.INFO, this, METHOD, "wasVersion detected as " + wasVersion);
	    				break;
	    			}
			}//version existing

		}//while
	}//1st try
	catch (Exception ex) {
                WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", ex);
	} finally {
	    try {
		if (in != null) in.close();
	    }
	    catch (Exception ex) {
                    WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", ex);
            }
	}//finally 1st try

	//Second load
	try {
		//If version starts with a 6 to 9 load the a reader with UTF-8 encoding. else use standard loading.
		if(wasVersion.length() > 0 && wasVersion.charAt(0) >= '6' && wasVersion.charAt(0) <= '9') {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(propertyFile), "UTF-8"));
		}else{
			in = new BufferedReader(new InputStreamReader(new FileInputStream(propertyFile)));
		}
		String line = null;
		while ( (line = in.readLine()) != null) {
	    		if (line.startsWith("#") || line.length()==0 || line.indexOf("=") == -1) continue;
		    	StringTokenizer st = new StringTokenizer(line, "=");
		    	//Retrieve key and value regardless of the # of tokens.
		    	key = st.nextToken();
		    	if (st.hasMoreElements()) {
		    		val = st.nextToken();
		    	}else{
		    		val = "";
		    	}

			// A later duplicate key overwrites the earlier value.
			properties.setProperty(key, val);
		}//while
	}//2nd try
	catch (Exception ex) {
                WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", ex);
	} finally {
	    try {
		if (in != null) in.close();
	    }
	    catch (Exception ex) {
                    WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", ex);
            }
	}//finally 2nd try


        WASlog.writeTrace(LogLevel.INFO, this, METHOD,
            "Property object values: " + properties );
        return properties;
    }


    private Properties loadProperties( String propertyFile )
        throws IOException {
        // Properties.load on an InputStream decodes ISO 8859-1. Open and load errors propagate to
        // the caller, while close errors are ignored.
        String METHOD = "loadProperties(String propertyFile)";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD,
                propertyFile);


        FileInputStream input = null;
        try {
            input = new FileInputStream(propertyFile);
            Properties properties= new Properties();
            properties.load(input);
            WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
            WASlog.writeTrace(LogLevel.INFO, this, METHOD,
                "Property object values: " + properties );
            return properties;
        } finally
            { try{if(input != null)input.close();}catch(Throwable t){/*do nothing*/ }
        }
    }

    private String getScriptDir() {
        Class thisClass = getClass();

        // The leading slash looks the script up from the classpath root; the returned directory is
        // the parent of the URL's file part.
        URL resource =
            thisClass.getResource("/getTopology.jacl");
        if( resource != null ) {
            File file = new File(resource.getFile());
            return file.getParent();
        }
        return null;
    }


    // quote a single argument for the command script: single quotes for sh,
    // double quotes with doubled percent signs for Windows batch files
    private String quoteArg(String value) {
        // String.valueOf turns a null argument into the text "null" instead of throwing.
        String v = String.valueOf(value);
        if (System.getProperty("os.name").toLowerCase().indexOf("windows") > -1) {
            // Windows: embedded double quotes are removed and % is doubled so the batch file does
            // not expand variables; 50%x becomes "50%%x".
            return "\"" + v.replace("\"", "").replace("%", "%%") + "\"";
        }
        // sh: single-quoted, with each embedded quote closed, escaped and reopened, so o'b becomes
        // 'o'\''b'.
        return "'" + v.replace("'", "'\\''") + "'";
    }

    // escape special characters in the source str with a backslash
    // on non-Windows platforms, so they survive the shell
    private String convertStr(String source) {
	// Null or empty input is returned unchanged, so callers keep their null and length checks.
	if (source == null || source.length() == 0)
		return source;
	if (System.getProperty("os.name").toLowerCase().indexOf("windows")>-1)
		// return itself on windows
		return source;
		
	final String SPC_LIST = " ~`!@#$%^&*()_-+=[]{}|\\:;'\"<>,.?/";
	char ch;
	StringBuffer retval = new StringBuffer();
	
	for (int i = 0; i < source.length(); i++) {
		ch = source.charAt(i);
		// Each listed character gets a backslash before it, so "a b$" becomes "a\ b\$"; characters
		// not in the list pass through.
		if (SPC_LIST.indexOf(ch) >= 0) 
			retval.append('\\');
		retval.append(ch);
	}
	return retval.toString();
	
    }
}
