package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

import java.util.List;
import java.util.StringTokenizer;

/**
 * Default token factory that turns pre-split expression pieces into operator, keyword, constant
 * and symbol tokens; single-character operators are matched first, and anything else falls through
 * to keyword, quoted-string, integer or symbol handling.
 */
public class ExpressionTokenFactoryDefaultImpl implements IExpressionTokenFactory
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
                                            "\n" + //$NON-NLS-1$
                                            "5724-L62\n" + //$NON-NLS-1$
                                            "\n" + //$NON-NLS-1$
                                            "(C) Copyright Example Vendor Ltd. 2004, 2006 All Rights Reserved.\n" + //$NON-NLS-1$
                                            "\n" + //$NON-NLS-1$
                                            "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n"; //$NON-NLS-1$

  public static final String ID     = "@(#)96 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/ExpressionTokenFactoryDefaultImpl.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:33"; //$NON-NLS-1$

  public static final String MAINT = "@(#)  169971,181667"; //$NON-NLS-1$

  public static final String TRACE_LOGGER =
    "CYN.trc.toolkit.ai.expressionparser.ExpressionTokenFactoryDefaultImpl"; //$NON-NLS-1$
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

  /**
   * Characters treated as separators when an expression is split; the double quote and backslash
   * are included so createStringToken can rebuild quoted strings and their escapes from
   * single-character pieces.
   */
  private static final char[] operators =
  {
    '|', '&', '(', ')', '!', '*', '/', '+', '-', '>', '<', '=', '\"', '\\'
  };

  protected ExpressionTokenFactoryDefaultImpl()
  {
    super();
  }

  /**
   * Returns the shared array itself, so a caller that writes into it changes the operator set for
   * every instance.
   */
  public char[] getOperators()
  {
    return operators;
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#createStringToken(java.util.StringTokenizer)
   */
  public String createStringToken(StringTokenizer tokenizer) throws IllegalExpressionArgument
  {
    final String METHOD = "createStringToken(StringTokenizer tokenizer)";//$NON-NLS-1$
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, tokenizer);
    
    // Throws NoSuchElementException if the tokenizer has nothing left; callers must check
    // hasMoreTokens first.
    String nextToken = tokenizer.nextToken();
    
    if (nextToken.equals("\"")) //$NON-NLS-1$
    {
      // We have a quoted string, so let's keep going until the next quote.
      StringBuffer sbToken = new StringBuffer(nextToken);
      boolean foundEndQuote = false;
      // Pieces are appended as they are read, so the result keeps both the opening and closing
      // quote, for example "a b" comes back with its quotes intact.
      while (!foundEndQuote && tokenizer.hasMoreTokens())
      {
        nextToken = tokenizer.nextToken();
        if (!nextToken.equals("\\")) //$NON-NLS-1$
        {
          // We have an ordinary character.
          sbToken.append(nextToken);
          if (nextToken.equals("\"")) //$NON-NLS-1$
            foundEndQuote = true;
        }
        else // We have a backslash.  See if it's an escape.
        {
          // We have an "\".  See if we have more characters in the stream.
          if (tokenizer.hasMoreTokens())
          {
            // Let's see if the "\" is being used as an escape.
            nextToken = tokenizer.nextToken();
            // Only a backslash before a quote acts as an escape: the backslash is dropped and the
            // quote is kept without ending the string. Any other backslash is kept, so \n stays as
            // two characters.
            if (!nextToken.equals("\"")) //$NON-NLS-1$
            {
              // The backslash is just a character.
              sbToken.append('\\');
            }
            // Append the next character in the stream.
            sbToken.append(nextToken);
          }
          else
          {
            // We have a trailing backslash.
            break;
          }
        }
      }
      // Reached on running out of input or on a trailing backslash; in both cases the string is
      // unterminated and the expression is rejected.
      if (!foundEndQuote)
      {
        // We didn't find the ending quote, which is an error.
        throw new IllegalExpressionArgument(
            MessageFormatter.getString("EXPRESSION_PARSER_MISSING_END_QUOTE")); //$NON-NLS-1$
      }
      nextToken = sbToken.toString();
    }
    
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      traceLogger.exit(LogLevel.DEBUG_MID,
        this,
        METHOD,
        nextToken);
    return nextToken;
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getTokenForStringList(java.util.List)
   */
  public IExpressionToken getTokenForStringList(List inputTokens) throws Exception
  {
    final String METHOD = "getTokenForStringList(List inputTokens)";//$NON-NLS-1$
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      traceLogger.entry(LogLevel.DEBUG_MID,
        this,
        METHOD,
        inputTokens);

    String lookaheadToken = null;
    IExpressionToken returnToken = null;

    // Get the next token in the input.
    String inputToken = ""; //$NON-NLS-1$
    
    // Skip over empty tokens.
    while (inputTokens.size() > 0 && inputToken.length() == 0)
    {
      inputToken = ((String)inputTokens.remove(0)).trim();
    }
    // An empty or all-blank list leaves inputToken empty and the method returns null.
    if (inputToken.length() > 0)
    {
      if (traceLogger.isLogging(LogLevel.DEBUG_MID))
        traceLogger.log(LogLevel.DEBUG_MID,
          this,
          METHOD,
          "Next input token is " + inputToken); //$NON-NLS-1$
      
      // Lookahead defaults to the empty string so the equals checks below never see null at the
      // end of input.
      lookaheadToken = ""; //$NON-NLS-1$
      if (inputTokens.size() > 0)
      {
        // Look at the next token in the input, without removing it.
        lookaheadToken = ((String)inputTokens.get(0)).trim();
      }
      
      // Try to match a single-character token to a known set of operators.
      // If we don't match an operator, then see if we have a keyword,
      // a string, a number or a symbol.
      
      if (inputToken.length() == 1)
      {
        char arg = inputToken.charAt(0);
        switch (arg)
        {
          case '!':
            // Two-character operators arrive as two separate pieces, so "!=" is recognised by
            // peeking at the next piece and removing it only on a match.
            if (lookaheadToken.equals("=")) //$NON-NLS-1$
            {
              inputTokens.remove(0); // Remove "="
              returnToken = getNotEqualOperatorToken();
            }
            else
              returnToken = getNotOperatorToken();
            break;
          // "&" and "&&" both yield AND; a second "&" is consumed so it is not read as another
          // operator.
          case '&':
            returnToken = getANDOperatorToken();
            // If next token is "&", remove it.
            if (lookaheadToken.equals("&")) //$NON-NLS-1$
              inputTokens.remove(0);
            break;
          case '(':
            returnToken = getOpenParenOperatorToken();
            break;
          case ')':
            returnToken = getCloseParenOperatorToken();
            break;
          case '*':
            returnToken = getMultiplyOperatorToken();
            break;
          case '+':
            returnToken = getPlusOperatorToken();
            break;
          case '-':
            returnToken = getMinusOperatorToken();
            break;
          case '/':
            returnToken = getDivideOperatorToken();
            break;
          case '<':
            if (lookaheadToken.equals("=")) //$NON-NLS-1$
            {
              inputTokens.remove(0); // Remove "="
              returnToken = getLessThanOrEqualOperatorToken();
            }
            else
              returnToken = getLessThanOperatorToken();
            break;
          // "==" is equality; a lone "=" is not an operator and passes to getTokenForString, where
          // it becomes a symbol.
          case '=':
            if (lookaheadToken.equals("=")) //$NON-NLS-1$
            {
              inputTokens.remove(0); // Remove "="
              returnToken = getEqualOperatorToken();
            }
            else
            {
              // A single "=" is treated as a string token.
              returnToken = getTokenForString(inputToken);
            }
            break;
          case '>':
            if (lookaheadToken.equals("=")) //$NON-NLS-1$
            {
              inputTokens.remove(0); // Remove "="
              returnToken = getGreaterThanOrEqualOperatorToken();
            }
            else
              returnToken = getGreaterThanOperatorToken();
            break;
          case '|':
            returnToken = getOROperatorToken();
            // If next token is "|", remove it.
            if (lookaheadToken.equals("|")) //$NON-NLS-1$
              inputTokens.remove(0);
            break;
          default:
            returnToken = getTokenForString(inputToken);
        }
      }
      // Covers inputs longer than one character, which never enter the switch.
      if (returnToken == null)
        returnToken = getTokenForString(inputToken);      
    }
    
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      traceLogger.exit(LogLevel.DEBUG_MID,
        this,
        METHOD,
        returnToken);
    return returnToken;
  }

  /**
   * Get the appropriate token for the next input token.
   * This does not handle operators, just string input that 
   * could be a keyword.
   * 
   * @param inputToken
   * @return the token matching the input
   * @throws IllegalExpressionArgument
   */
  protected IExpressionToken getTokenForString(String inputToken) throws IllegalExpressionArgument
  {
    final String METHOD = "getTokenForString(String inputToken)";//$NON-NLS-1$
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
      traceLogger.entry(LogLevel.DEBUG_MAX,
        this,
        METHOD,
        inputToken);
    IExpressionToken returnObject = null;

    // Keywords are matched case-insensitively, so "OR", "And" and "TRUE" all count; this is
    // checked before the symbol fallback, so such words can never name a symbol.
    if (inputToken.equalsIgnoreCase("or")) //$NON-NLS-1$
      returnObject = getOROperatorToken();
    else if (inputToken.equalsIgnoreCase("and")) //$NON-NLS-1$
      returnObject = getANDOperatorToken();
    else if (inputToken.equalsIgnoreCase("true") || //$NON-NLS-1$ 
             inputToken.equalsIgnoreCase("false")) //$NON-NLS-1$
      returnObject = getBooleanConstantToken(inputToken);
    else if (inputToken.equalsIgnoreCase("null")) //$NON-NLS-1$
      returnObject = getNullToken();
    else
    {
      // If the token starts and ends with a quote, then we create a quoted
      // string constant token.
      if (inputToken.charAt(0) == '\"' &&
          inputToken.charAt(inputToken.length() - 1) == '\"')
        returnObject = getQuotedStringToken(inputToken);
      else
      {
        // If the token is a number, then we create a numeric constant
        // expression token.  Otherwise, we create a symbol token that
        // represents a variable reference.
        try
        {
          // Only values that fit in an int become numbers; "3.5" or "99999999999" fail to parse
          // and become symbols instead.
          int intValue = Integer.parseInt(inputToken);
          returnObject = getNumericToken(intValue);
        }
        catch (NumberFormatException nfe)
        {
          // The token is a symbol reference.
          returnObject = getSymbolToken(inputToken);
        }
      }
    } 
    
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
      traceLogger.exit(LogLevel.DEBUG_MAX,
        this,
        METHOD,
        returnObject);
    return returnObject;
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getQuotedStringToken(java.lang.String)
   */
  public IExpressionToken getQuotedStringToken(String inputToken) throws IllegalExpressionArgument
  {
    return new QuotedStringConstant(inputToken);
  }
  
  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getNullToken()
   */
  public IExpressionToken getNullToken()
  {
    return new NullConstant();
  }
  
  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getBooleanConstantToken(java.lang.String)
   */
  public IExpressionToken getBooleanConstantToken(String inputToken) throws IllegalExpressionArgument
  {
    return new BooleanConstant(inputToken);
  }

 /* (non-Javadoc)
  * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getSymbolToken(java.lang.String)
  */
 public IExpressionToken getSymbolToken(String inputToken) throws IllegalExpressionArgument
 {
   return new SymbolToken(inputToken);
 }

 /* (non-Javadoc)
  * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getNumericToken(int)
  */
 public IExpressionToken getNumericToken(int value) throws IllegalExpressionArgument
 {
   return new NumericConstant(value);
 }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getANDOperatorToken()
   */
  public IExpressionToken getANDOperatorToken() throws IllegalExpressionArgument
  {
    return new ANDOperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getCloseParenOperatorToken()
   */
  public IExpressionToken getCloseParenOperatorToken()
    throws IllegalExpressionArgument
  {
    return new CloseParenOperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getDivideOperatorToken()
   */
  public IExpressionToken getDivideOperatorToken() throws IllegalExpressionArgument
  {
    return new DivideOperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getEqualOperatorToken()
   */
  public IExpressionToken getEqualOperatorToken() throws IllegalExpressionArgument
  {
    return new EqualOperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getGreaterThanOperatorToken()
   */
  public IExpressionToken getGreaterThanOperatorToken()
    throws IllegalExpressionArgument
  {
    return new GreaterThanOperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getGreaterThanOrEqualOperatorToken()
   */
  public IExpressionToken getGreaterThanOrEqualOperatorToken()
    throws IllegalExpressionArgument
  {
    return new GreaterThanOrEqualOperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getLessThanOperatorToken()
   */
  public IExpressionToken getLessThanOperatorToken()
    throws IllegalExpressionArgument
  {
    return new LessThanOperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getLessThanOrEqualOperatorToken()
   */
  public IExpressionToken getLessThanOrEqualOperatorToken()
    throws IllegalExpressionArgument
  {
    return new LessThanOrEqualOperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getMinusOperatorToken()
   */
  public IExpressionToken getMinusOperatorToken() throws IllegalExpressionArgument
  {
    return new MinusOperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getMultiplyOperatorToken()
   */
  public IExpressionToken getMultiplyOperatorToken() throws IllegalExpressionArgument
  {
    return new MultiplyOperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getNotEqualOperatorToken()
   */
  public IExpressionToken getNotEqualOperatorToken()
    throws IllegalExpressionArgument
  {
    return new NotEqualOperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getNotOperatorToken()
   */
  public IExpressionToken getNotOperatorToken() throws IllegalExpressionArgument
  {
    return new NOTOperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getOpenParenOperatorToken()
   */
  public IExpressionToken getOpenParenOperatorToken()
    throws IllegalExpressionArgument
  {
    return new OpenParenOperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getOROperatorToken()
   */
  public IExpressionToken getOROperatorToken() throws IllegalExpressionArgument
  {
    return new OROperator();
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory#getPlusOperatorToken()
   */
  public IExpressionToken getPlusOperatorToken() throws IllegalExpressionArgument
  {
    return new PlusOperator();
  }
}
