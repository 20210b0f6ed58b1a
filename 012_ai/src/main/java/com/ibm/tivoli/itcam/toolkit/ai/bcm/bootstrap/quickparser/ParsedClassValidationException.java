/*
 * Reports why validation of a parsed class failed. Each constructor sets an error type code. Apart
 * from the generic form, each also records one detail: the offending constant pool entry, the
 * offending method, or a wrapped throwable. The other detail getters then return null, so callers
 * should check getErrorType before reading a detail.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser;

public class ParsedClassValidationException extends Exception {

	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n" +  //$NON-NLS-1$
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";  //$NON-NLS-1$
    public static final String ID = "@(#)09 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/quickparser/ParsedClassValidationException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 11/11/07 20:33:02";  //$NON-NLS-1$
    public static final String MAINT = "@(#) 180658";  //$NON-NLS-1$

    /**
     * Codes returned by getErrorType. Each of the three detail constructors always picks one fixed
     * code.
     */
    public static final byte ERROR_VALIDATING_CONSTANT_POOL = 1;
    public static final byte ERROR_VALIDATING_METHODS = 2;
    public static final byte ERROR_VALIDATING_EXCEPTION_CAUGHT = 3;

    /**
     * Set once, in the generic constructor that every other constructor delegates to.
     */
    private byte errorType;

    private IConstantPoolEntry cpEntryCausingException;

    private Throwable wrappedError;

    private IMethod methodCausingError;

    /**
     * Generic form: no detail is recorded, so all three detail getters return null. The code is
     * taken as given, even if it is outside the three constants.
     */
    public ParsedClassValidationException(String reason,byte errorType) {
        super(reason);
        this.errorType = errorType;
    }
    
    public ParsedClassValidationException(Throwable t) {
        // Calls t.getMessage(), so t must be non-null. A throwable without a message shows up as
        // "null" in the text.
        this("Exception caught during validation: "+t.getMessage(),ERROR_VALIDATING_EXCEPTION_CAUGHT); //$NON-NLS-1$
        wrappedError = t;
    }
     
   /**
     * Constructor taking an offending constant pool entry and reason
     * @param cp
     * @param reason
     */    
    public ParsedClassValidationException(IConstantPoolEntry cp,String reason) {
        // Builds the message from cp.toString(), so cp must be non-null.
        this("Exception caught during validation: constant pool entry invalid "+cp.toString()+".  reason: "+reason,ERROR_VALIDATING_CONSTANT_POOL);  //$NON-NLS-1$   //$NON-NLS-2$
        cpEntryCausingException = cp;
    }

    /**
     * Constructor taking an offending method and reason
     * @param meth
     * @param reason
     */
    public ParsedClassValidationException(IMethod meth,String reason) {
        // Message names the method by name and descriptor, for example "method invalid run ()V".
        // meth must be non-null.
        this("Exception caught during validation: method invalid "+meth.getName()+" "+meth.getDescriptor(),ERROR_VALIDATING_METHODS);  //$NON-NLS-1$   //$NON-NLS-2$
        methodCausingError = meth;
    }

    public byte getErrorType() {
        return errorType;
    }

    public IConstantPoolEntry getCPEntryCausingError() {
        return cpEntryCausingException;
    }

    /**
     * Non-null only after the Throwable constructor, when getErrorType is
     * ERROR_VALIDATING_EXCEPTION_CAUGHT.
     */
    public Throwable getWrappedError() {
        return wrappedError;
    }
    
    public IMethod getMethodCausingError() {
        return methodCausingError;
    }
}
