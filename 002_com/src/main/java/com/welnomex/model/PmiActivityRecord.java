package com.welnomex.model;

import java.io.Serializable;
import java.util.Date;

/**
 * EJB and servlet execution counts of a server at one time, kept in the server's PMI archive.
 */
public class PmiActivityRecord implements Serializable {

	private Date time;
	private long ejbExecutionCount;
	private long servletExecutionCount;

	public PmiActivityRecord(Date time, long ejbExecutionCount, long servletExecutionCount) {
		this.time = time;
		this.ejbExecutionCount = ejbExecutionCount;
		this.servletExecutionCount = servletExecutionCount;
	}

	public Date getTime() {
		return time;
	}
}
