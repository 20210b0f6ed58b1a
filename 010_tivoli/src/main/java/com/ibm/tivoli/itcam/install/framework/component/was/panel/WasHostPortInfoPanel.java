/*
 * Collects how to connect to an existing application server: host, SOAP port, whether global
 * security is on with its user and password, and the console user. getInstance makes one panel on
 * the first call, filling each control from its wizard variable, and returns that panel
 * thereafter. Nothing here writes the wizard variables back; callers read the current input
 * through the getters, which trim the texts except the password.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.panel;

import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * How to reach the existing application server: host, SOAP port, global security with its user
 * and password, and the user of the managing server's console. The wizard has one.
 */
public class WasHostPortInfoPanel extends JPanel {

    private static final String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
    private static final int TEXT_FIELD_WIDTH_WIDE = 15;
    /**
     * Created once by getInstance and never reset here, so the starting values come from the
     * wizard variables as they were at the first call.
     */
    private static WasHostPortInfoPanel instance = null;

    private final JTextField jtfHost;
    private final JTextField jtfSoapPort;
    private final JCheckBox jcbGs;
    private final JTextField jtfUser;
    private final JPasswordField jpfPass;
    private final JTextField jtfVeUser;

    private WasHostPortInfoPanel(WizardBean currentBean) {
        super(new BorderLayout());
        GridBagUtil gbu = new GridBagUtil();
        JPanel pane = new JPanel(new GridBagLayout());
        jtfHost = new JTextField(ISDBOper.getISPropertyValue(currentBean, "WAS_HOSTNAME"), TEXT_FIELD_WIDTH_WIDE);
        jtfSoapPort = new JTextField(ISDBOper.getISPropertyValue(currentBean, "WAS_SOAP_PORT"), TEXT_FIELD_WIDTH_WIDE);
        // The checkbox starts ticked when WAS_SECURITY_ENABLED is true in the wizard.
        jcbGs = new JCheckBox(currentBean.resolveString("$L(" + messageBundle + ", wasSslInfo)"),
                ISDBOper.isISPropertyTrue(currentBean, "WAS_SECURITY_ENABLED"));
        jtfUser = new JTextField(ISDBOper.getISPropertyValue(currentBean, "WAS_USER"), TEXT_FIELD_WIDTH_WIDE);
        jpfPass = new JPasswordField(ISDBOper.getISPropertyValue(currentBean, "WAS_USER_PWD"), TEXT_FIELD_WIDTH_WIDE);
        jtfVeUser = new JTextField(ISDBOper.getISPropertyValue(currentBean, "ITCAM_SYS_USERS"), TEXT_FIELD_WIDTH_WIDE);
        int row = 0;
        pane.add(label(currentBean, "DBHostname"), gbu.constrain_Label(row));
        pane.add(jtfHost, gbu.constrain_Field(row++));
        pane.add(label(currentBean, "soapConnectorPort"), gbu.constrain_Label(row));
        pane.add(jtfSoapPort, gbu.constrain_Field(row++));
        // The checkbox takes a row of its own, so the rows run: host 0, SOAP port 1, checkbox 2,
        // user 3, password 4, console user 5.
        pane.add(jcbGs, gbu.constrain_Label(row++));
        pane.add(label(currentBean, "db2AdminUser"), gbu.constrain_label(row));
        pane.add(jtfUser, gbu.constrain_field(row++));
        pane.add(label(currentBean, "Password"), gbu.constrain_label(row));
        pane.add(jpfPass, gbu.constrain_field(row++));
        pane.add(label(currentBean, "J2AdminUser"), gbu.constrain_Label(row));
        pane.add(jtfVeUser, gbu.constrain_Field(row++));
        add(pane, BorderLayout.NORTH);
    }

    public static synchronized WasHostPortInfoPanel getInstance(WizardBean currentBean) {
        if (instance == null) {
            instance = new WasHostPortInfoPanel(currentBean);
        }
        return instance;
    }

    public String getWasHost() {
        return jtfHost.getText().trim();
    }

    public String getWasSoapPort() {
        return jtfSoapPort.getText().trim();
    }

    public boolean isGsEnabled() {
        return jcbGs.isSelected();
    }

    /**
     * @return the user, or null without global security
     */
    public String getWasUser() {
        // Text typed in the user field is ignored while the checkbox is clear; callers must treat
        // null as no global security.
        return isGsEnabled() ? jtfUser.getText().trim() : null;
    }

    /**
     * @return the password, or null without global security
     */
    public String getWasPass() {
        // The password is taken as typed, without trimming, so leading or trailing spaces stay
        // part of it.
        return isGsEnabled() ? new String(jpfPass.getPassword()) : null;
    }

    public String getVeUser() {
        return jtfVeUser.getText().trim();
    }

    /**
     * Resolves the message key from the install bundle through the bean and left-aligns the label.
     */
    private static JLabel label(WizardBean bean, String key) {
        return new JLabel(bean.resolveString("$L(" + messageBundle + ", " + key + ")"), SwingConstants.LEFT);
    }
}
