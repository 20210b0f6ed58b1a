package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.Stack;

/**
 * This class represents an open parenthesis in the mathematical
 * expression.  It is used by the Expression Parser code.
 */
class OpenParenOperator implements IExpressionToken {

   public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n5724-L62\n\n(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";

   public static final String ID = "@(#)09 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/OpenParenOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 12:58:48";

   public static final String MAINT = "@(#)  169971,181667";

   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.expressionparser.OpenParenOperator";
   private static final ITraceLogger traceLogger =
         ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /**
    * This token should only be equal to another open parenthesis if
    * both are generated parentheses, or both are in the user's expression.
    */
   private boolean synthetic = false;

   /**
    * Construct an OpenParenOperator that is part of the user's expression.
    */
   protected OpenParenOperator() {
      final String METHOD = "OpenParenOperator()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this,
                           METHOD);
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
      }
   }

   /**
    * The parser passes true for the parenthesis it wraps around the whole expression.
    */
   protected OpenParenOperator(boolean synthetic) {
      final String METHOD = "OpenParenOperator(boolean synthetic)";
      this.synthetic = synthetic;
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this,
                           METHOD, new Boolean(synthetic));
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
      }
   }

   /**
    * Priority 1 sits above constants but below operators; a closing parenthesis with a higher
    * priority stops popping here, which keeps the "(" on the stack for removeOpenParen.
    */
   public int getPriority() {
      return PRIO_OPEN_PAREN;
   }

   /**
    * Returns null because parentheses are consumed during parsing and never reach the postfix
    * output.
    */
   public Object getValue(Object evalHelper) {
      return null;
   }

   public byte getType() {
      // open parenthesis token type
      return TOKEN_TYPE_OPEN_PAREN;
   }

   public boolean isSynthetic() {
      return synthetic;
   }

   public void evaluate(Stack stack) {
   }

   public String toString() {
      return "(";
   }

}
