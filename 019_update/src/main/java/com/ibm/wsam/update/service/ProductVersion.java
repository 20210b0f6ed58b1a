/*
 * Keeps the installed product level as a fixpack version plus a list of single fixes, read from
 * and written back to a version properties file. The constructor picks the file and the three
 * property names by whether the context is a DC product, then builds the fixpack from the release
 * and PTF strings through the installer's createVersion. It clones that fixpack once for each
 * listed fix number. update applies one update version to this state, and updateRuntime stores the
 * resulting release, PTF and fix list back. On OS/400 that write goes to a directory named after
 * getVersionString, so its location depends on the state at the moment of the call.
 */
package com.ibm.wsam.update.service;

import com.ibm.wsam.update.exception.UpdateException;
import com.ibm.wsam.update.installer.UpdateInstaller;
import com.ibm.wsam.update.logging.Logger;
import com.ibm.wsam.update.pkg.UpdateVersion;
import com.ibm.wsam.update.utils.EnhancedProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

public class ProductVersion implements Cloneable, Serializable {
	static final long serialVersionUID = 1422154804345080638L;
	static final Logger logger = Logger.get(ProductVersion.class);
    /**
     * A DC product reads the probe.* keys and any other product the ITCAM_* keys, as chosen by
     * getPropNames.
     */
    private static final PropertyNames DC_PROPS = new PropertyNames("probe.release.version",
            "probe.ptf.version", "probe.patch.level");
    private static final PropertyNames MS_PROPS = new PropertyNames("ITCAM_RELEASE_VERSION",
            "ITCAM_PTF_VERSION", "ITCAM_PATCH_LEVEL");
    
    private UpdateVersion fixpackVersion;
    /**
     * Each entry is a clone of fixpackVersion with only its fix number set.
     */
    private ArrayList fixes = new ArrayList();
    
    public Object clone() {
        try
        {
            ProductVersion o = (ProductVersion)super.clone();
            // ArrayList.clone is shallow, so the copy can gain or lose fixes independently while
            // the UpdateVersion objects themselves stay shared.
            o.fixes = (ArrayList) fixes.clone();
            return o;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError();
        }
    }

    /**
     * Reads the product version from the version properties file in product directory. 
     * @param updateContext
     * @throws UpdateException
     */
    public ProductVersion(UpdateContext updateContext) throws UpdateException {
        String verFilename = getVersionFile(updateContext);
        Properties props;
        try {
            // The stream is closed once the properties are loaded.
            FileInputStream fis = new FileInputStream(verFilename);
            try {
                props = new Properties();
                props.load(fis);
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            throw new UpdateException("Can''t read version file {0}: {1}", verFilename, e);
        }
        PropertyNames propNames = getPropNames(updateContext);
        String versionRelease = props.getProperty(propNames.versionReleaseProp);
        // A missing or blank PTF becomes "0", and a fixes value of "0" means no fixes, so a file
        // with just the release still yields a version.
        String ptf = props.getProperty(propNames.fixpackProp, "0").trim();
        String fixesString = props.getProperty(propNames.fixesProp, "").trim();
        if (fixesString.equals("0"))
            fixesString = "";
        if (ptf.trim().length() == 0)
            ptf = "0";
        // Only the release property is required.
        if (versionRelease == null)
            throw new UpdateException("Missing property {0} or {1} from {2}",
                    propNames.versionReleaseProp, propNames.fixpackProp, verFilename);
        try {
            versionRelease = versionRelease.trim();
            ptf = ptf.trim();
            fixpackVersion = UpdateInstaller.getInstance()
                    .createVersion(versionRelease, ptf);
        } catch (UpdateException e) {
            throw new UpdateException("Wrong version {0} or {1}",
                    versionRelease, ptf);
        }
        // Fix numbers may be separated by commas, spaces or tabs, so "3, 5" gives fixes 3 and 5;
        // numbers of zero or below are skipped and any non-numeric token throws.
        StringTokenizer stz = new StringTokenizer(fixesString, ", \t");
        while (stz.hasMoreTokens()) {
            String token = stz.nextToken();
            int fix;
            try {
                fix = Integer.parseInt(token, 10);
            } catch (NumberFormatException e) {
                throw new UpdateException("Wrong fix version {0}: {1}", token, e);
            }
            if (fix > 0) {
                UpdateVersion uv = (UpdateVersion) fixpackVersion.clone();
                uv.setFix(fix);
                fixes.add(uv);
            }
        }
        logger.info("Product runtime version {0}, fixes: {1}", getFixpackVersion(), getFixesString());
    }
    
    private PropertyNames getPropNames(UpdateContext updateContext) {
        return updateContext.isDcProduct() ? DC_PROPS : MS_PROPS;
    }
    
    /**
     * Joins the fix numbers as "3, 5", the same form the constructor's tokenizer splits; an empty
     * list gives "".
     */
    private String getFixesString() {
        String fixes = "";
        for (Iterator iter = getFixes().iterator(); iter.hasNext();) {
            if (fixes.length() != 0)
                fixes += ", ";
            UpdateVersion fix = (UpdateVersion) iter.next();
            fixes += String.valueOf(fix.getFix());
        }
        return fixes;
    }

    /**
     * Updates VRMF value in version properties file
     */
    public void updateRuntime(UpdateContext updateContext) throws UpdateException {
        // Starts from the existing file's contents and overwrites only the three version keys
        // before storing.
        EnhancedProperties properties = new EnhancedProperties();
        String versionFile = getVersionFile(updateContext, true);
        try {
            properties.load(versionFile);
        } catch (IOException e) {
            throw new UpdateException("Failed to load properties from {0}: {1}", versionFile, e);
        }
        PropertyNames propNames = getPropNames(updateContext);
        // The release is written as version.release, and the PTF number comes from the installer
        // for the current fixpack.
        String versionRelease = String.valueOf(fixpackVersion.getVersion()) + "."
                + String.valueOf(fixpackVersion.getRelease());
        String ptf = String.valueOf(UpdateInstaller.getInstance().getPtf(fixpackVersion));
        String fixes = getFixesString();
        properties.setProperty(propNames.versionReleaseProp, versionRelease);
        properties.setProperty(propNames.fixpackProp, ptf);
        properties.setProperty(propNames.fixesProp, fixes);
        try {
            properties.store(versionFile);
        } catch (IOException e) {
            throw new UpdateException("Failed to store properties {0}: {1}", versionFile, e);
        }
    }

    public UpdateVersion getFixpackVersion() {
        return fixpackVersion;
    }

    public ArrayList getFixes() {
        return fixes;
    }

    private String getVersionFile(UpdateContext updateContext) {
        return getVersionFile(updateContext, false);
    }

    /**
     * @param updateContext
     * @param update true means we search for file to update its content. On OS/400 such
     * files are stored in versioned directory
     */
    private String getVersionFile(UpdateContext updateContext, boolean update) {
        final boolean isDc = updateContext.isDcProduct();
        String etcDir = updateContext.getProductDir()
                + (update && OsUtils.isOS400() ? File.separator + getVersionString() : "") 
                		+ File.separator;
        if (isDc)
            etcDir += "itcamdc" + File.separator;
        etcDir += "etc";
        String verFilename = isDc ? "version.properties" : "am-version.properties";
        verFilename = etcDir + File.separator + verFilename;
        return verFilename;
    }

    /**
     * Applies update uv to the product version
     * @param uv
     * @throws UpdateException
     */
    public void update(UpdateVersion uv) throws UpdateException {
        // An update that is not strictly newer than the current fixpack, by UpdateVersion
        // ordering, is refused.
        if (fixpackVersion.compareTo(uv) >= 0)
            throw new UpdateException("Update is already installed");
        // A VRM update replaces the fixpack and drops all fixes without any modification-level
        // check.
        if (uv.isVRM()) {
            fixpackVersion = uv;
            fixes.clear();
        } else {
            // Other updates need the same modification level as the installed fixpack; otherwise
            // the error names the missing V.R.M fixpack.
            if (fixpackVersion.getModification() != uv.getModification())
                throw new UpdateException("Prerequisite fixpack {0} is not installed.", new UpdateVersion(uv
                        .getVersion(), uv.getRelease(), uv.getModification()));
            // Updating to a VRMF fixpack drops all fixes
            if (uv.isVRMF())
            {
            	 fixpackVersion = uv;
            	 fixes.clear();
            }
            else
            {
                // A single fix moves the fixpack to the fix's V.R.M.F and leaves that fix as the
                // only entry, so earlier fixes are dropped.
                fixpackVersion = new UpdateVersion(uv.getVersion(), uv.getRelease(), uv
                        .getModification(), uv.getFixpack());
                fixes.clear();
                fixes.add(uv);
            }
        }
    }
    
    /**
     * Replaces only the fixpack; the fix list is kept and the checks in update are not applied.
     */
    public void setProductVersion(UpdateVersion uv) throws UpdateException {
        fixpackVersion = uv;
    }

    /**
     * This comparison effectively compares ptf+fixes versions
     */
    public int compareTo(ProductVersion other) {
        int diff;
        if ((diff = fixpackVersion.compareTo(other.fixpackVersion)) != 0)
            return diff;
        // Ties are broken by the number of fixes only, so the same fixpack with fixes [3] and with
        // fixes [5] compares equal.
        return fixes.size() - other.fixes.size();
    }
    
    public boolean equals(Object o)
    {
    	// Equality follows compareTo, so it shares that count-only view of fixes.
    	return (o instanceof ProductVersion) && (compareTo((ProductVersion)o) == 0);
    }
    
    public String getVersionString() {
        // Picks the highest of the fixpack and all fixes by UpdateVersion order; at least one of
        // them must be present, or get at index -1 fails.
        ArrayList fixesCopy = new ArrayList(fixes);
        if (fixpackVersion != null)
            fixesCopy.add(fixpackVersion);
        Collections.sort(fixesCopy, new Comparator() {
            public int compare(Object o1, Object o2) {
                UpdateVersion version1 = (UpdateVersion) o1;
                UpdateVersion version2 = (UpdateVersion) o2;
                return version1.compareTo(version2);
            }
        });
        UpdateVersion version = (UpdateVersion) fixesCopy.get(fixesCopy.size() - 1);
        return version.toString();
    }

    /**
     * Names of the version, fixpack and fixes properties in the version properties file.
     */
    private static class PropertyNames {
        String versionReleaseProp;
        String fixpackProp;
        String fixesProp;

        PropertyNames(String vr, String fp, String f) {
            versionReleaseProp = vr;
            fixpackProp = fp;
            fixesProp = f;
        }
    }
    
}
