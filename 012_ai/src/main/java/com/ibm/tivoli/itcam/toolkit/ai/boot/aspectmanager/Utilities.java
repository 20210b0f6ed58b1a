package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import java.util.Iterator;
import java.util.Map;

/**
 * Class hierarchy tests and the thread dump written on a deadlock.
 */
public class Utilities
{
    /**
     * Whether the class, one of its super classes or one of their
     * interfaces (at any depth) is the named interface.
     */
    public static boolean doesClassImplement(Class theClass, String interfaceName)
    {
        for (Class c = theClass; c != null; c = c.getSuperclass()) {
            Class[] interfaces = c.getInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i].getName().equals(interfaceName) ||
                        doesClassImplement(interfaces[i], interfaceName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the class is the named class or extends it at any depth.
     */
    public static boolean doesClassExtend(Class theClass, String className)
    {
        for (Class c = theClass; c != null; c = c.getSuperclass()) {
            if (c.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the stacks of all threads to standard error.
     */
    public static void createJavaCore()
    {
        StringBuffer sb = new StringBuffer("Thread dump\n");
        Iterator iter = Thread.getAllStackTraces().entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry)iter.next();
            Thread thread = (Thread)entry.getKey();
            sb.append('"').append(thread.getName()).append("\" ").append(thread.getState()).append('\n');
            StackTraceElement[] stack = (StackTraceElement[])entry.getValue();
            for (int i = 0; i < stack.length; i++) {
                sb.append("    at ").append(stack[i]).append('\n');
            }
        }
        System.err.print(sb.toString());
    }
}
