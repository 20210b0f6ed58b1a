package com.welnomex.model.wlm;

import java.io.Serializable;

/**
 * One z/OS WLM enclave: its token, whether it is active, and its CPU time.
 */
public class Enclave implements Serializable {

	private String enclaveToken;
	private boolean active;
	private int cpuTime;

	public Enclave(String enclaveToken, boolean active, int cpuTime) {
		this.enclaveToken = enclaveToken;
		this.active = active;
		this.cpuTime = cpuTime;
	}
}
