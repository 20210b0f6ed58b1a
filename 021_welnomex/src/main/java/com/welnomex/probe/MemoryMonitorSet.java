/*
 * Command-line tool that switches a memory monitor on or off in one chosen remote probe service.
 * main checks that the single argument is "on" or "off". setUp lists every PPEPROBE proxy the
 * lookup agent returns, keeps those whose service is a CaiExtended, and asks the user to pick one
 * by index. callCmd then reads the current setting and writes the new one only when it differs.
 * The argument and the chosen service sit in static fields shared by these steps, so callCmd must
 * run only after setUp has returned true.
 */
package com.welnomex.probe;

import com.welnomex.command.CaiExtended;
import com.welnomex.command.cai;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MemoryMonitorSet {

  public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor" +
      "5724-N95 \n" +
      "(C) Copyright Example Vendor Inc. 2006 All Rights Reserved." +
      "US Government Users Restricted Rights - Use, duplication or" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc." +
      "@(#)" +
      "94   1.5   itcam.msdc/ppe.probe-intf/java/com/welnomex/probe/MemoryMonitorSet.java, am_ppe.probe-intf, itcam_wr_7103, 20120727FP3LA2 12/18/08 12:26:01";

  public static final String MAINT = "@(#) 191380, 192574, 193224";

  /**
   * Raw argument as typed; every comparison trims it and ignores case, so " ON " counts as on.
   */
  private static String m_set = null;

  private static CaiExtended cao = null;

  /**
   * Exits with -1 when no argument is given and with -2 when the argument is neither on nor off;
   * when setUp fails, main ends without calling callCmd.
   */
  public static void main(String [] argv) throws Exception {
    if (argv.length == 0) {
      System.out.println("Error: off/on is not specified as an argument.");
      System.exit(-1);
    } else if (argv.length == 1) {
      m_set = argv[0];
      if (!m_set.trim().equalsIgnoreCase("off") && !m_set.trim().equalsIgnoreCase("on")) {
        System.out.println("Error: Invalid argument - " + m_set);
        System.exit(-2);
      } else {
        boolean set = MemoryMonitorSet.setUp();
        if (set) {
          MemoryMonitorSet.callCmd();
        }
      }
    }
  }

  /**
   * Returns false when no compatible service is found or any step throws; on success, cao holds
   * the chosen service.
   */
  private static boolean setUp() {

    boolean stat = true;
    boolean dcExists = false;
    int i = 0;
    int j = 0;
    ServiceProxy proxy = null;

    try {
      LookupAgent lookupagent = new LookupAgent();
      ServiceProxyList proxies = lookupagent.getAllProxies("PPEPROBE");

      // The arrays are sized for every proxy, but only the first j entries of caa and cpa get
      // filled.
      ServiceProxy[] proxya = new ServiceProxy[proxies.size()];
      CaiExtended[] caa = new CaiExtended[proxies.size()];
      ServiceProxy[] cpa = new ServiceProxy[proxies.size()];

      proxies.first();

      // The index i counts every proxy found, but j counts only the compatible ones. caa is packed
      // by j while proxya is indexed by i, so cpa keeps the proxy of each caa entry.
      for (i=0; proxies.hasNext(); i++) {

        proxya[i] = proxies.next();
        try {
          caa[j] = (CaiExtended)proxya[i].getService();
          System.out.println(j + " " + caa[j].getAdminServerName() + ":" +
                caa[j].getAppServerName() + " " +
                proxya[i].getServiceAttribute().getComponentID());
          dcExists = true;
          cpa[j] = proxya[i];
          j++;
        } catch (ClassCastException e) {
          // A service that is not a CaiExtended is cast to cai only to print its server names; if
          // that cast also fails, the outer catch ends setUp with false.
          cai ca = (cai)proxya[i].getService();
          System.out.println(ca.getAdminServerName() + ":" +
                                   ca.getAppServerName() +
                                   " Not Compatible.");
        }
      }
      if (dcExists) {
        System.out.print("--> ");

        // Reads at most four bytes of the typed index, and unused bytes stay zero; trim strips
        // them along with the line ending, so typing 2 and Enter parses to 2.
        byte[] bytes = new byte[4];
        System.in.read(bytes);

        String sindex = new String(bytes);
        int index = Integer.parseInt(sindex.trim());
        // Valid choices run from 0 to j - 1, matching the numbers printed beside each compatible
        // service.
        if ((index < 0) || (index >= j)) {
          System.err.println("invalid input");
          System.exit(-3);
        }
        System.out.println("Index " + index + " is chosen.  Application Server: " +
                           caa[index].getAdminServerName() + ":" + caa[index].getAppServerName() + 
                           " " + cpa[index].getServiceAttribute().getComponentID());
        cao = caa[index];
      } else {
        System.out.println("NO DC to process");
        stat = false;
      }
    } catch (NumberFormatException e) {
       System.err.println("invalid input");
       stat = false;
    } catch (Exception e) {
       System.out.println("Error: " + e);
       stat = false;
    }
    return stat;
  }

  private static void callCmd() {
    HashMap parms = new HashMap();
    Boolean currentSet = null;
    boolean cnt = true;

    try {
      // The first element of the returned set is taken as the current Boolean state; an empty set
      // leaves currentSet null, which forces the set call.
      Set set = cao.returnData("getmemorymonitor",parms);
      Iterator itr = set.iterator();
      if (itr != null && itr.hasNext()){
        currentSet=(Boolean)itr.next();
      }

      Boolean mset;

      if (m_set.trim().equalsIgnoreCase("off")) {
        mset = new Boolean(false);
      } else {
        mset = new Boolean(true);
      }

      // When the monitor is already in the requested state, a message is printed and no set call
      // is made.
      if (currentSet != null && mset.equals(currentSet)) {
        if (m_set.trim().equalsIgnoreCase("off")) {
          System.out.println("Memory Monitor is already off.");
          cnt = false;
        } else {
          System.out.println("Memory Monitor is already on.");
          cnt = false;
        }
      }

      if (cnt) {
        // The new state is put under keymemorymonitor in the same map that was passed, still
        // empty, to the get call.
        parms.put("keymemorymonitor", mset);
        set = cao.returnData("setmemorymonitor", parms);
        System.out.println("Memory Monitor set to  " + m_set + "  successfully");
      } 

    } catch (Exception e) {
      System.out.println("Error: " + e);
    }
  }
}
