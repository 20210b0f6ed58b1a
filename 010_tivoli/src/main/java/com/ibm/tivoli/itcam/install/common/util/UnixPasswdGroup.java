package com.ibm.tivoli.itcam.install.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Looks users and groups up in /etc/passwd (name:password:uid:gid:comment:home:shell) and
 * /etc/group (name:password:gid:member,member,...). The look-ups give an IOException when a
 * file cannot be read; the checks then fail.
 */
public class UnixPasswdGroup {

    private static final String CLASS_NAME = UnixPasswdGroup.class.getName();

    private static final String passwdFile = "/etc/passwd";
    private static final String groupFile = "/etc/group";

    /**
     * @return the user's home directory, or null when there is no such user
     */
    public static String getUserHomeDir(String user) throws IOException {
        return field(passwdFile, user, 5);
    }

    /**
     * @return the user's id, or null when there is no such user
     */
    public static String getUserUid(String user) throws IOException {
        return field(passwdFile, user, 2);
    }

    /**
     * @return the name of the user's primary group, or null
     */
    public static String getUserPrimaryGroup(String user) throws IOException {
        String gid = field(passwdFile, user, 3);
        if (gid == null) {
            return null;
        }
        Vector groups = entries(groupFile);
        for (int i = 0; i < groups.size(); i++) {
            String[] group = (String[]) groups.get(i);
            if (group.length > 2 && group[2].equals(gid)) {
                return group[0];
            }
        }
        return null;
    }

    /**
     * @param includePrimary whether the user's primary group counts
     * @return whether the user is a member of the group
     */
    public static boolean isUserInGroup(String user, String group, boolean includePrimary) {
        String members;
        try {
            if (includePrimary && group != null && group.equals(getUserPrimaryGroup(user))) {
                return true;
            }
            members = field(groupFile, group, 3);
        } catch (IOException e) {
            TMTPlog.writeTraceException(LogLevel.DEBUG_MID, CLASS_NAME, "isUserInGroup", groupFile, e);
            return false;
        }
        if (members == null) {
            return false;
        }
        StringTokenizer st = new StringTokenizer(members, ",");
        while (st.hasMoreTokens()) {
            if (st.nextToken().trim().equals(user)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param mustExist true: the user must exist; false: the user must not exist
     * @return whether the user's existence is as required
     */
    public static boolean validateUnixUser(String user, boolean mustExist) {
        boolean exists;
        try {
            exists = field(passwdFile, user, 0) != null;
        } catch (IOException e) {
            TMTPlog.writeTraceException(LogLevel.DEBUG_MID, CLASS_NAME, "validateUnixUser", passwdFile, e);
            return false;
        }
        TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, "validateUnixUser(String, boolean)", user + " exists: " + exists);
        return exists == mustExist;
    }

    private static String field(String file, String name, int index) throws IOException {
        Vector lines = entries(file);
        for (int i = 0; i < lines.size(); i++) {
            String[] fields = (String[]) lines.get(i);
            if (fields[0].equals(name)) {
                return index < fields.length ? fields[index] : "";
            }
        }
        return null;
    }

    private static Vector entries(String file) throws IOException {
        Vector entries = new Vector();
        Vector lines = new FileUtil(file).getContents();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            if (line.length() > 0 && !line.startsWith("#")) {
                entries.add(line.split(":", -1));
            }
        }
        return entries;
    }
}
