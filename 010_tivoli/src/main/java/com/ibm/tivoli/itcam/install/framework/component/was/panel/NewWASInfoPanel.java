/*
 * Shows three text fields for installing a new application server: the image directory, the
 * install directory and the console user, each filled from its wizard variable. register puts the
 * fields into the shared component registry under their wizard variable names, and update reads
 * them back from there, so register must run before update. update then writes each trimmed text
 * to the variable of the same name.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.panel;

import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.was.util.WasUtility;
import com.ibm.tivoli.itcam.install.was.common.SwingComponentRegistry;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * The settings of a new application server to install: its image, its install directory and the
 * user of the managing server's console.
 */
public class NewWASInfoPanel extends JPanel {

    private static final String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
    private static final int TEXT_FIELD_WIDTH_WIDE = 15;

    private final GridBagUtil gbu = new GridBagUtil();
    private final SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();

    private final JTextField jtfWasImage;
    private final JTextField jtfWasBaseDir;
    private final JTextField jtfVeUser;

    public NewWASInfoPanel(WizardBean currentBean) {
        super(new BorderLayout());
        JPanel pane = new JPanel(new GridBagLayout());
        String baseDir = ISDBOper.getISPropertyValue(currentBean, "WAS_BASEDIR");
        // An empty WAS_BASEDIR falls back to the default install directory, passed through the
        // bean's resolveString before it is shown.
        if (baseDir.length() == 0) {
            baseDir = currentBean.resolveString(WasUtility.getWasDefaultInstallDir());
        }
        jtfWasImage = new JTextField(ISDBOper.getISPropertyValue(currentBean, "WAS_CDROMDIR"), TEXT_FIELD_WIDTH_WIDE);
        jtfWasBaseDir = new JTextField(baseDir, TEXT_FIELD_WIDTH_WIDE);
        jtfVeUser = new JTextField(ISDBOper.getISPropertyValue(currentBean, "ITCAM_SYS_USERS"), TEXT_FIELD_WIDTH_WIDE);
        // row++ is applied only after the field's constraint is taken, so each label and its field
        // share a row: image 0, install directory 1, console user 2.
        int row = 0;
        pane.add(label(currentBean, "was_image"), gbu.constrain_Label(row));
        pane.add(jtfWasImage, gbu.constrain_Field(row++));
        pane.add(label(currentBean, "chooseWASHome"), gbu.constrain_Label(row));
        pane.add(jtfWasBaseDir, gbu.constrain_Field(row++));
        pane.add(label(currentBean, "J2AdminUser"), gbu.constrain_Label(row));
        pane.add(jtfVeUser, gbu.constrain_Field(row++));
        add(pane, BorderLayout.NORTH);
    }

    public void register() {
        scReg.putSwingComponent("WAS_CDROMDIR", jtfWasImage);
        scReg.putSwingComponent("WAS_BASEDIR", jtfWasBaseDir);
        scReg.putSwingComponent("ITCAM_SYS_USERS", jtfVeUser);
    }

    /**
     * Writes the registered fields to the wizard variables.
     *
     * @return true
     */
    public boolean update(WizardBean w) {
        // These keys must stay the same as those used in register, since each is looked up in the
        // registry and cast to JTextField.
        String[] keys = {"WAS_CDROMDIR", "WAS_BASEDIR", "ITCAM_SYS_USERS"};
        for (int i = 0; i < keys.length; i++) {
            ISDBOper.setISproperty(w, keys[i], ((JTextField) scReg.getComponent(keys[i])).getText().trim());
        }
        return true;
    }

    /**
     * Builds a left-aligned label from the message key in the install message bundle, resolved
     * through the bean's $L form.
     */
    private static JLabel label(WizardBean bean, String key) {
        return new JLabel(bean.resolveString("$L(" + messageBundle + ", " + key + ")"), SwingConstants.LEFT);
    }
}
