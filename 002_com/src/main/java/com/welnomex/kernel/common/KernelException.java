package com.welnomex.kernel.common;

/**
 * Thrown by the kernel client classes when the kernel cannot be reached or a
 * call to it fails.
 */
public class KernelException extends Exception
{
    private static final long serialVersionUID = 1L;

    public KernelException()
    {
        super();
    }

    public KernelException(String mesg)
    {
        super(mesg);
    }

    public KernelException(String mesg, Throwable cause)
    {
        super(mesg, cause);
    }
}
