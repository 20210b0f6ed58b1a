package com.ibm.tivoli.itcam.toolkit.glswrapper.als;

import java.util.Vector;

/**
 * The log files the log-gathering wrapper reads: per entry a directory, a log type ("so" for
 * SystemOut, "se" for SystemErr) and a file name pattern (a regular expression).
 */
public class AlsLogFileLocationSet
{
    private Vector m_locations = new Vector();

    public void add(String directory, String logType, String fileName)
    {
        m_locations.add(new Location(directory, logType, fileName));
    }

    public int size()
    {
        return m_locations.size();
    }

    public Location get(int index)
    {
        return (Location) m_locations.get(index);
    }

    public static class Location
    {
        private String m_directory;
        private String m_logType;
        private String m_fileName;

        Location(String directory, String logType, String fileName)
        {
            m_directory = directory;
            m_logType = logType;
            m_fileName = fileName;
        }

        public String toString()
        {
            return m_logType + ": " + m_directory + " " + m_fileName;
        }
    }
}
