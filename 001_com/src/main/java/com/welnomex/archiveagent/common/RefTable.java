package com.welnomex.archiveagent.common;

/**
 * A lookup table that maps names (probe ids, text strings, thread ids) to the integer ids stored
 * in the database in their place.
 */
public interface RefTable
{
	/**
	 * @return the id of the name, added to the table first where the table allows it; 0 when the
	 *         name can be neither added nor found
	 */
	public int getId(String name);
}
