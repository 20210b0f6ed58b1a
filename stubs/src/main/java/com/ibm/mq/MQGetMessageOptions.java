// Stand-in for the message-queue client class com.ibm.mq.MQGetMessageOptions (the options of a get call).
package com.ibm.mq;

public class MQGetMessageOptions {

    public int options;
}
