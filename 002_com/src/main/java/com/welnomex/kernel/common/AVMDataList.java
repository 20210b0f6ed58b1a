package com.welnomex.kernel.common;

import java.io.Serializable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A list of availability records of data collectors, read with a cursor:
 * first() goes back to the start, hasNext() and next() walk the list.
 */
public class AVMDataList implements Serializable
{
    private static final long serialVersionUID = 1L;

    private Vector elements = new Vector();
    private int cursor = 0;

    public AVMDataList()
    {
    }

    public void add(AVMData element)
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
    public AVMData next()
    {
        if (cursor >= elements.size()) {
            throw new NoSuchElementException();
        }
        return (AVMData) elements.get(cursor++);
    }

    /**
     * Returns the records of every clone of a probe: those whose probe
     * component ID has the given generic ID.
     */
    public AVMDataList findAVMDataByProbeGenericID(String probeGenericID)
    {
        AVMDataList result = new AVMDataList();
        for (int i = 0; i < elements.size(); i++) {
            AVMData data = (AVMData) elements.get(i);
            String genericID = ServiceAttribute.getGenericID(data.getProbeComponentID());
            if (genericID != null && genericID.equals(probeGenericID)) {
                result.add(data);
            }
        }
        return result;
    }

    public String toString()
    {
        return elements.toString();
    }
}
