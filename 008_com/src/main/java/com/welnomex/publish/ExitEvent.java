package com.welnomex.publish;

import java.io.Serializable;

/**
 * A serializable type with no state, so only its type carries meaning.
 */
class ExitEvent implements Serializable
{
	private static final String COPYRIGHT =
		"(c) 2002 Welnomex Systems Corp.\nAll Rights Reserved\n";
	
}
