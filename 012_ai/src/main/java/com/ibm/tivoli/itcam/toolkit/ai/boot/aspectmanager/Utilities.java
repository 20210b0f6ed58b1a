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

    /**
     * The bytes as dump lines: the offset, 16 bytes in hex and the same bytes as
     * printable characters; null for no bytes.
     */
    public static String[] getDumpFormat(byte[] buffer)
    {
        if (buffer == null) {
            return null;
        }
        String[] lines = new String[(buffer.length + 15) / 16];
        for (int line = 0; line < lines.length; line++) {
            StringBuffer hex = new StringBuffer();
            StringBuffer text = new StringBuffer();
            for (int i = line * 16; i < line * 16 + 16; i++) {
                if (i < buffer.length) {
                    int b = buffer[i] & 0xff;
                    hex.append(Character.forDigit(b >> 4, 16)).append(Character.forDigit(b & 0xf, 16)).append(' ');
                    text.append(b >= 0x20 && b < 0x7f ? (char)b : '.');
                } else {
                    hex.append("   ");
                }
            }
            String offset = Integer.toHexString(line * 16);
            lines[line] = "00000000".substring(offset.length()) + offset + "  " + hex + " " + text;
        }
        return lines;
    }
}
