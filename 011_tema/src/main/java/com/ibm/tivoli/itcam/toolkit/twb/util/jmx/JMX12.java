package com.ibm.tivoli.itcam.toolkit.twb.util.jmx;

import javax.management.ObjectName;

/**
 * JMX 1.2 calls.
 */
public class JMX12
{
    /**
     * Whether name matches the pattern (or equals the name) template.
     */
    public static boolean apply(ObjectName template, ObjectName name)
    {
        return template != null && name != null && template.apply(name);
    }
}
