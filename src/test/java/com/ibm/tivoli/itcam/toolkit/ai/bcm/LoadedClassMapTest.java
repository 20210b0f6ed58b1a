/*
 * Tests LoadedClassMap persistence and hierarchy queries. Each persistence test writes a map with
 * resetPersistenceFile, stores a CRC with a weave decision, and reads it back in a new map with
 * readMap under a configuration digest and maintenance value. A matching digest and value reuse
 * the stored record, while a different digest drops it. The last test uses a map with no file to
 * compare direct and inherited supertype checks on java.util.Stack.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of the loaded class map the class selections rest on.
 */
class LoadedClassMapTest
{
    @TempDir
    Path dir;

    @Test
    void aPersistedWeaveDecisionIsReusedOnlyForTheSameConfiguration() throws Exception
    {
        String fileName = dir.resolve("classinfo.text.data").toString();
        LoadedClassMap first = new LoadedClassMap(fileName);
        first.resetPersistenceFile(new byte[] { 7 }, 1L);
        // CRC 99 stored with weave false, which a reread reports as CLASS_WEAVE_NO.
        first.lookup("java.util.Stack", null).setCachedClassCRCValue(99L, false);

        LoadedClassMap sameConfig = new LoadedClassMap(fileName);
        sameConfig.readMap(new byte[] { 7 }, 1L);
        IClassInfo reused = sameConfig.lookup("java.util.Stack", null);
        assertTrue(reused.doesCachedClassExist(99L));
        assertEquals(IClassInfo.CLASS_WEAVE_NO, reused.shouldClassBeWoven());
        // A stored record answers only for its own CRC: 98 is not found.
        assertFalse(reused.doesCachedClassExist(98L));

        LoadedClassMap otherConfig = new LoadedClassMap(fileName);
        // Digest {8} differs from the stored {7}, so the stored decision for Stack is not reused.
        otherConfig.readMap(new byte[] { 8 }, 1L);
        assertFalse(otherConfig.lookup("java.util.Stack", null).doesCachedClassExist(99L));
        // After that mismatched read, a map opened on the file with the two-argument constructor
        // holds no entries, yet the file still exists.
        assertEquals(0, new LoadedClassMap(fileName, true).size());
        assertTrue(new File(fileName).isFile());
    }

    @Test
    void aRecordCutShortByAStoppedServerIsDroppedBeforeAppending() throws Exception
    {
        String fileName = dir.resolve("classinfo.text.data").toString();
        LoadedClassMap first = new LoadedClassMap(fileName);
        first.resetPersistenceFile(new byte[] { 7 }, 1L);
        first.lookup("java.util.Stack", null).setCachedClassCRCValue(99L, false);
        // Appends bytes that begin a record but end before it is complete, as a server stopped
        // mid-write would leave.
        FileOutputStream out = new FileOutputStream(fileName, true);
        out.write(new byte[] { 0, 14, 'j', 'a', 'v', 'a' });
        out.close();

        LoadedClassMap restarted = new LoadedClassMap(fileName);
        restarted.readMap(new byte[] { 7 }, 1L);
        // This lookup appends Vector's record after the restart; the next read finds both Stack
        // and Vector, so the partial bytes did not spoil the new record.
        restarted.lookup("java.util.Vector", null).setCachedClassCRCValue(98L, false);

        LoadedClassMap read = new LoadedClassMap(fileName);
        read.readMap(new byte[] { 7 }, 1L);
        assertTrue(read.lookup("java.util.Stack", null).doesCachedClassExist(99L));
        assertTrue(read.lookup("java.util.Vector", null).doesCachedClassExist(98L));
    }

    @Test
    void directOnlyLimitsTheHierarchyTests() throws Exception
    {
        // A map without a persistence file, used only for hierarchy lookups.
        LoadedClassMap map = new LoadedClassMap();
        IClassInfo stack = map.lookup("java.util.Stack", null);

        // Stack implements List only through Vector, so the direct check fails while the inherited
        // one succeeds. Collection is reached through List, and AbstractList only through Vector.
        assertFalse(stack.doesClassImplement("java.util.List", true));
        assertTrue(stack.doesClassImplement("java.util.List", false));
        assertTrue(stack.doesClassImplement("java.util.Collection", false));
        assertTrue(stack.doesClassExtend("java.util.Vector", true));
        assertFalse(stack.doesClassExtend("java.util.AbstractList", true));
        assertTrue(stack.doesClassExtend("java.util.AbstractList", false));
        assertFalse(stack.doesClassImplement("java.lang.Runnable", false));
    }
}
