package com.welnomex.kernel.common;

import java.io.Serializable;
import java.util.Properties;

/**
 * A schedule configuration: the schedule's ID and its settings as name/value
 * properties.
 */
public class ScheduleConfig implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String scheduleID;
    private Properties detail;

    public ScheduleConfig(String scheduleID, Properties detail)
    {
        this.scheduleID = scheduleID;
        this.detail = detail;
    }

    public String getScheduleID()
    {
        return scheduleID;
    }

    public void setScheduleID(String scheduleID)
    {
        this.scheduleID = scheduleID;
    }

    /**
     * Returns the properties themselves, not a copy.
     */
    public Properties getDetail()
    {
        return detail;
    }

    public void setDetail(Properties detail)
    {
        this.detail = detail;
    }

    public String toString()
    {
        return "ScheduleConfig[" + scheduleID + ", " + detail + "]";
    }
}
