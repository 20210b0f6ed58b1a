/*
 * Persists a small class map in a temporary folder, then runs LoadedClassMapDump.main on that file
 * with System.out sent to a buffer. It checks the header values and one line per class. The digest
 * bytes {1, 2} and maintenance value 0x2a given to resetPersistenceFile appear in hex, and each
 * class line shows the CRC and weave flag that lookup set.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * LoadedClassMapDump prints a class map the toolkit persisted.
 */
class LoadedClassMapDumpTest
{
    @TempDir
    Path dir;

    @Test
    void printsThePersistedClasses() throws Exception
    {
        File file = dir.resolve("classinfo.text.data").toFile();
        LoadedClassMap map = new LoadedClassMap(file.getPath());
        // The dump prints this digest as 0102 and the value as 2a.
        map.resetPersistenceFile(new byte[] { 1, 2 }, 0x2aL);
        map.lookup("java.util.ArrayList", null).setCachedClassCRCValue(0x1234L, true);
        map.lookup("java.util.RandomAccess", null).setCachedClassCRCValue(0x5678L, false);

        // Restored in finally, so a failing main cannot leave System.out redirected for later
        // tests.
        PrintStream originalOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            LoadedClassMapDump.main(new String[] { file.getPath() });
        } finally {
            System.setOut(originalOut);
        }

        String output = out.toString();
        assertTrue(output.contains("Configuration digest: 0102"), output);
        assertTrue(output.contains("Product maintenance value: 2a"), output);
        // Only the two classes given a CRC are counted; supertypes named on ArrayList's line are
        // not separate entries.
        assertTrue(output.contains("Loaded class map: 2 classes"), output);
        // A true weave flag prints weave=yes and a trailing instrumented; the false one below
        // gives weave=no with no suffix.
        assertTrue(output.contains("java.util.ArrayList extends java.util.AbstractList implements [java.util.List, "
                + "java.util.RandomAccess, java.lang.Cloneable, java.io.Serializable] weave=yes crc=1234 instrumented"), output);
        assertTrue(output.contains("java.util.RandomAccess (interface) extends java.lang.Object weave=no crc=5678"), output);
    }
}
