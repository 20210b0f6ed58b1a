/*
 * Collects WAS install directories from the installer's VPD registry service: searchWasHomes picks
 * one of two fixed lists of software object IDs, asks the registry for the software objects under
 * each ID and gathers every non-blank install location. A failed lookup for one ID is traced and
 * skipped. Any other failure, including not getting the registry service, ends the search and
 * returns what was gathered so far.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.framework.component.AbstractComponentObj;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

public class WasVpdRegistryDiscovery extends AbstractComponentObj {

	public final static String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Acme Software\n\n5724-C02\n\n(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n"; 

	/**
	 * IDs searched when isDC is true; the first three appear only in this list.
	 */
	private String[] softwareObjectInformation_DC = {"WSBAA50", "WSBAA502", "WSBAA51", "WSBAA60", "WSBAA61"};
	
	/**
	 * IDs searched when isDC is false; both also appear in the DC list.
	 */
	private String[] softwareObjectInformation_MS = { "WSBAA60", "WSBAA61" };

	/**
	 * Looks up the install locations of the WAS software objects in the VPD registry.
	 */
	public Vector searchWasHomes(boolean isDC) {

		final String METHOD = "searchWasHomes()";
		
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);  
        String[] softwareObjectInformation = softwareObjectInformation_MS;
        if (isDC) {
            softwareObjectInformation = softwareObjectInformation_DC;
        }
        Vector wasHomes = new Vector();
        try {

            // getService comes from AbstractComponentObj; a ServiceException here goes to the
            // outer catch before any ID is searched, so the result is empty.
            RegistryService rv = (RegistryService) getService("registryService");
            
            for (int i = 0; i < softwareObjectInformation.length; i++) {
                
                TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Search for : " + softwareObjectInformation[i]);

                if (softwareObjectInformation[i] != null) {
                    SoftwareObject[] swos;
                    try {
                        // An exception for one ID only skips that ID, so the remaining IDs are
                        // still searched.
                        swos = rv.getSoftwareObjects(softwareObjectInformation[i]);
                    } catch (Exception ex) {
                        TMTPlog.writeTraceException(LogLevel.DEBUG_MIN, this, METHOD, "ServiceException while discovering WAS directory: " + ex.getMessage(), ex);
                        continue;
                    }      
                    TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "swos length: " + swos.length);  
                    if (swos.length > 0) {
                        for (int j = 0; j < swos.length; j++) {
                            SoftwareObject so = swos[j];                    
                            
                            if (so != null) {
                                String installDir = so.getInstallLocation();
                                TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "find was : " + installDir);  
                                
                                // Blank locations are dropped but duplicates are kept, e.g. the
                                // same directory registered under two IDs appears twice.
                                if (installDir != null 
                                        && installDir.trim().length() > 0) {
                                    wasHomes.add(installDir);
                                }
                            }
                        }
                    }
                }
            }
        } catch (ServiceException se) {
            TMTPlog.writeTraceException(LogLevel.DEBUG_MIN, this, METHOD, "ServiceException while discovering WAS directory: " + se.getMessage(), se);
			se.printStackTrace();
		} catch (Exception e) {
            TMTPlog.writeTraceException(LogLevel.DEBUG_MIN, this, METHOD, "Exception while discovering WAS directory: " + e.getMessage(), e);
			e.printStackTrace();
		}

		TMTPlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);  
		
		// Never null; empty when nothing was found or the service could not be obtained.
		return wasHomes;
	}

}
