/*
 * Deletes files and whole directory trees during rollback. run walks each path in the Vector,
 * traces it and hands it to deleteDirectory, which removes the contents depth-first before the
 * directory itself. Each failure is reported through writeLog to the trace and to standard output.
 * The boolean returned reflects only the last path processed, since each iteration overwrites ret.
 */
package com.ibm.tivoli.itcam.install.framework.rollback.common;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.framework.rollback.AbstractRollBackAction;
import com.ibm.tivoli.itcam.install.framework.rollback.RollBackException;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.Vector;

public class DeleteFileRollBackAction extends AbstractRollBackAction {
    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    /**
     * Method label shared by the per-path trace in run.
     */
    final String METHOD = "DeleteFileRollBackAction::run()";
    public DeleteFileRollBackAction() {
    }

    /**
     * Delete each listed file or directory tree
     * 
     * @param inParameter
     *            Vector the paths to delete
     * @return boolean if the last path was deleted successfully
     * @throws RollBackException
     *             RollBackException
     */
    public boolean run(Vector inParameter) throws RollBackException {
        boolean ret = false;
        if (null == inParameter)
            ret = false;
        else if (inParameter.isEmpty())
            ret = false;
        else {
            File dir = null;
            for (int i = 0; i < inParameter.size(); i++) {
                try {
                // A non-String element makes the cast throw ClassCastException, which is turned
                // into RollBackException here and ends the loop before later paths are tried.
                dir = new File((String) inParameter.get(i));
                } catch (Exception e) {
                    throw new RollBackException("file not found exception");
                }
                WASlog.writeTrace(LogLevel.INFO, this, METHOD, new StringBuffer ()
                    .append("runScript(cmd):\t").append(METHOD).append("\t")
                    .append("delete file\t").append(dir.toString()).append("\t")
                    .append("_rollback").toString());
                // With paths [a, b] where a fails and b succeeds, a is logged as failed but run
                // still returns true.
                ret = deleteDirectory(dir);
                if (!ret) {
                    ret = false;
                    writeLog(dir.toString());
                }else{
                    ret = true;
                }
            }
        }
        return ret;
    }
    /**
     * Returns false for a null or nonexistent path, so rolling back a file that was never created
     * counts as a failure.
     */
    private boolean deleteDirectory(File inDir){
        boolean ret = true;
        if (inDir != null && inDir.exists()){
            if (inDir.isDirectory()) {
                File[] entries = inDir.listFiles();
                // listFiles returns null when the directory cannot be read, and the method then
                // stops without deleting anything.
                if (entries == null) {
                    return false;
                }
                int sz = entries.length;
        
                for (int i = 0; i < sz; i++) {
                    // Children are removed first because File.delete cannot remove a non-empty
                    // directory. The first child that fails stops the walk and leaves the
                    // remaining entries and the directory in place.
                    if (entries[i].isDirectory()){
                        ret = deleteDirectory(entries[i]);
                        if (!ret) {
                            ret = false;
                            return ret;
                        }
                    }else{
                        ret = entries[i].delete();
                        if (!ret) {
                            ret = false;
                            return ret;
                        }
                    }
                }
                ret = inDir.delete();
                if (!ret) {
                    ret = false;
                }
            }else{
                ret = inDir.delete();
                if (!ret) {
                    ret = false;
                }
            } 
        }else{
            ret = false;
        } 
        return ret;
    }
    /**
     * Passes a new instance as the log source object.
     */
    private void writeLog(String filename) {
        TMTPlog.writeTraceExit
        (LogLevel.DEBUG_MID, 
             new DeleteFileRollBackAction(), 
             "DeleteFileRollBackAction::run()", 
             "delete file "+filename+" fail _rollback");
        System.out.println("delete file "+filename+" fail");
    }
    /**
     * Manual entry point that deletes a fixed Windows path through run and discards the boolean
     * result.
     */
    public static void main(String[] args) throws Exception{
        DeleteFileRollBackAction prt=new DeleteFileRollBackAction();
        String s="D:\\ddd";
        Vector t=new Vector();
        
        t.add(s);
        prt.run(t);
    }
}
