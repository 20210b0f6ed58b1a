package com.welnomex.kernel.common;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * The base of the kernel's lists, read with a cursor: first() goes back to
 * the start, hasNext() and next() walk the list. Each list adds and returns
 * its own element type.
 */
abstract class CursorList implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected Vector elements = new Vector();
    private int cursor = 0;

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
    protected Object nextElement()
    {
        if (cursor >= elements.size()) {
            throw new NoSuchElementException();
        }
        return elements.get(cursor++);
    }

    public String toString()
    {
        return elements.toString();
    }
}
