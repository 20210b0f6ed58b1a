package com.welnomex.kernel.common;

/**
 * A list of trap configurations, read with a cursor: first() goes back to
 * the start, hasNext() and next() walk the list.
 */
public class TrapConfigList extends CursorList
{
    private static final long serialVersionUID = 1L;

    public TrapConfigList()
    {
    }

    public void add(TrapConfig element)
    {
        elements.add(element);
    }

    /**
     * Returns the element at the cursor and moves the cursor on.
     *
     * @exception java.util.NoSuchElementException past the last element
     */
    public TrapConfig next()
    {
        return (TrapConfig) nextElement();
    }
}
