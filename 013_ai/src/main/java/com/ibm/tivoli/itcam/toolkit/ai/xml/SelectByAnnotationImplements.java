/*
 * Class-selection test that checks whether a loaded class carries an annotation implementing a
 * named type. It handles configuration text the same way as the other annotation selectors: a
 * leading '!' marks a negative test, prepare validates and strips it, and finalPrep strips it
 * again and records the negative flag that testClass needs.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

public class SelectByAnnotationImplements implements XMLParser.ParsableObject, ISingleStringFieldTag, ClassSelectionBase.ClassSelectionTest, XMLParser.RequiresFinalPrep {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n\n(C) Copyright Example Corp. 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)                      \n";

	/**
	 * @summary ID represents this class version identity.
	 */
	public static final String ID =
		"@(#)00 1.6 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/SelectByAnnotationImplements.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:17";

	public static final String MAINT = "@(#) 179793,F188444,189922,205506,203350";

	public static final String TRACE_LOGGER ="CYN.trc.toolkit.ai.xml..SelectByAnnotationExtends";

	private final static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	
	/**
	 * Raw configured text. "!com.x.Ann" names com.x.Ann as a negative test.
	 */
	public String annotationImplements;
	
	private String implementsClassName;

	/**
	 * Stays false until finalPrep sees a '!' prefix.
	 */
	private boolean negativeTest;

    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject#prepare()
     */
    public void prepare() throws Exception
    {
    	if(annotationImplements == null){
			throw(new XML2ObjectException(MessageFormatter.getString("ANNOTATION_IMPLEMENTS_NAME_MISSING")));			
		}
    	
		implementsClassName = annotationImplements;
		// The length check guards charAt on empty text. Only the first character is examined, so
		// "!!A" becomes "!A".
		if(annotationImplements.length() > 0 && annotationImplements.charAt(0) == '!'){
			implementsClassName = annotationImplements.substring(1);
		}
    }

    public boolean equals(Object o)
	{
		boolean bReturn = false;

		if (o instanceof SelectByAnnotationImplements)
        {
    		SelectByAnnotationImplements other = (SelectByAnnotationImplements)o;
            // Names are compared after stripping. Here no exception is caught, so a null
            // implementsClassName propagates to the caller.
            bReturn = implementsClassName.equals(other.implementsClassName);
        }

		return(bReturn);
	}

    public int hashCode()
	{
		return(implementsClassName != null ? implementsClassName.hashCode() : 0);
	}

	/**
	 * The result is 3 when the class does not match. On a match it is 2 for a positive test and 1
	 * for a negative one. Before finalPrep, a '!' value still yields 2 on a match, because
	 * negativeTest is false.
	 */
	public byte testClass(IClassInfo loadedClass, boolean bDirectOnly)
	{
		byte bReturnValue = 3;
		
		if(loadedClass.doesAnnotationImplement(implementsClassName, bDirectOnly)){
			if(negativeTest){
				bReturnValue = 1;
			}
			else{
				bReturnValue = 2;
			}
		}
		
		return(bReturnValue);
	}

	/**
	 * Recomputes implementsClassName from the raw text and turns on negativeTest for a '!' prefix.
	 */
	public void finalPrep(Object parent)
	{
    	implementsClassName = annotationImplements;
		if(annotationImplements.length() > 0 && annotationImplements.charAt(0) == '!'){
			implementsClassName = annotationImplements.substring(1);
			negativeTest=true;	
		}		
	}
}
