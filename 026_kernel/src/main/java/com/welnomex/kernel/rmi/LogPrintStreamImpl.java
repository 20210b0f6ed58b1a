/*
 * Logs everything printed through it to a file and, optionally, echoes it to System.out. Every
 * write goes through doWriteLog, which keeps a running byte count of the open file. When a write
 * would push that count past maximumSize, doWriteLog closes the file, moves it to the name chosen
 * by getBackupFile, and starts a new file. A log that is already too large when the stream is
 * constructed is moved aside in the same way before the first write.
 */
package com.welnomex.kernel.rmi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class LogPrintStreamImpl extends PrintStream {

    protected static final int DEFAULT_MAX_LOG_SIZE     = 50000;

    protected static int       DEFAULT_COPY_BUFFER_SIZE = 50000;

    protected long             length                   = 0;

    protected String           filename                 = null;

    protected FileOutputStream fout                     = null;

    protected long             maximumSize              = 0;

    protected int              numOfBackupFiles         = 999;

    protected boolean          doConsolePrintOut        = false;

    /**
     * With no filename, fout stays null, so doWriteLog does nothing and output reaches only the
     * console through the PrintStream superclass.
     */
    public LogPrintStreamImpl() {
        this(null);
    }

    public LogPrintStreamImpl(String filename) {
        // The constructors without a size use a 20480-byte limit, and only the four-argument form
        // sets the number of backups; the others pass a single backup slot.
        this(filename, 20480, 1, true);
    }

    public LogPrintStreamImpl(String filename, boolean doConsolePrintOut) {
        this(filename, 20480, 1, doConsolePrintOut);
    }

    public LogPrintStreamImpl(String filename, long maximumSize) {
        this(filename, maximumSize, 1, true);
    }

    public LogPrintStreamImpl(String filename, long maximumSize,
                              boolean doConsolePrintOut) {
        this(filename, maximumSize, 1, doConsolePrintOut);
    }

    public LogPrintStreamImpl(String filename, long maximumSize,
                              int numOfBackupFiles, boolean doConsolePrintOut) {
        // The superclass wraps System.out and is used only when doConsolePrintOut is true.
        super(System.out);

        this.doConsolePrintOut = doConsolePrintOut;
        this.maximumSize = maximumSize;
        this.filename = filename;
        this.numOfBackupFiles = numOfBackupFiles;

        if (filename != null) {
            File file = new File(filename);
            if (file.exists()) {
                this.length = file.length();
            } else
                this.length = 0;

            // An existing file already over the limit is moved aside at startup. For example, a
            // 30000-byte log with maximumSize 20480 is renamed to its backup and a fresh file is
            // started.
            if (length > maximumSize) {
                file.renameTo(getBackupFile(filename));
                this.length = 0;
            }

            // A non-empty file is opened for append so earlier output is kept; otherwise it is
            // created or truncated. An open error only prints a trace and leaves fout null, which
            // turns file logging off.
            if (length > 0) {
                try {
                    this.fout = new FileOutputStream(filename, true);
                } catch (Throwable te) {
                    te.printStackTrace();
                }
            } else {
                try {
                    this.fout = new FileOutputStream(filename);
                } catch (Throwable te) {
                    te.printStackTrace();
                }
            }
        }
    }

    public void write(int b) {
        // byteValue keeps only the low eight bits, so 0x141 becomes 0x41, the same byte
        // PrintStream writes for an int.
        byte bb = (new Integer(b)).byteValue();

        this.doWriteLog(new byte[] { bb }, 0, 1);

        if (doConsolePrintOut)
            super.write(b);
    }

    public void write(byte buf[], int off, int len) {
        this.doWriteLog(buf, off, len);

        if (doConsolePrintOut)
            super.write(buf, off, len);
    }

    /**
     * With more than one slot, it scans filename.backup0 upward and returns the first name that
     * does not exist. If all exist, it returns the one with the oldest modification time. With
     * numOfBackupFiles 3 and backup0 to backup2 all present, the oldest of the three is reused.
     * One slot or fewer always gives filename.backup.
     */
    public File getBackupFile(String filename) {
        if (numOfBackupFiles > 1) {
            File oldFile = null;
            for (int i = 0; i < numOfBackupFiles; i++) {
                File file = new File(filename + ".backup" + i);
                if (file.exists() == false)
                    return file;
                else {
                    if ((oldFile == null)
                            || (oldFile.lastModified() > file.lastModified()))
                        oldFile = file;
                }
            }
            return oldFile;
        } else
            return new File(filename + ".backup");
    }

    /**
     * Moves fromFileName to toFileName by rename, deleting any existing target first. A failed
     * rename is reported to the caller as an exception.
     */
    private static void doCopy(String fromFileName, String toFileName)
            throws Throwable {

        File fromFile = new File(fromFileName);
        File toFile = new File(toFileName);

        // Delete failures on the target are ignored, and a missing source file means nothing is
        // moved and no exception is thrown.
        if (toFile.exists()) {
            try {
                toFile.delete();
            } catch (Exception exc) {
            }
        }

        if (fromFile.exists()) {
            if (!fromFile.renameTo(toFile)) {
                throw new Exception("Unable to Rename files");
            }
        }

    }

    /**
     * Appends the bytes to the log file, rotating first when the write would exceed maximumSize.
     * If the move to the backup fails, the backup name plus ".1" is tried instead. Example: with
     * maximumSize 20480, length 20400 and len 100, the total is 20500, so the file is rotated and
     * the 100 bytes start the new file. A single write larger than the limit still goes whole into
     * a fresh file.
     */
    private void doWriteLog(byte buf[], int off, int len) {
        if (fout != null) {
            // Locking on this keeps rotation and the byte count consistent when several threads
            // write through the same stream.
            synchronized (this) {
                if ((length + len) > maximumSize) {
                    String backupFileName = getBackupFile(filename)
                        .getAbsolutePath();
                    try {

                        // The file is flushed and closed before the rename, so the moved file
                        // holds everything written so far.
                        fout.flush();
                        fout.close();

                        try {
                            (new File(backupFileName)).delete();
                        } catch (Throwable te) {
                        }

                        LogPrintStreamImpl.doCopy(filename, backupFileName);

                    } catch (Throwable te) {
                        te.printStackTrace();

                        // This fallback name is used only when the first move, or the close before
                        // it, threw.
                        String secondBackupFileName = backupFileName + ".1";

                        try {
                            new File(secondBackupFileName).delete();
                        } catch (Throwable dte) {
                        }

                        try {
                            doCopy(filename, secondBackupFileName);
                            System.out.println("Failed to backup "
                                               + filename
                                               + " to "
                                               + backupFileName
                                               + " . Trying with "
                                               + secondBackupFileName
                                               + " as backup file. \r\n"

                                               + WelnomexLog.printStackTrace(te));

                        } catch (Throwable nte) {
                            System.out.println("Failed to backup " + filename
                                               + " to " + backupFileName
                                               + " or " + secondBackupFileName
                                               + ". \r\n"

                                               + WelnomexLog.printStackTrace(te)
                                               + "\r\n"

                                               + WelnomexLog.printStackTrace(nte));
                        }
                    }
                    // Whatever happened with the backup, the byte count is reset; a log file left in
                    // place by a failed backup is appended to rather than emptied.
                    fout = null;

                    length = 0;

                    try {

                        fout = new FileOutputStream(filename, new File(filename).exists());

                    } catch (Throwable te) {

                        te.printStackTrace();

                    }

                }

                try {

                    // Each write is flushed at once, and length grows only after the write and
                    // flush both succeed.
                    fout.write(buf, off, len);
                    fout.flush();
                    length += len;

                } catch (Throwable te) {

                    te.printStackTrace();

                }

            }
        }
    }

    /**
     * A failed file flush drops fout, so doWriteLog skips the file from then on.
     */
    public void flush() {
        if (fout != null) {
            try {

                fout.flush();

            } catch (Throwable ignore) {

                fout = null;

            }
        }

        if (this.doConsolePrintOut)
            super.flush();
    }

    /**
     * Closing the superclass also closes the wrapped System.out, which happens only when console
     * echo is on. Afterwards fout is null, so later writes skip the file.
     */
    public void close() {

        if (fout != null) {
            try {

                fout.close();

            } catch (Throwable ignore) {
            } finally {
                fout = null;
            }
        }

        if (this.doConsolePrintOut)
            super.close();
    }
}
