package com.welnomex.archiveagent;

/**
 * A new connection opened with a message type that is none of producer, consumer or servicer.
 */
public class ArchiveAgentExceptionBadControlMessage extends Exception
{

    /**
     * @param messageType the type of the first message
     */
    public ArchiveAgentExceptionBadControlMessage(int messageType)
    {
        super("Bad control message type: " + messageType);
    }
}
