// Stand-in for com.installshield.util.TTYDisplay of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.util;

import java.io.PrintStream;

/**
 * The console the console wizard writes to.
 */
public class TTYDisplay {

    private final PrintStream out;
    private String indent = "";

    public TTYDisplay(PrintStream out) {
        this.out = out;
    }

    public void setBaseIndent(int columns) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < columns; i++) {
            s.append(' ');
        }
        indent = s.toString();
    }

    public void printLine() {
        out.println();
    }

    public void printLine(String text) {
        out.println(indent + text);
    }

    /**
     * Prints a text of several lines, each indented.
     */
    public void printPage(String text) {
        String[] lines = text.split("\n");
        for (int i = 0; i < lines.length; i++) {
            printLine(lines[i]);
        }
    }

    public void printHRule() {
        out.println("-------------------------------------------------------------------------------");
    }
}
