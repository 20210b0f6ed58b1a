package com.welnomex.kernel.common;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A list of service proxies, as the kernel returns them from its lookups,
 * read with a cursor: first() goes back to the start, hasNext() and next()
 * walk the list.
 */
public class ServiceProxyList implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Vector elements = new Vector();
    private int cursor = 0;

    public ServiceProxyList()
    {
    }

    public void add(ServiceProxy element)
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
    public ServiceProxy next()
    {
        if (cursor >= elements.size()) {
            throw new NoSuchElementException();
        }
        return (ServiceProxy) elements.get(cursor++);
    }

    public String toString()
    {
        return elements.toString();
    }
}
