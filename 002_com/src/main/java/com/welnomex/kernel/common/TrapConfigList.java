package com.welnomex.kernel.common;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A list of trap configurations, read with a cursor: first() goes back to
 * the start, hasNext() and next() walk the list.
 */
public class TrapConfigList implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Vector elements = new Vector();
    private int cursor = 0;

    public TrapConfigList()
    {
    }

    public void add(TrapConfig element)
    {
        elements.add(element);
    }

    public int size()
    {
        return elements.size();
    }

    /**
     * Sets the cursor back to the first element.
     */
    public void first()
    {
        cursor = 0;
    }

    public boolean hasNext()
    {
        return cursor < elements.size();
    }

    /**
     * Returns the element at the cursor and moves the cursor on.
     *
     * @exception NoSuchElementException past the last element
     */
    public TrapConfig next()
    {
        if (cursor >= elements.size()) {
            throw new NoSuchElementException();
        }
        return (TrapConfig) elements.get(cursor++);
    }

    public String toString()
    {
        return elements.toString();
    }
}
