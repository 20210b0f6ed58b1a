/*
 * Holds the WAS port numbers as strings, one per endpoint kind. They are filled through the
 * setters or by setPortValue from a named endpoint, and can be shown on standard output or in the
 * trace log. All six start as empty strings, so a port that was never set reads as "" rather than
 * null.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class WasPortInfo {
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    private String consolePort = "";

    private String appPort = "";

    private String soapPort = "";

    private String consoleSslPort = "";

    private String appSslPort = "";
    
    private String bootStrapPort = "";

    /**
     * Endpoint names that setPortValue recognises; the match is exact and case-sensitive.
     */
    public static final String SOAP_CONNECTOR_ADDRESS = "SOAP_CONNECTOR_ADDRESS";

    public static final String WC_adminhost = "WC_adminhost";

    public static final String WC_defaulthost = "WC_defaulthost";

    public static final String WC_adminhost_secure = "WC_adminhost_secure";

    public static final String WC_defaulthost_secure = "WC_defaulthost_secure";
        
    public static final String BOOTSTRAP_ADDRESS = "BOOTSTRAP_ADDRESS";

    public WasPortInfo() {
        super();
    }

    public String getAppPort() {
        return appPort;
    }

    public void setAppPort(String appPort) {
        this.appPort = appPort;
    }

    public String getAppSslPort() {
        return appSslPort;
    }

    public void setAppSslPort(String appSslPort) {
        this.appSslPort = appSslPort;
    }

    public String getConsolePort() {
        return consolePort;
    }

    public void setConsolePort(String consolePort) {
        this.consolePort = consolePort;
    }

    public String getConsoleSslPort() {
        return consoleSslPort;
    }

    public void setConsoleSslPort(String consoleSslPort) {
        this.consoleSslPort = consoleSslPort;
    }

    public String getSoapPort() {
        return soapPort;
    }

    public void setSoapPort(String soapPort) {
        this.soapPort = soapPort;
    }
   
    public String getBootStrapPort() {
        return bootStrapPort;
    }

    public void setBootStrapPort(String bootStrapPort) {
        this.bootStrapPort = bootStrapPort;
    }

    /**
     * Example: ("WC_defaulthost", "9080") sets appPort to "9080". A name matching none of the six
     * constants changes nothing, the value is stored as given, and a null name throws
     * NullPointerException.
     */
    public void setPortValue(String name, String value) {
        if (name.equals(SOAP_CONNECTOR_ADDRESS)) {
            soapPort = value;
        } else if (name.equals(WC_adminhost)) {
            consolePort = value;
        } else if (name.equals(WC_defaulthost)) {
            appPort = value;
        } else if (name.equals(WC_adminhost_secure)) {
            consoleSslPort = value;
        } else if (name.equals(WC_defaulthost_secure)) {
            appSslPort = value;
        } else if(name.equals(BOOTSTRAP_ADDRESS)) {
            bootStrapPort = value;
        }
    }


    /**
     * Prints to standard output, in the same field order as the trace log.
     */
    public void print() {
        System.out.println("soapPort = " + soapPort);
        System.out.println("consolePort = " + consolePort);
        System.out.println("appPort = " + appPort);
        System.out.println("consoleSslPort = " + consoleSslPort);
        System.out.println("appSslPort = " + appSslPort);
        System.out.println("bootStrapPort = " + bootStrapPort);        
    }

    /**
     * Writes every port in one INFO trace entry, one line per port.
     */
    public void printTraceLog(){
        final String METHOD = "printTraceLog";
        TMTPlog.writeTrace(LogLevel.INFO, this, METHOD
                , "WAS Port Informations :\n"
                + "soapPort = " + soapPort + "\n"
                + "consolePort = " + consolePort + "\n"
                + "appPort = " + appPort + "\n"
                + "consoleSslPort = " + consoleSslPort + "\n"
                + "appSslPort = " + appSslPort + "\n"
                + "bootStrapPort = " + bootStrapPort 
        );
    }    
    
}
