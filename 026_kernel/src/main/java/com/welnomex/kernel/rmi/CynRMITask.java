/*
 * Wraps one reflective method call on a delegate so it can run on another thread. The caller reads
 * the result or the stored exception once the done flag is set.
 */
package com.welnomex.kernel.rmi;

import java.lang.reflect.Method;

public class CynRMITask extends CynTask
{

	private Object delegate; // object the method is invoked on
	private Method method;
	private Object result;
	private Object[] params;
	private Throwable exception=null;

	public CynRMITask( Object delegat,  Method meth, Object[] parms)
	{
		delegate =delegat;
		method = meth;
		params = parms;
	}

	public Object getResult()
	{
		return result;
	}

	public Object[] getParams()
	{
		return params;
	}


	public Method getMethod()
	{
		return method;
	}

	public Object getDelegate()
	{
		return delegate;
	}
	public Throwable getException()
	{
		return exception;
	}

	public void run()
	{
		try
		{
			result = method.invoke(delegate,params);
		}catch(Exception exc)
		{
			// Failures from the reflective call, including the delegate's own exception wrapped by
			// invoke, are stored here instead of thrown.
			exception = exc;
		}finally
		{
			// Set in finally so anyone waiting sees completion on both the success and the failure
			// path.
			isDone = true;
		}
	}

	public String toString()
	{

		String desc = "Task: "+delegate.getClass().getName()+"."+method.getName();
		return (desc);

	}


}
