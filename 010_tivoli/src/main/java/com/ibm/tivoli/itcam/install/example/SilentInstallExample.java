package com.ibm.tivoli.itcam.install.example;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.action.SaveLogPropFileWizAction;
import com.ibm.tivoli.itcam.install.common.installshield.action.SetDestinationWizAction;
import com.ibm.tivoli.itcam.install.common.installshield.action.SetLogPathWizAction;
import com.ibm.tivoli.itcam.install.common.installshield.action.SetSilentModelWizAction;
import com.ibm.tivoli.itcam.install.common.log.LogPath;
import com.ibm.tivoli.itcam.install.framework.component.InitInstallShieldServiceAction;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DbUtil;
import com.ibm.tivoli.itcam.install.framework.component.common.db.DbUtilFactory;
import com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent.PanelDestinationSilentImpl;
import com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing.PanelPreInstallSummary;
import com.installshield.event.ISSilentContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Does the wizard runtime's part for one silent install path of the managing server: it sets up
 * the services and the product, takes the response values, then runs the installer's beans in
 * order: service initialization, silent mode, the destination (its silent dialog handler and
 * action), the log path (set, and saved as log.properties in the destination), the database
 * connection check, the summary, and saves the settings to msInputs.txt in the destination. A bean that exits the wizard stops the run.
 *
 * Usage: SilentInstallExample &lt;install directory&gt; &lt;log directory&gt; [response file]
 * (the response file defaults to etc/ms-silent-install.properties under am.home).
 */
public class SilentInstallExample {

    public static final String MS_INPUTS = "msInputs.txt";

    private final Wizard wizard;
    private final Properties response;

    /**
     * @param installDir the product's install location
     * @param logDir the install's log directory (wizard variable LOG_DIR)
     * @param response the response values (wizard variables)
     */
    public SilentInstallExample(String installDir, String logDir, Properties response) throws Exception {
        this.response = response;
        WizardServices services = new WizardServices(System.getProperty("java.io.tmpdir"));
        wizard = new Wizard(null, services);
        ProductBean root = new ProductBean();
        root.setBeanId("managingServer");
        root.setProperty("displayName", "Managing Server");
        root.setProperty("installLocation", installDir);
        ProductTree tree = new ProductTree(services, root);
        String[] features = {"msFilesInstall", "veInstall", "dbInstall"};
        for (int i = 0; i < features.length; i++) {
            ProductFeature feature = new ProductFeature();
            feature.setBeanId(features[i]);
            feature.setProperty("displayName", features[i]);
            tree.add(root, feature);
        }
        services.putService("productService", new ProductService(tree));
        services.putService("fileService", new FileService());
        services.putService("systemUtilService", new SystemUtilService());
        services.putService("securityService", new SecurityService());
        services.putService("registryService", new RegistryService());
        services.getISDatabase().setVariableValue("LOG_DIR", logDir);
        for (Enumeration e = response.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            services.getISDatabase().setVariableValue(key, response.getProperty(key));
        }
    }

    /**
     * Runs the install path.
     *
     * @return the wizard's exit code: 0 when every step passed
     */
    public int run() throws Exception {
        if (!action(new InitInstallShieldServiceAction()) || !action(new SetSilentModelWizAction())) {
            return wizard.getExitCode();
        }
        record();
        wizard.setCurrentBean(panel("destinationPanel"));
        new PanelDestinationSilentImpl().silentExecuteDestination(new ISSilentContext(wizard));
        SaveLogPropFileWizAction saveLogPath = new SaveLogPropFileWizAction();
        saveLogPath.setPath("$P(absoluteInstallLocation)");
        if (wizard.getExitCode() != 0 || !action(new SetDestinationWizAction()) || !action(new SetLogPathWizAction())
                || !action(saveLogPath)) {
            return wizard.getExitCode();
        }
        System.out.println("Install location: " + wizard.getServices().resolveString("$P(absoluteInstallLocation)"));
        System.out.println("Log directory: " + LogPath.logDir);
        if (!checkDatabase()) {
            wizard.exit(-1);
            return wizard.getExitCode();
        }
        summary();
        if (wizard.getExitCode() != 0) {
            return wizard.getExitCode();
        }
        String inputs = wizard.getServices().resolveString("$P(absoluteInstallLocation)") + File.separator + MS_INPUTS;
        InstallContext.persistSettings(inputs);
        System.out.println("Settings saved to " + inputs);
        return wizard.getExitCode();
    }

    /**
     * The wizard project's part: the response values become install settings (passwords apart).
     */
    private void record() {
        for (Enumeration e = response.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.endsWith("PASSWORD")) {
                InstallContext.addPasswordSetting(key, response.getProperty(key));
            } else {
                InstallContext.addSetting(key, response.getProperty(key));
            }
        }
    }

    /**
     * The connection check of the database validators (their DbUtil), with the JDBC driver and
     * URL of the response file, then the validators' privilege check (create and drop a table).
     */
    private boolean checkDatabase() throws Exception {
        DbUtil db = DbUtilFactory.get("Oracle", response.getProperty("ORACLE_SERVER"), response.getProperty("ORACLE_SCHEMA_USER"),
                response.getProperty("ORACLE_SCHEMA_PASSWORD"), "", response.getProperty("ORACLE_SID"),
                response.getProperty("ORACLE_PORTNUMBER"), System.getProperty("java.io.tmpdir"), true);
        DbUtil.setDriverClassName(response.getProperty("JDBC_DRIVER_CLASS"));
        DbUtil.setDbUrl(response.getProperty("JDBC_URL"));
        String version;
        try {
            db.checkConnection();
            version = db.getDBVersion(false);
        } catch (Exception e) {
            // Failing the URL, OracleJdbcUtil retries the Oracle service-name URL, which another
            // driver declines without an exception: then there is no connection to read.
            System.out.println("Database connection failed: " + e);
            return false;
        }
        boolean privileges = db.checkPriveleges(version);
        System.out.println("Database " + DbUtil.getDbUrl() + ": version " + version + ", can create tables: " + privileges);
        return privileges;
    }

    /**
     * Builds the summary panel of the install and prints its text.
     */
    private void summary() {
        wizard.setCurrentBean(panel("preInstallSummary"));
        final SwingFrameInteriorPanel interior = new SwingFrameInteriorPanel();
        ISFrame frame = new ISFrame() {
            public String getTitle() {
                return "Summary";
            }

            public ISButton getButton(String name) {
                return null;
            }

            public ISControl getControl(String id) {
                return null;
            }

            public Object getFrameInterior() {
                return interior;
            }
        };
        new PanelPreInstallSummary().initializeUIPreInstallSummary(new ISDialogContext(wizard, frame, null));
        print(interior);
    }

    private static void print(Component c) {
        if (c instanceof JLabel) {
            System.out.println(((JLabel) c).getText());
        } else if (c instanceof JTextComponent) {
            System.out.println(((JTextComponent) c).getText().trim());
        } else if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                print(children[i]);
            }
        }
    }

    private boolean action(WizardAction action) {
        action.setBeanId(action.getClass().getName());
        wizard.setCurrentBean(action);
        action.execute(new WizardBeanEvent(wizard));
        return wizard.getExitCode() == 0;
    }

    private static WizardBean panel(String id) {
        WizardPanel panel = new WizardPanel();
        panel.setBeanId(id);
        return panel;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.out.println("usage: SilentInstallExample <install directory> <log directory> [response file]");
            System.exit(2);
        }
        String responseFile = args.length > 2 ? args[2]
                : System.getProperty("am.home", ".") + File.separator + "etc" + File.separator + "ms-silent-install.properties";
        Properties response = new Properties();
        FileInputStream in = new FileInputStream(responseFile);
        try {
            response.load(in);
        } finally {
            in.close();
        }
        int code = new SilentInstallExample(args[0], args[1], response).run();
        System.out.println("Exit code: " + code);
        System.exit(code == 0 ? 0 : 1);
    }
}
