/*
 * Loads a table of log message texts once, when the class initializes, and serves plain and
 * formatted lookups from it. The static block finds the install root from the am.home system
 * property, with a default that depends on the OS. It tries the language-specific properties file
 * under etc, falls back to the base file, and leaves the bundle null if both fail. getString and
 * the getMsg overloads read that shared bundle. When the bundle is null or a key is absent, they
 * return the key wrapped in exclamation marks, and getMsg still shows its arguments.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;

/**
 * This class reads from 'BCMLogMessages.properties', 'BCMLogMessages_'+[language]+'.properties' files</br>
 */

public class Messages {

    public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
	    + "5724-L62\n\n" + "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n"
	    + "US Government Users Restricted Rights - Use, duplication or\n"
	    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public final static String ID = "@(#)62 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/Messages.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/20/06 14:01:25"; //$NON-NLS-1$
    public final static String MAINT = "@(#) 150689,165187"; //$NON-NLS-1$

    /**
     * Base name shared by both candidate file names, e.g. BCMLogMessages.properties and
     * BCMLogMessages_de.properties.
     */
    private static String BUNDLE_NAME = "BCMLogMessages"; //$NON-NLS-1$

    /**
     * Written only by the static block; null means neither file could be loaded, and every lookup
     * checks for it.
     */
    private static PropertyResourceBundle RESOURCE_BUNDLE = null;

    static {
    	// Register the Product for static methods.
        BcmBootstrap.registerProductClass(Messages.class);		
    	
        String _AM_HOME = null;
        // An os.name such as "Windows 7" upper-cases to start with WIN and picks the Windows
        // default; any other OS gets the Unix path.
        if (System.getProperty("os.name").trim().toUpperCase().startsWith("WIN")) {
            _AM_HOME = System.getProperty("am.home", "C:\\Program Files\\IBM\\wsam").trim();
        } else {
            _AM_HOME = System.getProperty("am.home", "/opt/ibm/wsam").trim();
        }

        // The default locale's language code, e.g. "de" for German, selects the localized file
        // name built below.
        String lauguageName = Locale.getDefault().getLanguage();
        String baseBCMLogMsgFileName = new StringBuffer().append(_AM_HOME).append(File.separator).append("etc").append(File.separator).append(BUNDLE_NAME).append(".properties").toString();
        String localBCMLogMsgFileName = null;
        
        // For an English or empty language the localized name equals the base name, so a failed
        // load retries the same file in the catch block.
        if((lauguageName == null) || (lauguageName.length() == 0) || (lauguageName.equalsIgnoreCase("EN"))) {
            localBCMLogMsgFileName = baseBCMLogMsgFileName;
        } else {
            localBCMLogMsgFileName = new StringBuffer().append(_AM_HOME).append(File.separator).append("etc").append(File.separator).append(BUNDLE_NAME).append("_").append(lauguageName).append(".properties").toString();
        } 
        
        InputStream bcmMsgFileInput = null;
        try {
        	// The stream is closed in the finally block, in either branch.
        	bcmMsgFileInput = new FileInputStream(localBCMLogMsgFileName);        
            RESOURCE_BUNDLE = new PropertyResourceBundle(bcmMsgFileInput);
        } catch (IOException ioe) {
            // The first stream is closed here because the variable is reassigned below and the
            // finally block only closes the latest stream.
            closeQuietly(bcmMsgFileInput);
            bcmMsgFileInput = null;
            try {
                bcmMsgFileInput = new FileInputStream(baseBCMLogMsgFileName);        
                RESOURCE_BUNDLE = new PropertyResourceBundle(bcmMsgFileInput);
            } catch (IOException ioe2) {
                // The failure is printed rather than thrown, so class initialization still
                // succeeds and lookups fall back to the !key! form.
                System.out.println(new StringBuffer().append("[BCM] Could not load ").append(baseBCMLogMsgFileName).toString());
                RESOURCE_BUNDLE = null;
            }
        } finally {
            closeQuietly(bcmMsgFileInput);
        }
    }

    private Messages() {
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Returns the bundle text, or "!X!" for key "X" when the bundle is null or lacks the key.
     */
    public static String getString(String key) {
        if (RESOURCE_BUNDLE != null) {
            try {
                return RESOURCE_BUNDLE.getString(key);
            } catch (MissingResourceException e) {
                return new StringBuffer().append('!').append(key).append('!')
                        .toString();
            }
        } else {
            return new StringBuffer().append('!').append(key).append('!')
                    .toString();
        }
    }

    /**
     * When the key can't be resolved, builds a pattern with one placeholder per argument; key "K"
     * with 2 arguments gives "!K! - {0} {1}".
     */
    private static String getStringToFormat(String key, int numArgs) {
        if (RESOURCE_BUNDLE != null) {
            try {
                return RESOURCE_BUNDLE.getString(key);
            } catch (MissingResourceException e) {
                // do nothing
            }
        }
        // Generate the 'msg format' string that MessageFormat expects.
        // No type information is provided, so the objects are always
        // substituted as strings.
        StringBuffer sb = new StringBuffer();
        sb.append('!').append(key).append("!").append(" -"); //$NON-NLS-1$ //$NON-NLS-2$
        for (int i = 0; i < numArgs; i++) {
            sb.append(" {").append(i).append('}'); //$NON-NLS-1$
        }
        return sb.toString();
    }

    /**
     * objects.length is read before anything else, so a null array throws NullPointerException;
     * bundle texts are parsed as MessageFormat patterns, so braces and single quotes in them
     * follow those rules.
     */
    public static String getMsg(String key, Object[] objects) {
        return MessageFormat
                .format(getStringToFormat(key, objects.length), objects);
    }

    /**
     * Each fixed-arity overload wraps its arguments in an array, so the fallback pattern gets
     * exactly that many placeholders.
     */
    public static String getMsg(String key, Object obj1) {
        return getMsg(key, new Object[] { obj1 });
    }

    public static String getMsg(String key, Object obj1, Object obj2) {
        return getMsg(key, new Object[] { obj1, obj2 });
    }

    public static String getMsg(String key, Object obj1, Object obj2, Object obj3) {
        return getMsg(key, new Object[] { obj1, obj2, obj3 });
    }

    public static String getMsg(String key, Object obj1, Object obj2,
            Object obj3, Object obj4) {
        return getMsg(key, new Object[] { obj1, obj2, obj3, obj4 });
    }

    public static String getMsg(String key, Object obj1, Object obj2,
            Object obj3, Object obj4, Object obj5) {
        return getMsg(key, new Object[] { obj1, obj2, obj3, obj4, obj5 });
    }
}
