/*
 * Checks a user name entered for the installer. It rejects a null or empty name, then a name
 * containing a space, then a name for which AuthenticateUserUtil finds no OS account. Each failure
 * returns false and shows a message only when showmessage is true. One message comes directly from
 * msgBundle and the others from resolveString. CLASS and FS are set in the static initializer.
 */
package com.ibm.tivoli.itcam.install.framework.component.ms.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.validate.AuthenticateUserUtil;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

public class VEUserValidator extends AbstractValidator
{

    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.\n";
    public static final String CLASS;
    private static final String FS;
    /**
     * Loaded during class initialization, before the static block runs; if the bundle is missing,
     * getBundle throws MissingResourceException at that point.
     */
    static ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");


    public VEUserValidator()
    {
    }

    /**
     * Always returns false; callers use validateVEUser instead.
     */
    public boolean validate(Vector argv, boolean showmessage)
    {
        return false;
    }

    public static boolean validateVEUser(String user, boolean showmessage)
    {
        String METHOD = "validateVEUser";
        // There is no trim, so " " passes this test and is then caught by the space check.
        if(user == null || user.length() == 0)
        {
            TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "The am username is null.");
            if(showmessage)
                InstallUtilities.showErrorMsg(resolveString("$L(" + resourceBundle + ", VEAdminUserReq)"));
            return false;
        }
        // Only the space character is tested; a tab or other whitespace is not rejected here.
        if(user.indexOf(" ") != -1)
        {
            TMTPlog.writeTraceExit(LogLevel.INFO, CLASS, METHOD, "The am username contains spaces.");
            if(showmessage)
                InstallUtilities.showErrorMsg(msgBundle.getString("BWMCR8267E"));
            return false;
        }
        // Unlike the two checks above, this failure writes no trace and shows an info message
        // rather than an error.
        if(!AuthenticateUserUtil.validateUserExists4OS(user))
        {
            if(showmessage)
                InstallUtilities.showInfoMsg(resolveString("$L(" + resourceBundle + ", CYNCR8039I)"));
            return false;
        } else
        {
            return true;
        }
    }

    static
    {
        // CLASS holds this class's fully qualified name.
        CLASS = VEUserValidator.class.getName();
        FS = File.separator;
    }
}
