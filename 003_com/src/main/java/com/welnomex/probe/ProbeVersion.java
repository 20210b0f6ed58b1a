package com.welnomex.probe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * This class encapsulates the operations performed to determine/generate the
 * version and patch information for a particular release of the Probe
 * product. The version and patch information is made available to the user
 * via this class instance.
 * This class can be loaded from a directory which houses all the related files
 * and provides the interface to get at all the information.
 *
 */

public class ProbeVersion implements VersionInfo
{
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n\n\n"+
    "(C) Copyright IBM Corp. 2005 "+
    "All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, "+
    "duplication or\ndisclosure restricted by GSA ADP Schedule "+
    "Contract with IBM Corp.\n\n" +
    "@(#)56   1.2   ppe.zprobe/src/java/com/welnomex/probe/ProbeVersion.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:07:04\n";

  /**
   * Property keys read from version.properties.
   */
  private static final String VERSION_KEY = "probe.release.version";
  private static final String PTF_KEY     = "probe.ptf.version";
  private static final String PATCH_KEY   = "probe.patch.level";

  private static final String PATCH_FILE_PREFIX = "patch_";
  private static final String PATCH_DIRECTORY   = "patches";
  private static final String PATCH_DELIMITER   = ";";

  /** The release version of the probe */
  private String releaseVersion;

  /** The PTF level of the probe */
  private String ptfVersion;

  /** The patch level of the probe */
  private String patchLevel;

  /** Creates a new instance of ProbeVersion
   * @param versionDir the directory containing version information
   */
  public ProbeVersion(String versionDir) throws VersionException
  {
    //
    // Load version properties from the versionDir
    //
    try
    {
      // Any I/O failure, such as a missing version.properties, makes construction fail with
      // VersionException.
      loadVersionInfo(versionDir);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new VersionException("Cannot determine probe version information");
    }

  }

  /** Get the release version of the probe
   * @return the release version identifier in string form
   */
  public String getReleaseVersion()
  {
    return releaseVersion;
  }

  /** Get the PTF version of the probe
   * @return the PTF version identifier in string form
   */
  public String getPTFVersion()
  {
    return ptfVersion;
  }

  /** Get the patch level of the probe
   * @return the patch level identifier in string form separated by
   * semi-colons
   */
  public String getPatchLevel()
  {
    return patchLevel;
  }

  /**
   *
   * Inner Class to filter directory listing based on name pattern
   */
  private class PatchNameFilter implements FilenameFilter
  {
    /**
     *
     * Defines  method that checks filename.
     *  
     * @param dir Current directory
     * @param name File name
     */
    public boolean accept(File dir, String name)
    {
      if ( name == null )
        return false;
      if ( name.startsWith(PATCH_FILE_PREFIX) )
        return true;
      else
        return false;
    }
  }

  /**
   * Traverse the patches directory and collect the patch files
   * @param versionDir the directory to search in (version directory)
   */
  public void loadPatches(String versionDir)
  {
    // versionDir is joined without a separator, so it must end with one, for example
    // "/opt/probe/".
    File dir = new File(versionDir + PATCH_DIRECTORY);
    if ( ! (dir.exists() && dir.isDirectory()) )
      return; // No patches directory
    //
    // List all files based on criteria
    //
    String[] list = dir.list( new PatchNameFilter() );
    // list returns null on an I/O error. In that case the patch level is left unchanged.
    if ( list == null ) return;
    //
    // Collect all possible patches we detected in the patches
    // directory
    //
    StringBuffer patchList = new StringBuffer();
    int sublen = PATCH_FILE_PREFIX.length();
    // The prefix is removed from each file name. Example: patch_A and patch_B give "A;B". The
    // order is whatever File.list returns.
    for (int i=0; i < list.length; ++i)
    {
      if ( i > 0 ) patchList.append(PATCH_DELIMITER);
      patchList.append(list[i].substring(sublen));
    }
    //
    // Append any patches that we identified in the patches directory
    // to the end of the patch level we determined (if any) from the
    // version properties file
    //
    if ( patchLevel == null || patchLevel.length() == 0 )
    {
      // No patch level determined
      patchLevel = "";
    }
    else
    {
      // Tag the new string on with the delimiter the pre-existing string
      patchLevel += PATCH_DELIMITER;
    }
    // Appends to the existing level, so calling this twice lists the patches twice. Example: "P1"
    // plus files patch_A and patch_B gives "P1;A;B".
    patchLevel += patchList.toString();
  }

  /**
   * Get a printable reprsentation of this object (used to get a formatted
   * version string
   * @return toString
   */
  public String toString()
  {
    // Example output: "Release:5.1-Patch:A;B-PTF:2". A null part is left out together with its
    // label.
    StringBuffer sb = new StringBuffer();
    if ( releaseVersion != null )
    {
      sb.append("Release:");
      sb.append(releaseVersion);
    }
    if ( patchLevel != null )
    {
      sb.append("-Patch:");
      sb.append(patchLevel);
    }
    if ( ptfVersion != null )
    {
      sb.append("-PTF:");
      sb.append(ptfVersion);
    }
    return sb.toString();
  }

  /**
   * Load version properties from the versionDir
   * @param versionDir the directory containing version information
   * @exception throws IOException if there is a problem loading the
   * version information
   */
  public void loadVersionInfo(String versionDir)
    throws IOException
  {
    // Same separator rule as loadPatches: versionDir must end with a separator.
    String versionFile = versionDir + "version.properties";
    Properties props = new Properties();
    InputStream istream = new FileInputStream(versionFile);
    try
    {
      props.load( istream );
    }
    finally
    {
      istream.close();
    }

    // A key absent from the file keeps the current field value, which is null on first load.
    releaseVersion = props.getProperty(VERSION_KEY, releaseVersion);
    ptfVersion     = props.getProperty(PTF_KEY, ptfVersion);
    patchLevel     = props.getProperty(PATCH_KEY, patchLevel);

    // Runs after the properties are read, so directory patches follow the patch level from the
    // file.
    loadPatches(versionDir);
  }
}
