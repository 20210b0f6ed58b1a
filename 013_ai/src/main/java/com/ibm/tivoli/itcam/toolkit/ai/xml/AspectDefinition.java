package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IAspectDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * An aspect definition
 */
class AspectDefinition extends EnableableXMLTag implements XMLParser.ParsableObject, IAspectDefinition
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n5724-L62\n\n(C) Copyright Examplesoft Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

	/**
	 * The Java language "serialVersionUID"
	 */
	private static final long serialVersionUID = 1L;

	// Constants
	public static final String ID = "@(#)10 1.11 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/AspectDefinition.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:42";
	public static final String MAINT = "@(#) 150689,151612,154203,157367,157956,179065,189922,203350";
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.AspectDefinition";
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	// Public Members
	
	/**
	 * Aspect name
	 */
	public String name;

	/**
	 * Aspect family name
	 */
	public String familyName;
	
	/**
	 * Intended application name
	 */
	public String intendedApplicationName;
	
	/**
	 * Concretize pointcut object class name
	 */
	public String concretizePointcut;
	
	/**
	 * Replace XML header resource name
	 */
	public String replaceXmlHeader;
	
	/**
	 * Abstract pointcut name
	 */
	public String abstractPointcut;

	/**
	 * Collection of ParsableObject defining the class type to match for this aspect
	 */
	public Vector type = new Vector();

	/**
	 * Collection of ParsableObject defining a collection of classes to match to add this aspect
	 */
	public Vector methodSelection = new Vector();


	/**
	 * Collection of classes used to determine which heap objects are eligible
	 * for allocation logging
	 */
	public Vector heapAllocationTarget = new Vector();
	
	/**
	 * Collection of classes used determine which methods should get lock events
	 */
	public Vector lockingClass = new Vector();
	
	/**
	 * Collection of classes to verify as they are loaded
	 */
	public Vector verifyClassLoad = new Vector();
	
	/**
	 * Cache class masks rather than parse over and over...
	 */
	private ArrayList lockingClassMasks;
	/**
	 * Built on first call to getVerifyClassLoadNames and never rebuilt, so entries added to
	 * verifyClassLoad afterwards are not reflected.
	 */
	private ArrayList verifyClassNames;
	private volatile String[] classTypes;		// class types to weave
 
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject#prepare()
	 */
	public void prepare() throws Exception
	{
		// The aspect name is required; equals() dereferences it with no null check.
		if (this.name == null)
		{ 
			throw new XML2ObjectException( 
					MessageFormatter.getString("ASPECT_NAME_IS_MISSING")  );
		}
			
		// Each child collection is prepared before the enableable base tag, so a failing child
		// aborts preparation before super.prepare() runs.
		for (int i=0; i<type.size(); i++)
		{
			XMLParser.ParsableObject pObj = (XMLParser.ParsableObject)type.get(i);
			pObj.prepare();
		}		

		for (int i=0; i<methodSelection.size(); i++)
		{
			XMLParser.ParsableObject pObj = (XMLParser.ParsableObject)methodSelection.get(i);
			pObj.prepare();
		}
		
		for (int i=0; i<heapAllocationTarget.size(); i++)
		{
			XMLParser.ParsableObject pObj = (XMLParser.ParsableObject)heapAllocationTarget.get(i);
			pObj.prepare();
		}
		
		for (int i=0; i<lockingClass.size(); i++)
		{
			XMLParser.ParsableObject pObj = (XMLParser.ParsableObject)lockingClass.get(i);
			pObj.prepare();
		}
		
		for (int i=0; i<verifyClassLoad.size(); i++)
		{
			XMLParser.ParsableObject pObj = (XMLParser.ParsableObject)verifyClassLoad.get(i);
			pObj.prepare();
		}		
		
		super.prepare();
	}

	/**
	 * The get<field>ClassName methods name the class the parser instantiates for each child
	 * element of the matching Vector field.
	 */
	public String gettypeClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.AspectClassType";
	}

	public String getmethodSelectionClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.AbstractAspectMethodSelection";
	}
	
	public String getheapAllocationTargetClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.AbstractAspectHeapAllocationSelection";
	}
	
	public String getlockingClassClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.LockingClassSelection";
	}
	
	public String getverifyClassLoadClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.AspectClassLoadVerify";
	}
	
	/**
	 * Overrides base equals() method to compare AspectDefinition objects by comparing their
	 * name and type attributes.  It assumes an aspect is unique by its name and first
	 * type!
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		boolean bReturn = false;
		if (obj instanceof AspectDefinition) {
			AspectDefinition other = (AspectDefinition)obj;
			// Only the name and the first type are compared; two aspects with the same name and
			// first type are equal even if their later types differ.
			if (name.equals(other.name)) {
				// Compare types
				if (type.size() == 0 && other.type.size() == 0) {
					bReturn = true;
				}
				else if (type.size() > 0 && other.type.size() > 0) {
					// Casts assume every entry in type is an AspectClassType, as gettypeClassName
					// declares.
					AspectClassType thisFirstType = (AspectClassType)type.get(0);
					AspectClassType otherFirstType = (AspectClassType)other.type.get(0);
					bReturn = thisFirstType.equals(otherFirstType);
				}
			}
		}
		return bReturn;
	}

	/* (non-Javadoc)
	 * Returns the hash code of the first class type, or 0 if there is none.
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode()
	{
		// Hashes on the first type only, which keeps hashCode consistent with equals: equal
		// aspects share a first type, or both have none and hash to 0.
		if (type.size() > 0) {
			AspectClassType thisFirstType = (AspectClassType)type.get(0);
			return thisFirstType.hashCode();
		}
		else {
			return 0;
		}
	}

	public String getAspectName()
	{ 
		return name; 
	}
	
	public String getAspectFamilyName()
	{
		return familyName;
	}

	/**
	 * @return The intended application name defined for this aspect
	 */
	public String getIntendedApplication()
	{
		return intendedApplicationName;
	}
	
	public String getAbstractPointcutName()
	{
		return abstractPointcut;
	}

	public List getSelectedClassesAndMethods()
	{
		return methodSelection;
	}


	public String getConcretizePointcutObjectClassName()
	{
		return concretizePointcut;
	}
	
	public List getHeapAllocationTargets() 
	{
		return heapAllocationTarget;
	}	
	
	public String getReplaceXmlHeaderResource() 
	{
		return replaceXmlHeader;
	}

	/**
	 * Fetch the collection of masks describing locking classes to instrument
	 * for this aspect
	 */
	public synchronized List getLockingClassMasks()
	{
		// Built once on first call and cached; later changes to lockingClass are not seen.
		if (lockingClassMasks == null) {
			lockingClassMasks = new ArrayList();
			for (int i=0; i<lockingClass.size(); i++) {
				LockingClassSelection nextLockingClass = (LockingClassSelection)lockingClass.get(i);
				lockingClassMasks.add(nextLockingClass.lockingClass);
			}
		}
		return lockingClassMasks;
	}
	
	/**
	 * Determine if the specific type is handled by this aspect
	 */
	public boolean isTypeWeavable(String classType)
	{
		boolean bReturn = false;
		// Forces the lazy class type array into existence before it is read below.
		getClassTypes();	// Make sure we have our class types initialized
		for (int i=0; i<this.classTypes.length; i++) {
			if (classType.equals(this.classTypes[i])) {
				bReturn = true;
				break;
			}
		}
		return bReturn;
	}
	
	/**
	 * Fetch the aspect class types we weave
	 */
	public String[] getClassTypes()
	{
		// Unsynchronized fast path; the array is only assigned after it is fully filled in
		// getSyncClassTypes.
		if (classTypes == null) {
			getSyncClassTypes();
		}
		return classTypes;
	}

	/**
	 * Create the type storage array in a synchronized fashion
	 */
	private synchronized void getSyncClassTypes()
	{
		// Re-checked under the lock so concurrent first callers build the array only once.
		if (classTypes == null) {
			String[] newClassTypes = new String[this.type.size()];
			for (int i=0; i<type.size(); i++) {
				AspectClassType nextClassType = (AspectClassType)type.get(i);
				newClassTypes[i] = nextClassType.type;
			}
			// Assigned last so a reader never sees a partially populated array.
			classTypes = newClassTypes;
		}
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Constants
		final String METHOD = "toString()";
		
		StringBuffer sb = new StringBuffer();
		// Any failure while reading the types is logged and the text built so far is returned
		// instead of throwing.
		try {
			sb.append(this.name);
			if (this.type.size() > 0) {
				sb.append(":");
				for (int i=0; i<this.type.size(); i++) {
					AspectClassType act = (AspectClassType)this.type.get(i);
					if (i > 0) {
						sb.append(",");
					}
					sb.append(act.type);
				}
			}
		}
		catch (Throwable t) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.exception(LogLevel.ERROR, AspectDefinition.class, METHOD, t);
			}
		}
		return sb.toString();
	}

	/**
	 * @return A list of class names to load and verify
	 */
	public synchronized List getVerifyClassLoadNames()
	{
		// Filled into a local list first and published only when complete.
		if (verifyClassNames == null) {
			ArrayList newVerifyClassNames = new ArrayList();
			for (int i=0; i<verifyClassLoad.size(); i++) {
				AspectClassLoadVerify nextClassToVerify = (AspectClassLoadVerify)verifyClassLoad.get(i);
				newVerifyClassNames.add(nextClassToVerify.verifyClassLoad);
			}
			verifyClassNames = newVerifyClassNames;
		}
		return verifyClassNames;
	}
}
