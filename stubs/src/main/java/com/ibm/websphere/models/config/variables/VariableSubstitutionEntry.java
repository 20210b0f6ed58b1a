// Stand-in for the application server's configuration model class com.ibm.websphere.models.config.variables.VariableSubstitutionEntry (one variable: symbolic name and value).
package com.ibm.websphere.models.config.variables;

public class VariableSubstitutionEntry {

    private final String symbolicName;
    private final String value;

    public VariableSubstitutionEntry(String symbolicName, String value) {
        this.symbolicName = symbolicName;
        this.value = value;
    }

    public String getSymbolicName() {
        return symbolicName;
    }

    public String getValue() {
        return value;
    }
}
