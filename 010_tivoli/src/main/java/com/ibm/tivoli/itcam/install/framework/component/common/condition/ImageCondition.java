package com.ibm.tivoli.itcam.install.framework.component.common.condition;

import com.ibm.tivoli.itcam.install.framework.component.db2.validate.DB2ImageValidator;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.WasImageValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardBeanCondition;

import java.io.File;

/**
 * This class is responsible for checking if the WAS/DB2 image is available
 * at the specified location.
 */
public class ImageCondition extends WizardBeanCondition {

    /** Copyright */
    public static final String COPYRIGHT = 
    	"OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n" +
        "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted " +
        "Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule " +
        "Contract with IBM Corp.\n";

    private static final String FS = File.separator;

    /**
     * Compared case-insensitively against "was" and "db2"; the empty default matches neither, so
     * an unset type makes the condition false.
     */
    private String imageType = "";
    private String imageLocation = "";
    
    /**
     * Returns the default name of the bean.
     * 
     * @return java.lang.String
     */
    public String defaultName() {
        return "Check image location for Typical Installation Wizard Condition";
    }

    /**
     * Returns the description of the condition.
     * 
     * @return java.lang.String
     */
    public String describe() {
        return "Check image location for Typical Installation Wizard Condition";
    }

    /**
     * Evaluates the condition: checks the image of the configured type
     * ("was" or "db2") at the configured location.
     * 
     * @return boolean - True : The condition is met. False : The condition is not met.
     */
    protected boolean evaluateTrueCondition() {
        
        // resolve any variables contained in the image location
        if (imageLocation != null && imageLocation.length() > 0) {
            // The resolved value replaces the stored location, so getImageLocation returns the
            // resolved path after the first evaluation.
            imageLocation = getWizardBean().resolveString(imageLocation);
        }
        
        // The type match ignores case, so "WAS" and "Db2" are accepted as well.
        if (imageType.equalsIgnoreCase("was")) {
            return checkWasImage();

        } else if (imageType
                .equalsIgnoreCase("db2")) {
            return checkDB2Image();

        } else {
            // Any other type, including the empty default, means the condition is not met.
            return false;
        }
    }

    /**
     * Checks the availability of the WAS image at the location specified.
     * 
     * @return checkedResult    true if WAS image is available. 
     *                          Otherwise, returns false.
     */
    private boolean checkWasImage() {

        final String METHOD = "checkWasImage";
        // Works on a copy so that the stored location keeps the placeholder. For example, user.dir
        // /tmp/inst gives /tmp/inst/was_image/WAS.
        String location = imageLocation;
        
        //For ISMP wizard, if still was_image, it means it is not silent mode.
        if (imageLocation.equalsIgnoreCase("was_image")){
            //When the InstallShield Wizard runs, it sets the property user.dir to 
            // the value of the directory from which the Java VM is invoked.
            //so following will return $current_dir/was_image/WAS.
            location = System.getProperty("user.dir") + FS + imageLocation + FS +"WAS";
        }
        

        // Logs the final path handed to the validator, after any expansion of the placeholder.
        WASlog.writeTrace(LogLevel.INFO, this, METHOD,
                "WAS Image location : " + location);

        return (WasImageValidator
                .validateWasImage(location, false));
    }

    /**
     * Checks the availability of the DB2 image at the location specified.
     * 
     * @return checkedResult    true if DB2 image is available. 
     *                          Otherwise, returns false.
     */
    private boolean checkDB2Image() {

        final String METHOD = "checkDB2Image";
        // Unlike the WAS case, no subdirectory is appended. For example, user.dir /tmp/inst gives
        // /tmp/inst/db2_image.
        String location = imageLocation;
        //For ISMP wizard, if still db2_image, it means it is not silent mode.
        if (imageLocation.equalsIgnoreCase("db2_image")){
            //When the InstallShield Wizard runs, it sets the property user.dir to
            // the value of the directory from which the Java VM is invoked.
            //so following will return $current_dir/db2_image.
            location = System.getProperty("user.dir")
            + FS + imageLocation;
            
        }        

        WASlog.writeTrace(LogLevel.INFO, this, METHOD,
                "DB2 Image location : " + location);

        return (DB2ImageValidator
                .validateDB2Image(location, false));
    }

    /**
     * Returns the image Location.
     * @return imageLocation.
     */
    public String getImageLocation() {
        return imageLocation;
    }

    /**
     * Sets the image Location.
     * @param imageLocation  The imageLocation to set.
     */
    public void setImageLocation(String imageLocation) {
        this.imageLocation = imageLocation;
    }

    /**
     * Returns the image type.
     * @return imageType    image type to check for.
     */
    public String getImageType() {
        return imageType;
    }

    /**
     * Sets the image type.
     * @param imageType     image type of interest.
     */
    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
