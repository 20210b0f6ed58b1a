package com.ibm.tivoli.itcam.install.was.ms.installshield.action.wizard;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * Disk spanning: an install from CD (setting CDROM_INSTALL, or forceSpan) copies the install
 * image, but the excluded files and directories, to the temporary directory and starts the copy's
 * setup binary for a second pass, so the CD drive is free for the other CDs. In the second pass
 * (secondPass "true") it does nothing.
 */
public class DiskSpanWizardAction extends WizardAction {

    private String excludedFiles = "";
    private String installCommand = "setup";
    private String secondPass = "false";
    private String tempDirInst = "$D(temp)/tmtpinst";

    public void execute(WizardBeanEvent event) {
        final String METHOD = "execute(WizardBeanEvent)";
        if ("true".equalsIgnoreCase(secondPass)
                || (!InstallContext.getSetting("CDROM_INSTALL") && !InstallContext.getSetting("forceSpan"))) {
            return;
        }
        File target = new File(resolveString(tempDirInst));
        File image = new File(System.getProperty("user.dir"));
        try {
            copy(image, target, Arrays.asList(excludedFiles.split("\\s*,\\s*")));
            File setup = new File(target, installCommand + (PlatformUtilities.IS_WINDOWS_OS() ? ".exe" : ".bin"));
            setup.setExecutable(true);
            WASlog.writeTrace(LogLevel.INFO, this, METHOD, "second pass: " + setup);
            new ProcessBuilder(setup.getPath(), "-W", getBeanId() + ".secondPass=true").directory(target).start();
            event.getWizard().exit(0);
        } catch (IOException e) {
            WASlog.writeTraceException(LogLevel.ERROR, this, METHOD, "cannot span " + image + " to " + target, e);
        }
    }

    public String getExcludedFiles() {
        return excludedFiles;
    }

    /**
     * @param excludedFiles the names of the files and directories not copied, separated by commas
     */
    public void setExcludedFiles(String excludedFiles) {
        this.excludedFiles = excludedFiles;
    }

    public String getInstallCommand() {
        return installCommand;
    }

    /**
     * @param installCommand the setup binary's name without its extension
     */
    public void setInstallCommand(String installCommand) {
        this.installCommand = installCommand;
    }

    public String getSecondPass() {
        return secondPass;
    }

    public void setSecondPass(String secondPass) {
        this.secondPass = secondPass;
    }

    public String getTempDirInst() {
        return tempDirInst;
    }

    public void setTempDirInst(String tempDirInst) {
        this.tempDirInst = tempDirInst;
    }

    private static void copy(File from, File to, List excluded) throws IOException {
        if (excluded.contains(from.getName())) {
            return;
        }
        if (from.isDirectory()) {
            to.mkdirs();
            String[] names = from.list();
            for (int i = 0; names != null && i < names.length; i++) {
                copy(new File(from, names[i]), new File(to, names[i]), excluded);
            }
            return;
        }
        InputStream in = new FileInputStream(from);
        OutputStream out;
        try {
            out = new FileOutputStream(to);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
