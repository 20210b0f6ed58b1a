package com.welnomex.pmi;

import java.io.Serializable;

/**
 * One named server resource value, e.g. "cpu.usage.jvm". Its name is also the topic it is
 * published under on the trap event bus. A value taken from text (an SMF field) keeps its text
 * for getString.
 */
public class SRData implements Serializable
{

    private String mName;
    private double mValue;
    private String mString;

    /**
     * @param name resource name
     * @param value resource value
     */
    public SRData(String name, double value)
    {
        mName = name;
        mValue = value;
    }

    /**
     * @param name resource name
     * @param value resource value as text; getValue gives it as a number when it reads as one,
     *        0 otherwise
     */
    public SRData(String name, String value)
    {
        mName = name;
        mString = value;
        try
        {
            mValue = Double.parseDouble(value);
        }
        catch (Exception notNumber)
        {
            mValue = 0;
        }
    }

    public String getName()
    {
        return mName;
    }

    public double getValue()
    {
        return mValue;
    }

    public void setValue(double value)
    {
        mValue = value;
        mString = null;
    }

    /**
     * @return the text the value was given as, else the number as text
     */
    public String getString()
    {
        if (mString != null)
        {
            return mString;
        }
        return String.valueOf(mValue);
    }

    public String toString()
    {
        return mName + "=" + getString();
    }
}
