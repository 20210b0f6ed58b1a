/*
 * Decides, for a custom installation only, which product beans in /product.xml are active. execute
 * reads flags from InstallContext and InstallShield properties: veInstall, msFilesInstall,
 * dbInstall, NEW_DB, NEW_WAS, IS_DB2 and the EXISTING_*_LOCAL pair. Each decision passes through
 * setProductBeanActive to setProductBeanProperty, which sets the bean's retained "active" property
 * through the product service. Any other installation type leaves every bean unchanged. An
 * exception in execute skips all remaining decisions and is traced.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.wizard;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.util.ResourceBundle;

public class SetProductBeanStateAction extends WizardAction
{
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Northwind\n\n5724-C02\n\n(C) Copyright Northwind Ltd. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n";
    private static final String FS = File.separator;

    private final ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

    public void execute(WizardBeanEvent event) {
        final  String METHOD = "execute";
        try {
        	String installType = ISDBOper.getISPropertyValue(this, "IS_SELECTED_INSTALLATION_TYPE");
        	// A null installation type would throw here, and the catch at the end of execute would
        	// trace it.
        	if(installType.equalsIgnoreCase("custom")){
        		boolean isBasic = ISDBOper.isISPropertyTrue(this, "IS_BASIC_EDITION");
        		WASlog.writeTrace( LogLevel.DEBUG_MAX, this, METHOD, 
    					"isBasic: " + isBasic);
        		
        		// The basic edition forces VE and database installation on before those settings
        		// are read back below, so those reads see true.
        		if(isBasic)
        		{
            		InstallContext.addSetting("veInstall", true) ;
            		InstallContext.addSetting("dbInstall", true) ;
        		}
        		
				String newDB = InstallContext.getSettingValue("NEW_DB");
				// newDB is kept for the database branch below, where it chooses between
				// configuring a new DB2 and checking for an existing database.
				setProductBeanActive("EmbededDB2", newDB);
                    
                //check veInstall and msFilesInstall state.
                String veActive = InstallContext.getSettingValue("veInstall");
            	String msActive = InstallContext.getSettingValue("msFilesInstall");
            	WASlog.writeTrace( LogLevel.DEBUG_MAX, this, METHOD, 
    					"msFilesInstall: " + msActive);
            	WASlog.writeTrace( LogLevel.DEBUG_MAX, this, METHOD, 
    					"veActive: " + veActive);
            
                setProductBeanActive("msFilesInstall", msActive) ;
                setProductBeanActive("veInstall", veActive) ;
                // If the veInstall setting is null, this call throws, and no later bean is set,
                // including dbInstall.
                if(veActive.equalsIgnoreCase("true"))
                {
        			String newWas = InstallContext.getSettingValue("NEW_WAS");
                    setProductBeanActive("EmbededWAS", newWas);

                    String isDB2 = InstallContext.getSettingValue("IS_DB2") ;
                    // Only one of db2jac and oraJac ends up active, chosen by IS_DB2.
                    if(isDB2.equalsIgnoreCase("true"))
                    {
                        setProductBeanActive("db2jac", "true") ;
                        setProductBeanActive("oraJac", "false") ;
                    } else {
                        setProductBeanActive("db2jac", "false") ;
                        setProductBeanActive("oraJac", "true") ;
                    }

                    setProductBeanActive("wasPort", "true");
                    setProductBeanActive("config", "true");
                    setProductBeanActive("globalSecurityEnable", "true");
                    setProductBeanActive("w32_shortcut", "true");
                    
                	// Default start WAS
            		if(ISDBOper.isISPropertyTrue(this, "IS_ND"))
            		{
                        // In an ND environment the WAS restart bean is turned off; otherwise it is
                        // turned on.
                        setProductBeanActive("restartWas61", "false");                          
            			System.out.println("This WAS is ND Env: So, don't start WAS");
            		} else {	
                        setProductBeanActive("restartWas61", "true");                          
            		}
                } else {
                    // Without VE, every WAS-related bean is turned off; ejbDeploy is only ever
                    // turned off in this method, never on.
                    setProductBeanActive("EmbededWAS", "false");
                    setProductBeanActive("wasPort", "false");
                    setProductBeanActive("ejbDeploy", "false");
                    setProductBeanActive("config", "false");
                    setProductBeanActive("globalSecurityEnable", "false");
                    setProductBeanActive("db2jac", "false") ;
                    setProductBeanActive("oraJac", "false") ;
                    setProductBeanActive("w32_shortcut", "false");                    	
                    setProductBeanActive("restartWas61", "false");
                }

                String dbActive = InstallContext.getSettingValue("dbInstall");
                setProductBeanActive("dbInstall", dbActive) ;
                
                // Only the exact text "false", in any letter case, turns both configuration beans
                // off; any other value goes to the else branch.
                if(dbActive.equalsIgnoreCase("false"))
                {
                    setProductBeanActive("dbConfigure", "false");
                    setProductBeanActive("oraConfigure", "false") ;
                }
                else
                {
                    if (newDB.equalsIgnoreCase("true"))
                    {
                        setProductBeanActive("dbConfigure", "true");
                        setProductBeanActive("oraConfigure", "false") ;
                    } else {
		                String localDB2=InstallContext.getSettingValue("EXISTING_DB2_LOCAL");
		                String localOra=InstallContext.getSettingValue("EXISTING_ORACLE_LOCAL");
		                // An existing local DB2 wins over a local Oracle. The DB2 test ignores
		                // letter case, but the Oracle test needs exactly "true".
		                if (localDB2.equalsIgnoreCase("true")) {
		                    setProductBeanActive("dbConfigure", "true");
		                    setProductBeanActive("oraConfigure", "false");
		                } else if (localOra.equals("true")) {
		                    setProductBeanActive("dbConfigure", "false");
		                    setProductBeanActive("oraConfigure", "true");
		                } else {
		                    // With no new or local database, both the bean and the setting are
		                    // turned off so that later steps see it. dbConfigure and oraConfigure
		                    // keep their earlier state.
		                    setProductBeanActive("dbInstall", "false");
		                    InstallContext.addSetting("dbInstall", false) ;
		                }
                    }
                }
        	}
        }
        
        catch (Exception e) {
        	WASlog.writeTraceException( LogLevel.ERROR, this, METHOD, "execute: ", e);
        }
    }
    
    private void setProductBeanActive(String productBeanId, String value) {
        final String METHOD = "setProductBeanActive";
        // Every visibility decision in execute is written to the same property name, "active".
        String productBeanPropertyName = "active";
    
        setProductBeanProperty(productBeanId, productBeanPropertyName, value);        
    }

    private void setProductBeanProperty(String productBeanId, String productBeanPropertyName, String value) {
        final String METHOD = "setProductBeanProperty";
        try {
            ProductService productservice = (ProductService)getService("productService");
            // resolveString expands any InstallShield expressions in the bean id, the property
            // name and the value before they are written to /product.xml.
            productservice.setRetainedProductBeanProperty("/product.xml", resolveString(productBeanId), resolveString(productBeanPropertyName), resolveString(value));            
        } catch (ServiceException se) {
            // The failure is logged as a warning event and traced but not rethrown, so execute
            // goes on setting the remaining beans.
            logEvent(this, "wrn", "Unable to set product bean property " + resolveString(productBeanId) + "." + resolveString(productBeanPropertyName) + " " + se);
            WASlog.writeTraceException( LogLevel.ERROR, this, METHOD, "Unable to set product bean property "+resolveString(productBeanId) + "." + resolveString(productBeanPropertyName), se);
        }
    }
}
