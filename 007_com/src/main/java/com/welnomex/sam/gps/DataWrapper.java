package com.welnomex.sam.gps;

import java.util.TreeMap;

//
// Container for GPS token and UoE data.
//
public class DataWrapper {

	private TreeMap _tokens = null;
	private TreeMap _uoes = null;

	/**
	 * Stores the given maps as they are, and both may be null.
	 */
	public DataWrapper(TreeMap tokens, TreeMap uoes) {
		_tokens = tokens;
		_uoes = uoes;
	}

}
