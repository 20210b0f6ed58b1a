package com.welnomex.model.wlm;

import java.io.Serializable;

/**
 * Delay samples of a z/OS WLM service class period for one subsystem.
 */
public class DelayDetail implements Serializable {

	private String subsystem;
	private int[] delays;

	public DelayDetail(String subsystem, int[] delays) {
		this.subsystem = subsystem;
		this.delays = delays;
	}
}
