/*
 * Checks two ways that XMLWriter.write ends in an IOException. The exception thrown by the target
 * Writer reaches the caller as the same instance. An Entry whose value field holds a plain Object
 * also fails, even when written to a StringWriter.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import org.junit.jupiter.api.Test;

/**
 * The writer of the toolkit's configuration checkpoint (toolkit.xml).
 */
class XMLWriterTest
{
    public static class Entry implements XMLParser.ParsableObject
    {
        public String name = "jdbc/orders";
        public Object value;

        public void prepare()
        {
        }
    }

    @Test
    void aFailedWriteReachesTheCaller()
    {
        final IOException full = new IOException("No space left on device");
        Writer failing = new Writer() {
            // java.io.Writer routes its other write methods to this one, so every write fails.
            public void write(char[] buf, int off, int len) throws IOException {
                throw full;
            }
            public void flush() {
            }
            public void close() {
            }
        };
        // assertSame proves the exception is passed on unwrapped, not as a new or wrapping
        // instance.
        assertSame(full, assertThrows(IOException.class, () -> new XMLWriter().write(new Entry(), failing, "  ")));

        Entry entry = new Entry();
        entry.value = new Object();
        // A StringWriter does not throw, so this IOException comes from how the writer handles an
        // Object value.
        assertThrows(IOException.class, () -> new XMLWriter().write(entry, new StringWriter(), "  "));
    }
}
