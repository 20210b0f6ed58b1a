package com.welnomex.command.mdd;

import java.io.File;
import java.io.FileFilter;

/**
   * Find heapdump files
   */
  class HeapDumpFilter implements FileFilter
  {
    /**
     * Select any files
     */
    public boolean accept(long date, long pid)
    {
      // The base filter applies no date or pid limit; subclasses narrow it by overriding this
      // method.
      return true;
    }

    /**
     * Select heapdump files based on extension,
     * and optionally limited by pid and/or date
     */
    public boolean accept(File f)
    {
      // pre-test everything we can
      if (!f.exists())
        return false;
      // Rejects directories, so a directory named like a heapdump is never selected.
      if (!f.isFile())
        return false;
      if (!f.canRead())
        return false;
      String fn = f.getName().toLowerCase();
      // The name test is case-insensitive because it runs on the lower-cased name.
      if (!fn.startsWith("heapdump"))
        return false;
      if (!(fn.endsWith(".txt") ||
        fn.endsWith(".phd")))
        return false;

      // The pid is always passed as 0, so only the date argument can change the result.
      return accept(f.lastModified(), 0L);
    }
  }
