/*
 * Holds one range statistic: the shared name, description, unit and time fields plus current
 * value, low and high water marks, integral and mean. All values are stored exactly as passed;
 * none is worked out here.
 */
package com.welnomex.was.monitoring;

public class CynRangeStatImpl implements CynRangeStat
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example\n\n\n(C) Copyright Example Corp. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)72   1.2   ppe.zprobe/src/java/com/welnomex/was/monitoring/CynRangeStatImpl.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:07:41\n";

    private String name_;
    private long count_;
    private String unit_;
    private String desc_;
    private long startTime_;
    private long lastTime_;

    private long current_;
    private long lowwatermark_;
    private long highwatermark_;
    private long integral_;
    private double avg_;

    /**
     * The parameter list has no count, and the mean is taken as a ready-made double.
     */
    public CynRangeStatImpl(String name, String desc, String unit, long stTime, long lastTime,
                            long current, long lowwatermark, long highwatermark, long integral,
                            double avg)
    {
        name_ = name;
        unit_ = unit;
        desc_ = desc;
        startTime_ = stTime;
        lastTime_ = lastTime;

        // The water marks are stored as given and are not checked against current, so low may
        // exceed high if the caller passes them that way.
        current_ = current;
        lowwatermark_ = lowwatermark;
        highwatermark_ = highwatermark;
        integral_ = integral;
        avg_ = avg;
    }

    public String getName(){return name_;}
    public long getCount(){return count_;}
    public String getUnit(){return unit_;}
    public String getDescription(){return desc_;}
    public long getStartTime(){return startTime_;}
    public long getLastSampleTime(){return lastTime_;}

    public long getLowWaterMark(){return lowwatermark_;}
    public long getHighWaterMark(){return highwatermark_;}
    public long getCurrent(){return current_;}
    public long getIntegral(){return integral_;}
    public double getMean(){return avg_;}

    /**
     * Lists the range fields but leaves out count.
     */
    public String toString()
    {
      String result = "data name=" + name_ +
                     ", description=" + desc_ +
                     ", unit=" + unit_ +
                     ", startTime=" + startTime_ +
                     ", lastSampleTime=" + lastTime_ +
                     ", current=" + current_ +
                     ", lowWaterMark=" + lowwatermark_ +
                     ", highWaterMark=" + highwatermark_ +
                     ", integral=" + integral_ +
                     ", avg=" + avg_;
       return result;
    }
    /**
     * Replaces only the current value; the water marks, integral, mean and last sample time are
     * not updated, so they can fall out of step with it.
     */
    public void setCurrent(long count){current_=count;}
}
