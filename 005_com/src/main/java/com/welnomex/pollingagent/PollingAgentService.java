package com.welnomex.pollingagent;

import com.welnomex.kernel.common.WebServerInfo;
import com.welnomex.kernel.common.WelnomexServiceIntf;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * Remote interface of the polling agent, bound as "PollingAgentService" in its RMI registry
 * and joined to the kernel as "POLLINGAGENT". The service methods (start, stop, ping, ...)
 * come from WelnomexServiceIntf.
 */
public interface PollingAgentService extends Remote, WelnomexServiceIntf
{
    /**
     * Adds a web server to the managed list.
     * @param host address of the web server
     * @param port port of the web server
     */
    public void addWebServer(String host, int port) throws RemoteException;

    /**
     * Adds a web server to the managed list under a given server id.
     * @param host address of the web server
     * @param port port of the web server
     * @param serverID the server id
     */
    public void addWebServer(String host, int port, int serverID) throws RemoteException;

    /**
     * Removes the web server with the given server id from the managed list.
     */
    public void removeWebServer(int serverID) throws RemoteException;

    /**
     * Removes the web server at the given address from the managed list.
     */
    public void removeWebServer(String host, int port) throws RemoteException;

    /**
     * Adds a list of WebServerInfo to the managed list.
     */
    public void manage(ArrayList webServers) throws RemoteException;

    /**
     * Removes a list of WebServerInfo from the managed list.
     */
    public void unmanage(ArrayList webServers) throws RemoteException;

    /**
     * @return the managed web servers, as WebServerInfo
     */
    public ArrayList getManagedWebServers() throws RemoteException;

    /**
     * @return true if the web server is in the managed list
     */
    public boolean isWebServerManaged(WebServerInfo info) throws RemoteException;

    /**
     * Polls the web server with the given server id now.
     */
    public WebServerInfo getWebServerStats(int serverID) throws RemoteException;

    /**
     * Polls the web server at the given address now.
     */
    public WebServerInfo getWebServerStats(String host, int port) throws RemoteException;

    /**
     * Polls the web server at the given address now.
     * @param dateAdded time the web server was added
     */
    public WebServerInfo getWebServerStats(String host, int port, long dateAdded) throws RemoteException;
}
