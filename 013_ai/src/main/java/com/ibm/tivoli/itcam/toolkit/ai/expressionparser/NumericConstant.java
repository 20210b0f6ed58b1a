/*
 * Wraps one fixed int as an operand token for the expression parser. Its symbol type makes
 * Parser.processToken append it straight to the output list, never to the operator stack. During
 * evaluation its empty evaluate leaves the operand stack untouched, and the evaluation loop then
 * pushes the token itself. When an operator or the final pop asks for it, getValue boxes the
 * stored int.
 */
package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.Stack;

/**
 * This class represents a numeric constant in the mathematical
 * expression.  It is used by the Expression Parser.
 */
public class NumericConstant implements IExpressionToken {

   public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n5724-L62\n\n(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";

   public static final String ID = "@(#)08 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/NumericConstant.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:47";

   public static final String MAINT = "@(#)  169971,181667";

   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.expressionparser.NumericConstant";
   /**
    * One logger is looked up per class by the TRACE_LOGGER name and shared by all instances.
    */
   private static final ITraceLogger traceLogger =
         ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /**
    * The value of this numeric constant.
    */
   private int value;

   /**
    * Construct a NumericConstant with the specified value.
    */
   public NumericConstant(int value) {
      final String METHOD = "NumericConstant(int value)";
      this.value = value;
      // The check keeps the boxed Integer for the trace from being built unless DEBUG_MAX tracing
      // is on.
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this,
                           METHOD, new Integer(value));
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
      }
   }

   public int getPriority() {
      // Symbols go only to the output list, so emitFromStack never compares this priority.
      return 0;
   }

   public byte getType() {
      // numeric constant token type
      return TOKEN_TYPE_SYMBOL;
   }

   public boolean isSynthetic() {
      return false;
   }

   /**
    * An operand takes nothing from the stack; the caller pushes this token right after this call.
    */
   public void evaluate(Stack stack) {
   }

   /**
    * The evalHelper is ignored, so 42 yields Integer 42 under any helper.
    */
   public Object getValue(Object evalHelper) {
      return new Integer(value);
   }

   public String toString() {
      return Integer.toString(value);
   }

}
