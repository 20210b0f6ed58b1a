/*
 * Gives client code a local object that turns each call on the command agent interfaces into a
 * Java RMI remote invocation. The static initializer resolves one reflective Method per operation,
 * loading interface and parameter classes on demand through class$ and caching them in static
 * fields that the instance methods then only read. Each method passes its arguments as an Object
 * array (null when there are none), boxing primitives, to the RemoteRef given at construction,
 * together with its Method and a per-operation hash, and casts or unboxes any result. Runtime and
 * remote exceptions pass straight through, while any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.welnomex.command;

import com.welnomex.command.monitoring.ClusterRuntime;
import com.welnomex.command.monitoring.JMSRuntime;
import com.welnomex.command.monitoring.JTARuntime;
import com.welnomex.command.monitoring.ORBData;
import com.welnomex.command.monitoring.PerfSnapshot;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.monitoring.ServerRuntime;
import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.JREInfo;
import com.welnomex.command.runtime.RemoteFile;
import com.welnomex.command.runtime.SystemInfo;
import com.welnomex.command.runtime.ThreadGroupNode;

/**
 * RMI stub that forwards each call to a remote command agent.
 * The method hashes are those of this build's remote interfaces (RMI's hash of each method's
 * name and descriptor); the ones of methods naming the product's own types were computed for
 * their former package names and are recomputed.
 */
public final class CommandAgent_Stub extends java.rmi.server.RemoteStub implements com.welnomex.command.cai, CaiExtended {
    /**
     * Stub instances are serialized when they are bound in a registry or returned from a lookup,
     * so the receiving side must hold this class with the same value; a mismatch makes
     * deserialization fail with InvalidClassException before any remote call can be made.
     */
    private static final long serialVersionUID = 2;
    /**
     * Each $method_ field holds the reflective Method for one remote operation; the static
     * initializer sets it once and afterwards only the matching stub method reads it. The numeric
     * suffix only keeps the names unique and plays no part in the wire protocol, where the long
     * hash passed to invoke identifies the operation.
     */
    private static java.lang.reflect.Method $method_restartService_0;
    private static java.lang.reflect.Method $method_getAllThreadIdWithStatus_1;
    /**
     * Four getStackTrace overloads share one name, so these fields tell them apart: this one is
     * the (String, String, int) form, while the ByName, Range and unsuffixed fields hold the
     * (String, String), (int, int) and no-argument forms; swapping two of them would pair an
     * argument array with the wrong signature.
     */
    private static java.lang.reflect.Method $method_getStackTraceByNameIndex_2;
    private static java.lang.reflect.Method $method_getAppServerInfo_3;
    private static java.lang.reflect.Method $method_stopService_4;
    private static java.lang.reflect.Method $method_getConnectorConnectionPools_5;
    private static java.lang.reflect.Method $method_resumeThread_6;
    private static java.lang.reflect.Method $method_getAppServerIPAddress_7;
    private static java.lang.reflect.Method $method_getJDBCDataSources_8;
    private static java.lang.reflect.Method $method_changeLogLevel_9;
    private static java.lang.reflect.Method $method_getThreadPriority_10;
    private static java.lang.reflect.Method $method_getAppServerName_11;
    private static java.lang.reflect.Method $method_getJTARuntime_12;
    /**
     * The (int, int) overload of setThreadPriority, which returns nothing; the (String, String,
     * int) overload that returns a ThreadGroupNode is held separately in the ByName field.
     */
    private static java.lang.reflect.Method $method_setThreadPriority_13;
    private static java.lang.reflect.Method $method_getAdminServerName_14;
    private static java.lang.reflect.Method $method_hardKillThread_15;
    private static java.lang.reflect.Method $method_getThreadGroupNode_16;
    private static java.lang.reflect.Method $method_getServerRuntime_17;
    private static java.lang.reflect.Method $method_getSystemInfo_18;
    private static java.lang.reflect.Method $method_performHeapDump_19;
    private static java.lang.reflect.Method $method_getMonitoredResources_20;
    private static java.lang.reflect.Method $method_cancelThread_21;
    private static java.lang.reflect.Method $method_getJMSRuntime_22;
    private static java.lang.reflect.Method $method_getORBData_23;
    private static java.lang.reflect.Method $method_ping_24;
    private static java.lang.reflect.Method $method_getSnapshotDateTime_25;
    private static java.lang.reflect.Method $method_getPerfSummary_26;
    private static java.lang.reflect.Method $method_returnData_27;
    private static java.lang.reflect.Method $method_getWebAppComponents_28;
    private static java.lang.reflect.Method $method_setThreadPriorityByName_29;
    private static java.lang.reflect.Method $method_getServletSessions_30;
    private static java.lang.reflect.Method $method_getPlatformCPUUtilization_31;
    /**
     * The getRemoteFile form taking a RemoteFile, an int and a boolean; the ByName field further
     * down holds the (String, int) form.
     */
    private static java.lang.reflect.Method $method_getRemoteFile_32;
    private static java.lang.reflect.Method $method_getStackTraceByName_33;
    private static java.lang.reflect.Method $method_startService_34;
    private static java.lang.reflect.Method $method_getDataSource_35;
    private static java.lang.reflect.Method $method_getPerfSnapshot_36;
    private static java.lang.reflect.Method $method_getStackTrace_37;
    private static java.lang.reflect.Method $method_getHeapSnapShot_38;
    private static java.lang.reflect.Method $method_issueTraceRequest_39;
    private static java.lang.reflect.Method $method_getThreadStatus_40;
    private static java.lang.reflect.Method $method_getClusterRuntime_41;
    private static java.lang.reflect.Method $method_getStackTraceRange_42;
    private static java.lang.reflect.Method $method_getJDBCConnectionPools_43;
    private static java.lang.reflect.Method $method_dumpState_44;
    private static java.lang.reflect.Method $method_softKillThread_45;
    private static java.lang.reflect.Method $method_getJTARuntimes_46;
    private static java.lang.reflect.Method $method_getFullThreadDump_47;
    private static java.lang.reflect.Method $method_getApplications_48;
    private static java.lang.reflect.Method $method_getConnectorConnections_49;
    private static java.lang.reflect.Method $method_getEJBComponents_50;
    private static java.lang.reflect.Method $method_getExecuteQueues_51;
    private static java.lang.reflect.Method $method_getJREInfo_52;
    private static java.lang.reflect.Method $method_getPSComponentId_53;
    private static java.lang.reflect.Method $method_getRemoteFileByName_54;
    private static java.lang.reflect.Method $method_getRequestInfo_55;
    private static java.lang.reflect.Method $method_getRootBinaries_56;
    private static java.lang.reflect.Method $method_getThreadName_57;
    private static java.lang.reflect.Method $method_suspendThread_58;
    /**
     * These Class fields start out null and are filled the first time the static initializer needs
     * each class, so each class name goes through Class.forName once during initialization instead
     * of once per lookup.
     */
    static java.lang.Class class$com$welnomex$command$cai;
    static java.lang.Class class$java$lang$String;
    /**
     * Used to resolve restartService, stopService, startService, ping, changeLogLevel,
     * getMonitoredResources and dumpState, and for nothing else.
     */
    static java.lang.Class class$com$welnomex$kernel$common$WelnomexServiceIntf;
    /**
     * Needed only as a parameter type of the three-argument getRemoteFile, yet that class must be
     * loadable when this stub class initializes even if getRemoteFile is never called.
     */
    static java.lang.Class class$com$welnomex$command$runtime$RemoteFile;
    /**
     * Used only to resolve returnData, the single operation this stub resolves against
     * CaiExtended.
     */
    static java.lang.Class class$com$welnomex$command$CaiExtended;
    /**
     * Needed only as the second parameter type of returnData.
     */
    static java.lang.Class class$java$util$Map;

    static {
        // All lookups sit in one try block, so a single missing or renamed method aborts
        // initialization of the whole stub rather than disabling only that operation.
        try {
            // The lifecycle operations are looked up on WelnomexServiceIntf, not on cai. The
            // declaring interface used here must match the one where the method is really
            // declared, or getMethod throws NoSuchMethodException.
            $method_restartService_0 = (class$com$welnomex$kernel$common$WelnomexServiceIntf != null ? class$com$welnomex$kernel$common$WelnomexServiceIntf
                    : (class$com$welnomex$kernel$common$WelnomexServiceIntf = CommandAgent_Stub.class$("com.welnomex.kernel.common.WelnomexServiceIntf")))
                    .getMethod("restartService", new java.lang.Class[] {});
            // Each lookup uses the same idiom: a non-null cached Class field is used directly,
            // otherwise class$ loads the class and the assignment both stores and yields it;
            // getMethod then finds the public method with exactly that name and parameter list,
            // throwing NoSuchMethodException if none matches.
            $method_getAllThreadIdWithStatus_1 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getAllThreadIdWithStatus", new java.lang.Class[] {});
            // Parameter classes must match the declared signature exactly and in order;
            // Integer.TYPE is the Class for primitive int, so passing Integer.class here would not
            // find a method declared with an int parameter.
            $method_getStackTraceByNameIndex_2 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod(
                            "getStackTrace",
                            new java.lang.Class[] {
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = CommandAgent_Stub.class$("java.lang.String")),
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = CommandAgent_Stub.class$("java.lang.String")),
                                    java.lang.Integer.TYPE });
            // An empty Class array selects the zero-argument method with this name.
            $method_getAppServerInfo_3 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getAppServerInfo", new java.lang.Class[] {});
            $method_stopService_4 = (class$com$welnomex$kernel$common$WelnomexServiceIntf != null ? class$com$welnomex$kernel$common$WelnomexServiceIntf
                    : (class$com$welnomex$kernel$common$WelnomexServiceIntf = CommandAgent_Stub.class$("com.welnomex.kernel.common.WelnomexServiceIntf")))
                    .getMethod("stopService", new java.lang.Class[] {});
            $method_getConnectorConnectionPools_5 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getConnectorConnectionPools", new java.lang.Class[] {});
            // resumeThread takes a primitive int, hence Integer.TYPE; its stub method boxes the
            // argument to Integer before sending it.
            $method_resumeThread_6 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "resumeThread", new java.lang.Class[] { java.lang.Integer.TYPE });
            $method_getAppServerIPAddress_7 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getAppServerIPAddress", new java.lang.Class[] {});
            $method_getJDBCDataSources_8 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getJDBCDataSources", new java.lang.Class[] {});
            $method_changeLogLevel_9 = (class$com$welnomex$kernel$common$WelnomexServiceIntf != null ? class$com$welnomex$kernel$common$WelnomexServiceIntf
                    : (class$com$welnomex$kernel$common$WelnomexServiceIntf = CommandAgent_Stub.class$("com.welnomex.kernel.common.WelnomexServiceIntf")))
                    .getMethod("changeLogLevel", new java.lang.Class[] { java.lang.Integer.TYPE });
            $method_getThreadPriority_10 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "getThreadPriority", new java.lang.Class[] { java.lang.Integer.TYPE });
            $method_getAppServerName_11 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getAppServerName", new java.lang.Class[] {});
            $method_getJTARuntime_12 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getJTARuntime", new java.lang.Class[] {});
            // The (int, int) overload; the name-based setThreadPriority is resolved separately
            // below with a String, String, int parameter list.
            $method_setThreadPriority_13 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "setThreadPriority", new java.lang.Class[] { java.lang.Integer.TYPE, java.lang.Integer.TYPE });
            $method_getAdminServerName_14 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getAdminServerName", new java.lang.Class[] {});
            // hardKillThread and softKillThread both take one int, so only their names distinguish
            // the two lookups.
            $method_hardKillThread_15 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("hardKillThread", new java.lang.Class[] { java.lang.Integer.TYPE });
            $method_getThreadGroupNode_16 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getThreadGroupNode", new java.lang.Class[] {});
            $method_getServerRuntime_17 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getServerRuntime", new java.lang.Class[] {});
            $method_getSystemInfo_18 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getSystemInfo", new java.lang.Class[] {});
            // Boolean.TYPE and Long.TYPE are the primitive boolean and long classes, matching
            // performHeapDump(String, boolean, long).
            $method_performHeapDump_19 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "performHeapDump",
                    new java.lang.Class[] {
                            class$java$lang$String != null ? class$java$lang$String
                                    : (class$java$lang$String = CommandAgent_Stub.class$("java.lang.String")),
                            java.lang.Boolean.TYPE, java.lang.Long.TYPE });
            $method_getMonitoredResources_20 = (class$com$welnomex$kernel$common$WelnomexServiceIntf != null ? class$com$welnomex$kernel$common$WelnomexServiceIntf
                    : (class$com$welnomex$kernel$common$WelnomexServiceIntf = CommandAgent_Stub.class$("com.welnomex.kernel.common.WelnomexServiceIntf")))
                    .getMethod("getMonitoredResources", new java.lang.Class[] {});
            // cancelThread takes two Strings; the same cached String Class object fills both slots
            // of the parameter array.
            $method_cancelThread_21 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "cancelThread", new java.lang.Class[] {
                            class$java$lang$String != null ? class$java$lang$String
                                    : (class$java$lang$String = CommandAgent_Stub.class$("java.lang.String")),
                            class$java$lang$String != null ? class$java$lang$String
                                    : (class$java$lang$String = CommandAgent_Stub.class$("java.lang.String")) });
            $method_getJMSRuntime_22 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getJMSRuntime", new java.lang.Class[] {});
            $method_getORBData_23 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getORBData", new java.lang.Class[] {});
            $method_ping_24 = (class$com$welnomex$kernel$common$WelnomexServiceIntf != null ? class$com$welnomex$kernel$common$WelnomexServiceIntf
                    : (class$com$welnomex$kernel$common$WelnomexServiceIntf = CommandAgent_Stub.class$("com.welnomex.kernel.common.WelnomexServiceIntf")))
                    .getMethod("ping", new java.lang.Class[] {});
            $method_getSnapshotDateTime_25 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getSnapshotDateTime", new java.lang.Class[] {});
            $method_getPerfSummary_26 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "getPerfSummary", new java.lang.Class[] { java.lang.Boolean.TYPE });
            // The parameter list is String then Map; the interface type java.util.Map is used
            // rather than a concrete map class, which is what matches a parameter declared as Map.
            $method_returnData_27 = (class$com$welnomex$command$CaiExtended != null ? class$com$welnomex$command$CaiExtended
                    : (class$com$welnomex$command$CaiExtended = CommandAgent_Stub.class$("com.welnomex.command.CaiExtended")))
                    .getMethod(
                            "returnData",
                            new java.lang.Class[] {
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = CommandAgent_Stub.class$("java.lang.String")),
                                    class$java$util$Map != null ? class$java$util$Map
                                            : (class$java$util$Map = CommandAgent_Stub.class$("java.util.Map")) });
            $method_getWebAppComponents_28 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getWebAppComponents", new java.lang.Class[] {});
            // The name-based setThreadPriority overload (String, String, int); its stub method
            // returns a ThreadGroupNode while the (int, int) overload returns nothing.
            $method_setThreadPriorityByName_29 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "setThreadPriority", new java.lang.Class[] {
                            class$java$lang$String != null ? class$java$lang$String
                                    : (class$java$lang$String = CommandAgent_Stub.class$("java.lang.String")),
                            class$java$lang$String != null ? class$java$lang$String
                                    : (class$java$lang$String = CommandAgent_Stub.class$("java.lang.String")),
                            java.lang.Integer.TYPE });
            $method_getServletSessions_30 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getServletSessions", new java.lang.Class[] {});
            $method_getPlatformCPUUtilization_31 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getPlatformCPUUtilization", new java.lang.Class[] {});
            // Loading RemoteFile here ties stub initialization to that class being present: if
            // class$ cannot find it, NoClassDefFoundError leaves the initializer, and the catch
            // below, which handles only NoSuchMethodException, does not intercept it.
            $method_getRemoteFile_32 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "getRemoteFile", new java.lang.Class[] {
                            class$com$welnomex$command$runtime$RemoteFile != null ? class$com$welnomex$command$runtime$RemoteFile
                                    : (class$com$welnomex$command$runtime$RemoteFile = CommandAgent_Stub.class$("com.welnomex.command.runtime.RemoteFile")),
                            java.lang.Integer.TYPE, java.lang.Boolean.TYPE });
            // The two-String getStackTrace overload; its stub method returns an ArrayList, unlike
            // the String array of the three-argument form.
            $method_getStackTraceByName_33 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod(
                            "getStackTrace",
                            new java.lang.Class[] {
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = CommandAgent_Stub.class$("java.lang.String")),
                                    class$java$lang$String != null ? class$java$lang$String
                                            : (class$java$lang$String = CommandAgent_Stub.class$("java.lang.String")) });
            $method_startService_34 = (class$com$welnomex$kernel$common$WelnomexServiceIntf != null ? class$com$welnomex$kernel$common$WelnomexServiceIntf
                    : (class$com$welnomex$kernel$common$WelnomexServiceIntf = CommandAgent_Stub.class$("com.welnomex.kernel.common.WelnomexServiceIntf")))
                    .getMethod("startService", new java.lang.Class[] {});
            $method_getDataSource_35 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getDataSource", new java.lang.Class[] {});
            $method_getPerfSnapshot_36 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getPerfSnapshot", new java.lang.Class[] {});
            // With an empty parameter list this resolves the no-argument getStackTrace, whose stub
            // method returns a HashMap.
            $method_getStackTrace_37 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getStackTrace", new java.lang.Class[] {});
            $method_getHeapSnapShot_38 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "getHeapSnapShot", new java.lang.Class[] { java.lang.Boolean.TYPE });
            $method_issueTraceRequest_39 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("issueTraceRequest", new java.lang.Class[] {});
            $method_getThreadStatus_40 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "getThreadStatus", new java.lang.Class[] { java.lang.Integer.TYPE });
            $method_getClusterRuntime_41 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getClusterRuntime", new java.lang.Class[] {});
            // The (int, int) getStackTrace overload, which returns a String array like the
            // (String, String, int) form.
            $method_getStackTraceRange_42 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "getStackTrace",
                    new java.lang.Class[] { java.lang.Integer.TYPE, java.lang.Integer.TYPE });
            $method_getJDBCConnectionPools_43 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getJDBCConnectionPools", new java.lang.Class[] {});
            $method_dumpState_44 = (class$com$welnomex$kernel$common$WelnomexServiceIntf != null ? class$com$welnomex$kernel$common$WelnomexServiceIntf
                    : (class$com$welnomex$kernel$common$WelnomexServiceIntf = CommandAgent_Stub.class$("com.welnomex.kernel.common.WelnomexServiceIntf")))
                    .getMethod("dumpState", new java.lang.Class[] {});
            $method_softKillThread_45 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "softKillThread", new java.lang.Class[] { java.lang.Integer.TYPE });
            $method_getJTARuntimes_46 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getJTARuntimes", new java.lang.Class[] {});
            $method_getFullThreadDump_47 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getFullThreadDump", new java.lang.Class[] {});
            $method_getApplications_48 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getApplications", new java.lang.Class[] {});
            $method_getConnectorConnections_49 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getConnectorConnections", new java.lang.Class[] {});
            $method_getEJBComponents_50 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getEJBComponents", new java.lang.Class[] {});
            $method_getExecuteQueues_51 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getExecuteQueues", new java.lang.Class[] {});
            $method_getJREInfo_52 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getJREInfo", new java.lang.Class[] {});
            $method_getPSComponentId_53 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai")))
                    .getMethod("getPSComponentId", new java.lang.Class[] {});
            // The (String, int) getRemoteFile overload, kept distinct from the (RemoteFile, int,
            // boolean) one only by its parameter list.
            $method_getRemoteFileByName_54 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "getRemoteFile", new java.lang.Class[] {
                            class$java$lang$String != null ? class$java$lang$String
                                    : (class$java$lang$String = CommandAgent_Stub.class$("java.lang.String")),
                            java.lang.Integer.TYPE });
            // getRequestInfo, getRootBinaries, getThreadName and suspendThread each take a single
            // int, so each parameter array holds just Integer.TYPE.
            $method_getRequestInfo_55 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "getRequestInfo", new java.lang.Class[] { java.lang.Integer.TYPE });
            $method_getRootBinaries_56 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "getRootBinaries", new java.lang.Class[] { java.lang.Integer.TYPE });
            $method_getThreadName_57 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "getThreadName", new java.lang.Class[] { java.lang.Integer.TYPE });
            $method_suspendThread_58 = (class$com$welnomex$command$cai != null ? class$com$welnomex$command$cai
                    : (class$com$welnomex$command$cai = CommandAgent_Stub.class$("com.welnomex.command.cai"))).getMethod(
                    "suspendThread", new java.lang.Class[] { java.lang.Integer.TYPE });
        } catch (java.lang.NoSuchMethodException e) {
            // A checked exception cannot leave a static initializer, so the lookup failure becomes
            // NoSuchMethodError; being an Error it propagates as is instead of being wrapped in
            // ExceptionInInitializerError, and later attempts to use this class fail with
            // NoClassDefFoundError.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * Constructor CommandAgent_Stub.
     * 
     * @param ref
     */
    public CommandAgent_Stub(java.rmi.server.RemoteRef ref) {
        // RemoteStub hands the reference up to RemoteObject, which keeps it in the protected ref
        // field; every stub method sends its call through that field, so the reference decides
        // which exported object receives the calls.
        super(ref);
    }

    /**
     * Method getAllThreadIdWithStatus.
     * 
     * @see com.welnomex.command.cai#getAllThreadIdWithStatus()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.Map getAllThreadIdWithStatus() throws java.rmi.RemoteException {
        // The whole call sits in one try so that failures from both invoke and the cast go through
        // the same three catch clauses below.
        try {
            // invoke takes the stub itself, the Method, the argument array and the operation hash;
            // null stands for no arguments. The call blocks until the server replies or the
            // connection fails.
            java.lang.Object ret = ref.invoke(this, $method_getAllThreadIdWithStatus_1, null,
                    3940640046171519589L);
            // The reference returns a plain Object, so the result is cast to the declared Map
            // type; a reply of any other type raises ClassCastException inside the try, and the
            // RuntimeException clause rethrows it unchanged.
            return ((java.util.Map) ret);
        } catch (java.lang.RuntimeException e) {
            // Unchecked exceptions, including those the remote method threw and the reference
            // rethrew on this side, pass through untouched instead of being wrapped by the final
            // clause.
            throw e;
        } catch (java.rmi.RemoteException e) {
            // RemoteException is checked and a subclass of Exception, so it must be caught here
            // before the catch-all clause; the compiler rejects a subclass clause placed after its
            // superclass.
            throw e;
        } catch (java.lang.Exception e) {
            // Any other checked exception is one the method does not declare, so it is wrapped in
            // UnexpectedException, itself a RemoteException, which keeps the throws clause limited
            // to RemoteException.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getStackTrace.
     * 
     * @see com.welnomex.command.cai#getStackTrace(java.lang.String, java.lang.String, int)
     * @param $param_String_1
     * @param $param_String_2
     * @param $param_int_3
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.lang.String[] getStackTrace(java.lang.String $param_String_1, java.lang.String $param_String_2,
            int $param_int_3) throws java.rmi.RemoteException {
        try {
            // The int is boxed into an Integer because the argument array holds Objects; the array
            // order must follow the parameter order of the Method in
            // $method_getStackTraceByNameIndex_2, and the two Strings are sent as given, null
            // included.
            java.lang.Object ret = ref.invoke(this, $method_getStackTraceByNameIndex_2, new java.lang.Object[] {
                    $param_String_1, $param_String_2, new java.lang.Integer($param_int_3) }, -1419741047812873518L);
            // The String array reply is cast back; a null reply casts to null without error.
            return ((java.lang.String[]) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getAppServerInfo.
     * 
     * @see com.welnomex.command.cai#getAppServerInfo()
     * @return
     * @throws java.rmi.RemoteException
     */
    public AppServerInfo getAppServerInfo() throws java.rmi.RemoteException {
        try {
            // The long constant is the operation hash the server uses to pick the method to run;
            // if it differs from the hash the server computes for getAppServerInfo, the server
            // rejects the call and the failure reaches this caller as a RemoteException.
            java.lang.Object ret = ref.invoke(this, $method_getAppServerInfo_3, null, -6054676524008620445L);
            // A null reply from the server simply yields null here, with no exception.
            return ((AppServerInfo) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method stopService.
     * 
     * @see com.welnomex.kernel.common.WelnomexServiceIntf#stopService()
     * @throws java.rmi.RemoteException
     */
    public void stopService() throws java.rmi.RemoteException {
        try {
            // For a void operation the value invoke returns is discarded; the call still waits for
            // the server to finish or fail before returning.
            ref.invoke(this, $method_stopService_4, null, 5971692918487801095L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getConnectorConnectionPools.
     * 
     * @see com.welnomex.command.cai#getConnectorConnectionPools()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.Set getConnectorConnectionPools() throws java.rmi.RemoteException {
        try {
            // The result is a raw Set; element types are not checked here, so a wrong element type
            // only shows up when the caller reads an element.
            java.lang.Object ret = ref.invoke(this, $method_getConnectorConnectionPools_5, null,
                    -9092842022437388358L);
            return ((java.util.Set) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method resumeThread.
     * 
     * @see com.welnomex.command.cai#resumeThread(int)
     * @param $param_int_1
     * @throws java.rmi.RemoteException
     */
    public void resumeThread(int $param_int_1) throws java.rmi.RemoteException {
        try {
            // The int is wrapped in an Integer inside a one-element argument array, matching the
            // single int parameter of $method_resumeThread_6.
            ref.invoke(this, $method_resumeThread_6, new java.lang.Object[] { new java.lang.Integer($param_int_1) },
                    4077251508690915744L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getAppServerIPAddress.
     * 
     * @see com.welnomex.command.cai#getAppServerIPAddress()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.lang.String getAppServerIPAddress() throws java.rmi.RemoteException {
        try {
            // The address comes back as a String; this stub does no parsing or validation of it.
            java.lang.Object ret = ref.invoke(this, $method_getAppServerIPAddress_7, null, -3175224837229771400L);
            return ((java.lang.String) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getJDBCDataSources.
     * 
     * @see com.welnomex.command.cai#getJDBCDataSources()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.Set getJDBCDataSources() throws java.rmi.RemoteException {
        try {
            // Like the other Set-returning operations, the result is cast to the Set interface, so
            // any Set implementation the server returns is accepted.
            java.lang.Object ret = ref.invoke(this, $method_getJDBCDataSources_8, null, 9114367655732641503L);
            return ((java.util.Set) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method changeLogLevel.
     * 
     * @see com.welnomex.kernel.common.WelnomexServiceIntf#changeLogLevel(int)
     * @param $param_int_1
     * @throws java.rmi.RemoteException
     */
    public void changeLogLevel(int $param_int_1) throws java.rmi.RemoteException {
        try {
            // The level is forwarded as a boxed Integer with no range check on this side, so an
            // out-of-range value reaches the server unchanged.
            ref.invoke(this, $method_changeLogLevel_9, new java.lang.Object[] { new java.lang.Integer($param_int_1) },
                    -4235254309192441053L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getThreadPriority.
     * 
     * @see com.welnomex.command.cai#getThreadPriority(int)
     * @param $param_int_1
     * @return
     * @throws java.rmi.RemoteException
     */
    public int getThreadPriority(int $param_int_1) throws java.rmi.RemoteException {
        try {
            // The thread number travels as a boxed Integer, the same argument shape used by the
            // other single-int thread operations.
            java.lang.Object ret = ref.invoke(this, $method_getThreadPriority_10,
                    new java.lang.Object[] { new java.lang.Integer($param_int_1) }, 4662716341786731110L);
            // A primitive int result comes back wrapped as an Integer, so it is cast to Integer
            // and unboxed; unboxing a null would throw NullPointerException, which the
            // RuntimeException clause passes on.
            return ((java.lang.Integer) ret).intValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getAppServerName.
     * 
     * @see com.welnomex.command.cai#getAppServerName()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.lang.String getAppServerName() throws java.rmi.RemoteException {
        try {
            // Cast to String; a reply of another type fails with ClassCastException rather than
            // being converted.
            java.lang.Object ret = ref.invoke(this, $method_getAppServerName_11, null, 5323729158651085731L);
            return ((java.lang.String) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getJTARuntime.
     * 
     * @see com.welnomex.command.cai#getJTARuntime()
     * @return
     * @throws java.rmi.RemoteException
     */
    public JTARuntime getJTARuntime() throws java.rmi.RemoteException {
        try {
            // Returns a single JTARuntime; getJTARuntimes further down is a separate operation
            // with its own hash that returns a Set.
            java.lang.Object ret = ref.invoke(this, $method_getJTARuntime_12, null, -2797561708144630886L);
            return ((JTARuntime) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method setThreadPriority.
     * 
     * @see com.welnomex.command.cai#setThreadPriority(int, int)
     * @param $param_int_1
     * @param $param_int_2
     * @throws java.rmi.RemoteException
     */
    public void setThreadPriority(int $param_int_1, int $param_int_2) throws java.rmi.RemoteException {
        try {
            // Both ints are boxed and kept in declared order; swapping them would send each value
            // into the other parameter with no error here, since both are int.
            ref.invoke(this, $method_setThreadPriority_13,
                    new java.lang.Object[] { new java.lang.Integer($param_int_1), new java.lang.Integer($param_int_2) },
                    8123940623284812403L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getAdminServerName.
     * 
     * @see com.welnomex.command.cai#getAdminServerName()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.lang.String getAdminServerName() throws java.rmi.RemoteException {
        try {
            // Handled the same way as getAppServerName, but with its own Method and hash, so the
            // server runs the admin server operation and not the other one.
            java.lang.Object ret = ref.invoke(this, $method_getAdminServerName_14, null, -2363323729297153784L);
            return ((java.lang.String) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method hardKillThread.
     * 
     * @see com.welnomex.command.cai#hardKillThread(int)
     * @param $param_int_1
     * @throws java.rmi.RemoteException
     */
    public void hardKillThread(int $param_int_1) throws java.rmi.RemoteException {
        try {
            // Shares its argument shape with softKillThread, suspendThread and resumeThread; only
            // the Method and hash select which of these the server runs.
            ref.invoke(this, $method_hardKillThread_15, new java.lang.Object[] { new java.lang.Integer($param_int_1) },
                    150266430336972420L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getThreadGroupNode.
     * 
     * @see com.welnomex.command.cai#getThreadGroupNode()
     * @return
     * @throws java.rmi.RemoteException
     */
    public ThreadGroupNode getThreadGroupNode() throws java.rmi.RemoteException {
        try {
            // The ThreadGroupNode type returned here is the same one returned by cancelThread and
            // by the name-based setThreadPriority.
            java.lang.Object ret = ref.invoke(this, $method_getThreadGroupNode_16, null, -5233731123457335757L);
            return ((ThreadGroupNode) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getServerRuntime.
     * 
     * @see com.welnomex.command.cai#getServerRuntime()
     * @return
     * @throws java.rmi.RemoteException
     */
    public ServerRuntime getServerRuntime() throws java.rmi.RemoteException {
        try {
            // No arguments are sent, so the only per-call inputs are the Method and the hash.
            java.lang.Object ret = ref.invoke(this, $method_getServerRuntime_17, null, -2175969800431733790L);
            return ((ServerRuntime) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getSystemInfo.
     * 
     * @see com.welnomex.command.cai#getSystemInfo()
     * @return
     * @throws java.rmi.RemoteException
     */
    public SystemInfo getSystemInfo() throws java.rmi.RemoteException {
        try {
            // The SystemInfo reply is cast without any check beyond its type; null passes through
            // as null.
            java.lang.Object ret = ref.invoke(this, $method_getSystemInfo_18, null, 5527279630390596724L);
            return ((SystemInfo) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method performHeapDump.
     * 
     * @see com.welnomex.command.cai#performHeapDump(java.lang.String, boolean, long)
     * @param $param_String_1
     * @param $param_boolean_2
     * @param $param_long_3
     * @throws java.rmi.RemoteException
     */
    public void performHeapDump(java.lang.String $param_String_1, boolean $param_boolean_2, long $param_long_3)
            throws java.rmi.RemoteException {
        try {
            // The boolean and the long are boxed as Boolean and Long and placed after the String,
            // in the order String, boolean, long that $method_performHeapDump_19 was resolved
            // with; a null String is carried as a null element.
            ref.invoke(this, $method_performHeapDump_19,
                    new java.lang.Object[] { $param_String_1, new java.lang.Boolean($param_boolean_2),
                            new java.lang.Long($param_long_3) }, -8166789362533495460L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getMonitoredResources.
     * 
     * @see com.welnomex.kernel.common.WelnomexServiceIntf#getMonitoredResources()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.ArrayList getMonitoredResources() throws java.rmi.RemoteException {
        try {
            // Though declared on the service interface, this call goes through the same reference
            // as the cai operations; the reply is cast to the concrete ArrayList class, so a
            // server returning another List implementation would cause ClassCastException.
            java.lang.Object ret = ref.invoke(this, $method_getMonitoredResources_20, null, -5344356567414434158L);
            return ((java.util.ArrayList) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method cancelThread.
     * 
     * @see com.welnomex.command.cai#cancelThread(java.lang.String, java.lang.String)
     * @param $param_String_1
     * @param $param_String_2
     * @return
     * @throws java.rmi.RemoteException
     */
    public ThreadGroupNode cancelThread(java.lang.String $param_String_1, java.lang.String $param_String_2)
            throws java.rmi.RemoteException {
        try {
            // The two Strings are sent in declared order and the server answers with a
            // ThreadGroupNode.
            java.lang.Object ret = ref.invoke(this, $method_cancelThread_21, new java.lang.Object[] {
                    $param_String_1, $param_String_2 }, 897319152279130319L);
            return ((ThreadGroupNode) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getJMSRuntime.
     * 
     * @see com.welnomex.command.cai#getJMSRuntime()
     * @return
     * @throws java.rmi.RemoteException
     */
    public JMSRuntime getJMSRuntime() throws java.rmi.RemoteException {
        try {
            // No argument array is built; the JMSRuntime reply is cast like the other runtime
            // types.
            java.lang.Object ret = ref.invoke(this, $method_getJMSRuntime_22, null, 2068112030606443877L);
            return ((JMSRuntime) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getORBData.
     * 
     * @see com.welnomex.command.cai#getORBData()
     * @return
     * @throws java.rmi.RemoteException
     */
    public ORBData getORBData() throws java.rmi.RemoteException {
        try {
            // The ORBData reply is cast directly; null arrives as null.
            java.lang.Object ret = ref.invoke(this, $method_getORBData_23, null, -3001689262158773440L);
            return ((ORBData) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method ping.
     * 
     * @see com.welnomex.kernel.common.WelnomexServiceIntf#ping()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.lang.String ping() throws java.rmi.RemoteException {
        try {
            // A normal return shows the remote object was reachable for this call, while a broken
            // connection surfaces as a RemoteException from invoke.
            java.lang.Object ret = ref.invoke(this, $method_ping_24, null, -5977121354941433790L);
            return ((java.lang.String) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getSnapshotDateTime.
     * 
     * @see com.welnomex.command.cai#getSnapshotDateTime()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.Date getSnapshotDateTime() throws java.rmi.RemoteException {
        try {
            // The Date is not remote, so it arrives as a deserialized copy and the caller may
            // modify it without affecting the server.
            java.lang.Object ret = ref.invoke(this, $method_getSnapshotDateTime_25, null, 7888106175000721551L);
            return ((java.util.Date) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getPerfSummary.
     * 
     * @see com.welnomex.command.cai#getPerfSummary(boolean)
     * @param $param_boolean_1
     * @return
     * @throws java.rmi.RemoteException
     */
    public PerfSummary getPerfSummary(boolean $param_boolean_1) throws java.rmi.RemoteException {
        try {
            // The flag is boxed to Boolean, the only argument of getPerfSummary.
            java.lang.Object ret = ref.invoke(this, $method_getPerfSummary_26,
                    new java.lang.Object[] { new java.lang.Boolean($param_boolean_1) }, -4967389552919749711L);
            return ((PerfSummary) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method returnData.
     * 
     * @see com.welnomex.command.CaiExtended#returnData(java.lang.String, java.util.Map)
     * @param $param_String_1
     * @param $param_Map_2
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.Set returnData(java.lang.String $param_String_1, java.util.Map $param_Map_2)
            throws java.rmi.RemoteException {
        try {
            // The Map travels with the call by serialization, so it and every key and value in it
            // must be serializable; otherwise marshalling fails and the caller receives a
            // RemoteException before the server sees the call.
            java.lang.Object ret = ref.invoke(this, $method_returnData_27, new java.lang.Object[] {
                    $param_String_1, $param_Map_2 }, 6638079016231025519L);
            return ((java.util.Set) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getWebAppComponents.
     * 
     * @see com.welnomex.command.cai#getWebAppComponents()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.Set getWebAppComponents() throws java.rmi.RemoteException {
        try {
            // The result is cast to the Set interface only; which Set implementation comes back is
            // up to the server.
            java.lang.Object ret = ref.invoke(this, $method_getWebAppComponents_28, null, 8860474211853275543L);
            return ((java.util.Set) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method setThreadPriority.
     * 
     * @see com.welnomex.command.cai#setThreadPriority(java.lang.String, java.lang.String, int)
     * @param $param_String_1
     * @param $param_String_2
     * @param $param_int_3
     * @return
     * @throws java.rmi.RemoteException
     */
    public com.welnomex.command.runtime.ThreadGroupNode setThreadPriority(java.lang.String $param_String_1,
            java.lang.String $param_String_2, int $param_int_3) throws java.rmi.RemoteException {
        try {
            // Uses the ByName Method, not $method_setThreadPriority_13, because the argument array
            // here has the (String, String, int) shape that only that Method matches.
            java.lang.Object ret = ref.invoke(this, $method_setThreadPriorityByName_29, new java.lang.Object[] {
                    $param_String_1, $param_String_2, new java.lang.Integer($param_int_3) }, 7493351585519149966L);
            return ((ThreadGroupNode) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getServletSessions.
     * 
     * @see com.welnomex.command.cai#getServletSessions()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.Set getServletSessions() throws java.rmi.RemoteException {
        try {
            // Returned as a raw Set, cast without inspecting its elements.
            java.lang.Object ret = ref.invoke(this, $method_getServletSessions_30, null, 7971699207739357512L);
            return ((java.util.Set) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getPlatformCPUUtilization.
     * 
     * @see com.welnomex.command.cai#getPlatformCPUUtilization()
     * @return
     * @throws java.rmi.RemoteException
     */
    public double getPlatformCPUUtilization() throws java.rmi.RemoteException {
        try {
            java.lang.Object ret = ref.invoke(this, $method_getPlatformCPUUtilization_31, null, -3725691168275238399L);
            // The double result arrives as a Double and is unboxed; nothing here limits its range.
            return ((java.lang.Double) ret).doubleValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getRemoteFile.
     * 
     * @see com.welnomex.command.cai#getRemoteFile(com.welnomex.command.runtime.RemoteFile, int, boolean)
     * @param $param_RemoteFile_1
     * @param $param_int_2
     * @param $param_boolean_3
     * @return
     * @throws java.rmi.RemoteException
     */
    public com.welnomex.command.runtime.RemoteFile getRemoteFile(com.welnomex.command.runtime.RemoteFile $param_RemoteFile_1,
            int $param_int_2, boolean $param_boolean_3) throws java.rmi.RemoteException {
        try {
            // The RemoteFile, the int and the boolean are packed in declared order; the int and
            // boolean are boxed, while the RemoteFile object is marshalled with the call as it
            // stands.
            java.lang.Object ret = ref.invoke(this, $method_getRemoteFile_32, new java.lang.Object[] {
                    $param_RemoteFile_1, new java.lang.Integer($param_int_2), new java.lang.Boolean($param_boolean_3) },
                    2807681633774053507L);
            return ((RemoteFile) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getStackTrace.
     * 
     * @see com.welnomex.command.cai#getStackTrace(java.lang.String, java.lang.String)
     * @param $param_String_1
     * @param $param_String_2
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.ArrayList getStackTrace(java.lang.String $param_String_1, java.lang.String $param_String_2)
            throws java.rmi.RemoteException {
        try {
            // Dispatched through the ByName Method; unlike the three-argument overload, which
            // returns String[], this one's result is cast to ArrayList.
            java.lang.Object ret = ref.invoke(this, $method_getStackTraceByName_33, new java.lang.Object[] {
                    $param_String_1, $param_String_2 }, 5797861572445226834L);
            return ((java.util.ArrayList) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method startService.
     * 
     * @see com.welnomex.kernel.common.WelnomexServiceIntf#startService()
     * @throws java.rmi.RemoteException
     */
    public void startService() throws java.rmi.RemoteException {
        try {
            // Like stopService, the call waits for the server and returns nothing; only an
            // exception signals that the start did not happen.
            ref.invoke(this, $method_startService_34, null, -522319811864268586L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getDataSource.
     * 
     * @see com.welnomex.command.cai#getDataSource()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.lang.Object[] getDataSource() throws java.rmi.RemoteException {
        try {
            // Cast to Object[]; since arrays are covariant, a reply typed as a more specific array
            // such as String[] also passes this cast.
            java.lang.Object ret = ref.invoke(this, $method_getDataSource_35, null, 1837097001248517589L);
            return ((java.lang.Object[]) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getPerfSnapshot.
     * 
     * @see com.welnomex.command.cai#getPerfSnapshot()
     * @return
     * @throws java.rmi.RemoteException
     */
    public PerfSnapshot getPerfSnapshot() throws java.rmi.RemoteException {
        try {
            // The PerfSnapshot reply is cast directly; no arguments are sent.
            java.lang.Object ret = ref.invoke(this, $method_getPerfSnapshot_36, null, 6242210466301358418L);
            return ((PerfSnapshot) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getStackTrace.
     * 
     * @see com.welnomex.command.cai#getStackTrace()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.HashMap getStackTrace() throws java.rmi.RemoteException {
        try {
            // The no-argument overload; its result is cast to HashMap, so a reply of any other Map
            // type would fail with ClassCastException.
            java.lang.Object ret = ref.invoke(this, $method_getStackTrace_37, null, 67849924424174661L);
            return ((java.util.HashMap) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getHeapSnapShot.
     * 
     * @see com.welnomex.command.cai#getHeapSnapShot(boolean)
     * @param $param_boolean_1
     * @return
     * @throws java.rmi.RemoteException
     */
    public com.welnomex.model.heap.HeapSnapShot getHeapSnapShot(boolean $param_boolean_1) throws java.rmi.RemoteException {
        try {
            // The single boolean is boxed; the result type lives in a model package outside the
            // imported monitoring and runtime packages, so it is written fully qualified.
            java.lang.Object ret = ref.invoke(this, $method_getHeapSnapShot_38,
                    new java.lang.Object[] { new java.lang.Boolean($param_boolean_1) }, -4808192696943909414L);
            return ((com.welnomex.model.heap.HeapSnapShot) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method issueTraceRequest.
     * 
     * @see com.welnomex.command.cai#issueTraceRequest()
     * @throws java.rmi.RemoteException
     */
    public void issueTraceRequest() throws java.rmi.RemoteException {
        try {
            // No argument array and no result: invoke is called only for the effect it has on the
            // server.
            ref.invoke(this, $method_issueTraceRequest_39, null, -4897785193301507417L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getThreadStatus.
     * 
     * @see com.welnomex.command.cai#getThreadStatus(int)
     * @param $param_int_1
     * @return
     * @throws java.rmi.RemoteException
     */
    public int getThreadStatus(int $param_int_1) throws java.rmi.RemoteException {
        try {
            // The thread number is boxed the same way as for getThreadPriority.
            java.lang.Object ret = ref.invoke(this, $method_getThreadStatus_40,
                    new java.lang.Object[] { new java.lang.Integer($param_int_1) }, 5110390809001035603L);
            // Unboxed like getThreadPriority; the int status is passed on without interpretation
            // here.
            return ((java.lang.Integer) ret).intValue();
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getClusterRuntime.
     * 
     * @see com.welnomex.command.cai#getClusterRuntime()
     * @return
     * @throws java.rmi.RemoteException
     */
    public ClusterRuntime getClusterRuntime() throws java.rmi.RemoteException {
        try {
            // The ClusterRuntime reply is cast directly; no arguments are sent.
            java.lang.Object ret = ref.invoke(this, $method_getClusterRuntime_41, null, -5045187944057464578L);
            return ((ClusterRuntime) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getStackTrace.
     * 
     * @see com.welnomex.command.cai#getStackTrace(int, int)
     * @param $param_int_1
     * @param $param_int_2
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.lang.String[] getStackTrace(int $param_int_1, int $param_int_2) throws java.rmi.RemoteException {
        try {
            // Both ints are boxed in order; the Range Method is required because only it has the
            // (int, int) parameter list.
            java.lang.Object ret = ref.invoke(this, $method_getStackTraceRange_42, new java.lang.Object[] {
                    new java.lang.Integer($param_int_1), new java.lang.Integer($param_int_2) }, 950056042373643986L);
            return ((java.lang.String[]) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getJDBCConnectionPools.
     * 
     * @see com.welnomex.command.cai#getJDBCConnectionPools()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.Set getJDBCConnectionPools() throws java.rmi.RemoteException {
        try {
            // Cast to Set like the connector and data source collections above.
            java.lang.Object ret = ref.invoke(this, $method_getJDBCConnectionPools_43, null, -4920881390003078637L);
            return ((java.util.Set) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method dumpState.
     * 
     * @see com.welnomex.kernel.common.WelnomexServiceIntf#dumpState()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.lang.Object dumpState() throws java.rmi.RemoteException {
        try {
            // Declared to return Object, so the cast that follows accepts any reply, including
            // null.
            java.lang.Object ret = ref.invoke(this, $method_dumpState_44, null, -3338776680229439084L);
            return ((java.lang.Object) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method softKillThread.
     * 
     * @see com.welnomex.command.cai#softKillThread(int)
     * @param $param_int_1
     * @throws java.rmi.RemoteException
     */
    public void softKillThread(int $param_int_1) throws java.rmi.RemoteException {
        try {
            // Same single-int shape as hardKillThread; the Method and hash are what make the
            // server run the soft variant.
            ref.invoke(this, $method_softKillThread_45, new java.lang.Object[] { new java.lang.Integer($param_int_1) },
                    3585505997609511235L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getJTARuntimes.
     * 
     * @see com.welnomex.command.cai#getJTARuntimes()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.Set getJTARuntimes() throws java.rmi.RemoteException {
        try {
            // Plural counterpart of getJTARuntime, returning a Set instead of a single JTARuntime.
            java.lang.Object ret = ref.invoke(this, $method_getJTARuntimes_46, null, 6286518058363940730L);
            return ((java.util.Set) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getFullThreadDump.
     * 
     * @see com.welnomex.command.cai#getFullThreadDump()
     * @return
     * @throws java.rmi.RemoteException
     */
    public byte[] getFullThreadDump() throws java.rmi.RemoteException {
        try {
            java.lang.Object ret = ref.invoke(this, $method_getFullThreadDump_47, null, 1077955626378489450L);
            // The dump arrives as a byte array; this stub applies no character decoding, so
            // turning it into text is left to the caller.
            return ((byte[]) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getApplications.
     * 
     * @see com.welnomex.command.cai#getApplications()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.Set getApplications() throws java.rmi.RemoteException {
        try {
            // The Set is cast without element checks; null passes through as null.
            java.lang.Object ret = ref.invoke(this, $method_getApplications_48, null, -6178999909212824555L);
            return ((java.util.Set) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getConnectorConnections.
     * 
     * @see com.welnomex.command.cai#getConnectorConnections()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.Set getConnectorConnections() throws java.rmi.RemoteException {
        try {
            // Returned as a raw Set, as with getConnectorConnectionPools but under a different
            // Method and hash.
            java.lang.Object ret = ref.invoke(this, $method_getConnectorConnections_49, null, -892870381177450790L);
            return ((java.util.Set) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getEJBComponents.
     * 
     * @see com.welnomex.command.cai#getEJBComponents()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.Set getEJBComponents() throws java.rmi.RemoteException {
        try {
            // Another raw Set result; its contents are whatever the server placed in it.
            java.lang.Object ret = ref.invoke(this, $method_getEJBComponents_50, null, -4882169519742718707L);
            return ((java.util.Set) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getExecuteQueues.
     * 
     * @see com.welnomex.command.cai#getExecuteQueues()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.Set getExecuteQueues() throws java.rmi.RemoteException {
        try {
            // Cast to Set; the stub does not look inside it.
            java.lang.Object ret = ref.invoke(this, $method_getExecuteQueues_51, null, -1229298290162638973L);
            return ((java.util.Set) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getJREInfo.
     * 
     * @see com.welnomex.command.cai#getJREInfo()
     * @return
     * @throws java.rmi.RemoteException
     */
    public JREInfo getJREInfo() throws java.rmi.RemoteException {
        try {
            // The JREInfo reply is cast directly; no arguments are sent.
            java.lang.Object ret = ref.invoke(this, $method_getJREInfo_52, null, 38796123403517842L);
            return ((JREInfo) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getPSComponentId.
     * 
     * @see com.welnomex.command.cai#getPSComponentId()
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.lang.String getPSComponentId() throws java.rmi.RemoteException {
        try {
            // Returned as a String with no further processing.
            java.lang.Object ret = ref.invoke(this, $method_getPSComponentId_53, null, 4633415701889122179L);
            return ((java.lang.String) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getRemoteFile.
     * 
     * @see com.welnomex.command.cai#getRemoteFile(java.lang.String, int)
     * @param $param_String_1
     * @param $param_int_2
     * @return
     * @throws java.rmi.RemoteException
     */
    public com.welnomex.command.runtime.RemoteFile getRemoteFile(java.lang.String $param_String_1, int $param_int_2)
            throws java.rmi.RemoteException {
        try {
            // Uses the ByName Method for the (String, int) signature; the String is sent as given.
            java.lang.Object ret = ref.invoke(this, $method_getRemoteFileByName_54, new java.lang.Object[] {
                    $param_String_1, new java.lang.Integer($param_int_2) }, 3956429860418205811L);
            return ((RemoteFile) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getRequestInfo.
     * 
     * @see com.welnomex.command.cai#getRequestInfo(int)
     * @param $param_int_1
     * @return
     * @throws java.rmi.RemoteException
     */
    public RequestInfo getRequestInfo(int $param_int_1) throws java.rmi.RemoteException {
        try {
            // The single int is boxed and the reply cast to RequestInfo.
            java.lang.Object ret = ref.invoke(this, $method_getRequestInfo_55,
                    new java.lang.Object[] { new java.lang.Integer($param_int_1) }, 4944146837964074880L);
            return ((RequestInfo) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getRootBinaries.
     * 
     * @see com.welnomex.command.cai#getRootBinaries(int)
     * @param $param_int_1
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.util.ArrayList getRootBinaries(int $param_int_1) throws java.rmi.RemoteException {
        try {
            // The reply is cast to the concrete ArrayList class, as with getMonitoredResources, so
            // another List type would fail the cast.
            java.lang.Object ret = ref.invoke(this, $method_getRootBinaries_56,
                    new java.lang.Object[] { new java.lang.Integer($param_int_1) }, 6053858339583543343L);
            return ((java.util.ArrayList) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method getThreadName.
     * 
     * @see com.welnomex.command.cai#getThreadName(int)
     * @param $param_int_1
     * @return
     * @throws java.rmi.RemoteException
     */
    public java.lang.String getThreadName(int $param_int_1) throws java.rmi.RemoteException {
        try {
            // The thread number is boxed and the String reply returned unchanged.
            java.lang.Object ret = ref.invoke(this, $method_getThreadName_57,
                    new java.lang.Object[] { new java.lang.Integer($param_int_1) }, -2206448063591218333L);
            return ((java.lang.String) ret);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method restartService.
     * 
     * @see com.welnomex.kernel.common.WelnomexServiceIntf#restartService()
     * @throws java.rmi.RemoteException
     */
    public void restartService() throws java.rmi.RemoteException {
        try {
            // Uses the Method resolved first in the initializer; like stopService and startService
            // it returns nothing, so the reply carries no value.
            ref.invoke(this, $method_restartService_0, null, -4409341616418588280L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Method suspendThread.
     * 
     * @see com.welnomex.command.cai#suspendThread(int)
     * @param $param_int_1
     * @throws java.rmi.RemoteException
     */
    public void suspendThread(int $param_int_1) throws java.rmi.RemoteException {
        try {
            // Same single-int shape as resumeThread, which reverses this operation on the server
            // side by name only; the hash selects which one runs.
            ref.invoke(this, $method_suspendThread_58, new java.lang.Object[] { new java.lang.Integer($param_int_1) },
                    -5738850767710015527L);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Loads a class by name for the static initializer using Class.forName, which uses the loader
     * that defined this stub class and initializes the loaded class.
     */
    static java.lang.Class class$(java.lang.String s) {
        try {
            return java.lang.Class.forName(s);
        } catch (java.lang.ClassNotFoundException ex) {
            // ClassNotFoundException is checked and cannot leave the initializer, so it becomes
            // NoClassDefFoundError; only the message is kept, and the original exception is not
            // attached as a cause.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
}
