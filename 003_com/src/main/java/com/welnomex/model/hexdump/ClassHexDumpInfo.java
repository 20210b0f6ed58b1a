package com.welnomex.model.hexdump;

import java.io.Serializable;

/**
 * One line of a memory hex dump: address, offset, the hex words and their text.
 */
public class ClassHexDumpInfo implements Serializable {

	private String address;
	private String offset;
	private String[] hexValues;
	private String text;

	public ClassHexDumpInfo(String address, String offset, String[] hexValues, String text) {
		this.address = address;
		this.offset = offset;
		this.hexValues = hexValues;
		this.text = text;
	}
}
