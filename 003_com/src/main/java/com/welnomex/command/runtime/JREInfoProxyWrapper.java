/*
 * Copies a JRE description out of any object that offers the same eight public no-argument
 * getters, using reflection so the object need not implement JREInfo. The values are read once in
 * the constructor and kept as a snapshot; later changes to the source object are not seen. A null
 * source leaves strings null and heap sizes at -1, and unlike JREInfoImpl the heap getters never
 * substitute a fallback.
 */
package com.welnomex.command.runtime;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;

public class JREInfoProxyWrapper implements JREInfo
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Acme\n\n" + "5724-L62\n\n" + "(C) Copyright Acme Corp. 2004, 2006 " + "All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n" + "@(#)44 1.6 itcam.dc/ppe.probe/java/com/welnomex/command/runtime/JREInfoProxyWrapper.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:25\n\n";

	private String javaVersion;
	private String javaVendor;
	private String javaHome;
	private String javaSecurity;
	private String classPath;
	private String libraryPath;
	private long minimumHeapSize = -1;
	private long maximumHeapSize = -1;

	public JREInfoProxyWrapper(Object obj)
	{
		if (obj != null)
		{
			try
			{
				Class clazz = obj.getClass();
				// A null parameter-type array is treated as empty, so each lookup finds only the
				// no-argument public method of that name.
				Method meth_getJavaVersion = clazz.getMethod("getJavaVersion", null);
				Method meth_getJavaVendor = clazz.getMethod("getJavaVendor", null);
				Method meth_getJavaHome = clazz.getMethod("getJavaHome", null);
				Method meth_getJavaSecurity = clazz.getMethod("getJavaSecurity", null);
				Method meth_getClassPath = clazz.getMethod("getClassPath", null);
				Method meth_getLibraryPath = clazz.getMethod("getLibraryPath", null);
				Method meth_getMinimumHeapSize = clazz.getMethod("getMinimumHeapSize", null);
				Method meth_getMaximumHeapSize = clazz.getMethod("getMaximumHeapSize", null);

				//Initialize field values
				this.javaVersion = (String) meth_getJavaVersion.invoke(obj, null);
				this.javaVendor = (String) meth_getJavaVendor.invoke(obj, null);
				this.javaHome = (String) meth_getJavaHome.invoke(obj, null);
				this.javaSecurity = (String) meth_getJavaSecurity.invoke(obj, null);
				this.classPath = (String) meth_getClassPath.invoke(obj, null);
				this.libraryPath = (String) meth_getLibraryPath.invoke(obj, null);
				// Reflection returns a primitive long boxed as Long; a getter with another return
				// type would fail this cast with ClassCastException, which is rethrown unchanged.
				this.minimumHeapSize = ((Long) meth_getMinimumHeapSize.invoke(obj, null)).longValue();
				this.maximumHeapSize = ((Long) meth_getMaximumHeapSize.invoke(obj, null)).longValue();
			}
			catch (RuntimeException e)
			{
				// Unchecked exceptions pass through as they are; only checked ones are wrapped
				// below.
				throw e;
			}
			catch (Exception e)
			{
				// Lookup and invocation failures such as NoSuchMethodException,
				// IllegalAccessException or InvocationTargetException surface as this unchecked
				// exception, and no fields are partly kept usable by the caller.
				throw new UndeclaredThrowableException(e, "Undeclared check exception");
			}
		}
	}

	/**
	 * @return Returns the javaVersion.
	 */
	public String getJavaVersion()
	{
		return javaVersion;
	}

	/**
	 * @return Returns the javaVendor.
	 */
	public String getJavaVendor()
	{
		return javaVendor;
	}

	/**
	 * @return Returns the javaHome.
	 */
	public String getJavaHome()
	{
		return javaHome;
	}

	/**
	 * @return Returns the javaSecurity.
	 */
	public String getJavaSecurity()
	{
		return javaSecurity;
	}

	/**
	 * @return Returns the classPath.
	 */
	public String getClassPath()
	{
		return classPath;
	}

	/**
	 * @return Returns the libraryPath.
	 */
	public String getLibraryPath()
	{
		return libraryPath;
	}

	/*
	 * (non-Javadoc)
	 * @see com.welnomex.command.runtime.JREInfo#getMinimumHeapSize()
	 */
	public long getMinimumHeapSize()
	{
		// The stored value is returned as copied, so a -1 from the source or a null source stays
		// -1.
		return minimumHeapSize;
	}

	/*
	 * (non-Javadoc)
	 * @see com.welnomex.command.runtime.JREInfo#getMaximumHeapSize()
	 */
	public long getMaximumHeapSize()
	{
		return maximumHeapSize;
	}

	/**
	 * Like JREInfoImpl.toString, the heap sizes are left out.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("JREInfo\n"); //$NON-NLS-1$
		sb.append(" javaVersion = " + this.javaVersion + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append(" javaVendor = " + this.javaVendor + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append(" javaHome = " + this.javaHome + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append(" javaSecurity = " + this.javaSecurity + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append(" classPath = " + this.classPath + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append(" libraryPath = " + this.libraryPath + "\n"); //$NON-NLS-1$ //$NON-NLS-2$

		return sb.toString();
	}
}
