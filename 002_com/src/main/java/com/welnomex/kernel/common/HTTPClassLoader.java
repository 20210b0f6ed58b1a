package com.welnomex.kernel.common;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.StringTokenizer;

/**
 * Loads classes from the jars the kernel's codebase server hands out. The
 * codebase is given as in kernel.codebase: the jars' http URLs separated by
 * spaces, e.g. "http://mshost:9122/kernel.core.jar
 * http://mshost:9122/ppe.publish-intf.jar". Classes the parent loader knows
 * come from the parent.
 */
public class HTTPClassLoader extends URLClassLoader
{
    /**
     * @param codebase the jar URLs, separated by spaces
     * @param parent the loader asked first
     * @exception MalformedURLException if the codebase is empty or an entry is
     *            not an http URL
     */
    public HTTPClassLoader(String codebase, ClassLoader parent) throws MalformedURLException
    {
        super(toURLs(codebase), parent);
    }

    private static URL[] toURLs(String codebase) throws MalformedURLException
    {
        if (codebase == null || codebase.trim().length() == 0) {
            throw new MalformedURLException("Empty codebase for HTTPClassLoader");
        }
        StringTokenizer st = new StringTokenizer(codebase, " ");
        URL[] result = new URL[st.countTokens()];
        for (int i = 0; i < result.length; i++) {
            String str = st.nextToken();
            if (!str.toLowerCase().startsWith("http")) {
                throw new MalformedURLException("Invalid protocol for HTTPClassLoader - " + str);
            }
            result[i] = new URL(str);
        }
        return result;
    }

    /**
     * Loads the named class, from the parent or from the codebase.
     */
    public Class getClass(String className) throws ClassNotFoundException
    {
        return loadClass(className);
    }
}
