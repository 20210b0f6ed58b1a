/*
 * Client-side access and command-line control for a remote kernel reached by host and port.
 * getKernel connects to that port, reads one marshalled stub, unwraps it through a login helper
 * when needed, and caches the result per host:port. Cached entries are checked with ping before
 * reuse. Instance methods forward to that cached kernel, some after casting it to KernelRMI. main
 * maps a command word in args[0] to one of these calls, reports the outcome on standard output,
 * and exits with -1 on most failures.
 */
package com.welnomex.kernel.util;

import com.welnomex.common.util.StringUtil;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.core.KernelRMI;
import com.welnomex.kernel.core.KernelRMIImpl;
import com.welnomex.kernel.nodeauth.ServerLoginHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.rmi.MarshalledObject;
import java.rmi.RMISecurityManager;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Hashtable;

public class KernelManager {

    private static final String copyright = "(c) 2002 Example Vendor Ltd.\nAll Rights Reserved\n";

    /**
     * The export step writes to this fixed name, relative to the working directory, and replaces
     * any earlier export file.
     */
    private static final String EXPORT_FILE_NAME = "cyaneaone_config.xml.export";

    /**
     * Host and port passed to the constructor; the kernel field below was obtained from them
     * through getKernel.
     */
    String kernelHost;
    int kernelRFSPort;

    Kernel kernel;

    /**
     * Cache of kernel stubs keyed by host:port and shared by all instances. It is also the lock
     * that serializes lookup, connect and insert in getKernel.
     */
    static Hashtable kernelMap = new Hashtable();
    /**
     * Controls whether getKernel and the constructor may install an RMISecurityManager when none
     * is set; it defaults to true.
     */
    private static boolean useSecurityManager_ = true;
    static {
    	// Only the value false, in any letter case, turns installation off; any other value or an
    	// absent property leaves it on. A Throwable from reading the property, such as a
    	// SecurityException, is swallowed and the default stays.
    	try {
    	String flag = System.getProperty("use.security.mgr");
    	if (flag != null && flag.equalsIgnoreCase("false"))
    		useSecurityManager_ = false;
    	} catch (Throwable exc) {
    		//if the security manager has already been set and we try to access environment vars.
    		//we will just make sure that our useSecurityManager_ flag is set to true.
    	}
    }
    
    /**
     * Returns a live kernel stub for the address, reusing a cached one while it still answers
     * ping; for host hostA and port 5000 the key is hostA:5000. The whole lookup runs under the
     * map's lock, so callers for any address wait on each other, including during the network
     * read. Any failure is printed and rethrown as a RemoteException that carries the cause.
     */
    public static Kernel getKernel(String kernelHost, int kernelRFSPort)
            throws RemoteException {
        String key = kernelHost + ':' + Integer.toString(kernelRFSPort);
        Kernel kernel = null;
        synchronized (kernelMap) {
            kernel = (Kernel) kernelMap.get(key);
            if (kernel != null){
                try{
                    // A cached stub that fails ping, for example after the kernel restarted, is
                    // dropped so that a fresh one is fetched below.
                    kernel.ping();
                    return kernel;
                }
                catch(Exception ignore){
                    kernelMap.remove(key);
                }
            }

            Socket socket = null;
            ObjectInputStream ois = null;
            try {
                // The manager is installed before anything is unmarshalled, and only when none
                // exists and the flag allows it.
                if (System.getSecurityManager() == null && useSecurityManager_)
                    System.setSecurityManager(new RMISecurityManager());
                socket = new Socket(kernelHost, kernelRFSPort);
                // Reads give up after 45000 ms, so a peer that accepts the connection but never
                // sends ends in an exception instead of a hang.
                socket.setSoTimeout(45000);
                ois = new ObjectInputStream(socket.getInputStream());
                // One serialized MarshalledObject is read from the port. The socket is closed
                // right after, and the stub inside is unmarshalled only afterward.
                MarshalledObject mObject = (MarshalledObject) ois.readObject();
                ois.close();
                socket.close();

                Object loginStub = mObject.get();
                // A substring test on the class name picks the path. A login stub is exchanged,
                // through the helper and the user id from the nodeauth.userid system property, for
                // the marshalled kernel stub. Any other object is cast to Kernel directly, and a
                // failed cast ends in the catch below.
                if (loginStub.getClass().getName().indexOf(
                        "com.welnomex.kernel.nodeauth.Login") != -1) {

                    ServerLoginHelper.setUserId(System.getProperty("nodeauth.userid"));
                    ServerLoginHelper helper = ServerLoginHelper.getInstance();

                    MarshalledObject mobj = helper
                            .getServerStub((Remote)loginStub);

                    kernel = (Kernel) mobj.get();
                } else {
                    kernel = (Kernel) loginStub;
                }
                // Only a stub that was obtained without error is cached.
                kernelMap.put(key, kernel);
                return kernel;
            } catch (Exception e) {
                e.printStackTrace();
                // The empty catches also absorb the NullPointerException when the stream or socket
                // was never created, and closing either again after the normal-path close raises
                // nothing that escapes.
                try{ois.close();} catch(Exception oise) {}
                try{socket.close();} catch(Exception se){}
                throw new RemoteException(e.toString(), e);
            }
        }
    }

    /**
     * Binds the instance to the shared cached stub, so two instances for the same host and port
     * use the same kernel object. Throws RemoteException when getKernel cannot connect.
     */
    public KernelManager(String kernelHost, int kernelRFSPort)
            throws RemoteException {

        if (System.getSecurityManager() == null && useSecurityManager_)
            System.setSecurityManager(new RMISecurityManager());
        this.kernelHost = kernelHost;
        this.kernelRFSPort = kernelRFSPort;
        this.kernel = getKernel(kernelHost, kernelRFSPort);
    }

    /**
     * These accessors forward straight to the remote kernel and pass its RemoteException through
     * unchanged.
     */
    public String getPlatformDesc() throws RemoteException {
        return kernel.getPlatformDesc();
    }

    public String getIPAddress() throws RemoteException {
        return kernel.getIPAddress();
    }

    public String getRMIPort() throws RemoteException {
        return kernel.getRMIPort();
    }

    public String getTCPPort() throws RemoteException {
        return kernel.getTCPPort();
    }

    public String getCodebaseServerPortNumber() throws RemoteException {
        return kernel.getCodebaseServerPortNumber();
    }

    public String getCodebaseLibPath() throws RemoteException {
        return kernel.getCodebaseLibPath();
    }

    public String getContractRenewalInterval() throws RemoteException {
        return kernel.getContractRenewalInterval();
    }

    public Date getStartTime() throws RemoteException {
        return kernel.getStartTime();
    }

    public String getSecurityPolicyFilePath() throws RemoteException {
        return kernel.getSecurityPolicyFilePath();
    }

    public String getJDBCDriverName() throws RemoteException {
        return kernel.getJDBCDriverName();
    }

    public String getDbURL() throws RemoteException {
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

    public String ping() throws RemoteException {
        return kernel.ping();
    }

    public void stop() throws RemoteException {
        kernel.stop();
    }

    public void changeLogLevel(int level) throws RemoteException {
        kernel.changeLogLevel(level);
    }

    /**
     * The XML and user id are sent as given; main builds this XML from a file whose lines are
     * joined without line breaks.
     */
    public void updateConfig(StringBuffer xmlString, String user)
            throws RemoteException {
        kernel.updateConfig(xmlString, user);
    }

    public StringBuffer exportConfig(String user) throws RemoteException {
        return kernel.exportConfig(user);
    }

    public void removeConfig(String user) throws RemoteException {
        kernel.removeConfig(user);
    }

    /**
     * The pool-property calls exist only on KernelRMI, so these four casts throw
     * ClassCastException if the kernel object does not implement it.
     */
    public void setThreadPoolProperties(String params) throws RemoteException {
        KernelRMI krmi = (KernelRMI) kernel;
        krmi.setThreadPoolProperties(params);
    }

    public String getThreadPoolProperties() throws RemoteException {
        KernelRMI krmi = (KernelRMI) kernel;
        return krmi.getThreadPoolProperties();
    }

    public void setRFSCBSPoolProps(String params) throws RemoteException {
        KernelRMI krmi = (KernelRMI) kernel;
        krmi.setRFSCBSPoolProps(params);
    }

    public String getRFSCBSPoolProps() throws RemoteException {
        KernelRMI krmi = (KernelRMI) kernel;
        return krmi.getRFSCBSPoolProps();
    }

    /**
     * Dispatches on args[0], compared ignoring case. The remaining arguments are positional and
     * their order differs per command, and an unknown command does nothing. A missing argument or
     * a non-numeric port throws before or inside the command's own error handling.
     */
    public static void main(String[] args) throws Exception {

        if (args[0].equalsIgnoreCase("start")) {
            // start runs the kernel server in this process instead of contacting an existing one.
            KernelRMIImpl.main(null);
        } else if (args[0].equalsIgnoreCase("stop")) {
            try {
                KernelManager manager = new KernelManager(args[1], Integer
                        .parseInt(args[2]));
                manager.stop();
                System.out.println("Kernel stopped.");
            } catch (Exception e) {
                // Success and failure print the same text; only the exit code of -1 marks the
                // failure.
                System.out.println("Kernel stopped.");
                System.exit(-1);
            }
        } else if (args[0].equalsIgnoreCase("ping")) {
            KernelManager manager = null;
            try {
                manager = new KernelManager(args[1], Integer
                        .parseInt(args[2]));
            } catch (Exception e) {
                System.out.println("Kernel is not running.");
                System.exit(-1);
            }
            // The kernel's ping reply is printed as returned.
            System.out.println(manager.ping());
        } else if (args[0].equalsIgnoreCase("status")) {
            Kernel kernel = null;
            try {
                // status uses the stub directly because it needs getAllProxies, which this class
                // does not expose.
                kernel = KernelManager.getKernel(args[1], Integer.parseInt(args[2]));
            } catch (Exception e) {
                System.out.println("Kernel is not running.");
                System.exit(-1);
            }
            ServiceProxyList proxyList = kernel.getAllProxies();

            System.out.println("KERNEL CURRENT STATUS: ");
            System.out.println("KERNEL Started on  : " + kernel.getStartTime());
            // Memory, platform and security policy are read from this client JVM, while start time
            // and ports come from the kernel.
            System.out.println("KERNEL Total Memory  : "
                    + Runtime.getRuntime().totalMemory());
            System.out.println("KERNEL Free Memory  : "
                    + Runtime.getRuntime().freeMemory());
            System.out.println("KERNEL Platform  : "
                    + System.getProperty("os.name") + " "
                    + System.getProperty("os.version"));
            System.out.println("KERNEL Codebase Port  : "
                    + kernel.getCodebaseServerPortNumber());
            System.out.println("KERNEL Rmi Port  : "
                    + kernel.getRMIPort());
            System.out.println("KERNEL TCP Port  : "
                    + kernel.getTCPPort());
            System.out.println("KERNEL Security Policy  : "
                    + System.getProperty("java.security.policy"));

            // One block per service proxy reported by the kernel, each preceded by a dashed
            // separator line.
            while (proxyList.hasNext()) {
                ServiceProxy proxy = proxyList.next();
                ServiceAttribute attr = proxy
                        .getServiceAttribute();
                proxy.getServiceContract();

                System.out
                        .println("-----------------------------------------------------------------------------");
                System.out
                        .println("Service type\t\t\t: "
                                + attr.getServiceName());
                System.out.println("ComponentID\t\t\t: "
                        + attr.getComponentID());
                System.out.println("Platform\t\t\t: "
                        + attr.getPlatformDesc());
                System.out.println("IP address & port number\t: "
                        + attr.getHost() + ":" + attr.getPort());

            }
            System.out.println("-- END --");
        } else if (args[0].equalsIgnoreCase("warn")) {
            try {
                KernelManager manager = new KernelManager(args[1], Integer
                        .parseInt(args[2]));
                // Each of warn, debug and info sends the level value paired with its printed
                // message: 30000 for WARN, 10000 for DEBUG, 20000 for INFO.
                manager.changeLogLevel(30000);
                System.out.println("Kernel logging level is now WARN.");
            } catch (Exception e) {
                System.out.println("Kernel is not running.");
                System.exit(-1);
            }
        } else if (args[0].equalsIgnoreCase("debug")) {
            try {
                KernelManager manager = new KernelManager(args[1], Integer
                        .parseInt(args[2]));
                manager.changeLogLevel(10000);
                System.out.println("Kernel logging level is now DEBUG.");
            } catch (Exception e) {
                System.out.println("Kernel is not running.");
                System.exit(-1);
            }
        } else if (args[0].equalsIgnoreCase("info")) {
            try {
                KernelManager manager = new KernelManager(args[1], Integer
                        .parseInt(args[2]));
                manager.changeLogLevel(20000);
                System.out.println("Kernel logging level is now INFO.");
            } catch (Exception e) {
                System.out.println("Kernel is not running.");
                System.exit(-1);
            }
        } else if (args[0].equalsIgnoreCase("importconfig")) {
            // importconfig fileName user kernelip kernelport
            StringBuffer xmlString = null;
            KernelManager manager = null;
            BufferedReader bReader = null;
            try {
                // Arguments for importconfig are file, user, host, port. The ready and readLine
                // loop appends lines with no separator, so the XML reaches the kernel as one line.
                bReader = new BufferedReader(
                        new InputStreamReader(new FileInputStream(args[1])));
                xmlString = new StringBuffer();
                while (bReader.ready()) {
                    xmlString.append(bReader.readLine());
                }
                bReader.close();
            } catch (Exception e) {
                System.out.println("Fail to read the source XML file " + args[1]
                        + ". Operation failed");
                System.exit(-1);
            } finally {
                // Repeats the close above; closing a closed reader raises nothing that escapes,
                // and the null test covers a file that could not be opened.
                try{if (bReader != null) bReader.close();} catch(Exception ce) {}
            }
            try {
                // The kernel is contacted only after the file was read, so an unreadable file
                // fails before any network work.
                manager = new KernelManager(args[3], Integer.parseInt(args[4]));

            } catch (Exception e) {
                System.out.println("Kernel is not running. Operation failed");
                System.exit(-1);
            }
            try {
                manager.updateConfig(xmlString, args[2]);
                System.out.println("Import is executed successfully");
            } catch (Exception e) {
                System.out.println("Failed to import the configuration");
                System.out.println(e.getMessage());
                System.exit(-1);
            }
        } else if (args[0].equalsIgnoreCase("exportconfig")) {
            // exportconfig user kernelip kernelport
            StringBuffer xmlString = null;
            KernelManager manager = null;
            PrintWriter pw = null;
            try {
                // Arguments for exportconfig are user, host, port.
                manager = new KernelManager(args[2], Integer.parseInt(args[3]));
            } catch (Exception e) {
                System.out.println("Kernel is not running. Opeartion failed");
                System.exit(-1);
            }
            try {
                xmlString = manager.exportConfig(args[1]);
            } catch (Exception e) {
                System.out.println("Failed to export the configuration");
                System.out.println(e.getMessage());
                System.exit(-1);
            }

            // Generate a formated xmlString
            StringBuffer result = com.welnomex.common.util.StringUtil.replace(
                    xmlString, "><", ">\n<");

            // Write the xmlString to a file named EXPORT_FILE_NAME
            try {
                // The exported XML, reformatted above so every adjacent >< pair gets a newline
                // (<a><b/></a> turns into three lines), is written to the fixed export file,
                // overwriting it.
                pw = new PrintWriter(new FileOutputStream(EXPORT_FILE_NAME));
            } catch (FileNotFoundException e) {
                System.out.println("Failed to export the configuration");
                System.out.println(e.getMessage());
                System.exit(-1);
            }
            pw.println(result);
            pw.close();
            System.out
                    .println("Export is executed successfully. File "
                            + EXPORT_FILE_NAME + " is created");

        } else if (args[0].equalsIgnoreCase("removeconfig")) {
            // removeconfig user kernelip kernelport
            KernelManager manager = null;
            try {
                // Arguments for removeconfig are user, host, port.
                manager = new KernelManager(args[2], Integer.parseInt(args[3]));
            } catch (Exception e) {
                System.out.println("Kernel is not running. Operation failed");
                System.exit(-1);
            }
            try {
                manager.removeConfig(args[1]);
                System.out
                        .println("The configuration is removed successfully");
            } catch (Exception e) {
                System.out.println("Failed to remove the configuration");
                System.out.println(e.getMessage());
                System.exit(-1);
            }
        } else if(args[0].equalsIgnoreCase("getThreadProperties")){
            //getThreadProperties ipaddress port
            KernelManager manager = null;
            try {
                // Any failure here, including one from the remote call, is reported as the kernel
                // not running.
                manager = new KernelManager(args[1], Integer.parseInt(args[2]));
                System.out.println(manager.getThreadPoolProperties());
            } catch (Exception e) {
                System.out.println("Kernel is not running.");
                System.exit(-1);
            }
        } else if(args[0].equalsIgnoreCase("setThreadProperties")){
            //setThreadProperties ipaddress port
            KernelManager manager = null;
            try {
                manager = new KernelManager(args[1], Integer.parseInt(args[2]));
                System.out.println("Please enter the properties in the following order (put -1 for the props you don't want to change)");
                System.out.println("maxPoolSize,minPoolSize,poolSizeIncrement,threadPriority,threadTaskTimeOut,idleThreadTimeOut");

                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                // One comma-separated line in the prompted order is sent unparsed; per the prompt,
                // -1 keeps a property unchanged. At end of input readLine returns null, which is
                // passed on as is.
                String props = in.readLine();
                manager.setThreadPoolProperties(props);
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(-1);
            }
        }else if(args[0].equalsIgnoreCase("setRFSCBSPoolProps")){
            //setRFSCBSPoolProps ipaddress port
            KernelManager manager = null;
            try {
                manager = new KernelManager(args[1], Integer.parseInt(args[2]));
                System.out.println("Please enter the properties in the following order (put -1 for the props you don't want to change)");
                System.out.println("maxPoolSize,minPoolSize,poolSizeIncrement,threadPriority,threadTaskTimeOut,idleThreadTimeOut");

                BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                String props = in.readLine();
                // Same prompt and input handling as setThreadProperties but applied to the RFSCBS
                // pool; errors print a stack trace instead of a message.
                manager.setRFSCBSPoolProps(props);
            } catch (Exception e) {
                e.printStackTrace();
                System.exit(-1);
            }
        } else if(args[0].equalsIgnoreCase("getRFSCBSPoolProps")){
            //getRFSCBSPoolProps ipaddress port
            KernelManager manager = null;
            try {
                manager = new KernelManager(args[1], Integer.parseInt(args[2]));
                // Prints the pool properties string exactly as the kernel returns it.
                System.out.println(manager.getRFSCBSPoolProps());
            } catch (Exception e) {
                System.out.println("Kernel is not running.");
                System.exit(-1);
            }
        }
    }
}
