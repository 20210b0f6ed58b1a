/*
 * Holds one timing statistic: the shared name, description, unit, time and count fields plus
 * total, mean, minimum and maximum. It has no setters, so an instance does not change after
 * construction.
 */
package com.welnomex.was.monitoring;

public class CynTimeStatImpl implements CynTimeStat
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example\n\n\n(C) Copyright Example Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)73   1.2   ppe.zprobe/src/java/com/welnomex/was/monitoring/CynTimeStatImpl.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:07:43\n";

    private String name_;
    private long count_;
    private String unit_;
    private String desc_;
    private long startTime_;
    private long lastTime_;

    private long total_;
    private double mean_;
    private long min_;
    private long max_;

    /**
     * Parameter order is name, desc, unit, stTime, lastTime, count, total, mean, min, max.
     */
    public CynTimeStatImpl(String name, String desc, String unit, long stTime, long lastTime,
                           long count, long total, double mean, long min, long max)
    {
        name_ = name;
        count_ = count;
        unit_ = unit;
        desc_ = desc;
        startTime_ = stTime;
        lastTime_ = lastTime;

        total_ = total;
        // The mean is stored as passed, not derived from total and count, so with count 4 and
        // total 10 it is whatever the caller gave rather than 2.5.
        mean_ = mean;
        min_ = min;
        max_ = max;

    }

    public String getName(){return name_;}
    public long getCount(){return count_;}
    public String getUnit(){return unit_;}
    public String getDescription(){return desc_;}
    public long getStartTime(){return startTime_;}
    public long getLastSampleTime(){return lastTime_;}

    public long getTotal(){return total_;}
    public double getMean(){return mean_;}
    public long getMin(){return min_;}
    public long getMax(){return max_;}

    /**
     * Prints all ten fields in parameter order.
     */
    public String toString()
    {
      String result = "data name=" + name_ +
                     ", description=" + desc_ +
                     ", unit=" + unit_ +
                     ", startTime=" + startTime_ +
                     ", lastSampleTime=" + lastTime_ +
                     ", count=" + count_ +
                     ", total=" + total_ +
                     ", mean=" + mean_ +
                     ", min=" + min_ +
                     ", max=" + max_;

       return result;
    }

}
