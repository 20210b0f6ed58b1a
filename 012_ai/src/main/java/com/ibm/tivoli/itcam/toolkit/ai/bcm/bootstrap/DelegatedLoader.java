package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * A class loader to which the jar files of a deploy unit are attached after
 * it is created.  Classes and resources of the attached jars are reached
 * through LoadDelegateClass and findDelegateResource; the delegate loader
 * asks this loader (and so its parents) first.
 */
public class DelegatedLoader extends ClassLoader
{
	private volatile URLClassLoader delegate;

	public DelegatedLoader(ClassLoader parent)
	{
		super(parent);
	}

	/**
	 * Attaches the jar files; the jars attached before are dropped.
	 * 
	 * @return false when no URLs are given
	 */
	public synchronized boolean setURLs(URL[] urls)
	{
		if (urls == null || urls.length == 0) {
			return false;
		}
		delegate = new URLClassLoader(urls, this);
		return true;
	}

	/**
	 * Loads a class from the attached jar files.
	 */
	public Class LoadDelegateClass(String className) throws ClassNotFoundException
	{
		URLClassLoader current = delegate;
		if (current == null) {
			throw new ClassNotFoundException(className);
		}
		return current.loadClass(className);
	}

	/**
	 * Finds a resource in the attached jar files only, or returns null.
	 */
	public URL findDelegateResource(String resourceName)
	{
		URLClassLoader current = delegate;
		if (current == null) {
			return null;
		}
		return current.findResource(resourceName);
	}
}
