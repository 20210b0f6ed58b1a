/*
 * Base for the trap types: it holds the trap OID, the specific-trap code and a mutable list of
 * variable bindings that subclass constructors fill. getSnmpTrap turns this state into a new
 * SnmpTrap. It adds the enterprise OID, generic type 6, a community string and time ticks from
 * SNMPAgent, and the local host address, then copies every non-null binding in list order.
 */
package com.welnomex.trapdispatcher.snmp;

import com.welnomex.common.log.Log;

import ibm.nways.jdm.common.IPAddress;
import ibm.nways.jdm.common.OID;
import ibm.nways.jdm.common.OctetString;
import ibm.nways.jdm.common.TimeTicks;
import ibm.nways.jdm.snmp.SnmpTrap;
import ibm.nways.jdm.snmp.SnmpVarBind;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class WelnomexTrap
    implements WelnomexSnmpOIDConstants
{

    private static Log log;
    private static final String copyright = "(c) 2002-2003  Sample Labs Ltd.\n" + "All Rights Reserved\n";
    protected static byte genericTrap = WelnomexSnmpOIDConstants.GENERICTRAP_TYPE;
    protected OID TRAPOID;
    protected ArrayList varBindList;
    /**
     * Stays 0 until a subclass constructor assigns its code, and getSnmpTrap sends whatever value
     * it holds.
     */
    protected byte specificTrap;
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-L62\n\n(C) Copyright Example Vendor 2004 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n@(#)19  1.2  messagedispatcher/src/java/com/welnomex/trapdispatcher/snmp/WelnomexTrap.java, am_messagedispatcher, itcam6, 20070630_FP6 5/9/05 19:39:25\n";

    /**
     * Creates the empty binding list before any subclass code runs, so subclass constructors can
     * append to it right after the super call.
     */
    protected WelnomexTrap(OID trapOid)
    {
        TRAPOID = trapOid;
        varBindList = new ArrayList();
    }

    /**
     * Builds a fresh SnmpTrap on each call. Community and time ticks are read from SNMPAgent at
     * that moment, so two calls can differ.
     */
    public SnmpTrap getSnmpTrap()
    {
        SnmpTrap trap = new SnmpTrap();
        trap.enterprise = WelnomexSnmpOIDConstants.ENTERPRISEOID;
        trap.communityString = new OctetString(SNMPAgent.getCommunity(), true);
        try
        {
            // If the local host cannot be resolved, the exception is swallowed and this method
            // sets no agentAddr. The trap is still returned.
            trap.agentAddr = new IPAddress(InetAddress.getLocalHost().getHostAddress());
        }
        catch(UnknownHostException ex) { }
        trap.genericTrap = WelnomexSnmpOIDConstants.GENERICTRAP_TYPE;
        trap.specificTrap = specificTrap;
        trap.timeStamp = new TimeTicks(SNMPAgent.getTimeTicks());
        // Iteration follows insertion order; null entries are skipped rather than added.
        Iterator ite = varBindList.iterator();
        SnmpVarBind bind = null;
        while( ite.hasNext() ) 
        {
            bind = (SnmpVarBind)ite.next();
            if(bind != null)
            {
               trap.addVarBind(bind);
            }
        }
        return trap;
    }

    /**
     * Returns the field itself, so callers and subclasses that add to it change what getSnmpTrap
     * sends.
     */
    public ArrayList getVarBindList()
    {
        return varBindList;
    }

    /**
     * Creates the class-wide logger once, when the class is loaded.
     */
    static 
    {
        log = new Log(WelnomexTrap.class);
    }
}
