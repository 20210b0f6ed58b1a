package com.welnomex.kernel.common;

/**
 * A list of probe (data collector) configurations, read with a cursor:
 * first() goes back to the start, hasNext() and next() walk the list.
 */
public class ProbeConfigList extends CursorList
{
    private static final long serialVersionUID = 1L;

    public ProbeConfigList()
    {
    }

    public void add(ProbeConfig element)
    {
        elements.add(element);
    }

    /**
     * Returns the element at the cursor and moves the cursor on.
     *
     * @exception java.util.NoSuchElementException past the last element
     */
    public ProbeConfig next()
    {
        return (ProbeConfig) nextElement();
    }
}
