package com.welnomex.model.wlm;

import java.io.Serializable;

/**
 * The z/OS WLM enclaves of a server address space: job name, ASID, system, subsystem type and
 * name, time stamp and the enclaves.
 */
public class EnclaveList implements Serializable {

	private String mvsJobname;
	private String asid;
	private String sysname;
	private String subsystem;
	private String subname;
	private long timeStamp;
	private Enclave[] enclaves;

	public EnclaveList(String mvsJobname, String asid, String sysname, String subsystem, String subname, long timeStamp, Enclave[] enclaves) {
		this.mvsJobname = mvsJobname;
		this.asid = asid;
		this.sysname = sysname;
		this.subsystem = subsystem;
		this.subname = subname;
		this.timeStamp = timeStamp;
		this.enclaves = enclaves;
	}
}
