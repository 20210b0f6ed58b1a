/*
 * Validates a silent install's WAS cell, node, server, profile home and SOAP port, all read from
 * the current wizard bean, against the application servers discovered under that profile for the
 * given SOAP port. Blank values and an unmatched cell/node/server triple each lead to an ERROR
 * silent exit whose operator response names the -V options involved. On a match, the full server
 * path, the global security flag and the ND flag are written back to the bean. When the VE
 * installer flag is set, the wizard is also exited if the node already holds the conflicting JNDI.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasServer;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.topology.WasTopology;
import com.ibm.tivoli.itcam.install.framework.component.was.util.GlobalSecurityParser;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.WasResourceValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;
import com.installshield.wizard.WizardBean;

import java.util.Vector;

/**
 * Silent-mode handler that validates the selected WAS cell, node and server.
 */
public class PanelWASNodeSelectSilentImpl {
	public final static String COPYRIGHT="OCO Source Materials\n\n"
		+"Licensed Materials - Property of IBM\n\n"
		+"5724-C02\n\n"
		+"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	 * Instance state filled by silentExecuteWASNodeSelect from bean properties and read later in
	 * the same call; each call overwrites it.
	 */
	private String wasCellName;
	private String wasNodeName;
	private String wasServerName;
	/**
	 * Slash-separated server path; for cell "c1", node "n1" and server "server1" it is
	 * "cells/c1/nodes/n1/servers/server1".
	 */
	private String LongServerName;	
	private String profileHome;
	private String wasSoapPort;
	
	private WizardBean currentBean;

	
	public void silentExecuteWASNodeSelect(ISSilentContext context) {
	
		final String METHOD = "silentExecuteWASNodeSelect";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		
		// The bean is read here for input; on success it is fetched again before the results are
		// written.
		currentBean = context.getWizard().getCurrentBean();
		// get WAS cell name, node name and server name
		wasCellName = ISDBOper.getISPropertyValue(currentBean, "WAS_CELL");
		wasNodeName = ISDBOper.getISPropertyValue(currentBean, "WAS_NODE");
		wasServerName = ISDBOper.getISPropertyValue(currentBean, "WAS_SERVER");
		// Built before the blank checks, so a null part would appear as the text "null"; it is
		// stored on the bean only after a match.
		LongServerName = new StringBuffer().append("cells/").append(wasCellName).append("/").
							append("nodes/").append(wasNodeName).append("/").append("servers/").
							append(wasServerName).toString();
		
		profileHome = ISDBOper.getISPropertyValue(currentBean, "WAS_PROFILEHOME");
		wasSoapPort = ISDBOper.getISPropertyValue(currentBean, "WAS_SOAP_PORT");

		// check cell,node and server name in the list.
		boolean res=false;
		
		// Trimming makes a whitespace-only value count as missing; the operator response shows the
		// -V option the user must supply.
		if(wasCellName==null || wasCellName.trim().length()==0) {
			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage("The option of WAS Cell name is null!");
			String[] options = { "-V WAS_CELL=" };
			srv.setOperatorResponse(options);
			srv.silentExit("ERROR");	
		}
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "wasCellName=" + wasCellName); 
		
		if(wasNodeName==null || wasNodeName.trim().length()==0) {
			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage("The option of WAS Node name is null!");
			String[] options = { "-V WAS_NODE=" };
			srv.setOperatorResponse(options);
			srv.silentExit("ERROR");						
		}
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "wasNodeName=" + wasNodeName); 
	
		if(wasServerName==null || wasServerName.trim().length()==0) {
			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage("The option of WAS Server name is null!");
			String[] options = { "-V WAS_SERVER=" };
			srv.setOperatorResponse(options);
			srv.silentExit("ERROR");
		}
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "wasServerName=" + wasServerName); 
		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "LongServerName=" +LongServerName); 
		
        if(profileHome==null || profileHome.trim().length()==0) {
            SilentExitService srv = SilentExitService.getInstance(context);
            srv.setErrorMessage("The option of WAS profile home is null!");
            String[] options = { "-V WAS_PROFILEHOME=" };
            srv.setOperatorResponse(options);
            srv.silentExit("ERROR");						
        }
        WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "profileHome=" + profileHome); 
        
        
        if(wasSoapPort==null || wasSoapPort.trim().length()==0) {
            SilentExitService srv = SilentExitService.getInstance(context);
            srv.setErrorMessage("The option of WAS SOAP port is null!");
            String[] options = { "-V WAS_SOAP_PORT=" };
            srv.setOperatorResponse(options);
            srv.silentExit("ERROR");						
        }
        WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,  "wasSoapPort=" + wasSoapPort); 
       

		// Discovery is rooted at the profile home, and servers are then narrowed to those using
		// the given SOAP port.
		WasTopology wt = new WasTopology(profileHome);
		
        Vector wsList = wt.getAppServersBySoapPort(wasSoapPort);
		
		// A null or empty list leaves res false, which leads to the mismatch exit below.
		if (wsList != null && wsList.size() > 0) { 
			int i;
				for (i=0; i<wsList.size(); i++) {
					WasServer ws = (WasServer) wsList.elementAt(i);
					if (ws != null) {
					 	// All three names must match the same discovered server, using
					 	// case-sensitive equals; the loop stops at the first match.
					 	if (wasServerName.equals(ws.getName()) && wasCellName.equals(ws.getCellName()) && wasNodeName.equals(ws.getNodeName())) {
							WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Found match cell,node,server name:wasCellName=" + wasCellName+ ",wasNodeName=" + wasNodeName + ",wasServerName=" + wasServerName);
						 	res =true;
							break;
	 
						}
					}
				}
			}
		
		// if selection matches the discovered cell,node and server name,
		// put the full server name and security settings to the bean object.
		if(res)
		{
			// The current bean is fetched again here, so results go to whatever bean is current at
			// this point.
			WizardBean wb = context.getWizard().getCurrentBean();
			ISDBOper.setISproperty(wb, "WAS_FULL_SERVERNAME", LongServerName);
		    // The security flag is looked up from the profile's configuration for the selected
		    // cell, not from bean input.
		    boolean gsenabed = GlobalSecurityParser.isWSGSEnabled(profileHome, wasCellName);
		    WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,  "wasCellName=" + wasCellName);
		    WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,  "profileHome=" + profileHome);
		    WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,  "gsenabed=" + gsenabed);
		    ISDBOper.setISproperty(wb, "WAS_SECURITY_ENABLED", gsenabed);
		    // The ND flag comes from the same topology that was used for the server lookup.
		    ISDBOper.setISproperty(wb, "IS_ND", wt.isNdEnv());
			
		}else //if not match with discoveried cell,node and server name
		{
			SilentExitService srv = SilentExitService.getInstance(context);
			srv.setErrorMessage("One of cell,node,server name ("+wasCellName+","+wasNodeName
									+","+wasServerName+") not match!");
			// Unlike the blank checks, these options echo the values given, so the user sees which
			// triple failed.
			String[] options = { "-V WAS_CELL=" +wasCellName, "-V WAS_NODE=" + wasNodeName,
					"-V WAS_SERVER=" +wasServerName};
			srv.setOperatorResponse(options);
			srv.silentExit("ERROR");			
		}
		
	     /*
	      * If this is a ve silent installer and a jndi named "jdbc/WelnomexDataSource" exists in the node,
	      * the installation may fail, so the install is stopped.
	      */   
	     String veActive = context.resolveString("$P(veInstall.active)");
	     if(veActive!=null && veActive.equalsIgnoreCase("true")) {             
	         // The JNDI lookup is scoped to the selected cell and node in the profile.
	         if(WasResourceValidator.isJNDIExist(
	                 profileHome, 
	                 wasCellName, 
	                 wasNodeName)) {
	        	 WASlog.writeTraceExit(LogLevel.ERROR, this, METHOD, "The installation program found an existing JNDI, jdbc/WelnomexDataSource, in the node scope that you selected. The existing JNDI conflicts with the JNDI that the installation will create, which may result in an installation failure. Remove the existing JNDI before continuing the installation.");
	        	 // The wizard is exited with code -100 right after the reason is traced at ERROR
	        	 // level.
	        	 context.getWizard().exit(-100);
	         }             
	     }
	
		// Exit trace for the normal path.
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);

	
	}

}
