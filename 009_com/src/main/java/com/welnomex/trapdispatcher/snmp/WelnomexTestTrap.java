/*
 * Builds the test trap: an SNMP trap under the test OID with specific code 70 and a single
 * OctetString binding that carries the caller's description.
 */
package com.welnomex.trapdispatcher.snmp;

import ibm.nways.jdm.common.OID;
import ibm.nways.jdm.common.OctetString;
import ibm.nways.jdm.snmp.SnmpVarBind;

import java.util.List;

public class WelnomexTestTrap extends WelnomexTrap
{

    private static final String copyright = "(c) 2002-2003  Sample Labs Ltd.\n" + "All Rights Reserved\n";
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-L62\n\n(C) Copyright Example Vendor 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n@(#)18  1.2  messagedispatcher/src/java/com/welnomex/trapdispatcher/snmp/WelnomexTestTrap.java, am_messagedispatcher, itcam6, 20070630_FP6 5/9/05 19:39:47\n";
    
    /**
     * The description is wrapped without a null check, so whatever the caller passes goes straight
     * to OctetString.
     */
    public WelnomexTestTrap(String description)
    {
        super(WelnomexSnmpOIDConstants.TESTTRAPOID);
        // TESTTRAP_TYPE must match the 0.70 arc.
        specificTrap = WelnomexSnmpOIDConstants.TESTTRAP_TYPE;
        // Appending to the inherited list makes the description the only binding getSnmpTrap will
        // send.
        List vbList = super.getVarBindList();
        OID oid = WelnomexSnmpOIDConstants.TrapDescriptionOID;
        SnmpVarBind vb = new SnmpVarBind(oid, new OctetString(description, true));
        vbList.add(vb);
    }
}
