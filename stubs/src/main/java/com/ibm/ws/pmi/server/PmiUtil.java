// Stand-in for the application server's 5.0 performance-monitoring class com.ibm.ws.pmi.server.PmiUtil: parses an instrumentation level string "module=level:module=level" (level a number or N, L, M, H, X for none, low, medium, high, maximum).
package com.ibm.ws.pmi.server;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class PmiUtil {

    private static final String LETTERS = "NLMHX";
    private static final int[] LEVELS = { 0, 1, 3, 7, 15 };

    public static PerfLevelDescriptor[] getPerfLevelSpecsFromString(String levels) {
        List result = new ArrayList();
        StringTokenizer specs = new StringTokenizer(levels == null ? "" : levels, ":");
        while (specs.hasMoreTokens()) {
            String spec = specs.nextToken();
            int eq = spec.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String level = spec.substring(eq + 1).trim();
            int letter = level.length() == 1 ? LETTERS.indexOf(level.charAt(0)) : -1;
            try {
                result.add(new PerfLevelDescriptor(spec.substring(0, eq).trim(),
                        letter != -1 ? LEVELS[letter] : Integer.parseInt(level)));
            } catch (NumberFormatException e) {
                // not a level
            }
        }
        return (PerfLevelDescriptor[]) result.toArray(new PerfLevelDescriptor[result.size()]);
    }
}
