/*
 * Holds the shared string constants for the messagedispatcher package: the component names and the
 * message resource name that TrapDispatcherController passes to LogUtil when it builds its message
 * and trace loggers.
 */
package com.welnomex.trapdispatcher;

/**
 * File/Class name:  MDConstants
 *
 * Stores constants for use throughout the messagedispatcher package.
 */
public class MDConstants {

    public final static String COPYRIGHT = "Licensed Materials - Property of Acme\n5724-L62\n\n(C) Copyright Acme Inc. 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n\n@(#)56  1.1  messagedispatcher/src/java/com/welnomex/trapdispatcher/MDConstants.java, am_messagedispatcher, itcam6, 20070630_FP6 6/17/05 02:11:16\n";


    /**
     * MSGS_COMPONENT and MESSAGEDISPATCHER_MSGS are used together to build the message logger, and
     * TRACE_COMPONENT alone builds the trace logger.
     */
    public static final String MSGS_COMPONENT = "CYN.msg.messagedispatcher";
    public static final String TRACE_COMPONENT = "CYN.trc.messagedispatcher";
    public static final String MESSAGEDISPATCHER_MSGS =
	"com.ibm.tivoli.messagedispatcher.resource.LogMessages";
}
