/*
 * Describes one component to start at startup, built from an XML tag that holds a name, a class
 * name, jar file entries, init parameters and a class-loader flag. prepare validates the parsed
 * fields and passes prepare on to every jar file and init parameter entry. The init parameter
 * array and the class path URLs are each built once under a shared lock and cached in transient
 * fields. After deserialization, readObject supplies a new lock and both views are rebuilt on
 * first use.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.JarFileDef;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.DefaultBCMHelper;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;
import com.ibm.tivoli.itcam.toolkit.ai.config.IStartupComponent;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class InitAtStartupComponent extends EnableableXMLTag implements XMLParser.ParsableObject, IStartupComponent
{

    public static final String ID = "@(#)77 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/InitAtStartupComponent.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:08";
    public static final String MAINT = "@(#) F188265,F188444,189922,191317,203350";
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.InitAtStartupComponent";
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /**
     * Runs super.prepare first, then throws XML2ObjectException at the first missing or invalid
     * field, so entries after a failing one stay unprepared.
     */
    public void prepare( ) throws Exception
    {
	super.prepare();

        if (name == null)
        {
            throw new XML2ObjectException("initAtStartup name tag is missing");
        }
        if (className == null)
        {
            throw new XML2ObjectException("initAtStartup className tag is missing");
        }
        
	for (int i=0 ; i<jarFile.size() ; i++)
        {
           ((XMLParser.ParsableObject)jarFile.get(i)).prepare();
        }
	for (int i=0 ; i<initParms.size() ; i++)
        {
           ((XMLParser.ParsableObject)initParms.get(i)).prepare();
        }
	// The flag is optional; when present it must be true or false in any letter case, so "TRUE"
	// passes and "yes" throws.
	if (useXMLClassLoader != null)
        {
	    if (!useXMLClassLoader.equalsIgnoreCase("true") && !useXMLClassLoader.equalsIgnoreCase("false"))  {
		throw new XML2ObjectException("useXMLClassLoader tag" +
			" is invalid: " + useXMLClassLoader);
	    }
	}
    }
    
    /**
     * Names JarFileDef, the type that getClassPath casts each jarFile entry to.
     */
    public String getjarFileClassName()
    {
        return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.JarFileDef";
    }
    
    private transient String initParmsClassName;
    /**
     * Reads the system property am.camtoolkit.<name>.xmlclassname, so a component named "trace"
     * reads am.camtoolkit.trace.xmlclassname. Only a found value is cached, so an unset property
     * throws on every call.
     */
    public String getinitParmsClassName() throws XML2ObjectException
    {
        if (initParmsClassName == null)
        {
            initParmsClassName = System.getProperty("am.camtoolkit."+name+".xmlclassname");
            if (initParmsClassName == null) {
                throw new XML2ObjectException("Class name for XML class for "+name+" startup component cannot be resolved");
            }
        }
        return initParmsClassName;
    }
    
    
	public InitAtStartupComponent()
	{
        jarFile = new Vector();
        initParms = new Vector();
	}
    
    private static final long serialVersionUID = 1L;
    
    public boolean equals(Object o)
    {
        boolean bResult = false;
        if (o instanceof InitAtStartupComponent)
        {
            // Identity is the name alone, which is non-null once prepare has passed.
            bResult = name.equals(((InitAtStartupComponent)o).name);
        }
        return bResult;
    }
    
    public int hashCode()
    {
        return (name != null ? name.hashCode() : 0);
    }
    
    public String getName()
    {
        return name;
    }
    
   public String getClassName() {return className;}
    
   /**
    * Double-checked build: the unlocked test skips the lock once the array exists, and the test
    * under the lock stops two threads from both copying. The array is filled before it is assigned
    * to the volatile field, so readers never see it half filled.
    */
   public Object[] getInitConfigurationParms() 
   {
	   if (initParmArray == null)
	   {
		   try
		   {
			   lock.obtainExclusive();
			   try
			   {
				   if (initParmArray == null)
				   {
					   Object[] newInitParmArray = new Object[initParms.size()];
					   initParms.toArray(newInitParmArray);
					   initParmArray = newInitParmArray;
				   }
			   }
			   finally
			   {
				   lock.release();
			   }
		   }
		   catch(Throwable t)
		   {
			   final String METHOD = "getInitConfigurationParms()";
			   if (traceLogger.isLogging(LogLevel.ERROR))
               {
        		   traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
               }
			   // Keeps an array that another thread already published and falls back to an empty
			   // one only when none exists.
			   if (initParmArray == null)
			   {
				   initParmArray = new Object[0];
			   }
		   }
	   }
	   return initParmArray;
   }
    private transient volatile Object[] initParmArray;
    
   
   /**
    * Each jarFile entry that names an existing file is used directly. Every other entry becomes a
    * mask over the DC jar files that DefaultBCMHelper reports. The result lists the direct files
    * first, in entry order, then the matched DC jars in the order they were returned. Any
    * Throwable leaves an empty class path.
    */
   public URL[] getClassPath() 
   {
	   if (classPath == null)
	   {
		   try
		   {
			   lock.obtainExclusive();
			   try
			   {
				   if (classPath == null)
				   {
					    List listOfJars = new ArrayList();
				    	// Slots for entries that named an existing file stay null, which is why
				    	// the matching loop tests for null.
				    	StringMask[] arrayOfJarFileMasks = new StringMask[jarFile.size()];
					    // Existing files are used directly; anything else is treated as a mask over the DC jar files
					    for (int i=0 ; i<arrayOfJarFileMasks.length ; i++)
					    {
					    	JarFileDef nextJarFileMask = (JarFileDef)jarFile.get(i);
					    	File testFile = new File(nextJarFileMask.jarFile);
					    	if (testFile.exists())
					    	{
					    		listOfJars.add(testFile.toURL());
					    	}
					    	else
					    	{
						    	arrayOfJarFileMasks[i] = new StringMask(nextJarFileMask.jarFile);
					    	}
					    }
					    File[] allJarFiles = DefaultBCMHelper.getAllDCJarFilesStatic();
					    for (int i=0 ; i<allJarFiles.length ; i++)
					    {
					    	for (int j=0 ; j<arrayOfJarFileMasks.length ; j++)
					    	{
						    	if (arrayOfJarFileMasks[j] != null && arrayOfJarFileMasks[j].matches(allJarFiles[i].getAbsoluteFile()))
						    	{
						    		listOfJars.add(allJarFiles[i].toURL());
						    		// Stopping at the first matching mask adds each DC jar at most
						    		// once, even when several masks match it.
						    		break;
						    	}
					    	}
					    }
					    URL[] newClassPath = new URL[listOfJars.size()];
					    listOfJars.toArray(newClassPath);
					    classPath = newClassPath;
				   }
			   }
			   finally
			   {
				   lock.release();
			   }
		   }
		   catch(Throwable t)
		   {
			   final String METHOD = "getClassPath()";
			   if (traceLogger.isLogging(LogLevel.ERROR))
               {
        		   traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
               }
			   classPath = new URL[0];
		   }
	   }
	   return classPath;
   }

   private transient URL[] classPath;

    /**
     * lock is transient, so the default read leaves it null; a fresh lock is needed before either
     * getter runs.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
    {
       stream.defaultReadObject();
       lock = new Lock("InitAtStartupComponent lock");
    }

    private transient Lock lock = new Lock("InitAtStartupComponent lock");

    /**
     * Returns true only for a case-insensitive "true"; a missing flag means false.
     */
    public boolean useXMLClassLoader()
    {
       boolean bReturn = false;
       if (useXMLClassLoader != null && useXMLClassLoader.equalsIgnoreCase("true")) bReturn = true;
       return bReturn;
    }

    public String name;
    public String className;
    public String useXMLClassLoader;

    public Vector jarFile;
    public Vector initParms; 
}
