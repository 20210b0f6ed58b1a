package com.welnomex.command.runtime;

import java.io.Serializable;

/**
 * A node of the tree of thread groups of the server's JVM, with its threads and sub-groups,
 * as the command agent returns it (getThreadGroupNode, setThreadPriority, cancelThread).
 */
public interface ThreadGroupNode extends Serializable {
}
