/*
 * Copies one file to another during rollback. run takes a source path and a destination path from
 * the Vector, opens both streams and copies the bytes through a fixed buffer. Null or empty input
 * returns false without touching any file, and open or read/write failures become
 * RollBackException.
 */
package com.ibm.tivoli.itcam.install.framework.rollback.common;

import com.ibm.tivoli.itcam.install.framework.rollback.AbstractRollBackAction;
import com.ibm.tivoli.itcam.install.framework.rollback.RollBackException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class CopyFileRollBackAction extends AbstractRollBackAction {
    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    /**
     * Positions of the source and destination paths in the argument Vector.
     */
    private final static int SRC = 0;
    private final static int DES = 1;

    public CopyFileRollBackAction() {
    }

    /**
     * Copy the source file to the destination file
     * 
     * @param inParameter
     *            Vector with the source path first and the destination path second
     * @return boolean if copied successfully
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
            File in = null;
            File out = null;
            in = new File((String) inParameter.elementAt(SRC));
            // A one-element Vector makes this elementAt throw ArrayIndexOutOfBoundsException,
            // which is not caught here and escapes run instead of becoming a RollBackException.
            out = new File((String) inParameter.elementAt(DES));
            FileInputStream fin = null;
            FileOutputStream fout = null;
            try {
                fin = new FileInputStream(in);
                // Opening the output creates or truncates the destination, and this happens only
                // after the source has opened.
                fout = new FileOutputStream(out);
            } catch (Exception e) {
                // Only the input can be open at this point, because a failed output open leaves
                // fout null.
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (Exception ce) {
                    }
                }
                throw new RollBackException("file not found exception");
            }
            byte[] buf = new byte[2048];
            int i = 0;
            try {
                // read returns the number of bytes it actually filled, so writing buf[0..i) copies
                // a 5000-byte file in chunks of 2048, 2048 and 904 bytes.
                while ((i = fin.read(buf)) != -1) {
                    fout.write(buf, 0, i);
                }
                fin.close();
                fout.close();
                ret = true;
            } catch (Exception e) {
                throw new RollBackException("io exceptoin");
            } finally {
                try {
                    fin.close();
                } catch (Exception ce) {
                }
                try {
                    fout.close();
                } catch (Exception ce) {
                }
            }
        }
        return ret;
    }
}
