package com.welnomex.command.runtime;

import java.io.Serializable;

/**
 * A thread of a ThreadGroupNode.
 */
public interface ThreadNode extends Serializable {
}
