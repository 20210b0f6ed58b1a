/*
 * A wizard panel runs a pre-installation analysis of the host and reports each step as a row in a
 * task tree. The constructor builds the layout, adds the task rows and turns wizard navigation
 * off. systemCheck then marks the wizard busy and starts a worker thread. That thread runs
 * runSystemCheck, which checks for WAS, DB2, system parameters, TEPS and, on Unix, the root user.
 * It records its findings as InstallContext settings and falls back to a custom installation type
 * when a typical install is ruled out. The thread then turns the buttons back on and clears the
 * busy state, so systemCheck must come first because it stores the dialog context the thread
 * reads.
 */
package com.ibm.tivoli.itcam.install.framework.component.ms.panel;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.swing.TaskTreeSwingImpl;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.swing.TreeData;
import com.ibm.tivoli.itcam.install.framework.component.common.precheck.NISEnabledChecker;
import com.ibm.tivoli.itcam.install.framework.component.common.util.ServiceUtil;
import com.ibm.tivoli.itcam.install.framework.component.db2.precheck.DB2DefaultDirChecker;
import com.ibm.tivoli.itcam.install.framework.component.db2.precheck.DB2ExistsUserChecker;
import com.ibm.tivoli.itcam.install.framework.component.db2.precheck.DB2HpSettingsChecker;
import com.ibm.tivoli.itcam.install.framework.component.db2.precheck.DB2ServiceChecker;
import com.ibm.tivoli.itcam.install.framework.component.db2.precheck.DB2SolarisSettingsChecker;
import com.ibm.tivoli.itcam.install.framework.component.db2.util.DB2LsUtil;
import com.ibm.tivoli.itcam.install.framework.component.ms.precheck.InstalledItmChecker;
import com.ibm.tivoli.itcam.install.framework.component.ms.validate.ValidateWASInput;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasDiscovery;
import com.ibm.tivoli.itcam.install.framework.component.was.precheck.WasHpSettingsChecker;
import com.ibm.tivoli.itcam.install.framework.component.was.validate.WasTempSpaceValidator;
import com.ibm.tivoli.itcam.install.was.common.SwingComponentRegistry;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.database.designtime.ISDatabaseDef;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFrame;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.service.ServiceException;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class MSSystemAnalysisPanel extends javax.swing.JPanel
{
    public static final String COPYRIGHT =
        "OCO Source Materials\n\n" + "Licensed Materials - Property of Example Corp.\n\n" + "5724-C02\n\n" +
        "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    private static final String FS = File.separator;

    private static final String LS = "\n";
    /**
     * Bundle that supplies every task label, note and message text shown in the tree.
     */
    ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages");
    ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
    private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
    private SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();

    private static final int FIELD_WEIGHT_OF_X = 100;

    private GridBagUtil gbu = null;

    private int row = 0;

    private javax.swing.JPanel pane = null;

    private javax.swing.JTextArea jtaExplain = null;

    private javax.swing.JTextArea jtaDetails = null;

    private TaskTreeSwingImpl taskTree = null;

    private WasDiscovery wasDiscovery = WasDiscovery.getInstance();

    private String strDetails = "";

    private java.util.Vector wasHomeList = null;

    /**
     * Results of the individual checks, filled in by runSystemCheck and combined at its end into
     * the typical-install decision.
     */
    private boolean st_hasWasInstalled = false;
    private boolean st_wasHpSetting = false;
    private boolean st_wasTarDir_check = false;
    private boolean st_userIsAdmin = false;
    private boolean st_wasSysTmpSpace = false;
    private boolean st_hasDB2Installed = false;
    private boolean st_db2TarDir_exists = false;
    private boolean st_nisEnabled = false;
    private boolean st_db2Service_exists = false;
    private boolean st_db2KernelSetting = false;
    private boolean st_isValidDb2Insthome = false;
    private boolean st_db2User_exists = false;
    /**
     * Starts true so that on Windows, where the root-user check is skipped, this flag does not
     * block a typical install.
     */
    private boolean st_is_root = true;

    /**
     * Both start true and are only ever cleared by a failed check, so they record whether any
     * blocking condition was found for WAS or DB2.
     */
    private boolean can_install_was = true;
    private boolean can_install_db2 = true;

    private static ValidateWASInput validwas = null;

    /**
     * Overwritten on every getInstance call, so it always refers to the most recently built panel.
     */
    private static MSSystemAnalysisPanel instance = null;
    private WizardBean currentBean = null;
    /**
     * Set by systemCheck and read by the worker thread to reach the frame buttons and the busy
     * indicator.
     */
    private ISDialogContext context = null;

    private static final String NEXT_BUTTON = "next";
    private static final String BACK_BUTTON = "back";
    
    private String itmHome = "";

    public static MSSystemAnalysisPanel getInstance(WizardBean wizardBean)
    {
        // Builds a fresh panel on each call rather than reusing an earlier one, so the task tree
        // and every check result start from their defaults.
        instance = new MSSystemAnalysisPanel(wizardBean);
        return instance;
    }

    private MSSystemAnalysisPanel(WizardBean wizardBean)
    {
        currentBean = wizardBean;
        // The static validator is replaced each time a panel is built; runSystemCheck uses it for
        // the Windows user validation.
        validwas = new ValidateWASInput();

        initializeUI();

        strDetails = "";
        addTask();

        // Navigation stays off until SysCheckThread finishes the analysis and re-enables it.
        currentBean.getWizard().getUI().setNavigationEnabled(false);
    }

    public void initializeUI()
    {
        // A local row shadows the field of the same name, so the field is left untouched here.
        int row = 0;
        String explainText;
        setLayout(new BorderLayout());
        gbu = new GridBagUtil();

        pane = new JPanel();
        pane.setLayout(new GridBagLayout());

        explainText = "ITCAM Managing Server installation system analysis";

        // The explanation text goes in grid row 0, and row then jumps by 3 so the task tree is
        // placed below it.
        pane.add(jtaExplain = new JTextArea(rBundle.getString("MSSystemAnalysis") + "\n"),
                 gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, GridBagConstraints.HORIZONTAL, 0, 1));
        jtaExplain.setLineWrap(true);
        jtaExplain.setWrapStyleWord(true);
        jtaExplain.setEditable(false);
        jtaExplain.setOpaque(false);
        row += 3;

        taskTree = new TaskTreeSwingImpl();
        taskTree.initializeUI();

        // The task tree's native component is cast to JPanel, so TaskTreeSwingImpl has to supply a
        // JPanel for this to work.
        pane.add((JPanel)taskTree.getNativeComponent(), gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0,
                                                                        GridBagConstraints.HORIZONTAL, 0, 1));

        add(pane, BorderLayout.NORTH);

        pane.validate();
    }

    /**
     * Adds one row per check in the normal state (status 10) with empty notes, and runSystemCheck
     * later updates these rows by the same index. Unix gets six rows, indices 0 to 5, with the
     * group check at 4 and the summary at 5. Other systems get five rows, with the summary at 4.
     */
    private void addTask()
    {
        TreeData nd = null;

        nd = new TreeData(10, 0, rBundle.getString("taskInstalledWASChecking"), 1, "");
        taskTree.addTask(nd);

        nd = new TreeData(10, 1, rBundle.getString("taskInstalledDB2Checking"), 1, "");
        taskTree.addTask(nd);

        nd = new TreeData(10, 2, rBundle.getString("taskSysParametersChecking"), 1, "");
        taskTree.addTask(nd);

        nd = new TreeData(10, 3, rBundle.getString("TaskTEPSChecking"), 1, "");
        taskTree.addTask(nd);

        // The summary row's index moves with the platform, and the closing code in runSystemCheck
        // repeats this same choice so both refer to the same row.
        if (PlatformUtilities.IS_UNIX_OS())
        {
            nd = new TreeData(10, 4, rBundle.getString("groupChecking"), 1, "");
            taskTree.addTask(nd);

            nd = new TreeData(10, 5, rBundle.getString("MSSystemAnalysisFinished"), 1, "");
        }
        else
        {
            nd = new TreeData(10, 4, rBundle.getString("MSSystemAnalysisFinished"), 1, "");
        }

        taskTree.addTask(nd);
        taskTree.repaint();
    }

    /**
     * Adds one line to the running details text and shows the whole text again. Lines that are not
     * titles get a leading tab so they appear indented under a title.
     */
    private void appendText(String txt,
                            boolean title)
    {
        if (!title)
        {
            strDetails += "\t";
        }
        strDetails += txt + "\n";
        jtaDetails.setText(strDetails);
        jtaDetails.repaint();
    }

    /**
     * Runs the analysis off the calling thread and then restores the wizard controls that
     * systemCheck disabled.
     */
    class SysCheckThread implements Runnable
    {
        private MSSystemAnalysisPanel _msap = null;

        SysCheckThread(MSSystemAnalysisPanel msap)
        {
            _msap = msap;
        }

        public void run()
        {
            final String METHOD = "run()";

            try
            {
                // Waits two seconds before starting; an interruption only ends the wait early.
                Thread.sleep(2000);
            }
            catch (InterruptedException e)
            {
            }

            _msap.runSystemCheck();
            _msap.currentBean.getWizard().getUI().setNavigationEnabled(true);

            ISFrame frame = _msap.context.getISFrame();
            ISButton nextButton = frame.getButton(NEXT_BUTTON);
            ISButton backButton = frame.getButton(BACK_BUTTON);

            // Both buttons are turned back on here, and only after that is the back button turned
            // off again for a CD-ROM install.
            nextButton.setEnabled(true);
            backButton.setEnabled(true);

            try
            {
                WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "cdrom_install: " +
                                                                    InstallContext.getSetting("CDROM_INSTALL"));
                if (InstallContext.getSetting("CDROM_INSTALL")) //disable back button when the installation from cd-rom
                {
                    backButton.setEnabled(false);
                }
            }
            catch (Exception e)
            {
                WASlog.writeTraceException(LogLevel.ERROR, this, METHOD, null, e);
            }

            // Clears the busy state set in systemCheck once the buttons are restored.
            _msap.context.getWizardUI().clearBusy();
        }
    }

    /**
     * Entry point from the dialog: stores the context, marks the wizard busy and disables next and
     * back, then hands the work to a new thread so this call returns at once.
     */
    public void systemCheck(ISDialogContext context)
    {
        this.context = context;

        ISFrame frame = context.getISFrame();
        ISButton nextButton = frame.getButton(NEXT_BUTTON);
        ISButton backButton = frame.getButton(BACK_BUTTON);

        context.getWizardUI().setBusy();

        nextButton.setEnabled(false);
        backButton.setEnabled(false);

        SysCheckThread sct = new SysCheckThread(this);

        new Thread(sct).start();
    }

    /**
     * Runs every check in order and updates the tree row for each one. A row is opened with status
     * 11, given notes as type-2 messages, and closed with a type-1 entry carrying status 12 or 13.
     * The progress bar moves through 20, 40, 50, 60, 80 and on to 100. Problems found are
     * collected in parallel message and ID vectors and are only listed under the summary row when
     * a typical install is ruled out.
     */
    public void runSystemCheck()
    {
        //check installed was
        //  status: 10-normal; 11-begin; 12-finished; 13-error
        //  type: 1-last/finish_layer, 2-message_layer
        TreeData nd = null;

        strDetails = "";
        nd = new TreeData(11, 0, rBundle.getString("taskInstalledWASChecking"), 1, "");
        taskTree.setTaskStatus(nd);
        // Discovery runs first, and the one-second pause comes before the result list is read.
        wasDiscovery.discoveryWas();
        try
        {
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
        }

        wasHomeList = wasDiscovery.getWasHomeList();
        nd.set_type(2);

        // One note is written for the find, then one bracketed note per WAS home. For example, two
        // homes give three notes. A null or empty list counts as no WAS.
        if ( (null != wasHomeList) && (wasHomeList.size() > 0))
        {
            st_hasWasInstalled = true;
            nd.set_note(rBundle.getString("wasFound"));
            taskTree.setTask(nd);
            String wasHome = "";
            for (int i = 0; i < wasHomeList.size(); i++)
            {
                wasHome = (String)wasHomeList.elementAt(i);
                nd.set_note("   [" + wasHome + "]");
                taskTree.setTask(nd);
            }

        }
        else
        {
            nd.set_note(rBundle.getString("was6OrAboveNotFound"));
            taskTree.setTask(nd);
            st_hasWasInstalled = false;
        }

        taskTree.updateStatus(20, "");

        nd.set_type(1); //type=1 represent it's the last message of this task
        nd.set_status(12);
        taskTree.setTaskStatus(nd);

        //check installed db2
        //  status: 10-normal; 11-begin; 12-finished; 13-error
        //  type: 1-last/finish_layer, 2-message_layer
        nd = new TreeData(11, 1, rBundle.getString("taskInstalledDB2Checking"), 1, "");
        taskTree.setTaskStatus(nd);

        // Settings are stored as the strings "true" or "false", built by string concatenation.
        InstallContext.addSetting("PRE_WAS_EXISTING", "" + st_hasWasInstalled);
        st_hasDB2Installed = InstalledDB2Check();

        try
        {
            Thread.sleep(1000);
        }
        catch (InterruptedException e)
        {
        }

        InstallContext.addSetting("PRE_DB2_EXISTING", "" + st_hasDB2Installed);
        // An existing DB2 by itself rules out installing DB2, before any parameter check runs.
        can_install_db2 = !st_hasDB2Installed;
        nd.set_type(2);
        if (st_hasDB2Installed)
        {
            nd.set_note(rBundle.getString("db2Found"));
        }
        else
        {
            nd.set_note(rBundle.getString("db2NotFound"));
        }
        taskTree.setTask(nd);

        taskTree.updateStatus(40, "");

        nd.set_type(1); //type=1 represent it's the last message of this task
        nd.set_status(12);
        taskTree.setTaskStatus(nd);

        //check system parameters
        //  status: 10-normal; 11-begin; 12-finished; 13-error
        //  type: 1-last/finish_layer, 2-message_layer
        nd = new TreeData(11, 2, rBundle.getString("taskSysParametersChecking"), 1, "");
        taskTree.setTaskStatus(nd);

        Vector message = new Vector();
        Vector messageID = new Vector();

        // A temp-space shortfall adds message CYNCR9216E and bars the WAS install. The temp
        // directory path is included only when java.io.tmpdir is set and not blank.
        st_wasSysTmpSpace = WasTempSpaceValidator.checkWasTempSpace();
        if (!st_wasSysTmpSpace)
        {
            // $NON-NLS-1$
            String tmpDir = System.getProperty("java.io.tmpdir"); //$NON-NLS-1$
            if (tmpDir != null && tmpDir.trim().length() > 0)
                message.add(rBundle.getString("tempSpaceLessThanWasReq") + " (" + tmpDir + ")" + LS);
            else
                message.add(rBundle.getString("tempSpaceLessThanWasReq") + LS);
            messageID.add("CYNCR9216E");
            can_install_was = false;

        }

        taskTree.updateStatus(50, "");

        try
        {
            Thread.sleep(2000);
        }
        catch (InterruptedException e)
        {
        }

        //check if UserName exists. For Windows
        if (PlatformUtilities.IS_WINDOWS_OS())
        {
            String userName = System.getProperty("user.name");
            validwas.validateWindowsUser(currentBean, true, userName);
        }

        if (PlatformUtilities.IS_HPUX_OS())
        {
            st_wasHpSetting = WasHpSettingsChecker.checkHpSettingsWas();
            if (!st_wasHpSetting)
            {
                message.add(rBundle.getString("hpKernelFailFowWAS") + LS);
                messageID.add("BWMCR8517W");
                can_install_was = false;

            }
        }
        taskTree.updateStatus(60, "");

        // The DB2 prerequisite checks run only when no DB2 was found. Otherwise the existing DB2
        // port is recorded for later panels.
        if (!st_hasDB2Installed)
        {
            if (PlatformUtilities.IS_UNIX_OS())
            {
                // NIS in use does not clear can_install_db2, but it blocks a typical install
                // through st_nisEnabled in the final decision.
                st_nisEnabled = NISEnabledChecker.isLocalHostUsingNIS();
                if (st_nisEnabled)
                {
                    message.add(rBundle.getString("nisIsEnabled") + LS);
                    messageID.add("CYNCR9112E");
                }
            }

            // Written on every platform. Off Unix the NIS check is skipped, so the value stays
            // false.
            InstallContext.addSetting("PRE_NIS_ENABLED", "" + st_nisEnabled);

            if (PlatformUtilities.IS_UNIX_OS())
            {
                st_db2TarDir_exists = DB2DefaultDirChecker.checkDefaultDB2DirExist(false);
                if (st_db2TarDir_exists)
                {
                    message.add(rBundle.getString("db2DefaultDirExists") + LS);
                    messageID.add("BWMCR8404E");
                    can_install_db2 = false;
                }
            }

            // An existing default DB2 user is reported and blocks a typical install through
            // st_db2User_exists, but it does not clear can_install_db2.
            st_db2User_exists = DB2ExistsUserChecker.checkDefaultDB2UserExists(false);
            if (st_db2User_exists)
            {
                message.add(rBundle.getString("db2DefaultUserExists") + LS);
                messageID.add("BWMCR8404E");
            }

            // The checker's result is inverted: a false return is treated as the default DB2
            // service or port already being present, which bars installing DB2.
            st_db2Service_exists = !DB2ServiceChecker.checkService(false);
            if (st_db2Service_exists)
            {
                message.add(rBundle.getString("db2DefaultPortExists") + LS);
                messageID.add("BWMCR8404E");
                can_install_db2 = false;
            }

            if (PlatformUtilities.IS_SOL_OS())
            {
                st_db2KernelSetting = DB2SolarisSettingsChecker.checkSolarisSettings();
                if (!st_db2KernelSetting)
                {
                    message.add(rBundle.getString("kernelFailFowDB2") + LS);
                    messageID.add("BWMCR8338E");
                    can_install_db2 = false;

                }
            }

            if (PlatformUtilities.IS_HPUX_OS())
            {
                st_db2KernelSetting = DB2HpSettingsChecker.checkHpSettings();
                if (!st_db2KernelSetting)
                {
                    message.add(rBundle.getString("kernelFailFowDB2") + LS);
                    messageID.add("BWMCR8357E");
                    can_install_db2 = false;
                }
            }

            if (PlatformUtilities.IS_UNIX_OS())
            {
                // This result only adds a message here. The blocking value for the final decision
                // comes from the second call to the same check further down.
                st_isValidDb2Insthome = DB2DefaultDirChecker.isValidDb2InstDir();
                if (!st_isValidDb2Insthome)
                {
                    message.add(rBundle.getString("isValiddb2InstaceHomeDir") + LS);
                    messageID.add("CYNCR9113E");
                }
            }
        }
        else
        //set InstallContext: localExistDB2Port
        {
            String localExistDB2Port = ServiceUtil.getExistedDB2PortFromService();
            // A missing or empty port from the services lookup falls back to 50000.
            if (localExistDB2Port == null || localExistDB2Port.length() == 0)
                localExistDB2Port = "50000"; //default port is 50000
            InstallContext.addSetting("localExistDB2Port", localExistDB2Port);
        }
        nd.set_type(2);
        // The parameter row closes as 12 when nothing was collected so far, and as 13 otherwise.
        // In the 13 case no note is added here; the messages appear under the summary row instead.
        int status_s = 12;

        if (message.size() == 0)
        {
            nd.set_note(rBundle.getString("checkPassed"));
            taskTree.setTask(nd);
        }
        else
        {
            status_s = 13;
        }

        nd.set_type(1); //type=1 represent it's the last message of this task
        nd.set_status(status_s);
        taskTree.setTaskStatus(nd);

        taskTree.updateStatus(80, "");

        //check if TEPS exists
        //status: 10-normal; 11-begin; 12-finished; 13-error
        //type: 1-last/finish_layer, 2-message_layer
        nd = new TreeData(11, 3, rBundle.getString("TEPSChecking"), 1, "");
        taskTree.setTaskStatus(nd);

        // The TEPS lookup chooses the Windows or Unix variant of each query. The eWAS home, DB2
        // flag and ITM home are read only when TEPS is found, so itmHome keeps its earlier value
        // otherwise.
        InstalledItmChecker iic = new InstalledItmChecker();
        boolean tepsInstalled = false;
        if (PlatformUtilities.IS_WINDOWS_OS())
        {
            tepsInstalled = iic.checkTepsInstalledOnWindows();
        }
        else
        {
            tepsInstalled = iic.checkTepsInstalledOnUnix();
        }

        String ewasHome = ""; //eWAS home
        boolean isDB2 = true;
        nd.set_type(2);
        if (tepsInstalled)
        {
            if (PlatformUtilities.IS_WINDOWS_OS())
            {
                ewasHome = iic.getEwasHomeOnWindows();
                isDB2 = iic.isDB2InstalledOnWindows();
                itmHome = iic.getItmHomeOnWindows();
            }
            else
            {
                ewasHome = iic.getEwasHomeOnUnix();
                isDB2 = iic.isDB2InstalledOnUnix();
                itmHome = iic.getItmHomeOnUnix();
            }

            nd.set_note(rBundle.getString("TEPSFound"));
            taskTree.setTask(nd);

            // A null or blank eWAS home is reported as not found. Otherwise the path follows as a
            // bracketed note.
            if (ewasHome == null || ewasHome.trim().length() == 0)
            {
                nd.set_note(rBundle.getString("TEPSeWASNotFound"));
                taskTree.setTask(nd);
            }
            else
            {
                nd.set_note(rBundle.getString("TEPSeWASFound"));
                taskTree.setTask(nd);
                nd.set_note("   [" + ewasHome + "]");
                taskTree.setTask(nd);
            }

            if (isDB2)
            {
                nd.set_note(rBundle.getString("TEPSDB2Found"));
            }
            else
            {
                nd.set_note(rBundle.getString("TEPSDB2NotFound"));
            }
            taskTree.setTask(nd);
        }
        else
        {
            if (PlatformUtilities.IS_WINDOWS_OS())
            {
                nd.set_note(rBundle.getString("TEPSNotFound"));
                taskTree.setTask(nd);
            }
            else
            {
                nd.set_note(rBundle.getString("TEPSNotFoundUnix"));
                taskTree.setTask(nd);
            }
        }

        nd.set_type(1); //type=1 represent it's the last message of this task
        // The TEPS row always closes as finished (12), whatever was found.
        int status_i = 12;

        nd.set_status(status_i);
        taskTree.setTaskStatus(nd);

        // On Unix the root check still follows, so progress stops at 95 and reaches 100 after that
        // check.
        if (PlatformUtilities.IS_UNIX_OS())
        {
            taskTree.updateStatus(95, "");
        }
        else
        {
            taskTree.updateStatus(100, "");
        }

        // Runs the DB2 instance-home check again on Unix, even when DB2 exists. Only this result
        // feeds the typical-install decision.
        boolean isValidDB2InstDir = true;
        if (PlatformUtilities.IS_UNIX_OS())
        {
            st_isValidDb2Insthome = DB2DefaultDirChecker.isValidDb2InstDir();
            if (!st_isValidDb2Insthome)
            {
                isValidDB2InstDir = false;
            }
        }

        if (PlatformUtilities.IS_UNIX_OS())
        {
            //check: current user is root or not
            //status: 10-normal; 11-begin; 12-finished
            //type: 1-layer_finish, 2-message_layer
            nd = new TreeData(11, 4, rBundle.getString("groupChecking"), 1, "");
            taskTree.setTaskStatus(nd);

            String user = System.getProperty("user.name");
            int status_g = 12;

            nd.set_type(2);
            // Only the exact user name "root" counts as root. Any other user adds two notes,
            // disableTypical and disableCreateTables, and blocks a typical install.
            if ("root".equals(user))
            {
                st_is_root = true;
                nd.set_note(rBundle.getString("rootUser"));
                WASlog.writeTrace(LogLevel.INFO, this, "runSystemCheck", rBundle.getString("rootUser"));
            }
            else
            {
                st_is_root = false;
                message.add(rBundle.getString("disableTypical"));
                messageID.add("disableTypical");

                message.add(rBundle.getString("disableCreateTables"));
                messageID.add("disableCreateTables");

                nd.set_note(rBundle.getString("nonRootUser"));
                WASlog.writeTrace(LogLevel.INFO, this, "runSystemCheck", rBundle.getString("nonRootUser"));
            }

            // Recorded on Unix only, as the string "true" or "false".
            InstallContext.addSetting(MSInstallConstants.IS_ROOT, "" + st_is_root);
            taskTree.setTask(nd);
            taskTree.updateStatus(100, "");

            nd.set_type(1); //type=1 represent it's the last message of this task
            nd.set_status(status_g);
            taskTree.setTaskStatus(nd);
        }

        //  Add check result to install context.

        InstallContext.addSetting("PREC_DB2_CAN_INSTALL", "" + can_install_db2);
        InstallContext.addSetting("PREC_WAS_CAN_INSTALL", "" + can_install_was);

        // A typical install needs every condition to hold. For example, a non-root Unix user with
        // all other checks passing still gets false, because st_is_root is false.
        boolean can_typical_install = can_install_db2 && can_install_was && !st_nisEnabled && !st_db2User_exists &&
                                      isValidDB2InstDir && st_is_root;

        InstallContext.addSetting("PRE_CAN_TYPICAL_INSTALL", "" + can_typical_install);
        if (PlatformUtilities.IS_UNIX_OS())
        {
            // The summary row first gets status 12 with type 2 so it can take message notes. It is
            // then reissued further down with the final status and type 1 to close it.
            nd = new TreeData(12, 5, rBundle.getString("MSSystemAnalysisFinished"), 2, "");
        }
        else
        {
            nd = new TreeData(12, 4, rBundle.getString("MSSystemAnalysisFinished"), 2, "");
        }

        int status = 12;
        if (!can_typical_install)
        {
            nd.set_note(rBundle.getString("cannotUseTypicalInstall"));
            status = 13;
            taskTree.setTask(nd);

            // The collected messages and IDs are listed in the same order, pairing message i with
            // ID i.
            if (message.size() > 0)
            {
                for (int i = 0; i < message.size(); i++)
                {
                    nd.set_note((String)message.elementAt(i));
                    nd.set_msgID((String)messageID.elementAt(i));
                    taskTree.setTask(nd);
                }

                status_s = 13;
            }
        }
        else
        {
            nd.set_note(rBundle.getString("checkPassed"));
            taskTree.setTask(nd);
        }

        if (PlatformUtilities.IS_UNIX_OS())
        {
            // Uses the same row index as the one chosen in addTask for the platform, so the
            // summary row closes with 13 when a typical install is ruled out.
            nd = new TreeData(status, 5, rBundle.getString("MSSystemAnalysisFinished"), 1, "");
        }
        else
        {
            nd = new TreeData(status, 4, rBundle.getString("MSSystemAnalysisFinished"), 1, "");
        }

        taskTree.setTaskStatus(nd);

        // When a typical install is not possible, both the InstallShield database and the IS
        // property are set to custom. The ITM home is also stored when TEPS was found. A
        // ServiceException only prints its stack trace.
        if (!can_typical_install)
        {
            try
            {
                ISDatabaseDef db = currentBean.getServices().getISDatabase().getDatabaseDef();

                db.setSelectedInstallationType("custom");
                ISDBOper.setISproperty(currentBean, "IS_SELECTED_INSTALLATION_TYPE", "custom");

                if (tepsInstalled)
                {
                    ISDBOper.setISproperty(currentBean, MSInstallConstants.ITM_HOME, itmHome);
                }
            }
            catch (ServiceException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Treats DB2 as installed when either the db2_8Installed or db2_7Installed setting is exactly
     * "true". If reading the settings throws, the error is logged at debug level and the result
     * stays false.
     */
    private boolean InstalledDB2Check()
    {
        final String METHOD = "db2Check()";

        boolean res = false;

        String db2_8Installed = "false";
        String db2_7Installed = "false";

        try
        {
            db2_8Installed = InstallContext.getSettingValue("db2_8Installed");
            db2_7Installed = InstallContext.getSettingValue("db2_7Installed");

            if ("true".equals(db2_8Installed) ||
                "true".equals(db2_7Installed))
            {
                res = true;
            }
            else
            {
                res = false;
            }
        }
        catch (Exception e)
        {
            WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD,
                              "Could not retrieve settings from InstallContext." );
        }

        // Off Windows, when the settings report no DB2, it looks in the DB2 home given by
        // DB2LsUtil for a regular file at bin/db2. If that file exists, it records db2_8Installed
        // as "true" whatever version is found, so later calls succeed from the settings alone.
        if ( (!res) && (!PlatformUtilities.IS_WINDOWS_OS()) )
        {
            DB2LsUtil db2ls = new DB2LsUtil();
            String db2Path = db2ls.getDb2Home();
            if (db2Path != null)
            {
                File f = new File(db2Path + "/bin/db2");
                if (f.exists() && !f.isDirectory())
                {
                    WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, "DB2 " + db2ls.getDb2Version() + " found in " +
                                      db2ls.getDb2Home());
                    res = true;
                    InstallContext.addSetting("db2_8Installed", "true");
                }
            }
        }

        return res;
    }

}
