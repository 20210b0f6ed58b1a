/*
 * Works out which Linux distribution is present by probing release files in a fixed order: SuSE,
 * Turbolinux, Red Hat, UnitedLinux, Red Flag and Asianux. The first file that opens and holds a
 * recognised line sets a LinuxType setting in InstallContext and yields the matching OsLevel
 * subclass, built from that line. An IOException while probing one file just moves on to the next;
 * only a user's cancel from the warning dialog leaves early. If nothing matches, get() throws
 * IOException("Unsupported platform").
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.util.ResourceBundle;

public class LinuxOsLevelFactory {

	public static final String COPYRIGHT = 
		    "OCO Source Materials\n" +                                                  
		    "\n" +                                                                      
		    "Licensed Materials - Property of Example Vendor\n" +                                 
		    "\n" +                                                                      
		    "5724-C02\n" +                                                              
		    "\n" +                                                                      
		    "(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n" +             
		    "\n" +                                                                      
		    "US Government Users Restricted Rights - Use, duplication or\n" +          
		    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

	/**
	 * Loaded when the class initialises; the message keys used below must exist in it, or
	 * getString throws MissingResourceException.
	 */
	private static ResourceBundle msgBundle =ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
    /**
     * True means the unsupported-platform warning has already been shown. It is static and never
     * reset, so the dialog appears at most once per JVM across all calls and all three blocks that
     * use it. After that, an unmatched SuSE, Red Hat or Red Flag file falls through to the next
     * probe instead of prompting again.
     */
    private static boolean firstTime = false;
    
	
	private LinuxOsLevelFactory() {
		//nothing
	}
	
	public static OsLevel get() throws IOException{
    	final String METHOD = "get()";
    	TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN,"LinuxOsLevelFactory", METHOD);
		// Keeps the exception built for a user cancel, so each catch can recognise it by identity
		// and rethrow it. Any other IOException is swallowed as "not this distribution".
		IOException cancelled = null;
		//check SUSE
		try{
			// Any IOException inside this try but the user's cancel is treated as "not SuSE", and
			// the next distribution is tried.
			FileUtil f = new FileUtil("/etc/SuSE-release");
			// The type is recorded as soon as the file opens, before its contents are checked.
			InstallContext.addSetting("LinuxType", "SUSE");
			//Set fallback strings
			String fallbackSuseType = "SuSE SLES-9";
			String fallbackSuseVersion = "VERSION = 9.0";
			String suseLinuxType = f.getLine("SLES");
			String suseLinuxType9 = f.getLine("SUSE LINUX Enterprise Server");
			String suseLinuxType10 = f.getLine("SUSE Linux Enterprise Server");
			// A VERSION line is required for any SuSE result. Without it the user may be asked,
			// once per JVM, whether to continue with the fallback version, and the type lines
			// above are not consulted.
			String line = f.getLine("VERSION");
			if (null == line)
			{
				if (!firstTime)
				{
					firstTime = true;
					TMTPlog.writeMsg(LogLevel.WARN, LinuxOsLevelFactory.class.getName(), METHOD,
					         msgBundle.getString("BWMCR8522W"));
					int status = InstallUtilities.showWarningCancelMsg(msgBundle.getString("BWMCR8522W"));
					// Zero means proceed, and a SuseOsLevel is built from fallbackSuseVersion. The
					// cancel exception is thrown inside the try and rethrown by the catch below.
					if (status != 0) //a non-zero status means the user cancelled
					{
						TMTPlog.writeTrace(LogLevel.WARN, LinuxOsLevelFactory.class.getName(), METHOD, 
								"User selected to cancel");
						TMTPlog.writeMsg(LogLevel.WARN, LinuxOsLevelFactory.class.getName(), METHOD,
						         msgBundle.getString("BWMCR8275E"));
						cancelled = new IOException("Unsupported platform");
						throw cancelled;
					}
					else
					{
						TMTPlog.writeTrace(LogLevel.WARN, LinuxOsLevelFactory.class.getName(), METHOD, 
								"Unsupported platform: " + "User selected to proceed, using the fallback string: " + fallbackSuseVersion);
						return new SuseOsLevel(fallbackSuseVersion);
					}
				}
			}
			else if(null != suseLinuxType){
				return new SuseSlesOsLevel(line);
			}			
			else if (null != suseLinuxType9) {
				return new SuseSlesOsLevel(suseLinuxType9,line);
			}						
			else if (null != suseLinuxType10) {
				return new SuseSlesOsLevel(suseLinuxType10,line);
			}
			else {
				return new SuseOsLevel(line);
			}							
		}
		catch(IOException e){
			if (e == cancelled) throw e;
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN,"LinuxOsLevelFactory", METHOD, "Wasn't Suse linux");
		}//suse

		//check TURBO
		try{
			FileUtil f = new FileUtil("/etc/turbolinux-release");
		
			// Both capitalisations are tried. The explicit throw when neither matches is caught
			// just below, so the next distribution is probed.
			String line = f.getLine("Turbolinux");
			String line2 = f.getLine("TurboLinux");
			if(null != line){
				InstallContext.addSetting("LinuxType", "TURBO");
				return new TurboOsLevel(line);
			}
			else if(null != line2){
				InstallContext.addSetting("LinuxType", "TURBO");
				return new TurboOsLevel(line2);
			}
			else		
				throw new IOException("Unsupported platform");
			
		}
		catch(IOException e){
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN,"LinuxOsLevelFactory",METHOD, "Wasn't Turbo linux");
		}//turbo

		//check REDHAT
		try{
			FileUtil f = new FileUtil("/etc/redhat-release");
			//Set fallback strings
			String fallbackRedhat = "Red Hat Enterprise Linux AS release 3 (Taroon Update 1)";
			// The Advanced Server text is tested first, and a line holding it also contains "Red
			// Hat Linux". Matches are recorded as RHAS, RH and RHEL.
			String line = f.getLine("Red Hat Linux Advanced Server");
			String line2 = f.getLine("Red Hat Linux");
			String line3 = f.getLine("Red Hat Enterprise Linux");
			if(null != line){
				InstallContext.addSetting("LinuxType", "RHAS");
				return new RedHatOsLevel(line);
			}
			else if(null != line2){
				InstallContext.addSetting("LinuxType", "RH");
				return new RedHatOsLevel(line2);
			}
			else if (null != line3){
				InstallContext.addSetting("LinuxType", "RHEL");
				return new RedHatOsLevel(line3);
			}
			else {
				if (!firstTime)
				{
					firstTime = true;
					TMTPlog.writeMsg(LogLevel.WARN, LinuxOsLevelFactory.class.getName(), METHOD,
					         msgBundle.getString("BWMCR8522W"));
					int status = InstallUtilities.showWarningCancelMsg(msgBundle.getString("BWMCR8522W"));
					if (status != 0) //a non-zero status means the user cancelled
					{
						TMTPlog.writeTrace(LogLevel.WARN, LinuxOsLevelFactory.class.getName(), METHOD, 
								"User selected to cancel");
						TMTPlog.writeMsg(LogLevel.WARN, LinuxOsLevelFactory.class.getName(), METHOD,
						         msgBundle.getString("BWMCR8275E"));
						cancelled = new IOException("Unsupported platform");
						throw cancelled;
					}
					else
					{
						// This fallback path returns without writing any LinuxType setting.
						TMTPlog.writeTrace(LogLevel.WARN, LinuxOsLevelFactory.class.getName(), METHOD, 
								"Unsupported platform: "+ "User selected to proceed, using the fallback string: " + fallbackRedhat);
						return new RedHatOsLevel(fallbackRedhat);
					}
				}
			}
		}
		catch(IOException e){
			if (e == cancelled) throw e;
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN,"LinuxOsLevelFactory",METHOD, "Wasn't RedHat linux");
		}//rh
		
		//check UNITED LINUX
		try{
			FileUtil f = new FileUtil("/etc/UnitedLinux-release");

			// Only a VERSION line is looked for. Without it, the thrown IOException is caught and
			// the Red Flag file is tried next.
			String line = f.getLine("VERSION");
			if(null != line){
				InstallContext.addSetting("LinuxType", "UNITEDLINUX");
				return new UnitedLinuxOsLevel(line);
			}
			else 
				throw new IOException("Unsupported platform");
		}
		catch(IOException e){
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN, "LinuxOsLevelFactory", METHOD, "Wasn't UnitedLinux");
		}//uLinux

		//check REDFLAG LINUX
		try{
		
			FileUtil f = new FileUtil("/etc/redflag-release");
			// As with SuSE, the type is recorded once the file opens, whether or not a Red Flag
			// line is then found.
			InstallContext.addSetting("LinuxType", "REDFLAGLINUX");
			//Set fallback strings
			String fallbackRedflag = "Red Flag Advanced Server release 4.0";
			String line = f.getLine("Red Flag Linux Advanced Server");
			String line1 = f.getLine("Red Flag Advanced Server release");
			if(null != line){
				return new RedFlagOsLevel(line);
			}
			else if (null != line1) {
				return new RedFlagOsLevel(line1);
			}
			else {
				if (!firstTime)
				{
					firstTime = true;
					TMTPlog.writeMsg(LogLevel.WARN, LinuxOsLevelFactory.class.getName(), METHOD,
					         msgBundle.getString("BWMCR8522W"));
					int status = InstallUtilities.showWarningCancelMsg(msgBundle.getString("BWMCR8522W"));
					if (status != 0) //a non-zero status means the user cancelled
					{
						TMTPlog.writeTrace(LogLevel.WARN, LinuxOsLevelFactory.class.getName(), METHOD, 
								"User selected to cancel");
						TMTPlog.writeMsg(LogLevel.WARN, LinuxOsLevelFactory.class.getName(), METHOD,
						         msgBundle.getString("BWMCR8275E"));
						cancelled = new IOException("Unsupported platform");
						throw cancelled;
					}
					else
					{
						TMTPlog.writeTrace(LogLevel.WARN, LinuxOsLevelFactory.class.getName(), METHOD, 
								"Unsupported platform: " + "User selected to proceed, using the fallback string: " + fallbackRedflag);
						return new RedFlagOsLevel(fallbackRedflag);
					}
				}
			}
		}
		catch(IOException e){
			if (e == cancelled) throw e;
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN,"LinuxOsLevelFactory", METHOD, "Wasn't RedFlagLinux");
		}//redFlag Linux
		
		//check Asianux Linux
		try {
			FileUtil f = new FileUtil("/etc/lsb-release");
			String line = f.getLine("Asianux");
			String line2 = f.getLine("AsianuxServer");
			// Needs either Asianux line plus the line named by AsianuxOsLevel.LSB_VERSION_TOKEN.
			// When any of these is missing, the try ends normally and control reaches the final
			// throw.
			String versionLine = f.getLine(AsianuxOsLevel.LSB_VERSION_TOKEN);
			if (((line != null) || (line2 != null)) && (versionLine != null)) {
				InstallContext.addSetting("LinuxType", "ASIANUX");
				return new AsianuxOsLevel(versionLine);
			}			
		}
		catch(IOException e){
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN,"LinuxOsLevelFactory", METHOD, "Wasn't Asianux Linux");
		}//Asianux Linux

		// Reached when every probe failed, including unmatched files after the warning was already
		// shown. Callers get the same message as for a user cancel.
		throw new IOException("Unsupported platform");
	}

}
