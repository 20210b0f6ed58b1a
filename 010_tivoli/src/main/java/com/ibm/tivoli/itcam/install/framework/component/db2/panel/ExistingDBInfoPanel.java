/*
 * Shows a choice among four existing databases (DB2 or Oracle, each local or remote) as radio
 * buttons, with only the chosen database's settings panel laid out beneath them. The constructor
 * preselects a button from the wizard variables, and each click rebuilds the layout. register()
 * puts the buttons into the shared SwingComponentRegistry under the choice names. chosen() reads
 * the selection back through that registry, not from the local array, so register() must run
 * before registerChild() or update() can see the user's pick. update() sets one boolean wizard
 * variable per choice and then delegates to the chosen panel.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.panel;

import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.oracle.panel.ExistingOracleLocalPanel;
import com.ibm.tivoli.itcam.install.framework.component.oracle.panel.ExistingOracleRemotePanel;
import com.ibm.tivoli.itcam.install.was.common.SwingComponentRegistry;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The existing database the managing server uses: DB2 or Oracle, on this host or another one.
 * The choice shows the panel of its settings below the buttons.
 */
public class ExistingDBInfoPanel extends JPanel implements ActionListener {

    private static final String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
    /**
     * Passed as the first weight argument of every constrainNW call, for both the buttons and the
     * settings panel.
     */
    private static final int FIELD_WEIGHT_OF_X = 100;

    /**
     * The wizard variables of the four choices, in the order of the buttons.
     */
    private static final String[] CHOICES = {"EXISTING_DB2_LOCAL", "EXISTING_DB2_REMOTE", "EXISTING_ORACLE_LOCAL", "EXISTING_ORACLE_REMOTE"};

    private final GridBagUtil gbu = new GridBagUtil();
    private final SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();
    /**
     * buttons, panels and CHOICES are parallel arrays: index i ties a button, its wizard variable
     * and its settings panel together.
     */
    private final JRadioButton[] buttons = new JRadioButton[CHOICES.length];
    private final JPanel[] panels = new JPanel[CHOICES.length];
    /**
     * Holds the buttons and the current settings panel; it is emptied and refilled on every change
     * of choice.
     */
    private final JPanel pane = new JPanel(new GridBagLayout());

    public ExistingDBInfoPanel(WizardBean currentBean) {
        super(new BorderLayout());
        // The order must match CHOICES, because registerChild() and update() cast panels[i] to the
        // type expected at that index.
        panels[0] = new ExistingDB2LocalPanel(currentBean);
        panels[1] = new ExistingDB2RemotePanel(currentBean);
        panels[2] = new ExistingOracleLocalPanel(currentBean);
        panels[3] = new ExistingOracleRemotePanel(currentBean);
        String db2 = currentBean.resolveString("$L(" + messageBundle + ", DB2)");
        String oracle = currentBean.resolveString("$L(" + messageBundle + ", Oracle)");
        String[] texts = {db2 + " (local)", db2 + " (remote)", oracle + " (local)", oracle + " (remote)"};
        ButtonGroup group = new ButtonGroup();
        // Stays 0 (DB2 local) when no choice variable is true. If several are true, the last one
        // wins: with EXISTING_DB2_REMOTE and EXISTING_ORACLE_LOCAL both true, selected ends as 2.
        int selected = 0;
        for (int i = 0; i < CHOICES.length; i++) {
            buttons[i] = new JRadioButton(texts[i]);
            // The wizard variable name doubles as the action command, so actionPerformed() can map
            // a click back to its index.
            buttons[i].setActionCommand(CHOICES[i]);
            buttons[i].addActionListener(this);
            // The group keeps the four buttons mutually exclusive.
            group.add(buttons[i]);
            if (ISDBOper.isISPropertyTrue(currentBean, CHOICES[i])) {
                selected = i;
            }
        }
        buttons[selected].setSelected(true);
        // Lays out the preselected panel before pane is added to this panel.
        drawComponents(selected);
        add(pane, BorderLayout.NORTH);
    }

    public void actionPerformed(ActionEvent e) {
        for (int i = 0; i < CHOICES.length; i++) {
            // A command that matches no choice leaves the layout unchanged, though pane is still
            // revalidated.
            if (CHOICES[i].equals(e.getActionCommand())) {
                drawComponents(i);
            }
        }
        // Needed after removeAll and add so the layout is recomputed for the new settings panel.
        pane.revalidate();
    }

    /**
     * Adds the buttons to the registry.
     */
    public void register() {
        for (int i = 0; i < CHOICES.length; i++) {
            // Keys are the same names chosen() looks up, which is what links the registry to the
            // selection.
            scReg.putSwingComponent(CHOICES[i], buttons[i]);
        }
    }

    /**
     * Adds the chosen database's settings to the registry.
     */
    public void registerChild() {
        int chosen = chosen();
        // chosen() returns only 0 to 3, so the final else covers index 3, Oracle remote.
        if (chosen == 0) {
            ((ExistingDB2LocalPanel) panels[0]).register();
        } else if (chosen == 1) {
            ((ExistingDB2RemotePanel) panels[1]).register();
        } else if (chosen == 2) {
            ((ExistingOracleLocalPanel) panels[2]).register();
        } else {
            ((ExistingOracleRemotePanel) panels[3]).register();
        }
    }

    /**
     * Writes the choice and the chosen database's settings to the wizard variables.
     *
     * @return the result of the chosen panel's update
     */
    public boolean update(WizardBean w) {
        int chosen = chosen();
        // Exactly one variable is set true and the other three false, which keeps the next
        // constructor's preselection unambiguous.
        for (int i = 0; i < CHOICES.length; i++) {
            ISDBOper.setISproperty(w, CHOICES[i], i == chosen);
        }
        if (chosen == 0) {
            return ((ExistingDB2LocalPanel) panels[0]).update(w);
        } else if (chosen == 1) {
            return ((ExistingDB2RemotePanel) panels[1]).update(w);
        } else if (chosen == 2) {
            return ((ExistingOracleLocalPanel) panels[2]).update(w);
        }
        return ((ExistingOracleRemotePanel) panels[3]).update(w);
    }

    /**
     * Looks each button up in the registry; a name not yet registered gives null and is skipped.
     * If no registered button is selected, the result is 0.
     */
    private int chosen() {
        for (int i = 0; i < CHOICES.length; i++) {
            JRadioButton b = (JRadioButton) scReg.getComponent(CHOICES[i]);
            if (b != null && b.isSelected()) {
                return i;
            }
        }
        return 0;
    }

    private void drawComponents(int chosen) {
        // Clears the buttons and the old panel; the buttons are re-added so the new panel can go
        // below them.
        pane.removeAll();
        int row = 0;
        for (int i = 0; i < buttons.length; i++) {
            pane.add(buttons[i], gbu.constrainNW(0, row++, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));
        }
        // After the loop row is 4, so the panel sits under the four button rows 0 to 3.
        pane.add(panels[chosen], gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));
    }
}
