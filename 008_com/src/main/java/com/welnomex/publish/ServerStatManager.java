/*
 * Keeps a snapshot of per-probe statistics for the kernel. update() asks BasePsVisitor for the
 * active server ids and stores each found visitor's stats under its id, and the getters read that
 * table. Serialization and update() share the object's lock, and getClone hands out a shallow
 * copy.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.LeaseExtension;
import com.welnomex.model.ProbeStats;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;

public class ServerStatManager implements LeaseExtension, ServerStat, Serializable, Cloneable
{

    private static final String COPYRIGHT = "(c) 2002 Bluefield Ltd.\nAll Rights Reserved\n";

    Hashtable probeStats = new Hashtable();

    static transient Log log = new Log(ServerStatManager.class);

    /**
     * Synchronized with update(), so the table is not being rebuilt while it is being written out.
     */
    private synchronized void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream s)
                throws IOException, ClassNotFoundException {
        s.defaultReadObject();
    }

    public synchronized void update()
    {
        log.debugMessage("Method update entry");
        ArrayList probeList;
        probeList = BasePsVisitor.getActiveServers();
        // A fresh table is built on each call, so ids that are no longer active, or that have no
        // visitor, drop out instead of keeping stale stats.
        probeStats = new Hashtable();

        for(int i=0; i<probeList.size(); i++)
        {
            String probeId = (String)probeList.get(i);
            BasePsVisitor psVisitor = BasePsVisitor.getInstanceForServer(probeId);
            if(psVisitor != null)
            {
                probeStats.put(probeId, psVisitor.getProbeStatsForKernel());
            }
        }
        log.debugMessage("Method update exit");
    }

    public int getNoRequestById(String componentId) throws RemoteException{
	log.debugMessage("Method getNoRequestById entry");
	log.debugMessage("Method getNoRequestById exit");
	// Returns 0 for every id; the table is not consulted.
	return 0;
    }


    public ArrayList getIdList() throws RemoteException{
	log.debugMessage("Method getIdList entry");
	log.debugMessage("Method getIdList exit");
        return  new ArrayList(probeStats.keySet());
    }

    public int getTTLNoRequestById(String componentId) throws RemoteException{
        log.debugMessage("Method getTTLNoRequestById entry");
        // Throws NullPointerException when the id has no entry, for example before the first
        // update() or for an inactive probe.
        return (int)((ProbeStats)probeStats.get(componentId)).getNumOfRequests();
    }

    public ProbeStats getProbeStatsById(String componentId) throws RemoteException {
        return (ProbeStats) probeStats.get(componentId);
    }

    public Object getClone()
    {
        log.debugMessage("Method getClone entry");
        try{
            // Object.clone gives a shallow copy that shares the current table; a later update() on
            // this object assigns a new table, so the copy keeps the old snapshot.
            Object nt = clone();
            log.debugMessage("Method exit");
            return nt;
        }catch(Exception e){log.debugMessage("Method getClone exit"); return null;}
    }

}
