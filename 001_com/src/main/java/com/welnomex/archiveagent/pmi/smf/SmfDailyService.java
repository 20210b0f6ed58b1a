package com.welnomex.archiveagent.pmi.smf;

import com.welnomex.model.SmfDailyRecord;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote service of the archive agent that stores SMF daily records.
 * Got from ArchiveAgentService.getSmfDailyService.
 */
public interface SmfDailyService extends Remote
{
    /**
     * Hands a record to the archive agent's SMF writer.
     * @param record the daily record
     * @throws RemoteException if the call fails
     */
    public void putData(SmfDailyRecord record) throws RemoteException;

    /**
     * @return true while the service answers
     * @throws RemoteException if the call fails
     */
    public boolean ping() throws RemoteException;
}
