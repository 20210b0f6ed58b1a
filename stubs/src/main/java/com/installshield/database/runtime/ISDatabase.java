// Stand-in for com.installshield.database.runtime.ISDatabase of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.database.runtime;

import com.installshield.database.ISDatabaseException;
import com.installshield.database.designtime.ISDatabaseDef;

import java.util.Hashtable;

/**
 * The wizard's variables ($V(name)) and the wizard project's definition.
 */
public class ISDatabase {

    private final Hashtable variables = new Hashtable();
    private final ISDatabaseDef databaseDef = new ISDatabaseDef();

    /**
     * @return the value, or null when the variable is not set
     */
    public String getVariableValue(String name) {
        return (String) variables.get(name);
    }

    public void setVariableValue(String name, String value) throws ISDatabaseException {
        if (value == null) {
            variables.remove(name);
        } else {
            variables.put(name, value);
        }
    }

    public ISDatabaseDef getDatabaseDef() {
        return databaseDef;
    }
}
