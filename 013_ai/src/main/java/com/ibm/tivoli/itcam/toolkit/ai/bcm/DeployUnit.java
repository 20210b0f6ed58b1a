/*
 * Tracks the jars picked from one directory by name patterns, a list of import names that move
 * from unresolved to resolved, and the class loaders the unit has been attached to. The
 * constructor scans the directory through setJars, importResolved moves names one at a time, and
 * isReady turns true once no unresolved name is left. setLoader records loaders through weak
 * references so tracking does not keep them alive; setDeployed runs reset to shift imports between
 * the two lists when the flag flips, and isDeployed and deleteAttachedClassloader clear the flag
 * once no live loader remains. duplicate builds a not-ready copy that shares the jar list, key
 * classes and attached-loader list with the source.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class DeployUnit {
	
	//TRACE_LOGGER
	public static final String TRACE_LOGGER =
	"CYN.trc.toolkit.ai.bcm.DeployUnit"; 
	//MessageLogger
	public static final String MSG_LOGGER =
	"CYN.msg.toolkit.ai.bcm.DeployUnit"; 
	//Getting traceLogger for this component
	private static final ITraceLogger traceLogger = ProxyLogger
	.getTraceLogger(TRACE_LOGGER); 
	//deployPath of deployJars
	private String jarDir;
	/**
	 * Import names still waiting for importResolved; isReady tests it for emptiness, and reset
	 * empties it into resolvedImports when the unit becomes deployed.
	 */
	private List unresolvedImports;
	/**
	 * Names already resolved; reset moves them back into unresolvedImports when the unit is
	 * undeployed.
	 */
	private List resolvedImports;
	
	// list of the deploy jar paths
	private List jars;
	
	/**
	 * Kept exactly as passed, so it may be null, as in main, and duplicates share the same list
	 * object.
	 */
	private List keyClasses;
	//the flag indicates whether the deployUnit has been deployed
	
	private boolean deployed;
	
	/**
	 * Latches: once isReady sets it true, nothing here sets it false again except init.
	 */
	private boolean ready;
	
	// the current attached class loader, i.e. the last attached class loader.
	private ClassLoaderRef attachedloader;
	
	// all the attached class loaders
	private List allAttachedLoaders;
	
	/**
	 * Weak wrapper so the attached-loader list does not keep loaders reachable; equality follows
	 * the wrapped loader, which lets a fresh wrapper find or remove a stored one.
	 */
	private static class ClassLoaderRef {
		
		private WeakReference reference = null;
		/**
		 * Captured at construction so the hash stays fixed after the loader is collected and the
		 * wrapper stays in the same hash position.
		 */
		private int hashValue;
		
		public ClassLoaderRef(ClassLoader loader) {
			reference = new WeakReference(loader);
			hashValue = loader.hashCode();
		}
		
		public ClassLoader get() {
			ClassLoader loader = (ClassLoader)reference.get();
			return loader;
		}
		
		public boolean equals(Object obj) {
			final String METHOD = "equals(Object obj)";
			if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
				traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, obj);
			boolean returnValue = false;
			
			if (obj == null) {
				returnValue = false;
			} else if (obj instanceof ClassLoaderRef){
				// A wrapper whose own loader has been collected equals nothing, not even itself,
				// because the comparison needs a live referent.
				ClassLoader loader = (ClassLoader)reference.get();
				if (loader != null) {
					returnValue = loader.equals(((ClassLoaderRef)obj).get());
				}
			}
			else
			{
				returnValue = false;
			}
			
			if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
				traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnValue);
			return returnValue;
		}
		
		public int hashCode() {
			 return hashValue;
		}
	}

	/**
	 * Sample run: takes every file whose name matches the jar pattern, marks a name resolved that
	 * was never listed as an import, and prints the resulting URLs.
	 */
	public static void main (String [] args)
	{
		List l = new ArrayList();
		l.add(".*[.]jar");
		DeployUnit du = new DeployUnit("C:\\software\\ApplicationServer\\jboss-4.0.3SP1\\lib",
							l,new ArrayList(),null);
		du.importResolved("abc");
		System.out.println(Arrays.asList(du.getJarUrls()));
	}
	
	/**Construct of DeployUnit
	 * Dir is deployPath of deployJar
	 * filters is a list of Regular expressions to identify deployJar
	 * imports is a list of imports in all deployJars
	 */
	public DeployUnit(String Dir, List filters, List imports, List keyClasses) {
		final String METHOD = "DeployUnit(String Dir, List filters, List imports, List keyClasses)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
		// init must run first so the import lists exist before addAll.
		init();
		// Throws if imports is null, because addAll rejects a null collection.
		this.unresolvedImports.addAll(imports);
		this.keyClasses = keyClasses;
		// When Dir is not a directory, jarDir and jars both end up null rather than empty.
		File f = new File(Dir);
		if(f.isDirectory()) {
			jarDir = Dir;
			this.setJars(filters);
		} else{
			System.err.println("the folder of Deploy jar doesn't exist");
			jarDir = null;
			jars = null;
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	private DeployUnit() {
		init();
	}
	
	public final DeployUnit duplicate() {
		final String METHOD = "duplicate()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
		// The private constructor only runs init, so the copy starts not ready, with fresh import
		// lists and no current loader; jarDir is not copied and stays null.
		DeployUnit newDu= new DeployUnit();
		// allAttachedLoaders is shared among the copies, so every copy sees
		// the class loaders attached to any of them
		newDu.jars = this.jars;
		newDu.keyClasses = this.keyClasses;
		// Resolved and unresolved names are merged into the copy's unresolved list, so the copy
		// must see each import resolved again before isReady is true, although the deployed flag
		// is copied as is.
		newDu.unresolvedImports.addAll(this.unresolvedImports);
		newDu.unresolvedImports.addAll(this.resolvedImports);
		newDu.deployed = this.deployed;
		newDu.allAttachedLoaders = this.allAttachedLoaders;
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD,newDu);
		return newDu;
	}
	
	private void init() {
		ready = false;
		deployed = false;
		jars = new ArrayList();
		unresolvedImports = new LinkedList();
		resolvedImports = new LinkedList();
		attachedloader = null;
	}
	
	/**
	 * Returns the live list, so changes by the caller affect isReady; setImports likewise replaces
	 * it without copying.
	 */
	public List getImports() {
		return unresolvedImports;
	}
	
	public void setImports(final List imports) {
		this.unresolvedImports = imports;
	}
	
	public List getJars() {
		return jars;
	}
	
	public void setJars(List filters) {
		final String METHOD = "setJars(java.util.List filters)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, filters);
		// Filters form the outer loop, so jars are grouped by filter and appended to any existing
		// entries; a file matched by two filters, such as a.jar under both ".*[.]jar" and "a.*",
		// is added twice.
		Iterator iter = filters.iterator();
		File f = new File(jarDir);
		if(!f.isDirectory()) return;
		// list gives bare names, so each match is prefixed with jarDir and the separator to build
		// a path.
		String [] allFiles = f.list();
		while(iter.hasNext()) {
			String aFilter = (String)iter.next();
			for(int i = 0;i < allFiles.length;i ++) {
				if(StringHelper.patternAccept(aFilter,false,allFiles[i]))
					jars.add(jarDir + File.separator + allFiles[i]);
			}
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	/**
	 * Acts only on a change from the current deployed flag; passing the value it already has does
	 * nothing, so callers must invoke it before updating the flag.
	 */
	protected void reset(boolean deployFlag) {
		final String METHOD = "reset(boolean deploy)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD,new Boolean(deployFlag));
		// On undeploy the current loader is cleared, but allAttachedLoaders keeps its entries.
		if(deployed && !deployFlag) {
			this.unresolvedImports.addAll(this.resolvedImports);
			this.resolvedImports.clear();
			// reset the current attached loader
			this.attachedloader = null;
		} else if(!deployed && deployFlag) {
			// On deploy every remaining import counts as resolved.
			this.resolvedImports.addAll(this.unresolvedImports);
			this.unresolvedImports.clear();
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
	}
	

	public boolean isDeployed() {
		final String METHOD = "isDeployed()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		// a deployed unit whose attached class loaders are all gone is no longer deployed
		if(deployed && this.attachedloader != null)
		{
			
			// An empty result means every attached loader has been collected; the attachedloader
			// check limits this to units that received setLoader since the last undeploy.
			if ((this.getAllAttachedClassLoaders().size()==0)){
				this.setDeployed(false);
				}
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD,deployed);
		return deployed;
	}
	
	public void setDeployed(boolean deployed) {
		// reset must see the old flag, so it runs before the field is assigned.
		this.reset(deployed);
		this.deployed = deployed;
	}
	
	public ClassLoader getattachedLoader() {
		// Requires setLoader since the last undeploy; returns null when that loader has been
		// collected.
		return this.attachedloader.get();
	}

	public boolean isDeployAttached(ClassLoader loader) {
		final String METHOD = "isDeployAttached(ClassLoader loader)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD,loader);
		
		boolean returnValue = false;
		if (allAttachedLoaders != null)
		{
			// The fresh wrapper matches a stored one through loader equality, not identity;
			// returns false when nothing was ever attached.
			returnValue = allAttachedLoaders.contains(new ClassLoaderRef(loader));		    
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD,returnValue);
		return returnValue;
	}
	
	public List getAllAttachedClassLoaders() {
		final String METHOD = "getAllAttachedClassLoaders()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
		
		// Returns strong references to the loaders still alive; collected entries are skipped here
		// but remain in allAttachedLoaders.
		List returnList = new ArrayList();
		if (allAttachedLoaders != null)
		{
			Iterator it = this.allAttachedLoaders.iterator();
			while (it.hasNext())
			{
				ClassLoaderRef ref = (ClassLoaderRef) it.next();		   
				ClassLoader cl = ref.get();
				if (cl != null)
					returnList.add(cl);
			}	    
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD,returnList);
		return returnList;
	}
	
	
	public void setLoader(ClassLoader loader) {
		final String METHOD = "setLoader(ClassLoader loader)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD,loader);
		
		// The list is created lazily and synchronized, and it is shared with duplicates; attaching
		// the same loader twice stores two entries, so it takes two deletes before that loader is
		// gone.
		this.attachedloader = new ClassLoaderRef(loader);
		if (allAttachedLoaders == null)
		{
			allAttachedLoaders = Collections.synchronizedList(new ArrayList());
		}
	    allAttachedLoaders.add(attachedloader);
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	public boolean isReady() {
		// Example: imports [a, b]; after importResolved("a") it returns false, after "b" true, and
		// it still returns true after setDeployed(false) moves the names back.
		if(!ready)
			ready = unresolvedImports.isEmpty();
		return ready;
	}
	
	public URL [] getJarUrls() {

		final String METHOD = "setLoader(ClassLoader loader)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
		// The index is advanced before the conversion runs, so a path that fails canonicalisation
		// leaves a null slot instead of shortening the array.
		URL [] ret = new URL[jars.size()];
		int i = 0;
		Iterator iter = jars.iterator();
		while(iter.hasNext()) {
			try {
				ret[i ++] = new File((String)iter.next()).getCanonicalFile().toURL();
			}catch (IOException e){
				e.printStackTrace();
			}
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD,ret);
		return ret;
	}
	
	public void importResolved(String importName) {
		final String METHOD = "importResolved(String importName)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD,importName);
		// remove drops only the first match, and the name is added to resolved even when it was
		// never unresolved, as with "abc" in main; repeated calls add repeated entries.
		if(this.unresolvedImports != null) {
			this.unresolvedImports.remove(importName);
			this.resolvedImports.add(importName);
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
	}
	
	public List getKeyClasses() {
		return keyClasses;
	}
	
	public void setKeyClasses(List keyClasses) {
		this.keyClasses = keyClasses;
	}
	
	public synchronized boolean deleteAttachedClassloader(ClassLoader loader) {
		final String METHOD = "deleteAttachedClassloader(ClassLoader loader)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD,loader);
		
		ClassLoaderRef ref = new ClassLoaderRef(loader);
		// Matches by loader equality, removing one entry per call.
		boolean succeed = this.allAttachedLoaders.remove(ref);
		// Example: A and B attached and B collected; deleting A leaves one entry but no live
		// loader, so the unit is undeployed.
		if(succeed && (this.allAttachedLoaders.size()==0 || 
				this.getAllAttachedClassLoaders().size()==0)) {
			this.setDeployed(false);
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
			traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD,succeed);
		return succeed;
	}

}
