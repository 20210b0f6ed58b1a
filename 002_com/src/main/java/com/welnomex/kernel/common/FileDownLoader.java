package com.welnomex.kernel.common;

/**
 * Tells whether the kernel client classes are to be fetched from the kernel's
 * codebase server (with an HTTPClassLoader) because this program does not
 * carry them.
 */
public class FileDownLoader
{
    /** A kernel class the kernel's clients need. */
    private static final String KERNEL_CLASS = "com.welnomex.kernel.util.KernelManager";

    private FileDownLoader()
    {
    }

    /**
     * True when kernel.codebase names the codebase server and the kernel
     * classes cannot be loaded locally.
     */
    public static boolean useFileDownLoader()
    {
        String codebase = System.getProperty("kernel.codebase");
        if (codebase == null || codebase.trim().length() == 0) {
            return false;
        }
        try {
            Class.forName(KERNEL_CLASS, false, FileDownLoader.class.getClassLoader());
            return false;
        } catch (ClassNotFoundException e) {
            return true;
        } catch (LinkageError e) {
            return true;
        }
    }
}
