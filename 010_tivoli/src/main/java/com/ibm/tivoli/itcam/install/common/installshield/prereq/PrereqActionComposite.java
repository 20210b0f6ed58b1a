package com.ibm.tivoli.itcam.install.common.installshield.prereq;

import java.util.Vector;

/**
 * A prerequisite check, or a composite of checks that runs its actions in the order they were
 * added. After execute, isSuccess tells whether every check passed and getMessages holds the
 * text of each failure.
 *
 * The checks read their definitions from the prerequisite file (InstallContext.get):
 * oslevel.&lt;OS name&gt;=&lt;version&gt;.&lt;release&gt; (OsLevelPrereq),
 * registrykey.&lt;n&gt;=&lt;key under HKEY_LOCAL_MACHINE&gt;|&lt;value name&gt; (RegistryKeyPrereq),
 * file.&lt;n&gt;=&lt;path&gt; (FilePrereq).
 */
public class PrereqActionComposite {

    private final Vector actions = new Vector();
    protected final Vector messages = new Vector();
    protected boolean success = true;

    public void addAction(PrereqActionComposite action) {
        actions.add(action);
    }

    public void removeAllActions() {
        actions.clear();
    }

    /**
     * Runs the checks; the results add to those of earlier runs.
     */
    public void execute() {
        for (int i = 0; i < actions.size(); i++) {
            PrereqActionComposite action = (PrereqActionComposite) actions.get(i);
            action.execute();
            success = success && action.isSuccess();
            messages.addAll(action.getMessages());
        }
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * @return the texts (String) of the failed checks
     */
    public Vector getMessages() {
        return messages;
    }

    /**
     * Records a failed check.
     */
    protected void fail(String message) {
        success = false;
        messages.add(message);
    }
}
