/*
 * Holds one count statistic (name, description, unit, start and last sample times, count) as plain
 * fields. The count is the only value that can be changed after construction.
 */
package com.welnomex.was.monitoring;

public class CynCountStatImpl implements CynCountStat
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example\n\n\n(C) Copyright Example Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)71   1.2   ppe.zprobe/src/java/com/welnomex/was/monitoring/CynCountStatImpl.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:07:37\n";

    private String name_;
    private long count_;
    private String unit_;
    private String desc_;
    private long startTime_;
    private long lastTime_;


    /**
     * Arguments come in the order name, desc, unit, stTime, lastTime, count, while the fields are
     * assigned in another order; callers must follow the parameter order.
     */
    public CynCountStatImpl(String name, String desc, String unit, long stTime, long lastTime, long count)
    {
        name_ = name;
        count_ = count;
        unit_ = unit;
        desc_ = desc;
        startTime_ = stTime;
        lastTime_ = lastTime;
    }

    public String getName(){return name_;}
    public long getCount(){return count_;}
    public String getUnit(){return unit_;}
    public String getDescription(){return desc_;}
    public long getStartTime(){return startTime_;}
    public long getLastSampleTime(){return lastTime_;}

    /**
     * Gives every field on one line, in the same order as the getters, for logging.
     */
    public String toString()
    {
      String result = "data name=" + name_ +
                     ", description=" + desc_ +
                     ", unit=" + unit_ +
                     ", startTime=" + startTime_ +
                     ", lastSampleTime=" + lastTime_ +
                     ", count=" + count_;
       return result;
    }

    /**
     * Updates only the count; the last sample time stays at its constructor value.
     */
    public void setCount(long count){count_=count;}
}
