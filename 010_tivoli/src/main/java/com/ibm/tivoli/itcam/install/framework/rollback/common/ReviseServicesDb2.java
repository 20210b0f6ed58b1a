/*
 * Removes the lines whose first three characters are d or D, b or B, then 2 from a text file named
 * by the first Vector element, and rewrites that file in place. run filters the file line by line
 * into a temporary file and closes both. It then copies the temporary file back over the original,
 * so the original is truncated only after filtering has finished reading it. Every stream is
 * closed again in finally through closeQuietly, and failures become RollBackException.
 */
package com.ibm.tivoli.itcam.install.framework.rollback.common;

import com.ibm.tivoli.itcam.install.framework.rollback.AbstractRollBackAction;
import com.ibm.tivoli.itcam.install.framework.rollback.RollBackException;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public class ReviseServicesDb2 extends AbstractRollBackAction {
    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public ReviseServicesDb2() {
    }

    /**
     * Remove the lines starting with "db2" (any case of "db") from the given services file
     * 
     * @param inParameter
     *            Vector with the services file name first
     * @return boolean if the file was rewritten successfully
     * @throws RollBackException
     *             RollBackException
     */
    public boolean run(Vector inParameter) throws RollBackException {
        boolean ret = false;
        if (null == inParameter)
            ret = false;
        else if (true == inParameter.isEmpty())
            ret = false;
        else {
            String fileName = (String) inParameter.elementAt(0);
            // A null first element is treated like empty input and returns false without opening
            // any file.
            if (null == fileName)
                ret = false;
            else {
                File tempFile = null;
                FileReader in = null;
                BufferedReader bfin = null;
                FileWriter tempFileOut = null;
                PrintWriter btempFileOut = null;
                FileReader tempFileIn = null;
                FileWriter out = null;

                String temp;
                try {
                    in = new FileReader(fileName);
                    bfin = new BufferedReader(in);
                    tempFile = File.createTempFile("services", ".tmp");
                    // deleteOnExit removes the temporary copy when the JVM exits, since run never
                    // deletes it itself.
                    tempFile.deleteOnExit();
                    tempFileOut = new FileWriter(tempFile);
                    btempFileOut = new PrintWriter(tempFileOut);
                    temp = null;
                } catch (Exception e) {
                    // bfin needs no separate close here because it only wraps in, and the
                    // PrintWriter likewise only wraps tempFileOut.
                    closeQuietly(tempFileOut);
                    closeQuietly(in);
                    throw new RollBackException("file not found exception");
                }
                try {
                    while ((temp = bfin.readLine()) != null) {
                        // Empty lines are copied through unchanged, so charAt(0) is never called
                        // on them.
                        if (!temp.equals("")) {
                            char c = temp.charAt(0);
                            // The length check keeps charAt(2) in range: "db" is kept, "DB2x
                            // 50000/tcp" is dropped, and "dbx2" is kept because its third
                            // character is x.
                            if (temp.length() >= 3 && (c == 'd' || c == 'D')) {
                                c = temp.charAt(1);
                                if (c == 'b' || c == 'B') {
                                    c = temp.charAt(2);
                                    if (c == '2') {
                                        continue;
                                    }
                                }
                            }
                        }
                        btempFileOut.print(temp);
                        // println writes the platform line separator, so every kept line,
                        // including the last, ends with it whatever line endings the original
                        // used.
                        btempFileOut.println();
                    }
                    btempFileOut.close();
                    tempFileOut.close();
                    bfin.close();
                    in.close();
                    tempFileIn = new FileReader(tempFile);
                    BufferedReader tempFin = new BufferedReader(tempFileIn);
                    // Opening the FileWriter truncates the original, and by this point the
                    // temporary file already holds the complete filtered content.
                    out = new FileWriter(fileName);
                    PrintWriter fout = new PrintWriter(out);
                    String tempWrite = null;

                    while ((tempWrite = tempFin.readLine()) != null) {
                        fout.print(tempWrite);
                        fout.println();
                    }
                    fout.close();
                    out.close();
                    tempFin.close();
                    tempFileIn.close();
                    ret = true;
                } catch (Exception e) {
                    throw new RollBackException("io exceptoin");
                } finally {
                    // These calls repeat closes already done on success; they matter on the
                    // exception path, and the Closeable contract makes closing an already closed
                    // stream have no effect.
                    closeQuietly(btempFileOut);
                    closeQuietly(tempFileOut);
                    closeQuietly(bfin);
                    closeQuietly(in);
                    closeQuietly(tempFileIn);
                    closeQuietly(out);
                }
            }
        }
        return ret;
    }

    /**
     * Closes any non-null stream and ignores the IOException so that cleanup of the other streams
     * continues.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
