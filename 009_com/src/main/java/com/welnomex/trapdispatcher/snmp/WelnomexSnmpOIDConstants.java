/*
 * Holds the fixed SNMP identifiers that every trap class shares: the enterprise OID, the binding
 * OIDs under enterprise.100, the trap OIDs under enterprise.0, and the byte codes for generic and
 * specific trap types. Each trap subclass passes one trap OID to the WelnomexTrap constructor and
 * sets specificTrap to the matching code. getSnmpTrap stamps ENTERPRISEOID and GENERICTRAP_TYPE on
 * every trap.
 */
package com.welnomex.trapdispatcher.snmp;

import ibm.nways.jdm.common.OID;

/**
 * OIDs and trap type codes are shared by all trap classes, and WelnomexTrap implements this
 * interface to reach them unqualified.
 */
public interface WelnomexSnmpOIDConstants
{

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-L62\n\n(C) Copyright Example Vendor 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n@(#)15  1.2  messagedispatcher/src/java/com/welnomex/trapdispatcher/snmp/WelnomexSnmpOIDConstants.java, am_messagedispatcher, itcam6, 20070630_FP6 5/9/05 19:40:24\n";
    /**
     * Binding OIDs differ only in their last arc, which picks the field. Most arcs step by 5 (5 to
     * 50, then 55, 60, 65), with severity at 52.
     */
    public static final OID TrapSubTypeOID = new OID("1.3.6.1.4.1.15933.100.55");
    public static final OID TrapTimestampOID = new OID("1.3.6.1.4.1.15933.100.5");
    public static final OID TrapNameOID = new OID("1.3.6.1.4.1.15933.100.10");
    public static final OID TrapDeviceOID = new OID("1.3.6.1.4.1.15933.100.15");
    public static final OID TrapFilterRequestOID = new OID("1.3.6.1.4.1.15933.100.20");
    public static final OID TrapFilterMethodOID = new OID("1.3.6.1.4.1.15933.100.25");
    public static final OID TrapFilterSQLOID = new OID("1.3.6.1.4.1.15933.100.30");
    public static final OID TrapThresholdOperatorOID = new OID("1.3.6.1.4.1.15933.100.35");
    public static final OID TrapThresholdValueOID = new OID("1.3.6.1.4.1.15933.100.40");
    public static final OID TrapNumberOfOccurencesOID = new OID("1.3.6.1.4.1.15933.100.60");
    public static final OID TrapOffendingValueOID = new OID("1.3.6.1.4.1.15933.100.45");
    public static final OID TrapOffendingContentOID = new OID("1.3.6.1.4.1.15933.100.50");
    public static final OID TrapSeverityOID = new OID("1.3.6.1.4.1.15933.100.52");
    /**
     * WelnomexTestTrap sends this as its single binding; the application and system-resource traps
     * do not add it.
     */
    public static final OID TrapDescriptionOID = new OID("1.3.6.1.4.1.15933.100.65");
    /**
     * The last arc of each trap OID equals its byte code below: 70 for test, 90 for system
     * resource, 80 for application.
     */
    public static final OID TESTTRAPOID = new OID("1.3.6.1.4.1.15933.0.70");
    public static final OID SRTRAPOID = new OID("1.3.6.1.4.1.15933.0.90");
    public static final OID APPLICATIONTRAPOID = new OID("1.3.6.1.4.1.15933.0.80");
    /**
     * Prefix of every OID in this interface; getSnmpTrap puts it in the trap's enterprise field.
     */
    public static final OID ENTERPRISEOID = new OID("1.3.6.1.4.1.15933");
    /**
     * Value 6 is the SNMPv1 enterpriseSpecific generic trap, which tells receivers to read the
     * specific-trap code instead.
     */
    public static final byte GENERICTRAP_TYPE = 6;
    /**
     * The codes are Java bytes, so any new code must stay within -128..127; 70, 80 and 90 fit.
     */
    public static final byte APPTRAP_TYPE = 80;
    public static final byte TESTTRAP_TYPE = 70;
    public static final byte SRTRAP_TYPE = 90;
    
}
