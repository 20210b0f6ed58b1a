/*
 * Pairs a name with a total execution count, both fixed at construction.
 */
package com.welnomex.was.monitoring;

import com.welnomex.command.monitoring.ExecutionCount;

public class ExecutionCountImpl implements ExecutionCount
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example\n\n\n(C) Copyright Example Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)74   1.2   ppe.zprobe/src/java/com/welnomex/was/monitoring/ExecutionCountImpl.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:07:45\n";

    /**
     * The empty-string initializer is always overwritten by the constructor, so a null name passed
     * in stays null.
     */
    private String name_ = "";
    private long execCount_;

    public ExecutionCountImpl(String name, long execCount)
    {
        name_ = name;
        execCount_ = execCount;
    }

    public String getName(){return name_;}
    public long getTotalExecutionCount(){return execCount_;}
}
