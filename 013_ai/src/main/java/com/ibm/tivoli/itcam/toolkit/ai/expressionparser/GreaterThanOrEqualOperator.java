/*
 * Evaluates ">=" for the expression parser. The default factory builds it when ">" is followed by
 * "=", and consumes that "=". getValue compares the values of the two operand tokens as ints or as
 * chars. Null operands and unsupported types raise IllegalExpressionArgument.
 */
package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

public class GreaterThanOrEqualOperator extends BinaryOperator
{
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
                                            "\n" + //$NON-NLS-1$
                                            "5724-L62\n" + //$NON-NLS-1$
                                            "\n" + //$NON-NLS-1$
                                            "(C) Copyright Example Vendor Ltd. 2004, 2006 All Rights Reserved.\n" + //$NON-NLS-1$
                                            "\n" + //$NON-NLS-1$
                                            "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
                                            "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n"; //$NON-NLS-1$

  public static final String ID     = "@(#)98 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/GreaterThanOrEqualOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:36"; //$NON-NLS-1$

  public static final String MAINT = "@(#)  169971,181667"; //$NON-NLS-1$

  public static final String TRACE_LOGGER =
    "CYN.trc.toolkit.ai.expressionparser.GreaterThanOrEqualOperator"; //$NON-NLS-1$
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

  /**
   * Protected, so creation stays within this package; tracing happens only at DEBUG_MAX.
   */
  protected GreaterThanOrEqualOperator()
  {
    final String METHOD = "GreaterThanOrEqualOperator()";//$NON-NLS-1$
    if (traceLogger.isLogging(LogLevel.DEBUG_MAX))
    {
      traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
      traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
    }
  }

  /**
   * Shares PRIO_COMPARISON (6) with ">", which places it between the equality level (5) and
   * plus/minus (7) when the expression is reordered to postfix.
   */
  public int getPriority()
  {
    return PRIO_COMPARISON;
  }

  /* (non-Javadoc)
   * @see com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionToken#getValue(Object)
   */
  public Object getValue(Object evalHelper) throws Exception
  {
    final String METHOD = "getValue()";//$NON-NLS-1$
    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);

    // token1 supplies the left side and token2 the right. Both are fetched before any check, so a
    // failure in either operand propagates unchanged.
    Object o1 = token1.getValue(evalHelper);
    Object o2 = token2.getValue(evalHelper);
    Boolean returnObject = null;

    try
    {
      if (o1 instanceof Number && o2 != null)
      {
        Number n1 = (Number)o1;
        Number n2 = (Number)o2;
        // The comparison uses intValue(), so 3 >= 3.7 becomes 3 >= 3 and is true. A right operand
        // that is not a Number throws ClassCastException on the cast above.
        returnObject = new Boolean(n1.intValue() >= n2.intValue());
      }
      else if (o1 instanceof Character && o2 != null)
      {
        Character c1 = (Character)o1;
        Character c2 = (Character)o2;
        // Character codes are compared, so 'a' >= 'a' gives true and 'a' >= 'b' (97 >= 98) gives
        // false.
        returnObject = new Boolean(c1.charValue() >= c2.charValue());
      }
      else
        throw new IllegalExpressionArgument(
          MessageFormatter.getString("EXPRESSION_PARSER_INVALID_OPERAND",//$NON-NLS-1$
          new String[] {this.toString()}));
    }
    catch (ClassCastException cce)
    {
      // Turns the failed cast into the same invalid-operand error as the else branch, with
      // toString() supplying ">=" for the message.
      throw new IllegalExpressionArgument(
        MessageFormatter.getString("EXPRESSION_PARSER_INVALID_OPERAND",//$NON-NLS-1$
        new String[] {this.toString()}));
    }

    if (traceLogger.isLogging(LogLevel.DEBUG_MID))
      traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
    return returnObject;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString()
  {
    // This text is what the error messages above name as the operator.
    return ">="; //$NON-NLS-1$
  }
}
