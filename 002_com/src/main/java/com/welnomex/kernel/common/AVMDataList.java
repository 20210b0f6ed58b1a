package com.welnomex.kernel.common;

/**
 * A list of availability records of data collectors, read with a cursor:
 * first() goes back to the start, hasNext() and next() walk the list.
 */
public class AVMDataList extends CursorList
{
    private static final long serialVersionUID = 1L;

    public AVMDataList()
    {
    }

    public void add(AVMData element)
    {
        elements.add(element);
    }

    /**
     * Returns the element at the cursor and moves the cursor on.
     *
     * @exception java.util.NoSuchElementException past the last element
     */
    public AVMData next()
    {
        return (AVMData) nextElement();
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
}
