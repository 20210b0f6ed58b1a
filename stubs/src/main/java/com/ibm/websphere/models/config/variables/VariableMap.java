// Stand-in for the application server's configuration model class com.ibm.websphere.models.config.variables.VariableMap (the variables of one scope, variables.xml).
package com.ibm.websphere.models.config.variables;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class VariableMap extends EObjectImpl {

    private final EList entries = new BasicEList();

    public VariableMap(VariableSubstitutionEntry[] entries) {
        for (int i = 0; i < entries.length; i++) {
            this.entries.add(entries[i]);
        }
    }

    public EList getEntries() {
        return entries;
    }
}
