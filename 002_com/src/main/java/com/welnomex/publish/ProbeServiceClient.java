package com.welnomex.publish;

/**
 * The proxy the publish server registers with the kernel as PPEPUBLISH: a serializable socket
 * client that sends its queries to the server's host and port.
 */
public class ProbeServiceClient extends pe
{
    public ProbeServiceClient(String host, int port, int sendBufferSize)
    {
        super(host, port, sendBufferSize);
    }
}
