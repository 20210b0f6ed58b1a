/*
 * Serves classes and resources from deploy units. It reads unit definitions from the configuration
 * into a not-yet-ready set and keys each unit by its key class names. When a key class is deployed
 * on some loader, it attaches the unit's jar URLs to a loader that sees all of the unit's imports.
 * Units attached to DelegatedLoader instances join a ready list, which loadFromRepository and
 * getResourceFromRepository search in order. getResourceClassLoader finds the loader that actually
 * provides a resource, using per-thread tracing state filled through setResourceClassLoader and a
 * bounded least-recently-used cache keyed by resource and candidate loader. initialize runs from
 * the constructor and must precede any lookup, since it creates the unit collections and the
 * cache.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.ClassLoadMap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.DelegatedLoader;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.ResourceRepositoryIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.config.ConfigurationNotAvailable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.Stack;
import java.util.TreeMap;
import java.util.WeakHashMap;

/**
 * Loads classes and resources from the configured deploy units, attaches deploy units
 * to class loaders and tracks which class loader really provides a given resource.
 */ 
public class ResourceRepository extends ResourceRepositoryIntf
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind\n\n" +     
	"5724-L62\n\n" +     
	"(C) Copyright Northwind 2004, 2006 All Rights Reserved.\n\n" +     
	"US Government Users Restricted Rights - Use, duplication or\n" +     
	"disclosure restricted by GSA ADP Schedule Contract with Northwind.\n";

	public static final String ID = "@(#)21 1.4.1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/ResourceRepository.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:06";
	public static final String MAINT = "@(#) F188444,189922,203350";

	/**
	 * Units built by initialize or added through setUnReadyDeployUnits;
	 * getIntfaceRelatedClassLoader keeps waiting while any of them imports the requested
	 * interface.
	 */
	private Set unReadyDeployUnits;
	/**
	 * Synchronized list of units whose attached loader is a DelegatedLoader. Entries are added in
	 * handleClassDeploy and pruned in deleteAttachedUnit, and searches follow insertion order.
	 */
	private List ReadyDeployUnits;
	//the addUrlsMethod,be used to attach unit to loader
	private Method addUrlsMethod = null;
	//be used to track special resource source classloader
	private Method findResourceMethod = null;
	private static String FIND_LOCAL_RESOURCE_METHOD_NAME = null;

	public static final String MSG_LOGGER = "CYN.msg.toolkit.ai.bcm.Respository";
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.Respository";

	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	private static final ITraceLogger msgLogger = ProxyLogger.getTraceLogger(MSG_LOGGER);

	/**
	 * Both are read once in initialize from system properties. Boolean.getBoolean is true only
	 * when the property text equals true, ignoring case, so an unset property disables repository
	 * loading.
	 */
	private boolean isLoadFromRepository,onlyClassIncluded;

	// This used to control the resource that will loaded from the repository.
	private ClassLoader RepositoryDataClassLoader = null;

	//per-thread flag that guards against re-entrant loading through the repository class loader
	private ThreadLocal isLoadingTime = new ResourceRepositoryClosure(this);

	/**
	 * Holds the answers of getResourceClassLoader and is recreated empty by each initialize call.
	 */
	private ClassLoaderCache cache;  
	final static int CACHE_CAPACITY = 100;  

	/*
	 * default waiting time when waiting for finding interface Impl
	 * couldn't find the interface Impl currently
	 */
	final static int DEFAULT_INTERFACE_LOADING_WAITING_TIME = 60*1000; 

	//per-thread tracing flag and recorded source loaders used by getResourceClassLoader
	private ThreadLocal traceEnabledOfThread = new ThreadLocal();
	private ThreadLocal sourceClassloaderOfThread = new ThreadLocal();

	/**
	 * Lazily creates this thread's map from resource name to the first loader recorded for it, so
	 * the tracing results of one thread never mix with another's.
	 */
	private Map getSourceClassloaderMap(){
		Map map = (Map)sourceClassloaderOfThread.get();
		if(map == null){
			map = new WeakHashMap();
			sourceClassloaderOfThread.set(map);
		}
		return map;
	}

	//this map used to save interested classes
	private Map regClasses = new HashMap(50);

	/**
	 * @see ResourceRepositoryIntf#loadFromRepository(String)
	 * Loading class dynamically from deploy units.
	 */
	public Class loadFromRepository(String className) throws java.lang.ClassNotFoundException
	{

		// With repository loading off, every call fails at once, as if the class did not exist.
		if(!isLoadFromRepository){
			throw new ClassNotFoundException(className);
		}

		// A nested call made on this thread while RepositoryDataClassLoader is loading fails here,
		// which stops the repository loader and this method from recursing into each other.
		if(((Boolean)isLoadingTime.get()).booleanValue()){
			throw new ClassNotFoundException(className);
		}

		Class classValue = null;

		//load from the repository data class loader first
		if(RepositoryDataClassLoader != null){
			try{
				//mark this thread as loading
				isLoadingTime.set(new Boolean(true));
				classValue = RepositoryDataClassLoader.loadClass(className);

			}catch(ClassNotFoundException e){ 
				//Ignore this exception,try the deploy units next
			}finally{
				//reset the flag for this thread
				isLoadingTime.set(new Boolean(false));
			}
		}
		// Reached only when the data loader is unset or did not know the class. The first ready
		// unit whose delegated loader returns a class wins, and a ClassNotFoundException from one
		// unit just moves on to the next.
		if(classValue == null) {
			Iterator it = ReadyDeployUnits.iterator();
			DelegatedLoader delegateLoader = null;
			while (it.hasNext()) {
				DeployUnit tmpUnit = (DeployUnit) it.next();
				try {
					delegateLoader = (DelegatedLoader) tmpUnit.getattachedLoader();
					classValue =   delegateLoader.LoadDelegateClass(className);

					if (classValue != null) {
						break;
					}
				} catch (java.lang.ClassNotFoundException cnfe) {							
					//try the next unit
				} 
			}
		}
		if(classValue == null){
			// Reached both when no unit had the class and when the ready list is empty; the
			// exception carries no class name.
			throw new ClassNotFoundException();
		}
		return classValue;

	}

	/**
	 * @see ResourceRepositoryIntf#getResourceFromRepository(String)
	 * Loading resource from deploy units.
	 */
	public URL getResourceFromRepository(String paraResourceName){

		if(!isLoadFromRepository){
			return null;
		}

		// Only names ending in ".class" pass the suffix test.
		if(onlyClassIncluded && !paraResourceName.endsWith(".class")){
			return null;
		}

		// The cast holds because the ready list only ever receives units whose attached loader is
		// a DelegatedLoader. The first non-null URL is returned, in ready-list order.
		Iterator it = ReadyDeployUnits.iterator();
		while(it.hasNext()){

			DeployUnit tmpUnit = (DeployUnit)it.next();
			URL returnURL = null;
			returnURL = ((DelegatedLoader)tmpUnit.getattachedLoader()).findDelegateResource(paraResourceName);
			if (returnURL != null){
				return returnURL;
			}
		}
		return null;
	}

	/**
	 * Called with a class name and the loader deploying it; does nothing unless the name was
	 * registered as a key class of some unit.
	 */
	public void handleClassDeploy(String className,ClassLoader loader){

		final String METHOD = "handleClassDeploy(String className, ClassLoader loader)";
		if(traceLogger.isLogging(LogLevel.DEBUG_MIN)){
			traceLogger.entry(LogLevel.DEBUG_MIN,this,METHOD,className,loader);
		}
		DeployUnit returnUnit = (DeployUnit)regClasses.get(className);
		if( returnUnit != null){

			// attachUnitToLoader returns false both on failure and when the unit is already
			// deployed and needs no redeploy, so the second case also lands in the failure log.
			boolean isSuc = attachUnitToLoader(returnUnit,loader);
			if(!isSuc) {
				traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,"deploy failed,related class is " + className);
			}else{
				returnUnit.setDeployed(true);
				// Re-pointing every key class at the duplicate means later deploys of these
				// classes start from the copy, while returnUnit stays with the loader it was just
				// attached to.
				DeployUnit duplicatedUnit = returnUnit.duplicate();
				//register all key classes with the same unit
				Iterator it = duplicatedUnit.getKeyClasses().iterator();
				while(it.hasNext()){
					regClasses.put(it.next(),duplicatedUnit);
				}

				if(returnUnit.getattachedLoader() instanceof DelegatedLoader){
					//add Delegated attached unit to the ready units
					ReadyDeployUnits.add(returnUnit);
				}

				traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,
						"attached className is " + className + ",related classLoader is " + returnUnit.getattachedLoader());

				// This is only a visibility check that logs; a key class the loader cannot see
				// does not undo the attachment.
				Iterator it1 = returnUnit.getKeyClasses().iterator();
				while(it1.hasNext()){
					String unitClassName =  (String)it1.next();
					if(!canVisitClass(loader,unitClassName)){
						traceLogger.log(LogLevel.ERROR,this,METHOD,
								unitClassName + " can not be loaded by this classloader:" + loader);
						continue;
					}
					traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,
							unitClassName + " is deployed successfully.");
				}
			}			
		}
		traceLogger.exit(LogLevel.DEBUG_MIN,this,METHOD);
	}

	/**
	 * Null or empty lists are ignored. Each name maps to the same unit object, overwriting any
	 * earlier mapping for that name.
	 */
	public void registerInterestedClasses(List list,DeployUnit unit){
		if(list == null || list.isEmpty()) return;
		else
		{
			Iterator it = list.iterator();
			while(it.hasNext()){			
				regClasses.put(it.next(),unit);
			}
		}
	}

	public ResourceRepository() throws ConfigurationNotAvailable
	{
		initialize();
	}

	private ClassLoader getParentClassLoader(ClassLoader loader1,ClassLoader loader2) throws LoaderValidationException
	{
		if(loader1 == null){
			return loader2;
		}
		if(loader2 == null){
			return loader1;
		}
		Stack loaderchain1 = new Stack();
		Stack loaderchain2 = new Stack();
		loaderchain1.push(loader1);
		while(loader1.getParent() != null){
			loader1 = loader1.getParent();
			loaderchain1.push(loader1);
		}
		loaderchain2.push(loader2);
		while(loader2.getParent()!= null){
			loader2 = loader2.getParent();
			loaderchain2.push(loader2);
		}	
		//both chains must end in the same root loader
		if(loaderchain1.peek() != loaderchain2.peek()){
			System.out.println("stack1:" + loaderchain1);
			System.out.println("stack2:" + loaderchain2);
			throw new LoaderValidationException();
		}
		ClassLoader parentLoader = null;
		try{
			while(loaderchain1.peek() == loaderchain2.peek()){
				parentLoader = (ClassLoader)loaderchain1.pop();
				loaderchain2.pop();
			}
		}
		catch(Exception e){
			// ignore this exception			
		}
		return parentLoader;
	}

	//initialize all known class loading relationship for this part
	//deploy units depends on the defaultLoader
	private boolean resolveImports(DeployUnit unit,ClassLoader defaultLoader){

		final String METHOD = "resolveImports(DeployUnit unit, ClassLoader defaultLoader)";
		traceLogger.entry(LogLevel.DEBUG_MIN,this, METHOD, defaultLoader);
		boolean resolveAll  = false;		
		if(defaultLoader == null){
			traceLogger.log(LogLevel.ERROR,this, METHOD,
					"Default ClassLoader is null when resolving imports");
			return false;
		}
		// Works on a copy of the import list. A unit with no imports is placed on the system class
		// loader and counts as resolved.
		List clonedImports = new ArrayList(unit.getImports());
		if(clonedImports.size() == 0){
			unit.setLoader(ClassLoader.getSystemClassLoader());
			resolveAll = true;
		}else{
			resolveAll = true;	
			Object objs[] = clonedImports.toArray();			
			ClassLoader[] defaultloaderArray = new ClassLoader[objs.length];  
			// Records, for each import, the loader that actually provides its class file when
			// looked up through defaultLoader. One unresolvable import makes the whole unit
			// unresolvable and leaves its loader unset.
			for(int i = 0; i< objs.length;i++){
                defaultloaderArray[i] = getResourceClassLoader(defaultLoader,getResourceFromClassName((String)objs[i]));
				if (defaultloaderArray[i] == null) {
					traceLogger.log(LogLevel.DEBUG_MIN,this, METHOD,
							"can not resolve import:" + objs[i]);
					resolveAll = false;
					break;					
				}
			}			
			if(resolveAll){				
				if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
					traceLogger.log(LogLevel.DEBUG_MAX,this, METHOD,
							Arrays.asList(objs) + "related classloader is " + Arrays.asList(defaultloaderArray));
				}
				ClassLoader triedLoader ;
				ClassLoader availableLoader = defaultLoader;
				triedLoader = availableLoader;
				boolean canLoadAllCorrectly = true;  
				// Climbs the parent chain from defaultLoader. Each round checks whether the next
				// parent still resolves every import to the same source loader as defaultLoader
				// did, and moves availableLoader up only while that holds. The climb ends at the
				// first mismatch or failed lookup, or once availableLoader is the system loader or
				// has no parent. Example: defaultLoader C has parent B, and an import resolves to
				// X through C but to Y through B; the first round breaks and C is kept.
				while( (availableLoader.getParent() != null)&& (!availableLoader.equals(ClassLoader.getSystemClassLoader())) ){				
					availableLoader = triedLoader;
					triedLoader = availableLoader.getParent();
					for(int i = 0;i < objs.length ;i++){
                        ClassLoader triedloaderArray;
						triedloaderArray =  getResourceClassLoader(triedLoader,getResourceFromClassName((String)objs[i]));
						if(triedloaderArray == null ){
							 canLoadAllCorrectly = false; 
							 break; 
							 }
						if(!defaultloaderArray[i].equals(triedloaderArray)){
							canLoadAllCorrectly = false;
							break;
						}
					}
					if(!canLoadAllCorrectly){
						break;
					}
					traceLogger.log(LogLevel.DEBUG_MIN,this, METHOD,
							"resolved all imported calsses related unit is:" + unit + "related loader is:" + triedLoader);
				}
				if(availableLoader == null){
					traceLogger.log(LogLevel.ERROR,this, METHOD,
							"the classloader of deploy unit is empty");					
				}

				// Stores the loader reached by the climb as the unit's loader; resolveAll stays
				// true even when the climb stopped at defaultLoader itself.
				unit.setLoader(availableLoader);
			}
		}
		traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD,resolveAll);
		return resolveAll; 
	}

	//be used to set attach a deploy unit to a specified class loader
	private boolean attachUnitToLoader(DeployUnit unit,ClassLoader loader){

		final String METHOD = "attachUnitToLoader(DeployUnit unit, ClassLoader loader)";
		boolean returnValue = false;		
		URLClassLoader urlLoader = null;

		// An already deployed unit is attached again only when needRedeploy finds an import that
		// no current attachment gets from the same source as this loader. Otherwise the call
		// returns false and changes nothing.
		if(unit.isDeployed()){
			if(!needRedeploy(loader,unit)){
				return false;
			}
		}
		// Cleared before resolving so that a failed resolve or attach leaves the unit marked as
		// not deployed; it is set again at the end only on success.
		unit.setDeployed(false);
		//resolve all imports once again
		if(!resolveImports(unit,loader)){
			return false;
		}			

		// From here on, loader is the one stored on the unit after resolveImports, not the
		// caller's loader, and the URLs go there.
		loader = unit.getattachedLoader();
		if(traceLogger.isLogging(LogLevel.DEBUG_MIN)){
			traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,
					"attach unit " + unit.getKeyClasses().toString() + " to " + loader);
		}
		//deal with delegated loader
		if(loader instanceof DelegatedLoader){
			// A DelegatedLoader takes the whole URL array in one call, and its own result decides
			// success.
			returnValue = ((DelegatedLoader)loader).setURLs(unit.getJarUrls());
		} else if(loader instanceof URLClassLoader){				
			urlLoader = (URLClassLoader)loader;
			// A missing addURL handle triggers a full initialize, which also rebuilds the unit
			// sets, the ready list and the cache before the attach continues. A configuration
			// failure there aborts the attach.
			if(addUrlsMethod == null){
				try {
					initialize();
				}
				catch (ConfigurationNotAvailable e1) {
					if(traceLogger.isLogging(LogLevel.ERROR)){
						traceLogger.log(LogLevel.ERROR,this,METHOD,"Unable to initialize ResourceRepository because " + e1.toString());
					}
					return false;
				}

			}

			try{				
				URL[] urls = unit.getJarUrls();
				for(int i = 0;i < urls.length;i++){					
					if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){ 
						traceLogger.log(LogLevel.DEBUG_MAX,this,"attachUnitToLoader",urls[i]);						
					}
					// addURL is protected on URLClassLoader, so it is invoked through the handle
					// made accessible in initURLClassMethod, once per jar URL.
					addUrlsMethod.invoke(urlLoader,urls[i]);						
				}
				if (traceLogger.isLogging(LogLevel.DEBUG_MAX)){
					traceLogger.log(LogLevel.DEBUG_MAX, this, "attachUnitToLoader", urlLoader.getURLs());
				}

				if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
					// Runs only when maximum debug tracing is on, and checks that the first key
					// class is now visible; it reads element 0, so it expects the unit to have at
					// least one key class.
					if(!canVisitClass(urlLoader,(String)unit.getKeyClasses().get(0))){
						traceLogger.log(LogLevel.DEBUG_MAX, this, "attachUnitToLoader","Code Error, can not visit attached classes " + 
								unit.getKeyClasses().get(0));						  
					}
				}
				returnValue =  true;
			} catch (IllegalArgumentException e) {
				// Reflection failures are printed and leave returnValue false, so the unit stays
				// marked as not deployed.
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}								
		}else{
			traceLogger.log(LogLevel.ERROR,this,"attachUnitToLoader","The ClassLoader:" + unit.getattachedLoader() 
					+ "isn't weaved correctly!");
			returnValue = false;
		}
		if(returnValue){
			unit.setDeployed(true);
		}
		return returnValue;
	}

	//builds the deploy units from the configuration and resets the repository state
	private void initialize() throws ConfigurationNotAvailable 
	{
		final String METHOD = "initialize()";
		// Every call replaces both unit collections with new empty ones before reading the
		// configuration, so units and ready entries from an earlier call are dropped, while
		// regClasses keeps its old mappings.
		unReadyDeployUnits = new HashSet();

		ReadyDeployUnits = Collections.synchronizedList(new ArrayList());
		//initialize ClassLoader  add method
		initURLClassMethod();
		//deploy units come from the XML root object
		List deployUnitConfigs = BcmAnchor.getBcmAnchor().getXMLRootObject().getDeployUnits();
		// Each unit directory is this system property, then the file separator, then the
		// configured dir. If the property is unset, string concatenation puts the text null in
		// front.
		String itcam61Home = System.getProperty("itcam61.home");
		Iterator it = deployUnitConfigs.iterator();
		while(it.hasNext()){
			com.ibm.tivoli.itcam.toolkit.ai.xml.DeployUnit unitData = 
				(com.ibm.tivoli.itcam.toolkit.ai.xml.DeployUnit)it.next();
			traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,unitData);
			// Filters, imports and key classes each come from one semicolon-separated
			// configuration string.
			DeployUnit unit =  new DeployUnit(itcam61Home + File.separator + unitData.dir, 
					splitStringToNonEmptyElementList(unitData.unitFilters, ";"),
					splitStringToNonEmptyElementList(unitData.unitImports, ";"),
					splitStringToNonEmptyElementList(unitData.unitKeyClasses,";"));

			unReadyDeployUnits.add(unit);
			// Key classes are registered at once, so handleClassDeploy can find the unit before it
			// is ready.
			registerInterestedClasses(unit.getKeyClasses() , unit);
		}
		isLoadFromRepository = Boolean.getBoolean("am.toolkit.loadClassFromRepository");
		onlyClassIncluded = Boolean.getBoolean("am.toolkit.onlyClassIncluded");
		traceLogger.log(LogLevel.INFO,this,"Initialize",unReadyDeployUnits); 

		cache = new ClassLoaderCache(CACHE_CAPACITY);
	}



	/**
	 * Splits on the separator and drops blank elements; null input gives an empty list. If
	 * splitting yields a, an empty string and a space, only a remains.
	 */
	private static List splitStringToNonEmptyElementList(String buf, String seperator){

		if(buf == null){
			return new ArrayList();
		}
		if(seperator == null){
			seperator = "";
		}

		List elments = new ArrayList(Arrays.asList(StringHelper.String_split(buf, seperator)));

		//filter out empty elments

		for(int index = elments.size() -1 ;index >= 0;index--){
			if( ((String)elments.get(index) ).trim().length() == 0){
				elments.remove(index);
			}
		}

		return elments;
	}

	/**
	 * Finds the addURL method on URLClassLoader by name match, keeping the last declared match,
	 * and the protected findResource of ClassLoader, making both callable by reflection.
	 */
	private void initURLClassMethod(){				
		try{
			Class clazz = ClassLoader.getSystemClassLoader().loadClass("java.net.URLClassLoader");  
			Method[] methods = clazz.getDeclaredMethods();   
			for (int i = 0; i < methods.length; i++) {        
				if ( methods[i].getName().indexOf("addURL") != -1) {          
					addUrlsMethod = methods[i];
				}
			}
			addUrlsMethod.setAccessible(true);
			findResourceMethod =  ClassLoader.class.getDeclaredMethod("findResource",
							new Class[] { String.class });

			if ( findResourceMethod != null) {          
				findResourceMethod.setAccessible(true);        
			}
		}
		catch(Exception ex){
			// Any failure is only printed. A handle left null makes later reflective calls fail,
			// and findLocalResource turns that failure into a logged null result.
			ex.printStackTrace();
		}
	}

	/*
	 * test if the second variable is the perant of the first variable 
	 */
	private boolean isPerantClassLoader(ClassLoader child,ClassLoader perant){
		if (child == null|| perant == null) {
			return false;
		}
		ClassLoader ref = child.getParent();
		while(ref != null){
			if(ref.equals(perant)){
				return true;
			}
			ref = ref.getParent();
		}

		return false;
	}

	/**
	 * Uses getResource, which also consults parent loaders, so true means the class file is
	 * reachable through loader, not that loader itself defines it.
	 */
	private boolean canVisitClass(ClassLoader loader,String className){
		boolean returnValue = true;
		String resource = className.replace('.', '/').concat(".class");
		if(loader.getResource(resource) == null)
		{
			returnValue = false;
		}
		return returnValue;
	}

	private int visitClassNum(ClassLoader loader,String className){
		String resource = className.replace('.', '/').concat(".class");
		int returnValue = 0;
		try
		{
			Enumeration enums = loader.getResources(resource);
			while(enums.hasMoreElements()){
				returnValue++;
				enums.nextElement();
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return returnValue;
	}

	/*
	 * through the perant finding mechanism to make sure that there is no duplicated class problem,
	 * if there is duplicated problem,return true
	 */
	private boolean needRedeploy(ClassLoader loader,DeployUnit unit){

		final String METHOD = "needRedeploy(ClassLoader loader, DeployUnit unit)";
		boolean returnValue = false;
		//check all imports are already exist in deploy point
		boolean needDetailedSearch = false;
		boolean canVisitImports = true;
		Iterator it = unit.getImports().iterator();			
		while(it.hasNext()){	  
			if(!canVisitClass(loader,(String)it.next())){
				canVisitImports = false;
				break;
			}
		}		 	

		//further check to make sure that no duplicated problem
		traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,"need search more detailed to judge whether need reploy");	
		// For each import, compares the loader that provides it through the new loader with the
		// loader that provides it through each loader the unit is already attached to. A match
		// means an existing attachment already uses the same import class, so that import gives no
		// reason to redeploy.
		it = unit.getImports().iterator();										
		while(it.hasNext()){
			String resource = getResourceFromClassName((String)it.next());
            ClassLoader realLoader = getResourceClassLoader(loader,resource);
			List attachLoaders = unit.getAllAttachedClassLoaders();			               
			returnValue = true;
			Iterator loaderit = attachLoaders.iterator();
			while(loaderit.hasNext()) {					
				ClassLoader attachedLoader = (ClassLoader)loaderit.next();
                ClassLoader PreLoadedLoader = getResourceClassLoader(attachedLoader,resource);                    
				// An attached loader that can no longer find the import is detached from the unit
				// and its ready-list entry is removed; the search goes on with the next loader.
				if (PreLoadedLoader == null) {
					//delete attached loader
					if(traceLogger.isLogging(LogLevel.DEBUG_MIN)){
						traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,
								"The Classloader of " + resource + "will reload the class");
					}
					unit.deleteAttachedClassloader(attachedLoader);
					deleteAttachedUnit(unit,attachedLoader);					  						
					continue;
				}
				if(PreLoadedLoader.equals(realLoader)){
					returnValue = false;
					break;
				}	    
			}
			// No attached loader matched this import, so the unit must be attached again and the
			// search stops; an empty attached list also ends here. Example: the unit is attached
			// to L1, where import X comes from S. A new loader L2 that gets X from T gives true;
			// one that gets X from S gives false. With no imports the result is false.
			if(returnValue){
				traceLogger.log(LogLevel.INFO,this,"needRedeploy","unit will be redeployed because of duplicated " + resource);
				break;
			}
		}		
		return returnValue;
	}


	////////////////////////////////////////////////////////////
	/**
	 * @see ResourceRepositoryIntf#getUnReadyDeployUnits()
	 */
	public Set getUnReadyDeployUnits(){

		return unReadyDeployUnits;
	}
	/**
	 * Adds every element of the list to the current not-yet-ready set, where duplicates collapse
	 * under DeployUnit equality.
	 */
	public void setUnReadyDeployUnits(List deployUnits){
		Iterator it = deployUnits.iterator();

		while(it.hasNext()){
			unReadyDeployUnits.add(it.next());
		}
	}

	/**
	 * Loader tried first by loadFromRepository; null skips that step.
	 */
	public void setRepositoryDataClassLoader(ClassLoader repositoryDataClassLoader){
		RepositoryDataClassLoader = repositoryDataClassLoader;
	}

	public ClassLoader getRepositoryDataClassLoader(){
		return RepositoryDataClassLoader ;
	}


	//interface extension method	
	/**
	 * @see ResourceRepositoryIntf#getResourceClassLoader(ClassLoader, String)
	 */
	public ClassLoader getResourceClassLoader(ClassLoader candidateLoader,String resource){

		final String METHOD = "getResourceClassLoader(ClassLoader candidateLoader,String resource)";

		if(traceLogger.isLogging(LogLevel.DEBUG_MIN)){
			traceLogger.entry(LogLevel.DEBUG_MIN,this,METHOD,resource,candidateLoader);
		}

		ClassLoader returnLoader  = null;
		// A null candidate is logged and yields null without touching the cache.
		if(candidateLoader == null){
			traceLogger.log(LogLevel.ERROR,this,METHOD,"ERROR:Candidate Class loader is null!");
			returnLoader = null;
		}else{
			// A cache hit also refreshes the entry's priority. A null result, including one whose
			// weakly held loader was collected, falls through to a full lookup.
			returnLoader = cache.getClassLoaderRelation(resource,candidateLoader);
			if(returnLoader != null){
				if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
					traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,
							"found the classloader relation from cache");
				}
			}
			else if (ClassLoader.getSystemClassLoader().getResource(resource) != null)
			{
				// Anything the system class loader can see is credited to it directly, without
				// tracing, and this answer is not cached.
				returnLoader = ClassLoader.getSystemClassLoader();
			}else{
				try{
					// While the flag is on, setResourceClassLoader calls record a loader for the
					// resource in this thread's map. The getResource call below runs inside
					// this window.
					setResourceClassloadertrace(true);
					// A null getResource here leaves returnLoader null, so nothing is cached and
					// null is returned.
					if (candidateLoader.getResource(resource) != null) {
						// The first loader recorded during the getResource call is taken as the
						// source; with none recorded, the candidate itself is assumed.
						returnLoader = (ClassLoader) getSourceClassloaderMap().get(resource);
						if (returnLoader == null) {
							returnLoader = candidateLoader;
						}
						// findResource searches only the loader's own locations, so null here
						// means the chosen loader got the resource from elsewhere.
						if(findLocalResource(returnLoader,resource) == null){
							//the loader did not find the resource itself: non-standard delegation
							traceLogger.log(LogLevel.WARN,this,METHOD,
									"some classloader weaving doesn't work under some non-standard delegation model");
							//try tracking through the parent loader
							ClassLoader parentLoader = returnLoader.getParent();
							ClassLoader returnLoaderCandidate = null;
							if(parentLoader != null){
								//drop the previous tracking result before asking the parent
								getSourceClassloaderMap().remove(resource);
								// The recursive call switches tracing off and clears this
								// resource's map entry in its own finally block, and its answer is
								// cached against the parent.
								returnLoaderCandidate  = getResourceClassLoader(parentLoader,resource); 
							}
							if(returnLoaderCandidate != null){
								returnLoader = returnLoaderCandidate;
							}
							if(returnLoaderCandidate == null &&(parentLoader instanceof DelegatedLoader) ){
								//fall back to the route table of next-hop loaders
								if(traceLogger.isLogging(LogLevel.DEBUG_MIN)){
									traceLogger.entry(LogLevel.DEBUG_MIN,this,METHOD,"enter the route table model tracing");
								}
								// Runs only when the parent is a DelegatedLoader and the parent
								// lookup found nothing. It tries the next-hop loaders listed for
								// returnLoader and takes the first that finds the resource
								// locally; otherwise returnLoader keeps its earlier value.
								List loaders = ClassLoadMap.getNextHopClassLoaders(returnLoader);
								if(loaders != null){
									for(Iterator it = loaders.iterator();it.hasNext();){
										ClassLoader tryloader = (ClassLoader)it.next();
										if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
											traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD,tryloader);
										}

										if(findLocalResource(tryloader,resource) != null){
											returnLoader = tryloader;
											break;
										}
									}
								}
							}
							if(returnLoader == null){
								if(traceLogger.isLogging(LogLevel.ERROR)){
									traceLogger.entry(LogLevel.ERROR,this,METHOD,"Classloader " + 
											candidateLoader+ "have some non standard delegation related missed to track");
								}
							}						
						}
						// Debug check, active only when the am.autoloading.debug property is true:
						// loads the class through the candidate and logs when its defining loader
						// differs from the answer.
						if(Boolean.getBoolean("am.autoloading.debug")){
							String className = StringHelper.String_replaceAll(resource, "/",".").substring(0,resource.indexOf(".class"));
							try{
								ClassLoader realClassLoader = candidateLoader.loadClass(className).getClassLoader();
								if(returnLoader != realClassLoader){
									traceLogger.log(LogLevel.DEBUG_MAX,this,METHOD,
											"get Resource classloader wrong!correct loader is" + realClassLoader + "but return loader is " + returnLoader);
								}
							}catch(ClassNotFoundException cnfe){
								traceLogger.exception(LogLevel.ERROR,this,METHOD,cnfe);
							}					
						}
					}				
				}
				finally{ 
					// Always ends tracing and removes the entry, so a later lookup on this thread
					// starts with no recorded loader.
					setResourceClassloadertrace(false); 
					getSourceClassloaderMap().remove(resource);
				}
				//update the cache
				if(returnLoader != null){
					// Cached under the resource and the original candidate, so the next call with
					// the same pair returns at the cache step.
					cache.saveClassLoaderRelation(resource,candidateLoader,returnLoader);
				}
			}
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD,returnLoader);
		}
		return returnLoader;    	 
	}


	/**
	 * @see ResourceRepositoryIntf#setResourceClassLoader(String, ClassLoader)
	 */
	public void setResourceClassLoader(String resource,ClassLoader loader){ 
		// Keeps only the first loader recorded for a resource on this thread; later calls during
		// the same tracing window are ignored.
		if((ClassLoader)getSourceClassloaderMap().get(resource) == null){
			getSourceClassloaderMap().put(resource,loader);
		}	
	}

	/**
	 * @see ResourceRepositoryIntf#isResourceClassloadertrace()
	 */
	public boolean isResourceClassloadertrace(){
		// An unset value on a new thread counts as false.
		return Boolean.TRUE.equals(traceEnabledOfThread.get());
	}

	/**
	 * @see ResourceRepositoryIntf#setResourceClassloadertrace(boolean)
	 */
	public void setResourceClassloadertrace(boolean enable){
		traceEnabledOfThread.set(Boolean.valueOf(enable));
	}

	/**
	 * @see ResourceRepositoryIntf#getResourceFromClassName(String)
	 */
	public String getResourceFromClassName(String className){
		// For example, a.b.C becomes a/b/C.class.
		return className.replace('.', '/').concat(".class");
	}

	/**
	 * @see ResourceRepositoryIntf#getIntfaceRelatedClassLoader(String)
	 */
	public ClassLoader getIntfaceRelatedClassLoader(String interfaceName){

		final String METHOD = "getIntfaceRelatedClassLoader(String interfaceName)";

		if(traceLogger.isLogging(LogLevel.DEBUG_MIN)){
			traceLogger.entry(LogLevel.DEBUG_MIN,this,METHOD,interfaceName);
		}

		ClassLoader loader =  null;
		boolean needWait = false;
		// The loop sleeps DEFAULT_INTERFACE_LOADING_WAITING_TIME (60000 ms) per round while some
		// unit that is not yet ready imports the interface. Without such a unit, or when the
		// waiting thread is interrupted, it returns null.
		boolean searched = false;
		while(loader == null){
			if(searched && !needWait){
				break;
			}

			// The first round never sleeps. A later round comes only when no ready unit matched
			// and some not-yet-ready unit imports the interface.
			if(needWait){
				//wait a while and then check whether other unit will load the class 
				try {
					Thread.sleep(DEFAULT_INTERFACE_LOADING_WAITING_TIME);
				} catch (InterruptedException e) {
					//keep the interrupt status and stop waiting
					Thread.currentThread().interrupt();
					break;
				}
			}

			// Takes the attached loader of the first ready unit that lists the interface among its
			// imports.
			if(interfaceName != null){
				Iterator dit = ReadyDeployUnits.iterator();
				while(dit.hasNext()){
					DeployUnit unit = (DeployUnit)dit.next();
					if(unit.getImports().contains(interfaceName)){
						loader = unit.getattachedLoader();
						break;
					}
					else{
						if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
							traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD,"unit:" + unit.getImports() + "didn't contain" + interfaceName);
						}
					}			
				}
			}

			//only wait when a not yet ready unit imports the interface
			searched = true;
			needWait = false;
			Iterator dit = unReadyDeployUnits.iterator();
			while(dit.hasNext()){
				DeployUnit unit = (DeployUnit)dit.next();
				if(unit.getImports().contains(interfaceName)){
					needWait = true;				
				}
			}						
		}

		if(traceLogger.isLogging(LogLevel.DEBUG_MIN)){
			traceLogger.exit(LogLevel.DEBUG_MIN,this,METHOD,loader);
		}

		return loader;
	}


	private URL findLocalResource(ClassLoader loader,String resource){
		final String METHOD = "findLocalResource(ClassLoader loader,String resource)";
		if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
			traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD,loader,resource);
		}

		URL returnURL = null;
		try{
			// Invokes the protected findResource reflectively; any failure, including a missing
			// method handle, is logged and gives null.
			returnURL = (URL)findResourceMethod.invoke(loader,resource);	   
		}catch(Exception e){	    		    	
			traceLogger.exception(LogLevel.ERROR,this,METHOD,e);	    
		}	
		if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
			traceLogger.exit(LogLevel.DEBUG_MAX,this,METHOD,returnURL);			 
		}
		return returnURL;
	}


	/**
	 * Removes every ready entry attached to the given loader whose key class list is equal to the
	 * unit's, and on the way drops entries with no attached loader. Returns true only if a
	 * matching entry was removed.
	 */
	private boolean deleteAttachedUnit(DeployUnit unit,ClassLoader loader){

		final String METHOD = "deleteAttachedUnit(DeployUnit unit,ClassLoader loader)";
		if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
			traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD,unit,loader);
		}
		boolean returnValue = false;	  
		DeployUnit tmpUnit ;
		ListIterator it = ReadyDeployUnits.listIterator();

		while(it.hasNext()){
			tmpUnit = (DeployUnit)it.next();
			if(tmpUnit.getattachedLoader() == null){
				//the unit no longer has an attached loader, remove it from the ready units
				it.remove();
				continue;
			}
			if(tmpUnit.getattachedLoader().equals(loader) && tmpUnit.getKeyClasses().equals(unit.getKeyClasses())){	
				it.remove();
				returnValue = true;
			}
		}
		if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
			traceLogger.exit(LogLevel.DEBUG_MAX,this,METHOD,returnValue);			 
		}
		return returnValue;
	}

	private static class LoaderValidationException extends Exception{}

	/**
	 * Holds the answer loader weakly, so a cache entry does not keep a loader alive, and
	 * getClassLoader returns null after that loader is collected. piority is the counter value
	 * last given to the entry.
	 */
	static class CacheElment{
		public int piority;
		private WeakReference refToClassLoader;
		public ClassLoader getClassLoader(){
			return (ClassLoader)(refToClassLoader.get());
		}
		public CacheElment(int index,ClassLoader loader){
			piority = index;
			refToClassLoader = new WeakReference(loader);
		}
	}

	/**
	 * Bounded map from a (resource, candidate loader) key to the answer loader, with
	 * least-recently-used eviction. piorityMap orders keys by the counter value of their last save
	 * or lookup, and its first key is the one evicted.
	 */
	static class ClassLoaderCache{

		/**
		 * Capacity; eviction starts once the map holds this many entries.
		 */
		int count;
		private Map ClassLoaderRelationMap = new HashMap();		
		private SortedMap piorityMap = new TreeMap();
		private int counter;	 

		ClassLoaderCache(int capacity){
			count = capacity;
			counter = 0;
		}
		//need to be improved for roll over
		private int getCounter(){
			return counter++;
		}	  

		public boolean saveClassLoaderRelation(String className,ClassLoader candidate, ClassLoader realLoader){
			final String METHOD = "saveClassLoaderRelation(String className,ClassLoader candidate, ClassLoader realLoader)";
			if(traceLogger.isLogging(LogLevel.DEBUG_MIN)){
				traceLogger.entry(LogLevel.DEBUG_MIN,this,METHOD,new Object[]{className,candidate,realLoader});
			}

			String key = getUniqKey(className,candidate);
			CacheElment elment = (CacheElment)ClassLoaderRelationMap.get(key);

			// An existing key only moves to the newest priority; its stored loader is left as it
			// was.
			if(elment != null){
				Integer newPiority = new Integer(getCounter());
				Integer oldPiority =  new Integer(elment.piority);
				String keyofOldPiority = (String)piorityMap.remove(oldPiority);
				if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
					traceLogger.log(LogLevel.DEBUG_MID,this,METHOD,"the old key saved in piorityMap is" + keyofOldPiority);
				}
				if(keyofOldPiority == null){
					traceLogger.log(LogLevel.ERROR,this,METHOD,"expected result shouldn't be null");  
				}

				piorityMap.put(newPiority, key);
				elment.piority = newPiority.intValue();

			}else{
				// new entry; evict the lowest priority one when the cache is full
				int index = getCounter();
				// Example with capacity 100: once 100 keys are stored, saving a new key first
				// removes the key with the smallest counter value, the least recently saved or
				// looked up, so the size stays at 100.
				if(ClassLoaderRelationMap.size() >= count){
					Integer piority = (Integer)piorityMap.firstKey();
					String  keyofPiority = (String)piorityMap.remove(piority);
					ClassLoaderRelationMap.remove(keyofPiority);
				}
				piorityMap.put(new Integer(index),key);
				ClassLoaderRelationMap.put(key, new CacheElment(index,realLoader));				
			}

			if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
				traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);			 
			}
			return true;
		}

		public ClassLoader getClassLoaderRelation(String className,ClassLoader candidateLoader){
			final String METHOD = "getClassLoaderRelation(String className,ClassLoader candidateLoader)";
			if(traceLogger.isLogging(LogLevel.DEBUG_MIN)){
				traceLogger.entry(LogLevel.DEBUG_MIN,this,METHOD,className,candidateLoader);
			}

			String key = getUniqKey(className,candidateLoader);
			CacheElment elment = (CacheElment)ClassLoaderRelationMap.get(key);
			ClassLoader returnLoader = null;
			// A hit refreshes the priority even when the weakly held loader is gone and null is
			// returned.
			if(elment != null){
				returnLoader = elment.getClassLoader();
				Integer newPiority = new Integer(getCounter());
				Integer oldPiority =  new Integer(elment.piority);
				String keyofOldPiority = (String)piorityMap.remove(oldPiority);			
				if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
					traceLogger.log(LogLevel.DEBUG_MID,this,METHOD,"the old key saved in piorityMap is" + keyofOldPiority);
					traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,"old key equals new key:" + keyofOldPiority.equals(key));
				}
				piorityMap.put(newPiority, key);
				elment.piority = newPiority.intValue();		
			}
			if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
				traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD,returnLoader);			 
			}
			return returnLoader;
		}
		private String getUniqKey(String className,ClassLoader loader){
			// Joins the resource name, the loader's hashCode and the loader's class name into one
			// string key.
			return  className + loader.hashCode() + loader.getClass().getName();
		}
	}

	static class ResourceLoaderTracing{
		public ResourceLoaderTracing(){
		}
		boolean resourceLoaderTracing = false;

		public boolean isResourceLoaderTracing(){
			return resourceLoaderTracing;
		}
		public void setResourceLoaderTracing(boolean tracing){
			resourceLoaderTracing = tracing;		 
		}
	}


}
