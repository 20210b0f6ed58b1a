package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.awt.Frame;
import java.io.File;

public class AIXAcrobatReader extends AcrobatReader {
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
     * The <code>AIXAcrobatReader</code> constructor.
     *
     * @param  parent
     */
    public AIXAcrobatReader(Frame parent) {
	super(parent);
    }


    /**
     * The <code>AIXAcrobatReader</code> constructor.
     *
     */
    public AIXAcrobatReader() {
	super();
    }


        /* Retrieve the full pathname for the Acrobat Reader command.
         *
         * @return The Acrobat Reader pathname
         */
    public String readerCommand()
        throws NullPointerException
    {
	// Tries three sources in order: the bundled reader with its aixpdf.sh wrapper, acroread on the
	// PATH, then the default install path. The first hit wins.
	String sReturn = null;
        
	// Search for <user.dir>/aix/acrobat/bin/acroread
	String sCmd = System.getProperty("user.dir")+ "/aix/acrobat/bin/acroread";
        if (sCmd != null) {
	    if (fileExists(sCmd)) {
                // Find the script
	        sCmd = System.getProperty("user.dir")+ "/aixpdf.sh";
                if (sCmd != null) {
	            if (fileExists(sCmd)) {
                        sReturn= sCmd;
	        }
		}
	    }
	}

     
	if (sReturn == null) {
            // Get the installed acrobat name from the path
	    RunExec  executor = new RunExec();
	    String sWork = executor.execGetOutput("which acroread");
	    // Trim white space from front and back
	    sWork.trim();
	    // Rebuild string without embedded blanks or nl/cr's
	    StringBuffer sBuf = new StringBuffer();
	    // Drops every whitespace character, e.g. "/usr/bin/acroread\n" becomes
	    // "/usr/bin/acroread". A path with blanks in it is altered too.
	    for (int i=0;i < sWork.length();i++) {
        	char c = sWork.charAt(i);
        	if (!Character.isWhitespace(c)) {
        	    sBuf.append(sWork.charAt(i));
        	}
    	    }
    	    // Command to run it
	    String sAcrobat = sBuf.toString();

	    if (fileExists(sAcrobat)) {
	        // Returns the bare name, not the path found, so the shell resolves it through PATH at
	        // launch.
	        sReturn = "acroread";
	    }
	}
             
	if (sReturn == null) {  // Get acrobat from default location
	    String sDefault  = "/usr/lpp/Acrobat4/bin/acroread";
	    if ( fileExists(sDefault) ) {
	        sReturn =  sDefault;
	    }
	 }

	 if (sReturn == null) {
	    // Must be a NullPointerException, since AcrobatReader's constructors catch only that type
	    // and then leave readerPathname null.
	    throw new NullPointerException("Error finding Acrobat Reader.");
	 }

	 return sReturn;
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
     * Prints "Acrobat Reader command = null" when nothing is found, because the constructor has
     * already swallowed the exception.
     */
    public static void main (String args[]) { 
        // Get the Acrobat Reader pathname
	AcrobatReader rdr = new AIXAcrobatReader();
	String command = new String();
        try {
	    command = rdr.getReaderCommand();
        }
        catch (NullPointerException e) {
	    System.out.println(e);
        }
        System.out.println("Acrobat Reader command = " + command);
    }
}
