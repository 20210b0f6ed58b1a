/*
 * Writes one config file into a temporary folder and checks that the searcher, given that folder
 * as its only root, returns just that file while the appserver.platform system property is unset.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Finding the toolkit's configuration files, as the config parser does.
 */
class DirectorySearcherTest
{
    @TempDir
    Path dir;

    @Test
    void configFilesAreFoundWhenAppserverPlatformIsUnset() throws Exception
    {
        // Fails early if the JVM running the tests sets the property, since this case needs it
        // unset.
        assertNull(System.getProperty("appserver.platform"));
        Files.write(dir.resolve("toolkit_config.xml"), "<gpe/>".getBytes("UTF-8"));

        File[] found = DirectorySearcher.getFilesMatchingPlatformAndMasks(
                new String[] { dir.toString() }, "toolkit_config.xml", DirectorySearcher.MOST_SPECIFIC_DIRECTORIES_LAST);

        assertEquals(1, found.length);
        assertEquals("toolkit_config.xml", found[0].getName());
    }
}
