/*
 * Class-selection test that checks whether a loaded class has an annotation matching a named type.
 * A leading '!' in the configured text marks a negative test. prepare rejects missing text and
 * strips the prefix, and finalPrep strips it again and sets the negative flag read by testClass.
 * equals and hashCode both use the stripped name, so "A" and "!A" selectors compare equal.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

public class SelectByAnnotationMatches implements XMLParser.ParsableObject, ISingleStringFieldTag, ClassSelectionBase.ClassSelectionTest, XMLParser.RequiresFinalPrep {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n\n(C) Copyright Example Corp. 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)                      \n";

	/**
	 * @summary ID represents this class version identity.
	 */
	public static final String ID =
		"@(#)01 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/SelectByAnnotationMatches.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:18";

	public static final String MAINT = "@(#) 179793,189922,205506,203350";

	public static final String TRACE_LOGGER ="CYN.trc.toolkit.ai.xml..SelectByAnnotationExtends";

	private final static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	
	/**
	 * Raw configured text, with an optional leading '!'.
	 */
	public String annotationMatches;
	
	private String matchesClassName;

	/**
	 * Written only by finalPrep. It keeps its value if finalPrep runs again on text without the
	 * prefix.
	 */
	private boolean negativeTest;

    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject#prepare()
     */
    public void prepare() throws Exception
    {
    	if(annotationMatches == null){
			throw(new XML2ObjectException(MessageFormatter.getString("ANNOTATION_MATCHES_NAME_MISSING")));			
		}
    	
		matchesClassName = annotationMatches;
		// For "!com.x.Ann", matchesClassName becomes "com.x.Ann". The length test skips charAt
		// when the text is empty.
		if(annotationMatches.length() > 0 && annotationMatches.charAt(0) == '!'){
			matchesClassName = annotationMatches.substring(1);
		}
    }

    public boolean equals(Object o)
	{
		boolean bReturn = false;

		if (o instanceof SelectByAnnotationMatches)
        {
            try
            {
        		SelectByAnnotationMatches other = (SelectByAnnotationMatches)o;
                // If matchesClassName is still null, the resulting exception is logged at ERROR
                // level and the method returns false.
                bReturn = matchesClassName.equals(other.matchesClassName);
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
		// Consistent with equals because both use matchesClassName, with 0 for null.
		return(matchesClassName != null ? matchesClassName.hashCode() : 0);
	}

	/**
	 * The match check itself is done by IClassInfo.doesAnnotationMatch. This method only maps the
	 * outcome: 3 for no match, 2 for a positive match and 1 for a negative match. For example,
	 * "!com.x.Ann" on a matching class gives 1 after finalPrep.
	 */
	public byte testClass(IClassInfo loadedClass, boolean bDirectOnly)
	{
		byte bReturnValue = 3;
		
		if(loadedClass.doesAnnotationMatch(matchesClassName, bDirectOnly)){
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
	 * Must run before testClass for a '!' value to produce 1, since prepare alone never sets
	 * negativeTest.
	 */
	public void finalPrep(Object parent)
	{
    	matchesClassName = annotationMatches;
		if(annotationMatches.length() > 0 && annotationMatches.charAt(0) == '!'){
			matchesClassName = annotationMatches.substring(1);
			negativeTest=true;	
		}		
	}
}
