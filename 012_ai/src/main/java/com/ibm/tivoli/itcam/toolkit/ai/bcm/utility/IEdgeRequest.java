package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.ICustomRequestMapper;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

import java.util.List;

/**
 * Configuration information used to determine when a new "edge"
 * (i.e. external) request has been detected.
 */
public interface IEdgeRequest {

    static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n\n" +
      "5724-L62\n\n" +
      "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    static final String ID = "@(#)60 1.8.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/" +
                             "itcam/toolkit/ai/bcm/utility/IEdgeRequest.java, " +
                             "itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/4/11 13:58:21";

    static final String MAINT = "@(#) 150689,157956,172084,181667,208604";


    /**
     * @return the name of this edge request
     */
    String getRequestName();
    
    
    /**
     * @return the method name part of the edge request class-qualified
     * method name.
     */
    String getMethodName();
    
    
    /**
     * @return the name of the custom request mapper for this request, or null
     * if none is configured.
     */
    String getCustomMapper();
    
    
    /**
     * Sets the custom request mapper instance for this request.
     */
    void setCustomMapperInstance(ICustomRequestMapper mapper);
    
    
    /**
     * @return the custom request mapper instance for this request.
     */
    ICustomRequestMapper getCustomMapperInstance();
    
    
    /**
     * @return the list of objects that should be given "remembered" context
     * treatment.
     * @see com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IRememberedContextObject
     */
    List getRememberedContextObjects();

    
    /**
     * Indicates whether the given method name matches the method name of
     * this configuration record.
     */
    boolean methodNameMatches(String methodNameFromGrinder);
    
    
    /**
     * Returns the type of class this record applies to.
     */
    String getClassType();
    
    
    /**
     * Tells whether the given class, in the given package, is covered by this edge request
     * configuration.
     */
    boolean isMatch(IClassInfo classInfo, String packageName);

    
    /**
     * Returns the class names this configuration record matches.
     */
    String[] getMatchingClasses();
    
    
    /**
     * @return the name of the request mapper associated with this
     * configuration record.
     */
    String getRequestMapperName();
    
    
    /**
     * @return whether the method arguments should be passed as part of
     * callbacks to the user (i.e., should be passed rather than omitted)
     */
    boolean shouldProvideMethodArgumentsToCallback();
    
    
    /**
     * @return whether the request context should be passed as part of
     * a consumer callback (i.e., should be passed rather than omitted)
     */
    boolean shouldProvideContextStringToConsumers();

}
