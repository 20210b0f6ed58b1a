package com.ibm.tivoli.itcam.install.common.launcher.util;

public abstract class Browser {
    public static final String COPYRIGHT =
        "OCO Source Materials\n" +
        "\n" +
        "Licensed Materials - Property of IBM\n" +
        "\n" +
        "5724-C02\n" +
        "\n" +
        "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";


    /**
     * Stays null when the constructor's search fails.
     */
    protected String browserPathname = null;

    //==========================================================================
    // Abstract methods that need to be implemented by the subclasses
    //==========================================================================

        /**
         * Retrieve the full pathname for the browser command.
         *
         * @return The browser pathname
         */
        protected abstract String browserCommand()
            throws NullPointerException;

     /**
     * The <code>Browser</code> constructor.
     */
    public Browser() {
        try {
            // Runs from the constructor, before subclass field initializers, so implementations
            // may use only statics and locals. Only NullPointerException means "not found"; any
            // other exception escapes the constructor.
            browserPathname = browserCommand();
        }

        catch (NullPointerException e) {
            // Fall through, browserPathname stays null
        }
     }

      /**
     * Obtains the pathname for the default Internet browser.
     *
     * @return The browser pathname
     */
    public String getBrowserCommand() {
        // No retry is made; null means no browser was found.
        return browserPathname;
    }
}
