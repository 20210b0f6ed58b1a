/*
 * Finds the META-INF/ejb-jar.xml descriptor for a module, either through a URLClassLoader or by
 * opening a JAR named by a URL, and caches the parsed result per URL. Both lookups hold the lock
 * while they check an LRU cache keyed by the URL's text. On a miss they read the descriptor inside
 * a privileged block, pass the stream to the bootstrap anchor's parser, and store the result, null
 * included, so a missing or unparsable descriptor is not read again. Failures inside the locked
 * section are logged at ERROR and the method returns null without caching anything.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor.IEJBJarXML;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;

import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class EJBDescriptorLocator
{
	public static final String COPYRIGHT="Licensed Materials - Property of IBM\n" +
	"\n" +
	"5724-L62\n" +
	"\n" +
	"(C) Copyright IBM Corp. 2004, 2011 All Rights Reserved.\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
	"\n" +
	"@(#)32 1.2.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/EJBDescriptorLocator.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 11/11/11 14:10:52\n" +
	"\n";
	
	public static final String MAINT="@(#) 206272,203350,PM45505,PM51882";
	
	private static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.utility.EJBDescriptorLocator";
	
	static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	
	/**
	 * Maps each ClassKey to its EJBDescriptorEntry; both lookup methods share it and touch it only
	 * between obtainExclusive and release.
	 */
	private LRUCache classCache;
	private Lock lock;
	
	
	/**
	 * Compares URLs by their external-form text, so two URL objects that spell the same location
	 * hit the same entry and URL.equals never has to resolve hosts.
	 */
	private static class ClassKey implements LRUCache.ISizeQueriableObject
	{
		String url;
		ClassKey(URL url)
		{
			this.url = url.toExternalForm();
		}
		
		public int hashCode()
		{
			return url.hashCode();
		}
		
		public boolean equals(Object o)
		{
			boolean bReturn = false;
			if (o instanceof ClassKey)
			{
				ClassKey other = (ClassKey)o;
				bReturn = url.equals(other.url);
			}
			return bReturn;
		}
		
		public String toString()
		{
			StringBuffer SB = new StringBuffer(super.toString());
			SB.append("   url = ").append(url);
			return SB.toString();
		}

		public int getSize(int level)
		{
			//fixed overhead estimate plus the length of the URL string
			return 16+url.length();	
		}
	}
	
	/**
	 * Pairs a key with its parsed descriptor, which is null when the descriptor was absent or
	 * failed to parse; such null entries still count as cache hits.
	 */
	private static class EJBDescriptorEntry extends LRUCache.DefaultEntry
	{	
		private final EJBDescriptorLocator locator;
		EJBDescriptorEntry(EJBDescriptorLocator locator, ClassKey key, IEJBJarXML ejbDescriptor)
		{
			this.locator = locator;
			this.key = key;
			this.ejbDescriptor = ejbDescriptor;
		}
		
		EJBDescriptorEntry(EJBDescriptorLocator locator, ClassKey key)
		{
			this(locator,key,null);
		}

		ClassKey key;
		IEJBJarXML ejbDescriptor;
		
		public LRUCache.ISizeQueriableObject getKey()
		{
			return key;
		}
				
		/**
		 * At level 1 or below the size is a flat estimate of 300; deeper levels add 16 to the
		 * bytes MemoryCounter counts for the descriptor.
		 */
		public int getSize(int level)
		{
			if (level <= 1)
				return 300;

			return 16+MemoryCounter.countBytesFrom(ejbDescriptor); 
		}
	}
	
	/**
	 * Each locator instance gets its own lock and cache.
	 */
	EJBDescriptorLocator()
	{
		String METHOD = "EJBDescriptorLocator()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        lock = new Lock("EJBDescriptorLocator");
        classCache = new LRUCache(25);
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
	}
	
	/**
	 * Keys the lookup on only the first URL the loader reports; an empty URL array throws before
	 * the lock is taken, and this method does not catch that exception.
	 */
	IEJBJarXML getEJBDescriptor(URLClassLoader classLoader)
	{
		String METHOD = "getEJBDescriptor()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
        {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, classLoader);
        }

		IEJBJarXML returnObject = null;
		URL classLoaderURL = classLoader.getURLs()[0];
		try
		{
			// The cache check, the load and the save all run in one hold of the lock, so a second
			// caller for the same URL finds the saved entry instead of parsing again; release runs
			// in finally even when loading throws.
			lock.obtainExclusive();
			try
			{
				ClassKey lookupKey = new ClassKey(classLoaderURL);
				
				EJBDescriptorEntry entry = (EJBDescriptorEntry)classCache.getCachedObject(lookupKey);
				if (entry != null)
				{
					// A hit may carry null, meaning an earlier lookup found no usable descriptor.
					returnObject = entry.ejbDescriptor;
				}
				else
				{
					final String resourceName = "META-INF/ejb-jar.xml";
					// Checked exceptions from run arrive wrapped in PrivilegedActionException and
					// fall through to the Throwable handler below, so nothing is cached.
					InputStream is = (InputStream)AccessController.doPrivileged(new PrivilegedExceptionAction() 
					{
						public Object run() throws Exception 
						{
							InputStream is = null;
							// The thread's context loader is switched to the target loader for the
							// lookup and restored in finally, so the calling thread keeps its
							// original loader even if the lookup throws.
							ClassLoader originalContextCL = Thread.currentThread().getContextClassLoader();
							try
							{
								Thread.currentThread().setContextClassLoader(classLoader);
								is = classLoader.getResourceAsStream(resourceName);
							}
							finally
							{
								Thread.currentThread().setContextClassLoader(originalContextCL);
							}
							return is;
						}
					});
					
					if (is != null)
					{
						try
						{
						BcmAnchorIntf bcmAnchor = BcmBootstrap.getBcmBootstrap().getBcmAnchor();
						returnObject = bcmAnchor.parseEJBXMLDescriptor(is);
						if (returnObject == null)
						{
							if (traceLogger.isLogging(LogLevel.WARN))
							{
								traceLogger.log(LogLevel.WARN, this, METHOD, "Unable to parse EJB descriptor in URL " + classLoaderURL.toString());
							}
						}
						// The stream is closed after parsing, whether or not parsing throws.
						}
						finally
						{
						is.close();
						}
					}
					else
					{
						if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
						{
							traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Unable to locate EJB descriptor in URL " + classLoaderURL.toString());
						}
					}
					
					//We'll cache this and if we didn't find it, that'll save us more work next time around
					entry = new EJBDescriptorEntry(this, lookupKey, returnObject);
					// Reached only when loading did not throw; an exception skips this save, so
					// the next call tries the load again.
					classCache.saveCachedObject(entry);
					
				}
			}
			finally
			{
				lock.release();
			}
		}
		catch (Throwable t)
		{
			if (traceLogger.isLogging(LogLevel.ERROR))
            {
                traceLogger.exception(LogLevel.ERROR, this, "getEJBDescriptor()", t);
            }
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
		{
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
		}
		return returnObject;
	}

	
	/**
	 * Opens the URL's file directly as a JAR instead of going through a class loader; it shares
	 * the cache with the other overload, so both find entries saved under the same URL text.
	 */
	IEJBJarXML getEJBDescriptor(URL classLoaderURL)
	{
		String METHOD = "getEJBDescriptor()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
        {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, classLoaderURL);
        }

		IEJBJarXML returnObject = null;
		JarFile jif = null;
		InputStream is = null;
		// getFile keeps any URL escaping, which is decoded before the JAR is opened.
		final String jarFileName = classLoaderURL.getFile();
		try
		{
			lock.obtainExclusive();
			try
			{
				ClassKey lookupKey = new ClassKey(classLoaderURL);
				
				EJBDescriptorEntry entry = (EJBDescriptorEntry)classCache.getCachedObject(lookupKey);
				if (entry != null)
				{
					returnObject = entry.ejbDescriptor;
				}
				else
				{
					Object result[] =(Object[])AccessController.doPrivileged(new PrivilegedExceptionAction() 
					{
						public Object run() throws Exception
						{
							final String resourceName = "META-INF/ejb-jar.xml";
							InputStream is = null;
							
							// The plus sign is escaped first because URLDecoder turns '+' into a
							// space: '/apps/a+b%20c.jar' becomes '/apps/a%2Bb%20c.jar' and decodes
							// to '/apps/a+b c.jar'. A path that is not a JAR makes the constructor
							// throw, which is logged and not cached.
							JarFile jarFile = new JarFile(URLDecoder.decode(jarFileName.replace("+", "%2B"), "UTF-8"));
							ZipEntry zipEntry = jarFile.getEntry(resourceName);
							if (zipEntry != null)
							{
								is = jarFile.getInputStream(zipEntry);
							}
							// Both the JarFile and the entry stream are returned so the caller can
							// parse while the JAR is still open and close it afterward; closing a
							// JarFile also closes streams opened from it.
							Object result[] = {jarFile, is};
							jarFile = null;
							is= null;
							zipEntry = null;
							return result;
						}
					});
					// jif is set before parsing so the outer finally closes the JAR even if
					// parsing throws.
					jif = (JarFile)result[0];
					is = (InputStream)result[1];
					
					if (is != null)
					{
						BcmAnchorIntf bcmAnchor = BcmBootstrap.getBcmBootstrap().getBcmAnchor();
						returnObject = bcmAnchor.parseEJBXMLDescriptor(is);
						if (returnObject == null)
						{
							if (traceLogger.isLogging(LogLevel.WARN))
							{
								traceLogger.log(LogLevel.WARN, this, METHOD, "Unable to parse EJB descriptor in URL " + classLoaderURL.toString());
							}
						}
						is.close();
					}
					else
					{
						if (traceLogger.isLogging(LogLevel.DEBUG_MIN))
						{
							traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Unable to locate EJB descriptor in URL " + classLoaderURL.toString());
						}
					}
					
					//We'll cache this and if we didn't find it, that'll save us more work next time around
					entry = new EJBDescriptorEntry(this, lookupKey, returnObject);
					classCache.saveCachedObject(entry);
					
				}
			}
			finally
			{
				lock.release();
			}
		}
		catch (Throwable t)
		{
			if (traceLogger.isLogging(LogLevel.ERROR))
            {
                traceLogger.exception(LogLevel.ERROR, this, "getEJBDescriptor()", t);
            }
		}
		finally
		{
			// Runs on success and failure alike; a null jif means the JAR never opened, and close
			// errors are swallowed so they cannot change the returned value.
			if (jif != null)
			{
				try
				{
					jif.close();
				}
				catch (Throwable t)
				{}
				jif = null;
				is = null;
			}
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MID))
		{
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
		}
		return returnObject;
	}
}
