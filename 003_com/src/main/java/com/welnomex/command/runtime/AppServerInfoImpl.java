/*
 * Holds application server details (product name, edition, version, startup directory, transports,
 * and counts of servlets, EJBs, EARs and connection pools) in plain mutable fields that are set
 * one at a time through setters and read back through getters. No setter checks or copies its
 * value. The transports array is stored and returned as the same reference, so later changes the
 * caller makes to it show through. toString renders every field as a multi-line text report and
 * names each transport's protocol.
 */
package com.welnomex.command.runtime;

/**
 * Default implementation for AppServerInfo
 */
public class AppServerInfoImpl implements AppServerInfo {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n" +
                                           "5724-L62\n\n" +
                                           "(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\n" +
                                           "US Government Users Restricted Rights - Use, duplication or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" +
                                           "@(#)41 1.6 itcam.dc/ppe.probe/java/com/welnomex/command/runtime/AppServerInfoImpl.java, " +
                                           "itcam.dc-ppe.probe, " +
                                           "itcam_wr_7102, 201102241319 3/20/06 23:21:22\n\n";

    private String productName;
    private String productEdition;
    private String productVersion;
    private String startupDirectory;
    private Transport[] transports;

    private int totalServlets;
    private int totalEJBs;
    private int totalEARs;
    private int totalDataPools;

    /**
     * Every String and the transports array start as null and every count starts at 0 until the
     * matching setter runs. The setters can be called in any order.
     */
    public  AppServerInfoImpl() {
    }

    public  void setProductName(String val) {
        productName = val;
    }
    public  void setProductVersion(String val) {
        productVersion = val;
    }
    public  void setProductEdition(String val) {
        productEdition = val;
    }
    public  void setStartupDirectory(String val) {
        startupDirectory = val;
    }
    /**
     * Keeps the caller's array itself, not a copy. toString later calls getHostname, getPort and
     * getProtocol on each element, so a null element makes it throw NullPointerException.
     */
    public  void setTransports(Transport [] val) {
        transports = val;
    }
    public  void setNumberOfEARs(int val) {
        totalEARs = val;
    }
    public  void setNumberOfServlets(int val) {
        totalServlets = val;
    }
    public  void setNumberOfEJBs(int val) {
        totalEJBs = val;
    }
    /**
     * Stored in totalDataPools, which toString prints under the label numberOfDataPools.
     */
    public  void setNumberOfConnectionPools(int val) {
        totalDataPools = val;
    }

    public  String getProductName() {
        return productName;
    }
    public  String getProductVersion() {
        return productVersion;
    }
    public  String getProductEdition() {
        return productEdition;
    }
    public  String getStartupDirectory()  {
        return startupDirectory;
    }
    public  Transport [] getTransports() {
        return transports;
    }

    public  int getNumberOfEARs()  {
        return  totalEARs;
    }
    public  int getNumberOfServlets() {
        return  totalServlets;
    }
    public  int getNumberOfEJBs() {
        return  totalEJBs;
    }

    public  int getNumberOfConnectionPools() {
        return  totalDataPools;
    }

    /**
     * Builds one line per field with String concatenation, so a null String prints as "null". The
     * Transports section appears only when the array is non-null, and an empty array prints just
     * the header. Example: a transport with host a, port 80 and protocol 2002 prints as "   a:80
     * HTTPS".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("AppServerInfo\n");
        sb.append( " productName = " + productName + "\n");
        sb.append( " productEdition = " + productEdition + "\n");
        sb.append( " productVersion = " + productVersion + "\n");
        sb.append( " startupDirectory = " + startupDirectory + "\n");
        if( transports!=null) {
            sb.append( " Transports\n");
            for(int i=0; i < transports.length; i++) {
                sb.append( "   " + transports[i].getHostname() + ":" + transports[i].getPort() + " ");
                // protocol codes: 2001 plain, 2002 secure
                switch( transports[i].getProtocol()) {
                    case 2001 :
                            sb.append("HTTP");
                            break;
                    case 2002 :
                            sb.append("HTTPS");
                            break;
                    // Any other code, for example 0, prints UNKNOWN instead of failing.
                    default :
                            sb.append("UNKNOWN");
                            break;
                }
                sb.append("\n");
            }
        }
        // The counts always print last, whether or not a Transports section was written.
        sb.append( " numberOfServlets: " + totalServlets + "\n");
        sb.append( " numberOfEJBs: " + totalEJBs + "\n");
        sb.append( " numberOfEARs: " + totalEARs + "\n");
        sb.append( " numberOfDataPools: " + totalDataPools + "\n");
        return sb.toString();
    }
}
