package com.welnomex.trapdispatcher;

import com.welnomex.kernel.common.SystemConfigNotification;
import com.welnomex.kernel.common.WelnomexServiceIntf;
import com.welnomex.trapdispatcher.emailengine.EmailEngineIntf;
import com.welnomex.trapdispatcher.snmp.SnmpAgentIntf;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface of the message dispatcher, joined to the kernel as "MESSAGEDISPATCHER".
 * It hands out its e-mail engine and SNMP agent, and takes the kernel's system configuration
 * changes (the SNMP settings).
 */
public interface TrapDispatcherIntf extends Remote, WelnomexServiceIntf, SystemConfigNotification
{
    /**
     * @return the remote e-mail engine
     */
    public EmailEngineIntf getEmailEngine() throws RemoteException;

    /**
     * @return the remote SNMP agent
     */
    public SnmpAgentIntf getSnmpAgent() throws RemoteException;

    /**
     * Leaves the kernel and ends the message dispatcher process.
     */
    public void shutdown() throws RemoteException;
}
