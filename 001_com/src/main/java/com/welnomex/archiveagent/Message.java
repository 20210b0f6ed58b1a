package com.welnomex.archiveagent;

import java.io.Serializable;

/**
 * The object written on every archive agent socket. The type tells the server what to do
 * with the data object:
 * 0 producer connection, 1 consumer connection, 2 data (and servicer connection),
 * 3 dequeue, 4 dump, 5 start, 6 stop, 7 restart, 8 dump state, 9 ping, 10 log level,
 * 11 monitored resources, 12 SMF daily service.
 */
public class Message implements Serializable
{

    private int messageType;
    private Object dataObject;

    /**
     * A message of the given type.
     * @param messageType what the server is to do
     * @param dataObject the data, may be null
     */
    public Message(int messageType, Object dataObject)
    {
        this.messageType = messageType;
        this.dataObject = dataObject;
    }

    /**
     * A data message (type 2).
     * @param dataObject the data, may be null
     */
    public Message(Object dataObject)
    {
        this(2, dataObject);
    }

    public int getMessageType()
    {
        return messageType;
    }

    public Object getDataObject()
    {
        return dataObject;
    }
}
