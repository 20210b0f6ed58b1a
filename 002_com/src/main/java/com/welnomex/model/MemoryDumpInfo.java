package com.welnomex.model;

import java.io.Serializable;
import java.util.Properties;

/**
 * A scheduled memory (heap) dump of a data collector: the schedule, whether to collect garbage
 * first, the status (0 waiting, 1 done, 2 missed or failed), the dump file and the schedule's details.
 */
public class MemoryDumpInfo implements Serializable {

	private String scheduleId;
	private long scheduleTime;
	private boolean performGC;
	private int status;
	private String fileName;
	private Properties detail;

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public long getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(long scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public boolean isPerformGC() {
		return performGC;
	}

	public void setPerformGC(boolean performGC) {
		this.performGC = performGC;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setDetail(Properties detail) {
		this.detail = detail;
	}
}
