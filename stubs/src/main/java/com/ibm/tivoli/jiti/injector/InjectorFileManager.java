// Stand-in for com.ibm.tivoli.jiti.injector.InjectorFileManager of the JITI instrumentation library, which no package registry serves.
package com.ibm.tivoli.jiti.injector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The injector file of a JVM: one line "injector class=its configuration file" per probe
 * injector, in the order they were added; the first is the primary injector.
 */
public class InjectorFileManager {

    private final File file;
    private final LinkedHashMap injectors = new LinkedHashMap();

    /**
     * Reads the file; a missing file has no injectors.
     */
    public InjectorFileManager(String fileName) throws IOException {
        file = new File(fileName);
        if (file.exists()) {
            BufferedReader in = new BufferedReader(new FileReader(file));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    int eq = line.indexOf('=');
                    if (eq > 0 && !line.startsWith("#")) {
                        injectors.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            } finally {
                in.close();
            }
        }
    }

    /**
     * Adds the injector (or gives it the new configuration file) and writes the file.
     */
    public void addInjector(String injectorClass, String configFile) throws IOException {
        injectors.put(injectorClass, configFile);
        save();
    }

    /**
     * Removes the injector and writes the file.
     */
    public void removeInjector(String injectorClass) throws IOException {
        injectors.remove(injectorClass);
        save();
    }

    /**
     * @return the first injector (class, configuration file), or null when there is none
     */
    public Map.Entry getPrimaryInjector() {
        Iterator it = injectors.entrySet().iterator();
        if (!it.hasNext()) {
            return null;
        }
        Map.Entry first = (Map.Entry) it.next();
        return new AbstractMap.SimpleEntry(first.getKey(), first.getValue());
    }

    private void save() throws IOException {
        PrintWriter out = new PrintWriter(new FileWriter(file));
        for (Iterator it = injectors.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            out.println(e.getKey() + "=" + e.getValue());
        }
        out.close();
    }
}
