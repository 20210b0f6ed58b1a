package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Collection;
import java.util.WeakHashMap;

/**
 * A handful of debug methods supporting the logging of various information
 * concerning product classes. For example, the current maintenance string. 
 */
class ClassMaintLogger 
{
	/**
	 * The following is the physical source control ID and change history:
	 */
	public static final String ID =
			"@(#)54 1.2.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/ClassMaintLogger.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:13";
	/**
	 * MAINT is the field that ClassInfo.getClassLogInfo reads by name, together with ID, so
	 * renaming either one makes this class report that field as "unknown".
	 */
	public static final String MAINT = "@(#) 165187,180800,203350";
	public static final String COPYRIGHT =
			"Licensed Materials - Property of Example\n\n" +
			"5724-L62\n\n" +
			"(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	// Component name used when tracing.
	public static final String TRACE_COMPONENT = 
		"CYN.trc.toolkit.ai.bcm.bootstrap.ClassMaintLogger";
         
	// Trace logger used for this component.
	private static ITraceLogger TraceLogger = 
		ProxyLogger.getTraceLogger(TRACE_COMPONENT);	

	/**
	 *	Collection of the product classes that we have to report on. 
	 */
	private WeakHashMap setOfClasses;
	
	
	
    
	
	/**
	 *	Product classes should register themselves at their static init time. 
	 */
	
	static
	{
		 // Registration runs once, when this class is initialised, so this class is reported
		 // through the same path as the other product classes.
		 BcmBootstrap.registerProductClass(ClassMaintLogger.class);
	}

	
	/** 
	 * Creates a new ClassMaintLogger.
	 */
	ClassMaintLogger()
	{
		final String METHOD = "ClassMaintLogger()";		
		
		if (TraceLogger.isLogging(LogLevel.DEBUG_MIN))
		{
			TraceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}

		// A weak map lets a registered class be unloaded; once that happens its entry disappears
		// and it is no longer reported.
		this.setOfClasses = new WeakHashMap();
						
		if (TraceLogger.isLogging(LogLevel.DEBUG_MIN))
		{
			TraceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}

    
	/**
	 * Called by product classes to register themselves.
	 * 
	 * @param theClass The product class.
	 */
	void registerProductClass(Class theClass)
	{
		final String METHOD = "registerProductClass(Class theClass)";
		
		if (TraceLogger.isLogging(LogLevel.DEBUG_MAX))
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}
		
		ClassInfo CI = null;
		
		// Remember this product class.  If it is new, cause it
		// to be written out.
		synchronized (this)
		{
			// The check and the put share one lock, so a class registered twice, or from two
			// threads at once, gets only one ClassInfo, and only the first call logs it.
			if (this.setOfClasses.get(theClass) == null)
			{
				CI = new ClassInfo(theClass);
				setOfClasses.put(theClass, CI);
			}
		}
		
		// Only a new registration (CI set inside the lock) is logged here. It is marked as logged
		// even when the text turns out empty, so writeAllClassInfo will not report it again.
		if (TraceLogger.isLogging(LogLevel.DEBUG_MIN) && CI!=null)
		{
			String stringInfoText = CI.getClassLogInfo();
			CI.beenLoggedAlready = true;
			
			if (stringInfoText != null && stringInfoText.length() > 0)
			{
				TraceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, stringInfoText);				
			}
		}
		
		if (TraceLogger.isLogging(LogLevel.DEBUG_MAX))
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	
	
	
	/**
	 * Writes the information of every registered product class that
	 * has not been logged yet, as one INFO log entry.
	 */
	void writeAllClassInfo()
	{
		final String METHOD = "writeAllClassInfo()";
		
		if (TraceLogger.isLogging(LogLevel.DEBUG_MAX))
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}
		
		ClassInfo[] CIs = null;
		
		synchronized (this)
		{
			// The values are copied to an array while the lock is held, so the slow string
			// building below runs unlocked and cannot be upset by concurrent registrations.
			Collection c = this.setOfClasses.values();
			CIs = new ClassInfo[c.size()];
			c.toArray(CIs);
		}
		
		StringBuffer sb = new StringBuffer();
		
		try
		{
			for (int i=0; i<CIs.length; i++)
			{
				// A class already logged at registration, or by an earlier call, is skipped; each
				// class therefore shows up at most once in these INFO entries.
				if (!CIs[i].beenLoggedAlready)
				{
					String stringInfoText = CIs[i].getClassLogInfo();
					CIs[i].beenLoggedAlready = true;
					
					if (stringInfoText != null && stringInfoText.length() > 0)
					{
						sb.append("\n").append(stringInfoText);
					}
				}
			}			
			
			// When nothing new is found, no log entry is written, rather than an empty one.
			if (sb!=null && sb.length() > 0)
			{
				TraceLogger.log(LogLevel.INFO, this, METHOD, sb.toString());				
			}
		}
		catch (Throwable t)
		{
			if (TraceLogger.isLogging(LogLevel.ERROR))
			{
				TraceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
			
		}

		if (TraceLogger.isLogging(LogLevel.DEBUG_MAX))
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	
	
    
	
	/**
	 * Holds information on a class which includes identification and
	 * maintenance information.
	 */
	private static class ClassInfo
    {
    	// Reference to the class being represented by this object.
    	private WeakReference refToClass;
    	// If the actual class information has been logged already.
    	boolean beenLoggedAlready;
    	
    	
    	/**
    	 * Creates a new ClassInfo for the given class.
    	 * 
    	 * @param theClass The product class to associate with this object.
    	 */
    	ClassInfo(Class theClass)
    	{    		
    		// Only a weak reference is held, so this record never keeps the class loaded.
    		this.refToClass = new WeakReference(theClass);
    	}
    	
		/**
		 * Builds a string containing the interesting information about this class.
		 * If no maintenance information is attainable, then the "MAINT" field of the
		 * string will contain the string "unknown" (in English).
		 * 
		 * @return A string containing interesting information about this class.
		 */
		String getClassLogInfo()
		{
			final String METHOD = "getClassLogInfo()";	
			
			if (TraceLogger.isLogging(LogLevel.DEBUG_MAX))
			{
				TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
			}
			
			// Reflection runs privileged, so getField and setAccessible are not refused when a
			// security manager checks the caller's stack.
			StringBuffer sb = (StringBuffer) AccessController.doPrivileged(
	    		new PrivilegedAction()
	    		{
			        public Object run()
			        {			    		
							StringBuffer sb = new StringBuffer();


							Class theClass = (Class) refToClass.get();
							
							// If the class has been collected, the text is empty, and the callers
							// skip it.
							if (theClass != null)
							{
								String className = theClass.getName();
								  
								sb.append("Class: ").append(className).append("\n"); 
								  
								String[] fieldsToGet = new String[] { "ID", "MAINT" };
								
								for (int i=0; i<fieldsToGet.length; i++)
								{
									try
									{
										// getField finds only public fields, so a non-public ID or
										// MAINT counts as missing and is shown as "unknown".
										Field theField = theClass.getField(fieldsToGet[i]);
										theField.setAccessible(true);
										// Both fields are static, so no instance is passed; a null
										// value falls into the Throwable handler and that line is
										// left out.
										Object value = theField.get(null);

										sb.append("          ")
										  .append(fieldsToGet[i]).append(" = ")
										  .append(value.toString()).append("\n");
									}
									catch (NoSuchFieldException nsfe)
									{
										sb.append("          ")
										  .append(fieldsToGet[i]).append(" unknown")
										  .append("\n");										
									}
									catch (Throwable t)
									{
										if (TraceLogger.isLogging(LogLevel.DEBUG_MIN))
										{
											TraceLogger.exception(LogLevel.DEBUG_MIN, BcmBootstrap.class, METHOD, t);
										}
										
									}
								}
							}
							return sb;
			        }
				}
			);

			if (TraceLogger.isLogging(LogLevel.DEBUG_MAX))
			{
				TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, sb.toString());
			}
						
			return sb.toString();
		}
    }
}
