/*
 * Command-line entry point for the proxy server: main reads the first argument and hands the whole
 * argument array to the matching ProxyServer operation. With no argument, or with a help request,
 * it prints the text built by getUsage instead.
 */
package com.welnomex.proxy;

/** 
 * Proxy Server startup class.
 */

public final class Server
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Holdings\n\n\n(C) Copyright Northwind Holdings 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Holdings.\n\n@(#)86   1.2   ppe.proxy/src/java/com/welnomex/proxy/Server.java, am_ppe.proxy, claret, 20050427010014 1/11/05 13:01:28\n";

    /**
     * Dispatches the command given as the first argument to the proxy server
     *
     * @param args String[] of command-line options
     */
    public static void main(String[] args) 
    {
        // An empty array, "help" or "?" prints usage, and these two words must match exactly,
        // while the commands below are matched ignoring case. Any other first argument matches no
        // branch, so the method returns without output.
        if (args.length == 0 || args[0].equals("help") || args[0].equals("?")) {
            System.out.println(getUsage());
        }
        else if (args[0].equalsIgnoreCase("start")) {
            // The full array is passed on with the command word still in args[0].
            ProxyServer.start(args);
        }
        else if(args[0].equalsIgnoreCase("stop")) {
            ProxyServer.stop(args);
        }
        else if(args[0].equalsIgnoreCase("ping")) {
            ProxyServer.ping(args);
        }
        else if(args[0].equalsIgnoreCase("list")) {
            ProxyServer.list(args);
        }
        else if(args[0].equalsIgnoreCase("delete")) {
            // The command word here is "delete", but the method it calls is remove.
            ProxyServer.remove(args);
        }
    }

    public String toString() {
        return "Welnomex Proxy Server";
    }

    /**
     * Returns the String usage statement
     *
     * @return usage statement
     */
    public static String getUsage() {
        // The text lists only JVM system properties set with -D, not the command words that main
        // accepts.
        String result = "Usage: java [options] com.welnomex.proxy.Server [args...]";
        result += "\n\nWhere proxy server options include:";
        result += "\n\t-Djava.security.policy=<value>\t the location of the security policy";
        result += "\n\t-Dkernel.codebase=<value>";
        result += "\n\t-Dkernel.rfs.address=<value>";
        result += "\n\t-Dproxy.rmi.port=<value>";
        result += "\n\t-Dcyanea.home=<value>\t the location of the installation";
        result += "\n\t-Dcyanea.log.properties=<value>";

        return result;    
    }
}
