package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IRuntimeConfiguration;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IContextData;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperExternalClassPath;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISelection;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISymbolTable;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.UnableToResolveContextData;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl.BaseSymbolTable;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl.ExceptionWrapper;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl.InvalidRequestMapperExpression;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl.PreviousException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Vector;
import java.util.WeakHashMap;

/**
 * Parsed form of one request mapper element from the Request Mapper file, keyed by its type. The
 * parser fills the public fields, then calls prepare(). Symbol tables, selections and context
 * engines are built from these fields on demand.
 */
public class RequestMapper implements XMLParser.ParsableObject, IRequestMapper {
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM"
			+ "\n"
			+ "\n"
			+ "5724-L62"
			+ "\n"
			+ "\n"
			+ "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved."
			+ "\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or"
			+ "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."
			+ "\n";

	public static final String ID =
		"@(#)40 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/xml/RequestMapper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:23";
	public static final String MAINT = "@(#)  181667,185323,197126,199650,203350";

	public static final String TRACE_LOGGER =
		"CYN.trc.toolkit.ai.requestmapper.xml.RequestMapper";
	static ITraceLogger traceLogger = null;

	static
	{
		try
		{
			// The callback runs when the real logger becomes available. At that point the debug
			// flags are reread, so they start out false and only later reflect the logger's
			// levels.
			traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER,
					new ITraceLoggerInitNotifyRecipient()
					{
						public void notifyTraceLoggerInitialized(ITraceLogger traceLogger)
						{
							synchronized (RequestMapper.class)
							{
								debugMinEnabled = traceLogger.isLogging(LogLevel.DEBUG_MIN);
								debugMidEnabled = traceLogger.isLogging(LogLevel.DEBUG_MID);
								debugMaxEnabled = traceLogger.isLogging(LogLevel.DEBUG_MAX);
							}
						}
					});
		}
		catch (Throwable t)
		{
			// Catch all exceptions and errors and absorb them; only print the
			// stack trace.
			try
			{
				t.printStackTrace(System.err);
			}
			catch (Throwable t1)
			{
				// absorb
			}
		}
	}

	/**
	 * These flags gate the entry and exit tracing. They stay false until the logger init callback
	 * sets them.
	 */
	static boolean debugMinEnabled;
	static boolean debugMidEnabled;
	static boolean debugMaxEnabled;

	private static final long serialVersionUID = 1L;

	public String type;

	public RequestMapperSymbolDefinitions symbolDefinitions;
	/**
	 * Holds Selection objects in file order. The parser picks their class from
	 * getselectionClassName().
	 */
	public Vector selection = new Vector();
	public HttpRequestMapper httpRequestMapper;

	private transient volatile BaseSymbolTable
		baseSymbolTable; // the base configuration for the symbol table.  This is
	// a symbol table that can be copied to give an instance of a symbol table that will
	// be used by the actual request mapping request.
	private transient Lock lock =
		new Lock(
			"RequestMapper lock"); // Lock that we can use for serializing operations that
	// affect non-volatile fields on this object.
	private transient volatile ISelection
		selectionArray[]; //  the getSelections() method will fill this in and return
	// it.

	private transient boolean failedCreatingSymbolTable;
	// field that stores whether we failed 
	// creating the symbol table.  That way if we fail once we don't keep trying
	// over and over.

	// current value of BCM External Class Path.
	private static volatile IRequestMapperExternalClassPath
		externalClassPath;

	// WeakHashMap for holding the external class loaders that we create for each
	// application class loader.  The key is the appClassLoader, which is the
	// parent class loader of the ClassLoader value that this hash table holds.
	// We use a WeakHashMap because it uses WeakReference objects so if the JVM
	// unloads its references to the application class loader then we will remove
	// the hash entry.
	private static WeakHashMap externalClassLoaders = new WeakHashMap();
	private static Lock externalClassLoadersLock =
		new Lock("RequestMapper externalClassLoaders Lock");

	/**
	 * Validates after parsing and fails if the type attribute is absent. The symbol definitions,
	 * every selection and the HTTP request mapper are then prepared in that order.
	 */
	public void prepare() throws Exception {
		if (type == null) {
			throw new XML2ObjectException(
				MessageFormatter.getString("REQUEST_MAPPER_MISSING_TYPE_NAME"));
		}

		if (symbolDefinitions != null) {
			symbolDefinitions.prepare();
		}

		// This loop is needed to handle all of the different elements
		// or selections we could have.
		for (int i = 0; i < selection.size(); i++) {
			XMLParser.ParsableObject next = (XMLParser.ParsableObject) selection.get(i);
			next.prepare();
		}

		if (httpRequestMapper != null) {
			httpRequestMapper.prepare();
		}
	}

	/**
	 * The parser finds this by naming convention (get + field name + ClassName) to know what class
	 * to build for each selection element.
	 */
	public String getselectionClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml.Selection";
	}

	/**
	 * Returns the type for this RequestMapper object
	 */
	public String getType() {
		return type;
	}

	/**
	 * Creates a symbol table for use with this RequestMapper object.  The symbol table
	 * will contain the symbols defined via the symbolDefinitions element from the
	 * Request Mapper file.
	 * 
	 * @parm externalClassLoader The class loader that we should use to load
	 *    external Java classes.
	 *
	 * @return instance of a symbol table that the caller can use for
	 *    context/selection processing.  With this call the caller
	 *    assumes exclusive access to the symbol table.
	 *
	 * @exception Exception if we can't create the symbol table.
	 */
	public ISymbolTable createSymbolTable(ClassLoader externalClassLoader)
				throws Exception
	{
		final String METHOD =
			"createSymbolTable(ClassLoader externalClassLoader)";
		if (debugMidEnabled)
			traceLogger.entry(
			    	LogLevel.DEBUG_MID,
				this,
				METHOD,
			    	externalClassLoader);

		ISymbolTable returnObject = null;

		// Double-checked creation. baseSymbolTable is volatile, so a thread that sees it non-null
		// also sees a fully built table without taking the lock.
		if (baseSymbolTable == null) {
			// Catch the throwable here so that the failure is logged once and
			// remembered.  Later calls then get a PreviousException instead of
			// retrying and logging the same error again.
			try
			{
				// See if we need to obtain exclusive access to the lock.
				lock.obtainExclusive();
				// The lock is always released in finally, including when a PreviousException is
				// thrown from inside.
				try
				{
					// Make sure we did not fail creating the symbol table by another thread.
					if (failedCreatingSymbolTable)
						throw new PreviousException(MessageFormatter.getString(
									"REQUEST_MAPPER_SYMBOL_TABLE_FAILURE_PREVIOUS_ERROR",
									new String[]
									{	type}));

					// See if another thread created the base symbol table while
					// we were waiting for the lock.
					if (baseSymbolTable == null)
					{
						// The table is built in a local variable and published only after every
						// definition and the circularity test succeed. Other threads never see a
						// half-built table.
						BaseSymbolTable newBaseSymbolTable =
							new BaseSymbolTable(this);

						if (symbolDefinitions != null)
						{
							SymbolDefinition[] parmDefinitionObjects =
								symbolDefinitions.getSymbolDefinitions();
							if (parmDefinitionObjects != null)
							{
								// Loop through the parameter definitions.
								for (int i = 0;
									i < parmDefinitionObjects.length;
									i++)
								{
									String parmName =
										parmDefinitionObjects[i].getName();
									String eval =
										parmDefinitionObjects[i].getEval();
									// Symbols are defined in file order, before any external class
									// symbols.
									newBaseSymbolTable.defineSymbol(
										parmName,
										eval);
								}
							}
							ExternalClassSymbolDefinition[] externalClassDefs =
								symbolDefinitions
									.getExternalClassSymbolDefinitions();
							if (externalClassDefs != null)
							{
								// Loop through the external classes.
								for (int i = 0;
									i < externalClassDefs.length;
									i++)
								{
									String parmName =
										externalClassDefs[i].getName();
									String className =
										externalClassDefs[i].getClassName();
									newBaseSymbolTable.defineExternalClass(
										parmName,
										className);
								}
							}
						}
						
						// Test for any constants in the symbol table that are self-referential
						newBaseSymbolTable.testForCircularity();
						
						// Now that everything succeeded, set the baseSymbolTable value
						// so other threads can use it.
						baseSymbolTable = newBaseSymbolTable;
					}
				}
				finally
				{
					if (baseSymbolTable == null)
						failedCreatingSymbolTable = true;
					lock.release();
				}
			}
			catch (PreviousException pe)
			{
				// Don't log an error here because we've already logged one in the past.
				// We simply need to rethrow this exception.
				throw pe;
			}
			catch (InvalidRequestMapperExpression e)
			{
				if (traceLogger.isLogging(LogLevel.ERROR))
					traceLogger.exception(LogLevel.ERROR, this, METHOD, e);

				// Once this is set, every later call throws PreviousException and the failure is
				// not logged again. Creation is never retried for this object.
				failedCreatingSymbolTable = true;

				throw e;
			}
			catch (Throwable t)
			{
				if (traceLogger.isLogging(LogLevel.ERROR))
					traceLogger.exception(LogLevel.ERROR, this, METHOD, t);

				failedCreatingSymbolTable = true;

				// Any other throwable, including Errors, is wrapped so callers only have to handle
				// Exception.
				throw new ExceptionWrapper(t);
			}
		}

		// Now that we have a base symbol table, use it to get a new symbol table instance
		if (baseSymbolTable != null)
			returnObject =
				baseSymbolTable.createSymbolTableInstance(externalClassLoader);

		if (debugMidEnabled)
			traceLogger.exit(
			    	LogLevel.DEBUG_MID,
				this,
				METHOD,
			    	returnObject);

		return returnObject;
	}

	/**
	 * Returns an array of available selection objects for this RequestMapper.  The order of the selection
	 * objects in the returned array is the same order as defined in the request mapper file.
	 * 
	 * @return Array of ISelection objects defined for this RequestMapper object.
	 */
	public ISelection[] getSelections() throws Exception {
		// The selection array is built lazily from the vector and keeps file order. An empty
		// vector yields a zero-length array, never null.
		if (selectionArray == null) {
			lock.obtainExclusive();
			try {
				if (selectionArray == null) {
					ISelection newSelectionArray[] = new ISelection[selection
						.size()];
					selection.toArray(newSelectionArray);
					selectionArray = newSelectionArray;
				}
			} finally {
				lock.release();
			}
		}

		return selectionArray;
	}

	/**
	 * Returns the expression token factory for use with this RequestMapper.  This
	 * is derived from when we loaded the symbol table.  That way we can use it to evaluate
	 * other expressions.
	 * 
	 * @return null if we don't have a base symbol table yet.
	 */
	public IExpressionTokenFactory getTokenFactory() {
		// Returns null until a createSymbolTable() call has succeeded at least once.
		if (baseSymbolTable != null) {
			return baseSymbolTable.getTokenFactory();
		}
		return null;
	}

	/**
	 * Determines if two objects represent the same RequestMapper object
	 * 
	 * @param o The object we are comparing against
	 * @return true if both objects are of class RequestMapper and the type is the same.
	 */
	public boolean equals(Object o) {
		boolean bReturn = false;

		if (o instanceof RequestMapper) {
			RequestMapper other = (RequestMapper) o;

			// Equality depends on type alone, which matches hashCode() below. Two mappers with the
			// same type are equal even if their selections differ.
			bReturn = type.equals(other.type);
		}

		return bReturn;
	}

	/**
	 * Returns the hash code for this object.
	 * 
	 * @return Returns a hash code for this object.
	 */
	public int hashCode() {
		// A null type hashes to 0.
		return type != null ? type.hashCode() : 0;
	}

	/**
	 * Creates a context engine for finding a request mapper selection for the
	 * given context.
	 *
	 * @param contextName The name of the context.  Can be null.
	 * @param requestThisObject The "this" object of the request.  Can be null.
	 * @param requestParms Array of parameters that came from the request.
	 * @return IRequestMapperContextEngine object for this selection.  This is never
	 *  null.
	 */
	public IRequestMapperContextEngine createContextEngine(
		String contextName,
		Object requestThisObject,
		Object[] requestParms) {
		// A new engine is made on every call. Its selection and symbol table belong to that one
		// request.
		return new ContextEngine(contextName, requestThisObject, requestParms);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append("  type=").append(type);
		return sb.toString();
	}

	/**
	 * Get the external class loader built from the configured request mapper
	 * external class path, with the given application class loader as parent.
	 * The loaders are kept in a WeakHashMap keyed by the application class loader.
	 *
	 * @return null if no external class path is defined or the loader could not
	 *    be created.
	 */
	public ClassLoader getExternalClassLoader(ClassLoader appClassLoader)
	{
		final String METHOD =
			"getExternalClassLoader(ClassLoader appClassLoader)";

		if (debugMidEnabled)
			traceLogger
				.entry(LogLevel.DEBUG_MID, this, METHOD, appClassLoader);

		ClassLoader returnClassLoader = null;

		try
		{
			externalClassLoadersLock.obtainExclusive();
			try
			{
				// At most one external loader exists per application class loader. WeakHashMap
				// lets the entry go away once that loader is no longer referenced.
				returnClassLoader =
					(ClassLoader) externalClassLoaders.get(appClassLoader);
				if (returnClassLoader == null)
				{
					if (externalClassPath == null)
					{
						// The class path is read from the runtime configuration only while the
						// static cache is null. After that, every RequestMapper instance shares
						// it.
						BcmAnchorIntf bcmAnchor =
							BcmBootstrap.getBcmBootstrap()
								.getBcmAnchor();
						IRuntimeConfiguration runtimeConfig =
							bcmAnchor
								.getConfigInfoRoot()
								.getRuntimeConfiguration();
						externalClassPath =
							runtimeConfig
								.getRequestMapperExternalClassPath();
					}

					// If we have an external class path then create the class loader.
					// If not, keep returnClassLoader set to null to indicate we
					// don't know what the class loader should be.
					if (externalClassPath != null)
					{
						// The loader is created inside doPrivileged, so under a security manager
						// this code's permissions apply rather than the caller's.
						returnClassLoader =
							(ClassLoader) AccessController.doPrivileged(
								new PrivilegedAction()
							        {
								public Object run()
								{
									return new URLClassLoader(
										externalClassPath.getClassPath(),
										appClassLoader);
								}
							        });
						// The loader is cached only when one was created. Without a class path,
						// each later call repeats the lookup and logs the warning again.
						externalClassLoaders.put(
							appClassLoader,
							returnClassLoader);
					}
					else
					{
						// Warn that no external class path is defined.
						if (traceLogger.isLogging(LogLevel.WARN))
							traceLogger.log(
								LogLevel.WARN,
								this,
								METHOD,
								"Unable to load RequestMapper external class because there is no class path defined");
					}
				}
			} finally {
				externalClassLoadersLock.release();
			}
		} catch (Throwable t) {
			// Failures are logged and not rethrown. The caller just receives null.
			if (traceLogger.isLogging(LogLevel.ERROR))
				traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
		}

		if (debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnClassLoader);

		return returnClassLoader;
	}

	/**
	 * Implementation of IRequestMapper.remapHttpRequest().
	 * 
	 * <p>
	 * If no HTTP request mapper is defined, the original HTTP request URI and
	 * URL are returned.  Otherwise the HTTP request mapper does the remapping.
	 *
	 * @param 		httpRequestURI		the HTTP request's URI
	 * @param 		httpRequestURL		the HTTP request's URL
	 * @return	a String array with the URI as the first element and the URL
	 * 			as the second element.
	 */
	public String[] remapHttpRequest(
		String httpRequestURI,
		String httpRequestURL) {
		final String METHOD = "remapHttpRequest()";

		if (debugMidEnabled)
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, httpRequestURI, httpRequestURL);

		String[] returnObject;
		// With no HTTP mapper, a two-element array of the unchanged inputs is returned: [0]=URI,
		// [1]=URL.
		if (httpRequestMapper == null) {
			returnObject = new String[2];
			returnObject[0] = httpRequestURI;
			returnObject[1] = httpRequestURL;
		} else {
			returnObject =
				httpRequestMapper.remapHttpRequest(
					httpRequestURI,
					httpRequestURL);
		}

		if (debugMidEnabled)
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);

		return returnObject;
	}

	/**
	 * The engine that determines which selection value applies based on the
	 * context of the request.  This object is created each time we call
	 * createContextEngine().  Then code will call getContextDataForKey()
	 * for each key they wish to access.
	 */
	private class ContextEngine implements IRequestMapperContextEngine {
		private Object requestThisObject;
		// this object that we pass across for the request.

		private Object[] requestParms;
		// parms that we pass across for the request.

		private ISymbolTable symbolTable;
		// the symbol table that we use for our context and selection process

		private ISelection selection = null;
		// the selection that we are using for our context.  It starts as null
		// to indicate that we haven't determined the current selection being
		// used within this ContextEngine.  Otherwise, we determine the context
		// the first time we call getContextDataForKey() or getAllContextData()
		// and after that we don't redetermine it.

		private boolean failedFindingSelection;
		// Flag whether we already failed to find a matching selection for this context.

		private String contextName;
		// Name of the context being processed.  Can be null to indicate that we don't
		// have one.

		ContextEngine(
			String contextName,
			Object requestThisObject,
			Object[] requestParms) {
			// Only stores the inputs. The selection and symbol table are resolved lazily on the
			// first data request.
			final String METHOD =
				"ContextEngine(String contextName, Object requestThisObject, Object[] requestParms)";
			if (debugMaxEnabled)
				traceLogger.entry(
					LogLevel.DEBUG_MAX,
					this,
					METHOD,
					new Object[] {
						contextName,
						requestThisObject,
						requestParms });
			this.contextName = contextName;
			this.requestThisObject = requestThisObject;
			this.requestParms = requestParms;
			if (debugMaxEnabled)
				traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

		/**
		 * Returns an array of IContextData objects for each context data key that we have
		 * and the value of that context data key for this context invocation.
		 * 
		 * @return null if no selection matched.  Otherwise, we return an array
		 * 	of IContextData objects.
		 * @exception throws UnableToResolveContextData if we get an exception resolving this data.
		 * 	The exception's cause has the real error.
		 */
		public IContextData[] getAllContextData()
			throws UnableToResolveContextData {
			final String METHOD = "getAllContextData()";
			if (debugMaxEnabled)
				traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

			IContextData[] returnObject = null;

			try {
				// Both data getters resolve the selection first. When no selection matches, the
				// result is null instead of an error.
				resolveSelection();

				if (selection != null) {
					returnObject = selection.getAllContextData(symbolTable);
				}
			} catch (UnableToResolveContextData urcd) {
				// Rethrown as is, so an already wrapped failure is not wrapped a second time.
				throw urcd;
			} catch (Throwable t) {
				if (traceLogger.isLogging(LogLevel.ERROR))
					traceLogger.exception(LogLevel.ERROR, this, METHOD, t);

				throw new UnableToResolveContextData(RequestMapper.this, t);
			}

			if (debugMaxEnabled)
				traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);

			return returnObject;
		}

		/**
		 * Get the value of the requested context data key.
		 *
		 * @param key The key for which we obtain the value
		 *
		 * @return null if no selection matched.  Otherwise, the value
		 *   the selection gives for the key.
		 *
		 * @exception throws UnableToResolveContextData if we get an
		 *   exception resolving this data.  The exception's cause has
		 *   the real error.
		 */
		public Object getContextDataForKey(String key)
			throws UnableToResolveContextData {
			final String METHOD = "getContextDataForKey(String key)";
			if (debugMaxEnabled)
				traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, key);

			Object returnObject = null;

			try {
				resolveSelection();

				if (selection != null) {
					returnObject = selection.getValueForKey(key, symbolTable);
				}
			} catch (UnableToResolveContextData urcd) {
				throw urcd;
			} catch (Throwable t) {
				if (traceLogger.isLogging(LogLevel.ERROR))
					traceLogger.exception(LogLevel.ERROR, this, METHOD, t);

				throw new UnableToResolveContextData(RequestMapper.this, t);
			}

			if (debugMaxEnabled)
				traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);

			return returnObject;
		}

		/**
		 * Attempts to resolve the selection given the current settings.  The
		 * caller must handle all exceptions this method might throw.
		 */
		private void resolveSelection() throws Throwable {
			final String METHOD = "resolveSelection()";
			if (debugMaxEnabled)
				traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);

			// First check to see if we even have any selections before wasting time
			// creating a symbol table, etc.
			if (getSelections().length > 0) {
				// See if we need to create the symbol table for this ContextEngine, and
				// create it for any further operations we do with the symbol table during
				// this ContextEngine's life.
				if (selection == null && !failedFindingSelection) {
					// The symbol table is created once per engine. It uses the class loader of the
					// "this" object, or null when there is none.
					if (symbolTable == null) {
						symbolTable =
							createSymbolTable(
								requestThisObject != null
									? requestThisObject.getClass()
										.getClassLoader()
									: null);
					}

					// symbolTable can be null only when no base table exists, in which case no
					// selection is found.
					if (symbolTable != null) {
						// Now that we have a symbol table set up the settings for this
						// context engine, such as define the parameters as symbols.

						// First, see if we have a context name.
						if (contextName != null) {
							symbolTable.defineSymbolValue(
								"$context",
								contextName);
						}

						// Make the "this" parameter available.
						if (requestThisObject != null) {
							symbolTable.defineSymbolValue(
								"$this",
								requestThisObject);
						}

						// Now pass across the request parameters as symbols starting with 0.
						for (int i = 0; i < requestParms.length; i++) {
							// Parameters become positional symbols. For example, parms {"a", 7}
							// define $0="a" and $1=7.
							symbolTable.defineSymbolValue(
								"$" + Integer.toString(i),
								requestParms[i]);
						}

						// Now that the symbol table has all of the available symbol
						// values, find the matching selection for this context engine.
						selection = symbolTable.getMatchingSelection();
					}

					// The miss is remembered, so later key lookups on this engine return null
					// without searching again.
					if (selection == null) {
						failedFindingSelection = true;
					}
				}
			}

			if (debugMaxEnabled)
				traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}
}
