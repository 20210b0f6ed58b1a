/*
 * Describes which methods to select from XML: name and signature masks, a select flag, a
 * define-if-missing flag, an access expression and nested DisableIfMatched entries. prepare
 * validates select and evaluates the access expression through the expression Parser. A local
 * token factory maps access words to java.lang.reflect.Modifier bits and turns AND and OR into
 * bitwise operations, and the result is stored in accessValue. finalPrep caches the
 * DisableIfMatched entries as an array, and performSpecialMerge carries a positive access mask
 * over from another instance. Equality rests on id.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDefineIfMissingMethod;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IMethodIdentify;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.SortableStringMask;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ANDOperator;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ExpressionParseException;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ExpressionTokenFactoryDefaultImpl;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionToken;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IllegalExpressionArgument;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.OROperator;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.Parser;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.SymbolToken;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISpecialMergeRequired;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.lang.reflect.Modifier;
import java.util.Vector;

public class MethodIdentify implements XMLParser.ParsableObject, IMethodIdentify, IDefineIfMissingMethod, ISpecialMergeRequired, XMLParser.RequiresFinalPrep {

  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM" + "\n" + "\n" +
    "5724-L62" + "\n" + "\n" +
    "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved." + "\n" + "\n" +
    "US Government Users Restricted Rights - Use, duplication or" + "\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + "\n";
  public static final String ID = "@(#)58 1.6 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/MethodIdentify.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:49";

  public static final String MAINT = "@(#) 179065,179600,184931,F188444,191238,203350";
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bci.engine.xml.MethodIdentify";
  /**
   * Shared by the instance methods and by the nested operator classes.
   */
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	private static final long serialVersionUID = 1L;
    
    /*
     * Identifier used in equals and hashCode
     */
    public String id;
    
    public String methodName;
    
    public String methodSignature;
    
    public String select;
    
    public String defineIfMissing;

	public String access;
	/**
	 * Raw Vector of DisableIfMatched entries, prepared in prepare and copied into
	 * disableIfMatchedArray.
	 */
	public Vector disableIfMatched = new Vector();
	/**
	 * Cache filled by getDisableIfMatched; transient, so it is not serialized.
	 */
	private transient DisableIfMatched[] disableIfMatchedArray;

	/**
	 * Set by AccessToken during evaluation when it meets an unknown access word; prepare checks it
	 * after evaluation.
	 */
	boolean badAccessValue;
	/**
	 * Bitmask of Modifier flags, left at 0 when no access expression is given.
	 */
	private int accessValue;
    
    /**
     * Allowed values for select:
     * 
     * <OL>
     * <LI>Missing.  Method is selected.</LI>
     * <LI>true.  Method is selected</LI>
     * <LI>false.  Method is not selected.</LI>
     * </OL>
     * 
     * Anything else leads to an exception.
     * @throws Exception
     */
    public void prepare() throws Exception {
    	// Throws only when select is present and is neither "true" nor "false", ignoring case;
    	// "yes" throws and "TRUE" passes.
    	if ( (select != null && !select.equalsIgnoreCase("true")) && !select.equalsIgnoreCase("false") ) {
    		throw new XML2ObjectException(MessageFormatter.getString("METHODIDENTIFY_SELECT_INVALID", new String[] {select}));
    	}
    	// Null or empty access is skipped, which leaves accessValue at 0.
    	if (access != null && access.length() > 0) {
    		// An expression ORing public and protected evaluates to Modifier.PUBLIC |
    		// Modifier.PROTECTED = 1 | 4 = 5.
    		accessValue = getAccessExpression(access);
    		if (badAccessValue) {
    			throw new XML2ObjectException(MessageFormatter.getString("METHODIDENTIFY_ACCESS_INVALID", new String[] {access}));
    		}
    	}
        // Each nested DisableIfMatched validates itself; the first failure propagates.
        for (int i = 0; i < disableIfMatched.size(); i++) {
            ((XMLParser.ParsableObject)disableIfMatched.get(i)).prepare();
        } 
    }

    public String getdisableIfMatchedClassName() {
        return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.DisableIfMatched";
    }

    
    public MethodIdentify() {
    }

    public boolean equals(Object o) {
        boolean bReturn = false;
        if (o instanceof MethodIdentify) {
            MethodIdentify other = (MethodIdentify)o;
            // Both ids must be non-null, so an instance without an id equals no instance.
            bReturn = id != null && other.id != null && this.id.equals(other.id);
        }
        return bReturn;
    }
    
    public int hashCode() {
        // A null id hashes to 0, which matches equals.
        return id != null ? id.hashCode() : 0;
    }

    public SortableStringMask getStringMask() {
        SortableStringMask returnObject = null;
        // Writes "*" into the field itself, so later getters and toString see it too.
        if (methodSignature == null) {
            methodSignature = "*";
        }
        String key = ClassesToModify.getMethodKey(methodName, methodSignature);
        returnObject = new SortableStringMask(key, true);
        return returnObject;
    }
    
    /**
     * A missing select counts as selected; prepare has already rejected values other than true and
     * false.
     */
    public boolean isSelected() {
        if (select == null) {
            return true;
        }
        return select.equalsIgnoreCase("true");
    }
    
    /**
     * Synchronized lazy copy; toArray fills the exactly sized array that is passed in.
     */
    synchronized DisableIfMatched[] getDisableIfMatched() {
        if (disableIfMatchedArray == null) {
            // copy the disableIfMatched entries into the array
            disableIfMatchedArray = new DisableIfMatched[disableIfMatched.size()];
            disableIfMatched.toArray(disableIfMatchedArray);
        }
        return disableIfMatchedArray;
    }

	public String getMethodNameMask() {
		return methodName;
	}

	public String getMethodSignatureMask() {
		// Gives "*" for a missing signature without storing it, unlike getStringMask.
		if (methodSignature != null ) return methodSignature;
		return "*";
	}

	/**
	 * Only a case-insensitive "true" gives true; null or any other value gives false.
	 */
	boolean defineIfMissing() {
		boolean bReturn = false;
	    if (defineIfMissing != null ) {
	    	if ( defineIfMissing.equalsIgnoreCase("true")) bReturn = true;
	    } 
		return bReturn;
	}
	
	/**
	 * Returns the Modifier bitmask computed in prepare, or 0 when no access expression was given.
	 */
	int getMatchingAccessFlags() {
		return accessValue;
	}
	
	public String toString() {
		StringBuffer SB = new StringBuffer(super.toString());
		if (id != null ) SB.append("  id:").append(id);
		if (methodName != null) SB.append("  methodName:").append(methodName);
		if (methodSignature != null) SB.append("  methodSignature:").append(methodSignature);
		if (select != null) SB.append("  select:").append(select);
		if (defineIfMissing != null) SB.append("  defineIfMissing:").append(defineIfMissing);
		if (access != null) SB.append("  access:").append(access);
		return SB.toString();
	}
    
    /**
     * Expression symbol that turns an access word into its Modifier bit and reports unknown words
     * through its owner.
     */
    private static class AccessToken extends SymbolToken
    {	
    	private final MethodIdentify owner;
    	
    	AccessToken(MethodIdentify identify, String tokenValue) {
    		super(tokenValue);
    		this.owner = identify;
    	}
		
		public Object getValue(Object evalHelper) {
			int iReturn = 0;
			// An unknown word such as "static" yields 0 and sets the owner's badAccessValue.
			// Evaluation still finishes, and prepare then reports the error.
			if ( value.equalsIgnoreCase("private")) {
				iReturn = Modifier.PRIVATE;
			} else if (value.equalsIgnoreCase("public")) {
				iReturn = Modifier.PUBLIC;
			} else if (value.equalsIgnoreCase("protected")) {
				iReturn = Modifier.PROTECTED;
			} else {
				owner.badAccessValue = true;
			}
			return new Integer(iReturn);
		}
    }
    
    /**
     * Inner class, so that it can pass the enclosing instance to each AccessToken.
     */
    private class ExpressionTokenFactory extends ExpressionTokenFactoryDefaultImpl {
		
		ExpressionTokenFactory() {
			super();
		}

		public IExpressionToken getSymbolToken(String inputToken) {
			return new AccessToken(MethodIdentify.this, inputToken);
		}

		public IExpressionToken getOROperatorToken() {
			// The OR of two access words combines their bits through BitwiseOROperator.
			return new BitwiseOROperator();
		}

		
		
		public IExpressionToken getANDOperatorToken() {
			return new BitwiseANDOperator();
		}
	}
       
    /**
     * Builds a new token factory for each call. A null result gives 0. Any Throwable is logged at
     * ERROR level and rethrown as XML2ObjectException carrying its text.
     */
    private int getAccessExpression(String expression) throws XML2ObjectException {
    	final String METHOD = "getAccessExpression(String expression)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, expression);
        }
        int returnValue = 0;
        try {
			Integer evalResult = (Integer)Parser.evaluateExpression(expression,new ExpressionTokenFactory());
			if (evalResult != null) returnValue = evalResult.intValue();
		} catch (Throwable t) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
			}
			throw new XML2ObjectException(t.toString());
		}
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnValue);
        }
    	return returnValue;
    }

    /**
     * AND of two Integer operands; an expression that ORs public and protected, ANDed with public,
     * gives 5 & 1 = 1.
     */
    private static class BitwiseANDOperator extends ANDOperator {
		
		BitwiseANDOperator() {
		}

		
		public Object getValue(Object evalHelper)
				throws ExpressionParseException {
			final String METHOD = "getValue(Object evalHelper)";
	        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
	            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, evalHelper);
	        }
	        int value = 0;
	        try {
			    Integer i1 = (Integer)token1.getValue(evalHelper);
			    Integer i2 = (Integer)token2.getValue(evalHelper);
			    value = i1.intValue() & i2.intValue();
	        } catch (ClassCastException cce) {
	        	throw new IllegalExpressionArgument("Invalid argument type for operator");
	        } catch (Exception e) {
	        	if (traceLogger.isLogging(LogLevel.ERROR)) {
	        		traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
	        	}
	        	throw new ExpressionParseException(e.toString());
	        }
			Object returnObject = new Integer(value);
	        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
	            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
	        }
			return returnObject;
		}
    }
    
    /**
     * OR of two Integer operands; public OR private gives 1 | 2 = 3.
     */
    private static class BitwiseOROperator extends OROperator {
		
		BitwiseOROperator() {
		}

		
		public Object getValue(Object evalHelper)
				throws ExpressionParseException {
			final String METHOD = "getValue(Object evalHelper)";
	        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
	            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, evalHelper);
	        }
	        int value = 0;
	        try {
	        	Integer i1 = (Integer)token1.getValue(evalHelper);
	        	Integer i2 = (Integer)token2.getValue(evalHelper);
	        	value = i1.intValue() | i2.intValue();
	        } catch (ClassCastException cce) {
	        	throw new IllegalExpressionArgument("Invalid argument type for operator");
	        } catch (Exception e) {
	        	if (traceLogger.isLogging(LogLevel.ERROR)) {
	        		traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
	        	}
	        	throw new ExpressionParseException(e.toString());
	        }
			Object returnObject = new Integer(value);
	        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
	            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
	        }
			return returnObject;
		}
    }

	/**
	 * Only a positive access mask from the other tag replaces this one, so other = 4 with this = 1
	 * gives 4, while other = 0 keeps 1. No other field is merged here.
	 */
	public void performSpecialMerge(Object other) {
		if (other instanceof MethodIdentify) {
			MethodIdentify otherTag = (MethodIdentify)other;
			if (otherTag.accessValue > 0 ) this.accessValue = otherTag.accessValue;
		}
	}

	/**
	 * Builds the DisableIfMatched cache ahead of use; the parent argument is ignored.
	 */
	public void finalPrep(Object parent) {
		this.getDisableIfMatched();
	}
    
}
