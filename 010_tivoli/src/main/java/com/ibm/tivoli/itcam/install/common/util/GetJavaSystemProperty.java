/*
 * Prints Java system properties to standard output between "begin" and "end" marker lines: with no
 * arguments every property as name=value, otherwise only the named ones that have a value.
 */
package com.ibm.tivoli.itcam.install.common.util;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Prints the Java system properties: all of them, or only those named in the arguments.
 */
public class GetJavaSystemProperty
{
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of ExampleCorp\n\n5724-C02\n\n(C) Copyright ExampleCorp 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleCorp\n";
    public static final String ID = "@(#)71 1.1 itcam.installer/ecam/src/common/java/com/ibm/tivoli/itcam/install/common/util/GetJavaSystemProperty.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/23/08 02:16:11";
    public static final Class CLASS = GetJavaSystemProperty.class;
    
    public static void main(String[] args)
    {
        println("begin");

        // An empty argument array selects the full dump, listed in the Hashtable key order of
        // Properties, which is unsorted.
        if (args.length == 0)
        {
            Properties sysp = System.getProperties();

            for (Enumeration keys = sysp.keys(); keys.hasMoreElements();)
            {
                String name = (String)keys.nextElement();
                String value = sysp.getProperty(name);
                
                println(name+"="+value);
            }
        }
        else
        {
            for (int i=0; i<args.length; i++)
            {
                String key = args[i];
                String value = System.getProperty(key);
                // Names with no property are skipped without a message, so the arguments
                // "java.version nosuch" print only the java.version line between the markers.
                if (value!=null) println(key+"="+value);
            }
        }

        println("end");
    }
    
    private static void println(String message)
    {
        System.out.println(message);
    }
}
