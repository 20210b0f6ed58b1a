package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import java.util.List;
import java.util.StringTokenizer;

/** 
 * This factory creates IExpressionToken objects for the expression
 * parser.
 */
public interface IExpressionTokenFactory
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
                                            "\n" + //$NON-NLS-1$
                                            "5724-L62\n" + //$NON-NLS-1$
                                            "\n" + //$NON-NLS-1$
                                            "(C) Copyright Example Vendor Ltd. 2004, 2006 All Rights Reserved.\n" + //$NON-NLS-1$
                                            "\n" + //$NON-NLS-1$
                                            "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n"; //$NON-NLS-1$

  public static final String ID     = "@(#)00 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/IExpressionTokenFactory.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:38"; //$NON-NLS-1$

  public static final String MAINT = "@(#)  169971,181667"; //$NON-NLS-1$
  
  /**
   * @return char[] containing operators
   */
  public abstract char[] getOperators();

  /**
   * Combines the next set of tokens from the StringTokenizer to 
   * create a single token (a quoted string).
   * 
   * @param tokenizer
   *            StringTokenizer generated from expression string.
   * @return String representing next element from an expression.
   * @throws IllegalExpressionArgument
   */
  public abstract String createStringToken(StringTokenizer tokenizer) 
    throws IllegalExpressionArgument;
  
  /**
   * Removes the next token from the list and returns the matching
   * expression token.
   * 
   * @param inputTokens
   * @return the next expression token, or null if there is none
   * @throws Exception 
   */
  public abstract IExpressionToken getTokenForStringList(List inputTokens) throws Exception;

  /**
   * Returns an expression token representing a symbol.
   * 
   * @param inputToken
   *          String containing symbol reference
   * @return the token
   * @throws IllegalExpressionArgument
   */
  public abstract IExpressionToken getSymbolToken(String inputToken)
    throws IllegalExpressionArgument;

  /**
   * Returns an expression token for a quoted string.
   * 
   * @param inputToken
   *          String containing a quoted string token.
   * @return the token
   * @throws IllegalExpressionArgument
   */
  public abstract IExpressionToken getQuotedStringToken(String inputToken)
    throws IllegalExpressionArgument;
  
  /**
   * Returns an expression token for a null.
   * @return token for "null"
   * @throws IllegalExpressionArgument
   */
  public abstract IExpressionToken getNullToken() throws IllegalExpressionArgument;

  /**
   * Returns an expression token for boolean constants, such as true or false
   * 
   * @param inputToken
   * @return the token
   * @throws IllegalExpressionArgument
   */
  public IExpressionToken getBooleanConstantToken(String inputToken)
    throws IllegalExpressionArgument;

  /**
   * Returns the expression token representing a number.
   * 
   * @param value
   *          int representing a numeric constant
   * @return IExpressionToken representing the constant
   * @throws IllegalExpressionArgument
   */
  public abstract IExpressionToken getNumericToken(int value)
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getANDOperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getCloseParenOperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getDivideOperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getEqualOperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getGreaterThanOperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getGreaterThanOrEqualOperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getLessThanOperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getLessThanOrEqualOperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getMinusOperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getMultiplyOperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getNotEqualOperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getNotOperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getOpenParenOperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getOROperatorToken()
    throws IllegalExpressionArgument;

  public abstract IExpressionToken getPlusOperatorToken()
    throws IllegalExpressionArgument;
}
