/*
 * Reads the three system properties once into static final constants, lowercasing name and
 * architecture, and derives 64-bit and x86 flags from the architecture. Each IS_ check combines
 * these, and getPlatform picks the first check that matches in a fixed order. The values never
 * change after class loading.
 */
package com.ibm.tivoli.transperf.core.util.platform;

/**
 * Tells which operating system and processor this JVM runs on, from the os.name, os.version and
 * os.arch system properties, and gives the platform name the installer uses for its images
 * (for example "w32-ix86" or "linux-ix86").
 */
public class PlatformUtilities {

    /**
     * Empty defaults keep the constants non-null; lowercasing makes "Windows XP" match
     * startsWith("windows").
     */
    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();
    private static final String OS_VERSION = System.getProperty("os.version", "");
    private static final String OS_ARCH = System.getProperty("os.arch", "").toLowerCase();

    /**
     * Any architecture containing "64", such as "amd64" or "ppc64", counts as 64-bit, plus
     * "sparcv9"; "s390x" contains no "64".
     */
    private static final boolean ARCH_64 = OS_ARCH.indexOf("64") > -1 || OS_ARCH.equals("sparcv9");
    /**
     * The x86 set includes "amd64" and "x86_64", so on 64-bit x86 both ARCH_X86 and ARCH_64 are
     * true.
     */
    private static final boolean ARCH_X86 = OS_ARCH.equals("x86") || OS_ARCH.equals("i386")
            || OS_ARCH.equals("i486") || OS_ARCH.equals("i586") || OS_ARCH.equals("i686")
            || OS_ARCH.equals("amd64") || OS_ARCH.equals("x86_64");

    public static boolean IS_WINDOWS_OS() {
        return OS_NAME.startsWith("windows");
    }

    public static boolean IS_WIN2003_OS() {
        return OS_NAME.equals("windows 2003") || OS_NAME.equals("windows server 2003");
    }

    public static boolean IS_OS400_OS() {
        return OS_NAME.equals("os/400");
    }

    public static boolean IS_AIX_OS() {
        return OS_NAME.equals("aix");
    }

    public static boolean IS_AIX5_OS() {
        return IS_AIX_OS() && OS_VERSION.startsWith("5");
    }

    public static boolean IS_HPUX_OS() {
        // startsWith("ia64") leaves out both "ia64" and "ia64_32", which the two IA64 checks below
        // cover.
        return OS_NAME.equals("hp-ux") && !OS_ARCH.startsWith("ia64");
    }

    public static boolean IS_HPUX11_OS() {
        // Any version containing "11" matches, e.g. "B.11.23".
        return OS_NAME.equals("hp-ux") && OS_VERSION.indexOf("11") > -1;
    }

    public static boolean IS_HPUX_IA64_OS() {
        return OS_NAME.equals("hp-ux") && OS_ARCH.equals("ia64_32");
    }

    public static boolean IS_HPUX_IA64N_OS() {
        return OS_NAME.equals("hp-ux") && OS_ARCH.equals("ia64");
    }

    /**
     * Solaris on SPARC with a 32-bit JVM.
     */
    public static boolean IS_SOL_OS() {
        // The four Solaris checks split Solaris by the two flags, so exactly one of them is true
        // on Solaris.
        return isSolaris() && !ARCH_X86 && !ARCH_64;
    }

    public static boolean IS_SOL_64_OS() {
        return isSolaris() && !ARCH_X86 && ARCH_64;
    }

    public static boolean IS_SOL_IX86_OS() {
        return isSolaris() && ARCH_X86 && !ARCH_64;
    }

    public static boolean IS_SOL_IX86_64_OS() {
        return isSolaris() && ARCH_X86 && ARCH_64;
    }

    public static boolean IS_LINUX_OS() {
        return OS_NAME.equals("linux");
    }

    public static boolean IS_LINUX_IX86_OS() {
        return IS_LINUX_OS() && ARCH_X86;
    }

    public static boolean IS_LINUX_PPC_OS() {
        return IS_LINUX_OS() && OS_ARCH.startsWith("ppc");
    }

    public static boolean IS_LINUX_S390_OS() {
        // startsWith also matches "s390x", so this is true on 64-bit s390 too, and getPlatform
        // reports "linux-s390" for both.
        return IS_LINUX_OS() && OS_ARCH.startsWith("s390");
    }

    public static boolean IS_LINUX_S390_64_OS() {
        return IS_LINUX_OS() && OS_ARCH.equals("s390x");
    }

    /**
     * Every platform that is neither Windows nor OS/400.
     */
    public static boolean IS_UNIX_OS() {
        // True also for names no check knows, including z/OS.
        return !IS_WINDOWS_OS() && !IS_OS400_OS();
    }

    /**
     * @return the platform name, e.g. "w32-ix86", "linux-ix86", "linux-ppc", "linux-s390",
     *         "aix4-r1", "solaris2", "solaris2-ix86", "hpux10", "hpux-ia64", "os400", "os390";
     *         "" for an unknown platform
     */
    public static String getPlatform() {
        // Order matters: on Linux with "amd64" the x86 check wins and gives "linux-ix86"; Solaris
        // x86 is tested before plain Solaris; Linux on an architecture that is neither x86, ppc
        // nor s390 falls through to "".
        if (IS_WINDOWS_OS()) {
            return "w32-ix86";
        } else if (IS_LINUX_IX86_OS()) {
            return "linux-ix86";
        } else if (IS_LINUX_PPC_OS()) {
            return "linux-ppc";
        } else if (IS_LINUX_S390_OS()) {
            return "linux-s390";
        } else if (IS_AIX_OS()) {
            return "aix4-r1";
        } else if (IS_SOL_IX86_OS() || IS_SOL_IX86_64_OS()) {
            return "solaris2-ix86";
        } else if (isSolaris()) {
            return "solaris2";
        } else if (IS_HPUX_IA64_OS() || IS_HPUX_IA64N_OS()) {
            return "hpux-ia64";
        } else if (IS_HPUX_OS()) {
            return "hpux10";
        } else if (IS_OS400_OS()) {
            return "os400";
        } else if (isZos()) {
            return "os390";
        }
        return "";
    }

    private static boolean isZos() {
        // Both "z/os" and "os/390" yield "os390" in getPlatform.
        return OS_NAME.equals("z/os") || OS_NAME.equals("os/390");
    }

    private static boolean isSolaris() {
        return OS_NAME.equals("solaris") || OS_NAME.equals("sunos");
    }
}
