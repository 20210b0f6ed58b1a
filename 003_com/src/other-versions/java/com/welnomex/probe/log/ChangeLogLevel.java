/*
 * Command-line tool that takes a numeric log level, lists each service registered under "PPEPROBE"
 * with an index, reads a one-digit choice from standard input and asks the chosen agent to change
 * its log level. setUp must run first, because changeLogLevel uses the logAgent that setUp
 * selects.
 */
package com.welnomex.probe.log;

import com.welnomex.command.cai;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;

public class ChangeLogLevel
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n" +
                                         "\n" +
                                         "(C) Copyright Example Vendor 2005 All Rights Reserved.\n" +
                                         "\n" +
                                         "US Government Users Restricted Rights - Use, duplication or\n" +
                                         "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
                                         "\n" +
                                         "@(#)59   1.2   ppe.zprobe/src/java/com/welnomex/probe/log/ChangeLogLevel.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:06:46\n";

  private static int logLevel;
  private static cai logAgent = null;

  public static void main(String [] argv) throws Exception
  {
    if (argv.length < 1)
    {
      System.err.println("log level not specified");
      return;
    }
    // A non-numeric argument throws NumberFormatException out of main.
    logLevel = Integer.parseInt(argv[0]);
    setUp();

    // invoke changeLogLevel() method.
    changeLogLevel();
  }


  private static void setUp()
  {
    int i = 0;

    try
    {
      ServiceProxy proxy = null;
      LookupAgent lookupagent = new LookupAgent();
      ServiceProxyList proxies = lookupagent.getAllProxies("PPEPROBE");
      // The arrays are sized from size(), and the loop fills them from index 0 after first()
      // resets the list.
      ServiceProxy[] proxyArray = new ServiceProxy[proxies.size()];
      cai[] agents = new cai[proxies.size()];
      proxies.first();
      i = 0;

      while(proxies.hasNext())
      {
        proxyArray[i] = proxies.next();

        // A service that is not a cai fails the cast, which the catch below turns into exit status
        // 1.
        agents[i] = (cai) proxyArray[i].getService();

        System.out.println(i + " " +
                           agents[i].getAdminServerName() + ":" +
                           agents[i].getAppServerName() + " " +
                           proxyArray[i].getServiceAttribute().getComponentID());
        i++;
      }

      System.out.print("--> ");

      // Single digit selection: convert the character read to its numeric value.
      int index = System.in.read();
      // Reading '3' gives 51 - 48 = 3. With no proxies, or at end of input (read returns -1), the
      // index is always rejected.
      index -= 48;

      if((index < 0) || (index >= proxies.size()))
      {
        System.err.println("invalid input");
        System.exit(1);   
      }
      logAgent = agents[index];
    }

    catch (Exception e)
    {
      // If lookup fails, the tool ends here with a failure status.
      e.printStackTrace();
      System.exit(1);
    }
  }


  private static void changeLogLevel()
  {
    try
    {
      logAgent.changeLogLevel(logLevel);
    }
    catch (Exception e)
    {
      // A failure is only printed, and main still returns normally.
      e.printStackTrace();
    }
  }
}
