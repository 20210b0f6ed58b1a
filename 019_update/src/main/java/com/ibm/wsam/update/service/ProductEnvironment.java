/*
 * Holds the installer's answers as properties and uses them to expand placeholders in text and
 * files, and also probes the Java runtime. readInstallerInputs loads a properties file into
 * installerProps. The getters, both substituteVars methods and processFileSubstitutions all read
 * that object, so it must run before any of them; until then lookups see an empty set and
 * substitution fails with unknown variables. Substitution expands @[name] and @{name} with
 * backslash-doubled values. When the product is not a DC product and runs on Windows, it also
 * expands @${name} with short 8.3 paths and derived *_SFU variables. setJreVersion runs java
 * -version to fill jreVersion, and getAppServerBitness caches the JVM's 32 or 64 bitness in a
 * static field shared by all instances.
 */
package com.ibm.wsam.update.service;

import com.ibm.wsam.update.exception.UpdateException;
import com.ibm.wsam.update.logging.Logger;
import com.ibm.wsam.update.utils.OS400FileWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public abstract class ProductEnvironment {
    private static final Logger logger = Logger.get(ProductEnvironment.class);
    /**
     * Context passed in through the subclass constructor; its isDcProduct flag decides whether
     * Windows short-path substitution applies.
     */
    UpdateContext updateContext;
    private Properties installerProps = new Properties();
    /**
     * Filled by setJreVersion; its loops only run while this is null, so once parsed it keeps that
     * value for later calls.
     */
    private VersionNumber jreVersion;
    /**
     * Static cache for getAppServerBitness: -1 means not yet determined, otherwise 32 or 64; once
     * set, later calls return it without probing again.
     */
    private static int jreBitness = -1;
    private static final String EXTRACT_SCRIPT = "extract.bat";
    /**
     * Properties set by installer script
     */
    public static final String PROP_DATABASE = "DATABASE";
    public static final String PROP_APPSERVER = "APPSERVER";
    public static final String SERVER_TYPE = "SERVER_TYPE";
    public static final String PROP_WAS_HOME = "WAS_HOME";
    public static final String PROP_WAS_VER = "WAS_VER";
    public static final String PROP_OS = "OS";
    public static final String PROP_JAVA_HOME = "JAVA_HOME";
    public static final String PROP_INSTALL_VE = "INSTALL_VE";
    /**
     * Codes returned by getAppServerProduct; only the was and wls names get their own code.
     */
    public static final int APPSERVER_UNKNOWN = 0;
    public static final int APPSERVER_WEBSPHERE = 1;
    public static final int APPSERVER_WEBLOGIC = 2;
	/**
	 * Application server names
	 */
    static final String APPSERVER_NAME_WAS = "was";
    static final String APPSERVER_NAME_WLS = "wls";
    static final String APPSERVER_NAME_J2E = "j2e";
    static final String APPSERVER_NAME_JBOSS = "jboss";
    static final String APPSERVER_NAME_TOMCAT = "tomcat";
    static final String APPSERVER_NAME_NETWEAVER = "netweaver";
    static final String APPSERVER_NAME_WASCE = "wasce";
    static final String APPSERVER_NAME_J2SE = "j2se";
    static final String APPSERVER_NAME_ORACLE = "oracle";
    static final String APPSERVER_NAME_SJSAS = "sjsas";

    ProductEnvironment(UpdateContext updateContext) throws UpdateException {
        this.updateContext = updateContext;
    }

    /**
     * Returns a trimmed installer property, or def if it is not set.
     */
    public String getProperty(String name, String def) {
        // The default is trimmed too, so a null result means the property is missing and def was
        // null.
        String val = installerProps.getProperty(name, def);
        if (val != null)
            val = val.trim();
        return val;
    }

    /**
     * Unlike getProperty there is no default: a missing key throws, while a key set to blanks
     * returns an empty string after trimming.
     */
    public String getRequiredProperty(String key) throws UpdateException {
        String res = installerProps.getProperty(key);
        if (res == null)
            throw new UpdateException("Property {0} is missing from the installer properties file read previously.", key);
        res = res.trim();
        return res;
    }

    /**
     * Returns the live Properties object, so entries put here change what later substitution and
     * getProperty calls see.
     */
    public Properties getInstallerInputs() {
        return installerProps;
    }

    /**
     * Substitutes variables in every line read from reader and writes the result to writer.
     * @throws IOException
     * @throws UpdateException
     */
    public void substituteVars(Reader reader, Writer writer) throws IOException, UpdateException {
        // Short-path @${...} substitution is used only when the product is not a DC product and
        // runs on Windows.
        boolean isWindowsMs = !updateContext.isDcProduct() && OsUtils.isWindows();
        Properties substVars = new Properties();
        Properties winSubstVars = new Properties();
        Properties vars = getInstallerInputs();
        Set varsSet = vars.entrySet();
        for (Iterator iter = varsSet.iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            // Every value is stored with each backslash doubled, so C:\IBM is inserted as C:\\IBM.
            substVars.put(entry.getKey(), doubleReverseSlash((String) entry.getValue()));
            if (isWindowsMs)
            	winSubstVars.put(entry.getKey(), doubleReverseSlash(longFileNameToShort((String) entry.getValue())));
        }
        if (isWindowsMs) {
        	// Each SFU variable is added only when AM_HOME, WAS_HOME or JAVA_HOME respectively
        	// is an installer property.
        	if (winSubstVars.get("AM_HOME") != null)
        		winSubstVars.put("AM_HOME_SFU", pathWinToSfu((String) winSubstVars.get("AM_HOME")));
        	if (winSubstVars.get("WAS_HOME") != null)
        		winSubstVars.put("WAS_HOME_SFU", pathWinToSfu((String) winSubstVars.get("WAS_HOME")));
        	if (winSubstVars.get("JAVA_HOME") != null)
        		winSubstVars.put("JAVA_HOME_SFU", pathWinToSfu((String) winSubstVars.get("JAVA_HOME")));
        }
        // Lines are read one at a time and each is written with a trailing '\n', so CR-LF input
        // comes out with LF line ends.
        BufferedReader lineReader = new BufferedReader(reader);
        for (String line; (line = lineReader.readLine()) != null;) {
            // The unsubstituted text is kept for the OS/400 fallback below.
            final String bufLine = line;
            
            try {
                // Each pass scans the output of the one before, so a value inserted by the @[..]
                // pass that contains @{name} is expanded by the next pass; within one pass
                // inserted values are not rescanned.
                line = substituteLine("@[", ']', line, substVars);
                line = substituteLine("@{", '}', line, substVars);
                if (isWindowsMs)
                	line = substituteLine("@${", '}', line, winSubstVars);
                // The escapes @\{ and @\[ do not match the @{ or @[ prefixes, so they survive the
                // passes and only here become literal @{ and @[.
                line = line.replaceAll("@\\\\\\{", "@{");
                line = line.replaceAll("@\\\\\\[", "@[");
            } catch (UpdateException e) {
            	// On other platforms an unknown variable or a missing closing character aborts the
            	// whole substitution.
            	if (!OsUtils.isOS400())
            		throw e;
            	line = bufLine; // On OS/400, a line that can't be substituted is kept unchanged
            }
            writer.write(line);
            writer.write('\n');
        }
    }

    /**
     * Substitutes variables in a file and writes it back
     * @param filename
     * @param encoding On OS/400, encoding used to read and write the file. Can be null if conversion
     * is not required.
     * @throws UpdateException
     */
    public void processFileSubstitutions(String filename, String encoding) throws UpdateException {
        logger.debug("Substituting variables in file {0}", filename);
        // The whole result is built in memory and then written over the same file, so the file is
        // read completely before it is truncated.
        File file = new File(filename);
        StringWriter writer = new StringWriter();
        Reader reader;
		try {
	        // The OS/400 reader with the given encoding is used only when encoding is non-blank
	        // and the platform is OS/400; otherwise FileReader reads with the platform default
	        // charset.
	        if (encoding == null || encoding.trim().length() == 0
	        		|| !OsUtils.isOS400())
	        	reader = new FileReader(file);
	        else
	        	reader = new StringReader(OS400FileWriter.readFile(filename));
		} catch (IOException e1) {
			throw new UpdateException("Failed to read file {0}: {1}", file, e1);
		}
        try {
            // On failure the reader is closed before the exception leaves the method.
            substituteVars(reader, writer);
        } catch (Exception e) {
            // Close errors are ignored so that the substitution failure is what gets reported.
            try {
                reader.close();
            } catch (IOException e2) {
            }
            throw new UpdateException("Failed to substitute variable in file {0}: {1}", filename, e);
        }
        try {
            reader.close();
        } catch (IOException e) {
            throw new UpdateException("Failed to close file {0}: {1}", filename, e);
        }
        try {
	        // Same condition as the read step, so the file is written back through the same
	        // channel it was read from.
	        if (encoding == null || encoding.trim().length() == 0
	        		|| !OsUtils.isOS400())
	        {
	    	    FileWriter fileWriter = null;
	            // FileWriter truncates the file; if write throws, the file may be left empty.
	            fileWriter = new FileWriter(file);
	            try {
	            	fileWriter.write(writer.toString());
	            } finally {
	            	fileWriter.close();
	            }
	        }
	        else
	        {
	            logger.debug("Saving file {0}, enc: {1}", filename, encoding);
	        	OS400FileWriter.writeToFile(filename, writer.toString(), encoding);
	        }
		} catch (IOException e) {
			throw new UpdateException("Failed to write file {0}: {1}", filename, e);
		}
    }

    /**
     * Substitute properties in single string
     * @param value
     * @return substituted string
     * @throws UpdateException
     */
    public String substituteVars(String value) throws UpdateException {
        // Unlike the Reader version this uses raw installer values: backslashes are not doubled
        // and @${..} is left as is.
        value = substituteLine("@[", ']', value, installerProps);
        value = substituteLine("@{", '}', value, installerProps);
        value = value.replaceAll("@\\\\\\{", "@{");
        value = value.replaceAll("@\\\\\\[", "@[");
        return value;
    }

    /**
     * Reads properties file stored by the installer.
     * @param propsFile filename, relative to working directory.
     * @throws UpdateException
     */
    protected void readInstallerInputs(String propsFile) throws UpdateException {
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(propsFile);
            // Keys already loaded are overwritten by a later load; on failure the stream is
            // closed.
            installerProps.load(fs);
            fs.close();
        } catch (Exception e) {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e2) {
                }
            }
            throw new UpdateException("Failed to read properties file {0} stored by the installer: {1}", propsFile, e);
        }
        // The log lists every property sorted by key; any key containing PASSWORD in any case
        // shows <hidden> instead of its value.
        logger.info("Installer input properties file {0}:", propsFile);
        ArrayList coll = new ArrayList(installerProps.entrySet());
        // The keys are cast to String, which holds for keys loaded by Properties.load.
        Collections.sort(coll, new Comparator() {

            public int compare(Object o1, Object o2) {
                String key1 = (String) ((Map.Entry) o1).getKey();
                String key2 = (String) ((Map.Entry) o2).getKey();
                return key1.compareTo(key2);
            }
        });
        for (Iterator iter = coll.iterator(); iter.hasNext();) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            String value;
            if (key.toUpperCase(Locale.US).indexOf("PASSWORD") != -1)
                value = "<hidden>";
            else
                value = (String) entry.getValue();
            logger.info("    {0}={1}", key, value);
        }
    }

    /**
     * Parses the quoted version from a java -version line into VersionNumber(version, release, 0,
     * 0), or returns null if the line doesn't fit. For "1.8.0_292" in quotes, the digits before
     * the first dot give 1 and the digits after it up to the next non-digit give 8, so 1.8;
     * "11.0.2" gives 11.0. A line with no quote, no dot after it, or no digit right after the dot
     * yields null.
     */
    private VersionNumber parseJdkVersionString(String jdkVersionString) {
        int index = jdkVersionString.indexOf('"');
        if (index == -1)
            return null;
        index++;
        int dotIndex = jdkVersionString.indexOf('.', index);
        if (dotIndex == -1)
            return null;
        int version;
        try {
            version = Integer.parseInt(jdkVersionString.substring(index, dotIndex));
        } catch (NumberFormatException e) {
            return null;
        }
        StringBuffer number = new StringBuffer();
        for (index = dotIndex + 1; index < jdkVersionString.length(); index++) {
            char ch = jdkVersionString.charAt(index);
            if (ch >= '0' && ch <= '9')
                number.append(ch);
            else
                break;
        }
        int release;
        try {
            release = Integer.parseInt(number.toString());
        } catch (NumberFormatException e) {
            return null;
        }
        return new VersionNumber(version, release, 0, 0);
    }

    /**
     * Replaces each backslash with two, so a\b\ becomes a\\b\\; the loop stops at the end of the
     * string, so a trailing backslash leaves nothing more to append.
     */
    private static String doubleReverseSlash(String value) {
        StringBuffer buff = new StringBuffer();
        int index = 0;
        for (int reverseSlash; index < value.length()
                && (reverseSlash = value.indexOf('\\', index)) != -1; index = reverseSlash + 1) {
            buff.append(value.substring(index, reverseSlash));
            buff.append("\\\\");
        }
        if (index < value.length())
            buff.append(value.substring(index));
        return buff.toString();
    }

    /**
     * Convert long file/directory name to short (8.3) name.
     * @throws UpdateException 
     */
    public String longFileNameToShort(String winpath) throws UpdateException {
        return OsUtils.longFileNameToShort(winpath);
    }
    
    /**
     * Turns a Windows path into a /dev/fs path: colons are dropped, the first character is
     * upper-cased and any run of backslashes becomes one slash. Trace for the doubled C:\\IBM: 'C'
     * is appended, ':' is skipped, the first '\' appends '/', the second matches lastChar and is
     * skipped, giving /dev/fs/C/IBM.
     */
    private String pathWinToSfu(String winpath) {
    	StringBuffer sfupath = new StringBuffer("/dev/fs/");
    	// The starting value is not a backslash, so the first backslash always yields a slash.
    	char lastChar = '*';
    	for (int index = 0; index < winpath.length(); index++) {
    		char thisChar = winpath.charAt(index);
    		switch (thisChar) {
    		case ':':
    			break;
    		case '\\':
    			// "\\" -> "/"
    			if (lastChar != thisChar)
    				sfupath.append('/');
    			break;
    		default:
    			if (index == 0)
    				sfupath.append(Character.toUpperCase(thisChar)); 	// C: -> /dev/fs/C
    			else
    				sfupath.append(thisChar);
    		}
    		lastChar = thisChar;
    	}
    	
    	return sfupath.toString();
    }
    
    /**
     * Substitutes variable in one string. Multiple variables substitution with @{...}& @[...] syntax is supported.
     * @param prefix variable prefix just before variable name
     * @param suffix closing character
     * @param line source line
     * @param substVars properties which contain substitution variable values
     * @return substituted line
     * @throws UpdateException if variables named in source line are not present in substVars object
     */
    private String substituteLine(String prefix, char suffix, String line, Properties substVars) throws UpdateException {
        // Copies the text between placeholders and replaces each prefix-name-suffix with its
        // value. Trace "a@{X}b" with X=1: "a" is copied, the first '}' after the prefix ends the
        // name X, "1" is appended, index moves past '}', no further prefix is found and the tail
        // "b" is appended, giving a1b. A prefix without a closing character, or a name absent from
        // substVars, throws, so one bad placeholder fails the whole line.
        int index = 0;
        int startIndex = line.indexOf(prefix, index);
        if (startIndex == -1)
            return line;
        StringBuffer buffer = new StringBuffer();
        do {
            buffer.append(line.substring(index, startIndex));
            int endIndex = line.indexOf(suffix, startIndex + prefix.length());
            if (endIndex == -1)
                throw new UpdateException("No closing {0}", String.valueOf(suffix));
            String varName = line.substring(startIndex + prefix.length(), endIndex);
            String varValue = substVars.getProperty(varName);
            if (varValue == null)
                throw new UpdateException("Unknown variable {0}", varName);
            buffer.append(varValue);
            index = endIndex + 1;
        } while (index < line.length() && (startIndex = line.indexOf(prefix, index)) != -1);
        if (index < line.length())
            buffer.append(line.substring(index));
        return buffer.toString();
    }

    /**
     * Runs "java -version" from javaHome and stores the parsed version.
     * @throws UpdateException
     */
    protected void setJreVersion(String javaHome) throws UpdateException {
        // Builds javaHome/bin/java, adding .exe on Windows, and runs it with -version.
        String javaExe = javaHome + File.separator + "bin" + File.separator + "java";
        if (OsUtils.isWindows())
            javaExe += ".exe";
        OsUtils.CommandResult result = OsUtils.runCommand(new String[] { javaExe, "-version" });
        if (result.returnCode != 0)
            throw new UpdateException("Can''t determine Java version for JAVA_HOME {0}", javaHome);
        // java -version writes its banner to stderr, so stderr is searched first and stdout only
        // if no line parsed there; the first parsable line wins.
        for (Iterator iter = result.stdErr.iterator(); iter.hasNext() && jreVersion == null;) {
            String jdkVersionString = (String) iter.next();
            jreVersion = parseJdkVersionString(jdkVersionString);
        }
        for (Iterator stdOutIter = result.stdOut.iterator(); stdOutIter.hasNext() && jreVersion == null;) {
            String jdkVersionString = (String) stdOutIter.next();
            jreVersion = parseJdkVersionString(jdkVersionString);
        }

        // A zero exit code with no parsable line still fails.
        if (jreVersion == null)
            throw new UpdateException("Can''t determine Java version for JAVA_HOME {0}", javaHome);
    }

    /**
     * Maps the APPSERVER property to one of the APPSERVER_* codes.
     */
    public int getAppServerProduct() {
        // Matching is case-insensitive on the trimmed value; a missing property becomes "unknown",
        // and any name other than was or wls, such as jboss or tomcat, maps to APPSERVER_UNKNOWN.
        final String appServer = getProperty(PROP_APPSERVER, "unknown");
        final int code;
        if (appServer.equalsIgnoreCase(ProductEnvironment.APPSERVER_NAME_WAS))
            code = APPSERVER_WEBSPHERE;
        else if (appServer.equalsIgnoreCase(ProductEnvironment.APPSERVER_NAME_WLS))
            code = APPSERVER_WEBLOGIC;
        else
            code = APPSERVER_UNKNOWN;
        return code;
    }

    /**
     * Returns the VE EAR file name for the given version string.
     */
    public abstract String getVeEarName(String verStr);

    /**
     * Determines JVM bitness.
     * @return 32 or 64 - JVM bitness
     * @throws UpdateException 
     */
    public static int getAppServerBitness() throws UpdateException {
        // Both branches probe the JVM running this code (os.arch, java.home), not the one named by
        // the JAVA_HOME property.
        if (jreBitness == -1) {
        	// It's much simpler in Windows:
        	if (OsUtils.isWindows()) {
        		String arch = System.getProperty("os.arch");
        		// For example, "amd64" gives 64 and "x86" gives 32.
        		jreBitness = arch.indexOf("64") != -1 ? 64 : 32;
        	}
        	else {
	            String javaPath = System.getProperty("java.home") + File.separatorChar + "bin" +
	            			File.separatorChar + "java";
	            // Runs the file command on java.home/bin/java; a non-zero exit throws and leaves
	            // the cache unset.
	            OsUtils.CommandResult result = OsUtils.runCommand(new String[] { "file", javaPath });
	            if (result.returnCode != 0)
	            	throw new UpdateException("Failed to check file type {0} {1} {2}", "'file", 
	            				javaPath, "'");
	            final String java64mark = "64-bit";
	            // Holds the indexOf result for the last line checked; any value other than -1
	            // means the "64-bit" mark was found, and the loops stop at the first such line.
	            int is64bit = -1;   // means unknown
	            for (Iterator iter = result.stdErr.iterator(); iter.hasNext() && is64bit == -1;) {
	                final String line = (String) iter.next();
	            	is64bit = line.indexOf(java64mark);
	            }
	            for (Iterator stdOutIter = result.stdOut.iterator(); stdOutIter.hasNext() && is64bit == -1;) {
	                final String line = (String) stdOutIter.next();
	            	is64bit = line.indexOf(java64mark);
	            }
	            // Output without the mark, including empty output, is treated as 32-bit.
	            jreBitness = (is64bit != -1) ? 64 : 32;
        	}
        }
        return jreBitness;
    }
};
