package com.ibm.tivoli.itcam.toolkit.ai.bcm;

/**
 * The per-thread "loading from the repository data class loader" flag of a
 * ResourceRepository; it starts as false on every thread.
 */
class ResourceRepositoryClosure extends ThreadLocal
{
	private final ResourceRepository repository;

	ResourceRepositoryClosure(ResourceRepository repository)
	{
		this.repository = repository;
	}

	protected Object initialValue()
	{
		return Boolean.FALSE;
	}
}
