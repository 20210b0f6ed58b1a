/*
 * Evaluates a "+" over the inherited operands token1 and token2, and the left operand's runtime
 * type picks the operation. Both operands are evaluated before any checks. A Number on the left
 * with a non-null right operand gives integer addition. A String on the left gives concatenation.
 * Every other combination, and every failed cast, ends in IllegalExpressionArgument.
 */
package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * This class represents the + operator.
 */
public class PlusOperator extends BinaryOperator {

   public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n5724-L62\n\n(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";

   public static final String ID = "@(#)12 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/PlusOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:52";

   public static final String MAINT = "@(#)   169971,181667";

   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.expressionparser.PlusOperator";
   private static final ITraceLogger traceLogger =
         ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /**
    * Construct a PlusOperator.
    */
   protected PlusOperator() {
      final String METHOD = "PlusOperator()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this,
                           METHOD);
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
      }
   }

   public int getPriority() {
      // PRIO_PLUS_MINUS is the value emitFromStack compares, so a stacked "+" with equal priority
      // is emitted before this one is pushed, making 1+2+3 group as (1+2)+3.
      return PRIO_PLUS_MINUS;
   }

   public Object getValue(Object evalHelper) throws Exception {
      final String METHOD = "getValue()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this,
                           METHOD);
      }
      // Both operands are computed up front, so an exception in either one is thrown before any
      // type check.
      Object o1 = token1.getValue(evalHelper);
      Object o2 = token2.getValue(evalHelper);
      Object returnObject = null;
      try {
         // A null right operand fails this test; if the left is not a String either, the else
         // branch throws.
         if (o1 instanceof Number && o2 != null) {
            Number n1 = (Number)o1;
            Number n2 = (Number)o2;
            // Both values are cut to int first, so 2.7 plus 1 gives 3, and a sum past
            // Integer.MAX_VALUE wraps as int arithmetic does.
            returnObject =
               new Integer(n1.intValue()+n2.intValue());
         } else if (o1 instanceof String) {
            String s1 = (String)o1;
            // A right operand that is a Number or another non-String fails this cast and is caught
            // below.
            String s2 = (String)o2;
            returnObject = new StringBuffer().append(s1).append(s2).toString();
         } else {
            throw new IllegalExpressionArgument(
               MessageFormatter.getString(
                  "EXPRESSION_PARSER_INVALID_OPERAND",
                  new String[] {toString()}));
         }
      } catch (ClassCastException cce) {
         // Cast failures are turned into the same invalid-operand message as the unsupported-type
         // branch, so callers see one exception type.
         throw new IllegalExpressionArgument(
            MessageFormatter.getString(
               "EXPRESSION_PARSER_INVALID_OPERAND",
               new String[] {toString()}));
      }
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
      }
      return returnObject;
   }

   public String toString() {
      return "+";
   }

}
