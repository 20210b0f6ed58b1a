package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IForceClassDefinition;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.EnableableXMLTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This class is used to control the loading and defining classes
 * via forced dependencies introduced in the static initializers
 * of classes being modified.
 * 
 */
public class ForceClassDefinition extends EnableableXMLTag implements XMLParser.ParsableObject, IForceClassDefinition, XMLParser.RequiresFinalPrep
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
        "\n" + //$NON-NLS-1$
        "5724-L62\n" + //$NON-NLS-1$
        "\n" +  //$NON-NLS-1$
        "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +  //$NON-NLS-1$
        "\n" +  //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$


    public static final String ID = "@(#)40 1.3.1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/ForceClassDefinition.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/13/10 11:55:24"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 179065,179600,183141,184117,F188444,191238,197460,203350,209302";


    private static final long serialVersionUID = 1L;

    /** The class that should be defined via this class */
    public String className;
    
    /** The class loader to which this class should be defined */
    public String defineToClassLoader;
    
    /** Should the best class loader be searched for? ("true" to enable) */
    public String defineMissingBestClassLoaderSearch;
    
    /** 
     * The field to be accessed in the target class to trigger the 
     * class definition 
     */
    public String accessStaticField;
    
    /** 
     * The method to be referenced in the target class to trigger the 
     * class definition 
     */
    public String accessStaticMethod;
    
    /** List of classes that should be used to trigger this class definition */
    public Vector referencedClass = new Vector();
    
    /** The jar files in which this class should be found */
    public Vector jarFile = new Vector();
    
    /** The classes to modify configuration in which this object is referenced */
    private ClassesToModify parent;
    /**
     * Cached by getJarFile(); createdJarFile records that the lookup ran, since the result itself
     * may be null.
     */
    private transient File jarFileInternal[];
    private transient boolean createdJarFile;
    	
	/**
	 * Null means not yet built; getIndirectlyReferencedClasses() fills it once.
	 */
	private transient String[] referencedClassArray;
    
    /**
     * prepare parses the children
     */
    public void prepare() throws Exception {
        if (className == null) {
            throw new XML2ObjectException(MessageFormatter.getString("FORCECLASSDEFINITION_CLASSNAME_MISSING")); //$NON-NLS-1$
        }

        // Children are prepared after the className check, so a bad tag fails before its children
        // are processed.
        for (int i=0; i<referencedClass.size(); i++) {
            ((XMLParser.ParsableObject)referencedClass.get(i)).prepare();
        }
        for (int i=0; i<jarFile.size(); i++) {
            ((XMLParser.ParsableObject)jarFile.get(i)).prepare();
        }
    }

	/**
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.RequiresFinalPrep#finalPrep(java.lang.Object)
	 */
	public synchronized void finalPrep(Object parent)
	{
		// The parent supplies the jar search path; it must be set before getJarFile() so the jar
		// lookup can run.
		if (parent instanceof ClassesToModify) {
			this.parent = (ClassesToModify)parent;
		}
		/* Pre-process our referenced classes and jar files */
		getIndirectlyReferencedClasses();
		// Jar lookup runs here so file system scanning happens during loading rather than on first
		// use.
		getJarFile();
	}

	/**
	 * @see com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IForceClassDefinition#getClassName()
	 */
	public String getClassName()
	{
		return className;
	}

	/**
	 * @return The classloader to which this class is to be defined.
	 */
	public String getDefineToClassLoaderName() {
	    return defineToClassLoader;
	}

	/**
     * @return The class name of the referenced class tag objects.
     */
    public String getreferencedClassClassName() {
        return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.CallbackReferencedClass"; //$NON-NLS-1$
    }

    /**
	 * @return The class name of the jar file tag objects.
	 */
	public String getjarFileClassName() {
	    return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.JarFileDef";  //$NON-NLS-1$
	}

   /**
    * Returns the array of files which represent all of the jar files
    * referenced by this class.
    * 
    * @return The array of files which represent all of the jar files
    * referenced by this class.
    */
	public synchronized File[] getJarFile() {
	    /*
	     * The result is generated on first use and then cached.
	     */
	    if (!this.createdJarFile) {
	        // Without a ClassesToModify parent there is no classpath provider, so no lookup
	        // happens and the result stays null.
	        if ((this.parent != null) && (this.jarFile != null)) {
		        java.util.List listOfJarFileNames = new ArrayList();
		        for (int i=0; i<this.jarFile.size(); i++) {
		            JarFileDef nextJarFileDef = (JarFileDef)jarFile.get(i);
		            // Only the bare names are passed; the directories come from the parent's
		            // dynamic load class path.
		            listOfJarFileNames.add(nextJarFileDef.jarFile);
		        }
		        this.jarFileInternal = DynamicClassLoadJarFileProvider.getDynamicClassLoadJarFile(
		                parent, listOfJarFileNames);
	        }
	        // Set even when the lookup was skipped or found nothing, so a null result is cached
	        // and later calls do not search again.
	        this.createdJarFile = true;
	    }
	    return this.jarFileInternal;
	}

	public boolean equals(Object o) {
        boolean bReturn = false;
        if (o instanceof ForceClassDefinition) {
        	ForceClassDefinition other = (ForceClassDefinition)o;
            // Identity is className alone; two tags for the same class with different jars or
            // loaders compare equal.
            bReturn = this.className.equals(other.className);
        }
        return bReturn;
    }
    
    public int hashCode() {
        return (this.className != null)?this.className.hashCode():0;
    }

    public String toString() {
        StringBuffer SB = new StringBuffer(super.toString());
        if (this.className != null) {
            SB.append("  className:").append(this.className); //$NON-NLS-1$
        }
        if (this.jarFile != null) {
            SB.append("  jarFile:") //$NON-NLS-1$
            .append(this.jarFile);
        }
        if (this.defineToClassLoader != null) {
            SB.append("  defineToClassLoader:") //$NON-NLS-1$
            .append(this.defineToClassLoader);
        }
        return SB.toString();
    }

	/**
	 * Return an array with the class names of the classes that we should
	 * use to trigger our class definition.
	 * 
	 * @return Array of classnames
	 */
	public synchronized String[] getIndirectlyReferencedClasses()
	{
		if (referencedClassArray == null) {
			// An empty referencedClass vector yields an empty array, not null, so it is built only
			// once.
			referencedClassArray = new String[referencedClass.size()];
			for (int i=0; i<referencedClassArray.length; i++) {
				referencedClassArray[i] = ((CallbackReferencedClass)referencedClass.get(i)).referencedClass;
			}
		}
		return referencedClassArray;
	}

	/**
	 * @return true if we should search for the best class loader.
	 */
	public boolean shouldSearchForBestClassLoader() {
		boolean bReturn = false;
		if (defineMissingBestClassLoaderSearch != null) {
			// Only the string "true" in any case enables the search; absent or any other value
			// disables it.
			bReturn = defineMissingBestClassLoaderSearch.equalsIgnoreCase("true"); //$NON-NLS-1$
		}
		return bReturn;
	}


    public String getJarFileNames() {
        StringBuffer SB = new StringBuffer();
        for (int i=0; i<jarFile.size(); i++) {
            JarFileDef nextJarFile = (JarFileDef)jarFile.get(i);
            if (i > 0) {
                // Names are joined with the platform path separator, for example "a.jar:b.jar" on
                // Unix or "a.jar;b.jar" on Windows.
                SB.append(File.pathSeparatorChar);
            }
            SB.append(nextJarFile.jarFile); 
        }
        return SB.toString();
    }

	/**
	 * @see com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IForceClassDefinition#getTouchFieldName()
	 */
	public String getTouchFieldName() {
		return accessStaticField;
	}

	/**
	 * @see com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IForceClassDefinition#getTouchMethodName()
	 */
	public String getTouchMethodName() {
		return accessStaticMethod;
	}

	

	

}
