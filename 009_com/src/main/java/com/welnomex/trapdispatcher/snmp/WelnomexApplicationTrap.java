/*
 * Builds an SNMP trap for an application event by turning the getters of a WelnomexSnmpTrap into
 * variable bindings. The superclass constructor stores the trap OID and creates an empty list.
 * This class then appends one binding per field to that list. WelnomexTrap.getSnmpTrap later
 * copies the non-null bindings, in list order, into the SnmpTrap it sends.
 */
package com.welnomex.trapdispatcher.snmp;

import ibm.nways.jdm.common.OID;
import ibm.nways.jdm.common.OctetString;
import ibm.nways.jdm.snmp.SnmpVarBind;

import java.util.List;

public class WelnomexApplicationTrap extends WelnomexTrap
{

    private static final String copyright = "(c) 2002-2003  Sample Labs Ltd.\n" + "All Rights Reserved\n";
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-L62\n\n(C) Copyright Example Vendor 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n@(#)14  1.3  messagedispatcher/src/java/com/welnomex/trapdispatcher/snmp/WelnomexApplicationTrap.java, am_messagedispatcher, itcam6basic 5/31/05 14:29:15\n";
    
    /**
     * Delegates with a freshly made WelnomexSnmpTrap, so every binding carries whatever its
     * getters return for a new object.
     */
    public WelnomexApplicationTrap()
    {
        this(new WelnomexSnmpTrap());
    }

    /**
     * Bindings are appended in a fixed order, and getSnmpTrap keeps that order. It is not numeric
     * OID order: sub type (arc 55) comes first, and the occurrence count (60) sits between
     * threshold value (40) and offending value (45).
     */
    public WelnomexApplicationTrap(WelnomexSnmpTrap applicationTrap)
    {
        super(WelnomexSnmpOIDConstants.APPLICATIONTRAPOID);
        // APPTRAP_TYPE must stay equal to the last arc of APPLICATIONTRAPOID (0.80).
        specificTrap = WelnomexSnmpOIDConstants.APPTRAP_TYPE;
        // The list returned here is the superclass field itself, not a copy, so each add below
        // changes the trap's own bindings.
        List vbList = super.getVarBindList();
        SnmpVarBind vb = null;
        OID oid = WelnomexSnmpOIDConstants.TrapSubTypeOID;
        // Sub type and occurrence count are wrapped as Integer values; every other field becomes
        // an OctetString.
        vb = new SnmpVarBind(oid, new Integer(applicationTrap.getTrapSubType()));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapTimestampOID;
        vb = new SnmpVarBind(oid, new OctetString(applicationTrap.getTrapTimeStamp(), true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapNameOID;
        vb = new SnmpVarBind(oid, new OctetString(applicationTrap.getTrapName(), true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapDeviceOID;
        vb = new SnmpVarBind(oid, new OctetString(applicationTrap.getTrapDevice(), true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapFilterRequestOID;
        // Filter request, method and SQL are each read twice and replaced with an empty string
        // when null. The other string fields are passed to OctetString unchanged.
        String filterRequest = "";
        if (applicationTrap.getTrapFilterRequest() != null)
        {
            filterRequest = applicationTrap.getTrapFilterRequest();
        }
        vb = new SnmpVarBind(oid, new OctetString(filterRequest, true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapFilterMethodOID;
        String filterMethod = "";
        if (applicationTrap.getTrapFilterMethod() != null)
        {
            filterMethod = applicationTrap.getTrapFilterMethod();
        }
        vb = new SnmpVarBind(oid, new OctetString(filterMethod, true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapFilterSQLOID;
        String filterSQL = "";
        if (applicationTrap.getTrapFilterSQL() != null)
        {
            filterSQL = applicationTrap.getTrapFilterSQL();
        }
        vb = new SnmpVarBind(oid, new OctetString(filterSQL, true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapThresholdOperatorOID;
        vb = new SnmpVarBind(oid, new OctetString(applicationTrap.getTrapThresholdOperator(), true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapThresholdValueOID;
        vb = new SnmpVarBind(oid, new OctetString(applicationTrap.getTrapThresholdValue(), true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapNumberOfOccurencesOID;
        vb = new SnmpVarBind(oid, new Integer(applicationTrap.getTrapNumOfOccurences()));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapOffendingValueOID;
        vb = new SnmpVarBind(oid, new OctetString(applicationTrap.getTrapOffendingValue(), true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapOffendingContentOID;
        vb = new SnmpVarBind(oid, new OctetString(applicationTrap.getTrapOffendingContent(), true));
        vbList.add(vb);
        oid = WelnomexSnmpOIDConstants.TrapSeverityOID;
        // Severity is the last binding appended, after offending content, although its arc (52) is
        // lower than sub type's (55).
        vb = new SnmpVarBind(oid, new OctetString(applicationTrap.getSeverity(), true));
        vbList.add(vb);
    }

}
