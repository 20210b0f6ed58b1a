/*
 * Runs the silent-mode uninstall step that decides which features to remove and whether the
 * uninstall may go on. The public entry first loads flags recorded by an earlier run from a
 * properties file in the install location. It then walks the product tree's features and marks VE,
 * DB and MS for uninstall when each is active for uninstall and not already recorded, keeping each
 * choice both in a field and as a property on the current wizard bean. Next it checks that WAS
 * answers on its SOAP port when VE is chosen, and probes the MS host and port to record whether
 * the MS must be stopped. Rejected choices end the silent run through SilentExitService with an
 * error and a list of response-file options.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.service.SilentExitService;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasServer;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.topology.WasTopology;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.common.validation.Validate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISSilentContext;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.ProductTreeIterator;
import com.installshield.product.ProductTreeIteratorFactory;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBean;

import java.util.ResourceBundle;
import java.util.Vector;

public class PanelUninstallFeatureSilentImpl {

	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	// Resource bundles
	private final ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages");
   	private final ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");	

    private WizardBean currentBean;
    
    private static final String FS = System.getProperty("file.separator");

	/**
	 * Set during the feature walk; a true value is also written to the current bean under the same
	 * property name.
	 */
	private boolean userChooseToUninstDB = false;
	private boolean userChooseToUninstVE = false;
	private boolean userChooseToUninstMS = false;
	/**
	 * Loaded from the properties file before the feature walk; a true value keeps that feature
	 * from being chosen in this run.
	 */
	private boolean lastRecordChooseToUninstDB = false;
	private boolean lastRecordChooseToUninstVE = false;
	private boolean lastRecordChooseToUninstMS = false;
	
	/**
	 * Read from the FORCE_UNINSTALL bean property; when true, a stopped WAS does not block
	 * uninstalling VE.
	 */
	private boolean isForceUninst;
	
private static final String propertyFileName = ".ITCAM61_MS_CONTEXT.properties";	
/**
 * Static, so shared by all instances and overwritten by each WAS status check; wasBaseDir is only
 * written to the trace.
 */
private static String wasBaseDir;
private static String wasProfileHome;
private static String wasServerName;
private static String wasSoapPort;
private static String wasCellName;
private static String wasNodeName;

    /**
     * Determines which features were selected for uninstall in silent mode,
     * exits with an error if none was selected or if WAS is not running when
     * the VE feature is to be uninstalled without forcing, and records
     * whether the MS is currently running.
     */
	public void silentExecuteUninstallFeature(ISSilentContext context) {
		final String METHOD = "silentExecuteUninstallFeature";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this,METHOD);
        // The feature flags, FORCE_UNINSTALL and userChooseToStopMS are all read from or written
        // to this bean.
        currentBean = context.getWizard().getCurrentBean();
        // Must run before the feature loop, because each of the three feature tests checks the
        // lastRecord flag this call loads.
        getUninstallFeatureProperty(context);

        ProductService ps;
        ProductTree tree = null;	
        String beanId = null;

		try {	
			ps = (ProductService) context.getService("productService");
			// Use a root based iterator
			
			tree = ps.getSoftwareObjectTree("/product.xml", new String[] { "active","visible","activeForUninstall"});
			
			// A null tree ends the method with no flags set and without a silent exit.
			if (null == tree) {
				WASlog.writeTrace(LogLevel.ERROR, this,METHOD, "Product tree is null!");
				return;	
			}

    		// setup a feature iter to iter across the features
			// of root product bean
			
			ProductTreeIterator iter = 
				ProductTreeIteratorFactory.createFeatureIterator(tree.getRoot());
			
			for ( ProductBean cur=iter.getNext(iter.begin());
				  cur!=iter.end(); cur=iter.getNext(cur)) {
				
				ProductFeature feature = (ProductFeature)cur;
			    WASlog.writeTrace(LogLevel.INFO, this,METHOD, "feature="+feature.getName());
			    
			    beanId = feature.getBeanId();
			    WASlog.writeTrace(LogLevel.INFO, this,METHOD, "beanid="+beanId);
			    
			    WASlog.writeTrace(LogLevel.INFO, this,METHOD, "beanId="+beanId);
				// The beanId match ignores case. For example, with VE active for uninstall but
				// lastRecordChooseToUninstVE true from the properties file, userChooseToUninstVE
				// stays false.
				if (beanId != null && beanId.equalsIgnoreCase("veinstall") && feature.isActive() && feature.isActiveForUninstall() && !lastRecordChooseToUninstVE)	
				{
					userChooseToUninstVE = true;
					ISDBOper.setISproperty(currentBean, "userChooseToUninstVE", userChooseToUninstVE);
					WASlog.writeTrace(LogLevel.INFO, this,METHOD, "userChooseToUninstVE="+userChooseToUninstVE);
					
				}
				
				if (beanId != null && beanId.equalsIgnoreCase("dbinstall") && feature.isActive() && feature.isActiveForUninstall() && !lastRecordChooseToUninstDB)	
				{
					userChooseToUninstDB = true;
					ISDBOper.setISproperty(currentBean, "userChooseToUninstDB", userChooseToUninstDB);
					WASlog.writeTrace(LogLevel.INFO, this,METHOD, "userChooseToUninstDB="+userChooseToUninstDB);

				}
				
				if (beanId != null && beanId.equalsIgnoreCase("msFilesInstall") && feature.isActive() && feature.isActiveForUninstall() && !lastRecordChooseToUninstMS)	
				{
					userChooseToUninstMS = true;
					ISDBOper.setISproperty(currentBean, "userChooseToUninstMS", userChooseToUninstMS);
					WASlog.writeTrace(LogLevel.INFO, this,METHOD, "userChooseToUninstMS="+userChooseToUninstMS);

					
				}

				
			}
			
			// Reached when no feature passed its test; the operator response then lists all three
			// options with false, e.g. -P msFilesInstall.activeForUninstall=false.
			if (!userChooseToUninstVE && !userChooseToUninstDB && !userChooseToUninstMS) 
			{
				WASlog.writeTrace(LogLevel.INFO, this,METHOD, "No feature selected, can not continue uninstall!");
				InstallContext.addSetting("isSilent",true);
				InstallContext.addSetting("isConsole",false);

				
		        SilentExitService srv = SilentExitService.getInstance(context);
		        srv.setErrorMessage(rBundle.getString("CYNCR8609E"));
		        
		        String list[] = new String[]{"-P msFilesInstall.activeForUninstall="+userChooseToUninstMS,"-P veInstall.activeForUninstall="+userChooseToUninstVE,"-P dbInstall.activeForUninstall="+userChooseToUninstDB};
		        srv.setOperatorResponse(list);
		        srv.silentExit("ERROR");
				return;
			}
			else
			{
				//Validate WAS status, will exit if VE is uninstalled, WAS is not started and uninstall is not forced
			{
						boolean isWasActive = false;
						try {
							// An exception from the WAS check is only traced, so isWasActive stays
							// false and is handled like a stopped WAS.
							isWasActive = getWASStatus(context);
						}
						catch(Exception e)
						{
							WASlog.writeTrace(LogLevel.ERROR, this,METHOD, e.toString());
						}
						WASlog.writeTrace(LogLevel.INFO, this,METHOD, "isWasActive="+isWasActive);
						
						isForceUninst = ISDBOper.isISPropertyTrue(currentBean, "FORCE_UNINSTALL");
						WASlog.writeTrace(LogLevel.INFO, this,METHOD, "isForceUninst="+isForceUninst);
						
						// Only a VE uninstall needs a running WAS; choosing just DB or MS passes
						// whatever the WAS state, as does any choice when FORCE_UNINSTALL is true.
						if ((userChooseToUninstVE && !isWasActive && !isForceUninst))						
						{
					        SilentExitService srv = SilentExitService.getInstance(context);
		        	        srv.setErrorMessage("WAS validation failed!"); 

				        	String list[] = new String[] {  "-P veInstall.activeForUninstall="+userChooseToUninstVE,"-V FORCE_UNINSTALL="+isForceUninst};
		        	        srv.setOperatorResponse(list);
	 	        	        srv.silentExit("ERROR");
						 }
					}
			}
			
			
			{
				// An exception from this probe skips the flag write below and falls to the outer
				// catch, so this method then sets no userChooseToStopMS.
				boolean isMSActive = getMSStatus(context);
				WASlog.writeTrace(LogLevel.INFO, this,METHOD, "isMSActive="+isMSActive);
				{
					//The MS is only stopped if it is actually running.
					ISDBOper.setISproperty(currentBean, "userChooseToStopMS", isMSActive);
				}
			}
		}
		catch(Exception e) 
		{
			// Exceptions from the tree lookup, feature walk or MS probe are only traced here, and
			// the method returns normally.
			WASlog.writeTrace(LogLevel.ERROR, this,METHOD, e.toString());

		}
		
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this,METHOD);	

	}	
	
	/**
	 * Reports whether the host and port stored as KERNEL_HOST01 and PORT_KERNEL_CODEBASE01 pass
	 * validateHostPort; that result is returned as is.
	 */
	private boolean getMSStatus(ISSilentContext context) throws Exception {
		final String METHOD = "public void getUninstallFeatureProperty(ISDialogQueryContext context)";
		WASlog.writeTraceEntry(LogLevel.INFO, this,METHOD);		
		
    	boolean ret = false;
		
		Validate v = new Validate();
		String pksName = InstallContext.getSettingValue("KERNEL_HOST01");
		String portKernelCodebase01 = InstallContext.getSettingValue("PORT_KERNEL_CODEBASE01");

		WASlog.writeTrace(LogLevel.DEBUG_MAX, this,METHOD, "validate with KERNEL_HOST01:"+pksName+",PORT_KERNEL_CODEBASE01:"+portKernelCodebase01);

		// Sets console to true before validating, while the no-feature exit path sets it to false.
		InstallContext.addSetting("isSilent",true);
		InstallContext.addSetting("isConsole",true);

		ret = v.validateHostPort(pksName,portKernelCodebase01);
    	
    	WASlog.writeTraceExit(LogLevel.INFO, this,METHOD,"ret="+ret);
    	return ret;
	}

	/**
	 * Returns true only when an application server found on the recorded SOAP port matches all
	 * three recorded names for server, cell and node.
	 */
	private boolean getWASStatus(ISSilentContext context) throws Exception {
		final String METHOD = "public void getUninstallFeatureProperty(ISDialogQueryContext context)";
		WASlog.writeTraceEntry(LogLevel.INFO, this,METHOD);		
		
    	boolean ret = false;

		wasBaseDir = InstallContext.getSettingValue("WAS_BASEDIR");
		wasProfileHome = InstallContext.getSettingValue("WAS_PROFILEHOME");
		wasServerName = InstallContext.getSettingValue("WAS_SERVER");
		wasSoapPort = InstallContext.getSettingValue("WAS_SOAP_PORT");
		wasCellName = InstallContext.getSettingValue("WAS_CELL");
		wasNodeName = InstallContext.getSettingValue("WAS_NODE");

    	WASlog.writeTrace(LogLevel.DEBUG_MID, this,METHOD,"Load cell,node,server name during installation:wasBaseDir="+wasBaseDir+",wasProfileName="+wasProfileHome+",wasServerName="+wasServerName+",wasSoapPort="+wasSoapPort+",wasCellName="+wasCellName+",wasNodeName="+wasNodeName);

    	WasTopology wt;
    	// The topology is built from the recorded profile home; a null or empty server list for
    	// the port leaves the result false.
    	wt = new WasTopology(wasProfileHome);

    	Vector wsList = wt.getAppServersBySoapPort(wasSoapPort);
		
		//WAS is running if an app server with the recorded cell, node and server name answers on the SOAP port
		if (wsList != null && wsList.size() > 0)
		{
			
			for (int i=0;i<wsList.size();i++) {
				WasServer ws = (WasServer)wsList.elementAt(i);

				// Names are compared case-sensitively, so a server on the port with the right name
				// but a different node does not count. If the WAS_SERVER, WAS_CELL or WAS_NODE
				// setting is null, equals throws and the caller treats WAS as not active.
				if ((ws != null) && (wasServerName.equals(ws.getName())) && wasCellName.equals(ws.getCellName()) && wasNodeName.equals(ws.getNodeName())) {
					WASlog.writeTrace(LogLevel.DEBUG_MID, this,METHOD,"Found match cell,node,server name:wasCellName="+wasCellName+",wasNodeName="+wasNodeName+",wasCellName="+wasServerName);
					ret = true;
					break;
				}
			}
		}

    	WASlog.writeTraceExit(LogLevel.INFO, this,METHOD,"ret="+ret);
    	return ret;
	}	
	
	/**
	 * Reads the properties file in the install location into InstallContext, then takes the three
	 * lastRecord flags from those settings.
	 */
	private void getUninstallFeatureProperty(ISSilentContext context) {
		final String METHOD = "public void getUninstallFeatureProperty(ISDialogQueryContext context)";
		WASlog.writeTraceEntry(LogLevel.INFO, this,METHOD);		

		// With an install location of /opt/ms on a system whose separator is /, the path is
		// /opt/ms/.ITCAM61_MS_CONTEXT.properties.
		String propertyFilePath = new StringBuffer().append(context.resolveString("$P(absoluteInstallLocation)")).append(FS).append(propertyFileName).toString();
		
		WASlog.writeTrace(LogLevel.INFO, this,METHOD,"Try to load property from "+propertyFilePath);
		try {
				InstallContext.readInSettings(propertyFilePath);

				lastRecordChooseToUninstDB = InstallContext.getSetting("lastRecordChooseToUninstDB");
				WASlog.writeTrace(LogLevel.INFO, this,METHOD,"lastRecordChooseToUninstDB="+lastRecordChooseToUninstDB);
				lastRecordChooseToUninstVE = InstallContext.getSetting("lastRecordChooseToUninstVE");
				WASlog.writeTrace(LogLevel.INFO, this,METHOD,"lastRecordChooseToUninstVE="+lastRecordChooseToUninstVE);
				lastRecordChooseToUninstMS = InstallContext.getSetting("lastRecordChooseToUninstMS");
				WASlog.writeTrace(LogLevel.INFO, this,METHOD,"lastRecordChooseToUninstMS="+lastRecordChooseToUninstMS);

		}
		catch(Exception e) {
			// A missing or unreadable file is traced and printed, and any flag not yet read keeps
			// its initial false, so that feature stays eligible.
			WASlog.writeTrace(LogLevel.INFO, this,METHOD,e.toString());			
			e.printStackTrace();
		}

		WASlog.writeTraceExit(LogLevel.INFO, this,METHOD);	
	}
}
