/*
 * Tracks one thread's probe state. It holds weak references to the thread and its servlet request,
 * so this object does not keep either alive. It also keeps flags that record suspend and cancel
 * actions, and a counter for nested requests. The thread-control methods fetch the thread through
 * its weak reference and do nothing once it has been collected. getThreadStatus turns these flags
 * into a status code. pushNewRequest and popRequest are meant to be called in matched pairs around
 * each request.
 */
package com.welnomex.probe;

import java.lang.ref.WeakReference;

import javax.servlet.http.HttpServletRequest;

public class ThreadStorage
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n" +
                                           "\n(C) Copyright Examplesoft Corp. 2005 All Rights Reserved.\n\n" +
                                           "US Government Users Restricted Rights - Use, duplication or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n" +
                                           "@(#)57   1.4   ppe.zprobe/src/java/com/welnomex/probe/ThreadStorage.java, am_ppe.zprobe, claret, 20051209150500 3/12/05 15:44:59\n";
    public int count = 0;
    public boolean suspended = false;
    /**
     * A weak reference lets the request be collected; getRequest then yields null, as it does
     * before setRequest is ever called.
     */
    private WeakReference requestRef;
    private WeakReference threadRef;
    public boolean cancelled = false;
    public Thread  thread_ = null;
    public HttpServletRequest request_ = null;
    public String  url_ = null;
    public Object  context_ = null;
    public ActiveRequest currentRequest;
    public int    numNestedRequests;
    public int    numNestedSupressedRequests;


    /**
     * Only the thread is captured here; the request is attached later through setRequest.
     */
    public ThreadStorage(Thread t)
    {
        threadRef = new WeakReference(t);
    }

    public void setRequest(HttpServletRequest req)
    {
        requestRef = new WeakReference(req);
    }

    public HttpServletRequest getRequest()
    {
        if (requestRef != null)
            return (HttpServletRequest)requestRef.get();
        else
            return null;
    }

    public Thread getThread()
    {
        if (threadRef != null)
            return (Thread)threadRef.get();
        else
            return null;
    }

    /**
     * The suspended flag changes only when the thread is still reachable, so a collected thread
     * leaves the flag as it was.
     */
    public void suspendThread()
    {
        if (threadRef == null)
            return;
        Thread t = (Thread)threadRef.get();
        if (t == null)
            return;
        t.suspend();
        suspended = true;
    }

    public void resumeThread()
    {
        if (threadRef == null)
            return;
        Thread t = (Thread)threadRef.get();
        if (t == null)
            return;
        t.resume();
        suspended = false;
    }

    public void stopThread(Throwable e)
    {
        if (threadRef == null)
            return;
        Thread t = (Thread)threadRef.get();
        if (t == null)
            return;
        t.stop();
        cancelled = true;
    }

    /**
     * Checks run in a fixed order, so the first match wins: a suspended and cancelled thread
     * returns 32768, not 4, and a dead thread returns -1 whatever the flags say.
     */
    public int getThreadStatus()
    {
        if (threadRef == null)
                return 0;
        Thread t = (Thread)threadRef.get();
        if (t == null)
                return 0;

        if (!t.isAlive())
                return -1;

        if (suspended)
                return 32768;

        if(cancelled)
                return 4;


        if (t.isInterrupted())
                return 16384;
        else
                return 1;
    }

    /**
     * Two nested pushes leave the counter at 2 but create only one ActiveRequest, carrying the
     * outer request's type and names.
     */
    public void pushNewRequest(short requestType,
                               String requestName,
                               String applicationName)
    {
        // Only the outermost request creates the active request
        if(currentRequest==null) {
            currentRequest = new ActiveRequest(requestType,
                                               requestName,
                                               applicationName);
        }
        numNestedRequests++;
    }

    /**
     * A pop at zero is ignored, so unmatched pops never make the counter negative; after two
     * pushes, the second pop clears currentRequest.
     */
    public void popRequest()
    {
        if(numNestedRequests > 0) {
            if(--numNestedRequests == 0) {
                //We are popping the last request
                currentRequest = null;
            }
        }
    }
}
