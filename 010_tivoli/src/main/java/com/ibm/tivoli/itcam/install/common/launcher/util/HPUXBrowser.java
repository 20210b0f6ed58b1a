package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.io.File;

/**
 * Subclass of Browser to find default internet browser.  Customized for HP-UX systems.
 *
 */
public class HPUXBrowser extends Browser
{
    public static final String COPYRIGHT =
            "OCO Source Materials\n" +
            "\n" +
            "Licensed Materials - Property of Example Vendor\n" +
            "\n" +
            "5724-C02\n" +
            "\n" +
            "(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n" +
            "\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * Tries to determine the user's default web browser.
     *
     * @return A String that represents the command that will start the default web browser.
     * @exception NullPointerException is thrown if the default web browser can't be found.
     */
    public String browserCommand()
            throws NullPointerException
    {
        // Look for netscape on the path
        RunExec Exec = new RunExec();
        String sWork = Exec.execGetOutput("which netscape");
        StringBuffer sBuf;

        // remove any whitespace from the string we got above
        sWork.trim();
        sBuf = new StringBuffer();
        // Removes every whitespace character, not just the ends, so the trailing newline from
        // "which" cannot break the existence check.
        for (int i = 0; i < sWork.length(); i++)
            if (!Character.isWhitespace(sWork.charAt(i)))
                sBuf.append(sWork.charAt(i));
        String sNetscape = sBuf.toString();

        if (fileExists(sNetscape))
            return "netscape";

        MessageTrace.trace("Error - Browser not found !!");
        throw new NullPointerException("Error finding default internet browser!!");
    }

    private boolean fileExists(String path)
    {
        File file = new File(path);
        return file.exists();
    }

    /**
     * HPUXBrowser unit test
     */
    public static void main(String[] args)
    {
        Browser browser = new HPUXBrowser();
        String command = new String();
        try
        {
            command = browser.getBrowserCommand();
        }
        catch (NullPointerException e)
        {
            System.out.println(e);
        }
        System.out.println("Browser command = " + command);
    }
}
