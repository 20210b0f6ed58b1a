/*
 * Remembers a data source object together with the name it was looked up under. If the object
 * implements IDataSourceNameProvider, the constructor swaps that name for the one the object
 * reports about itself. It first tries a direct call, and if the class lacks the method
 * (AbstractMethodError), it falls back to calling the method through the object's dynamic-proxy
 * invocation handler. Database product name and version keep their first non-null value; a later,
 * different value only logs a warning. Both values are exposed through getAdditionalProperties
 * alongside the parent's properties.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.callbacks.captureJNDI;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.RememberedObject;
import com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects.IDataSourceNameProvider;
import com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects.IRememberedDataSource;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

public class RememberedDataSource extends RememberedObject implements
		IRememberedDataSource {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n"; //$NON-NLS-1$
	public static final String ID = "@(#)95 1.9 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/callbacks/captureJNDI/RememberedDataSource.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 6/11/10 19:27:44"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 179065,183141,185610,192360,F201550,205808,205847,206377,207736.1"; //$NON-NLS-1$

	/**
	 * Trace logger name
	 */
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.callbacks.captureJNDI.RememberedDataSource"; //$NON-NLS-1$
	private static ITraceLogger traceLogger = ProxyLogger
			.getTraceLogger(TRACE_LOGGER);

	private String dataSourceName;

	private String databaseProductName;
	private String databaseProductVersion;
	/**
	 * Becomes true after either setter runs, even when the value passed is null, so
	 * gotDatabaseProductInfo reports that a setter was called, not that a value is held.
	 */
	private boolean dataBaseProductInfoSet;

	static {

		// Registration happens once, at class initialization, before any instance is constructed.
		BcmBootstrap
				.registerProductClass(RememberedDataSource.class);
	}

	public RememberedDataSource(Object ds, String dataSourceName) {
		super(ds, true);
		final String METHOD = "RememberedDataSource(Object ds, String dataSourceName)"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, ds,
					dataSourceName);
		// The caller's name is the fallback and stays unless the provider below returns a
		// non-empty name.
		this.dataSourceName = dataSourceName;
		// If the data source is also an IDataSourceNameProvider object,
		// get true name
		if (ds instanceof IDataSourceNameProvider) {
			try {
				String extractedDSName = null;
				// Starts null so that any failed or skipped extraction falls through to the else
				// branch and keeps the caller's name.
				try {
					extractedDSName = ((IDataSourceNameProvider) ds)
							._cyn_getDataSourceName();
				} catch (AbstractMethodError e) {
					// _cyn_getDataSourceName was not injected into the
					// implementing class, so
					// we can't call it on the ds if it implements the
					// interface directly
					// Try calling through the Proxy
					traceLogger
							.log(
									LogLevel.DEBUG_MAX,
									RememberedDataSource.class,
									METHOD,
									"AbstractMethodError invoking  _cyn_getDataSourceName\nTrying to use Connection as Proxy"); //$NON-NLS-1$
					// see if ds is a dynamic proxy class, and try
					// invoking _cyn_getDataSourceName on the proxy
					try {
						// Proxy.getInvocationHandler throws IllegalArgumentException when ds is
						// not a proxy instance; that, like any failure of invoke, is caught below
						// and leaves extractedDSName null.
						InvocationHandler invh = Proxy.getInvocationHandler(ds);
						Method groMeth = IDataSourceNameProvider.class.getMethod(
								"_cyn_getDataSourceName", null); //$NON-NLS-1$
						// The method takes no arguments, so null is passed as the argument array.
						extractedDSName = (String) invh.invoke(ds,
								groMeth, null);
						traceLogger
								.log(LogLevel.DEBUG_MAX, RememberedDataSource.class,
										METHOD,
										"Proxy invocation of _cyn_getDataSourceName succeeded" + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
					} catch (Throwable t) {
						traceLogger
								.log(LogLevel.WARN, RememberedDataSource.class,
										METHOD, "Proxy invocation of _cyn_getDataSourceName failed" + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
						traceLogger
								.exception(LogLevel.WARN, RememberedDataSource.class,
										METHOD, t);
					}
				}
				// A null or empty result is ignored; for example, a provider returning an empty
				// string leaves the name passed to the constructor in place.
				if (extractedDSName != null && extractedDSName.length() > 0) {
					this.dataSourceName = extractedDSName;
					if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
						// Inside this constructor the parameter dataSourceName shadows the field,
						// so the message shows the original lookup name being replaced.
						traceLogger
								.log(
										LogLevel.DEBUG_MIN,
										this,
										METHOD,
										"Able to extract true data source name " + extractedDSName + " from IDataSourceNameProvider " + ds.toString() + ".  Replacing data source name " + dataSourceName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
					}
				} else {
					if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
						traceLogger
								.log(
										LogLevel.DEBUG_MIN,
										this,
										METHOD,
										"Unable to extract true data source name from IDataSourceNameProvider " + ds.toString() + ".  Using data source name " + dataSourceName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
				}
			} catch (Throwable t) {
				// Keeps any failure of name extraction out of the constructor, so the object is
				// still built with the caller's name.
				if (traceLogger.isLogging(LogLevel.ERROR))
					traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Writes the same field that getDataSourceName returns, so this also replaces a name extracted
	 * from a provider.
	 */
	public void setLookupText(String lookupText) {
		dataSourceName = lookupText;
	}

	public String getLookupText() {
		return dataSourceName;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public IRememberedDataSource createClonedRememberedDataSourceFor(Object ds) {
		final String METHOD = "createClonedRememberedDataSourceFor(Object ds)"; //$NON-NLS-1$
		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, ds);
		// Passes the current name as the fallback, but the new constructor may replace it again if
		// the new ds is a provider; product name, version and the info flag are not carried over.
		IRememberedDataSource returnObject = new RememberedDataSource(ds,
				dataSourceName);
		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
		return returnObject;
	}

	public void setDatabaseProductName(String productName) {
		final String METHOD = "setDatabaseProductName(String productName)"; //$NON-NLS-1$
		// Only a null field accepts the value; for example, setting "A" and then "B" keeps "A" and
		// logs a warning. Passing null when a value is held also logs a warning, because
		// equals(null) is false.
		if (databaseProductName == null) {
			databaseProductName = productName;
		} else {
			if (!(databaseProductName.equals(productName))) {
				if (traceLogger.isLogging(LogLevel.WARN))
					traceLogger
							.log(
									LogLevel.WARN,
									this,
									METHOD,
									"Attempt to change Datasource DatabaseProductName.  Current name = " + databaseProductName + ".  Attempted to set new product name = " + productName); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			}
		}
		dataBaseProductInfoSet = true;
	}

	public void setDatabaseProductVersion(String productVersion) {
		final String METHOD = "setDatabaseProductVersion(String productVersion)"; //$NON-NLS-1$
		// Follows the same first-non-null-wins rule as the product name.
		if (databaseProductVersion == null) {
			databaseProductVersion = productVersion;
		} else {
			if (!(databaseProductVersion.equals(productVersion))) {
				if (traceLogger.isLogging(LogLevel.WARN))
					traceLogger
							.log(
									LogLevel.WARN,
									this,
									METHOD,
									"Attempt to change Datasource DatabaseProductVersion.  Current version = " + databaseProductVersion + ".  Attempted to set new product version = " + productVersion); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			}
		}
		dataBaseProductInfoSet = true;
	}

	public Properties getAdditionalProperties() {
		// A new Properties object is built on each call, so changes a caller makes to it don't
		// reach this object. Parent entries are copied first, so the two database keys override
		// any parent entries with the same keys.
		Properties returnProperties = new Properties();
		Properties parentProperties = super.getAdditionalProperties();
		if (parentProperties != null)
			returnProperties.putAll(parentProperties);
		if (databaseProductName != null) {
			returnProperties.put(
					"Database.product.name", //$NON-NLS-1$
					databaseProductName);
		}
		if (databaseProductVersion != null) {
			returnProperties.put("Database.product.version", //$NON-NLS-1$
					databaseProductVersion);
		}
		return returnProperties;
	}

	/**
	 * True once either setter has been called, even if both values are still null.
	 */
	public boolean gotDatabaseProductInfo() {
		return dataBaseProductInfoSet;
	}

}
