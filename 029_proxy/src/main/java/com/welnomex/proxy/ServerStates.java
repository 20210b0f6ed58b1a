/*
 * Integer codes for the proxy server's lifecycle states, numbered 0 to 13 with no gaps, plus
 * String names for eight of them.
 */
package com.welnomex.proxy;

/**
 * Internal states of the welnomex-proxy server
 */
public interface ServerStates {

    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Holdings\n\n\n(C) Copyright Northwind Holdings 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Holdings.\n\n@(#)87   1.2   ppe.proxy/src/java/com/welnomex/proxy/ServerStates.java, am_ppe.proxy, claret, 20050427010014 1/11/05 13:01:31\n";

    /**
     * Codes 0 to 6 and 9 to 13 have the same names and values as in ServiceStates. Codes 7 and 8
     * differ: here they are FAILED and UNKNOWN.
     */
    public static final int SERVER_SHUTDOWN = 0 ;
    public static final int SERVER_STARTING = 1 ;
    public static final int SERVER_RUNNING = 2 ;
    public static final int SERVER_STANDBY = 3 ;
    public static final int SERVER_SUSPENDING = 4 ;
    public static final int SERVER_RESUMING = 5 ;
    public static final int SERVER_SHUTTING_DOWN = 6 ;
    public static final int SERVER_FAILED = 7 ;
    public static final int SERVER_UNKNOWN = 8 ;
    public static final int SERVER_SHUTDOWN_PENDING = 9 ;
    public static final int SERVER_SHUTDOWN_IN_PROCESS = 10 ;
    public static final int SERVER_FAILED_RESTARTING = 11 ;
    public static final int SERVER_ACTIVATE_LATER = 12 ;
    public static final int SERVER_FAILED_NOT_RESTARTABLE = 13 ;

    /**
     * String names exist only for codes 0 to 7, and each one equals its int constant's name
     * without the SERVER_ prefix. Codes 8 to 13 have no String form here.
     */
    public static final String SHUTDOWN = "SHUTDOWN" ;
    public static final String STARTING = "STARTING" ;
    public static final String RUNNING = "RUNNING" ;
    public static final String STANDBY = "STANDBY" ;
    public static final String SUSPENDING = "SUSPENDING" ;
    public static final String RESUMING = "RESUMING" ;
    public static final String SHUTTING_DOWN = "SHUTTING_DOWN" ;
    public static final String FAILED = "FAILED" ;

}
