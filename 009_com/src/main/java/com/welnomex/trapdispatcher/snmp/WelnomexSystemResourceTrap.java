/*
 * Builds an SNMP trap for a system-resource event from the getters of a WelnomexSnmpTrap. It works
 * like the application trap but adds no filter request, method or SQL bindings. The superclass
 * constructor stores the trap OID and an empty list, and this constructor appends ten bindings to
 * it. getSnmpTrap later sends them in the order they were added.
 */
package com.welnomex.trapdispatcher.snmp;

import ibm.nways.jdm.common.OID;
import ibm.nways.jdm.common.OctetString;
import ibm.nways.jdm.snmp.SnmpVarBind;

import java.util.List;

public class WelnomexSystemResourceTrap extends WelnomexTrap
{

    private static final String copyright = "(c) 2002-2003  Sample Labs Ltd.\n" + "All Rights Reserved\n";
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-L62\n\n(C) Copyright Example Vendor 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n@(#)17  1.2  messagedispatcher/src/java/com/welnomex/trapdispatcher/snmp/WelnomexSystemResourceTrap.java, am_messagedispatcher, itcam6, 20070630_FP6 5/9/05 19:39:09\n";
    
    /**
     * Delegates with a new WelnomexSnmpTrap, so the bindings hold whatever its getters return for
     * a fresh object.
     */
    public WelnomexSystemResourceTrap()
    {
        this(new WelnomexSnmpTrap());
    }

    /**
     * Each getter result is wrapped and appended directly, with no null checks. A null string
     * reaches OctetString as is.
     */
    public WelnomexSystemResourceTrap(WelnomexSnmpTrap trap)
    {
        super(WelnomexSnmpOIDConstants.SRTRAPOID);
        // SRTRAP_TYPE must match the 0.90 arc.
        specificTrap = WelnomexSnmpOIDConstants.SRTRAP_TYPE;
        // getVarBindList hands back the superclass's live list, so these adds fill the trap's own
        // bindings.
        List vbList = super.getVarBindList();
        SnmpVarBind vb = null;
        OID oid = WelnomexSnmpOIDConstants.TrapSubTypeOID;
        // Sub type and occurrence count are sent as Integer values, and the rest as OctetString.
        vb = new SnmpVarBind(oid, new Integer(trap.getTrapSubType()));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapTimestampOID;
        vb = new SnmpVarBind(oid, new OctetString(trap.getTrapTimeStamp(), true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapNameOID;
        vb = new SnmpVarBind(oid, new OctetString(trap.getTrapName(), true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapDeviceOID;
        vb = new SnmpVarBind(oid, new OctetString(trap.getTrapDevice(), true));
        vbList.add(vb);
        // Threshold operator follows device directly because this trap carries no filter bindings.
        oid = WelnomexSnmpOIDConstants.TrapThresholdOperatorOID;
        vb = new SnmpVarBind(oid, new OctetString(trap.getTrapThresholdOperator(), true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapThresholdValueOID;
        vb = new SnmpVarBind(oid, new OctetString(trap.getTrapThresholdValue(), true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapNumberOfOccurencesOID;
        vb = new SnmpVarBind(oid, new Integer(trap.getTrapNumOfOccurences()));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapOffendingValueOID;
        vb = new SnmpVarBind(oid, new OctetString(trap.getTrapOffendingValue(), true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapOffendingContentOID;
        vb = new SnmpVarBind(oid, new OctetString(trap.getTrapOffendingContent(), true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapSeverityOID;
        // Severity is appended last, matching the position it takes in the application trap.
        vb = new SnmpVarBind(oid, new OctetString(trap.getSeverity(), true));
        vbList.add(vb);
    }
}
