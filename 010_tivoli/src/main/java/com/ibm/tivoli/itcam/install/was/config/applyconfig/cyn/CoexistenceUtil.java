/*
 * Rewrites a JVM's startup arguments and its probe-injector file so this agent's injector and boot
 * classpath entries can run next to an existing instrumentation install, and undoes those edits
 * later. A single shared instance holds the state the steps pass along: configInjector sets
 * coexistenceMode, setToolkitHome and setMaHome supply the jar locations, and configJvmArgs
 * records the original -Xrunjvmpi argument. Call configInjector and the home setters before
 * configJvmArgs, and run configJvmArgs before unconfigXrun so the remembered argument exists.
 * isToolkitNew decides which of the two jiti.jar copies wins by comparing their manifest Build-ID
 * values. Failures are logged and each method then returns a fallback string instead of throwing.
 */
package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.jiti.injector.InjectorFileManager;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;

public class CoexistenceUtil 
{
	public final static String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Corp\n\n5724-C02\n\n(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"; //$NON-NLS-1$
	public final static String ID = "@(#)07 1.2 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/was/config/applyconfig/cyn/CoexistenceUtil.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 5/15/08 02:43:56";	

	/**
	 * Platform file separator, used only when unconfigXbootclasspath rebuilds the maHome jiti.jar
	 * path; classpath entries are split by a separate separator chosen per call.
	 */
	private static final String FS = File.separator;
	public static final String PRIMARY_INJECTOR_FILE = "com.ibm.tivoli.jiti.injector.ProbeInjectorManagerChain.primaryInjectorFile";
	/**
	 * Injector key that configInjector adds and unconfigInjector removes in the injector file.
	 */
	public static final String ITCAM_J2_PROBEINJECTORMANAGER = "com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.ProbeInjectorManager";
	public static final String ITCAM_PROBEINJECTOR_CHAIN = "com.ibm.tivoli.jiti.injector.ProbeInjectorManagerChain";
	public static final String ITCAM_JITI_CONFIG = "-Dcom.ibm.tivoli.jiti.config=${ITCAMDCHOME}/toolkit/etc/config.properties";
	public static final String ITCAM_IPIM_CONFIG = "-Dcom.ibm.tivoli.jiti.injector.IProbeInjectorManager=com.ibm.tivoli.jiti.injector.ProbeInjectorManagerChain";
	
	public static final String COEXISTENCE_CONFIG_FILE = "coexistence.txt";
	/**
	 * Appended to toolkitHome and maHome to find the two jiti.jar copies; it always uses a forward
	 * slash.
	 */
	public static final String JITI_JAR_PATH = "/lib/jiti.jar";
	
	public static final String MA_HOME_VAR_NAME = "MA_INSTRUMENT";
	public static final String DC_HOME_VAR_NAME = "ITCAMDCHOME";

	/**
	 * These prefixes are matched with startsWith against each space-separated JVM argument, so
	 * RUNJVMAM matches any -Xrunam_ library suffix.
	 */
	public static final String BOOTCLASSPATH_P = "-Xbootclasspath/p";
	public static final String BOOTCLASSPATH_A = "-Xbootclasspath/a";
	public static final String RUNJVMPI = "-Xrunjvmpi";
	public static final String RUNJVMAM = "-Xrunam_";

	/**
	 * Set by configInjector (true when an injector file already existed) and read by configJvmArgs
	 * and both unconfig methods to choose their branch.
	 */
	private boolean coexistenceMode = false;
	private String dcHome = null;
	private String toolkitHome = null;
	private String maHome = null;
	private String serverName = null;
	/**
	 * The -Xrunjvmpi argument as configJvmArgs found it, kept so unconfigXrun can put it back.
	 */
	private String xrunJvmpi = null;
	
	private static CoexistenceUtil _instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same one afterwards, so state set
	 * during configuration is seen by later unconfiguration calls in the same JVM.
	 */
	public static CoexistenceUtil getInstance(){
		if(_instance==null){
			_instance = new CoexistenceUtil();
		}
		return _instance;
	}
	
	private CoexistenceUtil(){
	}
	
	/**
	 * Returns the injector file the JVM should point at: propertyFile when none existed, otherwise
	 * the primary injector's value from the existing file. On an exception it returns the empty
	 * string.
	 */
	public String configInjector(String existingInjectorFile, String propertyFile){
		String METHOD = "configInjector(String existingInjectorFile, String propertyFile)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID,this,METHOD, new Object[]{existingInjectorFile,propertyFile});
		String retVal = ""; 
		try{
			// The mode is set before any file work, so configJvmArgs follows the chosen branch
			// even if the injector update then throws.
			if(null == existingInjectorFile){
				// No existing injector file: register our injector in our own property file.
				coexistenceMode = false;

				WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Stand alone mode.");

				InjectorFileManager injectorFileManager = new InjectorFileManager(propertyFile);
				injectorFileManager.addInjector(ITCAM_J2_PROBEINJECTORMANAGER, propertyFile);
				retVal = propertyFile;
			}else{
				// An injector file already exists: add our injector to it and return the primary injector file.
				coexistenceMode = true;
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Co-existence mode");

				InjectorFileManager injectorFileManager = new InjectorFileManager(existingInjectorFile);
				injectorFileManager.addInjector(ITCAM_J2_PROBEINJECTORMANAGER, propertyFile);
				// A null entry makes the cast line throw, which lands in the catch and leaves
				// retVal as the empty string.
				Map.Entry primaryInjector = injectorFileManager.getPrimaryInjector();
				retVal = (String)primaryInjector.getValue();
			}
		}catch(Exception e){
			WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", e);
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID,this,METHOD, retVal);
		return retVal;
	}

	/**
	 * Returns the remaining primary injector's value, or null when none is left or when the update
	 * throws.
	 */
	public String unconfigInjector(String existingInjectorFile){
		String METHOD = "unconfigInjector(String existingInjectorFile)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID,this,METHOD, existingInjectorFile);
		String retVal = null;
		try{
			InjectorFileManager injectorFileManager = new InjectorFileManager(existingInjectorFile);
			injectorFileManager.removeInjector(ITCAM_J2_PROBEINJECTORMANAGER);
			Map.Entry primaryInjector = injectorFileManager.getPrimaryInjector();
			if(primaryInjector!=null){
				retVal = (String)primaryInjector.getValue();
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, "injectorFileManager return: "+retVal);
			}else{
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, "injectorFileManager return: null");
				retVal = null;
			}
		}catch(Exception e){
			WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", e);
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID,this,METHOD, retVal);
		return retVal;
	}

	/**
	 * Returns the input unchanged when it is blank or when coexistenceMode is false. On an
	 * exception it also returns the input, because retVal is only reset just before the rejoin.
	 */
	public String configJvmArgs(String jvmArgs){
		String METHOD = "configJvmArgs(String jvmArgs)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID,this,METHOD, jvmArgs);
		String retVal = jvmArgs;

		if(jvmArgs==null||jvmArgs.trim().length()==0){
			WASlog.writeTraceExit(LogLevel.DEBUG_MID,this,METHOD, "Input jvm args is null or length==0, return.");
			return jvmArgs;
		}

		if(!coexistenceMode){
			WASlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD, "Stand alone mode, need not change jvmArgs");
			WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, retVal);
			return retVal;
		}

		//split jvmArgs into single arguments and locate -Xbootclasspath/p, -Xbootclasspath/a, -Xrunjvmpi and -Xrunam_
		//if toolkit is newer, remove jiti.jar from -Xbootclasspath/a, otherwise from -Xbootclasspath/p
		//if toolkit is newer, drop -Xrunjvmpi, otherwise merge the -Xrunam_ library into -Xrunjvmpi and drop -Xrunam_
		//the original -Xrunjvmpi setting is remembered for unconfiguration
		try{
			String osname = System.getProperty("os.name");
			String pathSP = ":";	
			// Classpath entries are separated by ';' when os.name contains "Windows" and by ':'
			// otherwise.
			if(osname.indexOf("Windows")!=-1){
				pathSP = ";";
			}				
			
			// Splitting on single spaces means runs of spaces collapse to one when the list is
			// rejoined.
			StringTokenizer st = new StringTokenizer(jvmArgs," ");
			Vector argList = new Vector();
			String line;
			// Each index stays -1 when its option is absent; a later matching token overwrites an
			// earlier one, so the last occurrence is the one edited.
			int i=0,bpIndex=-1,baIndex=-1,rjIndex=-1,raIndex=-1;			
			
			//its like unix "cut" command.
			while(st.hasMoreTokens()){
				line = st.nextToken();
				
				if(line.startsWith(BOOTCLASSPATH_P)){
					WASlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD, "-Xbootclasspath/p : "+line);	
					bpIndex = i;					
				}else if(line.startsWith(BOOTCLASSPATH_A)){
					WASlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD, "-Xbootclasspath/a : "+line);	
					baIndex = i;					
				}else if(line.startsWith(RUNJVMPI)){
					WASlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD, "-Xrunjvmpi : "+line);	
					rjIndex = i;
				}else if(line.startsWith(RUNJVMAM)){
					WASlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD, "-Xrunam_ : "+line);	
					raIndex = i;
				}				
				argList.add(line);
				
				i++;
			}
			
			// Stays true unless both bootclasspath options are present, so the -Xrun step below
			// treats a missing pair as toolkit-newer.
			boolean isToolkitNew = true;			
			if(bpIndex>=0&&baIndex>=0){
				String bpString = (String)argList.elementAt(bpIndex);
				String baString = (String)argList.elementAt(baIndex);				
								
				isToolkitNew = isToolkitNew(toolkitHome+JITI_JAR_PATH,maHome+JITI_JAR_PATH);
				
				// Both lists must mention jiti.jar, otherwise neither is rewritten.
				if(baString.indexOf("jiti.jar")>0&&bpString.indexOf("jiti.jar")>0){
					// Skips the prefix plus its one separator character; for
					// "-Xbootclasspath/a:/t/jiti.jar:/y.jar" with the toolkit newer, this yields
					// "/t/jiti.jar:/y.jar", the loop drops the first entry, and the result is
					// "-Xbootclasspath/a:/y.jar".
					String btcp = baString.substring(BOOTCLASSPATH_A.length()+1);
					st = new StringTokenizer(btcp,pathSP);	//its like "sed" command 
					btcp = "";
					String path;
						
					while(st.hasMoreTokens()){
						path = st.nextToken();
						
						/*
						if toolkit is newer, we remove jiti.jar from bootclasspath/a
						*/
						if(isToolkitNew&&path.toLowerCase().indexOf("jiti.jar")>0){
							continue;
						}
						
						if(btcp.length()>0){
							btcp += pathSP;
						}
						btcp += path;
					}

					// The prefix is rebuilt with ':' whatever separator character the original
					// option used.
					btcp = BOOTCLASSPATH_A+":" + btcp;
					argList.setElementAt(btcp, baIndex);
					
					// Mirror of the /a pass: the toolkit-newer flag is negated, so jiti.jar is
					// dropped from exactly one of the two lists.
					btcp = bpString.substring(BOOTCLASSPATH_P.length()+1);
					st = new StringTokenizer(btcp,pathSP);	//its like "sed" command
					btcp = "";
					
					while(st.hasMoreTokens()){
						path = st.nextToken();
						
						/*
						if ma is newer, we remove jiti.jar from bootclasspath/p
						*/
						if(!isToolkitNew&&path.toLowerCase().indexOf("jiti.jar")>0){
							continue;
						}
						
						if(btcp.length()>0){
							btcp += pathSP;
						}
						btcp += path;
					}
					
					btcp = BOOTCLASSPATH_P+":"+btcp;
					argList.setElementAt(btcp, bpIndex);
				}
			}
			
			// Example, toolkit not newer: "-Xrunjvmpi:a=b" and "-Xrunam_x:c=d" become one
			// "-Xrunam_x:a=b" in the -Xrunjvmpi slot, and the -Xrunam_ token is removed. An
			// -Xrunam_ token without ':' makes substring throw after xrunJvmpi is already set, and
			// the input is returned.
			if(rjIndex>=0&&raIndex>=0){

				String rjString = (String)argList.elementAt(rjIndex);
				String raString = (String)argList.elementAt(raIndex);

				if(!isToolkitNew){
					xrunJvmpi = rjString;
					String xam = raString.substring(0,raString.indexOf(":"));
					String newRjStr = xam + rjString.substring(rjString.indexOf(":"));
					argList.setElementAt(newRjStr, rjIndex);
					argList.removeElementAt(raIndex);
				}else{
					xrunJvmpi = rjString;
					//remove jvmpi line from java args
					argList.removeElementAt(rjIndex);
				}				
				
			}		
			
			// Rejoins the tokens with single spaces and no leading space.
			retVal = "";
			for(int j=0;j<argList.size();j++){
				line = (String)argList.elementAt(j);		
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "add line : "+line);
				if(retVal.length()>0){	//add space
					retVal += " ";
				}
				retVal += line;
			}
			
		 }catch (Exception e) {
			WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", e);
		}

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, retVal);

		return retVal;
	}

	/**
	 * toFind is the -Xbootclasspath/p argument added earlier. On an exception, such as null
	 * jvmArgs, the input is returned unchanged.
	 */
	public String unconfigXbootclasspath(String toFind, String jvmArgs){
		String METHOD = "unconfigXbootclasspath(String toFind, String jvmArgs)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID,this,METHOD, new Object[]{toFind, jvmArgs});
		String retVal = jvmArgs;

		try{
			String osname = System.getProperty("os.name");
			String pathSP = ":";	
			if(osname.indexOf("Windows")!=-1){
				pathSP = ";";
			}

			if(!coexistenceMode){
				// Only the first occurrence is cut, and the spaces around it stay in place.
				int i = jvmArgs.indexOf(toFind);
				if(i>=0){
					retVal = jvmArgs.substring(0,i)+
					jvmArgs.substring(i+toFind.length(),jvmArgs.length());
				}
				WASlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD, "non coexistence mode : "+retVal);
			}else{
				// Finding toFind unchanged means jiti.jar was kept in /p (toolkit newer), so the
				// maHome copy removed from /a during configuration is restored.
				if(jvmArgs.indexOf(toFind)!=-1){
					int i = jvmArgs.indexOf(toFind);
					if(i>=0){
						retVal = jvmArgs.substring(0,i)+
						jvmArgs.substring(i+toFind.length(),jvmArgs.length());
					}

					//put MA_INSTRUMENT/lib/jiti.jar at the front of bootclasspath/a
					i = retVal.indexOf(BOOTCLASSPATH_A);
					if(i>=0){
					// Inserts right after "-Xbootclasspath/a" and its separator; on Unix
					// "-Xbootclasspath/a:/y.jar" becomes
					// "-Xbootclasspath/a:${MA_INSTRUMENT}/lib/jiti.jar:/y.jar".
					retVal = retVal.substring(0,i+BOOTCLASSPATH_A.length()+1)+
					"${MA_INSTRUMENT}"+FS+"lib"+FS+"jiti.jar"+ pathSP +
					retVal.substring(i+BOOTCLASSPATH_A.length()+1);						
					}

					WASlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD, "coexistence mode (toolkit is new): "+retVal);
				}else{
					// toFind is not present as is because jiti.jar was removed from it: search for it without jiti.jar
					String bootp = toFind.substring(BOOTCLASSPATH_P.length()+1);
					StringTokenizer st = new StringTokenizer(bootp, pathSP);
					String line;
					bootp = "";

					//toFind is from the what's been set previously, now we need to search our that in current jvm setting
					while(st.hasMoreTokens()){
						line = st.nextToken();
						if(line.indexOf("jiti.jar")==-1){
							if(bootp.length()>0){
								bootp += pathSP;
							}
							bootp += line;
						}
					}

					bootp = BOOTCLASSPATH_P+":"+bootp;
					
					WASlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD, "coexistence mode (to find): "+bootp);
					
					int i = jvmArgs.indexOf(bootp);
					if(i>=0){
					retVal = jvmArgs.substring(0,i)+
					jvmArgs.substring(i+bootp.length(),jvmArgs.length());
					}

					WASlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD, "coexistence mode (ma is new): "+retVal);
				}
			}			
		}catch(Exception e){
			WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", e);
			retVal = jvmArgs;
		}
		
		WASlog.writeTraceExit(LogLevel.DEBUG_MID,this,METHOD, retVal);
		return retVal;
	}

	/**
	 * Removes the -Xrun argument that was added earlier. In coexistence mode it also undoes the
	 * -Xrunam_/-Xrunjvmpi merge, and on an exception it returns the input unchanged.
	 */
	public String unconfigXrun(String toFind, String jvmArgs){
		String METHOD = "unconfigXrun(String toFind, String jvmArgs)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID,this,METHOD, new Object[]{toFind, jvmArgs});
		String retVal = jvmArgs;
		
		try{
			if(!coexistenceMode){
				int i = jvmArgs.indexOf(toFind);
				if(i>=0){
					retVal = jvmArgs.substring(0,i)+
					jvmArgs.substring(i+toFind.length(),jvmArgs.length());
				}
				WASlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD, "non coexistence mode : "+retVal);
			}else{
				// remove toFind, cut the -Xrunam_ option up to its jiti.properties reference
				// and restore the remembered -Xrunjvmpi option
				retVal = jvmArgs;
				int i = jvmArgs.indexOf(toFind);
				if(i>=0){
					retVal = jvmArgs.substring(0,i)+
					jvmArgs.substring(i+toFind.length(),jvmArgs.length());
				}

				// Cuts from the -Xrunam_ option up to and including the first "jiti.properties" after
				// it. The surrounding spaces are left in place.
				i = retVal.indexOf(RUNJVMAM);
				if(i>=0){
					// The search starts at the -Xrunam_ position, so only a jiti.properties
					// reference after that option ends the cut.
					int j = retVal.indexOf("jiti.properties", i);
					if(j>0){
						retVal = retVal.substring(0,i)+
						retVal.substring(j+"jiti.properties".length());
					}
				}
				
				// xrunJvmpi is non-null only if configJvmArgs found both -Xrun options in this JVM
				// or setXrunJvmpi was called; the old argument is appended once, only when no
				// -Xrunjvmpi remains.
				if(retVal.indexOf(RUNJVMPI)==-1&&xrunJvmpi!=null){
					retVal += " "+xrunJvmpi;
				}				

				WASlog.writeTrace(LogLevel.DEBUG_MID,this,METHOD, "coexistence mode : "+retVal);
			}			
		}catch(Exception e){
			WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", e);
			retVal = jvmArgs;
		}
		
		WASlog.writeTraceExit(LogLevel.DEBUG_MID,this,METHOD, retVal);
		return retVal;
	}
	
	/**
	 * Returns true when either jar is missing, and otherwise only when the toolkit's Build-ID is
	 * strictly greater. A tie, or both IDs failing to parse (each counted as 0), gives false.
	 */
	public boolean isToolkitNew(String toolkitJar, String maJar){
		String METHOD = "isToolkitNew(String toolkitJar, String maJar)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID,this,METHOD, new Object[]{toolkitJar,maJar});
		boolean res = true;
		File tjFile = new File(toolkitJar);
		File maFile = new File(maJar);
		if(tjFile.exists()&&maFile.exists()){
			double tjVer = 0, maVer = 0;
			JarFile jar = null;
			try{			
				jar = new JarFile(tjFile);
				// A jar without a manifest or a Build-ID attribute makes this chain throw, and the
				// version becomes 0.
				String tjBuildID = jar.getManifest().getMainAttributes().getValue("Build-ID");
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, toolkitJar+"'s Build-ID "+tjBuildID);
				// A dash becomes a decimal point so the ID parses as a double, e.g. "20080515-02"
				// -> 20080515.02. An ID with two dashes fails to parse and counts as version 0.
				tjBuildID = tjBuildID.replace('-','.');
				tjVer = Double.parseDouble(tjBuildID);
			}catch(Exception e){
				WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", e);
				tjVer = 0;
			}finally{
				// Closing in finally releases the jar file even when reading the manifest fails.
				closeJar(jar);
			}		
			
			jar = null;
			try{
				jar = new JarFile(maFile);
				String maBuildID = jar.getManifest().getMainAttributes().getValue("Build-ID");
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, maJar+"'s Build-ID "+maBuildID);
				maBuildID = maBuildID.replace('-','.');
				maVer = Double.parseDouble(maBuildID);
			}catch(Exception e){
				WASlog.writeTraceException(LogLevel.WARN, this, METHOD, "Exception", e);
				maVer = 0;
			}finally{
				closeJar(jar);
			}
			
			if(tjVer>maVer){
				res = true;
			}else{
				res = false;
			}
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MID,this,METHOD, ""+res);
		return res;
	}

	/**
	 * Ignores null and swallows close errors so a cleanup failure never replaces the version
	 * result.
	 */
	private static void closeJar(JarFile jar){
		if(jar!=null){
			try{
				jar.close();
			}catch(Exception e){
			}
		}
	}

	public String getDcHome() {
		return dcHome;
	}

	public void setDcHome(String dcHome) {
		this.dcHome = dcHome;
	}

	public String getMaHome() {
		return maHome;
	}

	public void setMaHome(String maHome) {
		this.maHome = maHome;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getToolkitHome() {
		return toolkitHome;
	}

	public void setToolkitHome(String toolkitHome) {
		this.toolkitHome = toolkitHome;
	}

	public boolean isCoexistenceMode() {
		return coexistenceMode;
	}

	/**
	 * Lets callers set the mode the unconfig methods read without going through configInjector.
	 */
	public void setCoexistenceMode(boolean coexistenceMode) {
		this.coexistenceMode = coexistenceMode;
	}

	public String getXrunJvmpi() {
		return xrunJvmpi;
	}

	/**
	 * Lets callers supply the -Xrunjvmpi value that unconfigXrun restores when configJvmArgs did
	 * not record it in this JVM.
	 */
	public void setXrunJvmpi(String xrunJvmpi) {
		this.xrunJvmpi = xrunJvmpi;
	}
}
