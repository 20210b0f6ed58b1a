// Stand-in for com.ibm.log.mgr.LogManager of the JLog logging library, which no package registry serves.
package com.ibm.log.mgr;

import java.util.Hashtable;

/**
 * Holds the configured loggers and handlers by name.
 */
public class LogManager {

    private final Hashtable objects = new Hashtable();

    public void addObject(String name, Object object) {
        objects.put(name, object);
    }

    /**
     * @return the logger or handler of the name, or null
     */
    public Object getObject(String name) {
        return objects.get(name);
    }
}
