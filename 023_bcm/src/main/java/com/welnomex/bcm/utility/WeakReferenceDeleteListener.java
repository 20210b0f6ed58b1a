/*
 * Declares the callback that WeakRefHashMap invokes when it purges an entry whose key was
 * garbage-collected, passing the entry's int token (widened to long) and the value kept inside its
 * weak reference.
 */
package com.welnomex.bcm.utility;

public interface WeakReferenceDeleteListener {
    public static final String COPYRIGHT =
            "Licensed Materials - Property of Northwind Software\n" +
                    "\n\n" +
                    "(C) Copyright Northwind Software 2004 All Rights Reserved.\n" +
                    "\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n" +
                    "\n" +
                    "@" + "(#)45   1.2   bcm/src/java/com/welnomex/bcm/utility/WeakReferenceDeleteListener.java, am_bcm, claret, 20050427010014 12/10/04 18:31:26\n";

    /**
     * Runs once per registered listener for each purged key during size, get, entrySet and similar
     * calls; entries stored with plain put report token 0.
     */
    public void notifyKeyDeleted(long _Token, Object _DataObject);
}
