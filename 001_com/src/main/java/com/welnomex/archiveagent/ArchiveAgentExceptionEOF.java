package com.welnomex.archiveagent;

/**
 * The archive agent answered a dequeue with nothing: its end of the stream is closed.
 */
public class ArchiveAgentExceptionEOF extends Exception
{

    public ArchiveAgentExceptionEOF()
    {
        super();
    }
}
