package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * Thrown by BcmBootstrap.checkEnabled() when the data collector has been
 * disabled (ITCAM_DC_ENABLED=false or BcmBootstrap.disable()).
 */
public class DCDisabledException extends RuntimeException
{
	public DCDisabledException()
	{
		super("The data collector is disabled");
	}
}
