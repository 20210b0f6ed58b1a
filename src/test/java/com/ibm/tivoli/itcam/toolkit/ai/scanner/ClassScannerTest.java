/*
 * Copies ClassScanner's own class file either into a temporary jar or into a folder whose name
 * contains a dot. It then runs ClassScanner.main with -classpath pointing at it and searches what
 * it printed. scan redirects System.out for the duration of the run and restores it afterwards.
 */
package com.ibm.tivoli.itcam.toolkit.ai.scanner;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ClassScanner -classpath prints the version strings of the classes in a jar.
 */
class ClassScannerTest
{
    @TempDir
    Path dir;

    @Test
    void printsTheVersionStringsOfTheClassesInAJar() throws Exception
    {
        File jar = dir.resolve("scanned.jar").toFile();
        JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar));
        // Class names map to slash-separated entry paths ending in .class, the form that class
        // loaders look up.
        String entryName = ClassScanner.class.getName().replace('.', '/') + ".class";
        jos.putNextEntry(new JarEntry(entryName));
        InputStream in = ClassScanner.class.getClassLoader().getResourceAsStream(entryName);
        jos.write(in.readAllBytes());
        in.close();
        // Closing the jar writes its central directory; without that step the file could not be
        // read as a jar.
        jos.close();

        String output = scan(jar.getPath());
        assertTrue(output.contains("Class " + ClassScanner.class.getName() + " loaded from " + jar.getPath()), output);
        // ID and MAINT are read from the loaded class, which comes from the same bytes that were
        // copied into the jar.
        assertTrue(output.contains("ID = " + ClassScanner.ID), output);
        assertTrue(output.contains("MAINT = " + ClassScanner.MAINT), output);
    }

    @Test
    void printsTheClassesOfAFolderWithADotInItsName() throws Exception
    {
        // The dot makes the folder name look like an archive name; the test checks that it is
        // still scanned as a folder.
        File folder = dir.resolve("app.classes").toFile();
        String entryName = ClassScanner.class.getName().replace('.', '/') + ".class";
        Path classFile = folder.toPath().resolve(entryName);
        Files.createDirectories(classFile.getParent());
        InputStream in = ClassScanner.class.getClassLoader().getResourceAsStream(entryName);
        Files.write(classFile, in.readAllBytes());
        in.close();

        String output = scan(folder.getPath());
        // For a folder the printed location is the canonical path, while for the jar it is the
        // path as given.
        assertTrue(output.contains("Class " + ClassScanner.class.getName() + " loaded from " + folder.getCanonicalPath()), output);
    }

    /** Runs ClassScanner on the class path and returns what it prints. */
    private static String scan(String classPath) throws Exception
    {
        PrintStream originalOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on so that nothing printed is still buffered when System.out is restored.
        System.setOut(new PrintStream(out, true));
        try {
            ClassScanner.main(new String[] { "-classpath", classPath });
        } finally {
            // Restoring in finally keeps a failing scan from leaving System.out redirected for
            // later tests.
            System.setOut(originalOut);
        }
        return out.toString();
    }
}
