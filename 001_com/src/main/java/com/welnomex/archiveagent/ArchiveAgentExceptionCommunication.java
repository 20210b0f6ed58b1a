package com.welnomex.archiveagent;

/**
 * The archive agent could not be reached, or a connection to it failed.
 */
public class ArchiveAgentExceptionCommunication extends Exception
{

    /**
     * @param cause the failure underneath
     */
    public ArchiveAgentExceptionCommunication(Exception cause)
    {
        super(String.valueOf(cause), cause);
    }
}
