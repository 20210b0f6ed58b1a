/*
 * A checked exception, built with or without a detail message, that callers must catch or declare.
 */
package com.welnomex.trapdispatcher.emailengine;

public class EmailEngineInitializationException extends Exception {

    private static final String copyright =
        "(c) 2002-2003 Sample Networks Ltd.\nAll Rights Reserved\n";

    /**
     * Constructor.
     */
    public EmailEngineInitializationException() {
        // The detail message stays null.
        super();
    }

    /**
     * Constructor.
     */
    public EmailEngineInitializationException(String mesg) {
        // The given text is what getMessage returns.
        super(mesg);
    }
}
