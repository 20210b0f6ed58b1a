/*
 * Administers a remote kernel from the command line: it finds the kernel's RMI proxy through a
 * bootstrap socket and then forwards management calls to it. getKernel opens a socket to the given
 * host and RFS port and reads one MarshalledObject. If that object is a login stub, getKernel
 * trades it through ServerLoginHelper for the real kernel stub; otherwise the object is the kernel
 * itself. Proxies are cached per host and port in a static map that every caller shares, and each
 * one is re-pinged before reuse. Instances wrap one proxy and delegate to it, and main maps a
 * command word in args[0] onto these calls.
 */
package com.welnomex.kernel.util;

import com.welnomex.common.util.LUMUtil;
import com.welnomex.common.util.StringUtil;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.core.KernelRMI;
import com.welnomex.kernel.core.KernelRMIImpl;
import com.welnomex.kernel.nodeauth.LoginStubIntf;
import com.welnomex.kernel.nodeauth.ServerLoginHelper;
import com.ibm.tivoli.cyn.logging.util.DateTimeLogger;
import com.ibm.tivoli.cyn.logging.util.DateTimePrintStream;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.SocketException;
import java.rmi.MarshalledObject;
import java.rmi.RMISecurityManager;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;

public class KernelManager {
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-L62\n\n(C) Copyright Example Corp. 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)\n";

    /**
     * A relative name, so exportconfig writes the file into the process's working directory and
     * replaces any earlier export there.
     */
    private final static String EXPORT_FILE_NAME = "cyaneaone_config.xml.export";
    /**
     * Upper bound on how many failed connection attempts getKernel reports before it falls silent.
     */
    private static final int MAX_LOG_KERNEL_FAIL = 3;
    /**
     * Shared failure counter for every getKernel caller; it only changes while the kernelMap lock
     * is held.
     */
    private static int nCntLog = 0;

    /**
     * Identifier for Version information.
     */
    public final static String ID = "@(#) " + "@(#)81 1.17.1.3 itcam.ms/kernel.core/java/com/welnomex/kernel/util/KernelManager.java, itcam.ms-kernel.core, itcam_wr_7103, 20120727FP3LA2 9/14/09 17:31:54";

    /**
     * Maintenance Label
     */
    public final static String MAINT = "@(#) 200515";

    /**
     * Host and RFS port that the constructor connected to; instance methods use only the kernel
     * proxy.
     */
    String kernelHost;
    int kernelRFSPort;
    Kernel kernel;
    /**
     * Cache of kernel proxies keyed by "host:port", shared by all threads and guarded by
     * synchronizing on the map itself.
     */
    static Hashtable kernelMap = new Hashtable();
    /**
     * Starts true, so an RMISecurityManager is installed unless the static block below turns it
     * off.
     */
    private static boolean useSecurityManager_ = true;
    /**
     * Keeps the "status" command from initialising the LUMUtil client more than once in this JVM.
     */
    private static boolean licinit = false;

    /**
     * The stdout, with date/time stamps.
     */
    private static final DateTimePrintStream out = DateTimeLogger.getDateTimeOut();

    /**
     * The stderr, with date/time stamps.
     */
    private static final DateTimePrintStream err = DateTimeLogger.getDateTimeErr();

    static {
       // Only a use.security.mgr value of "false" (any case) turns the security manager off; an
       // absent or other value keeps it on, and any Throwable while reading the property leaves
       // the default as it is.
       try {
           String flag = System.getProperty("use.security.mgr");
           if (flag != null && flag.equalsIgnoreCase("false")) {
               useSecurityManager_ = false;
           }
       }
       catch (Throwable exc) {
      }
    }

    /**
     * Returns a live proxy for the kernel at kernelHost:kernelRFSPort, reusing the cached one when
     * it still answers a ping and otherwise fetching a fresh one over the bootstrap socket. Any
     * failure comes back as a RemoteException that wraps the cause.
     */
    public static Kernel getKernel(String kernelHost, int kernelRFSPort) throws RemoteException {
        // For example, host "hostA" and port 1234 give the key "hostA:1234"; different spellings
        // of the same host get separate entries.
        String key = new StringBuffer().append(kernelHost).append(':').append(Integer.toString(kernelRFSPort)).toString();
        Kernel kernel = null;
        // The lookup and the whole reconnect run under the map lock, so a concurrent caller waits
        // even for a different host, possibly for the full socket timeout.
        synchronized (kernelMap) {
            kernel = (Kernel)kernelMap.get(key);
            if (kernel != null) {
                try {
                    // A cached proxy can point at a kernel that has since stopped; the ping proves
                    // it is alive before it is handed out.
                    kernel.ping();
                    return kernel;
                }
                catch (Exception ignore) {
                    // Any ping failure drops the stale entry, and the code below then reconnects
                    // in its place.
                    kernelMap.remove(key);
                }
            }
            Socket socket = null;
            ObjectInputStream ois = null;
            try {
                // The unmarshalled stub below may need classes loaded from a remote codebase,
                // which RMI allows only while a security manager is installed.
                if (System.getSecurityManager() == null && useSecurityManager_){
                    System.setSecurityManager(new RMISecurityManager());
                }
                // The kernel's RFS port sends one serialized object per connection; nothing is
                // written to it from here.
                socket = new java.net.Socket(kernelHost,kernelRFSPort);
                // Read timeout of 45 seconds for the RFS server reply.
                socket.setSoTimeout(45000);
                // The peer writes a serialization header when it connects, so this constructor
                // blocks until the header arrives or the 45-second timeout expires.
                ois = new ObjectInputStream(socket.getInputStream());
                MarshalledObject mObject = (MarshalledObject)ois.readObject();
                // Both streams are closed before the stub is unmarshalled, because everything
                // needed is already in mObject.
                ois.close();
                socket.close();
                // MarshalledObject.get deserializes the stub, and its class can be loaded through
                // the annotated codebase.
                Object loginStub = mObject.get();
                String loginStubClsName = loginStub.getClass().getName();
                // a stub that RMI makes at run time has no class name of its own: its interface tells
                if (loginStubClsName.indexOf("com.welnomex.kernel.nodeauth.Login") != -1
                     || loginStubClsName.indexOf("LoginStubImpl") != -1
                     || loginStub instanceof LoginStubIntf)  {
                    // The login helper reads its user id from the nodeauth.userid system property;
                    // if that property is unset, null is passed on.
                    ServerLoginHelper.setUserId(System.getProperty("nodeauth.userid"));
                    ServerLoginHelper helper = ServerLoginHelper.getInstance();
                    // Swaps the login stub for a marshalled kernel stub that the helper obtains
                    // from the server.
                    MarshalledObject mobj = helper.getServerStub((Remote)loginStub);
                    kernel = (Kernel)mobj.get();
                }
                else {
                    // When the object is not a login stub it is taken to be the kernel proxy
                    // itself; any other type fails this cast with a ClassCastException, which the
                    // catch below wraps.
                    kernel = (Kernel)loginStub;
                }
                // Only a connection that fully succeeds is cached, so every failure leaves the map
                // without this key.
                kernelMap.put(key,kernel);
                return kernel;
            } catch (Exception e) {
                // Worked trace: failures one to three print, moving nCntLog from 0 to 3. The
                // fourth finds 3 not below 3, resets it to 3, and increments it to 4. Each later
                // failure does the same, so the counter stays at 4 and never overflows.
                if (nCntLog < MAX_LOG_KERNEL_FAIL) {
                    if (e instanceof SocketException) {
                        System.err.println("SocketException at kernel port "+kernelHost+":"+kernelRFSPort);
                    }
                    else {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Pins the counter at the limit so the increment after it cannot keep growing
                    // without bound.
                    nCntLog = MAX_LOG_KERNEL_FAIL;
                }
                nCntLog++;
                // ois or socket may still be null when the failure happened earlier; the
                // NullPointerException from close is swallowed along with any I/O error.
                try {
                    ois.close();
                } catch (Exception oise) {}
                try {
                    socket.close();
                } catch (Exception se) {}
                // The original exception is kept as the cause, and its toString becomes the
                // message.
                throw new RemoteException(e.toString(),e);
            }
        }
    }

    /**
     * Connects at construction time, so an unreachable kernel makes new KernelManager throw a
     * RemoteException rather than return an unusable instance.
     */
    public KernelManager(String kernelHost, int kernelRFSPort) throws RemoteException {
        if (System.getSecurityManager() == null && useSecurityManager_) {
            System.setSecurityManager(new RMISecurityManager());
        }
        this.kernelHost = kernelHost;
        this.kernelRFSPort = kernelRFSPort;
        // Goes through the shared cache, so several managers for the same host and port share one
        // proxy.
        kernel = getKernel(kernelHost, kernelRFSPort);
    }


    /**
     * This and the following accessors forward directly to the remote kernel, and each one can
     * throw RemoteException if the kernel has stopped since construction.
     */
    public String getPlatformDesc() throws RemoteException{
        return kernel.getPlatformDesc();
    }
    public String getIPAddress() throws RemoteException{
        return kernel.getIPAddress();
    }
    public String getRMIPort() throws RemoteException{
        return kernel.getRMIPort();
    }
    public String getTCPPort() throws RemoteException{
        return kernel.getTCPPort();
    }
    public String getCodebaseServerPortNumber() throws RemoteException {
        return kernel.getCodebaseServerPortNumber();
    }
    public String getCodebaseLibPath() throws RemoteException {
        return kernel.getCodebaseLibPath();
    }
    public String getContractRenewalInterval() throws RemoteException{
        return kernel.getContractRenewalInterval();
    }
    public Date getStartTime() throws RemoteException{
        return kernel.getStartTime();
    }
    public String getSecurityPolicyFilePath() throws RemoteException{
        return kernel.getSecurityPolicyFilePath();
    }
    public String getJDBCDriverName() throws RemoteException{
        return kernel.getJDBCDriverName();
    }
    public String getDbURL() throws RemoteException{
        return kernel.getDbURL();
    }
    public long getAvailableCount() throws RemoteException {
        return kernel.getAvailableCount();
    }
    public long getUnavailableCount() throws RemoteException {
        return kernel.getUnavailableCount();
    }
    public long getDisabledCount() throws RemoteException {
        return kernel.getDisabledCount();
    }
    public String ping() throws RemoteException{
        return kernel.ping();
    }
    /**
     * Asks the remote kernel to shut down; the cached proxy stays in kernelMap until a later
     * getKernel ping fails and removes it.
     */
    public void stop() throws RemoteException{
        kernel.stop();
    }
    public void changeLogLevel(int level) throws RemoteException{
        kernel.changeLogLevel(level);
    }
    /**
     * Sends the whole XML configuration as one buffer, together with the user name, to the kernel,
     * which applies it.
     */
    public void updateConfig(StringBuffer xmlString, String user) throws RemoteException{
        kernel.updateConfig(xmlString, user);
    }
    public StringBuffer exportConfig(String user) throws RemoteException{
        return kernel.exportConfig(user);
    }
    public void removeConfig(String user) throws RemoteException{
        kernel.removeConfig(user);
    }

    /**
     * The thread-pool calls are declared only on KernelRMI, so the proxy must implement it as
     * well; otherwise this cast throws ClassCastException.
     */
    public void setThreadPoolProperties(String params) throws RemoteException {
        KernelRMI krmi = (KernelRMI)kernel;
        krmi.setThreadPoolProperties(params);
    }

    public String getThreadPoolProperties() throws RemoteException {
        KernelRMI krmi = (KernelRMI)kernel;
        return krmi.getThreadPoolProperties();
    }

    public void setRFSCBSPoolProps(String params) throws RemoteException{
        KernelRMI krmi = (KernelRMI)kernel;
        krmi.setRFSCBSPoolProps(params);
    }

    public String getRFSCBSPoolProps() throws RemoteException {
        KernelRMI krmi = (KernelRMI)kernel;
        return krmi.getRFSCBSPoolProps();
    }

    /**
     * Runs one command named by args[0], matched without regard to case. Most commands take the
     * host in args[1] and the RFS port in args[2], while the config commands shift these, as noted
     * at each one. An unknown word does nothing, and most failures end the process with exit code
     * -1.
     */
    public static void main(String[] args) throws Exception {
        // From here on, all console output, including that of library code, carries date/time
        // stamps.
        System.setOut(out);
        System.setErr(err);
        if (args[0].equalsIgnoreCase("start")){
            // "start" runs the kernel inside this JVM rather than contacting a remote one.
            KernelRMIImpl.main(null);
        }
        else if (args[0].equalsIgnoreCase("stop")){
            try {
                // Connection and shutdown share one handler, so any failure is reported as the
                // kernel being unreachable.
                KernelManager manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                manager.stop();
                System.out.println("Kernel stopped.");
            }
            catch (Exception e){
                System.out.println("Unable to contact Kernel, please make sure Kernel is up and running.");
                System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("ping")){
            KernelManager manager = null;
            try {
                manager = new KernelManager(args[1],Integer.parseInt(args[2]));
            }
            catch (Exception e){
                System.out.println("Kernel is not running.");
                System.exit(-1);
            }
            // Reached only when the constructor succeeded, because its failure path exits; the
            // kernel's own ping reply is printed.
            out.printStatus(manager.ping());
        }
        else if (args[0].equalsIgnoreCase("status")){
            // The license client has to be initialised before getLUMStatus is queried below.
            if (licinit == false) {
                LUMUtil.initializeLUMClient();
                licinit = true;
            }

            Kernel kernel = null;

            try{
                // Works on the raw proxy from getKernel, because this command also needs
                // getAllProxies, which the manager does not expose.
                kernel = getKernel(args[1],Integer.parseInt(args[2]));
            }
            catch (Exception e){
                System.out.println("Kernel is not running.");
                System.exit(-1);
            }
            // Taken before the header is printed, so a RemoteException here escapes main before
            // any status lines appear.
            ServiceProxyList proxyList = kernel.getAllProxies();
            int lic = LUMUtil.getLUMStatus();
            String lictype = "BASIC";

            lictype=LUMUtil.getDisplayMessage(lic);

            out.printStatus("KERNEL CURRENT STATUS :");
                out.printStatus("KERNEL Started on  : " + kernel.getStartTime());
                // The memory, platform and security-policy lines come from this local JVM's
                // Runtime and system properties, not from the remote kernel; the start time and
                // the ports come from the kernel.
                out.printStatus("KERNEL Total Memory  : " + Runtime.getRuntime().totalMemory());
                out.printStatus("KERNEL Free Memory  : " +     Runtime.getRuntime().freeMemory());
                out.printStatus("KERNEL Platform  : " + System.getProperty("os.name")+" "+System.getProperty("os.version"));
                out.printStatus("KERNEL Codebase Port  : " + kernel.getCodebaseServerPortNumber());
                out.printStatus("KERNEL Rmi Port  : " + kernel.getRMIPort());
                out.printStatus("KERNEL TCP Port  : " + kernel.getTCPPort());
                out.printStatus("KERNEL Security Policy  : " +  System.getProperty("java.security.policy"));
                out.printStatus("KERNEL License  : " + lictype);

            // Prints one separated block for each service proxy that the kernel reports, in the
            // order the list yields them.
            while (proxyList.hasNext()){
                ServiceProxy proxy = proxyList.next();
                ServiceAttribute attr = proxy.getServiceAttribute();
                proxy.getServiceContract();
                out.printStatus("-----------------------------------------------------------------------------");
                out.printStatus("Service type\t\t\t: "+attr.getServiceName());
                out.printStatus("ComponentID\t\t\t: "+attr.getComponentID());
                out.printStatus("Platform\t\t\t: "+attr.getPlatformDesc());
                out.printStatus("IP address & port number\t: "+attr.getHost()+":"+attr.getPort());

            }
            out.printStatus("-- END --");
        }
        else if (args[0].equalsIgnoreCase("warn")){
            try {
                KernelManager manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                // The level codes sent by these commands follow their own messages: 5 is WARN, 21
                // TRACEWARN, 3 DEBUGMIN, 2 DEBUGMID, 1 DEBUGMAX, 4 INFO, 20 TRACEINFO, 6 ERROR, 22
                // TRACEERROR, 8 MESSAGEOFF and 23 TRACEOFF.
                manager.changeLogLevel(5);
                System.out.println("Kernel logging level is now WARN.");
            }
            catch (Exception e){
                System.out.println("Kernel is not running.");
                    System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("tracewarn")){
            try {
                KernelManager manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                manager.changeLogLevel(21);
                System.out.println("Kernel logging level is now TRACEWARN.");
            }
            catch (Exception e){
                System.out.println("Kernel is not running.");
                    System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("debugmin")){
            try {
                KernelManager manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                manager.changeLogLevel(3);
                System.out.println("Kernel logging level is now DEBUGMIN.");
            }
            catch (Exception e){
                System.out.println("Kernel is not running.");
                    System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("debugmid")){
            try {
                KernelManager manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                manager.changeLogLevel(2);
                System.out.println("Kernel logging level is now DEBUGMID.");
            }
            catch (Exception e){
                System.out.println("Kernel is not running.");
                    System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("debugmax")){
            try {
                KernelManager manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                manager.changeLogLevel(1);
                System.out.println("Kernel logging level is now DEBUGMAX.");
            }
            catch (Exception e){
                System.out.println("Kernel is not running.");
                    System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("info")){
            try {
                KernelManager manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                manager.changeLogLevel(4);
                System.out.println("Kernel logging level is now INFO.");
            }
            catch (Exception e){
                System.out.println("Kernel is not running.");
                    System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("traceinfo")){
            try {
                KernelManager manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                manager.changeLogLevel(20);
                System.out.println("Kernel logging level is now TRACEINFO.");
            }
            catch (Exception e){
                System.out.println("Kernel is not running.");
                    System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("error")){
            try {
                KernelManager manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                manager.changeLogLevel(6);
                System.out.println("Kernel logging level is now ERROR.");
            }
            catch (Exception e){
                System.out.println("Kernel is not running.");
                    System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("traceerror")){
            try {
                KernelManager manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                manager.changeLogLevel(22);
                System.out.println("Kernel logging level is now TRACEERROR.");
            }
            catch (Exception e){
                System.out.println("Kernel is not running.");
                    System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("messageoff")){
            try {
                KernelManager manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                manager.changeLogLevel(8);
                System.out.println("Kernel logging level is now MESSAGEOFF.");
            }
            catch (Exception e){
                System.out.println("Kernel is not running.");
                    System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("traceoff")){
            try {
                KernelManager manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                manager.changeLogLevel(23);
                System.out.println("Kernel logging level is now TRACEOFF.");
            }
            catch (Exception e){
                System.out.println("Kernel is not running.");
                    System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("importconfig")){
            // importconfig takes args[1] as the XML file, args[2] as the user, and args[3] and
            // args[4] as the host and port.
            StringBuffer xmlString = null;
            KernelManager manager = null;
            try{
                BufferedReader bReader = new BufferedReader(new InputStreamReader(new FileInputStream(args[1])));
                xmlString = new StringBuffer();
                // readLine strips line endings and nothing adds them back, so the lines are joined
                // end to end into a single string.
                while (bReader.ready()){
                    xmlString.append(bReader.readLine());
                }
                bReader.close();
            }
            catch (Exception e){
                System.out.println("Fail to read the source XML file "+args[1]+". Operation failed");
                System.exit(-1);
            }

            try {
                // The file is read before the kernel is contacted, so a bad path fails without any
                // network traffic.
                manager = new KernelManager(args[3],Integer.parseInt(args[4]));
            }
            catch (Exception e){
                System.out.println("Kernel is not running. Operation failed");
                System.exit(-1);
            }
            try {
                // A kernel-side rejection arrives as an exception whose message is printed before
                // exiting.
                manager.updateConfig(xmlString,args[2]);
                System.out.println("Import is executed successfully");
            }
            catch (Exception e){
                System.out.println("Failed to import the configuration");
                System.out.println(e.getMessage());
                System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("exportconfig")){
            // exportconfig takes args[1] as the user and args[2] and args[3] as the host and port,
            // and it writes to EXPORT_FILE_NAME.
            StringBuffer xmlString = null;
            KernelManager manager = null;
            PrintWriter pw = null;

            try {
                manager = new KernelManager(args[2],Integer.parseInt(args[3]));
            }
            catch (Exception e){
                System.out.println("Kernel is not running. Opeartion failed");
                System.exit(-1);
            }

            try {
                xmlString = manager.exportConfig(args[1]);
            }
            catch (Exception e){
                System.out.println("Failed to export the configuration");
                System.out.println(e.getMessage());
                System.exit(-1);
            }

            // Puts each tag on its own line, so for example "<a><b/></a>" becomes
            // "<a>\n<b/>\n</a>".
            StringBuffer result = StringUtil.replace(xmlString,"><",">\n<");

            try {
                // FileOutputStream truncates an existing file of that name, so only the latest
                // export is kept.
                pw = new PrintWriter(new FileOutputStream(EXPORT_FILE_NAME));
            } catch (FileNotFoundException e) {
                System.out.println("Failed to export the configuration");
                System.out.println(e.getMessage());
                System.exit(-1);
            }
            pw.println(result);
            pw.close();

            System.out.println("Export is executed successfully. File "+EXPORT_FILE_NAME+" is created");
        }
        else if (args[0].equalsIgnoreCase("removeconfig")){
            // removeconfig takes args[1] as the user and args[2] and args[3] as the host and port.
            KernelManager manager = null;

            try {
                manager = new KernelManager(args[2],Integer.parseInt(args[3]));
            }
            catch (Exception e){
                System.out.println("Kernel is not running. Operation failed");
                System.exit(-1);
            }
            try {
                manager.removeConfig(args[1]);
                System.out.println("The configuration is removed successfully");
            }
            catch (Exception e){
                System.out.println("Failed to remove the configuration");
                System.out.println(e.getMessage());
                System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("getThreadProperties")){
            // Any failure here, including a failed KernelRMI cast, is reported as the kernel not
            // running.
            KernelManager manager = null;
            try {
                manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                System.out.println(manager.getThreadPoolProperties());
            } catch (Exception e) {
                System.out.println("Kernel is not running.");
                System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("setThreadProperties")){
            KernelManager manager = null;
            try {
                manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                // Reads one comma-separated line from standard input and passes it to the kernel
                // as it stands; a -1 in a position leaves that property unchanged, according to
                // the prompt.
                System.out.println("Please enter the properties in the following order (put -1 for the props you don't want to change)");
                System.out.println("maxPoolSize,minPoolSize,poolSizeIncrement,threadPriority,threadTaskTimeOut,idleThreadTimeOut");
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                String props = in.readLine();
                manager.setThreadPoolProperties(props);
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(-1);
            }
        }
        else if (args[0].equalsIgnoreCase("setRFSCBSPoolProps")){
            KernelManager manager = null;
            try {
                manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                System.out.println("Please enter the properties in the following order (put -1 for the props you don't want to change)");
                // Like setThreadProperties, but the first field picks the pool as A, B or C, and
                // failures print a stack trace instead of a message.
                System.out.println("<A|B|C>,maxPoolSize,minPoolSize,poolSizeIncrement,threadPriority,threadTaskTimeOut,idleThreadTimeOut");
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                String props = in.readLine();
                manager.setRFSCBSPoolProps(props);
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(-1);
            }

        }
        else if (args[0].equalsIgnoreCase("getRFSCBSPoolProps")){
            // Prints the kernel's reply as it stands, and any failure is reported as the kernel
            // not running.
            KernelManager manager = null;
            try {
                manager = new KernelManager(args[1],Integer.parseInt(args[2]));
                System.out.println(manager.getRFSCBSPoolProps());
            } catch (Exception e) {
                System.out.println("Kernel is not running.");
                System.exit(-1);
            }
        }

    }

}
