/*
 * Asks for an existing application server directory and a profile name and directory, starting
 * from the wizard variables WAS_BASEDIR, WAS_PROFILENAME and WAS_PROFILEHOME. getInstance builds
 * the panel once and returns the same one afterwards, so the fields and the bean it keeps come
 * from the first call. The getters return the trimmed field texts, and queryExit uses them to
 * check the input and, only when every check passes, copy it back into the same three variables.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.panel;

import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The existing application server to use: its directory and the profile (name and directory).
 * The wizard has one.
 */
public class WasDiscoveryPanel extends JPanel {

    private static final String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
    private static final int TEXT_FIELD_WIDTH_WIDE = 15;
    /**
     * Kept for the whole run once getInstance creates it; nothing here resets it.
     */
    private static WasDiscoveryPanel instance = null;

    /**
     * The bean of the first getInstance call; queryExit resolves its message and writes the
     * variables through it even when later calls pass another bean.
     */
    private final WizardBean currentBean;
    private final JTextField jtfWasHome;
    private final JTextField jtfProfileName;
    private final JTextField jtfProfileHome;

    private WasDiscoveryPanel(WizardBean currentBean) {
        super(new BorderLayout());
        this.currentBean = currentBean;
        GridBagUtil gbu = new GridBagUtil();
        JPanel pane = new JPanel(new GridBagLayout());
        jtfWasHome = new JTextField(ISDBOper.getISPropertyValue(currentBean, "WAS_BASEDIR"), TEXT_FIELD_WIDTH_WIDE);
        jtfProfileName = new JTextField(ISDBOper.getISPropertyValue(currentBean, "WAS_PROFILENAME"), TEXT_FIELD_WIDTH_WIDE);
        jtfProfileHome = new JTextField(ISDBOper.getISPropertyValue(currentBean, "WAS_PROFILEHOME"), TEXT_FIELD_WIDTH_WIDE);
        int row = 0;
        pane.add(new JLabel(currentBean.resolveString("$L(" + messageBundle + ", chooseWASHome)"), SwingConstants.LEFT), gbu.constrain_Label(row));
        pane.add(jtfWasHome, gbu.constrain_Field(row++));
        // The two profile rows are labelled with the wizard variable names themselves, not with
        // messages from the bundle.
        pane.add(new JLabel("WAS_PROFILENAME", SwingConstants.LEFT), gbu.constrain_Label(row));
        pane.add(jtfProfileName, gbu.constrain_Field(row++));
        pane.add(new JLabel("WAS_PROFILEHOME", SwingConstants.LEFT), gbu.constrain_Label(row));
        pane.add(jtfProfileHome, gbu.constrain_Field(row++));
        add(pane, BorderLayout.NORTH);
    }

    public static synchronized WasDiscoveryPanel getInstance(WizardBean currentBean) {
        if (instance == null) {
            instance = new WasDiscoveryPanel(currentBean);
        }
        return instance;
    }

    public String getWasHome() {
        return jtfWasHome.getText().trim();
    }

    public String getProfileName() {
        return jtfProfileName.getText().trim();
    }

    public String getProfileHome() {
        return jtfProfileHome.getText().trim();
    }

    /**
     * Checks that the server and profile directories exist and writes them to the wizard
     * variables WAS_BASEDIR, WAS_PROFILENAME and WAS_PROFILEHOME.
     *
     * @return whether the wizard may leave the panel
     */
    public boolean queryExit() {
        // Any one failure blocks leaving: a server or profile directory that doesn't exist or
        // isn't a directory, which includes an empty field, or an empty profile name; each shows
        // the same chooseWASHome message.
        if (!new File(getWasHome()).isDirectory() || getProfileName().length() == 0 || !new File(getProfileHome()).isDirectory()) {
            InstallUtilities.showErrorMsg(currentBean.resolveString("$L(" + messageBundle + ", chooseWASHome)"));
            return false;
        }
        ISDBOper.setISproperty(currentBean, "WAS_BASEDIR", getWasHome());
        ISDBOper.setISproperty(currentBean, "WAS_PROFILENAME", getProfileName());
        ISDBOper.setISproperty(currentBean, "WAS_PROFILEHOME", getProfileHome());
        return true;
    }
}
