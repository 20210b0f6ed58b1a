/*
 * Serializable carrier for one trap, filled through its setters and passed to
 * SnmpAgentIntf.sendSnmpTrap. There the type picks the trap kind, and the remaining fields carry
 * its details, mostly as free-form strings plus two ints. No setter checks its input, and fields
 * hold null or zero until set.
 */
package com.welnomex.trapdispatcher.snmp;

import java.io.Serializable;

/**
 * The content of one trap sent through the SNMP agent. The trap type selects the kind of
 * SNMP trap (80 application, 90 system resource); the other fields become its varbinds.
 */
public class WelnomexSnmpTrap implements Serializable
{
    /**
     * Only 80 and 90 name a trap kind in SnmpAgentIntf; the default 0 and any other value are
     * stored here unchanged, and what sending does with them is left to the agent.
     */
    private int trapType;
    /**
     * Int with no fixed set of values shown; it defaults to 0.
     */
    private int trapSubType;
    /**
     * Kept as a String, so no date format is enforced; the caller must build the text it wants
     * sent.
     */
    private String trapTimeStamp;
    private String trapName;
    private String trapDevice;
    private String trapFilterRequest;
    private String trapFilterMethod;
    private String trapFilterSQL;
    /**
     * Operator and the threshold value are both free text; nothing here parses or compares them.
     */
    private String trapThresholdOperator;
    private String trapThresholdValue;
    /**
     * Int count that defaults to 0, so a trap built without setting it carries zero occurrences.
     */
    private int trapNumOfOccurences;
    private String trapOffendingValue;
    private String trapOffendingContent;
    /**
     * Severity is a String too, so any level name passes through as given.
     */
    private String severity;

    public int getTrapType()
    {
        return trapType;
    }

    public void setTrapType(int trapType)
    {
        this.trapType = trapType;
    }

    public int getTrapSubType()
    {
        return trapSubType;
    }

    public void setTrapSubType(int trapSubType)
    {
        this.trapSubType = trapSubType;
    }

    public String getTrapTimeStamp()
    {
        return trapTimeStamp;
    }

    public void setTrapTimeStamp(String trapTimeStamp)
    {
        this.trapTimeStamp = trapTimeStamp;
    }

    public String getTrapName()
    {
        return trapName;
    }

    public void setTrapName(String trapName)
    {
        this.trapName = trapName;
    }

    public String getTrapDevice()
    {
        return trapDevice;
    }

    public void setTrapDevice(String trapDevice)
    {
        this.trapDevice = trapDevice;
    }

    public String getTrapFilterRequest()
    {
        return trapFilterRequest;
    }

    public void setTrapFilterRequest(String trapFilterRequest)
    {
        this.trapFilterRequest = trapFilterRequest;
    }

    public String getTrapFilterMethod()
    {
        return trapFilterMethod;
    }

    public void setTrapFilterMethod(String trapFilterMethod)
    {
        this.trapFilterMethod = trapFilterMethod;
    }

    public String getTrapFilterSQL()
    {
        return trapFilterSQL;
    }

    public void setTrapFilterSQL(String trapFilterSQL)
    {
        this.trapFilterSQL = trapFilterSQL;
    }

    public String getTrapThresholdOperator()
    {
        return trapThresholdOperator;
    }

    public void setTrapThresholdOperator(String trapThresholdOperator)
    {
        this.trapThresholdOperator = trapThresholdOperator;
    }

    public String getTrapThresholdValue()
    {
        return trapThresholdValue;
    }

    public void setTrapThresholdValue(String trapThresholdValue)
    {
        this.trapThresholdValue = trapThresholdValue;
    }

    public int getTrapNumOfOccurences()
    {
        return trapNumOfOccurences;
    }

    public void setTrapNumOfOccurences(int trapNumOfOccurences)
    {
        this.trapNumOfOccurences = trapNumOfOccurences;
    }

    public String getTrapOffendingValue()
    {
        return trapOffendingValue;
    }

    public void setTrapOffendingValue(String trapOffendingValue)
    {
        this.trapOffendingValue = trapOffendingValue;
    }

    public String getTrapOffendingContent()
    {
        return trapOffendingContent;
    }

    public void setTrapOffendingContent(String trapOffendingContent)
    {
        this.trapOffendingContent = trapOffendingContent;
    }

    public String getSeverity()
    {
        return severity;
    }

    public void setSeverity(String severity)
    {
        this.severity = severity;
    }
}
