package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ExpressionParseException;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ExpressionTokenFactoryDefaultImpl;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionToken;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IllegalExpressionArgument;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.SymbolToken;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISymbolTable;

import java.util.List;

/**
 * Base factory for tokens returned from the parser.
 * This extends the basic factory so we can add new operators and symbols.
 *
 * Binary operators added:
 *   *  :dot
 *   *  :instance-of
 *
 * New reference/symbol types supported:
 *   *  :symbol  (a symbol is identified by starting with '$')
 *   *  :field and method call references
 */
public class ExpressionTokenFactoryImpl
    extends ExpressionTokenFactoryDefaultImpl
{
    // Identification Strings
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
        + "\n"
        + "5724-L62\n"
        + "\n"
        + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n"
        + "\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID =
        "@(#)25 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/ExpressionTokenFactoryImpl.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/3/08 11:55:41";
    public static final String MAINT = "@(#)  181667,191204";
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.requestmapper.impl.ExpressionTokenFactoryImpl";

    // Declare and Initialize trace logger
    private static final ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.requestmapper.impl.ExpressionTokenFactoryImpl");

    /**
     * Symbol table implementation used when evaluating symbol tokens.
     */
    private ISymbolTable symbolTable;


    /**
     * Combined operator list (built lazily) and the extra operators added
     * to the base list.
     */
    private static char[] operators = null;
    /**
     * Characters added to the base operator set so the parser splits expressions at '.'.
     */
    private static char[] extraOperators =
        { '.' };


    /**
     * Create a new instance of the token factory which is associated with the
     * specified symbol table.
     *
     * @param symbolTable Symbol table to use when looking up symbol tokens.
     */
    ExpressionTokenFactoryImpl( ISymbolTable symbolTable ) 
    {
        final String METHOD = "ExpressionTokenFactoryImpl(ISymbolTable symbolTable)"; 
        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, symbolTable) ;                        
        }

        this.symbolTable = symbolTable;
        
        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, symbolTable) ;                        
        }
    }


    /**
     * Return the individual characters which can be operators (the base
     * operators followed by the extra ones).  This list is used by the
     * parser when searching the input string for operators.
     *
     * @return An array of characters which may be operators.
     */
    public char[] getOperators() 
    {
        final String METHOD = "getOperators()"; 
        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD) ;                        
        }

        // Operators are built once and cached statically, using the base list of whichever
        // instance builds them first. The null check is unsynchronized, so concurrent first calls
        // may each build an array. Any of those arrays has the same contents.
        if ( operators == null )
        {
            // Obtain the base operators list.
            char[] superOperators = super.getOperators();
            char[] newOperators =
                new char[superOperators.length + extraOperators.length];
            System.arraycopy( superOperators, 0, newOperators, 0,
                              superOperators.length );
            System.arraycopy( extraOperators, 0, newOperators,
                              superOperators.length,
                              extraOperators.length );
            operators = newOperators;
        }

        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, operators) ;                        
        }
        return operators;
    }


    /**
     * Examine the next elements of the list of uncategorized strings to see
     * if they form a representation for a known token.  Plain identifiers
     * are turned into method call references (when followed by "(") or
     * field references.
     *
     * @param inputTokens The list of strings which may be used for forming 
     *                    known tokens.
     * @return The known token recognized, as returned by the base factory
     *         or converted into a reference.
     * @exception Exception May be thrown by implementation if it encounters
     *                      an error creating the appropriate object.
     */
    public IExpressionToken getTokenForStringList( List inputTokens )
        throws Exception
    {
        final String METHOD = "getTokenForStringList(List inputTokens)"; 
        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, inputTokens) ;                        
        }

        IExpressionToken returnToken = super.getTokenForStringList( inputTokens );
        // Plain identifiers become references. Tokens that are Symbol ('$'-prefixed) are already
        // resolved symbols and are left as they are.
        if ( (returnToken instanceof SymbolToken) &&
             (!(returnToken instanceof Symbol)) )
        {
            String nextStringToken = null;
            if ( inputTokens.size() > 0 )
            {
                nextStringToken = ((String)inputTokens.get(0)).trim();
            }
        
            if ( nextStringToken != null
                 && nextStringToken.equals( "(" ) )
            {
                // Treat this identifier as a method call.  The method call
                // reference will store its parameters as a raw string which
                // it will parse and evaluate as it is evaluated.
                StringBuffer sb = new StringBuffer();
                inputTokens.remove( 0 );    // Consume the "("

                // The first "(" has already been consumed, so the count starts at 1. For
                // "a(b(c))", the tokens b ( c ) ) collect "b(c)" and stop at 0.
                int parenCount = 1;
                while ( parenCount>=1 )
                {
                    if ( inputTokens.size() <= 0 )
                        break;

                    nextStringToken = (String)inputTokens.remove( 0 );
                    // Inner closing parens are kept in the argument text. Only the final ")" that
                    // brings the count to 0 is dropped.
                    if ( ! nextStringToken.equals(")") || parenCount>1 )
                    {
                        sb.append( nextStringToken );
                    }

                    if ( nextStringToken.equals(")") )
                    {
                        parenCount--;
                    }
                    else if ( nextStringToken.equals("(") )
                    {
                        parenCount++;
                    }
                }
                // Input ran out before the outer parens were balanced. The message names the
                // method identifier.
                if ( parenCount != 0 )
                {
                    ExpressionParseException ex =
                        new ExpressionParseException( MessageFormatter.getString("REQUEST_MAPPER_UNBALANCED_PARENS", new String[]{(String)returnToken.getValue(symbolTable)}));
                    throw ex;
                }

                returnToken =
                    new MethodCallReference( (String)returnToken.getValue(symbolTable),
                                             sb.toString() );
            }
            else
            {
                // An identifier not followed by "(" is taken as a public field name. It is
                // resolved only when the DotOperator evaluates.
                returnToken =
                    new FieldReference( (String)returnToken.getValue(symbolTable) );
            }
        }

        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnToken) ;                        
        }
        return returnToken;
    }


    /**
     * Construct the appropriate object for an operators being used in this
     * expression.  For reserved words, this means returning the unique object
     * which always represents that reserved word.  For more complex operators,
     * this may mean creating a new object for this expression.
     *
     * @param inputToken The string for which the operator is required.
     * @return Token representing the specified operator.  Its priority will
     *         be set appropriately and it will be ready to evaluate.
     * @exception IllegalExpressionArgument Thrown if the operator in question
     *                                      isn't known to the factory.
     */
    protected IExpressionToken getTokenForString( String inputToken )
        throws IllegalExpressionArgument
    {
        final String METHOD = "getTokenForString(String inputToken)"; 
        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, inputToken) ;                        
        }

        IExpressionToken returnObject = null;
                    
        if ( inputToken.equals(".") )
        {
            // Each "." gets a new DotOperator, so each occurrence in an expression has its own
            // invoker cache.
            returnObject = new DotOperator();
        }
        else if ( inputToken.equals("instanceof") )
        {
            returnObject = new InstanceOfOperator();
        }
        else
        {
            // Pass along to the default implementation
            returnObject = super.getTokenForString( inputToken );
        }

        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject) ;                        
        }
        return returnObject;
    }


    /**
     * Construct an appropriate symbol-like token for the specified input.
     *
     * @param inputToken The string for which a symbol token is needed.
     * @return Symbol-like token representing the specified inputToken.
     * @exception IllegalExpressionArgument Thrown if the inputToken isn't
     *                                      a symbol.
     */
    public IExpressionToken getSymbolToken( String inputToken )
        throws IllegalExpressionArgument
    {
        final String METHOD = "getSymbolToken(String inputToken)"; 
        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, inputToken) ;                        
        }

        IExpressionToken returnObject = null;
                    
        // Treat anything starting with a $ as a symbol token; otherwise
        // call the superclass's symbol method in case it supports some
        // other way of referencing symbols.
        if ( inputToken.charAt(0) == '$' )
        {
            // charAt(0) requires a non-empty input, and an empty string throws
            // StringIndexOutOfBoundsException. The '$' test runs before delegation, so the base
            // factory never sees '$' names.
            returnObject = new Symbol( inputToken );
        }
        else
        {
            // Pass along to the default implementation
            returnObject = super.getSymbolToken( inputToken );
        }

        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject) ;                        
        }
        return returnObject;
    }


    /**
     * Return a string representation of this factory.
     * 
     * @return String representation of this factory along with that of
     *         its symbol table.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer( super.toString() );
        if ( symbolTable != null )
        {
            sb.append( "  symbolTable=" ).append(symbolTable.toString());
        }
        return sb.toString();
    }
}
