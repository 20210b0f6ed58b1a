/*
 * Callbacks that a JNIThreadPool drives for each worker index 0 to n-1. Each worker thread runs
 * startNativeThread and then cleanupNativeThread, even if the start call throws. stopThreads calls
 * stopNativeThread for every index.
 */
package com.welnomex.probe;

public interface JNIThreadCallBack
{
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)40 1.6 itcam.dc/ppe.probe/java/com/welnomex/probe/JNIThreadCallBack.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:22:05\n\n";

    public void startNativeThread(int threadNum);
    public void stopNativeThread(int threadNum);
    public void cleanupNativeThread(int threadNum);
}
