/*
 * Describes a serializable view of a file or archive entry. It exposes name and path parts,
 * modification time, length, existence, directory and archive-entry flags, child files, an MD5
 * string with its setter, and a type code built from the bit constants below.
 */
package com.welnomex.command.runtime;

import java.io.Serializable;

/**
 * RemoteFile defines a remote representation of java.io.File
 */
public interface RemoteFile extends Serializable {

  /**
   * Each type constant occupies its own bit, so codes combine with | and are tested with &; for
   * example, DIR_PROPERTIES is 0x1000 | 0x2000 = 0x3000.
   */
  static final int FILE_EAR        = 0x1;
  static final int FILE_JAR        = 0x2;
  static final int FILE_WAR        = 0x4;
  static final int FILE_CLASS      = 0x8;
  static final int FILE_IMAGE      = 0x10;
  static final int FILE_JPG        = 0x20;
  static final int FILE_GIF        = 0x40;
  static final int FILE_PNG        = 0x80;
  static final int FILE_WEB        = 0x100;
  static final int FILE_JSP        = 0x200;
  static final int FILE_HTML       = 0x400;
  static final int FILE_PROPERTIES = 0x1000;

  static final int FILE_ASSET      = 0x2000;

  static final int DIR_PROPERTIES = FILE_PROPERTIES | FILE_ASSET;

  static final int FILE_OTHER      = 0x10000000;
  static final int FILE_UNKNOWN    = 0x20000000;


  String getFileName();

  String getAbsolutePath();

  String getPath();

  long getLastModified();

  String getParent();

  boolean getDirectory();

  boolean getArchiveEntry();

  RemoteFile[] getFiles();

  boolean getExists();

  String getMD5String();

  void setMD5Hash(String hash);

  long getLength();

  char getSeparatorChar();

  int getFileType();

  boolean isDirectory();

  boolean isArchiveEntry();

  boolean exists();

  String toString();

  String dump();

  String getAppInstallRoot();
}
