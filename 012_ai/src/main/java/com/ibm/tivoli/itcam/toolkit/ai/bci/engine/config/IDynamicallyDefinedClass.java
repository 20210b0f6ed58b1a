package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

import java.io.File;

/**
 * Interface of a class that the toolkit defines itself to a class loader
 * from a set of jar files (callback classes, forced class definitions and
 * classes defined to the system class loader).
 */
public interface IDynamicallyDefinedClass {

	/**
	 * Name (or name mask) of the class to define.
	 */
	public String getClassName();

	/**
	 * Name of the class loader to define the class to, or null for the
	 * default one.
	 */
	public String getDefineToClassLoaderName();

	/**
	 * The jar files that hold the class, or null.
	 */
	public File[] getJarFile();

	/**
	 * The jar file names, separated by the path separator.
	 */
	public String getJarFileNames();

	/**
	 * Classes that the class refers to and that must be defined with it.
	 */
	public String[] getIndirectlyReferencedClasses();

	/**
	 * Whether the best class loader must be searched for.
	 */
	public boolean shouldSearchForBestClassLoader();

	public boolean isEnabled();
}
