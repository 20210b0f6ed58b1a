package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.Stack;

/**
 * This public class provides for a single Boolean value.
 *
 * @see IExpressionToken
 */
	
public class BooleanConstant implements IExpressionToken {

    public static final String COPYRIGHT =
	"Licensed Materials - Property of IBM\n\n" +
	"5724-L62\n\n" +
	"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String ID =
	"@(#)08 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/BooleanConstant.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/21/08 16:40:40";

    public static final String MAINT =
	"@(#)  181667";

    public static final String TRACE_LOGGER =
    "CYN.trc.toolkit.ai.expressionparser.BooleanConstant";

    private static final ITraceLogger traceLogger;
    static {
    	traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
    }

    boolean value;

    // Boolean constructor
    
    public BooleanConstant (String value) {
	// Boolean.valueOf accepts "true" in any case; every other string, including null or empty,
	// yields false.
	this.value = Boolean.valueOf(value).booleanValue();
    }

    /**
     * getPriority() is used to determine the relative precedence of a token.
     * It is used when converting from infix to postfix notation.
     *
     * @return priority (technically, 0)
     */
    
    public int getPriority () {
	// Operands carry priority 0 so that they never outrank an operator during infix to postfix
	// conversion.
	return 0;
    }
    
    /**
     * getType is used to determine the token type from it's class.
     *
     * @return byte value identifying this object's type
     */
    
    public byte getType() {
	// Type 5 marks a constant operand, distinct from binary operators (3) and the close paren (2).
	return TOKEN_TYPE_SYMBOL;
    }
    
    /**
     * @return true if this token is synthetic else false.
     */
    
    public boolean isSynthetic() {
	return false;
    }
    
    /**
     * Method required by interface, but unused.
     *
     * @param stack unreferenced
     * 
     */
    
    public void evaluate (Stack stack) {
    }
    
    /**
     * Return constant value.
     *
     * @return Boolean constant value
     * 
     */
    
    public Object getValue (Object evalHelper) {
	// A new Boolean is built on each call, so callers must compare results by value, not by
	// identity.
	return new Boolean(value);
    }
    
    
		/**
		 * Does Boolean toString.
		 *
		 * @return String Boolean value
		 */

		public String toString () {
			// Prints "true" or "false" in lower case whatever case the source text used.
			return Boolean.toString(value);
		}
    

    // end of class BooleanConstant
    
}
