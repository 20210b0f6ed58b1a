// Stand-in for com.ibm.wizard.platform.as400.IBMAS400PpkUtils of the wizard runtime's OS/400 platform pack, a host program that no package registry serves.
package com.ibm.wizard.platform.as400;

/**
 * Path helpers of the OS/400 platform pack.
 */
public class IBMAS400PpkUtils {

    /**
     * @return the path in the integrated file system's form: '/' separators, no drive letter
     */
    public static String normalizePathToAS400(String path) {
        String p = path.replace('\\', '/');
        if (p.length() > 1 && p.charAt(1) == ':') {
            p = p.substring(2);
        }
        return p;
    }
}
