package com.ibm.tivoli.itcam.install.common.launcher.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400SecurityException;
import com.ibm.as400.access.CommandCall;
import com.ibm.as400.access.IFSFile;
import com.ibm.as400.access.IFSFileInputStream;
import com.ibm.as400.access.IFSFileOutputStream;
import com.ibm.as400.access.IFSJavaFile;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DGYFileUtil {
    public static final String COPYRIGHT =
        "OCO Source Materials\n" +
        "\n" +
        "Licensed Materials - Property of IBM\n" +
        "\n" +
        "5724-C02\n" +
        "\n" +
        "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";


    
	public static String separator;
	public static String pathSeparator;
	public static String lineSeparator;
	public static char separatorChar;
	public static char pathSeparatorChar;
	
	/**
	 * Must run before canonizePath or any use of these fields; until then the separator strings
	 * are null.
	 */
	public static void init(){
		// On OS/400 fixed "/" and ":" values are used, whatever the JVM's own properties say.
		if(DGYUtil.isOs400()){
			separator="/";
			pathSeparator=":";
			lineSeparator="\n";
			separatorChar='/';
			pathSeparatorChar=':';
		}else{
			separator=File.separator;
			pathSeparator=File.pathSeparator;
			lineSeparator=System.getProperty("line.separator");
			separatorChar=File.separatorChar;
			pathSeparatorChar=File.pathSeparatorChar;
		}
	}

    /** Initializes a file object.
        @param the filename
        @return The file object. If the os is OS400 then it will return an
                instance of com.ibm.as400.access.IFSJavaFile.
                @see com.ibm.as400.access.IFSJavaFile
    */
    public static File createFileObject(String filename) {
        if (DGYUtil.isOs400()) {
            // Uses the AS400 connection from DGYUtil, so the returned File works on that system's
            // IFS.
            IFSJavaFile f = new IFSJavaFile(DGYUtil.getAS400(), filename);
            return f;
        } else {
            return new File(filename);
        }
    }
	
    /** Initializes a new file input stream to read from the specified file. 
        @param the filename
        @return If the os is OS400 then the return object is: 
                com.ibm.as400.access.IFSFileInputStream.
                @see com.ibm.as400.access.IFSFileInputStream
    */
    public static InputStream createInputStream(String filename) throws IOException, FileNotFoundException {
        if (DGYUtil.isOs400()) {
            IFSFileInputStream fis = null;
            try {
                fis = new IFSFileInputStream(DGYUtil.getAS400(), filename,-3);
                return fis;
            } catch (com.ibm.as400.access.AS400SecurityException e) {
                // Rethrown as the unchecked java.lang.SecurityException, which keeps only the
                // message and is not among the declared exceptions.
                throw new SecurityException(e.getMessage());
            }
        } else {
            return new FileInputStream(filename);
        }
    }

    /** Initializes a new file output stream to write to the specified file.
        @param the filename.
        @return If the os is OS400 then the return object is:
                com.ibm.as400.access.IFSFileOutputStream
                @see com.ibm.as400.access.IFSFileOutputStream
    */
    public static OutputStream createOutputStream(String filename) throws IOException, FileNotFoundException {
        if (DGYUtil.isOs400()) {
            IFSFileOutputStream fos = null;
            try {
                fos = new IFSFileOutputStream(DGYUtil.getAS400(), filename,-3);
                return fos;
            } catch (com.ibm.as400.access.AS400SecurityException e) {
                throw new SecurityException(e.getMessage());
            }
        } else {
            return new FileOutputStream(filename);
        }
    }
    
    /** Verifies if a file exists.
     @param the filename.
     @return True if the file exists.
    */
    public static boolean fileExists(String filename) throws SecurityException{
        try{
            FileService fs=DGYUtil.getFileService();
            // Uses the InstallShield file service on every platform. A service failure is printed
            // and returned as false, so callers cannot tell it apart from a missing file.
            return fs.fileExists(filename);
        }catch(com.installshield.wizard.service.ServiceException e){
            System.out.println(e.getMessage());
            return false;
        }
    }

    public static String canonizePath(String filename) {
        filename = FileUtils.canonizePath(filename);
        // Depends on separatorChar, so init() must have run first.
        filename = FileUtils.normalizeFileName(filename, separatorChar);
        return filename;
    }

    public static boolean isEBCDICFile(AS400 os, String fileName) throws Exception{ 
        
        try {
            IFSFile f = new IFSFile(os, fileName);
            // Only CCSID 37 counts; any other CCSID returns false.
            return f.getCCSID()==37;//checks if file is EBCDIC
        }catch(Exception e){
            // Any failure, including a missing file, comes back wrapped in a plain Exception.
            throw new Exception(e);
        }
    }
    
    public static void changeCCSID(AS400 os, String fileName, int ccsid) throws Exception {
        // Copies the object onto itself with REPLACE(*YES), converting it in place to the given
        // CCSID.
        String cmd="COPY OBJ('"+fileName+"') TOOBJ('"+fileName+"') TOCCSID("+ccsid+") DTAFMT(*TEXT) REPLACE(*YES)";
        try{
            CommandCall command=new CommandCall(os);
            boolean ok=command.run(cmd);
            // A false result from run means the command failed on the host. It becomes an
            // exception, which the catch below wraps again.
            if(!ok){
               throw new Exception("Command failed");
            }
        }catch(Exception e){
            throw new Exception(e);
        }
    }
}
