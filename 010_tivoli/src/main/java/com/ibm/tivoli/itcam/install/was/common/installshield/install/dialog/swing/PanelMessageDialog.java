/*
 * Initializes a message panel in two steps: it refreshes the InstallNavigator tree for the current
 * wizard bean, then fills the panel's ErrorMessage HTML control. The text depends on the current
 * bean's id. The w32Admin and unixAdmin beans get fixed messages from the InstallMessages bundle.
 * Any other bean shows the remote text that a condition such as W32AdminCondition left in
 * MessagePanel, and in that case the static precheckfailed flag is raised.
 */
package com.ibm.tivoli.itcam.install.was.common.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.installshield.dialog.MessagePanel;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.ui.controls.swing.SwingHtmlControl;
import com.installshield.wizard.WizardBean;

import java.util.ResourceBundle;

public class PanelMessageDialog
{

    public static final String COPYRIGHT =
            "OCO Source Materials\n\n" +
            "Licensed Materials - Property of IBM\n\n" +
            "5724-C02\n\n" +
            "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";


    /**
     * Static, so every instance shares it; once set true it stays true for the rest of the run,
     * since nothing here resets it.
     */
    public static boolean precheckfailed = false;

    /**
     * Loaded when each instance is constructed, so a missing bundle makes ResourceBundle.getBundle
     * throw MissingResourceException at construction time.
     */
    private final ResourceBundle msgBundle = ResourceBundle
            .getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

    /**
     * initializeUI.
     *
     * @param context ISDialogContext
     */

    public void initializeUI(ISDialogContext context)
    {

        /** **********************************************************************************
         * Update the navigation control.
         ********************************************************************************** */
        ISFrame isFrame = context.getISFrame();
        // If the frame or its InstallNavigator control is absent, the refresh is skipped with a
        // console note, and the ErrorMessage update below still runs.
        if (isFrame != null) {
            ISControl isControl = isFrame.getControl("InstallNavigator");
            if (isControl != null) {
                // The cast assumes the control named InstallNavigator really is an
                // InstallNavigator; any other type throws ClassCastException.
                InstallNavigator navigator = (InstallNavigator) isControl;
                navigator.refreshWizardTree(context.getWizard().getCurrentBean());
            }
            else {
                System.out.println("isControl is null");
            }
        }
        else {
            System.out.println("isFrame is null");
        }

        ISPanel isPanel = context.getISPanel();
        if (isPanel != null) {
            ISControl isControl = isPanel.getControl("ErrorMessage");
            if (isControl != null) {
                SwingHtmlControl shc = (SwingHtmlControl) isControl;
                WizardBean wb = context.getWizard().getCurrentBean();
                System.out.println(wb.getBeanId());
                // Branch order matters: a w32Admin or unixAdmin bean always gets its bundle
                // message even when MessagePanel holds remote text, and precheckfailed is set only
                // in the last branch.
                if (wb.getBeanId().equals("w32Admin")) {
                    System.out.print("w32Admin" + msgBundle.getString("BWMCR8273E"));
                    shc.setText(msgBundle.getString("BWMCR8273E"));
                }
                else if (wb.getBeanId().equals("unixAdmin")) {
                    System.out.print("unixAdmin" + msgBundle.getString("BWMCR8272E"));
                    shc.setText(msgBundle.getString("BWMCR8272E"));
                }
                else if (MessagePanel.getRemoteText() != null) {
                    shc.setText(MessagePanel.getRemoteText());
                    precheckfailed = true;
                }
            }

        }

    }

}
