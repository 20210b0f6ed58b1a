package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

/**
 * This class is used to disable a classes to modify specification if an
 * specified instrumentation manager threading configuration property
 * has a value matching a specified expression. 
 *
 */
public class DisableIfMatched implements ISingleStringFieldTag, XMLParser.ParsableObject 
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


    public static final String ID = "@(#)51 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/DisableIfMatched.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/13/08 23:11:23"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 179065,179600,185433";

	/**
	 * The expression matched against the configuration property; prepare() rejects a tag without
	 * it.
	 */
	public String disableIfMatched;

	/**
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject#prepare()
	 */
	public void prepare() throws Exception
	{
		// Missing values are reported at parse time, so later matching code can rely on a non-null
		// expression.
		if (disableIfMatched == null) {
			throw new XML2ObjectException(MessageFormatter.getString("DISABLEIFMATCHED_DISABLEIFMATCHED_MISSING"));  //$NON-NLS-1$
		}

	}

	public String toString()
	{
		// Starts from Object.toString(), so the output includes the class name and identity hash.
		StringBuffer SB = new StringBuffer(super.toString());
		if (disableIfMatched != null) {
			SB.append("  disableIfMatched:").append(disableIfMatched);
		}
		return SB.toString();
	}
}
