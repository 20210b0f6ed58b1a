package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ExpressionParseException;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.Parser;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.PreParsedExpression;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISymbolTable;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl.ExceptionWrapper;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl.PreviousException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

/**
 * A SelectionMapTo element may be found within a Selection element.
 * It contains a "key" attribute and a "value" attribute. 
 * <P>
 * The "value" attribute defines an expression that is parsed once and then
 * evaluated against the symbol table to give the value mapped to the key.
 */
public class SelectionMapTo implements XMLParser.ParsableObject, XMLParser.RequiresFinalPrep {
	public static final String COPYRIGHT      =
		    "Licensed Materials - Property of Example\n" +
		    "\n" +
		    "5724-L62\n" +
		    "\n" +
		    "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n" +
		    "\n" +
		    "US Government Users Restricted Rights - Use, duplication or\n" +
		    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
	public static final String ID        =
		    "@(#)45 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/xml/SelectionMapTo.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:27";
	public static final String MAINT     = "@(#)  181667,203350";
	public static final String TRACE_LOGGER = "CYN.trc." + "toolkit.ai.requestmapper.xml.SelectionMapTo";
	private static final ITraceLogger traceLogger = ProxyLogger
			.getTraceLogger(TRACE_LOGGER);
	private static final long serialVersionUID = 1L;
				
	public String key;
	public String value;	
	
	private transient Lock lock = new Lock("SelectionMapTo lock");
	private transient volatile PreParsedExpression preParsedExpression;
	private transient volatile boolean errorParsingExpression;
	private transient Selection selection;
	
	
	/** 
	 * Checks that the key, and value attributes are present
	 * 
	 * @throws Exception in case of invalid content found
	 */
	public void prepare() throws Exception { 

		if (key == null) throw new XML2ObjectException(MessageFormatter.getString("REQUEST_MAPPER_MAPTO_KEY_MISSING"));
		if (value == null) throw new XML2ObjectException(MessageFormatter.getString("REQUEST_MAPPER_MAPTO_VALUE_MISSING"));
	}
	
	/**
	 * Returns null only if the expression neither parsed nor failed; the first caller parses
	 * "value" once and later callers reuse the result without taking the lock.
	 */
	Object determineValue(ISymbolTable symbolTable) throws Exception {
		final String METHOD = "determineValue(ISymbolTable symbolTable)";
		if( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
			traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD,symbolTable);
		Object returnObject = null;
		// Double-checked: the volatile field lets most calls skip the lock, and the check is
		// repeated inside it because another thread may have finished parsing while this one
		// waited.
		if (preParsedExpression == null) { // didn't parse before
			try { // this setup used because an exception can be thrown from here
				// only one thread at a time will parse the expression
				lock.obtainExclusive();
				// The inner finally releases the lock before the outer handlers run, so logging
				// and flagging an error never happen while the lock is held.
				try {
					// check if a previous thread got an error
					if (errorParsingExpression)
						throw new PreviousException(MessageFormatter.getString("REQUEST_MAPPER_MAPTO_PREVIOUS_ERROR",
								new String[]{key,selection.matchCriteria,selection.requestMapper.getType()}));
					// check if a previous thread already parsed, in which case
					// we don't need to do it again
					if (preParsedExpression == null && ! errorParsingExpression) {
						preParsedExpression = new Parser().parse(value,symbolTable.getRequestMapper().getTokenFactory());
					}
				} finally {
					lock.release();
				}
			} catch (PreviousException pe) {
				throw pe;
			} catch (ExpressionParseException epe) {
				if( traceLogger.isLogging(LogLevel.ERROR) )
					traceLogger.exception(LogLevel.ERROR,this,METHOD,epe);
				// Set after the lock is released, so a thread that is already waiting may parse
				// once more before it sees the flag.
				errorParsingExpression = true;
				throw epe;
			} catch (Throwable t) {
				if( traceLogger.isLogging(LogLevel.ERROR) )
					traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
				errorParsingExpression = true;
				throw new ExceptionWrapper(t);
			}
		}
		// Skipped only when nothing was parsed; the method then returns null.
		if (preParsedExpression != null) {
			try {
				returnObject = symbolTable.getValueForExpression(preParsedExpression);
			} catch (Exception e) {
				if( traceLogger.isLogging(LogLevel.ERROR) )
					traceLogger.exception(LogLevel.ERROR,this,METHOD,e);
				throw e;
			} catch (Throwable t) {
				if( traceLogger.isLogging(LogLevel.ERROR) )
					traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
				throw new ExceptionWrapper(t);
			}
		}
		if( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
			traceLogger.exit(LogLevel.DEBUG_MAX,this,METHOD,returnObject);
		return returnObject;
	}

	/** @see java.lang.Object#equals(Object o) */
	public boolean equals(Object o) {
		boolean bReturn = false;
		if (o instanceof SelectionMapTo) {
			SelectionMapTo other = (SelectionMapTo) o;
			// Throws NullPointerException if this key is null, which prepare() rules out once it
			// has run; hashCode, by contrast, treats a null key as 0.
			bReturn = key.equals(other.key);
		}		
		return bReturn;
	}
	

	/** @see java.lang.Object#hashCode() */
	public int hashCode() {
		return (key != null) ? key.hashCode() : 0;
	}

	/** @see java.lang.Object#toString() */
	public String toString() {
		StringBuffer sb = new StringBuffer(super.toString());
		sb.append("  key=").append(key).
		   append("  value=").append(value);
		return sb.toString();
	}

	/**
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.RequiresFinalPrep#finalPrep(java.lang.Object)
	 */
	public void finalPrep(Object parent) { 
		if (parent instanceof Selection)
			selection  = (Selection)parent;
	}

}
