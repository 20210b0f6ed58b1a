/*
 * Funnels arbitrary events and marshalled MP data into one in-memory QueuedProducer, built once
 * when the class loads; getMPProducer hands out that same queue so the periodic reset task can
 * reset its sink.
 */
package com.welnomex.publish;

import java.rmi.MarshalledObject;

public class AAMPGateWay
{
    public static final String AA_MEMORY_QUEUE_TYPE = "memory";
    private QueuedProducer aaQueue=null;

    private static AAMPGateWay instance = new AAMPGateWay();

    private AAMPGateWay()
    {
        aaQueue=new QueuedProducer(null,AA_MEMORY_QUEUE_TYPE);
    }

    public static AAMPGateWay getInstance()
    {
        return AAMPGateWay.instance;
    }

    public void sendEventToAA(Object event) throws Exception
    {
        aaQueue.enqueue(event);
    }

    public void sendMPDataToAA(MarshalledObject mPSData) throws Exception
    {
        aaQueue.enqueue(mPSData);
    }

    public QueuedProducer getMPProducer()
    {
      return aaQueue;
    }
}
