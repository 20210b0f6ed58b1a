package com.ibm.tivoli.itcam.toolkit.ai.expressionparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

import java.util.ArrayList;
import java.util.EmptyStackException;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * This parser converts infix expressions into a postfix sequence of
 * tokens and evaluates them.
 */
public class Parser {

   public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n5724-L62\n\n(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";

   public static final String ID = "@(#)11 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/expressionparser/Parser.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:04";

   public static final String MAINT = "@(#)  169971,181667,203350";

   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.expressionparser.Parser";
   private static final ITraceLogger traceLogger =
         ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /**
    * operatorStack is used by the parser to hold operations until they
    * are called for in the final postfix format.
    */
   private Stack operatorStack = null;
   /**
    * outputTokenList is used to hold tokens being generated during
    * parsing.
    */
   private List outputTokenList = null;

   /**
    * Parse the specified expression.
    *
    * @param inputTokenStream the mathematical expression, in infix
    * format.
    *
    * @return a PreParsedExpression which may be evaluated repeatedly.
    */
   public PreParsedExpression parse(String inputTokenStream) throws Exception {
      //Provide a default implementation
      return parse(inputTokenStream, new ExpressionTokenFactoryDefaultImpl());
   }

   /**
    * Parse the specified expression.
    *
    * @param inputTokenStream the mathematical expression, in infix
    * format.
    * @param factory the factory to use for creating ExpressionToken
    * instances.
    *
    * @return a PreParsedExpression which may be evaluated repeatedly.
    */
   public PreParsedExpression parse(
         String inputTokenStream,
         IExpressionTokenFactory factory)
          throws Exception {
      final String METHOD = "parse(String inputTokenStream, IExpressionTokenFactory factory)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
         traceLogger.entry(LogLevel.DEBUG_MIN, this,
                           METHOD,
                           inputTokenStream,
                           factory);
      }
      //The delimiters are the factory's operators plus a space; the
      //delimiters are returned as tokens as well.
      char[] delimeters = factory.getOperators();
      String delimString = new StringBuffer().append(new String(delimeters))
             .append(" ").toString();
      StringTokenizer tokenizer =
         new StringTokenizer(inputTokenStream, delimString, true);
      List tokenList = new LinkedList();
      while (tokenizer.hasMoreTokens()) {
         tokenList.add(factory.createStringToken(tokenizer));
      }
      operatorStack = new Stack();
      //Add a synthetic "open paren" to the operatorStack; it is matched
      //by the synthetic close paren added at the end.
      operatorStack.push(new OpenParenOperator(true));
      outputTokenList = new ArrayList();
      // The factory is expected to remove the strings it consumes from tokenList; otherwise this
      // loop does not end. A null result, such as for a space, is skipped.
      while (!tokenList.isEmpty()) {
         IExpressionToken nextTokenObject = factory.getTokenForStringList(tokenList);
         if (nextTokenObject != null) {
           processToken(nextTokenObject);
         }
      }
      //Now, add a synthetic close paren to indicate the user's
      //expression is finished.
      processToken(new CloseParenOperator(true));
      // Anything left means a user "(" was never closed; the synthetic one was already removed by
      // the line above.
      if (!operatorStack.empty()) {
         throw new ExpressionParseException(
            MessageFormatter.getString(
               "EXPRESSION_PARSER_STACK_NOT_CONSUMED"));
      }
      IExpressionToken[] returnArray =
         new IExpressionToken[outputTokenList.size()];
      outputTokenList.toArray(returnArray);
      PreParsedExpression returnObject =
         new PreParsedExpression(returnArray);
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
         traceLogger.exit(LogLevel.DEBUG_MIN, this,
                          METHOD, returnObject);
      }
      return returnObject;
   }

   /**
    * Joins the elements' toString values with single spaces, for example ["1","2","+"] gives "1 2
    * +". A null element throws NullPointerException.
    */
   static String toStringFromArray(Object[] array) {
      StringBuffer sb = new StringBuffer();
      for (int i=0; i<array.length; i++) {
        if (i>0) {
          sb.append(" ");
        }
        sb.append(array[i].toString());
      }
      return sb.toString();
   }

   /**
    * One step of the infix-to-postfix conversion. Open parentheses and unary operators are pushed
    * unconditionally; a binary operator first pops operators whose priority is at least its own, so
    * equal priorities group left to right. Unknown types are ignored.
    */
   protected void processToken(
      IExpressionToken nextTokenObject)
       throws ExpressionParseException {
      final String METHOD = "processToken(IExpressionToken nextTokenObject)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this,
                           METHOD, nextTokenObject);
      }
      switch (nextTokenObject.getType()) {
      case IExpressionToken.TOKEN_TYPE_OPEN_PAREN:
      case IExpressionToken.TOKEN_TYPE_UNARY_OPERATOR: {
         operatorStack.push(nextTokenObject);
      } break;
      // Pops operators down to the matching "(" and then removes it; a missing or mismatched "("
      // raises an unbalanced-parenthesis error.
      case IExpressionToken.TOKEN_TYPE_CLOSE_PAREN: {
         emitFromStack(nextTokenObject);
         removeOpenParen(nextTokenObject);
      } break;
      case IExpressionToken.TOKEN_TYPE_BINARY_OPERATOR: {
         emitFromStack(nextTokenObject);
         operatorStack.push(nextTokenObject);
      } break;
      case IExpressionToken.TOKEN_TYPE_SYMBOL: {
         outputTokenList.add(nextTokenObject);
      } break;
      }
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
      }
   }

   /**
    * Pops tokens while their priority is at least the given token's, so "1+2+3" becomes "1 2 + 3
    * +". Stops at the first lower-priority token or an empty stack.
    */
   private void emitFromStack(IExpressionToken token) {
      final String METHOD = "emitFromStack(IExpressionToken token)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this,
                           METHOD, token);
      }
      while (!operatorStack.isEmpty()) {
         IExpressionToken topToken = (IExpressionToken)operatorStack.peek();
         if (topToken.getPriority() < token.getPriority()) {
           break;
         }
         outputTokenList.add(operatorStack.pop());
      }
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
      }
   }

   /**
    * Only the top of the stack is checked; emitFromStack must run first so that any operators
    * above the "(" are already popped.
    */
   private void removeOpenParen(
      IExpressionToken token) throws ExpressionParseException {
      final String METHOD = "removeOpenParen(IExpressionToken token)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
         traceLogger.entry(LogLevel.DEBUG_MID, this,
                           METHOD, token);
      }
      if (!operatorStack.isEmpty()) {
         IExpressionToken topToken = (IExpressionToken)operatorStack.peek();
         if ((topToken.getType() == IExpressionToken.TOKEN_TYPE_OPEN_PAREN) &&
               (topToken.isSynthetic() == token.isSynthetic())){
            operatorStack.pop();
            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
              traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
            }
            return;
         }
      }
      throw new ExpressionParseException(
         MessageFormatter.getString(
            "EXPRESSION_PARSER_UNBALANCED_PARENTHESIS"));
   }

   /**
    * This method evaluates the specified expression, and returns the
    * result.  It is a convenience method that runs all processing in
    * one call.  If this expression needs to be evaluated many times,
    * it is better to use parse, then evaluate the resulting
    * PreParsedExpression many times.
    *
    * @param expression the mathematical expression, in infix format.
    *
    * @return the result of the expression.
    */
   public static Object evaluateExpression(
      String expression,
      IExpressionTokenFactory factory) throws Exception {
      final String METHOD = "evaluatePropertyExpression(String expression, IExpressionTokenFactory factory)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
         // The class is the trace owner because this method is static.
         traceLogger.entry(LogLevel.DEBUG_MIN, Parser.class,
               METHOD, expression, factory);
      }
      Object returnObject = null;
      try {
         PreParsedExpression preParsedExpression =
            (new Parser()).parse(expression, factory);
         Stack operandStack = new Stack();
         // Each token takes its operands from the stack before being pushed itself, so operators
         // end up holding their operand tokens and only the result token stays on the stack.
         for (int i=0; i<preParsedExpression.tokenArray.length; i++) {
            preParsedExpression.tokenArray[i].evaluate(operandStack);
            operandStack.push(preParsedExpression.tokenArray[i]);
         }
         // Values are computed only here with a null evalHelper, so tokens that need a helper
         // cannot be used through this method.
         returnObject =
            ((IExpressionToken)operandStack.pop()).getValue(null);
         // Extra tokens left behind mean the expression had more operands than its operators
         // consumed, as in "1 2".
         if (!operandStack.empty()) {
            throw new ExpressionParseException(
               MessageFormatter.getString(
                  "EXPRESSION_PARSER_STACK_NOT_CONSUMED"));
         }
      } catch (EmptyStackException epe) {
         throw new ExpressionParseException(
            MessageFormatter.getString("EXPRESSION_PARSER_EMPTY_STACK"));
      }
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
         traceLogger.exit(LogLevel.DEBUG_MIN, Parser.class,
               METHOD, returnObject);
      }
      return returnObject;
   }

   /**
    * This method evaluates the specified parsed expression token
    * stream using the specified evalHelper, and returns the result.
    *
    * @param preParsedExpression the PreParsedExpression obtained by
    * parsing an expression (or a sub-expression).
    * @param evalHelper a helper object passed to the tokens when their
    * values are computed.
    *
    * @return the result of the expression.
    */
   public static Object evaluateExpressionTokenStreamUsing(
      PreParsedExpression preParsedExpression,
      Object evalHelper) throws Exception {
      final String METHOD = "evaluateExpressionTokenStreamUsing(PreParsedExpression preParsedExpression, Object evalHelper)";
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
         traceLogger.entry(LogLevel.DEBUG_MIN, Parser.class,
               METHOD,
               preParsedExpression,
               evalHelper);
      }
      Object returnObject = null;
      try {
         Stack operandStack = new Stack();
         // The same stack procedure as evaluateExpression, but on an already parsed expression and
         // with the caller's evalHelper, so one parse can be evaluated many times.
         for (int i=0; i<preParsedExpression.tokenArray.length; i++) {
            preParsedExpression.tokenArray[i].evaluate(operandStack);
            operandStack.push(preParsedExpression.tokenArray[i]);
         }
         returnObject =
            ((IExpressionToken)operandStack.pop()).getValue(evalHelper);
         if (!operandStack.empty()) {
            throw new ExpressionParseException(
               MessageFormatter.getString(
                  "EXPRESSION_PARSER_STACK_NOT_CONSUMED"));
         }
      } catch (EmptyStackException epe) {
         throw new ExpressionParseException(
            MessageFormatter.getString("EXPRESSION_PARSER_EMPTY_STACK"));
      }
      if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
         traceLogger.exit(LogLevel.DEBUG_MIN, Parser.class,
               METHOD, returnObject);
      }
      return returnObject;
   }
}
