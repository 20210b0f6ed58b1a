package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import java.util.Stack;

/**
 * This interface represents objects which take part in an expression-
 * it may be a symbol, number, etc.
 */
public interface IExpressionToken
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
                                            "\n" + //$NON-NLS-1$
                                            "5724-L62\n" + //$NON-NLS-1$
                                            "\n" + //$NON-NLS-1$
                                            "(C) Copyright Example Vendor Ltd. 2004, 2006 All Rights Reserved.\n" + //$NON-NLS-1$
                                            "\n" + //$NON-NLS-1$
                                            "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n"; //$NON-NLS-1$

  public static final String ID     = "@(#)99 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/IExpressionToken.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:37"; //$NON-NLS-1$

  public static final String MAINT = "@(#)  169971,181667"; //$NON-NLS-1$
  
  //**** Constants used for token type 
  public static final byte TOKEN_TYPE_OPEN_PAREN       = 1;
  /**
   * These token types are distinct values that callers can switch on.
   */
  public static final byte TOKEN_TYPE_CLOSE_PAREN      = 2;
  public static final byte TOKEN_TYPE_BINARY_OPERATOR  = 3;
  public static final byte TOKEN_TYPE_UNARY_OPERATOR   = 4;
  public static final byte TOKEN_TYPE_SYMBOL           = 5;
  
  // Constants used to determine priority.
  public static final byte PRIO_OPEN_PAREN      = 1;
  public static final byte PRIO_CLOSE_PAREN     = 2;
  public static final byte PRIO_OR              = 3;
  public static final byte PRIO_AND             = 4;
  public static final byte PRIO_EQUAL           = 5;
  public static final byte PRIO_COMPARISON      = 6;
  public static final byte PRIO_PLUS_MINUS      = 7;
  public static final byte PRIO_MULT_DIV        = 8;
  public static final byte PRIO_NOT             = 9;
  /**
   * Returns the priority for this token, which is used
   * when evaluating them to transform to postfix.
   * 
   * @return int representing the priority of this token
   */
  public int getPriority();

  /**
   * Returns the token type as one of the TOKEN_TYPE constants.
   * 
   * @return TOKEN_TYPE_... constant.
   */
  public byte getType();

  /**
   * Returns flag indicating whether this is a synthetic token,
   * used to shift an expression into postfix format.
   * 
   * @return true if synthetic
   */
  public boolean isSynthetic();

  /**
   * Evaluates this token against the given stack.
   * 
   * @param stack
   * @throws ExpressionParseException
   */
  public void evaluate(Stack stack) throws ExpressionParseException;

  /**
   * Returns the value that this token provides.
   * 
   * @return Object containing the value for this token.
   * @throws Exception
   */
  public Object getValue(Object evalHelper) throws Exception;
}
