// Stand-in for the application server's AdminOperations MBean (WebSphere:type=AdminOperations): expandVariable replaces each ${NAME} by the variable's value from the variables.xml of this server, its node and its cell in the configuration folder <user.install.root>/config (user.dir when unset), the narrowest scope first, then by the JVM's system property of that name; the values are expanded in turn, and a name found nowhere stays as written.
package com.ibm.ws.management;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.models.config.variables.VariableMap;
import com.ibm.websphere.models.config.variables.VariableSubstitutionEntry;
import com.ibm.ws.runtime.service.ConfigRoot;
import com.ibm.ws.runtime.service.RepositoryImpl;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdminOperations implements AdminOperationsMBean {

    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]*)\\}");

    public String expandVariable(String value) throws Exception {
        return expand(value, variables(), 0);
    }

    private static String expand(String value, Map variables, int depth) {
        Matcher m = VARIABLE.matcher(value);
        StringBuffer result = new StringBuffer();
        while (m.find()) {
            String found = (String) variables.get(m.group(1));
            if (found == null) {
                found = System.getProperty(m.group(1));
            }
            // a variable that names itself, directly or not, stays as written
            found = found == null || depth > variables.size() ? m.group() : expand(found, variables, depth + 1);
            m.appendReplacement(result, Matcher.quoteReplacement(found));
        }
        m.appendTail(result);
        return result.toString();
    }

    /** the variables of the cell, then the node's, then the server's, each replacing the wider one's */
    private static Map variables() throws Exception {
        String root = System.getProperty("user.install.root");
        if (root == null || root.length() == 0) {
            root = System.getProperty("user.dir");
        }
        AdminService server = AdminServiceFactory.getAdminService();
        ConfigRoot config = new RepositoryImpl("ws-server", new File(root, "config").getPath(), server.getCellName(),
                server.getNodeName(), server.getProcessName()).getConfigRoot();
        int[] scopes = {ConfigRoot.CELL, ConfigRoot.NODE, ConfigRoot.SERVER};
        Map variables = new HashMap();
        for (int i = 0; i < scopes.length; i++) {
            List contents;
            try {
                contents = config.getResource(scopes[i], "variables.xml").getContents();
            } catch (FileNotFoundException e) {
                continue;
            }
            for (int j = 0; j < contents.size(); j++) {
                List entries = ((VariableMap) contents.get(j)).getEntries();
                for (int k = 0; k < entries.size(); k++) {
                    VariableSubstitutionEntry entry = (VariableSubstitutionEntry) entries.get(k);
                    variables.put(entry.getSymbolicName(), entry.getValue());
                }
            }
        }
        return variables;
    }
}
