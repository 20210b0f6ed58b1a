package com.welnomex.kernel.common.log;

/**
 * Logger of the kernel client classes, which run inside other programs (data
 * collectors, publish servers, ...) and so write to the program's standard
 * output and standard error instead of the kernel's logs.
 */
public class KernelCommonLogger
{
    private static final KernelCommonLogger instance_ = new KernelCommonLogger();

    private KernelCommonLogger()
    {
    }

    public static KernelCommonLogger getInstance()
    {
        return instance_;
    }

    /**
     * Writes a line to standard output.
     */
    public void logstdout(String msg)
    {
        System.out.println(msg);
    }

    /**
     * Writes a line to standard error.
     */
    public void logstderr(String msg)
    {
        System.err.println(msg);
    }

    /**
     * Writes a throwable and its stack trace to standard error.
     */
    public void logstderr(Throwable exc)
    {
        if (exc != null) {
            exc.printStackTrace(System.err);
        }
    }
}
