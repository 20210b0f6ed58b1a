package com.ibm.tivoli.itcam.tema.als;

import com.ibm.tivoli.itcam.tema.log.LogUtils;
import com.ibm.tivoli.itcam.toolkit.glswrapper.als.AlsLogFileLocationSet;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Tells the log-gathering wrapper where the application server writes its logs. The server is
 * named by the agent's system properties: appserver.platform (e.g. "was61"), am.appserver
 * (the server name), user.install.root (the server's install or profile folder) and, on a
 * portal server, wps.home.
 */
public abstract class AbstractAlsConfiguration
{
    /** The application server platform, e.g. "was61" or "wps60". */
    protected static String s_appserver;
    /** The portal server's install folder. */
    protected static String s_wpsDir;
    /** The application server's install (profile) folder. */
    protected String m_appServerDir;
    private String m_serverName;

    public AbstractAlsConfiguration()
    {
        s_appserver = System.getProperty("appserver.platform");
        s_wpsDir = System.getProperty("wps.home");
        m_appServerDir = System.getProperty("user.install.root");
        m_serverName = System.getProperty("am.appserver");
    }

    public abstract AlsLogFileLocationSet getLogFileLocationSet();

    public String getServerName()
    {
        return m_serverName;
    }

    /**
     * The version (major.minor) that follows the letters of the platform name, e.g. "6.1" for
     * "was61"; null when the name holds no digits.
     */
    public String getAppServerVersion()
    {
        if (s_appserver == null)
        {
            return null;
        }
        int start = 0;
        while (start < s_appserver.length() && !Character.isDigit(s_appserver.charAt(start)))
        {
            start++;
        }
        if (start >= s_appserver.length())
        {
            return null;
        }
        StringBuffer version = new StringBuffer().append(s_appserver.charAt(start)).append('.');
        if (start + 1 < s_appserver.length() && Character.isDigit(s_appserver.charAt(start + 1)))
        {
            version.append(s_appserver.charAt(start + 1));
        }
        else
        {
            version.append('0');
        }
        return version.toString();
    }

    protected boolean isEntryLogging()
    {
        return LogUtils.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN);
    }

    protected boolean isExitLogging()
    {
        return LogUtils.TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN);
    }

    protected boolean isInfoLogging()
    {
        return LogUtils.TRC_LOGGER.isLogging(LogLevel.INFO);
    }

    protected void logEntry(String method)
    {
        LogUtils.TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, method);
    }

    protected void log(String method, String text)
    {
        if (LogUtils.TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        {
            LogUtils.TRC_LOGGER.log(LogLevel.DEBUG_MID, this, method, text);
        }
    }

    protected void logError(String method, Throwable t)
    {
        LogUtils.TRC_LOGGER.exception(LogLevel.ERROR, this, method, t);
    }
}
