package com.ibm.wsam.update.installer;

import com.ibm.wsam.update.exception.UpdateException;
import com.ibm.wsam.update.logging.Logger;
import com.ibm.wsam.update.logging.LoggingManager;
import com.ibm.wsam.update.pkg.UpdateVersion;
import com.ibm.wsam.update.service.ProductEnvironmentItcam;
import com.ibm.wsam.update.service.ProductVersion;
import com.ibm.wsam.update.service.UpdateContext;

import java.io.File;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Start of the update tool. Applies a new version to an installed product folder:
 * <pre>
 * UpdateInstaller &lt;product folder&gt; &lt;new version V.R.M.F[.fix]&gt; [file ...]
 * </pre>
 * It reads the product environment and the installed version, substitutes the @{..} variables
 * in the named files (paths relative to the product folder), then writes the new version to the
 * product's version file. The input properties of the run are the system properties
 * (product.location defaults to the product folder); the log goes to update.log in the product
 * folder.
 */
public class UpdateInstaller {
    private static final Logger logger = Logger.get(UpdateInstaller.class);
    private static UpdateInstaller instance;

    private UpdateInstaller() {
    }

    public static synchronized UpdateInstaller getInstance() {
        if (instance == null) {
            instance = new UpdateInstaller();
        }
        return instance;
    }

    /**
     * Version from the values of a version file: vr is V.R (or V.R.M), ptf is the fixpack F, or
     * M.F for a modification level other than 0.
     */
    public UpdateVersion createVersion(String vr, String ptf) throws UpdateException {
        int[] vrm = parseNumbers(vr, 2, 3);
        int[] mf = parseNumbers(ptf, 1, 2);
        int modification = vrm.length == 3 ? vrm[2] : 0;
        int fixpack = mf[0];
        if (mf.length == 2) {
            modification = mf[0];
            fixpack = mf[1];
        }
        return new UpdateVersion(vrm[0], vrm[1], modification, fixpack);
    }

    /**
     * The ptf value of a version file for the given version; see createVersion.
     */
    public String getPtf(UpdateVersion uv) {
        if (uv.getModification() == 0)
            return String.valueOf(uv.getFixpack());
        return uv.getModification() + "." + uv.getFixpack();
    }

    /**
     * Applies newVersion to the product in productDir.
     */
    public void install(String productDir, UpdateVersion newVersion, String[] files, Properties inputProps)
            throws UpdateException {
        UpdateContext updateContext = new UpdateContext(productDir, inputProps);
        ProductEnvironmentItcam environment = new ProductEnvironmentItcam(updateContext);
        ProductVersion productVersion = new ProductVersion(updateContext);
        ProductVersion newProductVersion = (ProductVersion) productVersion.clone();
        newProductVersion.update(newVersion);
        updateContext.setNewProductVersion(newProductVersion);
        environment.constructPropsForOs400();
        for (int i = 0; i < files.length; i++) {
            environment.processFileSubstitutions(new File(productDir, files[i]).getPath(), null);
        }
        newProductVersion.updateRuntime(updateContext);
        logger.info("Product {0} updated to {1}", productDir, newProductVersion.getVersionString());
    }

    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("Usage: UpdateInstaller <product folder> <new version V.R.M.F[.fix]> [file ...]");
            System.exit(2);
        }
        String productDir = new File(args[0]).getAbsolutePath();
        String[] files = new String[args.length - 2];
        System.arraycopy(args, 2, files, 0, files.length);
        Properties inputProps = new Properties();
        inputProps.putAll(System.getProperties());
        if (inputProps.getProperty("product.location") == null)
            inputProps.setProperty("product.location", productDir);
        try {
            LoggingManager.getInstance().configure(new File(productDir, "update.log").getPath(), inputProps);
            int[] n = parseNumbers(args[1], 4, 5);
            UpdateVersion newVersion = new UpdateVersion(n[0], n[1], n[2], n[3]);
            if (n.length == 5)
                newVersion.setFix(n[4]);
            getInstance().install(productDir, newVersion, files, inputProps);
        } catch (UpdateException e) {
            logger.error("Update failed: {0}", new Object[] { e.getMessage() }, e);
            System.err.println(e.getMessage());
            System.exit(1);
        }
        System.out.println("Product updated to " + args[1]);
    }

    /**
     * The dot-separated numbers of value, between min and max of them.
     */
    private static int[] parseNumbers(String value, int min, int max) throws UpdateException {
        StringTokenizer stz = new StringTokenizer(value, ".");
        int count = stz.countTokens();
        if (count < min || count > max)
            throw new UpdateException("Wrong version {0}", value);
        int[] numbers = new int[count];
        for (int i = 0; i < count; i++) {
            try {
                numbers[i] = Integer.parseInt(stz.nextToken().trim());
            } catch (NumberFormatException e) {
                throw new UpdateException("Wrong version {0}", value);
            }
        }
        return numbers;
    }
}
