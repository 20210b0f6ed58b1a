/*
 * Installs native service programs on an OS/400 system by running a fixed script of CL commands
 * through the wizard's os400Service. The script recreates libraries and save files, copies the
 * shipped save files from the toolkit/lib/os400 directory under the install location into them
 * with QShell, and restores service programs from them. Commands sit in a LinkedHashMap, so they
 * run in insertion order, each paired with the message ids that count as success. The first
 * command whose returned messages lack every expected id stops the run with an Error, so later
 * commands never execute.
 */
package com.ibm.tivoli.itcam.install.common.installshield.action;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class RestoreSAVF extends WizardAction {
	/**
	 * Both are filled once in execute before the loop and reused for every command; os is the
	 * system connection the commands run on.
	 */
	private OS400Service oss;
	private AS400 os;
	
	public static final String COPYRIGHT="OCO Source Materials\n\n" +
    "Licensed Materials - Property of Example Corp.\n\n" +
    "5724-C02\n\n" +
    "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with " +
    "Example Corp.\n";

	
	public void execute(WizardBeanEvent event) {
		final String METHOD = "execute";
		//Calling OS/400 service to run the commands remotely.
		//Each command maps to the message ids that count as success; an empty value skips the check.
		String savfPathName =  resolveString("$P(absoluteInstallLocation)")+"/toolkit/lib/os400/";		
		// Keys must stay distinct: putting an existing command text again would replace its
		// expected ids but keep its first position, so it would still run only once.
		LinkedHashMap<String, String> cmdList = new LinkedHashMap<String, String>();
		String resStr = "";
		boolean errFlag = false; 
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, null);
		cmdList.put("DLTLIB QTIVCCGTS","");
		cmdList.put("CRTLIB QTIVCCGTS","CPC2102");
		cmdList.put("CRTSAVF FILE(QTIVCCGTS/CCLOG)","CPC7301");
		cmdList.put("CRTSAVF FILE(QTIVCCGTS/CFFDC)","CPC7301");
		cmdList.put("CRTSAVF FILE(QTIVCCGTS/MSG23)","CPC7301");
		cmdList.put("STRQSH CMD('/usr/bin/cp "+savfPathName+"QTIVCCGTS.LIBCCLOG.srvpgm.sf /QSYS.LIB/QTIVCCGTS.LIB/CCLOG.FILE')", "QSH0005");
		cmdList.put("STRQSH CMD('/usr/bin/cp "+savfPathName+"QTIVCCGTS.LIBCFFDC.srvpgm.sf /QSYS.LIB/QTIVCCGTS.LIB/CFFDC.FILE')", "QSH0005");
		cmdList.put("STRQSH CMD('/usr/bin/cp "+savfPathName+"QTIVCCGTS.LIBMSG23.srvpgm.sf /QSYS.LIB/QTIVCCGTS.LIB/MSG23.FILE')", "QSH0005");
		cmdList.put("RSTOBJ OBJ(LIBCCLOG) SAVLIB(QTIVCCGTS) DEV(*SAVF) SAVF(QTIVCCGTS/CCLOG) OBJTYPE(*SRVPGM)","CPC3703");
		cmdList.put("RSTOBJ OBJ(LIBCFFDC) SAVLIB(QTIVCCGTS) DEV(*SAVF) SAVF(QTIVCCGTS/CFFDC) OBJTYPE(*SRVPGM)","CPC3703");
		cmdList.put("RSTOBJ OBJ(LIBMSG23) SAVLIB(QTIVCCGTS) DEV(*SAVF) SAVF(QTIVCCGTS/MSG23) OBJTYPE(*SRVPGM)","CPC3703");
		cmdList.put("DLTLIB QTIVTMTP","");
		cmdList.put("CRTLIB QTIVTMTP","CPC2102");
		cmdList.put("CRTSAVF FILE(QTIVTMTP/SJITI)","CPC7301");
		cmdList.put("STRQSH CMD('/usr/bin/cp "+savfPathName+"libsjiti.so /QSYS.LIB/QTIVTMTP.LIB/SJITI.FILE')", "QSH0005");
		// Two ids can be listed because the check is a substring test; either restore message
		// counts as success here.
		cmdList.put("RSTOBJ OBJ(LIBSJITI) SAVLIB(QTIVTMTP) DEV(*SAVF) SAVF(QTIVTMTP/SJITI) OBJTYPE(*SRVPGM)", "CPC3703,CPF3773");
		cmdList.put("DLTSRVPGM am7102s16","");
		cmdList.put("DLTF QGPL/AMSAVF","");
		cmdList.put("CRTSAVF QGPL/AMSAVF", "CPC7301");
		cmdList.put("STRQSH CMD('/usr/bin/cp "+savfPathName+"am_v5r4_sun_16.savf /QSYS.LIB/QGPL.LIB/AMSAVF.FILE')", "QSH0005");
		cmdList.put("RSTOBJ OBJ(am7102s16) SAVLIB(QGPL) DEV(*SAVF) SAVF(QGPL/AMSAVF) OBJTYPE(*SRVPGM) RSTLIB(QGPL)", "CPF3773");
		cmdList.put("UPDSRVPGM SRVPGM(QGPL/am7102s16) MODULE(*NONE)","");
		try {
			// Any failure getting the service or its AS400 connection ends the action with an
			// Error before any command runs.
			oss = (OS400Service)event.getWizard().getServices().getService( "os400Service" );
			os = oss.getAS400();
		} catch (Exception e) {
			TMTPlog.writeTrace(LogLevel.ERROR, this, METHOD, "ERROR\t"+"Failed to LaunchOS400 service");
			throw new Error("Failed to LaunchOS400 service");
		}
		Iterator<Map.Entry<String, String>> iter = cmdList.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			try {
				String cmdStr = entry.getKey();
				TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "Executing: "+cmdStr);
				oss.runCLCommand(os, cmdStr, null);
				// errFlag starts true for every command, and only a message with an expected id
				// clears it; a checked command that returns no messages, or only other ids, fails
				// with errMsg built from those texts.
				errFlag = true;
				String errMsg = "";
				AS400Message[] output = oss.getLastMessageArray();
				resStr = entry.getValue();
				if (resStr.equals("")){
					TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, "Skiping checking for this command");
				}else{					
					for (int i=0; i<output.length; i++) {
						// indexOf matches the id anywhere in the expected string, so with
						// "CPC3703,CPF3773" a message with id CPF3773 clears errFlag, and one
						// match is enough even if other messages also arrived.
						if (resStr.indexOf(output[i].getID())!=-1){
							errFlag=false;
						}else{
							errMsg=errMsg+output[i].getText();
						}
					}
					if (errFlag){
						TMTPlog.writeTrace(LogLevel.ERROR, this, METHOD, "Error occured: "+errMsg);
						// Error is not an Exception, so it passes the catch below and leaves
						// execute with this message unchanged.
						throw new Error("Error occured: "+errMsg);
					}				
				}
			} catch (Exception e) {
				// Exceptions from the command call or the message lookup are traced and turned
				// into an Error, which ends the remaining commands.
				TMTPlog.writeTrace(LogLevel.ERROR, this, METHOD, "\nERROR\t"+"executing service program error: "+e.getMessage()+"\n");
				throw new Error("Error executing service program error: "+e.getMessage()+"\n");
			}
		}
		// Closes the connection's services once the whole script has run.
		os.disconnectAllServices();		
	}
}
