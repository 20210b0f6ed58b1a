package com.welnomex.model;

/**
 * The heap dump a trap action asked for: the dump file and whether garbage was collected first.
 */
public class TrapHeapDumpInfo extends TrapActionDetail {

	private String fileName;
	private boolean performGC;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean isPerformGC() {
		return performGC;
	}

	public void setPerformGC(boolean performGC) {
		this.performGC = performGC;
	}
}
