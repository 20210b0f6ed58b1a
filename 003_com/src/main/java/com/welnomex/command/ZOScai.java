package com.welnomex.command;

/**
 * The command agent of a z/OS server, which also serves the SMF and region data that the
 * publish server's SmfAgentFactory asks for. CommandAgent_Stub does not list it, so it is
 * not declared as a remote interface.
 */
public interface ZOScai {

    public SMFIntf getSMFRecords() throws java.rmi.RemoteException;

    public void resetSMFData() throws java.rmi.RemoteException;

    public RegionInfoIntf getRegionInfo() throws java.rmi.RemoteException;
}
