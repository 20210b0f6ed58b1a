package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * An abstract class for providing the full pathname of the Acrobat Reader command.
 * 
 */
public abstract class AcrobatReader {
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
     * Retrieve the full pathname for the Acrobat Reader command.
     *
     * @return The Acrobat Reader pathname
     */
    abstract protected String readerCommand()
            throws NullPointerException;

    /**
     * A non-null parent makes a missing reader show a warning dialog; with a null parent the
     * caller just gets null.
     */
    protected Frame parent;
    protected Toolkit toolKit;
    protected String fs;
    protected String readerPathname;

    /**
     * The <code>AcrobatReader</code> constructor.
     *
     * @param  parent
     */
    public AcrobatReader(Frame parent) {
        // fs is set before readerCommand so subclasses can use it there. Subclass field
        // initializers have not run yet at this point, so readerCommand may rely only on these
        // fields, statics and locals.
        fs = System.getProperty("file.separator");
	this.parent = parent;
	toolKit = Toolkit.getDefaultToolkit();
        try {
	    // The search runs once per instance, and getReaderCommand never retries it.
	    readerPathname = readerCommand();
        }

        catch (NullPointerException e) {
	    // Fall through, will put up a warning dialog later
        }
    }


    /**
     * The <code>AcrobatReader</code> constructor.
     *
     */
    public AcrobatReader() {
        fs = System.getProperty("file.separator");
	toolKit = Toolkit.getDefaultToolkit();
        try {
	    readerPathname = readerCommand();
        }

        catch (NullPointerException e) {
	    // Fall through, readerPathname stays null
        }
    }


    /**
     * This method obtains the full pathname for Acrobat Reader.
     *
     * @return The Acrobat Reader pathname
     */
    public String getReaderCommand() {
	// The dialog appears on every call while the path is missing and a parent exists; null is
	// still returned.
	if (readerPathname == null && parent != null) {
	    readerErrorDialog();
	}
	return readerPathname;
    }


    //==========================================================================
    // readerErrorDialog()
    //==========================================================================

    protected void readerErrorDialog() {

       // Show an error dialog
       Image aImage=toolKit.getImage("warn_message.gif");
       Vector aVector=new Vector();
       // A missing key gives a null line here rather than an exception.
       aVector.addElement(getResourceString("message2a"));
       aVector.addElement(getResourceString("message2b"));
       aVector.addElement(getResourceString("message2c"));
       new PromptDialog(
                  parent, getResourceString("subTitle"),
                  getResourceString("okButton"),aVector, true, aImage);
    }



    protected static ResourceBundle resources;

    static {
        // Retrieve the resource bundle.
        try {
            // Loaded once for the class. If neither the default-locale nor the English bundle
            // exists, the second getBundle throws and the class fails to initialize.
            resources = ResourceBundle.getBundle("UtilResources",Locale.getDefault());
        } catch (MissingResourceException mre) {
            System.err.println("UtilResources.properties not found; defaulting to English");
            resources = ResourceBundle.getBundle("UtilResources",Locale.ENGLISH);
        }
    }


    //==========================================================================
    // getResourceString()
    //==========================================================================

    protected String getResourceString(String nm) {
        String value;

        try {
            value = resources.getString(nm);
        } catch (MissingResourceException mre) {
            // A missing key yields null, which callers pass on unchanged.
            value = null;
        }
        return value;
    }
}
