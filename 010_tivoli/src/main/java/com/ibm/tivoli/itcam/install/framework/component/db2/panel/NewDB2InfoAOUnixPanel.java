/*
 * Edits the users of a new DB2 on Unix (DAS user, instance with owner, fenced user) through three
 * buttons. Each button opens its dialog, and the values are shown as one summary label per user.
 * All values live in static fields, so every instance and the static getters see the same current
 * values during the run. After setIs_First_Time_Show(false), a new instance reloads the strings
 * from the wizard variables. update() writes every value, including the three create flags, back
 * to them.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.panel;

import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The advanced options of a new DB2 on Unix: the DB2 administration server (DAS) user, the
 * instance with its owner and the fenced user, each edited in its dialog. The values are kept
 * for the whole wizard; the dialogs start from them.
 */
public class NewDB2InfoAOUnixPanel extends JPanel implements ActionListener {

    /**
     * Each command is also the message key for its button's text.
     */
    private static final String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
    private static final String EDIT_DAS = "EDITDAS";
    private static final String EDIT_DBI = "EDITDBI";
    private static final String EDIT_FENCE = "EDITFENCE";

    /**
     * Static, so it decides for every instance built after it changes, not only for this one.
     */
    private static boolean Is_First_Time_Show = true;

    /**
     * Defaults stay in effect until a dialog sets new values or the first-time flag is cleared and
     * a panel is built.
     */
    private static String dasusr = "dasusr1";
    private static String dasusrpasswd = "";
    private static String dasgroup = "dasadm1";
    private static String dashome = "/home/dasusr1";
    /**
     * The constructor does not reload the create flags, so they keep their initial true or the
     * last value a dialog set.
     */
    private static boolean createDas = true;
    private static String db2instname = "db2inst1";
    private static String db2instusr = "db2inst1";
    private static String db2instusrpasswd = "";
    private static String db2instgroup = "db2iadm1";
    private static String db2insthome = "/home/db2inst1";
    private static boolean createInst = true;
    private static String fenceusr = "db2fenc1";
    private static String fenceusrpasswd = "";
    private static String fencegroup = "db2fadm1";
    private static String fencehome = "/home/db2fenc1";
    private static boolean createFence = true;

    /**
     * One summary label per user, filled by showValues() and never editable.
     */
    private final JLabel lDas = new JLabel("", SwingConstants.LEFT);
    private final JLabel lInst = new JLabel("", SwingConstants.LEFT);
    private final JLabel lFence = new JLabel("", SwingConstants.LEFT);

    /**
     * Shown after the first time, the panel takes its values from the wizard variables.
     */
    public NewDB2InfoAOUnixPanel(WizardBean currentBean) {
        super(new BorderLayout());
        // Reloads the 13 string values from their wizard variables but not DB2_CREATE_DAS_USER,
        // DB2_CREATE_INST_USER or DB2_CREATE_FENCE_USER.
        if (!Is_First_Time_Show) {
            dasusr = ISDBOper.getISPropertyValue(currentBean, "DB2_DAS_USER");
            dasusrpasswd = ISDBOper.getISPropertyValue(currentBean, "DB2_DAS_PASSWORD");
            dasgroup = ISDBOper.getISPropertyValue(currentBean, "DB2_DAS_GROUPNAME");
            dashome = ISDBOper.getISPropertyValue(currentBean, "DB2_DAS_HOMEDIR");
            db2instname = ISDBOper.getISPropertyValue(currentBean, "DB2_INST_NAME");
            db2instusr = ISDBOper.getISPropertyValue(currentBean, "DB2_INST_USER");
            db2instusrpasswd = ISDBOper.getISPropertyValue(currentBean, "DB2_INST_PASSWORD");
            db2instgroup = ISDBOper.getISPropertyValue(currentBean, "DB2_INST_GROUPNAME");
            db2insthome = ISDBOper.getISPropertyValue(currentBean, "DB2_INST_HOMEDIR");
            fenceusr = ISDBOper.getISPropertyValue(currentBean, "DB2_FENCE_USER");
            fenceusrpasswd = ISDBOper.getISPropertyValue(currentBean, "DB2_FENCE_PWD");
            fencegroup = ISDBOper.getISPropertyValue(currentBean, "DB2_FENCE_GROUPNAME");
            fencehome = ISDBOper.getISPropertyValue(currentBean, "DB2_FENCE_HOMEDIR");
        }
        GridBagUtil gbu = new GridBagUtil();
        JPanel pane = new JPanel(new GridBagLayout());
        // Parallel arrays: row i of the grid holds labels[i] in the middle and the button for
        // commands[i] on the right.
        String[] commands = {EDIT_DAS, EDIT_DBI, EDIT_FENCE};
        JLabel[] labels = {lDas, lInst, lFence};
        for (int i = 0; i < commands.length; i++) {
            JButton button = new JButton(currentBean.resolveString("$L(" + messageBundle + ", " + commands[i] + ")"));
            button.setActionCommand(commands[i]);
            button.addActionListener(this);
            pane.add(labels[i], gbu.constrain_MiddleField(i));
            pane.add(button, gbu.constrain_RightButton(i));
        }
        // Fills the labels from the static values, whether defaults or reloaded ones.
        showValues();
        add(pane, BorderLayout.NORTH);
    }

    /**
     * Opens the dialog of the button and keeps what it was given.
     */
    public void actionPerformed(ActionEvent e) {
        // The dialogs get the frame that contains this panel as their owner.
        Frame owner = JOptionPane.getFrameForComponent(this);
        // Any command other than EDIT_DAS or EDIT_DBI falls to the final else and opens the fenced
        // user dialog.
        if (EDIT_DAS.equals(e.getActionCommand())) {
            DB2DasInfoJDialog d = new DB2DasInfoJDialog(owner, "DB2");
            // The fields are copied only when getIsSet() is true; otherwise the previous values
            // stay.
            if (d.getIsSet()) {
                dasusr = d.getDasUserName();
                dasusrpasswd = d.getDasPassword();
                dasgroup = d.getDasGroupName();
                dashome = d.getDasHomeDir();
                createDas = d.isCreateUser();
            }
        } else if (EDIT_DBI.equals(e.getActionCommand())) {
            DB2InstanceInfoJDialog d = new DB2InstanceInfoJDialog(owner, "DB2");
            if (d.getIsSet()) {
                db2instname = d.getdbinsName();
                db2instusr = d.getdbinsUserName();
                db2instusrpasswd = d.getdbinsPassword();
                db2instgroup = d.getdbinsGroupName();
                db2insthome = d.getdbinsHomeDir();
                createInst = d.isCreateUser();
            }
        } else {
            DB2FenceInfoJDialog d = new DB2FenceInfoJDialog(owner, "DB2");
            if (d.getIsSet()) {
                fenceusr = d.getdbfenUserName();
                fenceusrpasswd = d.getdbfenPassword();
                fencegroup = d.getdbfenGroupName();
                fencehome = d.getdbfenHomeDir();
                createFence = d.isCreateUser();
            }
        }
        // Refreshes the labels after every button, whether or not the dialog set anything.
        showValues();
    }

    public void register() {
        // Only refreshes the labels; unlike the other panels, nothing is put into the registry.
        showValues();
    }

    /**
     * Writes the users to the wizard variables.
     *
     * @return true
     */
    public boolean update(WizardBean w) {
        // Writes 16 variables: 13 strings, including the three passwords, and the three create
        // flags as booleans.
        ISDBOper.setISproperty(w, "DB2_DAS_USER", dasusr);
        ISDBOper.setISproperty(w, "DB2_DAS_PASSWORD", dasusrpasswd);
        ISDBOper.setISproperty(w, "DB2_DAS_GROUPNAME", dasgroup);
        ISDBOper.setISproperty(w, "DB2_DAS_HOMEDIR", dashome);
        ISDBOper.setISproperty(w, "DB2_CREATE_DAS_USER", createDas);
        ISDBOper.setISproperty(w, "DB2_INST_NAME", db2instname);
        ISDBOper.setISproperty(w, "DB2_INST_USER", db2instusr);
        ISDBOper.setISproperty(w, "DB2_INST_PASSWORD", db2instusrpasswd);
        ISDBOper.setISproperty(w, "DB2_INST_GROUPNAME", db2instgroup);
        ISDBOper.setISproperty(w, "DB2_INST_HOMEDIR", db2insthome);
        ISDBOper.setISproperty(w, "DB2_CREATE_INST_USER", createInst);
        ISDBOper.setISproperty(w, "DB2_FENCE_USER", fenceusr);
        ISDBOper.setISproperty(w, "DB2_FENCE_PWD", fenceusrpasswd);
        ISDBOper.setISproperty(w, "DB2_FENCE_GROUPNAME", fencegroup);
        ISDBOper.setISproperty(w, "DB2_FENCE_HOMEDIR", fencehome);
        ISDBOper.setISproperty(w, "DB2_CREATE_FENCE_USER", createFence);
        return true;
    }

    /**
     * Passing false makes later panels take their values from the wizard variables.
     */
    public static void setIs_First_Time_Show(boolean is_First_Time_Show) {
        // Has no effect on panels already built; it applies only to later constructor calls.
        Is_First_Time_Show = is_First_Time_Show;
    }

    /**
     * Like the other getters, this returns the shared static value as currently set by any
     * instance.
     */
    public static String getDasusr() {
        return dasusr;
    }

    public static String getDasusrpasswd() {
        return dasusrpasswd;
    }

    public static String getDasgroup() {
        return dasgroup;
    }

    public static String getDashome() {
        return dashome;
    }

    public static String getDb2instname() {
        return db2instname;
    }

    public static String getDb2instusr() {
        return db2instusr;
    }

    public static String getDb2instusrpasswd() {
        return db2instusrpasswd;
    }

    public static String getDb2instgroup() {
        return db2instgroup;
    }

    public static String getDb2insthome() {
        return db2insthome;
    }

    public static String getFenceusr() {
        return fenceusr;
    }

    public static String getFenceusrpasswd() {
        return fenceusrpasswd;
    }

    public static String getFencegroup() {
        return fencegroup;
    }

    public static String getFencehome() {
        return fencehome;
    }

    private void showValues() {
        // Passwords are left out of the labels. With the defaults, the labels read "DAS: dasusr1
        // (dasadm1, /home/dasusr1)" and "db2inst1: db2inst1 (db2iadm1, /home/db2inst1)".
        lDas.setText("DAS: " + dasusr + " (" + dasgroup + ", " + dashome + ")");
        lInst.setText(db2instname + ": " + db2instusr + " (" + db2instgroup + ", " + db2insthome + ")");
        lFence.setText("Fenced: " + fenceusr + " (" + fencegroup + ", " + fencehome + ")");
    }
}
