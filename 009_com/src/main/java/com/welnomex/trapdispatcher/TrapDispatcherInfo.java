/*
 * Serializable bean that gathers the message dispatcher's state into one object: three strings for
 * the policy file path, kernel codebase and connected kernel, plus the e-mail engine and SNMP
 * agent snapshots. Both nested types implement Serializable too, so the whole object graph can
 * cross an RMI call. Every field stays null until its setter runs, and the setters make no checks.
 */
package com.welnomex.trapdispatcher;

import com.welnomex.trapdispatcher.emailengine.EmailEngineInfo;
import com.welnomex.trapdispatcher.snmp.SnmpAgentInfo;

import java.io.Serializable;

/**
 * State of the message dispatcher, as returned by its dumpState.
 */
public class TrapDispatcherInfo implements Serializable
{
    private String policyFilePath;
    private String kernelCodebase;
    private String connectedKernel;
    /**
     * Stored by reference, not copied, so later changes to that object show through this one.
     */
    private EmailEngineInfo emailEngineInfo;
    private SnmpAgentInfo snmpAgentInfo;

    public String getPolicyFilePath()
    {
        return policyFilePath;
    }

    public void setPolicyFilePath(String policyFilePath)
    {
        this.policyFilePath = policyFilePath;
    }

    public String getKernelCodebase()
    {
        return kernelCodebase;
    }

    public void setKernelCodebase(String kernelCodebase)
    {
        this.kernelCodebase = kernelCodebase;
    }

    public String getConnectedKernel()
    {
        return connectedKernel;
    }

    public void setConnectedKernel(String connectedKernel)
    {
        this.connectedKernel = connectedKernel;
    }

    public EmailEngineInfo getEmailEngineInfo()
    {
        return emailEngineInfo;
    }

    public void setEmailEngineInfo(EmailEngineInfo emailEngineInfo)
    {
        this.emailEngineInfo = emailEngineInfo;
    }

    public SnmpAgentInfo getSnmpAgentInfo()
    {
        return snmpAgentInfo;
    }

    public void setSnmpAgentInfo(SnmpAgentInfo snmpAgentInfo)
    {
        this.snmpAgentInfo = snmpAgentInfo;
    }
}
