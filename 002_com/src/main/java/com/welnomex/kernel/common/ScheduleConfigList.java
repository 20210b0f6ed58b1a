package com.welnomex.kernel.common;

/**
 * A list of schedule configurations, read with a cursor: first() goes back
 * to the start, hasNext() and next() walk the list.
 */
public class ScheduleConfigList extends CursorList
{
    private static final long serialVersionUID = 1L;

    public ScheduleConfigList()
    {
    }

    public void add(ScheduleConfig element)
    {
        elements.add(element);
    }

    /**
     * Returns the element at the cursor and moves the cursor on.
     *
     * @exception java.util.NoSuchElementException past the last element
     */
    public ScheduleConfig next()
    {
        return (ScheduleConfig) nextElement();
    }
}
