/*
 * Adds path-based load and store to Properties. Each opens a file stream, delegates to the
 * stream-based method and closes the stream in a finally block, even when reading or writing
 * fails.
 */
package com.ibm.wsam.update.utils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Properties loaded from and stored to a file named by its path.
 */
public class EnhancedProperties extends Properties {
    static final long serialVersionUID = -2301864512209861531L;

    public void load(String filename) throws IOException {
        InputStream is = new FileInputStream(filename);
        try {
            load(is);
        } finally {
            is.close();
        }
    }

    public void store(String filename) throws IOException {
        OutputStream os = new FileOutputStream(filename);
        try {
            // The null comment means no comment line is written, only the timestamp line that
            // Properties.store always adds.
            store(os, null);
        } finally {
            os.close();
        }
    }
}
