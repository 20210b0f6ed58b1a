/*
 * Each test builds an installed product inside a fresh temporary folder and runs the installer. It
 * does so either through main or through getInstance().install, with a version, a list of files
 * relative to the product, and input properties. dcProduct lays out a data collector product; a
 * managing server is written inline with its version file, setenv.sh and the property files that
 * supply variable values. The tests check the rewritten version file, the substituted files, and
 * the messages of refused updates, including which files a failure leaves changed.
 */
package com.ibm.wsam.update.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.wsam.update.exception.UpdateException;
import com.ibm.wsam.update.pkg.UpdateVersion;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the update tool on installed product folders: it reads the product environment and the
 * installed version, substitutes the @{..} variables of the named files and writes the new
 * version.
 */
class UpdateInstallerTest
{
    @TempDir
    Path dir;

    @Test
    void updatesADataCollectorToAnInterimFix() throws Exception
    {
        File product = dcProduct("6.1", "3");
        // Three forms are tested: @{AM_HOME} becomes the absolute product path, @[SERVER_TYPE]
        // becomes was as well, and the backslash in @\{AM_HOME} is dropped so the rest stays
        // literal.
        write(new File(product, "conf/dc.properties"), "home=@{AM_HOME}\nserver=@[SERVER_TYPE]\nliteral=@\\{AM_HOME}\n");

        // The arguments are the product folder, the target version, and then the files to
        // substitute.
        UpdateInstaller.main(new String[] { product.getPath(), "6.1.0.4.2", "conf/dc.properties" });

        Properties version = load(new File(product, "itcamdc/etc/version.properties"));
        // 6.1.0.4.2 splits as release 6.1, probe.ptf.version 4 and patch level 2, replacing the
        // installed 6.1 at 3.
        assertEquals("6.1", version.getProperty("probe.release.version"));
        assertEquals("4", version.getProperty("probe.ptf.version"));
        assertEquals("2", version.getProperty("probe.patch.level"));
        assertEquals("home=" + product.getAbsolutePath() + "\nserver=was\nliteral=@{AM_HOME}\n",
                read(new File(product, "conf/dc.properties")));
    }

    @Test
    void updatesAManagingServerFromItsSettings() throws Exception
    {
        File product = dir.resolve("ms").toFile();
        write(new File(product, "etc/am-version.properties"), "ITCAM_RELEASE_VERSION=6.1\nITCAM_PTF_VERSION=0\n");
        // The quotes around the host value are not kept in the substituted text.
        write(new File(product, "bin/setenv.sh"), "KERNEL_HOST01=\"kernel1\"\nWELNOMEX_HOME_OS=/opt/am\n");
        write(new File(product, "etc/ve.properties"), "");
        write(new File(product, "etc/kl1.properties"), "ve.host=vehost\nve.port=9080\n");
        write(new File(product, "etc/ps1.properties"), "");
        write(new File(product, "etc/md.properties"), "");
        // Only a commented line names HOST_SAM, yet it still supplies samhost.
        write(new File(product, "etc/sam1.properties"), "# HOST_SAM=samhost\n");
        write(new File(product, "etc/kl2.properties"), "");
        write(new File(product, "bin/hosts.txt"), "@{KERNEL_HOST01} @{KERNEL_HOST02} @{HOST_VE}:@{PORT_VE_HTTP} @{HOST_SAM}\n");

        UpdateInstaller.getInstance().install(product.getPath(), new UpdateVersion(6, 1, 0, 1),
                new String[] { "bin/hosts.txt" }, new Properties());

        // KERNEL_HOST02 falls back to KERNEL_HOST01, HOST_SAM comes from a commented line
        assertEquals("kernel1 kernel1 vehost:9080 samhost\n", read(new File(product, "bin/hosts.txt")));
        Properties version = load(new File(product, "etc/am-version.properties"));
        assertEquals("6.1", version.getProperty("ITCAM_RELEASE_VERSION"));
        assertEquals("1", version.getProperty("ITCAM_PTF_VERSION"));
        // A four-part version leaves the patch level key present but empty.
        assertEquals("", version.getProperty("ITCAM_PATCH_LEVEL"));
    }

    @Test
    void aRefusedUpdateKeepsTheVersion() throws Exception
    {
        File product = dcProduct("6.1", "3");
        File versionFile = new File(product, "itcamdc/etc/version.properties");
        // The version file is read before the attempts so that it can be compared after they fail.
        String installed = read(versionFile);
        File first = new File(product, "conf/a.properties");
        File second = new File(product, "conf/b.properties");
        File conf = new File(product, "conf/dc.properties");
        write(first, "type=@{SERVER_TYPE}\n");
        write(second, "type=@{SERVER_TYPE}\n");
        write(conf, "home=@{AM_HOME}\nport=@{NO_SUCH_VARIABLE}\n");
        Properties inputs = new Properties();
        // All three attempts share these inputs, which also name the product location.
        inputs.setProperty("product.location", product.getPath());

        UpdateException e = assertThrows(UpdateException.class, () -> UpdateInstaller.getInstance().install(
                product.getPath(), new UpdateVersion(6, 1, 0, 3), new String[0], inputs));
        assertEquals("Update is already installed", e.getMessage());
        e = assertThrows(UpdateException.class, () -> UpdateInstaller.getInstance().install(
                product.getPath(), new UpdateVersion(6, 1, 1, 1), new String[0], inputs));
        assertEquals("Prerequisite fixpack 6.1.1.0 is not installed.", e.getMessage());
        e = assertThrows(UpdateException.class, () -> UpdateInstaller.getInstance().install(
                product.getPath(), new UpdateVersion(6, 1, 0, 4),
                new String[] { "conf/a.properties", "conf/b.properties", "conf/dc.properties" }, inputs));
        assertTrue(e.getMessage().startsWith("Failed to substitute variable in file"), e.getMessage());
        // The cause carries the unknown variable's name.
        assertTrue(e.getCause().getMessage().equals("Unknown variable NO_SUCH_VARIABLE"), e.getCause().getMessage());

        // each file is written before the next is read: the ones before the bad file are changed
        assertEquals(installed, read(versionFile));
        // Both earlier files received their substitution, while the failing file kept its original
        // text.
        assertEquals("type=was\n", read(first));
        assertEquals("type=was\n", read(second));
        assertEquals("home=@{AM_HOME}\nport=@{NO_SUCH_VARIABLE}\n", read(conf));
    }

    /**
     * A data collector product with its JRE and a plug-in that marks it as one for WebSphere.
     */
    private File dcProduct(String release, String ptf) throws IOException
    {
        // Each test gets its own temporary folder, so every call builds a new dc product from
        // scratch.
        File product = dir.resolve("dc").toFile();
        write(new File(product, "itcamdc/etc/version.properties"),
                "probe.release.version=" + release + "\nprobe.ptf.version=" + ptf + "\n");
        write(new File(product, "itcamdc/lib/wpsaspect.jar"), "");
        // Only an empty JRE folder is created.
        new File(product, "_jvm/jre").mkdirs();
        return product;
    }

    private static void write(File file, String text) throws IOException
    {
        // Creates missing parent folders so nested paths such as itcamdc/etc can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    private static String read(File file) throws IOException
    {
        // Text is read as UTF-8, matching write, so comparisons are on the exact characters
        // written.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    private static Properties load(File file) throws IOException
    {
        Properties props = new Properties();
        FileInputStream in = new FileInputStream(file);
        props.load(in);
        in.close();
        return props;
    }
}
