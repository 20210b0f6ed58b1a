package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * XML parsable class for specifying a mask of class loader names.
 * <p>
 *
 * The XML structure of the class is like this
 * <p>
 *
 * <RememberedClassLoaderNameMask>
 *   <classLoaderNameMask>li*</classLoaderNameMask>
 * </RememberedClassLoaderNameMask>
 * <p>
 *
 */



public class RememberedClassLoaderNameMask implements XMLParser.ParsableObject, ISingleStringFieldTag
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    public final static String ID        = "@(#)81 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/RememberedClassLoaderNameMask.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:12"; //$NON-NLS-1$
    public final static String MAINT     = "@(#) 179600,203350";  //$NON-NLS-1$

	private static final long serialVersionUID = 1L;

	//The following fields must be public because they will be assigned value by the XMLParser base code.
	public String classLoaderNameMask;

	//The following fields are defined at runtime.  They are declared transient so that they
	//are not serialized.
	private transient StringMask mask;


	public RememberedClassLoaderNameMask()
	{
	}


	/**
	 * Called after XML fields are populated. The element is required, and the mask must be built
	 * here because doesItMatch uses it unguarded.
	 */
	public void prepare()
		throws Exception
	{
		if (classLoaderNameMask == null)
		{
			throw new XML2ObjectException(MessageFormatter.getString("REMEMBERED_CLASS_LOADER_NAME_MASK_IS_MISSING")); //$NON-NLS-1$
		}
		else
		{
			// The mask is transient, so after deserialization it is null until prepare runs again.
			this.mask = new StringMask(classLoaderNameMask,true);
		}
	}


	/**
	 * Fails with NullPointerException if prepare has not run successfully.
	 */
	boolean doesItMatch
	(
		String classLoaderName
	)
	{
		return mask.matches(classLoaderName);
	}






}
