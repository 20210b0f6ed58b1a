package com.ibm.tivoli.itcam.install.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

/**
 * A text file held as a Vector of its lines. The find methods return the first line at or after
 * the current line that holds a token and move the current line past it; putFile writes the lines
 * back.
 */
public class FileUtil {

    private String fileName = null;
    private String encoding = null;
    private Vector contents = new Vector();
    private int currentLineNumber = 0;

    /**
     * Reads the file.
     *
     * @throws IOException when the file cannot be read
     */
    public FileUtil(String fileName) throws IOException {
        this(fileName, false);
    }

    /**
     * @param create true makes a missing file an empty one instead of an IOException
     */
    public FileUtil(String fileName, boolean create) throws IOException {
        this.fileName = fileName;
        if (!create || new File(fileName).exists()) {
            read();
        }
    }

    /**
     * Reads the file in the encoding (e.g. "ISO-8859-1").
     */
    public FileUtil(String fileName, String encoding) throws IOException {
        this.fileName = fileName;
        this.encoding = encoding;
        read();
    }

    /**
     * Holds the lines; setFileName names the file putFile writes.
     */
    public FileUtil(Vector contents) {
        this.contents = contents;
    }

    public Vector getContents() {
        return contents;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setCurrentLineNumber(int lineNumber) {
        currentLineNumber = lineNumber;
    }

    /**
     * @return the first line of the file that holds the token, or null
     */
    public String getLine(String token) {
        currentLineNumber = 0;
        return getNextLine(token, false);
    }

    /**
     * getLine ignoring case.
     */
    public String getLineNC(String token) {
        currentLineNumber = 0;
        return getNextLine(token, true);
    }

    /**
     * @return the next line that holds the token, or null
     */
    public String getNextLine(String token) {
        return getNextLine(token, false);
    }

    /**
     * @param ignoreCase whether case is ignored
     * @return the next line that holds the token, or null
     */
    public String getNextLine(String token, boolean ignoreCase) {
        String find = ignoreCase ? token.toLowerCase() : token;
        while (currentLineNumber < contents.size()) {
            String line = (String) contents.get(currentLineNumber++);
            if ((ignoreCase ? line.toLowerCase() : line).indexOf(find) > -1) {
                return line;
            }
        }
        return null;
    }

    public void appendLine(String line) {
        contents.add(line);
    }

    /**
     * Replaces each line that holds the token by the new line.
     */
    public void replaceLine(String token, String newLine) {
        for (int i = 0; i < contents.size(); i++) {
            if (((String) contents.get(i)).indexOf(token) > -1) {
                contents.set(i, newLine);
            }
        }
    }

    /**
     * Writes the lines to the file.
     */
    public void putFile() throws IOException {
        write(fileName);
    }

    /**
     * Writes the lines to another file.
     */
    public void copyFile(String target) throws IOException {
        write(target);
    }

    public static boolean isFileCanRead(String fileName) {
        File file = new File(fileName);
        return file.isFile() && file.canRead();
    }

    /**
     * @return whether a file can be created in the directory
     */
    public static boolean isWritable(File dir) {
        try {
            File probe = File.createTempFile("write", ".tmp", dir);
            probe.delete();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * @return the properties of the file, or null when it cannot be read
     */
    public static Properties loadPropertiesFile(File file) {
        final String METHOD = "loadPropertiesFile(File)";
        Properties props = new Properties();
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                props.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            TMTPlog.writeTraceException(LogLevel.DEBUG_MID, FileUtil.class.getName(), METHOD, file.getPath(), e);
            return null;
        }
        return props;
    }

    private void read() throws IOException {
        FileInputStream in = new FileInputStream(fileName);
        BufferedReader reader = new BufferedReader(encoding == null ? new InputStreamReader(in) : new InputStreamReader(in, encoding));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                contents.add(line);
            }
        } finally {
            reader.close();
        }
    }

    private void write(String target) throws IOException {
        FileOutputStream out = new FileOutputStream(target);
        PrintWriter writer = new PrintWriter(encoding == null ? new OutputStreamWriter(out) : new OutputStreamWriter(out, encoding));
        for (int i = 0; i < contents.size(); i++) {
            writer.println((String) contents.get(i));
        }
        writer.close();
        if (writer.checkError()) {
            throw new IOException("cannot write " + target);
        }
    }
}
