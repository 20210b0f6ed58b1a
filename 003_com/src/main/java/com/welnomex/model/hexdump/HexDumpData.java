package com.welnomex.model.hexdump;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A memory hex dump of a data collector: when, the start address and its lines (ClassHexDumpInfo).
 */
public class HexDumpData implements Serializable {

	private String dumpTime;
	private long address;
	private ArrayList lines;

	public HexDumpData(String dumpTime, long address, ArrayList lines) {
		this.dumpTime = dumpTime;
		this.address = address;
		this.lines = lines;
	}
}
