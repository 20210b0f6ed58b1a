package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperExternalClassPath;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The request mapper external class path from the configuration, read as a list of file system
 * entries.
 */
public class RequestMapperClassPath
	implements XMLParser.ParsableObject, IRequestMapperExternalClassPath
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM"
			+ "\n"
			+ "\n"
			+ "5724-L62"
			+ "\n"
			+ "\n"
			+ "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved."
			+ "\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or"
			+ "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
			+ "\n";

	public static final String ID =
		"@(#)41 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/xml/RequestMapperClassPath.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:24";
	public static final String MAINT = "@(#)  181667,203350";

	public static final String TRACE_LOGGER =
		"CYN.trc.toolkit.ai.requestmapper.xml.RequestMapperClassPath";
	private static final ITraceLogger traceLogger =
		ProxyLogger.getTraceLogger(TRACE_LOGGER);

	private static final long serialVersionUID = 1L;

	/**
	 * Holds RequestMapperClassPathEntry objects, whose class is given by
	 * getclassPathEntryClassName().
	 */
	public Vector classPathEntry = new Vector();
	private transient volatile URL[] urls;
	private transient Lock lock =
		new Lock(
			"RequestMapperClassPath Lock"); // Lock that we can use for serializing operations that
	// affect non-volatile fields on this object.

	public String getclassPathEntryClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml.RequestMapperClassPathEntry";
	}

	public void prepare() throws Exception {
		// This loop is needed to handle all of the class path entries we could have.
		for (int i = 0; i < classPathEntry.size(); i++) {
			XMLParser.ParsableObject next = (XMLParser.ParsableObject) classPathEntry.get(i);
			next.prepare();
		}
	}

	/**
	 * Determines if two objects represent the same RequestMapperClassPath object
	 * 
	 * @param o The object we are comparing against
	 * @return true if the object is of class RequestMapperClassPath.
	 */
	public boolean equals(Object o) {
		// Every RequestMapperClassPath equals every other one, whatever its entries.
		if (o instanceof RequestMapperClassPath)
			return true;
		else
			return false;
	}

	/**
	 * Returns a hash code consistent with equals: all RequestMapperClassPath objects are equal.
	 */
	public int hashCode() {
		return RequestMapperClassPath.class.getName().hashCode();
	}

	/**
	 * Get the full class path built from the class path entries.  Entries
	 * that don't exist are skipped.
	 */
	public URL[] getClassPath()
	{
		final String METHOD = "getClassPath()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);

		// The URL array is built lazily under the lock. urls is volatile, so it is published only
		// once complete.
		if (urls == null) {
			// Catch the throwable here and log it rather than throwing it to
			// the calling thread.
			try {
				// See if we need to obtain exclusive access to the lock.
				lock.obtainExclusive();
				try {
					// See if another thread created the URL array while
					// we were waiting for the lock.
					if (urls == null) {
						List urlList = new ArrayList();
						for (int i = 0; i < classPathEntry.size(); i++) {
							RequestMapperClassPathEntry next =
								(RequestMapperClassPathEntry) classPathEntry
									.get(i);
							File classPathFile =
								new File(next.classPathEntry);
							// Entries missing from the file system are skipped with a warning. For
							// example, 3 entries with 1 missing give a 2-element array.
							if (classPathFile.exists())
							{
								urlList.add(classPathFile.toURL());
							}
							else
								// Warn that the class path entry doesn't exist.
								if (traceLogger.isLogging(LogLevel.WARN))
									traceLogger.log(
										LogLevel.WARN,
										this,
										METHOD,
										"Class path entry "
											+ next.classPathEntry
											+ " does not exist.  Ignored");
						}
						// If no entries exist, the result is a zero-length array, not null.
						URL[] newURLArray = new URL[urlList.size()];
						urlList.toArray(newURLArray);
						urls = newURLArray;
					}
				} finally {
					lock.release();
				}
			} catch (Throwable t) {
				// Errors are logged, not thrown. urls then stays null, and the next call tries to
				// build it again.
				if (traceLogger.isLogging(LogLevel.ERROR))
					traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, urls);

		return urls;
	}
}
