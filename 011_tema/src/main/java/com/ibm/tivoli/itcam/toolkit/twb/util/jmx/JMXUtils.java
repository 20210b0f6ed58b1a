package com.ibm.tivoli.itcam.toolkit.twb.util.jmx;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * ObjectName helpers.
 */
public class JMXUtils
{
    /**
     * The pattern of the MBeans of the given type in any domain: *:type=&lt;type&gt;,*
     */
    public static ObjectName nameForType(String type) throws MalformedObjectNameException
    {
        return new ObjectName("*:type=" + type + ",*");
    }
}
