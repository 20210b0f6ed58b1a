package com.welnomex.publish;

import com.welnomex.model.ProbeStats;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * The lease extension the publish server joins the kernel with: the statistics of the probes it
 * serves, which the kernel's availability manager reads by method name.
 */
public interface ServerStat
{
    public ArrayList getIdList() throws RemoteException;

    public int getTTLNoRequestById(String componentId) throws RemoteException;

    public ProbeStats getProbeStatsById(String componentId) throws RemoteException;
}
