/*
 * Loads classes and resources from a fixed list of directory, jar and zip URLs before asking the
 * parent loader when parentLast is set, and uses the standard parent-first order otherwise.
 * loadClass and findClass both go through findClassLocally, which checks this loader's map of
 * defined classes and a short list of recent misses before getClassLocally walks the class path
 * through findResourceInURL. Archive entries are read through ManagedZipFile instances held in a
 * static cache keyed by canonical path and shared by every loader. locateCachedZipFile raises an
 * archive's use count, and InputStreamWithinZip lowers it again. A ScanForInactiveZipFiles task,
 * scheduled once a thread pool is available, closes cached archives that are not in use and have
 * not been searched for ten minutes.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.classloader;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.security.AccessController;
import java.security.CodeSource;
import java.security.PrivilegedAction;
import java.security.SecureClassLoader;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ParentLastClassLoader extends SecureClassLoader {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor" + "\n\n" + "5724-L62" + "\n\n" + "(C) Copyright Example Vendor 2004, 2012 All Rights Reserved." + "\n\n" + "US Government Users Restricted Rights - Use, duplication or" + "\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor." + "\n";
	public static final String ID = "@(#)85 1.9.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/classloader/ParentLastClassLoader.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/4/12 11:36:03";
	public static final String MAINT = "@(#) 184067,184867,192071,192427,192754,F194097,PK95619,PM61784";
	/**
	 * Component name passed to ProxyLogger, both for the first trace logger and for the one
	 * fetched again by okToInitializeTrace.
	 */
	public static final String TRACE_COMPONENT = "CYN.trc.toolkit.ai.boot.classloader.ParentLastClassLoader";
	
	/**
	 * Every trace call first checks this for null and for an initialized logger, so logging is
	 * skipped quietly while tracing is not yet set up.
	 */
	private static ITraceLogger traceLogger = null;

	static {
		traceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT);
	}
	
	/**
	 * Any system property whose key starts with this string adds its value as a class name prefix,
	 * e.g. keys ending in .ignore.class and .ignore.class.2 both count.
	 */
	private static final String CLASS_PREFIX_TO_IGNORE_PROP_KEY = "am.camtoolkit.gpe.parentlast.ignore.class";
	/**
	 * When false, loadClass and getResourceAsStream keep the inherited parent-first behaviour, and
	 * the class path is reached for classes only when the parent fails and findClass is called.
	 */
	private boolean parentLast; 
	/**
	 * Search order of the class path after duplicates are dropped; the first URL holding a name
	 * wins.
	 */
	private URL[] classPath;
	/**
	 * Maps a class name to the Class defined by this loader; it is checked first, so no name is
	 * passed to defineClass twice.
	 */
	private HashMap classesLoaded;
	
	// Open zip files shared by all loaders, keyed by canonical path
	static HashMap zipFileCache = new HashMap();
	/**
	 * Monitor that guards zipFileCache and timerTaskScheduled; both lookups and the inactive scan
	 * hold it.
	 */
	static Object zipFileCacheLock = new Object();
	
	// Whether ScanForInactiveZipFiles has been scheduled
	private static boolean timerTaskScheduled = false;
	/**
	 * 120000 ms, used as both the initial delay and the period of the scan.
	 */
	final static long TIMER_TASK_SCHEDULE_FREQUENCY = (long)2 * (long)60 * (long)1000; // 2 minutes in milli-seconds
	// Cached zip files not searched for this long and not in use are closed
	final static long INACTIVE_DELETE_THRESHOLD = (long)10 * (long)60 * (long)1000; // 10 minutes in milli-seconds
	
	// Maximum number of remembered failed class searches
	private static final int RECENT_FAILED_SEARCH_LIST_MAX_SIZE = 10;
	// Names of classes recently not found locally; they are not searched for again
	private List recentFailedSearchClassNames;
	
	/**
	 * Filled once by the static block below; it is an empty array when no matching property
	 * exists, so then no class is ignored.
	 */
	private static String[] classPrefixesToIgnore = null;
	static {
		// Collect the class prefixes to ignore from the values of system
		// properties whose key starts with CLASS_PREFIX_TO_IGNORE_PROP_KEY
		Properties allSysProps = (Properties)AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				Properties returnObject = System.getProperties();
				return returnObject;
			}
		});
		List listOfIgnorePrefixes = new ArrayList();
		// System properties are a Hashtable, so holding its monitor keeps other threads from
		// changing it while the entry set is iterated.
		synchronized(allSysProps){
			Iterator iter = allSysProps.entrySet().iterator();
			while (iter.hasNext())
			{
				java.util.Map.Entry nextProp = (java.util.Map.Entry)iter.next();
				String propKey = (String)nextProp.getKey();
				String propValue = (String)nextProp.getValue();
				if (propKey.startsWith(CLASS_PREFIX_TO_IGNORE_PROP_KEY))
				{
					listOfIgnorePrefixes.add(propValue);
				}
			}
		}
		classPrefixesToIgnore = new String[listOfIgnorePrefixes.size()];
		listOfIgnorePrefixes.toArray(classPrefixesToIgnore);
	}
	
	/**
	 * Duplicate URLs are removed here, so later lookups never search the same location twice. A
	 * null parent makes the inherited delegation go to the bootstrap loader.
	 */
	public ParentLastClassLoader(URL[] classPath, ClassLoader parent, boolean parentLast) {
		super(parent);
		final String METHOD = "ParentLastClassLoader(URL[] classPath, ClassLoader parent, boolean parentLast)";
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MIN))) {
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, new Object[] {classPath, parent, new Boolean(parentLast)});
		}
	    this.parentLast = parentLast;
		this.classPath = removeDups(classPath);
		this.classesLoaded = new HashMap();
		this.recentFailedSearchClassNames = new LinkedList();
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MIN))) {
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}
	
	/**
	 * Parent-last with no parent.
	 */
	public ParentLastClassLoader(URL[] classPath) {
		this(classPath, null, true);
	}
	
	public ParentLastClassLoader(URL[] classPath, ClassLoader parent) {
		this(classPath, parent, true);
	}
	
	/**
	 * Reached from the inherited loadClass when the parent cannot supply the class, including the
	 * fallback in loadClass after a local miss. If the name is still among the remembered misses,
	 * findClassLocally returns null without searching again, and this throws.
	 */
	protected Class findClass(String name) throws ClassNotFoundException {
		final String METHOD = "findClass(String name)";
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MID))) {
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, name);
		}
	    
	    Class returnClass = null;
	    try {
	    	returnClass = findClassLocally(name);
	    }
	    catch (Exception ioe) {
	    	if ((traceLogger != null) && (traceLogger.isLoggerInitialized())) {
	    		if (traceLogger.isLogging(LogLevel.ERROR)) {
	    			traceLogger.exception(LogLevel.ERROR, this, METHOD, ioe);
	    		}
	    	}
	    	else {
	    		ioe.printStackTrace(System.err);
	    	}
	    	throw new ClassNotFoundException(ioe.toString(), ioe);
	    }
	    // Null means no class path entry holds the class, or the name is a remembered miss.
	    if (returnClass == null) {
	    	throw new ClassNotFoundException();
	    }

	    if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MID))) {
	    	traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnClass);
	    }
	    return returnClass;
	}
	
	/**
	 * The returned stream belongs to the caller. A zip entry stream stays tied to the shared
	 * cached archive it was read from.
	 */
	public InputStream getResourceAsStream(String name) {
		final String METHOD = "getResourceAsStream(String name)";
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MID))) {
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, name);
		}
		InputStream returnObject = null;
		if (!parentLast) {
			returnObject = super.getResourceAsStream(name);
		}
		else {
			try {
				// The first URL holding the resource wins. An IOException from one URL ends the
				// whole loop, is logged, and leads to the parent lookup below.
				for (int i = 0; i < classPath.length; i++) {
					IInputStreamWrapper is = findResourceInURL(name, classPath[i]);
					if (is != null) {
						returnObject = is.getInputStream();
						break;
					}
				}
			}
			catch (IOException ioe) {
				if ((traceLogger != null) && (traceLogger.isLoggerInitialized())) {
		    		if (traceLogger.isLogging(LogLevel.ERROR)) {
		    			traceLogger.exception(LogLevel.ERROR, this, METHOD, ioe);
		    		}
		    	}
		    	else {
		    		ioe.printStackTrace(System.err);
		    	}
			}
			if (returnObject == null) {
				returnObject = super.getResourceAsStream(name);
			}
		}
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MID))) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
		}
		return returnObject;
	}
	
	/**
	 * In parent-last mode a local definition shadows any class of the same name in the parent,
	 * unless the name starts with an ignored prefix.
	 */
	protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		final String METHOD = "loadClass(String name, boolean resolve)";
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MID))) {
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, name, new Boolean(resolve));
		}
		
		// Timing is taken only when DEBUG_MIN tracing is on, matching the guard on the log line
		// that reports it.
		long timeStartClassLoad = 0;
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MIN))) {
			timeStartClassLoad = System.currentTimeMillis();
		}
		
	    Class returnClass = null;
	    if (!parentLast) {
	    	returnClass = super.loadClass(name, resolve);
	    }
	    else {
	    	// Names with an ignored prefix skip the local search entirely and go straight to the
	    	// inherited parent-first lookup.
	    	if (!shouldIgnoreClassLoad(name)) {
	    		try {
	    			returnClass = findClassLocally(name);
	    			if (resolve && (returnClass != null)) {
	    				resolveClass(returnClass);
	    			}
	    		}
    			catch (Exception ioe) {
	    			if ((traceLogger != null) && (traceLogger.isLoggerInitialized())) {
	    	    		if (traceLogger.isLogging(LogLevel.ERROR)) {
	    	    			traceLogger.exception(LogLevel.ERROR, this, METHOD, ioe);
	    	    		}
	    	    	}
	    	    	else {
	    	    		ioe.printStackTrace(System.err);
	    	    	}
	    			throw new ClassNotFoundException(ioe.toString(), ioe);
	    		}
	    	}
	    	// The inherited loadClass checks findLoadedClass, then the parent, then findClass;
	    	// after a local miss, that last step finds the name among the remembered misses.
	    	if (returnClass == null) {
	    		returnClass = super.loadClass(name, resolve);
	    	}
	    }
	    if (returnClass == null) {
	    	throw new ClassNotFoundException();
	    }
	    
	    if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MIN))) {
	    	traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "The time to load class " + name + " is " + Long.toString(System.currentTimeMillis() - timeStartClassLoad)  + " milli-seconds");
	    }
	    
	    if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MID))) {
	    	traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnClass);
	    }
	    return returnClass;
	}
	
	/**
	 * Synchronized on this loader, so lookups, map updates and defineClass are serialized per
	 * loader. Checking classesLoaded first keeps a class from being defined twice, which
	 * defineClass would reject.
	 */
	private synchronized Class findClassLocally(String name) throws Exception {
		final String METHOD = "findClassLocally(String name)";
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MAX))) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, name);
		}
		Class returnClass = null;
		returnClass = (Class)classesLoaded.get(name);
	    if (returnClass == null) {
	    	// A remembered miss returns null without touching the class path. The list holds at
	    	// most ten names: an eleventh miss drops the oldest, which may then be searched again.
	    	if (!recentFailedSearchClassNames.contains(name)) {
				ILoadedClassFile found = getClassLocally(name);
				if (found != null) {
					byte[] classBytes = found.getClassFileImage();
					// Defines the class with the CodeSource of the URL where its bytes were found,
					// so its protection domain follows that location.
					returnClass = defineClass(name, classBytes, 0, classBytes.length, found.getCodeSource());
					classesLoaded.put(name, returnClass);
					// Releases the entry or file stream once its bytes are copied; the defined
					// class keeps no reference to it.
					found.close();
				}
				else {
					this.recentFailedSearchClassNames.add(name);
					if (this.recentFailedSearchClassNames.size() > RECENT_FAILED_SEARCH_LIST_MAX_SIZE) {
						this.recentFailedSearchClassNames.remove(0);
					}
				}
	    	}
	    }
	    
	    if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MAX))) {
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnClass);
	    }
	    return returnClass;
	}
	
	/**
	 * Maps the class name to a path, e.g. com.acme.Foo becomes com/acme/Foo.class, and returns the
	 * bytes' holder without defining a class. The result holds an open stream that its close()
	 * releases; null means no URL has the class.
	 */
	public ILoadedClassFile getClassLocally(String name) throws IOException {
		final String METHOD = "getClassLocally(String name)";
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MAX))) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, name);
		}
		
		LocallyFoundClass returnObject = null; 
		String resourceName = name.replace('.', '/') + ".class";
		for (int i=0; i<classPath.length; i++) {
			IInputStreamWrapper is = findResourceInURL(resourceName, classPath[i]);
			if (is != null) {
				returnObject = new LocallyFoundClass(name, is, classPath[i]);
				break;
			}
		}
		
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MAX))) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
		}
		return returnObject;
	}
	
	/**
	 * Returns null when the URL is missing, is neither a directory nor a .jar/.zip file, or lacks
	 * the resource.
	 */
	private IInputStreamWrapper findResourceInURL(final String resourceName, final URL url) throws IOException {
		final String METHOD = "findResourceInURL(String resourceName, URL url)";
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MAX))) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, resourceName, url);
		}
		
		IInputStreamWrapper returnObject = null;
		// The privileged action returns either the found stream wrapper or the IOException it hit
		Object maybeInputStream = AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				Object returnObject = null;
				try {
					File file = toLocalFile(url);
					if (file.exists()) {
						if (file.isDirectory()) {
							File foundResourceFile = findResourceFileInDirectory(file, resourceName);
							if (foundResourceFile != null) {
								returnObject = new InputStreamFromFile(foundResourceFile);
							}
						}
						else if (file.getName().endsWith(".jar") || file.getName().endsWith(".zip")) {
							returnObject = getInputStreamFromZip(file, resourceName);
						}
					}
				}
				catch (IOException e) {
					returnObject = e;
				}
				return returnObject;
			}
		});
		
		if (maybeInputStream != null) {
			if (maybeInputStream instanceof IOException) {
				throw((IOException)maybeInputStream);
			}
			else {
				returnObject = (IInputStreamWrapper)maybeInputStream;
			}
		}
		
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MAX))) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
		}
		return returnObject;
	}

	// Local file for a class path URL; an escaped path is decoded when the raw path does not exist
	private static File toLocalFile(URL url) {
		// url.getFile keeps percent escapes, e.g. /opt/my%20libs/a.jar. The raw form is tried
		// first, and the decoded /opt/my libs/a.jar is used only if the raw path is missing.
		File file = new File(url.getFile());
		if (!file.exists()) {
			try {
				// A literal + is escaped first because URLDecoder turns + into a space, so
				// /opt/c++/a.jar keeps its plus signs.
				File decoded = new File(URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8"));
				if (decoded.exists()) {
					file = decoded;
				}
			}
			catch (Exception e) {
				// keep the raw path
			}
		}
		return file;
	}

	private File findResourceFileInDirectory(File directory, String resourceName) throws IOException {
		final String METHOD = "findResourceFileInDirectory(File directory, String resourceName)";
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MAX))) {
			traceLogger.entry(LogLevel.DEBUG_MAX,this, METHOD, directory, resourceName);
		}
	    
		File resourceFile = new File(directory, resourceName);
		// A missing path, or a path that is itself a directory, yields null.
		if (!resourceFile.exists() || resourceFile.isDirectory()) {
			resourceFile = null;
		}
		
	    if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MAX))) {
	    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, resourceFile);
	    }
	    return resourceFile;
	}
	
	/**
	 * The entry stream is opened against the shared cached archive. A missing entry leaves a null
	 * stream, and the wrapper is then dropped so callers see null.
	 */
	private IInputStreamWrapper getInputStreamFromZip(File file, String resourceName) throws IOException {
		final String METHOD = "getInputStreamFromZip(File file, String resourceName)";
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MAX))) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, file, resourceName);
		}

		InputStreamWithinZip returnObject = new InputStreamWithinZip(file, resourceName);
		if (returnObject.getInputStream() == null) {
			returnObject.close();
			returnObject = null;
		}
		
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MAX))) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
		}
		return returnObject;
	}
	
	/**
	 * Only jar and zip URLs are scanned; directories never are. Each returned item holds an open
	 * entry stream from the cached archive, which its close() releases.
	 */
	public ILoadedClassFile[] getClassesMatchingMask(final String classNameMask) {
		final String METHOD = "getClassesMatchingMask(String classNameMask)";
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MIN))) {
			traceLogger.entry(LogLevel.DEBUG_MIN,this, METHOD, classNameMask);
		}
		    
		ILoadedClassFile[] returnArray = null;
		final ArrayList listOfMatches = new ArrayList();
		
		// The mask is converted to entry path form with a .class suffix before matching, the same
		// mapping getClassLocally uses.
		final StringMask mask = new StringMask(classNameMask.replace('.', '/') + ".class");
		AccessController.doPrivileged(new PrivilegedAction() {
			public Object run() {
				for (int i=0; i<classPath.length; i++) {
					try {
						// process each jar file in the classPath
						File nextFile = toLocalFile(classPath[i]);
						if (!nextFile.exists() || nextFile.isDirectory()) {
							continue;
						}
						else if ( (nextFile.getName().endsWith(".jar")) || (nextFile.getName().endsWith(".zip")) ){
							ZipFile zipFile = null;
							try {
								// Walk all entries of an archive opened just for this scan;
								// it is closed in the finally block
								zipFile = new ZipFile(nextFile);
								Enumeration zipEntries = zipFile.entries();
								while (zipEntries.hasMoreElements()) {
									ZipEntry nextZipEntry = (ZipEntry)zipEntries.nextElement();
									if (!nextZipEntry.isDirectory()) {
										String resourceName = nextZipEntry.getName();
										if(mask.matches(resourceName))
										{
											// Each match is reopened through the zip cache, so the
											// returned stream outlives the enumeration archive
											// closed below.
											IInputStreamWrapper inputStream = getInputStreamFromZip(nextFile, resourceName);
											if(null != inputStream) {
												// Convert zip entry name to class name
												// e.g. com/ibm/Main.class --> com.ibm.Main
												String className = resourceName.substring(0, resourceName.length() - 6 ).replace('/', '.');
												listOfMatches.add(new LocallyFoundClass(className, inputStream, classPath[i]));
											}
										}
									}
								}
							
							}
							finally {
								if (zipFile != null)
									zipFile.close();
							}
						}
					} 
					catch (IOException e) {
						// A failure in one archive is logged and the scan moves on to the next
						// URL, so the result may hold only part of the matches.
						if ((traceLogger != null) && (traceLogger.isLoggerInitialized())) {
							if (traceLogger.isLogging(LogLevel.ERROR)) {
								traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
							}
						}
						else {
							e.printStackTrace(System.err);
							
						}
					}
				}
				
				return null;
			}
		});
		
		returnArray = new ILoadedClassFile[listOfMatches.size()];
		listOfMatches.toArray(returnArray);
		
		if ((traceLogger != null) && (traceLogger.isLoggerInitialized()) && (traceLogger.isLogging(LogLevel.DEBUG_MIN))) {
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, returnArray);
		}
		return returnArray;
	}

	/**
	 * Returns the shared archive for this file with its use count raised; the caller must call
	 * notInUse afterwards, as InputStreamWithinZip does. Different spellings of one file map to a
	 * single entry through its canonical path.
	 */
	static ManagedZipFile locateCachedZipFile(File file) throws IOException {
		final String METHOD = "locateCachedZipFile(File file)";
		if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID,ParentLastClassLoader.class, METHOD, file);
		}

		ManagedZipFile returnObject = null;
		boolean markedInUse = false;
		try {
			synchronized(zipFileCacheLock) {
				returnObject = (ManagedZipFile) zipFileCache.get(file.getCanonicalPath());
				if (returnObject == null) {
					returnObject = new ManagedZipFile(file);
					zipFileCache.put(file.getCanonicalPath(), returnObject);
					if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
						traceLogger.log(LogLevel.DEBUG_MIN, ParentLastClassLoader.class, METHOD, "ManagedZipFile " + file.getCanonicalPath() + " has been created");
					}
				}
				// The count is raised while the cache lock is still held, so the inactive scan,
				// which takes the same lock, cannot close the archive between lookup and use.
				returnObject.setInUse();
				markedInUse = true;
				
				// Schedule the scan for inactive zip files once a thread pool is available
				if (!timerTaskScheduled) {
			        BcmBootstrap bcmBootstrap = BcmBootstrap.getBcmBootstrap();
			        if (bcmBootstrap != null){
			        	ThreadPoolManager tpm = BcmBootstrap.getBcmBootstrap().getThreadPoolManager();
			        	if (tpm != null) {
			        		tpm.scheduleAtFixedRate(new ScanForInactiveZipFiles(), TIMER_TASK_SCHEDULE_FREQUENCY, TIMER_TASK_SCHEDULE_FREQUENCY);
			        		timerTaskScheduled = true;
			        	}
			        	else {
			        		if ((traceLogger != null) && traceLogger.isLogging(LogLevel.WARN)) {
			        			traceLogger.log(LogLevel.WARN, ParentLastClassLoader.class, METHOD, "ThreadPoolManager is not available - ParentLastClassLoader.ScanForInactiveZipFiles cannot be scheduled");
			        		}
			        	}
			        }
				}
			}
		}
		catch (Throwable t) {
			if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.exception(LogLevel.ERROR,ParentLastClassLoader.class, METHOD, t);
			}
			// On a failure before the count was raised, a private archive outside the cache is
			// opened instead, and its own IOException propagates if that open fails too. A failure
			// after the count was raised keeps the cached archive.
			if (!markedInUse) {
				returnObject = new ManagedZipFile(file);
			}
		}
		
		if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID,ParentLastClassLoader.class, METHOD, returnObject);
		}
		return returnObject;
	}
	
	/**
	 * Keeps the first occurrence of each URL in the original order, comparing string forms, e.g.
	 * [a.jar, b.jar, a.jar] gives [a.jar, b.jar].
	 */
	private static URL[] removeDups(URL[] urls) {
		final String METHOD = "removeDups(URL[] urls)";
		if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID,ParentLastClassLoader.class, METHOD, urls);
		}

			URL[] returnURLS = urls;
			List listOfURLsToReturn = new ArrayList();
			for (int i=0; i<urls.length; i++)
			{
				boolean foundInList = false;
				String fileNameOfURL = urls[i].toString();
				Iterator iter = listOfURLsToReturn.iterator();
				while (iter.hasNext())
				{
					URL nextURLInList = (URL)iter.next();
					if (fileNameOfURL.equals(nextURLInList.toString()))
					{
						foundInList = true;
						break;
					}
				}
				if (!foundInList)
				{
					listOfURLsToReturn.add(urls[i]);
				}
			}
			returnURLS = new URL[listOfURLsToReturn.size()];
			listOfURLsToReturn.toArray(returnURLS);
		if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID,ParentLastClassLoader.class, METHOD, returnURLS);
		}
		return returnURLS;
	}

	// Obtains the trace logger again, e.g. once tracing has been initialized
	public static void okToInitializeTrace() {
		traceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT);
	}
	
	/**
	 * Returns the internal array itself, after duplicate removal, not a copy.
	 */
	public URL[] getURLs() {
		return this.classPath;
	}

	// Classes starting with one of the configured prefixes are left to the parent loader
	private static boolean shouldIgnoreClassLoad(String className) {
		boolean bReturn = false;
		// Linear scan over the configured prefixes; the first match decides.
		for(int i = 0; i <  classPrefixesToIgnore.length; i++)
		{
			if (className.startsWith(classPrefixesToIgnore[i]))
			{
				bReturn = true;
				break;
			}
		}
		
		return bReturn;
	}
	
	/**
	 * ILoadedClassFile for one class file found on the class path: its name, an open stream, and a
	 * CodeSource for the URL it came from.
	 */
	private static class LocallyFoundClass implements ILoadedClassFile {
		IInputStreamWrapper inputStream;
		CodeSource codeSource;
		String className;
		LocallyFoundClass(final String className, final IInputStreamWrapper inputStream, URL url) {
			final String METHOD = "LocallyFoundClass(String className, IInputStreamWrapper inputStream, URL url)";
			if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.entry(LogLevel.DEBUG_MAX,this, METHOD, new Object[] {className, inputStream, url});
			}
			this.className = className;
			this.inputStream = inputStream;
			// No certificates are given, so classes defined from it carry no signers.
			codeSource = new CodeSource(url, (Certificate[])null);
			if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.exit(LogLevel.DEBUG_MAX,this, METHOD);
			}
		}
		
		public String getClassName() {
			return className;
		}
		
		/**
		 * Reads the rest of the wrapped stream and closes it, so the bytes can be read only once
		 * per object.
		 */
		public byte[] getClassFileImage() throws IOException {
			final String METHOD = "getClassFileImage()";
			if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.entry(LogLevel.DEBUG_MAX,this, METHOD);
			}

			Object maybeByteArray = AccessController.doPrivileged(new PrivilegedAction() {
				public Object run() {
					Object returnObject = null;
					BufferedInputStream bis = new BufferedInputStream(inputStream.getInputStream());
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					BufferedOutputStream bos = new BufferedOutputStream(baos);
					try {
						try {
							// Chunks are sized by available(); the loop ends when available()
							// reports zero or read returns -1.
							while (true) {
								int available = bis.available();
								if (available > 0) {
									byte[] byteArray = new byte[available];
									int bytesRead = bis.read(byteArray, 0, byteArray.length);
									if (bytesRead > 0) {
										bos.write(byteArray, 0, bytesRead);
									}
									else if (bytesRead == -1) {
										break;
									}
								}
								else {
									break;
								}
							}
						}
						finally {
							// Closing bos flushes its buffer into baos, which has to happen before
							// toByteArray below.
							bis.close();
							bos.close();
						}
						returnObject = baos.toByteArray();
					}
					catch (IOException t) {
						returnObject = t;
					}
					return returnObject;
				}
			});
			
			byte[] returnByteArray = null;
			if (maybeByteArray != null) {
				if (maybeByteArray instanceof IOException) {
					throw((IOException)maybeByteArray);
				}
				else {
					returnByteArray = (byte[])maybeByteArray;
				}
			}
			if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.exit(LogLevel.DEBUG_MAX,this, METHOD);
			}
			return returnByteArray;
		}
		
		public CodeSource getCodeSource() {
			return codeSource;
		}

		/**
		 * Closes the wrapped stream directly; failures are logged, not thrown.
		 */
		public void close() {
			final String METHOD = "close()";
			if (inputStream != null) {
				try {
					inputStream.getInputStream().close();
				} catch (IOException e) {
					if ((traceLogger != null) && traceLogger.isLoggerInitialized()) {
						if (traceLogger.isLogging(LogLevel.ERROR)) {
							traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
						}
					}
					else {
						e.printStackTrace(System.err);
					}
				}
			}
		}
	}
	
	/**
	 * Hides whether a stream comes from a plain file or from a cached archive entry.
	 */
	private interface IInputStreamWrapper {
		public InputStream getInputStream();
		public void close() throws IOException;
	}
	
	// Stream of one entry of a cached zip file
	private static class InputStreamWithinZip implements IInputStreamWrapper {
		private InputStream inputStream;
		
		private ManagedZipFile zipFile;
		
		/**
		 * The use count covers only the lookup and the opening of the entry stream. The finally
		 * block lowers it again even when the lookup throws.
		 */
		InputStreamWithinZip(File file, final String resourceName) throws IOException {
			try {
				this.zipFile = locateCachedZipFile(file);
				if (this.zipFile != null) {
					ZipEntry zipEntry = this.zipFile.getEntry(resourceName);
					// A missing entry leaves inputStream null, which getInputStreamFromZip treats
					// as not found.
					if (zipEntry != null) {
						this.inputStream = this.zipFile.getInputStream(zipEntry);
					}
				}
			}
			finally {
				if (this.zipFile != null) {
					this.zipFile.notInUse();
				}
			}
		}
		
		public InputStream getInputStream() {
			return inputStream;
		}
		
		public void close() throws IOException {
			if (inputStream != null) {
				inputStream.close();
			}
		}
		
	}
	
	/**
	 * Opens the file at construction, so the descriptor is held until close().
	 */
	private static class InputStreamFromFile implements IInputStreamWrapper {
		private InputStream inputStream;
		
		InputStreamFromFile(File file) throws IOException {
			inputStream = new FileInputStream(file);
		}
		
		public InputStream getInputStream() {
			return inputStream;
		}
		
		public void close() throws IOException {
			inputStream.close();
		}
		
	}

	// Zip file kept in zipFileCache, with a use count and the time of its last lookup
	private static class ManagedZipFile extends ZipFile {
		/**
		 * Refreshed on every successful entry lookup; the inactive scan compares it against
		 * INACTIVE_DELETE_THRESHOLD.
		 */
		long timeLastSearch;
		private Lock lock;
		/**
		 * Number of current holders from locateCachedZipFile; it is changed only under lock.
		 */
		private int inUseCount;
		
		ManagedZipFile(final File file) throws IOException {
			super(file);
			final String METHOD = "ManagedZipFile(File file)";
			if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MID)) {
				traceLogger.entry(LogLevel.DEBUG_MID,this, METHOD, file);
			}
			this.timeLastSearch = System.currentTimeMillis();
			this.lock = new Lock("ManagedZipFile lock for " + file.getCanonicalPath());
			if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MID)) {
				traceLogger.exit(LogLevel.DEBUG_MID,this, METHOD);
			}
		}
		
		/**
		 * Any failure in the lookup is logged and reported as a missing entry. The search time is
		 * updated only on success.
		 */
		public ZipEntry getEntry(String name) {
			final String METHOD = "ManagedZipFile.getEntry(String name)";
			if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.entry(LogLevel.DEBUG_MAX,this, METHOD, name);
			}
			
			ZipEntry returnEntry = null;
			try {
					returnEntry = super.getEntry(name);
					this.timeLastSearch = System.currentTimeMillis();
			}
			catch (Throwable t) {
				if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR,this, METHOD, t);
				}
			}
			if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
				traceLogger.exit(LogLevel.DEBUG_MAX,this, METHOD, returnEntry);
			}
			return returnEntry;
		}
		
		void setInUse() {
			final String METHOD = "ManagedZipFile.setInUse()";
			try {
				this.lock.obtainExclusive();
				try {
					this.inUseCount++;
				}
				finally {
					this.lock.release();
				}
			}
			catch (Throwable t) {
				if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR,ParentLastClassLoader.class, METHOD, t);
				}
			}
		}
		
		void notInUse() {
			final String METHOD = "ManagedZipFile.notInUse()";
			try {
				this.lock.obtainExclusive();
				try {
					this.inUseCount--;
				}
				finally {
					this.lock.release();
				}
			}
			catch (Throwable t) {
				if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR,ParentLastClassLoader.class, METHOD, t);
				}
			}
		}
		
		/**
		 * Defaults to true, so a failure to take the lock keeps the archive from being closed by
		 * the scan.
		 */
		boolean isInUse() {
			final String METHOD = "ManagedZipFile.isInUse()";
			boolean bReturn = true;
			try {
				// A shared lock is enough for reading the count.
				this.lock.obtainShared();
				try {
					bReturn = (inUseCount > 0);
				}
				finally {
					this.lock.release();
				}
			}
			catch (Throwable t) {
				if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR,ParentLastClassLoader.class, METHOD, t);
				}
			}
			return bReturn;
		}
	}

	// Closes and removes cached zip files that are not in use and have not been
	// searched for longer than INACTIVE_DELETE_THRESHOLD
	private static class ScanForInactiveZipFiles extends TimerTask {

		ScanForInactiveZipFiles() {
		}
		
		/**
		 * Example: an archive last searched at minute 0 qualifies after minute 10, and the first
		 * scan after that, at most about two minutes later, closes it.
		 */
		public void run() {
			final String METHOD = "ScanForInactiveZipFiles.run()";
			if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MID)) {
				traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
			}
			try {
				// Holding the cache lock blocks locateCachedZipFile while archives are closed, so
				// no lookup hands out an archive that is being removed.
				synchronized(zipFileCacheLock) {
					Iterator iter = zipFileCache.entrySet().iterator();
					while (iter.hasNext()) {
						java.util.Map.Entry nextEntry = (java.util.Map.Entry)iter.next();
						ManagedZipFile nextZip = (ManagedZipFile)nextEntry.getValue();
						if (!nextZip.isInUse() && ((nextZip.timeLastSearch + INACTIVE_DELETE_THRESHOLD) < System.currentTimeMillis()) ) {
							if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
								traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "ZipFile " + nextZip.getName() + " is being closed and deleted");
							}
							nextZip.close();
							// Removing through the iterator avoids a
							// ConcurrentModificationException while the map is walked.
							iter.remove();
						}
					}
				}
			}
			catch (Throwable t) {
				if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
				}
			}
			
			if ((traceLogger != null) && traceLogger.isLoggerInitialized() && traceLogger.isLogging(LogLevel.DEBUG_MID)) {
				traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
			}
		}
	}
}
