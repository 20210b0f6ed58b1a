/*
 * Holds a request mapper's named symbols in a map keyed by symbol name; each value is either a
 * parsed expression entry or an external class entry. defineSymbol parses the expression with the
 * table's own token factory before storing it, while defineExternalClass stores a class name
 * without parsing it, and both refuse a name that is already present. Once symbols are defined,
 * testForCircularity walks the symbol references inside each parsed expression depth first and
 * rejects any definition that leads back to itself. Trace output is gated by static level flags
 * that a logger callback fills in.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionToken;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.Parser;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.PreParsedExpression;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.SymbolToken;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISelection;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISymbolTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Extends HashMap directly, so callers can also read or change entries through the plain map
 * methods; only the define methods parse expressions and reject duplicate names.
 */
public class BaseSymbolTable extends HashMap implements ISymbolTable
{

    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n5724-L62\n\n(C) Copyright Examplesoft Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

    public static final String ID = "@(#)20 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/BaseSymbolTable.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:15";

    public static final String MAINT = "@(#)  181667,197186,203350";

    private static final long serialVersionUID = 1L;

    /**
     * Created in the constructor and bound to this table; transient, so it is not written when the
     * map is serialized.
     */
    transient ExpressionTokenFactoryImpl tokenFactory;

    /**
     * Named in every exception that the define, lookup and circularity methods raise, and its type
     * appears in the circularity message.
     */
    private IRequestMapper requestMapper;

    public static final String TRACE_LOGGER = "CYN.trc." + "toolkit.ai.requestmapper.impl.BaseSymbolTable";
    
    /**
     * Stays null if getting the logger throws in the static block below.
     */
    static ITraceLogger traceLogger = null;

    // Cached trace level flags, refreshed once the trace logger is initialized
    static boolean debugMinEnabled = false;
    static boolean debugMidEnabled = false;
    static boolean debugMaxEnabled = false;

    /**
     * Registers a callback that reads the three debug flags once the logger is initialized,
     * updating them under the class lock; until then all three stay false and debug tracing is
     * skipped.
     */
    static 
    {
    	try
    	{
    		traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER,
                                                    	  new ITraceLoggerInitNotifyRecipient()
                                                    	  {
                                                    		  public void notifyTraceLoggerInitialized(ITraceLogger traceLogger) 
                                                    		  {
                          	                                      synchronized (BaseSymbolTable.class)
                          	                                      {
                          	                                             debugMinEnabled = traceLogger.isLogging(LogLevel.DEBUG_MIN);
                          	                                             debugMidEnabled = traceLogger.isLogging(LogLevel.DEBUG_MID);
                          	                                             debugMaxEnabled = traceLogger.isLogging(LogLevel.DEBUG_MAX);
                          	                                      }
                                                    		  }
                                                     	  });
    	}
    	catch (Throwable t)
    	{
            // Any failure while getting the logger is printed to standard error and swallowed, so
            // class loading still succeeds; even the printing is guarded.
            try
            {
                t.printStackTrace(System.err);
            }
            catch (Throwable ignored) {}
    	}
    }
    
    public BaseSymbolTable(IRequestMapper requestMapper)
    {
        final String METHOD = "BaseSymbolTable(IRequestMapper requestMapper)";
        if (debugMinEnabled)
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, requestMapper);
        // Must exist before any defineSymbol call, because each Entry parses its expression with
        // this factory.
        tokenFactory = new ExpressionTokenFactoryImpl(this);
        this.requestMapper = requestMapper;
        if (debugMinEnabled)
            traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }

    public void defineSymbol(String symbolName, String expression) throws InvalidRequestMapperExpression
    {
        final String METHOD = "defineSymbol(String symbolName, String expression)";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, symbolName,
                    expression);

        try
        {
            // The entry is built, and its expression parsed, before the duplicate check, so a bad
            // expression is reported even when the name is already defined.
            Entry newSymbol = new Entry(symbolName, expression);
            // The duplicate is thrown inside the try block, so it reaches the caller wrapped as
            // InvalidRequestMapperExpression, just like a parse failure; the first definition is
            // kept.
            if (get(symbolName) != null) { throw new DuplicateSymbolException(requestMapper, symbolName); }
            put(symbolName, newSymbol);
        }
        catch (Throwable t)
        {
            if (traceLogger.isLogging(LogLevel.ERROR))
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            // On any failure, whether a parse error or a duplicate, the table is left unchanged
            // and the error is rethrown with the symbol name and source text, with the original as
            // its cause.
            throw new InvalidRequestMapperExpression(requestMapper, symbolName, expression, t);
        }
        if (debugMidEnabled)
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    public void defineExternalClass(String symbolName, String className) throws InvalidRequestMapperExpression
    {
        final String METHOD = "definedefineExternalClassSymbol(String symbolName, String className)";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, symbolName,
                    className);

        try
        {
            // The class name is stored exactly as given; nothing is loaded or checked here.
            ExternalClassEntry newSymbol = new ExternalClassEntry(symbolName, className);
            if (get(symbolName) != null) { throw new DuplicateSymbolException(requestMapper,
                    symbolName); }
            put(symbolName, newSymbol);
        }
        catch (Throwable t)
        {
            if (traceLogger.isLogging(LogLevel.ERROR))
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            throw new InvalidRequestMapperExpression(requestMapper, symbolName, className, t);
        }
        if (debugMidEnabled)
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    /**
     * Each call yields a new SymbolTableInstance built on this shared definition table and the
     * given class loader.
     */
    public ISymbolTable createSymbolTableInstance(ClassLoader externalClassLoader)
    {
        return new SymbolTableInstance(this, externalClassLoader);
    }

    /**
     * Returns null in this class; defineSymbolValue below likewise does nothing.
     */
    public Object getValueForExpression(PreParsedExpression expression) throws Exception
    {
        return null;
    }

    public void defineSymbolValue(String symbolName, Object value) throws Exception
    {
    }

    public Object getValue(String symbol) throws Exception
    {
        final String METHOD = "getValue(String symbol)";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, symbol);
        Object returnObject = null;
        // A name with no mapping, or one mapped to null, gives null here and ends in
        // MissingSymbolException.
        Object value = get(symbol);
        if (value != null)
        {
            // An expression entry returns its own getValue, which is null for the Entry defined
            // here. An external class entry returns its class name string rather than a loaded
            // Class, and any other stored type yields null.
            if (value instanceof ISymbolTableEntry)
            {
                ISymbolTableEntry entry = (ISymbolTableEntry) value;
                returnObject = entry.getValue();
            }
            else if (value instanceof ExternalClassEntry)
                returnObject = ((ExternalClassEntry) value).getClassName();
            if (debugMidEnabled)
                traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
            return returnObject;
        }
        throw new MissingSymbolException(requestMapper, symbol);
    }

    /**
     * Returns null in this class.
     */
    public ISelection getMatchingSelection() throws Throwable
    {
        return null;
    }

    public IRequestMapper getRequestMapper()
    {
        return requestMapper;
    }

    public void testForCircularity() throws InvalidRequestMapperExpression
    {
        final String METHOD = "testForCircularity()";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
 
        // Each top-level Entry starts with a new visited set. Entries already found free of cycles
        // are skipped inside Entry.testForCircularity, so across the whole loop each expression is
        // walked at most once unless a cycle stops the loop.
        Iterator iter = values().iterator();
        while (iter.hasNext())
        {
            Object nextEntry = iter.next();
            // External class entries hold no expression, so they are passed over.
            if (nextEntry instanceof Entry)
            {
                try
                {
                    ((Entry) nextEntry).testForCircularity(new HashSet());
                }
                catch (Throwable t)
                {
                    if (traceLogger.isLogging(LogLevel.ERROR))
                        traceLogger.exit(LogLevel.ERROR, this, METHOD, t);
                    // The error names the top-level symbol whose walk found the cycle, which can
                    // differ from the symbol inside the cycle. For example, if A uses B, B uses C
                    // and C uses B, testing A first fails on B, yet A is reported, with B's
                    // message as the cause.
                    throw new InvalidRequestMapperExpression(requestMapper, ((Entry) nextEntry).symbolName,
                            ((Entry) nextEntry).expression, t);
                }
            }
        }
        if (debugMidEnabled)
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    public IExpressionTokenFactory getTokenFactory()
    {
        return tokenFactory;
    }

    /**
     * Inner rather than static, so each entry uses the enclosing table's token factory, lookups
     * and request mapper.
     */
    class Entry implements ISymbolTableEntry
    {
        String symbolName;

        String expression;

        PreParsedExpression preParsedExpression;

        /**
         * Set only after a walk of this entry's references finishes without a cycle, and never
         * cleared.
         */
        private boolean testedForCircularity;

        /**
         * Leaves expression and preParsedExpression null, so a circularity walk of such an entry
         * finds nothing to follow.
         */
        Entry(String symbolName)
        {
            final String METHOD = "Entry(String symbolName)";
            if (debugMaxEnabled)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, symbolName);
            this.symbolName = symbolName;
            if (debugMaxEnabled)
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }

        Entry(String symbolName, String expression) throws Exception
        {
            final String METHOD = "Entry(String symbolName, String expression)";
            if (debugMaxEnabled)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, symbolName, expression);

            this.symbolName = symbolName;
            this.expression = expression;
            // Parse errors propagate out of the constructor, so defineSymbol stores nothing for an
            // expression that fails to parse.
            preParsedExpression = new Parser().parse(expression, tokenFactory);

            if (debugMaxEnabled)
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }

        /**
         * Returns null in this class.
         */
        public Object getValue() throws Exception
        {
            return null;
        }

        public PreParsedExpression getParsedExpressions()
        {
            return preParsedExpression;
        }

        public String getSymbolName()
        {
            return symbolName;
        }

        void testForCircularity(Set entriesAlreadyExamined) throws Exception
        {
            final String METHOD = "testForCircularity(Set entriesAlreadyExamined)";
            if (debugMaxEnabled)
                traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, symbolName, entriesAlreadyExamined);
            // Worked case: A uses B and B uses A. Testing A adds A to the set and walks into B. B
            // adds itself and walks back into A, which is not yet marked as tested but is already
            // in the set, so a CircularityException naming A is thrown.
            if (testedForCircularity == false)
            {
                if (entriesAlreadyExamined.contains(this)) { throw new CircularityException(
                        MessageFormatter.getString("REQUEST_MAPPER_CIRCULARITY_IN_SYMBOL_DEFINITION",
                                                   new String[] { symbolName, requestMapper.getType() }));
                }
                // The set is never pruned on the way back. In a diamond where A uses B and C and
                // both use D, D is reached twice; the tested flag set on D after the B branch lets
                // the C branch skip it instead of reporting a false cycle.
                entriesAlreadyExamined.add(this);
                if (preParsedExpression != null)
                    testExpressionTokensForCircularity(preParsedExpression, entriesAlreadyExamined);
                // Marked only after every reference has passed; a thrown exception leaves the flag
                // false.
                testedForCircularity = true;
            }
            if (debugMaxEnabled)
                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * Following a circularity-free pass over all symbols, the circularity status of any top-level symbol or selection
     * will indicate whether any interior symbols have not yet been tested.
     */
    void testExpressionTokensForCircularity(PreParsedExpression expression, Set entriesAlreadyExamined)
            throws Exception
    {
        final String METHOD = "testExpressionTokensForCircularity(PreParsedExpression expression, Set entriesAlreadyExamined)";
        if (debugMidEnabled)
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, expression, entriesAlreadyExamined);
        // Tokens that are none of Symbol, MethodCallReference or SymbolToken are ignored.
        IExpressionToken[] expressionTokens = expression.getTokenArray();
        for (int i = 0; i < expressionTokens.length; ++i)
        {
            // A Symbol token names another symbol; names missing from the table, or bound to an
            // external class, are not followed.
            if (expressionTokens[i] instanceof Symbol)
            {
                Symbol symbol = (Symbol) expressionTokens[i];
                Object referencedEntry = get(symbol.getSymbolValue());
                if (referencedEntry != null && referencedEntry instanceof Entry)
                    ((Entry) referencedEntry).testForCircularity(entriesAlreadyExamined);
            }
            else if (expressionTokens[i] instanceof MethodCallReference)
            {
                // A method call reference does its own walk, using this table and the same visited
                // set.
                MethodCallReference mcr = (MethodCallReference) expressionTokens[i];
                mcr.testForCircularity(this, entriesAlreadyExamined);
            }
            else if (expressionTokens[i] instanceof SymbolToken) 
            {
                // Because Symbol and MethodCallReference are tested first, any other SymbolToken
                // that reaches this branch is rejected.
                throw new InvalidTokenException(expressionTokens[i].toString());
            }
        }
        if (debugMidEnabled)
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    public String toString()
    {
        // Starts from HashMap's own rendering of the name-to-entry pairs and appends the request
        // mapper when one is set.
        StringBuffer sb = new StringBuffer(super.toString());
        if (requestMapper != null)
            sb.append("  RequestMapper=").append(requestMapper.toString());
        return sb.toString();
    }
    

    // ///////////////////////////////////////////////////////////////////////
    // INNER CLASS - External Class Entry //
    // ///////////////////////////////////////////////////////////////////////
    static class ExternalClassEntry implements IExternalClassEntry
    {
        /**
         * The class is static, so it has no tie to a particular table; it only records a symbol
         * name and a class name.
         */
        ExternalClassEntry(String symbolName, String className)
        {
            final String METHOD = "ExternalClassEntry(String symbolName, String className)";
            if (debugMidEnabled)
                traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, symbolName, className);
            this.symbolName = symbolName;
            this.className = className;
            if (debugMidEnabled)
                traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
        }

        public String getSymbolName()
        {
            return symbolName;
        }

        public String getClassName()
        {
            return className;
        }

        /**
         * Returns null in this class; the table's getValue uses getClassName instead.
         */
        public Class loadClass() throws ClassNotFoundException
        {
            return null;
        }

        private String symbolName;

        private String className;

    }

}
