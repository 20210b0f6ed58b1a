/*
 * Command-line entry point that opens its first argument as a URL through BrowserLauncher.openURL;
 * any further arguments are ignored.
 */
package com.ibm.tivoli.itcam.install.common.launcher.util;

public class LaunchURL
{
	 public static final String COPYRIGHT =
	      "OCO Source Materials\n" +
	      "\n" +
	      "Licensed Materials - Property of Example Vendor\n" +
	      "\n" +
	      "5724-C02\n" +
	      "\n" +
	      "(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n" +
	      "\n" +
	      "US Government Users Restricted Rights - Use, duplication or\n" +
	      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    public static void main(String[] args) 
    {
        // With no arguments, it only prints an error line and returns normally.
        if (args.length < 1) 
        {
            System.out.println("ERROR:  Need to pass in URL");
        }
        else
        {
        	// Any exception from opening the URL is printed on standard error with its stack
        	// trace, and main then returns normally.
        	try 
        	{
        		System.out.println("args="+args[0]);
          			BrowserLauncher.openURL(args[0]);
          } 
        	catch (Exception e) 
          {
          	System.err.println("Exception : "+e.getMessage());
          	e.printStackTrace();
          }
        }
    }
}
