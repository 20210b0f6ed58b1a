/*
 * Holds one call-stack pattern built from XML: a class mask, a method mask, a textual position,
 * and nested include and exclude elements of the same type. prepare must run first; it prepares
 * the children, then checks the fields and turns position into an int. The include and exclude
 * getters lazily copy their vectors into arrays, which are then cached.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IStackElement;

import java.util.Vector;

/**
 * REPRESENTS ONE ENTRY IN THE CALL STACK
 */
public class StackElement implements XMLParser.ParsableObject, IStackElement {

    /******************************************************************************/
    /* COPYRIGHT NOTICE                                                           */
    /******************************************************************************/
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2010 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    /******************************************************************************/
    /* VERSION DATA                                                               */
    /* This value is available to all methods at runtime                          */
    /******************************************************************************/
    public static final String ID = "@(#)19 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/StackElement.java, am_toolkit, itcam_wr_7103, 20120727FP3LA2 10/22/10 13:20:43";
    public static final String MAINT = "@(#) 209797";

    /******************************************************************************/
    /* CLASS DATA MEMBERS                                                         */
    /* These values are available to all methods at runtime                       */
    /******************************************************************************/
    public String classMask;
    public String methodMask;
    public String position;
    
    /**
     * Parsed form of position; it stays 0 until prepare succeeds.
     */
    private int m_position;

	public Vector include = new Vector();
	public Vector exclude = new Vector();
	
	/**
	 * Array snapshots built on the first getter call; later changes to include or exclude are not
	 * reflected.
	 */
	IStackElement[] m_includes;
	IStackElement[] m_excludes;

	/**
	 * Names this same class for the entries of include, so nested elements are StackElements.
	 */
	public String getincludeClassName()
	{
        return "com.ibm.tivoli.itcam.toolkit.ai.xml.StackElement";
	}
	
	public String getexcludeClassName()
	{
        return "com.ibm.tivoli.itcam.toolkit.ai.xml.StackElement";
	}

	public void prepare() throws Exception
	{
		// Children are prepared before this element is checked, so an error in a nested element is
		// raised first.
		for (int i=0; i< include.size(); i++)
			((XMLParser.ParsableObject)include.get(i)).prepare();
		for (int i=0; i< exclude.size(); i++)
			((XMLParser.ParsableObject)exclude.get(i)).prepare();
		
		if (position == null)
			throw new XML2ObjectException(MessageFormatter.getString("MISSING_POSITION_IN_STACK_ELEMENT"));
		
		// Only one mask is required; the other may stay null, and callers of the getters must
		// allow for that.
		if (classMask == null && methodMask == null)
			throw new XML2ObjectException(MessageFormatter.getString("MISSING_MASKS_FOR_CLASS_AND_METHOD"));
		
		// Integer.parseInt throws NumberFormatException for text such as "top" or "", which makes
		// prepare fail. For example, "3" becomes 3.
		m_position = Integer.parseInt(position);
	}

	public String getClassMask()
	{
		return classMask;
	}
	
	public String getMethodMask()
	{
		return methodMask;
	}
	
	public int getPosition()
	{
		return m_position;
	}
	
	/**
	 * Synchronized so that concurrent first callers cannot each build a separate array; every
	 * caller gets the same cached instance.
	 */
	public synchronized IStackElement[] getIncludes()
	{
		if (m_includes == null)
		{
			m_includes = new IStackElement[include.size()];
			include.toArray(m_includes);
		}
		return m_includes;
	}

	public synchronized IStackElement[] getExcludes()
	{
		if (m_excludes == null)
		{
			m_excludes = new IStackElement[exclude.size()];
			exclude.toArray(m_excludes);
		}
		return m_excludes;
	}
}
