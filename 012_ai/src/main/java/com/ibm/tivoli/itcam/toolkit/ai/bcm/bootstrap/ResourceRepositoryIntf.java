package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import java.net.URL;
import java.util.Set;

/**
 * The resource repository seen from the boot class path: it loads classes
 * and resources from the deploy units and tracks which class loader really
 * provides a resource.
 */
public abstract class ResourceRepositoryIntf
{
	public abstract Class loadFromRepository(String className) throws ClassNotFoundException;

	public abstract URL getResourceFromRepository(String resourceName);

	public abstract Set getUnReadyDeployUnits();

	public abstract ClassLoader getResourceClassLoader(ClassLoader candidateLoader, String resource);

	public abstract void setResourceClassLoader(String resource, ClassLoader loader);

	public abstract boolean isResourceClassloadertrace();

	public abstract void setResourceClassloadertrace(boolean enable);

	public abstract String getResourceFromClassName(String className);

	public abstract ClassLoader getIntfaceRelatedClassLoader(String interfaceName);
}
