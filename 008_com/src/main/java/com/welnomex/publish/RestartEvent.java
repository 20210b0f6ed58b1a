package com.welnomex.publish;

import java.io.Serializable;

/**
 * Carries no data; its type alone is the message.
 */
class RestartEvent implements Serializable {
	private static final String COPYRIGHT = "(c) 2002 Bluefield Ltd.\nAll Rights Reserved\n";
	
	//NOTE: no protected object data, NOTHING TO DO!
}
