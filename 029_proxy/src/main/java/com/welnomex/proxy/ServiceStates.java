/*
 * Integer codes for the lifecycle states of a single service, numbered 0 to 14 with no gaps.
 */
package com.welnomex.proxy;

/**
 * Internal states of a service.
 */
public interface ServiceStates {

    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Holdings\n\n\n(C) Copyright Northwind Holdings 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Holdings.\n\n@(#)89   1.2   ppe.proxy/src/java/com/welnomex/proxy/ServiceStates.java, am_ppe.proxy, claret, 20050427010014 1/11/05 13:01:36\n";

    public static final int SERVICE_SHUTDOWN = 0 ;
    public static final int SERVICE_STARTING = 1 ;
    public static final int SERVICE_RUNNING = 2 ;
    public static final int SERVICE_STANDBY = 3 ;
    public static final int SERVICE_SUSPENDING = 4 ;
    public static final int SERVICE_RESUMING = 5 ;
    public static final int SERVICE_SHUTTING_DOWN = 6 ;
    /**
     * Here codes 7 and 8 are two kinds of failure, while in ServerStates they are FAILED and
     * UNKNOWN. Unknown moves to 14, so a service code and a server code cannot be compared as if
     * they were one scale.
     */
    public static final int SERVICE_FAILED_EXPORT = 7 ;
    public static final int SERVICE_FAILED_JOIN = 8 ;
    public static final int SERVICE_SHUTDOWN_PENDING = 9 ;
    public static final int SERVICE_SHUTDOWN_IN_PROCESS = 10 ;
    public static final int SERVICE_FAILED_RESTARTING = 11 ;
    public static final int SERVICE_ACTIVATE_LATER = 12 ;
    public static final int SERVICE_FAILED_NOT_RESTARTABLE = 13 ;
    public static final int SERVICE_UNKNOWN = 14 ;

}
