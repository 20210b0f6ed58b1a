package com.ibm.tivoli.itcam.install.framework.component.oracle.panel;

import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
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
 * The settings of an existing Oracle database on this host: the Oracle home, its DBA and SQL*Plus
 * users, and the connection of the managing server's schema user.
 */
public class ExistingOracleLocalPanel extends JPanel {

    private static final String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
    private static final int TEXT_FIELD_WIDTH_WIDE = 15;

    /**
     * The wizard variables of the panel's fields and the message keys of their labels; the
     * password fields are the ones whose variable ends with PASSWORD.
     */
    private static final String[][] FIELDS = {
        {"ORACLE_HOME", "ORAHome"}, {"ORACLE_DBA_USER", "DBAUser"}, {"ORACLE_DBA_PASSWORD", "DBAPassword"},
        {"ORACLE_SQLPLUS_USER", "ORASqlplusUser"}, {"ORACLE_SERVER", "DBHostname"}, {"ORACLE_PORTNUMBER", "DBPort"},
        {"ORACLE_SID", "DBOracleSid"}, {"ORACLE_SCHEMA_USER", "DBSchemaUser"},
        {"ORACLE_SCHEMA_PASSWORD", "DBSchemaPassword"}, {"ORACLE_JDBC", "jdbcPath"}};

    private static boolean Is_First_Time_Show = true;

    private final SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();
    private final JTextComponent[] fields = new JTextComponent[FIELDS.length];

    /**
     * The first time the panel shows, the host is this host and the other fields are empty;
     * later it shows the wizard variables.
     */
    public ExistingOracleLocalPanel(WizardBean currentBean) {
        super(new BorderLayout());
        GridBagUtil gbu = new GridBagUtil();
        JPanel pane = new JPanel(new GridBagLayout());
        for (int i = 0; i < FIELDS.length; i++) {
            String value = Is_First_Time_Show ? "" : ISDBOper.getISPropertyValue(currentBean, FIELDS[i][0]);
            if (Is_First_Time_Show && FIELDS[i][0].equals("ORACLE_SERVER")) {
                value = InstallUtilities.determineQualifiedHostname(InstallUtilities.determineLocalHostName());
            }
            fields[i] = FIELDS[i][0].endsWith("PASSWORD") ? new JPasswordField(value, TEXT_FIELD_WIDTH_WIDE)
                    : new JTextField(value, TEXT_FIELD_WIDTH_WIDE);
            pane.add(new JLabel(currentBean.resolveString("$L(" + messageBundle + ", " + FIELDS[i][1] + ")"), SwingConstants.LEFT),
                    gbu.constrain_Label(i));
            pane.add(fields[i], gbu.constrain_Field(i));
        }
        add(pane, BorderLayout.NORTH);
    }

    public void register() {
        for (int i = 0; i < FIELDS.length; i++) {
            scReg.putSwingComponent(FIELDS[i][0], fields[i]);
        }
    }

    /**
     * Writes the registered fields to the wizard variables; passwords untrimmed, the rest trimmed.
     *
     * @return true
     */
    public boolean update(WizardBean w) {
        for (int i = 0; i < FIELDS.length; i++) {
            String text = ((JTextComponent) scReg.getComponent(FIELDS[i][0])).getText();
            ISDBOper.setISproperty(w, FIELDS[i][0], FIELDS[i][0].endsWith("PASSWORD") ? text : text.trim());
        }
        ISDBOper.setISproperty(w, "JDBC_TYPE", "type4");
        return true;
    }

    /**
     * Passing false makes later panels show the wizard variables instead of the first-time values.
     */
    public static void setIs_First_Time_Show(boolean is_First_Time_Show) {
        Is_First_Time_Show = is_First_Time_Show;
    }
}
