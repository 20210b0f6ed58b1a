package com.welnomex.publish;

/**
 * Process-wide holder of one memory-backed QueuedProducer for heap dump data, memory dump
 * information and garbage collection records sent on to the archive agent.
 */
public class AAHeapGateWay
{
    public static final String AA_MEMORY_QUEUE_TYPE = "memory";
    private QueuedProducer aaQueue=null;

    private static AAHeapGateWay instance = new AAHeapGateWay();

    private AAHeapGateWay()
    {
        aaQueue=new QueuedProducer(null,AA_MEMORY_QUEUE_TYPE);
    }

    public static AAHeapGateWay getInstance()
    {
        return AAHeapGateWay.instance;
    }

    public void sendEventToAA(Object event) throws Exception
    {
        aaQueue.enqueue(event);
    }

    public QueuedProducer getHeapProducer()
    {
      return aaQueue;
    }
}
