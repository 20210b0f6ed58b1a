package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.io.File;

public class AIXBrowser extends Browser {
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
         * Retrieve the full pathname for the browser command.
         *
         * @return The browser pathname
         */
        public String browserCommand()
            throws NullPointerException
        {
            // Looks only for netscape on the PATH. Any other browser leads to the exception and a
            // null browserPathname.
            RunExec  Exec = new RunExec();
            // Get the path for netscape
            String sWork = Exec.execGetOutput("which netscape");
            // Trim white space from front and back
            sWork.trim();
            // Rebuild string without embedded blanks or nl/cr's
            StringBuffer sBuf = new StringBuffer();
            // Removes all whitespace, e.g. "/usr/bin/netscape\n" becomes "/usr/bin/netscape".
            for (int i=0;i < sWork.length();i++) {
                char c = sWork.charAt(i);
                if ( !Character.isWhitespace(c)) {
                    sBuf.append(sWork.charAt(i));
                }
            }
            String sNetscape = sBuf.toString();

            if (fileExists(sNetscape)) {
                // Bare name, resolved through PATH at launch.
                return "netscape";
            }
	    else {
                // The exception type matters: Browser's constructor catches only
                // NullPointerException.
                throw new NullPointerException("Error finding default internet browser!!"); 
	    }  
        }
            
        /**
         * Tests if a file exists
         *
         * @param  fileName - Name of the file
         * @return true if the file exists
         */
        private boolean fileExists(String fileName) {
            File file = new File(fileName);
            return file.exists();
        }

	/**
	 * Prints "Browser command = null" when netscape is missing, since the exception never reaches
	 * here.
	 */
	public static void main (String args[]) { 
	    // Get the Browser pathname
	    Browser browser = new AIXBrowser();
	    String command = new String();
            try {
	        command = browser.getBrowserCommand();
            }
            catch (NullPointerException e) {
	        System.out.println(e);
            }
            System.out.println("Browser command = " + command);
    	}
}
