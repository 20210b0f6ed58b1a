/*
 * Keeps connection details for one monitored server: admin server, node and application server
 * names held in a WasName, a port string, and a list used as an archive of collected data. Each
 * instance registers itself in a class-wide map keyed by the WasName's octigate id when
 * constructed or started. It removes itself on stop, so other code can find the current instance
 * for an id through the static lookup method. The name setters write through to the WasName object
 * the instance was given rather than to a copy.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/* 
 * This class maintains connection information for a pmi server.  This
 * information includes the server names and port number as well as an
 * ArrayList archive of information for this server.
 */

public class IPmiServerInfo implements java.io.Serializable {
    private static final String copyright = "(c) 2002 Acme Software Inc.\nAll Rights Reserved\n";
    /**
     * Maps each octigate id to the most recently registered instance; a later registration for the
     * same id replaces the earlier one.
     */
    private static HashMap cGlobalInstances = new HashMap();
    /**
     * pmiServerInfoClass is still null when this initializer runs, so the class is always loaded
     * by name here; if it cannot be found, class initialization fails with NoClassDefFoundError.
     */
    private static Log log = new Log(com.welnomex.publish.IPmiServerInfo.pmiServerInfoClass == null ? (com.welnomex.publish.IPmiServerInfo.pmiServerInfoClass = loadClass("com.welnomex.publish.PmiServerInfo")) : com.welnomex.publish.IPmiServerInfo.pmiServerInfoClass);

    protected int ARCHIVE_SIZE = 13;
    protected int SLEEP_LENGTH = 300;
    protected String mPortNumber = "";
    protected WasName mWasName;
    protected ArrayList mPmiInfoArchive = null;
    // Cached class used for the logger, loaded on first use
    static Class pmiServerInfoClass;

    /**
     * Leaves the port empty and the sleep time at its default of 300.
     */
    public IPmiServerInfo(WasName wasName, int archive_size) {
        setArchiveSize(archive_size);
        mWasName = wasName;
        // Initial capacity is one more than the archive size, e.g. 14 for a size of 13.
        mPmiInfoArchive = new ArrayList(getArchiveSize() + 1);
        // If another instance is already mapped to this id, this one replaces it.
        setInstanceForServer(mWasName.getOctigateId(), this);
    }

    public IPmiServerInfo(WasName wasName, String portNumber, int archive_size, int sleeplength) {
        setSleepTime(sleeplength);
        setArchiveSize(archive_size);
        mWasName = wasName;
        mPortNumber = portNumber;
        mPmiInfoArchive = new ArrayList(getArchiveSize() + 1);
        setInstanceForServer(mWasName.getOctigateId(), this);
    }

    public void setArchiveSize(int size) {
        ARCHIVE_SIZE = size;
    }

    public int getArchiveSize() {
        return ARCHIVE_SIZE;
    }

    public void setSleepTime(int time) {
        SLEEP_LENGTH = time;
    }

    public int getSleepTime() {
        return SLEEP_LENGTH;
    }

    /**
     * Empties the same list that getPmiInfoArchive hands out; the map entry is removed only if it
     * still points to this instance.
     */
    public void stop() {
        mPmiInfoArchive.clear();
        releaseInstanceForServer(mWasName.getOctigateId(), this);
    }

    /**
     * Registers again under the id, replacing whatever instance is mapped there.
     */
    public void start() {
        setInstanceForServer(mWasName.getOctigateId(), this);
    }

    public String getAdminServerName() {
        return mWasName.getAdminServerName();
    }

    public String getNodeName() {
        return mWasName.getNodeName();
    }

    public String getPortNumber() {
        return mPortNumber;
    }

    public String getAppServerName() {
        return mWasName.getAppServerName();
    }

    /**
     * Returns the list itself, so changes made by callers affect this instance's archive.
     */
    public ArrayList getPmiInfoArchive() {
        return mPmiInfoArchive;
    }

    public String getOctigateId() {
        return mWasName.getOctigateId();
    }

    public void setAdminServerName(String adminServerName) {
        mWasName.setAdminServerName(adminServerName);
    }

    public void setNodeName(String nodeName) {
        mWasName.setNodeName(nodeName);
    }

    public void setPortNumber(String portNumber) {
        mPortNumber = portNumber;
    }

    public void setAppServerName(String appServerName) {
        mWasName.setAppServerName(appServerName);
    }

    public void setPmiInfoArchive(ArrayList pmiInfoArchive) {
        mPmiInfoArchive = pmiInfoArchive;
    }

    public WasName getWasName() {
        return mWasName;
    }

    public void addToArchive(Object arg) throws Exception {
    }

    /**
     * Returns null when no instance is registered for the id.
     */
    public static IPmiServerInfo getInstanceForServer(String probeOctigateId) {
        IPmiServerInfo serverInfo = null;
        serverInfo = (IPmiServerInfo)cGlobalInstances.get(probeOctigateId);
        return serverInfo;
    }

    public static void setInstanceForServer(String probeOctigateId, IPmiServerInfo serverInfo) {
        cGlobalInstances.put(probeOctigateId, serverInfo);
    }

    public static void releaseInstanceForServer(String probeOctigateId, IPmiServerInfo serverInfo) {
        IPmiServerInfo rInfo = null;
        rInfo = (IPmiServerInfo)cGlobalInstances.get(probeOctigateId);
        // Compares by identity: if instance A was replaced by B for the same id, releasing A
        // leaves B registered.
        if (rInfo != null && rInfo == serverInfo) {
            cGlobalInstances.remove(probeOctigateId);
        }
    }

    static Class loadClass(String arg) {
        try {
            return Class.forName(arg);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
