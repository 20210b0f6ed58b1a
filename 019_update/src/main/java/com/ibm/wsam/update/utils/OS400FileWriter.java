/*
 * Reads a whole text file into a string and writes a string to a file, closing the reader or
 * writer in either case.
 */
package com.ibm.wsam.update.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Reads and writes whole text files on OS/400, where a file may need a given encoding.
 */
public class OS400FileWriter {

    public static String readFile(String filename) throws IOException {
        StringBuffer content = new StringBuffer();
        // No charset is given, so reading decodes with the platform default encoding, while
        // writeToFile uses the named one.
        Reader reader = new InputStreamReader(new FileInputStream(filename));
        try {
            char[] buf = new char[4096];
            for (int n; (n = reader.read(buf)) != -1;) {
                content.append(buf, 0, n);
            }
        } finally {
            reader.close();
        }
        return content.toString();
    }

    public static void writeToFile(String filename, String content, String encoding) throws IOException {
        // FileOutputStream without the append flag truncates the file instead of appending to it.
        Writer writer = new OutputStreamWriter(new FileOutputStream(filename), encoding);
        try {
            writer.write(content);
        } finally {
            writer.close();
        }
    }
}
