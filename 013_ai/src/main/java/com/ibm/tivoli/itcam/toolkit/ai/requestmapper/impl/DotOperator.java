package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.BinaryOperator;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IllegalExpressionArgument;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IContextMethodInvoker;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISymbolTable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Implements the dereferencing operator for RequestMap expressions.
 */
class DotOperator extends BinaryOperator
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
        "@(#)22 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/DotOperator.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:16";
    public static final String MAINT = "@(#)  181667,199650,203350";
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.requestmapper.impl.DotOperator";

    // Declare and Initialize trace logger
    private static final ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.requestmapper.impl.DotOperator");


    /**
     * Priority of this operator (10).
     */
    final static byte PRIO_DOT = 10;


    /**
     * Map of IContextMethodInvoker implementations, keyed by the target
     * class.  We have one per DotOperator.
     */
    Map mapOfMethodInvokers;


    /**
     * Counter for the numeric suffix of generated invoker class names. It is only incremented
     * while holding the lock on the DotOperator Class object, so each generated name is used once
     * per class loader of this class.
     */
    static int nextClassNum = 0;

    /**
     * Base class name for generated IContextMethodInvoker implementations.
     * A unique number is appended to it for each generated class.
     */
    final static String contextMethodInvokerClassName =
        "com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl.Invoker";

    /**
     * Construct the dot operator, with no parameters.
     * 
     */
    DotOperator()
    {
        final String METHOD = "DotOperator()";
        if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
        {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD) ;                        
        }

        // A WeakHashMap keys on the target Class without pinning it. When a target class becomes
        // unreachable, its cached invoker entry can be dropped.
        mapOfMethodInvokers = new WeakHashMap();

        if ( traceLogger.isLogging(LogLevel.DEBUG_MAX) )
        {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD) ;
        }
    }


    /**
     * Return the priority of this operator (10).
     *
     * @return The priority of this operator.
     */
    public int getPriority()
    {
        return PRIO_DOT;
    }

    
    /**
     * Evaluate the dot operator.  The left operand is evaluated to find the
     * target object, and the right operand is either a method call or a
     * field reference on that target.  We have a special case for method
     * calls where the target isn't an object but rather a class.  This
     * occurs when we are calling static methods.
     *
     * @param evalHelper Environment used in evaluation.  Must be an
     *                   ISymbolTable.
     */
    public Object getValue(final Object evalHelper) throws Exception
    {
        final String METHOD = "getValue(Object evalHelper)";
        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, evalHelper) ;                        
        }

        Object returnObject = null;
        if ( evalHelper instanceof ISymbolTable )
        {
            ISymbolTable symbolTable = (ISymbolTable)evalHelper;
            try
            {
                // The left operand is evaluated first and only once. Both the method and field
                // branches below capture it as a final local for use inside the privileged action.
                final Object firstOperand = token1.getValue( evalHelper );

                if ( token2 instanceof MethodCallReference )
                {
                    final MethodCallReference 
                        methodCallReference = (MethodCallReference)token2;
                    final String methodName = methodCallReference.getMethodName();

                    final Object getMethodArguments[] =
                        methodCallReference.getParmValues( symbolTable );

                    // This is a lookup only. A class that was already tried and got no invoker is
                    // stored with a null value, so it also returns null and falls through to the
                    // reflective path below.
                    IContextMethodInvoker methodInvoker =
                        getContextMethodInvoker(firstOperand);
                    if ( methodInvoker != null )
                    {
                        returnObject =
                            methodInvoker.invokeMethod( firstOperand,
                                                        getMethodArguments );
                    }
                    else
                    {
                        // This array is filled but not read on any path shown. A null argument
                        // leaves its entry null.
                        Class classArray[] = new Class[getMethodArguments.length];
                        for( int i=0; i<getMethodArguments.length; i++ )
                        {
                            classArray[i] = getMethodArguments[i] == null ? null : getMethodArguments[i].getClass();
                        }
                        // The lookup and invocation run inside doPrivileged, so reflection is
                        // checked against this code's permissions rather than the caller's. Any
                        // Throwable is returned as the result instead of thrown, because
                        // PrivilegedAction.run cannot throw checked exceptions. It is rethrown
                        // once the action completes.
                        returnObject = AccessController.doPrivileged(new PrivilegedAction() 
                        {
                           public Object run() {
                              Object returnObject = null;
                              try {          
                                 // A Class operand means a static call. The method is found on
                                 // that class itself and invoked with a null receiver. Any other
                                 // operand is searched through its runtime class.
                                 if ( firstOperand instanceof Class )
                                 {
                                    Method method =
                                       locateMethod( (Class)firstOperand, methodName, 
                                                     getMethodArguments );
                                    // This creates or fetches the cached invoker for the class. If
                                    // creation fails, or the BCM anchor is absent, null comes back
                                    // and plain Method.invoke is used instead.
                                    IContextMethodInvoker invoker =
                                       createContextMethodInvoker(firstOperand, method);
                                    if ( invoker != null )
                                    {
                                       returnObject =
                                          invoker.invokeMethod( firstOperand,
                                                                getMethodArguments );
                                    }
                                    else
                                    {
                                       returnObject = method.invoke( null, getMethodArguments );
                                    }                      
                                 }
                                 else
                                 {
                                    Method method =
                                       locateMethod( firstOperand.getClass(), methodName, 
                                                     getMethodArguments );
                                    IContextMethodInvoker invoker =
                                       createContextMethodInvoker(firstOperand, method);
                                    if ( invoker != null )
                                    {
                                       returnObject =
                                          invoker.invokeMethod( firstOperand,
                                                                getMethodArguments );
                                    }
                                    else
                                    {
                                       returnObject = method.invoke( firstOperand, getMethodArguments );
                                    }
                                 }  
                              } catch (Throwable t){
                                  returnObject = t;
                              }
                              return returnObject;
                           }
                        });
                    }
                }
                else if ( token2 instanceof FieldReference )
                {
                    final FieldReference fieldReference = (FieldReference)token2;
                    returnObject = AccessController.doPrivileged(new PrivilegedAction() 
                    {
                       public Object run() {
                          Object returnObject = null;
                    try {
                        // getField only sees public fields, including inherited public ones. A
                        // Class operand is not treated specially here, so a static field named on
                        // a Class is looked up on java.lang.Class.
                        Field theField =
                            firstOperand.getClass().getField(fieldReference.getFieldName());
                        returnObject = theField.get( firstOperand );
                    } catch (Throwable t){
                        returnObject = t;
                    }
                          return returnObject;
                       }
                    });
                }
                else
                {
                    // Only method calls and field references may appear to the right of a dot.
                    // Anything else is a configuration error.
                    throw new IllegalExpressionArgument(MessageFormatter.getString("REQUEST_MAPPER_INVALID_DOT_ARGUMENT", new String[]{token2.toString()}));
                }
                
                // This is where a Throwable smuggled out of a privileged action is rethrown. A
                // legitimate method or field value that is itself a Throwable would also be thrown
                // here.
                if (returnObject instanceof Throwable){
                    throw (Throwable)returnObject;
                }
            }
            catch (Exception e)
            {
                if ( traceLogger.isLogging(LogLevel.ERROR) )
                {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, e) ;
                }
                // Exceptions are rethrown unchanged after logging. Only non-Exception throwables,
                // such as Errors, get wrapped into ExceptionWrapper so they fit the declared
                // throws Exception.
                throw e;
            }
            catch (Throwable t){
                if ( traceLogger.isLogging(LogLevel.ERROR) )
                {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t) ;
                }
                throw new ExceptionWrapper(t);
            }
        }

        // If evalHelper is not an ISymbolTable, nothing is evaluated and null is returned.
        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject) ;
        }
        return returnObject;
    }


    /**
     * Return a text form of this operator (".")
     *
     * @return String "."
     */
    public String toString()
    {
        return ".";
    }


    /**
     * Locate a method for a class.  Iterates through all of the methods for
     * the class until one is found with a matching name and matching number
     * of parameters.
     *
     * @param clazz Class to look for method on.
     * @param methodName Name of method to look for.
     * @param args Array of parameters that will be supplied to the
     *             method.
     */
    static Method locateMethod( Class clazz, String methodName, Object args[] )
        throws Exception
    {
        Method returnObject = null;

        // getMethods returns only public methods, including inherited ones. The first match on
        // name and argument count wins, and argument types are ignored. Overloads with the same
        // arity are therefore chosen in whatever order the array happens to list them.
        Method allMethods[] = clazz.getMethods();
        for( int i=0; i<allMethods.length; i++ )
        {
            if ( allMethods[i].getName().equals(methodName) &&
                 allMethods[i].getParameterTypes().length == args.length )
            {
                returnObject = allMethods[i];
                break;
            }
        }

        // No public method with that name and arity exists, so evaluation fails with a message
        // naming the method and class.
        if ( returnObject == null )
        {
            throw new Exception(MessageFormatter.getString("REQUEST_MAPPER_CANT_FIND_EXTERNAL_CLASS_METHOD", new String[]{methodName, clazz.getName()}));
        }

        return returnObject;
    }


    /**
     * Get previously-created IContextMethodInvoker object associated with
     * the class of the target of the current method call.  The target of the
     * method call may be either a Class or an object.  A Map is maintained
     * which contains previously-created IContextMethodInvoker objects for
     * each Class in this DotOperator that required a ContextMethodInvoker.
     *
     * @param key The object we might have previously stored the
     *            corresponding IContextMethodInvoker object for.
     * @return The stored IContextMethodInvoker object, or null if none.
     */
    private IContextMethodInvoker getContextMethodInvoker( Object key )
    {
        final String METHOD = "getContextMethodInvoker(Object key)";
        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, key) ;                        
        }

        IContextMethodInvoker returnObject = null;

        Class clazz = null;
        // A Class key stands for itself, so static calls and calls on instances of that same class
        // share one cache entry.
        if ( key instanceof Class )
        {
            clazz = (Class)key;
        }
        else
        {
            clazz = key.getClass();
        }

        // The map is a plain WeakHashMap, not thread-safe, so every access synchronizes on the map
        // itself.
        synchronized( mapOfMethodInvokers )
        {
            returnObject = (IContextMethodInvoker)mapOfMethodInvokers.get( clazz );
        }

        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject) ;
        }

        return returnObject;
    }


    /**
     * Create an IContextMethodInvoker object to invoke the specified method on
     * the specified target.
     *
     * @param key The target object which will be the target of the method call
     *            that the returned IContextMethodInvoker object will be
     *            invoking.
     * @param method The specific method which will be invoked using the
     *               returned IContextMethodInvoker. 
     */
    IContextMethodInvoker createContextMethodInvoker( Object key,
                                                      Method method )
    {
        final String METHOD = "createContextMethodInvoker(Object key, Method method)";
        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, key, method) ;
        }

        IContextMethodInvoker returnObject = null;

        Class clazz = null;
        if ( key instanceof Class )
        {
            clazz = (Class)key;
        }
        else
        {
            clazz = key.getClass();
        }

        // The get, the creation and the put all happen under one lock. Two threads therefore
        // cannot each generate an invoker for the same class.
        synchronized( mapOfMethodInvokers )
        {
            returnObject = (IContextMethodInvoker)mapOfMethodInvokers.get( clazz );
            if ( returnObject == null )
            {
                BcmAnchorIntf
                    bcmAnchor = BcmBootstrap.getBcmBootstrap().getBcmAnchor();
                if ( bcmAnchor != null )
                {
                    try
                    {
                        // Create a new class name with a unique suffix
                        int classNum;
                        // The DotOperator class serves as the lock for the class-number counter.
                        synchronized( DotOperator.class )
                        {
                            // Pre-increment, so the first generated name ends in 1, for example
                            // "...impl.Invoker1".
                            classNum = ++nextClassNum;
                        }
                        String newClassName =
                            new StringBuffer()
                            .append(contextMethodInvokerClassName)
                            .append(Integer.toString(classNum))
                            .toString();

                        // Get the classloader of the class that the method
                        // we're going to be calling is being invoked on.
                        // Classes loaded by the bootstrap class loader
                        // report null here; in that case, we'll use the
                        // system classloader instead.
                        ClassLoader classLoader = clazz.getClassLoader();
                        if ( classLoader == null )
                        {
                            classLoader = ClassLoader.getSystemClassLoader();
                        }

                        // The invoker class is defined in the target class's loader, so generated
                        // code can see the target's types.
                        returnObject =
                            bcmAnchor.createContextMethodInvoker(
                                newClassName,
                                method,
                                classLoader );
                        if ( returnObject != null &&
                             traceLogger.isLogging(LogLevel.DEBUG_MIN) )
                        {
                            traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD,
                                            new StringBuffer()
                                            .append("Successfully created IContextMethodInvoker object.  Creating DotOperator: ")
                                            .append(this.toString())
                                            .append("  Implementing Class: ")
                                            .append(returnObject.getClass().getName())
                                            .append("   Class being accessed: ")
                                            .append(clazz.getName())
                                            .append("   Method: ")
                                            .append(method.getName())
                                            .toString());
                        }
                    }
                    catch( Exception e )
                    {
                        if ( traceLogger.isLogging(LogLevel.ERROR) )
                        {
                            traceLogger.exception(LogLevel.ERROR, this, METHOD, e) ;
                        }
                    }
                }
                // A null result is cached too, recording that this class has no invoker. Later
                // calls for the class then skip creation and use reflection.
                mapOfMethodInvokers.put( clazz, returnObject );
            }
        }
        

        if ( traceLogger.isLogging(LogLevel.DEBUG_MID) )
        {
            traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject) ;
        }

        return returnObject;
    }
}
