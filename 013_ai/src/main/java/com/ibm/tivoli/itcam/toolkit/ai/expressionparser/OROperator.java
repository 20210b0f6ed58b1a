/*
 * Evaluates a logical "or" over the inherited operands token1 and token2. The left operand is
 * evaluated first, and the right one only when the left is false. An operand that is null or not a
 * Boolean is reported as an IllegalExpressionArgument. During parsing, Parser.emitFromStack reads
 * getPriority to decide which stacked operators are popped before this one is pushed.
 */
package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * This class represents the logical Boolean "or" operator, |.
 */
public class OROperator extends BinaryOperator {

   public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n5724-L62\n\n(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";

   public static final String ID = "@(#)10 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/OROperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/14/08 13:04:13";

   public static final String MAINT = "@(#)  169971,181667,184931";

   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.expressionparser.OROperator";
   private static final ITraceLogger traceLogger =
         ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /**
    * Construct an OROperator.
    */
   protected OROperator() {
      final String METHOD = "OROperator()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
         traceLogger.entry(LogLevel.DEBUG_MAX, this,
                           METHOD);
         traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
      }
   }

   public int getPriority() {
      // Operators already on the stack with a priority at least PRIO_OR are emitted first, so a
      // chain of "|" groups left to right.
      return PRIO_OR;
   }

   public Object getValue(Object evalHelper) throws Exception {
      final String METHOD = "getValue()";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this,
                           METHOD);
      }
      // Stays false only when both operands evaluate to false.
      boolean value = false;
      try { 
         // A non-Boolean result, for example an Integer, fails this cast and reaches the catch
         // below.
         Boolean b1 = (Boolean)token1.getValue(evalHelper);
         // A null operand is no Boolean either and goes to the catch below.
         if (b1 == null) throw new ClassCastException();
         // A true left operand ends the work here, so the right operand is never evaluated and any
         // error it would raise goes unseen.
         if (b1) {
           value = true;
         } else {
           Boolean b2 = (Boolean)token2.getValue(evalHelper);
           if (b2 == null) throw new ClassCastException();
           if (b2) {
             value = true;
           }
         }
      } catch (ClassCastException cce) {
         // The message names the operator through toString, which gives "|".
         throw new IllegalExpressionArgument(
            MessageFormatter.getString(
               "EXPRESSION_PARSER_INVALID_OPERAND",
               new String[] {toString()}));
      }
      Object returnObject = new Boolean(value);
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
      }
      return returnObject;
   }

   public String toString() {
      return "|";
   }

}
