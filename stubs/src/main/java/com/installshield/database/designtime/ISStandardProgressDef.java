// Stand-in for com.installshield.database.designtime.ISStandardProgressDef of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.database.designtime;

import com.installshield.util.db.ConnectionDef;

/**
 * The definition of a control that shows the install's progress.
 */
public class ISStandardProgressDef extends ISControlDef {

    public ISStandardProgressDef(ConnectionDef connDef, int id) {
        super(connDef, id);
    }
}
