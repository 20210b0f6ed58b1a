/*
 * Records, reads and checks the installer's log directory, both on the local file system and on a
 * remote IBM i system through the IBM Toolbox for Java IFS classes. setLogPath or
 * setRemoteOS400LogPath stores the path in the shared static logDir. writeLogPath then saves it as
 * a log.path entry in a log.properties file, and readLogPath reads that entry back. isWritable
 * probes a directory by creating folders and writing throwaway test files. The writeLogPath
 * overloads do nothing until one of the setters has run.
 */
package com.ibm.tivoli.itcam.install.common.log;

import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileReader;
import com.ibm.as400.access.IFSFileWriter;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Properties;

public class LogPath {
    public static final String COPYRIGHT = "OCO Source Materials\n\n" +
            "Licensed Materials - Property of IBM\n\n" +
            "5724-C02\n\n" +
            "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    /**
     * Shared by every method here. It is null until setLogPath or setRemoteOS400LogPath runs, and
     * both writeLogPath overloads skip writing while it is null.
     */
    public static String logDir = null;

    /**
     * Write a record to log.properties file which contains log path.
     */

    public static void writeLogPath(File destDir) {
        try {
            System.out.println("writeLogPath "+destDir+" "+logDir);
            // Return early so that no log.properties is written while no path has been set.
            if (null==logDir) return;
            if (!destDir.exists()) {
                // The mkdirs result is not checked; if creation fails, opening the stream below
                // throws FileNotFoundException, which is only printed.
                destDir.mkdirs();
            }
            OutputStream os = new FileOutputStream(new File(destDir,"log.properties"));
            Properties prop = new Properties();
            prop.setProperty("log.path",logDir);
            // Properties escaping is applied, so a value such as C:\logs is stored as C\:\\logs,
            // and readLogPath(File) undoes the escaping through load.
            prop.save(os,null);
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeLogPath(IFSFile destDir) {
        try {
            System.out.println("writeLogPath "+destDir+" "+logDir);
            if (null==logDir) return;
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            // The remote file is created on the same system as destDir, and any exception from the
            // Toolbox is caught by the broad catch below.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new IFSFileWriter(new IFSFile(destDir.getSystem(), destDir, "log.properties"))));
            // Written as a raw line without Properties escaping, which is exactly the prefix that
            // readLogPath(IFSFile) scans for.
            pw.println("log.path="+logDir);
            pw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read log.properties file and retrieve log path.
     *
     * @param srcDir the log.properties directory.
     * @return a log path.
     */
    public static String readLogPath(File srcDir) {
        File configFile = new File(srcDir,"log.properties");
        // A missing or unreadable file gives an empty string instead of an exception.
        if (!configFile.exists() || !configFile.canRead()) {
            return "";
        }

        try {
            InputStream in = new FileInputStream(configFile);
            Properties prop = new Properties();
            try {
                prop.load(in);
            } finally {
                in.close();
            }
            // If the file exists but has no log.path key, getProperty returns null, so this
            // overload can return null as well as "".
            String ret = prop.getProperty("log.path");
            return ret;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String readLogPath(IFSFile srcDir) {
        try {
            // Resolved on the same AS400 system as srcDir.
            IFSFile configFile = new IFSFile(srcDir.getSystem(),srcDir,"log.properties");
            if (!configFile.exists() || !configFile.canRead()) {
                return "";
            }

            BufferedReader br = new BufferedReader(new IFSFileReader(configFile));
            String line;
            // Stays "" when no line matches.
            String ret = "";
            while ((line = br.readLine()) != null) {
                // Only the first line that starts exactly with log.path= counts, so
                // log.path=/home/logs yields /home/logs. A line with leading spaces is skipped,
                // and no unescaping is done.
                if (line.startsWith("log.path=")) {
                    ret = line.substring("log.path=".length());
                    break;
                }
            }
            br.close();
            return ret;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
    

    /**
     * Set a log path for remote one. It could be an iSeries.
     *
     * @param dir an string of remote directory for log.
     */
    public static void setRemoteOS400LogPath(IFSFile dir) {
        // dir is dereferenced outside the try, so a null argument throws.
        System.out.println("setLogPath: "+dir.getAbsolutePath());
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even if creating the directory failed, because that exception is only printed.
        logDir = dir.getAbsolutePath();
    }


    /**
     * Set a log path for local one.
     *
     * @param dir an string of directory for log.
     */
    public static void setLogPath(String dir) {
        System.out.println("setLogPath: "+dir);
        if(!new File(dir).exists())
            new File(dir).mkdirs();
        // Publishes the directory as a system property, and the lines below copy it on for the
        // other logging framework.
        System.setProperty("ibm.common.log.dir", dir);
        String qualifier = System.getProperty("com.ibm.tivoli.itcam.toolkit.util.logging.qualDir", "");
        LogUtil.setQualifier(qualifier);
        
        // Read back right after being set, so jlog.common.dir receives the same dir.
        String logdir = System.getProperty("ibm.common.log.dir", "");
        if (null != logdir)
        {
            System.setProperty("jlog.common.dir", logdir);
        }
        qualifier = System.getProperty("com.ibm.tivoli.itcam.toolkit.util.logging.qualDir", "");
        if (null != qualifier) {
        	// Both logging utilities get the same qualifier, with "" when the property is unset.
        	com.ibm.tivoli.cyn.logging.util.LogUtil.setQualifier(qualifier);
        }
        // Stored last, after the system properties are in place.
        logDir = dir;
    }

    /**
     * Retrieve log path which is set by setLogPath().
     * @return a string of log path.
     */
    public static String getLogPath() {
        // Returns null if neither setter has run.
        return logDir;
    }


    /**
     * Check whether the directory is writable.
     * We must check the subdirectories and files as well.
     *
     * @param destDir directory to be check.
     * @return true if the directory and files can be read and write.
     * @throws Exception unable to open an existing install log for appending.
     */
    public static boolean isWritable(File destDir)
        throws Exception
    {
        //step 1, check the absolute dirs.
        if (!destDir.exists()) {
            // A missing directory that cannot be created fails the check at once.
            if (!destDir.mkdirs()) { //unable to create dirs.
                return false;
            }
        }

        // A real write probe runs only when the path ends with "logs", which also matches names
        // such as mylogs. It writes one zero byte to TEST and then deletes that file.
        if (destDir.getAbsolutePath().endsWith("logs")) {
            if (!destDir.canWrite()) {
                return false;
            }
            //a real file creation is the last step.
            File mkfile = null;
            try {
                mkfile = new File(destDir,"TEST");
                FileOutputStream fos = new FileOutputStream(mkfile);
                try {
                    fos.write((byte)0);
                } finally {
                    fos.close();
                }
            } catch (Exception ex) {
                if (null != mkfile)
                    mkfile.delete();
                return false;
            }
            if (null != mkfile)
                mkfile.delete();
        }

        // Probes a CYN subfolder. If CYN is absent, it is created and removed again to prove
        // creation is allowed. If it is present, the same is done for CYN/logs, and when that
        // exists too, a file is written there and deleted.
        File logs = new File(destDir,"CYN");
        if (!logs.exists()) {
            if (!logs.mkdirs()) { //unable to create dirs.
                return false;
            }
            logs.delete();
        } else {
        	File logs2 = new File(logs,"logs");
        	if (!logs2.exists()) {
        		if (!logs2.mkdirs()) { //unable to create dirs.
        			return false;
        		}
        		logs2.delete();
        	} else {
        		File mkfile = null;
        		try {
        			// The millisecond suffix keeps the probe from clashing with an existing file.
        			mkfile = new File(logs2,"TEST"+System.currentTimeMillis());
        			FileOutputStream os = new FileOutputStream(mkfile);
        			try {
        				os.write((byte)0);
        			} finally {
        				os.close();
        			}
        			if (null != mkfile)
        				mkfile.delete();
        		} catch (Exception ex) {
        			if (null != mkfile)
        				mkfile.delete();
        			return false;
        		}
        	}
        }

        // listFiles returns null on an I/O error, which skips the loop and leaves the result true.
        // Only an exception here gives false.
        File[] files = null;
        try {
        	files = destDir.listFiles();
        } catch (Exception e) {
        	e.printStackTrace();
        	return false;
        }
        if (null != files) {
            for (int j = 0; j < files.length; j++) {
                // Install log files whose absolute path contains "logs" anywhere must be readable
                // and writable.
                if ( ((files[j].getAbsolutePath().endsWith("trace-install.log")) ||
                      (files[j].getAbsolutePath().endsWith("msg-install.log")))&&
              	  !files[j].isDirectory()) {
                    if (files[j].getAbsolutePath().indexOf("logs")>=0) {
                        if (!files[j].canRead() || !files[j].canWrite()) {
                            System.out.println("Can not read or write file: "+files[j]);
                        	return false;
                        }
                		try {
                			// Opening in append mode (true) proves the file can be written without
                			// truncating it. A failure here is rethrown instead of returning
                			// false.
                			FileOutputStream os = new FileOutputStream(files[j],true);
                			os.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }
                    }
                } else {
                    if (files[j].isDirectory()) {//check sub dirs.
                    	// Every other subdirectory, CYN included, is checked recursively, so the
                    	// check walks the whole tree.
                    	if (!isWritable(files[j])) {
                    		System.out.println("Can not read or write file: "+files[j]);
                        	return false;
                    	}
                    }
                }
            }
        }

        return true;
    }

    public static boolean isWritable(IFSFile destDir)
    {
        try {
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            // A file already named test in destDir would be overwritten and then deleted by this
            // probe.
            final String testFileName = "test";
            IFSFile testFile = new IFSFile(destDir.getSystem(), destDir, testFileName);
            // If mkdirs failed above, this write throws, and the catch turns that into false.
            PrintWriter pw = new PrintWriter(new BufferedWriter(new IFSFileWriter(testFile)));
            pw.println("text");
            pw.close();
            testFile.delete();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
