/*
 * Runs external commands and answers questions about the host operating system. The runShell and
 * runCommand overloads feed into the CmdArg-array runCommand. That method logs the command line
 * with hidden arguments masked, starts the process, and reads its stdout and stderr on separate
 * threads. It then waits for exit on another thread, bounded by a timeout, and returns the exit
 * code and output lines in a CommandResult. The OS helpers all test the os.name property.
 * longFileNameToShort keeps its 8.3 path lookups in a static map shared by every caller.
 */
package com.ibm.wsam.update.service;

import com.ibm.wsam.update.exception.UpdateException;
import com.ibm.wsam.update.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/*
 * Wrapper around the OS. Usage examples:
 * 
 * ArrayList arr = new ArrayList(); arr.add("cmd.exe");
 * arr.add("/c"); arr.add("dir");
 * OsUtils.runCommand(arr, OsUtils.DEFAULT_TIMEOUT, null);
 * 
 * ArrayList arr = new ArrayList(); arr.add("login");
 * arr.add(new OsUtils.CmdArg("secret", true));
 * arr.add("--other");
 * OsUtils.runCommand(arr, OsUtils.DEFAULT_TIMEOUT, null); // The
 * second argument is logged as "*****"
 *  
 */
public class OsUtils
{

    private static final Logger logger = Logger.get(OsUtils.class);

    /**
     * Milliseconds, the unit Thread.join takes: 30*60*1000 = 1,800,000.
     */
    public static final long DEFAULT_TIMEOUT = 30 * 60 * 1000; // 30
    // minutes

    public static final String ITCAM_ERROR_TOKEN = "ITCAM-ERROR";
    public static final String ITCAM_SUCCESS_TOKEN = "ITCAM-SUCCESS";

    /**
     * Only returned when the process exits within the timeout; callers must inspect returnCode
     * themselves, since a nonzero exit is not raised as an error.
     */
    public static class CommandResult
    {
        public int returnCode;

        public ArrayList stdOut;

        public ArrayList stdErr;
    }

    /**
     * Uses the default timeout and a null environment, so the child inherits this JVM's
     * environment.
     */
    public static CommandResult runShell(String cmd) throws UpdateException
    {
        return runShell(cmd, DEFAULT_TIMEOUT, null);
    }

    /**
     * The whole cmd string is one argument for the shell to parse. Because it passes through
     * CmdArg, one leading and one trailing double quote are stripped from it before execution.
     */
    public static CommandResult runShell(String cmd, long timeout,
            Properties env) throws UpdateException
    {
        String cmds[] = new String[3];

        if (isWindows())
        {
            cmds[0] = "cmd.exe";
            cmds[1] = "/c";
        }
        else
        {
            cmds[0] = "/bin/sh";
            cmds[1] = "-c";
        }
        cmds[2] = cmd;
        return runCommand(cmds, timeout, env);
    }

    public static CommandResult runCommand(String[] cmdArray)
            throws UpdateException
    {
        return runCommand(cmdArray, DEFAULT_TIMEOUT, null);
    }

    /**
     * Every element becomes a visible CmdArg, so the full command line appears in the log.
     */
    public static CommandResult runCommand(String[] cmdArray, long timeout,
            Properties env) throws UpdateException
    {
        CmdArg[] args = new CmdArg[cmdArray.length];
        for (int i = 0; i < cmdArray.length; i++)
        {
            args[i] = new CmdArg(cmdArray[i]);
        }
        return runCommand(args, timeout, env);
    }

    /**
     * The caller's list is modified in place: String elements are replaced by visible CmdArgs. Any
     * other element type throws ClassCastException here, outside the wrapping try.
     */
    public static CommandResult runCommand(ArrayList args, long timeout,
            Properties env) throws UpdateException
    {
        ListIterator iter = args.listIterator();

        while (iter.hasNext())
        {
            Object o = iter.next();

            if (!(o instanceof CmdArg))
            {
                iter.set(new CmdArg((String) o, false));
            }
        }
        CmdArg[] argArr = new CmdArg[args.size()];
        args.toArray(argArr);

        return runCommand(argArr, timeout, env);
    }


    /*
     * Executes a command. Each entry in the args array is treated as a
     * single argument. The path to the cmd or command must be the first
     * entry in the args array. E.g., a String command call be called as
     * follows: new String[]{"dir", "/b"}
     */
    public static CommandResult runCommand(CmdArg[] args, long timeout,
            Properties env) throws UpdateException
    {
        ArrayList result = new ArrayList();
        try
        {
            // Only the log text is masked. For example, "login" followed by a hidden "secret" is
            // logged as "login" "*****" while the real value still goes to exec.
            StringBuffer cmdLine = new StringBuffer();
            for (int i = 0; i < args.length; i++)
            {
                cmdLine.append('"');
                if (args[i].hideArg)
                {
                    cmdLine.append("*****");
                }
                else
                {
                    cmdLine.append(args[i].value);
                }
                cmdLine.append("\" ");
            }

            logger.info("Running command: {0}", cmdLine);
            String[] cmdArray = new String[args.length];
            for (int i = 0; i < args.length; i++)
            {
                cmdArray[i] = args[i].value;
            }

            Process process;

            // A non-null env replaces the child's whole environment rather than adding to the
            // inherited one.
            if ((null == env))
            {
                process = Runtime.getRuntime().exec(cmdArray);
            }
            else
            {
                // Each property becomes one key=value entry, e.g. PATH with value /usr/bin gives
                // "PATH=/usr/bin".
                String[] penv = new String[env.size()];
                int i = 0;

                for (Iterator iter = env.entrySet().iterator(); iter
                        .hasNext();)
                {
                    Map.Entry entry = (Map.Entry) iter.next();
                    penv[i] = entry.getKey() + "=" + entry.getValue();
                    i++;
                }

                process = Runtime.getRuntime().exec(cmdArray, penv);
            }

            // The timeout budget is measured from here, after the process has started.
            long startTime = System.currentTimeMillis();

            // Start the threads that will print all any output the
            // command
            // may produce on its std streams
            StreamReaderThread stdOutReader = new StreamReaderThread(
                    process.getInputStream(), "stdout: {0}");
            // The readers start before any waiting, so a child that writes a lot of output is not
            // left blocked on a full pipe.
            stdOutReader.start();
            StreamReaderThread stdErrReader = new StreamReaderThread(
                    process.getErrorStream(), "stderr: {0}");
            stdErrReader.start();

            // Closing the child's stdin gives it end-of-input instead of leaving it waiting for
            // data that never comes.
            process.getOutputStream().close();

            // Waiting on a separate thread is what lets join(timeout) put a bound on the wait;
            // this first join may use up the whole timeout.
            ProcessWaitThread procWait = new ProcessWaitThread(process);
            procWait.start();
            procWait.join(timeout);

            // Each reader join ends when that thread finishes or its limit passes, whichever comes
            // first.
            stdOutReader.join(STDOUT_WAIT_TIMEOUT);
            stdErrReader.join(STDERR_WAIT_TIMEOUT);

            process.getErrorStream().close();

            long afterStreamsClosed = System.currentTimeMillis();
            // The budget is measured from just after the process starts, so time spent in the first
            // process wait and the reader joins is charged against it. Example: a 30-minute timeout with 5
            // minutes already spent leaves 25 minutes for the final wait.
            timeout -= (afterStreamsClosed - startTime);
            // Example: with a 30-minute budget and 31 minutes already spent, the remainder is
            // -60,000 ms, which is reset to 60,000 ms.
            if (timeout <= 0)
            {
                // A safty neck. We don't want the wait timeout
                // to be zero
                // (inifinite)
                timeout = 60 * 1000;
            }
            // Integer division truncates, so 59,999 ms is logged as 59 seconds.
            logger
                    .info(
                            "The child process closed streams, waiting {0}"
                                    + " seconds for process to terminate",
                            new Long(timeout / 1000));

            CommandResult commandResult = new CommandResult();

            // Returns at once if the process already exited during the first join.
            procWait.join(timeout);

            // The UpdateException thrown here is itself caught by the catch below and wrapped
            // again as a failure to execute the process.
            if (procWait.isAlive())
            {
                // We didn't get a return code in time
                // Nuke this process
                procWait.interrupt();
                process.destroy();

                throw new UpdateException(
                        "Timedout waiting for the command to complete.");

            }

            commandResult.returnCode = procWait.getRc();

            commandResult.stdOut = stdOutReader.getLines();
            commandResult.stdErr = stdErrReader.getLines();

            logger.info("Command exited with code {0}", new Integer(
                    commandResult.returnCode));

            return commandResult;
        }
        catch (Exception e)
        {
            // Wraps every failure in this block, such as an IOException from exec, an interrupted
            // join or the timeout above.
            throw new UpdateException("Failed to execute process: {0}", e);
        }
    }

    /**
     * Holds one argument with its outer quotes trimmed; hideArg affects only the logged command
     * line, never the executed value.
     */
    public static class CmdArg
    {
        boolean hideArg = false;

        String value;

        public CmdArg(String arg)
        {
            value = trimDoubleQuotes(arg);
        }

        public CmdArg(String arg, boolean hideArg)
        {
            value = trimDoubleQuotes(arg);
            this.hideArg = hideArg;
        }

        /*
         * Removes leading and trailing double quotes. String.trim()
         * does not do that.
         */
        private String trimDoubleQuotes(String value)
        {
            // Removes at most one quote from each end. For example, "abc" gives abc, ""x"" gives
            // "x", and an empty string gives an empty string; a null argument throws
            // NullPointerException.
            String result = "";
            if (value.length() > 0)
            {
                int start = 0;
                int end = value.length();
                if (value.charAt(0) == '"')
                {
                    start++;
                }
                // The end > start check handles a lone quote character: start becomes 1, end stays
                // 1, and the result is the empty string rather than a substring with end before
                // start.
                if (value.charAt(value.length() - 1) == '"' && end > start)
                {
                    end--;
                }

                result = value.substring(start, end);
            }
            return result;
        }
    }

    /**
     * Doubles every backslash, e.g. C:\a\b becomes C:\\a\\b. Each pass copies the text up to the
     * next backslash and then appends two backslashes; a path with no backslashes comes back
     * unchanged.
     */
    public static String escapeBackwardSlashes(String path)
    {
        StringBuffer sb = new StringBuffer();

        int index = 0;
        int oldIndex;
        for (oldIndex = 0; (index = path.indexOf('\\', oldIndex)) != -1; oldIndex = index + 1)
        {
            sb.append(path.substring(oldIndex, index));
            sb.append("\\\\");
        }

        // append the tail
        sb.append(path.substring(oldIndex));

        return sb.toString();
    }

    public static String getWasShellExt()
    {
        if (isWindows())
            return ".bat";
        // Unlike isOS400, this comparison ignores case.
        if (System.getProperty("os.name").equalsIgnoreCase(OS_NAME_OS400))
        {
            return "";
        }
        return ".sh";
    }


    /**
     * For linux, an s390 architecture gives zlinux and a ppc architecture gives linux-ppc; ppc is
     * tested second, so it wins if both match. When the reported bitness is 64, suffixes are
     * added, for example windows to windows-amd64, linux to linux-amd64, linux-ppc to linux-ppc64,
     * and zlinux or aix to zlinux-64 or aix-64.
     */
    public static String createOsSubstitution(String osName)
            throws UpdateException
    {
        String substitution = osName;

        if (osName.equals("linux"))
        {
            String arch = System.getProperty("os.arch").trim().toLowerCase(
                    Locale.US);
            if (arch.indexOf("s390") != -1)
                substitution = "zlinux";
            if (arch.indexOf("ppc") != -1)
                substitution = "linux-ppc";
        }

        if (ProductEnvironment.getAppServerBitness() == 64)
        {
            if (substitution.startsWith("windows"))
                substitution += "-amd64";
            else if (substitution.indexOf("linux-ppc") != -1)
                substitution += "64";
            else if (substitution.equals("linux"))
                substitution += "-amd64";
            else
                substitution += "-64";
        }

        return substitution;
    }

    /**
     * Requires an exact, case-sensitive match of os.name.
     */
    public static boolean isOS400()
    {
        return System.getProperty("os.name").equals("OS/400");
    }

    /**
     * Any system that is not Windows counts as Unix here, OS/400 included.
     */
    public static boolean isUnix()
    {
        return !isWindows();
    }

    // Cache of Windows paths and their 8.3 short forms.
    private static final Map substMap = new HashMap();

    /**
     * The cache key is the argument exactly as given. Fallback answers, such as for a path that
     * did not exist yet, are cached too, so later calls with the same path return the same value.
     */
    public static String longFileNameToShort(String winPath)
            throws UpdateException
    {
        String shortPath = (String) substMap.get(winPath);
        if (null == shortPath)
        {
            shortPath = longFileNameToShortWindows(winPath);
            substMap.put(winPath, shortPath);
        }

        return shortPath;
    }

    private static final String OS_NAME_OS400 = "OS/400";

    /**
     * The cmd for-loop modifier %~sg expands the loop variable to its short form, and @ stops the
     * command from being echoed. The quotes keep a path with spaces as a single item.
     */
    private static final String EXTRACT_CMD = "for %g in (\"{0}\") do @echo %~sg";

    /**
     * The path is returned unchanged when not on Windows, when the file does not exist, when
     * canonicalization fails, or when the shell exits nonzero.
     */
    public static String longFileNameToShortWindows(String winPath)
            throws UpdateException
    {
        if (isWindows())
        {
            String canonicalWinPath;
            try
            {
                File winFile = new File(winPath);
                if (!winFile.exists())
                {
                    return winPath;
                }

                canonicalWinPath = winFile.getCanonicalPath();
            }
            catch (IOException e)
            {
                return winPath;
            }

            String fullExtractCmd = MessageFormat.format(EXTRACT_CMD,
                    new String[]
                    {canonicalWinPath});
            OsUtils.CommandResult result = OsUtils
                    .runShell(fullExtractCmd);
            if (0 == result.returnCode)
            {
                // A zero exit with no output lines makes get(0) throw IndexOutOfBoundsException,
                // which this method does not catch.
                return (String) result.stdOut.get(0);
            }
            else
            {
                return winPath;
            }
        }
        else
        {
            return winPath;
        }

    }

    /**
     * Like the other is* checks, this is a case-insensitive substring test of os.name.
     */
    public static boolean isAix()
    {
        String os = System.getProperty("os.name");
        return (os.toLowerCase().indexOf("aix") > -1);
    }

    public static boolean isHPUX()
    {
        String os = System.getProperty("os.name");
        return (os.toLowerCase().indexOf("hp-ux") > -1);
    }

    public static boolean isLinux()
    {
        String os = System.getProperty("os.name");
        return (os.toLowerCase().indexOf("linux") > -1);
    }

    public static boolean isSun()
    {
        String os = System.getProperty("os.name");
        // Either "sun" or "solaris" in the name matches, so "SunOS" qualifies.
        return (os.toLowerCase().indexOf("sun") > -1)
                || (os.toLowerCase().indexOf("solaris") > -1);
    }

    public static boolean isWindows()
    {
        String os = System.getProperty("os.name");
        return (os.toLowerCase().indexOf("windows") > -1);
    }

    public static String getLibPathVariableName() throws UpdateException
    {
        String result;

        // The first matching test wins, and any unlisted system, e.g. Mac OS X, throws.
        if (isAix())
        {
            result = "LIBPATH";
        }
        else if (isHPUX())
        {
            result = "SHLIB_PATH";
        }
        else if (isLinux() || isSun() || isOS400())
        {
            result = "LD_LIBRARY_PATH";
        }
        else if (isWindows())
        {
            result = "PATH";
        }
        else
        {
            String os = System.getProperty("os.name");
            throw new UpdateException(
                    new StringBuffer().append("Unsupported operating system: ")
                            .append(os).toString());
        }
        return result;
    }

    /**
     * Case-insensitive path comparison is assumed only on Windows and OS/400.
     */
    public static boolean isCaseInsensitivePath()
    {
        return isWindows() || isOS400();
    }


    public static String getOSName() throws UpdateException
    {
        String result;

        // The tests run in a fixed order, e.g. "SunOS" gives "sun" and "OS/400" gives "os400"; an
        // unrecognized name throws.
        if (isAix())
        {
            result = "aix";
        }
        else if (isHPUX())
        {
            result = "hp-ux";
        }
        else if (isLinux())
        {
            result = "linux";
        }
        else if (isSun())
        {
            result = "sun";
        }
        else if (isOS400())
        {
            result = "os400";
        }
        else if (isWindows())
        {
            result = "windows";
        }
        else
        {
            String os = System.getProperty("os.name");
            throw new UpdateException(
                    new StringBuffer().append("Unknown operating system: ")
                            .append(os).toString());
        }
        return result;
    }

    /**
     * Reader join limits of 120,000 ms for stdout and 10,000 ms for stderr, applied after the
     * first process wait.
     */
    private static final long STDOUT_WAIT_TIMEOUT = 2 * 60 * 1000;

    private static final long STDERR_WAIT_TIMEOUT = 10 * 1000;
}
