/*
 * Class-selection test that checks whether a loaded class carries an annotation extending a named
 * type. A leading '!' in the configured text marks a negative test. prepare rejects missing text
 * and strips the '!', but only finalPrep also records the negative flag, so testClass reports the
 * negative result only after finalPrep has run. Equality and hashing use the stripped name.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

public class SelectByAnnotationExtends implements XMLParser.ParsableObject, ISingleStringFieldTag, ClassSelectionBase.ClassSelectionTest, XMLParser.RequiresFinalPrep {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n\n(C) Copyright Example Corp. 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)                      \n";

	/**
	 * @summary ID represents this class version identity.
	 */
	public static final String ID =
		"@(#)99 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/SelectByAnnotationExtends.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:16";

	public static final String MAINT = "@(#) 179793,189922,205506,203350";

	public static final String TRACE_LOGGER ="CYN.trc.toolkit.ai.xml..SelectByAnnotationExtends";

	private final static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	
	/**
	 * Configured text, possibly prefixed with '!'. For example, "!com.x.Ann" means the type
	 * com.x.Ann, tested negatively.
	 */
	public String annotationExtends;
	
	private String extendsClassName;

	/**
	 * Set only by finalPrep and never cleared.
	 */
	private boolean negativeTest;

    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject#prepare()
     */
    public void prepare() throws Exception
    {
    	if(annotationExtends == null){
			throw(new XML2ObjectException(MessageFormatter.getString("ANNOTATION_EXTENDS_NAME_MISSING")));			
		}
    	
		extendsClassName = annotationExtends;
		// The length check keeps charAt from throwing on empty text. "!com.x.Ann" becomes
		// "com.x.Ann", while "com.x.Ann" is kept unchanged.
		if(annotationExtends.length() > 0 && annotationExtends.charAt(0) == '!'){
			extendsClassName = annotationExtends.substring(1);
		}
    }

    public boolean equals(Object o)
	{
		boolean bReturn = false;

		if (o instanceof SelectByAnnotationExtends)
        {
            try
            {
        		SelectByAnnotationExtends other = (SelectByAnnotationExtends)o;
                // Compares the stripped names, so "A" and "!A" count as equal once prepared. If
                // extendsClassName is still null, the exception is logged at ERROR level and false
                // is returned.
                bReturn = extendsClassName.equals(other.extendsClassName);
            }
            catch(Throwable e)
            {
                final String METHOD = "equals(OBject o)";
                if(traceLogger.isLogging(LogLevel.ERROR)){
                    traceLogger.exception(LogLevel.ERROR,
                                    this, METHOD, e);
                }
            }
        }

		return(bReturn);
	}

    public int hashCode()
	{
		// Uses the same stripped name as equals, with 0 standing in for null.
		return(extendsClassName != null ? extendsClassName.hashCode() : 0);
	}

	/**
	 * Returns 3 when the class does not match. On a match it returns 2, or 1 when negativeTest is
	 * set. For example, with "!com.x.Ann" and a class whose annotation extends com.x.Ann, the
	 * result after finalPrep is 1. bDirectOnly is passed unchanged to IClassInfo.
	 */
	public byte testClass(IClassInfo loadedClass, boolean bDirectOnly)
	{
		byte bReturnValue = 3;
		
		if(loadedClass.doesAnnotationExtend(extendsClassName, bDirectOnly)){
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
	 * Repeats the '!' stripping from prepare and also sets negativeTest. It reads
	 * annotationImplements-style raw text directly, so that text must be non-null here as well.
	 */
	public void finalPrep(Object parent)
	{
    	extendsClassName = annotationExtends;
		if(annotationExtends.length() > 0 && annotationExtends.charAt(0) == '!'){
			extendsClassName = annotationExtends.substring(1);
			negativeTest=true;	
		}		
	}
}
