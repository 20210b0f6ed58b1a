package com.ibm.tivoli.itcam.install.framework.component.db2.panel;

import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.was.common.SwingComponentRegistry;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

/**
 * The advanced options of a new DB2 on Windows: where it installs, its administrator (the
 * instance user) with password, and the instance's port.
 */
public class NewDB2InfoAOWinPanel extends JPanel {

    private static final String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
    private static final int TEXT_FIELD_WIDTH_WIDE = 15;

    private static final String[][] FIELDS = {
        {"DB2_INSTALL_LOCATION", "PleaseSpecifyDB2InstallLocation", "$D(install)\\IBM\\SQLLIB"},
        {"DB2_INST_USER", "db2AdminUser", "db2admin"}, {"DB2_INST_PASSWORD", "Password", ""},
        {"DB2_INST_PORTNUMBER", "DBPort", "50000"}};

    private static boolean Is_First_Time_Show = true;

    private final SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();
    private final JTextComponent[] fields = new JTextComponent[FIELDS.length];

    /**
     * The first time the panel shows, it holds the defaults; later the wizard variables.
     */
    public NewDB2InfoAOWinPanel(WizardBean currentBean) {
        super(new BorderLayout());
        GridBagUtil gbu = new GridBagUtil();
        JPanel pane = new JPanel(new GridBagLayout());
        for (int i = 0; i < FIELDS.length; i++) {
            String value = Is_First_Time_Show ? currentBean.resolveString(FIELDS[i][2])
                    : ISDBOper.getISPropertyValue(currentBean, FIELDS[i][0]);
            fields[i] = FIELDS[i][0].endsWith("PASSWORD") ? new JPasswordField(value, TEXT_FIELD_WIDTH_WIDE)
                    : new JTextField(value, TEXT_FIELD_WIDTH_WIDE);
            pane.add(new JLabel(currentBean.resolveString("$L(" + messageBundle + ", " + FIELDS[i][1] + ")"), SwingConstants.LEFT),
                    gbu.constrain_label(i));
            pane.add(fields[i], gbu.constrain_field(i));
        }
        add(pane, BorderLayout.NORTH);
    }

    public void register() {
        for (int i = 0; i < FIELDS.length; i++) {
            scReg.putSwingComponent(FIELDS[i][0], fields[i]);
        }
    }

    /**
     * Writes the registered fields to the wizard variables; the password untrimmed.
     *
     * @return true
     */
    public boolean update(WizardBean w) {
        for (int i = 0; i < FIELDS.length; i++) {
            String text = ((JTextComponent) scReg.getComponent(FIELDS[i][0])).getText();
            ISDBOper.setISproperty(w, FIELDS[i][0], FIELDS[i][0].endsWith("PASSWORD") ? text : text.trim());
        }
        return true;
    }

    /**
     * Passing false makes later panels show the wizard variables instead of the defaults.
     */
    public static void setIs_First_Time_Show(boolean is_First_Time_Show) {
        Is_First_Time_Show = is_First_Time_Show;
    }
}
