package com.welnomex.pmi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A named tree of server resource values: SRData records and nested SRCollections, taken at
 * one time from one server.
 */
public class SRCollection implements Serializable
{

    private String mName;
    private Date mDate;
    private Date mProbeStartTime;
    private ArrayList mDataList = new ArrayList();
    private ArrayList mCollectionList = new ArrayList();

    /**
     * @param name collection name
     */
    public SRCollection(String name)
    {
        mName = name;
    }

    public String getName()
    {
        return mName;
    }

    /**
     * @return the time the values were taken
     */
    public Date getDate()
    {
        return mDate;
    }

    public void setDate(Date date)
    {
        mDate = date;
    }

    /**
     * @return the start time of the probe the values come from
     */
    public Date getProbeStartTime()
    {
        return mProbeStartTime;
    }

    public void setProbeStartTime(Date probeStartTime)
    {
        mProbeStartTime = probeStartTime;
    }

    /**
     * @return the SRData records of this collection (not of nested ones), never null
     */
    public ArrayList getDataList()
    {
        return mDataList;
    }

    /**
     * @return the nested SRCollections, never null
     */
    public ArrayList getCollectionList()
    {
        return mCollectionList;
    }

    public void addData(SRData data)
    {
        mDataList.add(data);
    }

    public void addCollection(SRCollection collection)
    {
        mCollectionList.add(collection);
    }

    /**
     * @return the first record of this collection (not of nested ones) with the name, or null
     */
    public SRData findData(String name)
    {
        for (int i = 0; i < mDataList.size(); i++)
        {
            SRData data = (SRData) mDataList.get(i);
            if (name.equals(data.getName()))
            {
                return data;
            }
        }
        return null;
    }

    /**
     * @return the first nested collection of this collection with the name, or null
     */
    public SRCollection findCollection(String name)
    {
        for (int i = 0; i < mCollectionList.size(); i++)
        {
            SRCollection collection = (SRCollection) mCollectionList.get(i);
            if (name.equals(collection.getName()))
            {
                return collection;
            }
        }
        return null;
    }

    /**
     * @return the tree as XML: a collection element with its name and, at the top, the date and
     *         probe start time in milliseconds, holding one data element per record (name, value)
     *         and then the nested collections
     */
    public String toXml()
    {
        StringBuffer xml = new StringBuffer();
        appendXml(xml, true);
        return xml.toString();
    }

    private void appendXml(StringBuffer xml, boolean top)
    {
        xml.append("<collection name=\"").append(escape(mName)).append('"');
        if (top && mDate != null)
        {
            xml.append(" date=\"").append(mDate.getTime()).append('"');
        }
        if (top && mProbeStartTime != null)
        {
            xml.append(" probeStartTime=\"").append(mProbeStartTime.getTime()).append('"');
        }
        xml.append('>');
        for (int i = 0; i < mDataList.size(); i++)
        {
            SRData data = (SRData) mDataList.get(i);
            xml.append("<data name=\"").append(escape(data.getName()))
               .append("\" value=\"").append(escape(data.getString())).append("\"/>");
        }
        for (int i = 0; i < mCollectionList.size(); i++)
        {
            ((SRCollection) mCollectionList.get(i)).appendXml(xml, false);
        }
        xml.append("</collection>");
    }

    private static String escape(String text)
    {
        if (text == null)
        {
            return "";
        }
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    public String toString()
    {
        return "SRCollection " + mName + " " + mDataList + " " + mCollectionList;
    }
}
