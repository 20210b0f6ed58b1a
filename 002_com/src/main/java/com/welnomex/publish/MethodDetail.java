package com.welnomex.publish;

/**
 * The names of one instrumented method as the data collector announced it in a class load
 * record: its method ID, class name, method name and signature.
 */
public class MethodDetail
{
    private int    mMethodId;
    private String mClassName;
    private String mMethodName;
    private String mMethodSignature;

    public MethodDetail( int methodId, String className, String methodName, String methodSignature )
    {
        mMethodId        = methodId;
        mClassName       = className;
        mMethodName      = methodName;
        mMethodSignature = methodSignature;
    }

    public int getMethodID()
    {
        return mMethodId;
    }

    public String getClassName()
    {
        return mClassName;
    }

    public String getMethodName()
    {
        return mMethodName;
    }

    public String getMethodSignature()
    {
        return mMethodSignature;
    }
}
