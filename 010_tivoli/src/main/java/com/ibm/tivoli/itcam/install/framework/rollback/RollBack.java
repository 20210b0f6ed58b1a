package com.ibm.tivoli.itcam.install.framework.rollback;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

/**
 * The rollback parameters of an install that puts DB2 or the application server on the machine,
 * kept in the properties file .ITCAM61_MS_ROLLBACK.properties in the user's home directory:
 *
 * <pre>
 * DB2_STATUS=INSTALL                      (or SUCCESS, ...)
 * DB2_STATUS.action.1=com.ibm.tivoli.itcam.install.framework.rollback.common.DeleteFileRollBackAction
 * DB2_STATUS.action.1.param.1=/opt/ibm/db2
 * WAS_STATUS=...
 * </pre>
 *
 * run(status) runs the actions of a status in their order, each with its parameters.
 */
public class RollBack {

    public static final String CLASS_NAME = RollBack.class.getName();

    public static final String FILE_NAME = ".ITCAM61_MS_ROLLBACK.properties";

    private final File file;

    public RollBack() {
        this(new File(System.getProperty("user.home"), FILE_NAME));
    }

    /**
     * @param file the rollback parameters
     */
    private RollBack(File file) {
        this.file = file;
    }

    /**
     * @throws RollBackException when there are no rollback parameters (no install runs) or they
     *         cannot be read
     */
    public Properties getParameters() throws RollBackException {
        Properties parameters = new Properties();
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                parameters.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RollBackException("cannot read the rollback parameters " + file + ": " + e.getMessage());
        }
        return parameters;
    }

    /**
     * @param status "DB2_STATUS" or "WAS_STATUS"
     * @return whether every action of the status succeeded (true when it has none)
     */
    public boolean run(String status) throws RollBackException {
        final String METHOD = "run(String)";
        Properties parameters = getParameters();
        boolean success = true;
        for (int i = 1; parameters.getProperty(status + ".action." + i) != null; i++) {
            String className = parameters.getProperty(status + ".action." + i);
            Vector inParameter = new Vector();
            for (int j = 1; parameters.getProperty(status + ".action." + i + ".param." + j) != null; j++) {
                inParameter.add(parameters.getProperty(status + ".action." + i + ".param." + j));
            }
            AbstractRollBackAction action;
            try {
                action = (AbstractRollBackAction) Class.forName(className).newInstance();
            } catch (Exception e) {
                throw new RollBackException("no rollback action " + className + ": " + e);
            }
            boolean ok = action.run(inParameter);
            TMTPlog.writeTrace(LogLevel.INFO, CLASS_NAME, METHOD, status + " " + className + " " + inParameter + ": " + ok);
            success = success && ok;
        }
        return success;
    }
}
