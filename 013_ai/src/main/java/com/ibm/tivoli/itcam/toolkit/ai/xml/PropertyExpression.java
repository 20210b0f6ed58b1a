package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ExpressionParseException;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ExpressionTokenFactoryDefaultImpl;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionToken;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.Parser;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.SymbolToken;

/**
 * Class to evaluate expressions whose terms may include System properties.  An
 *  "expression" is any string which can be evaluated as true/false (or to an integer
 *  or string value).  The expression contains one or more "operands" that may contain
 *  any of the following:
 *<p>
 *   - The word "true" or the word "false" in any case
 *</p><p>
 *   - Literal signed integer values
 *</p><p>
 *   - signed integer values as delimited strings 
 *</p><p>
 *   - Literal string values
 *</p><p>
 *   - System properties whose values are integer values, in a string form of digits with an
 *      optional leading plus/minus sign
 *</p><p>
 *   - System properties whose values are "true", or "false" in any case, or unrecognizable
 *      strings.
 *</p><p>
 *  These operands are combined using the C operators
 *</p><p>
 *   - <,>,<=,>=,==,!=
 *</p><p>
 *   - ()
 *</p><p>
 *   - &&,||,!
 *</p><p>
 *   - &,|,^,~
 *</p><p>
 *   - <<, >>, >>>
 *</p><p>
 *   - +,-,*,/,%  (the * and / operators are only supported for numeric operands)
 *</p>

 */
public class PropertyExpression {
	public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n\u00a9 Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public final static String ID = "@(#)59 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/PropertyExpression.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/13/09 17:55:50"; //$NON-NLS-1$
	public final static String MAINT = "@(#) 185473,186668,198440";
	public final static String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.BooleanPropertyExpression";
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	
	
	private String expressionText;    // the expression being evaluated
	/**
	 * Set by any PropertyToken of this instance whose value could not be interpreted, and never
	 * cleared. An instance is therefore good for one meaningful evaluation. The static helpers
	 * create a fresh instance per call so that one failed lookup does not taint later results.
	 */
	boolean missingProperty;

	/**
	 * Requested result type, passed to each PropertyToken. It chooses Integer or Long parsing and
	 * the default value returned for an uninterpretable token. Only LONG parses with
	 * Long.parseLong; every other type parses int.
	 */
	static final byte NUMERIC = 1;
	static final byte BOOLEAN = 2;
	static final byte STRING = 3;
	static final byte LONG = 4;

	/**
	 * Tri-state result of getEnabledFromBooleanPropertyExpression. DONT_KNOW is returned instead
	 * of false when evaluation throws or any operand could not be interpreted.
	 */
	public static final byte ENABLED_DONT_KNOW = 0;
	public static final byte ENABLED_TRUE = 1;
	public static final byte ENABLED_FALSE = 2;	
	
	/**
	 * Construct an evaluator for an expression whose operands may name
	 *  System properties.  A token that names a System property is replaced
	 *  by the property's value; otherwise the token itself is used as the value.
	 */
	public PropertyExpression(String expression) {
		
		this.expressionText = expression;
	}
	
	
	/**
	 * Get the evaluation result of a PropertyExpression which returns
	 *  a boolean value.
	 */
	public boolean getBooleanValue() throws Exception {
		final String METHOD = "getBooleanValue()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD);
		}
		
		boolean value = false;
		
		// A fresh token factory is bound to this instance, so tokens report missing values back to
		// this object's missingProperty.
		Object evalResult = Parser.evaluateExpression(expressionText,
				new ExpressionTokenFactory(BOOLEAN));
		if (evalResult instanceof Boolean) {
			value = ((Boolean)evalResult).booleanValue();
			if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
				traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,value);
			}
			return value;
		}
		// Thrown when the expression evaluates to a non-Boolean, for example "3 + 4" yielding an
		// Integer.
		throw new ExpressionParseException("Result of PropertyExpression \"" + //$NON-NLS-1$
				  expressionText + "\" is not Boolean"); //$NON-NLS-1$
	}	

	/**
	 * Get the evaluation result of a PropertyExpression which returns
	 *  an integer value.
	 */
	public int getIntValue() throws Exception {
		final String METHOD = "getIntValue()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD);
		}
		
		int value = 0;
		
		Object evalResult = Parser.evaluateExpression(expressionText,
				new ExpressionTokenFactory(NUMERIC));
		if (evalResult instanceof Integer) {
			value = ((Integer)evalResult).intValue();
			if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
				traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,value);
			}
			return value;
		}
		throw new ExpressionParseException("Result of PropertyExpression \"" + //$NON-NLS-1$
				  expressionText + "\" is not Integer"); //$NON-NLS-1$
	}
	
	/**
	 * Get the evaluation result of a PropertyExpression which returns
	 *  a long integer value.
	 */
	public long getLongValue() throws Exception {
		final String METHOD = "getLongValue()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD);
		}
		
		long value = 0;
		
		Object evalResult = Parser.evaluateExpression(expressionText,
				new ExpressionTokenFactory(LONG));
		// Only a Long passes this check. Operands here are parsed as Long, but a literal "true"
		// still yields a Boolean and ends in the exception below.
		if (evalResult instanceof Long) {
			value = ((Long)evalResult).longValue();
			if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
				traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,value);
			}
			return value;
		}
		throw new ExpressionParseException("Result of PropertyExpression \"" + //$NON-NLS-1$
				  expressionText + "\" is not long integer"); //$NON-NLS-1$
	}


	/**
	 * Get the evaluation result of a PropertyExpression which returns
	 *  a string value.
	 */
	public String getStringValue() throws Exception {
		final String METHOD = "getStringValue()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD);
		}
		
		String returnString = ""; //$NON-NLS-1$
		Object evalResult = Parser.evaluateExpression(expressionText,
				new ExpressionTokenFactory(STRING));
		/*
		 * The result of any type is converted directly to a string
		 */
		returnString = evalResult.toString();
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,returnString);
		}
		
		return returnString;
	}
	
	/**
	 * Static method to process an expression string which should
	 *  be in a valid Java boolean expression format.  Operands naming
	 *  System properties are replaced by the properties' values.
	 *  
	 * @param expression the expression to evaluate
	 * @return ENABLED_TRUE or ENABLED_FALSE, or ENABLED_DONT_KNOW when a
	 *  property could not be interpreted or the evaluation failed
	 */
	public static byte getEnabledFromBooleanPropertyExpression(String expression) {
		final String METHOD = "getEnabledFromPropertyExpression(String expression)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {			
			traceLogger.entry(LogLevel.DEBUG_MID, PropertyExpression.class, METHOD, expression); 
		}
		/*
		 * Initially unknown (neither true or false)
		 */
		byte result = ENABLED_DONT_KNOW;
			
		/*
		 * Pass the received property expression to an instance of
		 *  PropertyExpression, which determines whether or not
		 *  the expression is true or false, and return the appropriate
		 *  status.
		 */
		try {
			PropertyExpression propExpression = new PropertyExpression(expression);
			boolean bValue = propExpression.getBooleanValue();
			// A false result caused by an uninterpretable operand (defaulted to false) must not be
			// reported as ENABLED_FALSE, so result stays DONT_KNOW.
			if (!propExpression.missingProperty) {
				if (bValue) {
					result = ENABLED_TRUE;
				}
				else {
					result = ENABLED_FALSE;
				}	
			}
		}
		catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)){
                   traceLogger.exception(LogLevel.ERROR, PropertyExpression.class, METHOD, t);
            }
		}				

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, PropertyExpression.class, METHOD, result); 
		}
			
		return result;
	}

	/**
	 * Static method to process an expression string which should
	 *  be in a valid Java math expression format that returns
	 *  an integer.  An example might be "13 + $myApp.javaFixesNeeded - $myApp.javaFixesMade".   
	 * @param expression the expression to evaluate
	 * @return the value, or 0 when a property could not be interpreted or the evaluation failed
	 */
	public static int getIntFromPropertyExpression(String expression) {
		final String METHOD = "getIntFromPropertyExpression(String expression)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {			
			traceLogger.entry(LogLevel.DEBUG_MID, PropertyExpression.class, METHOD, expression); 
		}
		int result = 0;
			
		/*
		 * Pass the received property expression to an instance of
		 *  PropertyExpression, which evaluates the expression,
		 *  and return the appropriate value.
		 */
		try {
			PropertyExpression propExpression = new PropertyExpression(expression);
			int iValue = propExpression.getIntValue();
			// When an operand defaulted to 0 the computed value is discarded and 0 is returned.
			// For example "5 + $x" with $x unset gives 0, not 5.
			if (!propExpression.missingProperty) {
				result = iValue;
			}
		}
		catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)){
                   traceLogger.exception(LogLevel.ERROR, PropertyExpression.class, METHOD, t);
            }

		}				

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, PropertyExpression.class, METHOD, result); 
		}
			
		return result;
	}
	
	/**
	 * Static method to process an expression string which should
	 *  be in a valid Java math expression format that returns
	 *  a long integer.  An example might be "13 + $myApp.javaFixesNeeded - $myApp.javaFixesMade".   
	 * @param expression the expression to evaluate
	 * @return the value, or 0 when a property could not be interpreted or the evaluation failed
	 */
	public static long getLongFromPropertyExpression(String expression) {
		final String METHOD = "getLongFromPropertyExpression(String expression)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {			
			traceLogger.entry(LogLevel.DEBUG_MID, PropertyExpression.class, METHOD, expression); 
		}
		long result = 0;
			
		/*
		 * Pass the received property expression to an instance of
		 *  PropertyExpression, which evaluates the expression,
		 *  and return the appropriate value.
		 */
		try {
			PropertyExpression propExpression = new PropertyExpression(expression);
			long iValue = propExpression.getLongValue();
			if (!propExpression.missingProperty) {
				result = iValue;
			}
		}
		catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)){
                   traceLogger.exception(LogLevel.ERROR, PropertyExpression.class, METHOD, t);
            }

		}				

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, PropertyExpression.class, METHOD, result); 
		}
			
		return result;
	}

	/**
	 * Static method to process an expression string which should
	 *  be in a valid expression format that returns a string.
	 * @param expression the expression to evaluate
	 * @return the value, or an empty string when a property could not be interpreted or the evaluation failed
	 */
	public static String getStringFromPropertyExpression(String expression) {
		final String METHOD = "getStringFromPropertyExpression(String expression)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {			
			traceLogger.entry(LogLevel.DEBUG_MID, PropertyExpression.class, METHOD, expression); 
		}
		String result = ""; //$NON-NLS-1$
			
		/*
		 * Pass the received property expression to an instance of
		 *  PropertyExpression, which evaluates the expression
		 *  as a string, and return the appropriate value
		 */
		try {
			PropertyExpression propExpression = new PropertyExpression(expression);
			String sValue = propExpression.getStringValue();
			// Discarded when any operand defaulted to "", so a partial concatenation is never
			// returned.
			if (!propExpression.missingProperty) {
				result = sValue;
			}
		}
		catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)){
                   traceLogger.exception(LogLevel.ERROR, PropertyExpression.class, METHOD, t);
            }

		}				

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, PropertyExpression.class, METHOD, result); 
		}
			
		return result;
	}



	
	/**
	 * Inner (non-static) class so that each token can be handed the enclosing PropertyExpression
	 * and flag missingProperty on it.
	 */
	private class ExpressionTokenFactory extends ExpressionTokenFactoryDefaultImpl {
		
		private byte type;
		ExpressionTokenFactory(byte type) {
			this.type = type;
		}
		public IExpressionToken getSymbolToken(String inputToken) {
			return new PropertyToken(PropertyExpression.this,inputToken,type);
		}

	}

	// this is the class that evaluates the value a token represents (boolean, integer or string).  It is invoked
	//  from the parser.
	private static class PropertyToken extends SymbolToken {
		private byte type;
		private final PropertyExpression propertyExpression;
		PropertyToken(PropertyExpression expression,String tokenValue, byte type) {
			super(tokenValue);
			propertyExpression = expression;
			this.type = type;
		}
		/**
		 * Return the token's value, taken from the System property it names or else
		 *  from the token itself, as a Boolean, an Integer or Long, or a String.
		 *  When the value cannot be interpreted, a default of the requested type is returned.
		 */
		public Object getValue(Object evalHelper)  {
			final String METHOD = "getValue(Object evalHelper)";
			
			if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
				traceLogger.entry(LogLevel.DEBUG_MID,this, METHOD, evalHelper);
			}
			
			Object returnObject = null;
			
			// The token text is first looked up as a System property name. If no such property
			// exists the text itself is used, so literals like 42 or "abc" pass through unchanged.
			String propValue = System.getProperty(value);
			if (propValue == null) {
				propValue = value;
			}

			// First test if this is a boolean
			if (propValue.equalsIgnoreCase("true")) { //$NON-NLS-1$
				returnObject = new Boolean(true);
			}
			else if (propValue.equalsIgnoreCase("false") ) { //$NON-NLS-1$
				returnObject = new Boolean(false);
			}
			else {
				// not a boolean - see if this is an integer
				try {
					// Values outside the int range fail Integer.parseInt for non-LONG types. For
					// example "3000000000" falls through to the quoted-string check and then to
					// the default.
					if (type == LONG) {
						long iValue = Long.parseLong(propValue);
						returnObject = new Long(iValue);
					}
					else {
						int iValue = Integer.parseInt(propValue);
						returnObject = new Integer(iValue);
					}
				}
				catch (NumberFormatException nfe) {
					// Not an integer - see if this is a quoted string, and if so strip the quotes
					if (propValue.length() >= 2 && (propValue.charAt(0) == '"') && (propValue.charAt(propValue.length() - 1) == '"')) {
						returnObject = propValue.substring(1, propValue.length()-1);
					}
				}
			}
			
			// Reached for any unrecognised text, including an unquoted non-numeric property value.
			// A type-appropriate default is substituted so that evaluation can continue, and the
			// owner is flagged.
			if (returnObject == null) {
				propertyExpression.missingProperty = true;
				if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
					traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Property token " + value + " with value " +
						   propValue + " could not be interpreted.  Default value returned");
				}	
				
				if (type == NUMERIC) {
					returnObject = new Integer(0);
				}
				else if (type == LONG) {
					returnObject = new Long(0);
				}
				else if (type == BOOLEAN) {
					returnObject = new Boolean(false);
				}
				else {
					returnObject = ""; //$NON-NLS-1$
				}
			}
			
			if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
				traceLogger.exit(LogLevel.DEBUG_MID,this, METHOD, returnObject);
			}
			
			return returnObject;
		}

	}

	
	
}
