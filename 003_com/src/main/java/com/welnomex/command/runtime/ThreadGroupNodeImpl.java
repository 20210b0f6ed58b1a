/*
 * Builds a tree of snapshots of a ThreadGroup and everything under it. The constructor copies the
 * group's name, counts, priority and flags, and wraps each direct thread in a ThreadNodeImpl. It
 * then recursively builds a ThreadGroupNodeImpl for each direct subgroup, with this node as the
 * parent. The getters only return these stored copies.
 */
package com.welnomex.command.runtime;

public class ThreadGroupNodeImpl implements ThreadGroupNode
{
    public static final String COPYRIGHT = 
        "Licensed Materials - Property of Example Vendor Inc.\n\n" + "\n"
        +"(C) Copyright Example Vendor Inc. 2005 All Rights Reserved.\n" 
        +"\n" 
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n"
        + "\n"
        + "@(#)22   1.2   ppe.zprobe/src/java/com/welnomex/command/runtime/ThreadGroupNodeImpl.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:05:31\n";
    
    /**
     * Marked transient so default Java serialization skips the live group; the other fields carry
     * the copied state.
     */
    transient private ThreadGroup _threadGroup;
    private String _name;
    private int _activeThreadCount;
    private int _activeThreadGroupCount;
    private int _maxPriority;
    private ThreadGroupNode _parentThreadGroup;
    private boolean _isDaemonThreadGroup;
    private boolean _isDestroyed;
    private ThreadNode[] _threads;
    private ThreadGroupNode[] _subThreadGroups;
    
    /**
     * A null tgroup leaves every field at its default, so the getters return null, 0 or false, and
     * both arrays are null.
     */
    public ThreadGroupNodeImpl(ThreadGroupNode parentGroup, ThreadGroup tgroup) {
        if (tgroup != null) {
            _threadGroup = tgroup;
            _name = tgroup.getName();                
            // activeCount and activeGroupCount are estimates that include nested subgroups. These
            // counts can therefore exceed the lengths of the direct-only arrays built below.
            _activeThreadCount = tgroup.activeCount();
            _activeThreadGroupCount = tgroup.activeGroupCount();
            _maxPriority = tgroup.getMaxPriority();
            _parentThreadGroup = parentGroup;
            _isDaemonThreadGroup = tgroup.isDaemon();
            _isDestroyed = tgroup.isDestroyed();
            // Threads are filled before subgroups, so children are handed this node while its
            // _subThreadGroups is still null.
            _threads = getThreads(tgroup);
            _subThreadGroups = getSubThreadGroups(tgroup);
        }
    }
    
    private ThreadNode[] getThreads(ThreadGroup tgroup) {
        int count = tgroup.activeCount();
        Thread[] threads = new Thread[count];
        // With recurse set to false, enumerate copies only direct threads and returns how many it
        // wrote. For example, two direct threads plus three in a subgroup give an array of 5 but a
        // realCount of 2. The result array is sized to 2, so it has no null slots.
        int realCount = tgroup.enumerate(threads, false);
        ThreadNode[] threadNodes = new ThreadNode[realCount];
        for (int i = 0; i < realCount; i++) {
            threadNodes[i] = new ThreadNodeImpl(threads[i], this);
        }
        return threadNodes;
    }

    private ThreadGroupNode[] getSubThreadGroups(ThreadGroup tgroup) {
        int count = tgroup.activeGroupCount();
        ThreadGroup[] subGroups = new ThreadGroup[count];
        int realCount = tgroup.enumerate(subGroups, false);
        ThreadGroupNode[] threadGroupNotes = new ThreadGroupNode[realCount];
        for (int i = 0; i < realCount; i++) {
            threadGroupNotes[i] = new ThreadGroupNodeImpl(this, subGroups[i]);
        }
        return threadGroupNotes;
    }
    
    
    public String getThreadGroupName() {
        return _name;
    }
    
    public int getActiveThreadCount() {
        return _activeThreadCount;
    }
    
    public int getActiveThreadGroupCount() {
        return _activeThreadGroupCount;
    }
    
    public int getMaxPriority() {
        return _maxPriority;
    }
    
    public ThreadGroupNode getParentThreadGroup() {
        return _parentThreadGroup;
    }
    
    public boolean isDaemonThreadGroup() {
        return _isDaemonThreadGroup;
    }
    
    public boolean isDestroyed() {
        return _isDestroyed;
    }
    
    public ThreadNode[] getActiveThreads() {
        return _threads;
    }
    
    public ThreadGroupNode[] getActiveThreadGroups() {
        return _subThreadGroups;
    }

}
