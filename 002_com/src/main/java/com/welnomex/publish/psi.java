package com.welnomex.publish;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * The publish server's query interface, as its socket client pe (and the proxy the server
 * registers with the kernel) offers it to the control and test tools.
 */
public interface psi
{
    public ArrayList getActiveRequestById(String octigateId) throws RemoteException;

    public ArrayList getAllTopRequests() throws RemoteException;

    public ArrayList getPmiData(String octigateId) throws RemoteException;

    public ArrayList getPsStatus() throws RemoteException;

    public void stopPS() throws RemoteException;

    public void restartService() throws RemoteException;

    public String ping() throws RemoteException;

    public void changeLogLevel(int logLevel) throws RemoteException;
}
