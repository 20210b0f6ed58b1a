package com.ibm.tivoli.itcam.install.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Runs a command by writing it into a temp script and executing that script. On Windows it runs as
 * a .bat, elsewhere through "sh". stdout, errout and eMsg keep the results of the last
 * runScriptWithTimeout call on this instance.
 */
public class ExecCmdEx
{

    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of ExampleCorp\n\n5724-C02\n\n(C) Copyright ExampleCorp 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleCorp\n";

    public static final String CLASS_NAME = ExecCmdEx.class.getName();

    private String stdout = "";

    private String errout = "";

    private String eMsg = "";

    public static final String WAS_SSL_PROMPT = "*** SSL";

    public static final int EXEC_TIMEOUT = -100;

    public static final int EXEC_EXCEPTION = -101;

    /**
     * Exec script command(use wscmd.sh) with timeout;
     * If the process hang this method will kill it;
     * If the scriptCommand is /usr/ls, the method would write
     * /usr/ls into a temp file, then run "sh temp_file"
     * @param scriptCommand the command written into the temp script
     * @param timeout run scriptCommand timeout value, in seconds
     * @return returns EXEC_EXCEPTION (-101) if the run failed,
     *         EXEC_TIMEOUT (-100) if the process was killed on timeout,
     *         otherwise the result code of the script (-2 if it could not be run)
     */
    public int runScriptWithTimeout(String scriptCommand, int timeout) {
        return runScriptWithTimeout(scriptCommand,timeout,null);
    }
    /**
     * Exec script command(use wscmd.sh) with timeout;
     * If the process hang this method will kill it;
     * If the scriptCommand is /usr/ls, the method would write
     * /usr/ls into a temp file, then run "sh temp_file"
     * @param scriptCommand the command written into the temp script
     * @param timeout run scriptCommand timeout value, in seconds
     * @param workDir, set the cmd runtime directory, if it's null or equals ""
     *        use JVM default dir.
     * @return returns EXEC_EXCEPTION (-101) if the run failed,
     *         EXEC_TIMEOUT (-100) if the process was killed on timeout,
     *         otherwise the result code of the script (-2 if it could not be run)
     */
    public int runScriptWithTimeout(String scriptCommand, int timeout, String workDir) {
        final String METHOD = "runScriptWithTimeout";
        
        TMTPlog.writeTraceEntry(
                LogLevel.INFO,
                CLASS_NAME,
                METHOD,
                "Enter");

        int res = 0;
        FolkProcThread fpt = new FolkProcThread(this,scriptCommand,workDir);
        try {
            fpt.start();
            // The timeout is in seconds, so 60 becomes join(60000). A timeout of 0 waits without
            // limit. A negative value makes join throw, which returns EXEC_EXCEPTION. Values above
            // 2147483 overflow the int product.
            fpt.join(timeout * 1000);
            if (!fpt.isStopped()){
                // destroy() ends the child first, so the thread blocked reading its output can
                // return. If Thread.stop throws, the exception is only logged and EXEC_TIMEOUT is
                // still returned.
                fpt.kill();
                try{
                    fpt.stop();
                }catch(Exception e){
                    TMTPlog.writeTraceException(
                            LogLevel.WARN,
                            CLASS_NAME,
                            METHOD,
                            "Exception: ",
                            e);
                }
                res = EXEC_TIMEOUT;
                TMTPlog.writeTrace(LogLevel.DEBUG_MIN,CLASS_NAME,METHOD,"Timeout, kill the process.");            
            }else{
                res = fpt.getResult();
                // stdout and errout are replaced only on this path. After a timeout or exception
                // they keep the previous call's values.
                stdout = fpt.getStdout();
                errout = fpt.getErrout();
                TMTPlog.writeTrace(LogLevel.DEBUG_MIN,CLASS_NAME,METHOD,"result : " + res);            
            }
        } catch (Exception e) {
            TMTPlog.writeTraceException(
                    LogLevel.ERROR,
                    CLASS_NAME,
                    METHOD,
                    "Exception: ",
                    e);
            // eMsg is only ever set here. It is not cleared by later successful calls.
            eMsg = e.getMessage();
            res=EXEC_EXCEPTION;
        }
    
        TMTPlog.writeTraceExit(LogLevel.INFO, CLASS_NAME, "runScriptWithTimeout : " + res);
        return res;
    }

    static class FolkProcThread extends Thread{
        
        private volatile Process process;
        private volatile boolean stopped;
        private String command;
        private String workDir;
        private int result;
        private String stdout;
        private String errout;
        private final ExecCmdEx enclosing;

        /**
         * result starts at -1 and stays there unless runCmd reaches waitFor or fails.
         */
        FolkProcThread(ExecCmdEx ex, String command, String workDir){
            enclosing = ex;
            this.process = null;            
            this.stopped = true;
            this.command = null;
            this.workDir = null;
            this.result = -1;
            this.stdout = "";
            this.errout = "";
            this.command = command;
            this.workDir = workDir;
            
        }

        public void kill(){
            // This does nothing when the process has not been created yet or the thread has
            // finished.
            if (!stopped&&process!=null){
                process.destroy();
            }
        }            
        public void run(){
            stopped=false;
            runCmd();
            stopped=true;
        }

        private void runCmd(){
            Runtime runtime = Runtime.getRuntime();
        
            try {
                String wscmdFileName = "wscmd";
                String suffix = ".sh";
                String shCmd = "sh ";
                if(System.getProperty("os.name").toLowerCase().indexOf("windows") > -1){
                    suffix = ".bat";
                    shCmd = "";
                }

                File wscmdFile = File.createTempFile(wscmdFileName,suffix);
        
                if(System.getProperty("os.name").toLowerCase().indexOf("windows") > -1){
                } else {
                    // Both chmod streams are read to the end, so chmod has finished writing before
                    // the script is written and run. Its exit code is not checked.
                    Process chmodFile = runtime.exec("chmod a+x "+wscmdFile.getAbsolutePath());
                    dump(chmodFile.getInputStream(), chmodFile .getOutputStream());
                    dump(chmodFile.getErrorStream(), chmodFile .getOutputStream());
                }
        
                FileWriter fWriter = new FileWriter(wscmdFile.getAbsolutePath(),false);
                PrintWriter writer = new PrintWriter(fWriter);
                // The command becomes a single script line. println ends it with the platform line
                // separator.
                writer.println(command);
                writer.close();

                // A blank or whitespace-only workDir runs in the JVM's current directory.
                if (workDir!=null&&workDir.trim().length()!=0){
                    process = runtime.exec(shCmd+wscmdFile.getAbsolutePath(),null,new File(workDir));
                }else{    
                    process = runtime.exec(shCmd+wscmdFile.getAbsolutePath());
                }
        
                // stderr is read on a separate thread while stdout is read. A line containing
                // WAS_SSL_PROMPT is answered on the process's stdin.
                String[] errText = {""};
                Thread errThread = dumpAsync(process.getErrorStream(), process.getOutputStream(), errText);
                stdout = dump(process.getInputStream(), process.getOutputStream());
                errThread.join();
                errout = errText[0];

                // The script is deleted once its output has been drained, before waiting for the
                // exit code.
                wscmdFile.delete();

                result = process.waitFor();
            
            } catch (Exception e2) {
                // Any failure, from temp file creation through exec or waitFor, reports -2. Output
                // read before the failure is kept in stdout and errout.
                result=-2;
            }
        }    
        /**
         * @return Returns the errout.
         */
        public String getErrout() {
            return errout;
        }
        /**
         * @param errout The errout to set.
         */
        public void setErrout(String errout) {
            this.errout = errout;
        }
        /**
         * @return Returns the result.
         */
        public int getResult() {
            return result;
        }
        /**
         * @param result The result to set.
         */
        public void setResult(int result) {
            this.result = result;
        }
        /**
         * @return Returns the stdout.
         */
        public String getStdout() {
            return stdout;
        }
        /**
         * @param stdout The stdout to set.
         */
        public void setStdout(String stdout) {
            this.stdout = stdout;
        }

        /**
         * @return Returns the stopped.
         */
        public boolean isStopped() {
            return stopped;
        }
        /**
         * @return Returns the command.
         */
        public String getCommand() {
            return command;
        }
    }
    /**
     * @return Returns the errout.
     */
    public String getErrout() {
        return errout;
    }
    /**
     * @return Returns the stdout.
     */
    public String getStdout() {
        return stdout;
    }
    
    /**
     * @return Returns the eMsg
     */
    public String getEMsg() {
        return eMsg;
    }

    /**
     * Exec script command(use wscmd.sh);
     * If the scriptCommand is /usr/ls, the method would write
     * /usr/ls into a temp file, then run "sh temp_file".
     * Always wait for the process to end and if the script requires user interaction 
     * from the console then BAD things will happen
     */
    public static String runScript(String scriptCommand)
    {
    	Runtime runtime = Runtime.getRuntime();
        
        try {
            String wscmdFileName = "wscmd";
            String suffix = ".sh";
            String shCmd = "sh ";
            String outputText = "";
            String errorText  = "";
            // The trailing exit line makes the script's last status the process exit code that
            // waitFor sees.
            String exitCmd = "exit $?";
        
            if(System.getProperty("os.name").toLowerCase().indexOf("windows") > -1){
                suffix = ".bat";
                shCmd = "";
                exitCmd = "exit %errorlevel%";
            }

            File wscmdFile = File.createTempFile(wscmdFileName,suffix);
        
            if(System.getProperty("os.name").toLowerCase().indexOf("windows") > -1){
            } else {
                Process chmodFile = runtime.exec("chmod a+x "+wscmdFile.getAbsolutePath());
                dump(chmodFile.getInputStream(), chmodFile .getOutputStream());
                dump(chmodFile.getErrorStream(), chmodFile .getOutputStream());
            }
        
            FileWriter fWriter = new FileWriter(wscmdFile.getAbsolutePath(),false);
            PrintWriter writer = new PrintWriter(fWriter);
            writer.println(scriptCommand);
            writer.println(exitCmd);
            writer.close();
        
            Process process = runtime.exec(shCmd+wscmdFile.getAbsolutePath());
            
            String[] errText = {""};
            Thread errThread = dumpAsync(process.getErrorStream(), process.getOutputStream(), errText);
            outputText = dump(process.getInputStream(), process.getOutputStream());
            errThread.join();
            errorText =  errText[0];

            int res = process.waitFor();
            
            // The temp script stays on disk until the JVM exits.
            wscmdFile.deleteOnExit();
            if (res != 0)
                return "" + res;
            return outputText + errorText;
        } catch (IOException e2) {
        	return "-1";
        }
        catch (InterruptedException ie)
        {
        	return "-1";
        }
    }
    
    /**
     * Exec script command(use wscmd.sh);
     * If the scriptCommand is /usr/ls, the method would write
     * /usr/ls into a temp file, then run "sh temp_file"
     * Returns "0" once the output of the process has been read,
     * without waiting for its result code
     */
    public static String runScriptWithoutWait(String scriptCommand)
    {
    	Runtime runtime = Runtime.getRuntime();
        
        try {
            String wscmdFileName = "wscmd";
            String suffix = ".sh";
            String shCmd = "sh ";
            String outputText = "";
            String errorText  = "";
        
            if(System.getProperty("os.name").toLowerCase().indexOf("windows") > -1){
            	suffix = ".bat";
                shCmd = "";
            }

            File wscmdFile = File.createTempFile(wscmdFileName,suffix);
        
            if(System.getProperty("os.name").toLowerCase().indexOf("windows") > -1){
            } else {
                Process chmodFile = runtime.exec("chmod a+x "+wscmdFile.getAbsolutePath());
                dump(chmodFile.getInputStream(), chmodFile .getOutputStream());
                dump(chmodFile.getErrorStream(), chmodFile .getOutputStream());
            }
        
            FileWriter fWriter = new FileWriter(wscmdFile.getAbsolutePath(),false);
            PrintWriter writer = new PrintWriter(fWriter);
            writer.println(scriptCommand);
            writer.close();
        
            Process process = runtime.exec(shCmd+wscmdFile.getAbsolutePath());
            
            String[] errText = {""};
            Thread errThread = dumpAsync(process.getErrorStream(), process.getOutputStream(), errText);
            outputText = dump(process.getInputStream(), process.getOutputStream());
            errThread.join();
            errorText =  errText[0];

            wscmdFile.deleteOnExit();
            return "0";
        } catch (IOException e2) {
        	return "-1";
        }
        catch (InterruptedException ie)
        {
        	return "-1";
        }
    }

    /**
     * Reads the stream line by line and answers "y" to a WebSphere SSL prompt.
     */
    public static  String dump(InputStream stdin, OutputStream stdout) throws  IOException{
        BufferedReader reader = new BufferedReader(new InputStreamReader(stdin));
        String line = null; 
        String lineSP = System.getProperty("line.separator");

        String outputText="";
        while( (line = reader.readLine()) != null){
        	outputText += lineSP;
        	outputText += line;
            if (line.indexOf(WAS_SSL_PROMPT)!=-1){
            	try{
            		// Closing this writer also closes the process's stdin. A second prompt in the
            		// same stream fails to write, and that failure is swallowed.
            		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(stdout));
	                // The 5 second pause comes before the answer is sent, and the reading of
	                // further output pauses with it.
	                Thread.sleep(5000);        		
                    writer.write("y"+lineSP);
                    writer.close();
            	}
            	catch(Exception e){
            		
            	}
            }
        }
        return outputText;
    }
    
    private static Thread dumpAsync(final InputStream in, final OutputStream out, final String[] text) {
        Thread t = new Thread() {
            public void run() {
                try {
                    text[0] = dump(in, out);
                } catch (IOException e) {
                }
            }
        };
        t.start();
        return t;
    }

    public static void main(String args[]) {
        ExecCmdEx ece = new ExecCmdEx();
        String cmd = "";
        for (int i=0; i<args.length; i++){
            // Arguments are joined with a trailing space into one script line, then run with a 60
            // second timeout.
            cmd = cmd + args[i]+" ";
        }            
        int res = ece.runScriptWithTimeout(cmd,60);
        System.out.println("result : "+res);
        System.out.println(ece.getStdout());
        System.out.println(ece.getErrout());
    }

}
