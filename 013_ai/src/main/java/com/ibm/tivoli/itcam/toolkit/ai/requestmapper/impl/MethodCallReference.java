/*
 * Represents a method call written in an expression as a name followed by a parenthesised
 * parameter string. The constructor splits the parameter string into one trimmed text expression
 * per argument and rejects malformed text at once. Parsing those texts into PreParsedExpression
 * objects waits until getParmValues or testForCircularity first needs them. That step uses
 * double-checked locking on a volatile array and remembers a failure, so the expressions are
 * parsed at most once. As an IExpressionToken the object does nothing: evaluate is empty and
 * getValue returns null, so argument values come only from getParmValues.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ExpressionParseException;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionToken;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.Parser;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.PreParsedExpression;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISymbolTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * The MethodCallReference class represents a method call of a bean property using standard
 * Java syntax.
 *
 * A MethodCallReference implements IExpressionToken. Its parameter string is split into
 * argument expressions, which are parsed lazily and evaluated against a symbol table.
 */
public class MethodCallReference implements IExpressionToken {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" +
            "\n" +
            "5724-L62\n" +
            "\n" +
            "(C) Copyright Examplesoft Ltd. 2004, 2006 All Rights Reserved.\n" +
            "\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n";
    public static final String ID = "@(#)31 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/MethodCallReference.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:03:17";
    public static final String MAINT = "@(#)  181667";
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.requestmapper.impl.MethodCallReference";

    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(MethodCallReference.TRACE_LOGGER);

    private String                      methodName;
    private String                         methodParms; // the parm string from the expression
    /**
     * Holds one trimmed argument text per argument, in call order. It is an empty array when the
     * parameter string is blank, as in "m()".
     */
    private String[]                     parameterExpressions;
    /**
     * Stays null until the first successful parse, then is set once to a fully built array. Being
     * volatile lets readers outside the lock see the completed array.
     */
    private volatile PreParsedExpression[]   expressions;

    /**
     * Serialises the one-time parse so concurrent first callers do not parse the same texts twice.
     */
    private Lock                        lock;

    /**
     * Once set, later parse attempts throw PreviousException instead of parsing the failing text
     * again.
     */
    private boolean                      errorParsingExpressions;

    /**
     * A malformed parameter string (an empty argument or an unclosed quote) throws
     * ExpressionParseException here, so no object is created with bad arguments.
     */
    MethodCallReference( String methodName, String methodParms )  throws ExpressionParseException  {
        String METHOD = "MethodCallReference(String methodName, String methodParms)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, methodName, methodParms );
        }

        lock = new Lock( "MethodCallReference lock for method " + methodName + "(" + methodParms + ")");

        // Both fields must be set before parseParameterString runs, because its error messages
        // include methodName and methodParms.
        this.methodName = methodName;
        this.methodParms = methodParms;

        parameterExpressions = parseParameterString( methodParms );

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
        }


    }

    public int getPriority() {
        return 0;
    }

    public byte getType() {
         return TOKEN_TYPE_SYMBOL;
    }

    public boolean isSynthetic() {
        return false;
    }

    public void evaluate( Stack stack ) {
        // Method references are not evaluated on the stack.
    }

    public Object getValue( Object evalHelper ) {
        // This method is here to satisfy the interface.

        return null;
    }

    /**
     * Rebuilds the call text from its stored parts, for example "get" and "a, b" give "get(a, b)".
     */
    public String toString() {
        return methodName + "(" + methodParms + ")";
    }

    ///////////////// these methods are not part of the interface ///////////////////////////////

    public String   getMethodName() {
        return methodName;
    }

    /**
     * Splits the text at commas that are outside quotes and outside nested parentheses. The
     * tokenizer returns the comma, backslash, quote and parenthesis characters as tokens of their
     * own. Example: a, f(b,c), "x,y" gives a, then f(b,c) because parenCount is 1 at its inner
     * comma, then "x,y" because that comma falls inside quotes.
     */
    private String[]  parseParameterString( String originalParmString ) throws ExpressionParseException {
        String METHOD = "parseParameterString(String originalParmString)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, MethodCallReference.class, METHOD, originalParmString );
        }

        List listOfParmExpressions = new ArrayList();

        String delimeters = ",\\\"()";
        StringTokenizer tokenizer = new StringTokenizer(originalParmString, delimeters, true);

        String nextToken;
        StringBuffer sb = new StringBuffer();
        boolean      inQuotedString = false;
        int          parenCount = 0;

        while (tokenizer.hasMoreTokens()) {
            nextToken = tokenizer.nextToken();
            // Inside quotes every token is copied as it is. A backslash also copies the token
            // after it, so an escaped quote does not end the string.
            if ( inQuotedString ) {
                sb.append( nextToken );

                if ( nextToken.equals( "\\" ) ) {
                    if ( tokenizer.hasMoreTokens()) {
                        nextToken = tokenizer.nextToken();
                        sb.append(nextToken);
                    }
                } else if ( nextToken.equals( "\"" ) ) {
                    inQuotedString = false;
                }

            } else if ( nextToken.equals( "," ) && (parenCount == 0) ) {
                String nextArgumentExpression = sb.toString().trim();
                if ( nextArgumentExpression.length() == 0 )
                    throw new ExpressionParseException( MessageFormatter.getString("REQUEST_MAPPER_NULL_METHOD_ARGUMENT",  new String[] { methodName, methodParms } ) );

                listOfParmExpressions.add(  nextArgumentExpression );
                sb = new StringBuffer();

            } else {
                // Outside quotes, quote and parenthesis tokens are copied and also update the
                // state that decides which commas split arguments.
                sb.append(nextToken);

                if ( nextToken.equals( "\"" ) ) {
                    inQuotedString = true;
                } else if ( nextToken.equals( "(" ) ) {
                    parenCount++;
                } else if ( nextToken.equals( ")" ) ) {
                    parenCount--;
                }
            }
        }

        // Reaching the end while still inside quotes means a quote was never closed.
        if ( inQuotedString ) {
            throw new ExpressionParseException( MessageFormatter.getString("REQUEST_MAPPER_METHOD_ARGUMENT_UNMATCHED_QUOTE",  new String[] { methodName, methodParms } ) );
        }

        // The last argument has no comma after it, so it is added here. An empty text is allowed
        // only when it is the whole string (no arguments); after a comma, as in "a,", it is an
        // error.
        String nextArgumentExpression = sb.toString().trim();
        if ( nextArgumentExpression.length() == 0 ) {
            if (listOfParmExpressions.size() > 0) {
                throw new ExpressionParseException( MessageFormatter.getString("REQUEST_MAPPER_NULL_METHOD_ARGUMENT",  new String[] { methodName, methodParms } ) );
            }
        } else {
            listOfParmExpressions.add(  nextArgumentExpression );
        }

        String[] returnArray = new String[ listOfParmExpressions.size() ];
        listOfParmExpressions.toArray( returnArray );

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, MethodCallReference.class, METHOD, returnArray );
        }

        return returnArray;
    }

    /**
     * Makes sure the arguments are parsed, then asks the symbol table for each value in argument
     * order, so the result has the same length as parameterExpressions. An ExceptionWrapper is
     * thrown again as it is, while any other Throwable, including PreviousException, is wrapped in
     * a new ExceptionWrapper.
     */
    Object[]  getParmValues( ISymbolTable symbolTable ) throws ExceptionWrapper {
        String METHOD = "getParmValues(ISymbolTable symbolTable)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, symbolTable);
        }

        Object[] returnArray = null;
        try {
            preParseMethodParameterExpressions( symbolTable.getTokenFactory() );
        
            if ( expressions != null ) {
                returnArray = new Object[ expressions.length ];

                for (int i=0; i<expressions.length; i++) {
                    returnArray[i] = symbolTable.getValueForExpression( expressions[i] );
                }
            }
        } catch (ExceptionWrapper ew) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, this, METHOD, ew);
            }
            throw ew;
        } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
            throw new ExceptionWrapper(t);
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnArray);
        }

        return returnArray;
    }

    /**
     * The first null check skips the lock once parsing has succeeded. The second check, made under
     * the lock, stops a thread that waited from parsing again after another thread has already
     * finished.
     */
    private void preParseMethodParameterExpressions( IExpressionTokenFactory  factory ) throws Exception {
        String METHOD = "preParseMethodParameterExpressions(IExpressionTokenFactory factory)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, factory);
        }

        if ( expressions == null ) {
            try {
                lock.obtainExclusive();
                try {
                    // A parse that failed before is reported without being tried again.
                    if ( errorParsingExpressions ) {
                        throw new PreviousException( MessageFormatter.getString("REQUEST_MAPPER_METHOD_CALL_PREVIOUS_ERROR",  new String[] { methodName, methodParms } ) );
                    }
                    if ( expressions == null ) {
                        // Parsed results are built in a local array and published only after every
                        // argument has parsed, so readers never see a partly filled array.
                        PreParsedExpression[]  newExpressions = new PreParsedExpression[ parameterExpressions.length ];

                        Parser parser = new Parser();

                        for (int i=0; i<parameterExpressions.length; i++ ) {
                            newExpressions[i] = parser.parse( parameterExpressions[i], factory );
                        }
                        expressions = newExpressions;
                    }
                } finally {
                    // The lock is released before the catch blocks below run, so even a failed
                    // parse leaves it free.
                    lock.release();
                }
            } catch ( PreviousException  pe ) {
                // PreviousException skips the catch-all below, so the error is not logged again
                // and the flag is not set again.
                throw pe;
            } catch ( Throwable t ) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
                // Any parse failure is remembered, and the cause reaches the caller wrapped in
                // ExceptionWrapper.
                errorParsingExpressions = true;
                throw new ExceptionWrapper( t );
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD );
        }
    }

    /**
     * Parses the arguments if needed, which may throw the same exceptions as getParmValues without
     * wrapping. It then passes each argument expression, with the caller's set of entries already
     * examined, to the symbol table's circularity test. That check runs only when the table is a
     * BaseSymbolTable; other tables pass without it.
     */
    void testForCircularity( ISymbolTable symbolTable, Set entriesAlreadyExamined ) throws Exception {
        String METHOD = "testForCircularity(ISymbolTable symbolTable, Set entriesAlreadyExamined)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, symbolTable, entriesAlreadyExamined);
        }

        preParseMethodParameterExpressions( symbolTable.getTokenFactory() );
        if ((expressions != null) && (symbolTable instanceof BaseSymbolTable)) {
            BaseSymbolTable bst = (BaseSymbolTable) symbolTable;
            for (int i=0; i<expressions.length; i++) {
                bst.testExpressionTokensForCircularity( expressions[i], entriesAlreadyExamined );
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD );
        }
    }
}
