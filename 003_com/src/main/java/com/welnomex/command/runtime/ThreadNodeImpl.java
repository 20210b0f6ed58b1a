/*
 * Captures a one-time snapshot of a Thread: its name, its context class loader as text, its
 * priority and its alive, daemon and interrupted flags. It also keeps a link back to the
 * ThreadGroupNode that built it. The getters return only these copied values, so later changes to
 * the thread are not reflected.
 */
package com.welnomex.command.runtime;

public class ThreadNodeImpl implements ThreadNode
{
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor Inc.\n\n" + "\n"
        +"(C) Copyright Example Vendor Inc. 2005 All Rights Reserved.\n" 
        +"\n" 
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n"
        + "\n"
        + "@(#)23   1.2   ppe.zprobe/src/java/com/welnomex/command/runtime/ThreadNodeImpl.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:05:33\n";

    transient private Thread _thread;
    private String _name;
    private String _classLoaderName;
    private int _priority;
    private boolean _isAlive;
    private boolean _isDaemon;
    private boolean _isInterrupted;
    private ThreadGroupNode _threadGroup;
    
    public ThreadNodeImpl(Thread thread, ThreadGroupNode threadGroup) {
        // A null thread leaves every field at its default: a null name and group, priority 0, and
        // all flags false.
        if (thread != null) {
            _thread = thread;
            _name = thread.getName();
            ClassLoader classloader = thread.getContextClassLoader();
            // A thread with no context class loader records null rather than a string.
            if (classloader != null) {
                _classLoaderName = thread.getContextClassLoader().toString();
            } else {
                _classLoaderName = null;
            }
            _priority = thread.getPriority();
            _isAlive = thread.isAlive();
            _isDaemon = thread.isDaemon();
            // isInterrupted reads the flag without clearing it, so taking the snapshot does not
            // change the thread's state.
            _isInterrupted = thread.isInterrupted();
            _threadGroup = threadGroup;
        }
    }

    public String getThreadName() {
        return _name;
    }
    
    public String getClassLoader() {
        return _classLoaderName;
    }
    
    public int getPriority() {
        return _priority;
    }
    
    public boolean isAlive() {
        return _isAlive;
    }
    
    public boolean isDaemon() {
        return _isDaemon;
    }
    
    public boolean isInterrupted() {
        return _isInterrupted;
    }
    
    public ThreadGroupNode getThreadGroup() {
        return _threadGroup;
    }
    

}
