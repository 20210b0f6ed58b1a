/*
 * Collects the SMF record sections for one server instance: host, server and instance names, a
 * heap snapshot taken at construction, one server section, one HTTP session manager section, and
 * lists of bean sections and web application sections. The native getSMFRecords is declared to
 * fill this structure, and the set and add methods build it. addBeanSection and
 * addWebApplicationSection return the parent that later addBeanMethodSection and addServletSection
 * calls attach children to, so each parent must be added before its children. The two child adders
 * also keep running totals that toString and the total getters report. Each section is an inner
 * class read through its matching interface, and getDummy builds a filled sample.
 */
package com.welnomex.command;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds the SMF record sections collected for one server instance.
 *
 */
public class SMF implements Serializable, SMFIntf {

    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Ltd.\n" +
            "\n" +
            "\n" +
            "(C) Copyright Northwind Ltd. 2005 All Rights Reserved.\n" +
            "\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +
            "\n" +
            "@(#)12   1.4   ppe.zprobe/src/java/com/welnomex/command/SMF.java, am_ppe.zprobe, claret, 20051209150500 10/12/05 06:02:27\n";

    public static final String ID = "@(#)12   1.4   ppe.zprobe/src/java/com/welnomex/command/SMF.java, am_ppe.zprobe, claret, 20051209150500 10/12/05 06:02:27";

    public static final String MAINT = "@(#) F140983,F143323";

    // Beans types
    public static int BEAN_TYPE_CMP = 0;
    /**
     * The bean type codes are stored unchecked by BeanSection.set and returned as-is by
     * getBeanType. Nothing in this class checks a stored type against these values.
     */
    public static int BEAN_TYPE_BMP = 1;
    public static int BEAN_TYPE_STATELESS_SESSION = 2;
    public static int BEAN_TYPE_STATEFUL_SESSION = 3;

    // Bean reentrancy
    public static int BEAN_REENTRANT = 0;
    /**
     * isReentrant compares the stored value with BEAN_REENTRANT (0), so BEAN_NOT_REENTRANT (1) or
     * any other number reads as not reentrant. These fields are public and not final, so assigning
     * a new value to BEAN_REENTRANT changes what every later isReentrant call returns.
     */
    public static int BEAN_NOT_REENTRANT = 1;

    // Probe start time
    private long probestarttime;

    // Server information
    String hostname;
    /**
     * The three names are stored exactly as the constructor receives them, with no trimming or
     * null check, unlike the section names.
     */
    String servername;
    String instancename;
    /**
     * The memory figures are read once in the constructor, so they describe the JVM heap when this
     * object was built, not when it is read.
     */
    long totalMemory;
    long usedMemory;

    /**
     * The identity and memory getters are final and only return the values captured at
     * construction.
     */
    public final String getHostName() {
        return hostname;
    }

    public final String getServerName() {
        return servername;
    }

    public final String getInstanceName() {
        return instancename;
    }

    public final long getTotalMemory() {
        return totalMemory;
    }

    public final long getUsedMemory() {
        return usedMemory;
    }

    /**
     * The probe start time stays 0 until setProbeStartTime is called, because the constructor does
     * not set it.
     */
    public long getProbeStartTime() {
        return probestarttime;
    }

    public void setProbeStartTime(long time) {
        this.probestarttime = time;
    }

    // Server section
    ServerSection server = null;

    // Bean sections
    ArrayList beans = null;

    // HTTP session manager
    HttpSessionManagerSection sessions = null;

    // Web applications
    ArrayList webApps = null;

    /**
     * Constructs a SMF object with the specified parameters
     *
     */
    public SMF(String hostname, String servername, String instancename) {
        // The constructor creates empty bean and web application lists, so the list getters and
        // addBeanSection never see null. The server and session sections stay null until their set
        // methods run.
        this.hostname = hostname;
        this.servername = servername;
        this.instancename = instancename;

        this.beans = new ArrayList();
        this.webApps = new ArrayList();
        this.totalMemory = Runtime.getRuntime().totalMemory();
        // The used figure is total minus free at this moment. For example, a 64 MB total heap with
        // 24 MB free gives 40 MB used. The two Runtime calls are separate reads, so the heap can
        // change between them.
        this.usedMemory = totalMemory - Runtime.getRuntime().freeMemory();
    }

    /**
     *
     * Native method used to set the SMF data structure
     *
     */
    public native int getSMFRecords();

    /**
     * This returns null until setServerSection has run, so callers must check for null before
     * reading any server values.
     */
    public ServerSectionIntf getServerSection() {
        return server;
    }

    /**
     *
     * Returns the beans deployed in the server as a list of BeanSectionIntf
     * interfaces
     *
     */
    public ArrayList getBeanSections() {
        // The live list is returned, not a copy. Additions or removals a caller makes change this
        // SMF directly, and toString's bean count follows them.
        return beans;
    }

    /**
     *
     * Returns a bean
     *
     */
    public BeanSectionIntf getBeanSection(int index) {
        // The index must be from 0 to size minus 1, or ArrayList.get throws
        // IndexOutOfBoundsException. The cast succeeds for every entry added by addBeanSection.
        BeanSectionIntf bs = (BeanSectionIntf) beans.get(index);
        return bs;
    }

    /**
     *
     * Returns the HTTP session manager section of the server
     *
     */
    public HttpSessionManagerSectionIntf getHttpSessionManagerSection() {
        // This returns null until setHttpSessionManagerSection has run.
        return sessions;
    }

    /**
     *
     * Returns the Web applications deployed in the server
     *
     */
    public ArrayList getWebApplicationSections() {
        // Like the bean list, this is the live list of WebApplicationSection objects, in the order
        // they were added.
        return webApps;
    }

    /**
     *
     * Create a Server Section structure
     *
     */
    public void setServerSection(long tb, long te, int gt, int lt, int es, int as, int les,
            int las, int res, int ras,
            int br, int bs, int blr, int bls, int brr, int brs, int nbs,
            int sm120nsess, int sm120nsessactive,
            int sm120nserverbytes, int sm120nclientbytes, long sm120nwlmcpu) {

        // Each call builds a new ServerSection and replaces the previous one, so only the last
        // call's values remain. The arguments are passed to set in the same order, so a
        // parameter's position is what decides which counter it fills.
        this.server = new ServerSection();
        server.set(tb, te, gt, lt, es, as, les, las, res, ras, br, bs, blr, bls, brr, brs, nbs,
                sm120nsess, sm120nsessactive,
                sm120nserverbytes, sm120nclientbytes, sm120nwlmcpu);

    }

    /**
     *
     * Create a Bean Section structure
     *
     */
    public BeanSection addBeanSection(String AmcName, int[] UuidAmcName,
            int beanType, int reentrant,
            int numBeanMethods) {

        // The new section is appended and also returned. Callers pass it to addBeanMethodSection,
        // because that is the only way method entries get attached to it.
        BeanSection bs = new BeanSection();
        bs.set(AmcName, UuidAmcName, beanType, reentrant, numBeanMethods);

        beans.add(bs);
        return bs;
    }
    
    /**
     * This is a running sum of numInvocation over every addBeanMethodSection call. It is kept
     * apart from the per-method values and can be overwritten with setTotalBeanMethodInvocation.
     * The sum uses int arithmetic and wraps if it passes Integer.MAX_VALUE.
     */
    int    totalBeanMethodInvocation = 0;

    /**
     *
     * Create a Bean Method Section structure
     *
     */
    public void addBeanMethodSection(BeanSection bs, String methodNameSignature, int numInvocation,
            int avgResponseTime, int maxResponseTime,
            int beanMethodTransactionPolicy, String ejbRoles,
            int ejbLoadNumInvocation, int ejbLoadAvgExecTime,
            int ejbLoadMaxExecTime, int ejbStoreNumInvocation,
            int ejbStoreAvgExecTime, int ejbStoreMaxExecTime,
            int ejbActivateNumInvocation, int ejbActiveAvgExecTime,
            int ejbActiveMaxExecTime, int ejbPassivateNumInvocation,
            int ejbPassivateAvgExecTime, int ejbPassivateMaxExecTime,
            long averageCpuTime, long minCpuTime, long maxCpuTime) {
        
        // The total is updated before the method section is built. bs must not be null: if it is,
        // the sum has already grown when bs.add throws NullPointerException.
        totalBeanMethodInvocation += numInvocation;

        BeanMethodSection bms = new BeanMethodSection();
        bms.set(methodNameSignature, numInvocation,
                avgResponseTime, maxResponseTime,
                beanMethodTransactionPolicy, ejbRoles,
                ejbLoadNumInvocation, ejbLoadAvgExecTime,
                ejbLoadMaxExecTime, ejbStoreNumInvocation,
                ejbStoreAvgExecTime, ejbStoreMaxExecTime,
                ejbActivateNumInvocation, ejbActiveAvgExecTime,
                ejbActiveMaxExecTime, ejbPassivateNumInvocation,
                ejbPassivateAvgExecTime, ejbPassivateMaxExecTime,
                averageCpuTime, minCpuTime, maxCpuTime);
        // The method entry is attached to the bean section passed in, not looked up in this SMF's
        // bean list. A BeanSection from another SMF would get the entry while this object's total
        // still grows.
        bs.add(bms);
    }

    /**
     *
     * Create a HTTP Session Manager Section structure
     *
     */
    public void setHttpSessionManagerSection(int sessionsCreated,
            int sessionsInvalidated,
            int activeSessions,
            int minimumActiveSessions,
            int maximumActiveSessions,
            int averageSessionLife,
            int averageInvalidationTime,
            int finalizedSessions,
            int totalSessions,
            int minimumLiveSessions,
            int maximumLiveSessions,
            int numberWebApplication) {

        // As with the server section, each call replaces the stored session manager section rather
        // than adding to it.
        HttpSessionManagerSection hsms = new HttpSessionManagerSection();
        hsms.set(sessionsCreated,
                sessionsInvalidated,
                activeSessions,
                minimumActiveSessions,
                maximumActiveSessions,
                averageSessionLife,
                averageInvalidationTime,
                finalizedSessions,
                totalSessions,
                minimumLiveSessions,
                maximumLiveSessions,
                numberWebApplication);

        this.sessions = hsms;

    }

    /**
     *
     * Create a Web Application Section structure
     *
     */
    public WebApplicationSection addWebApplicationSection(String name,
            int loadedServlets,
            int associatedServlets) {

        // The section is appended to webApps and returned so addServletSection can attach servlets
        // to it. The loaded and associated counts are stored as reported and are not checked
        // against the servlets added later.
        WebApplicationSection was = new WebApplicationSection();

        was.set(name, loadedServlets, associatedServlets);

        webApps.add(was);
        return was;
    }

    /**
     * Despite its name, this field sums the requests argument of each addServletSection call
     * rather than counting servlets. For example, requests of 3 and 4 give 7. It wraps like any
     * Java int and can be replaced through setTotalServlet.
     */
    int totalServlet = 0;
    
    /**
     * Create a Servlet Section structure
     *
     */
    public void addServletSection(WebApplicationSection was, String name,
            int requests, int averageResponseTime,
            int maximumResponseTime, int minimumResponseTime,
            int errors, String loadTimestamp, long averageCpuTime,
            long minCpuTime, long maxCpuTime) {
        
        // The sum grows before ServletSection.set and the attach run. A null was still leaves the
        // total raised when addServletSection throws.
        totalServlet += requests;

        ServletSection ss = new ServletSection();
        ss.set(name, requests, averageResponseTime, maximumResponseTime, minimumResponseTime,
                errors, loadTimestamp, averageCpuTime, minCpuTime, maxCpuTime);

        // The servlet is attached only to the given web application section. Nothing checks that
        // this section belongs to this SMF's webApps list.
        was.addServletSection(ss);
    }

    public int getTotalServlet() {
        return totalServlet;
    }

    public void setTotalServlet(int totalServlet) {
        this.totalServlet = totalServlet;
    }

    /**
     * The total setters overwrite the running sums. Later add calls keep adding to whatever value
     * was set.
     */
    public int getTotalBeanMethodInvocation() {
        return totalBeanMethodInvocation;
    }

    public void setTotalBeanMethodInvocation(int i) {
        this.totalBeanMethodInvocation = i;
    }

    public String toString() {
        // This reports only the invocation total and the current size of the bean list. For
        // example, "Total Bean Method Invocation = 100\nBean count = 10\n" is the output for the
        // getDummy sample.
        StringBuffer sb =new StringBuffer();
        sb.append("Total Bean Method Invocation = ");
        sb.append(totalBeanMethodInvocation);
        sb.append("\nBean count = ");
        sb.append(beans.size());
        sb.append("\n");
        return sb.toString();
    }
    
    public static SMFIntf getDummy() {
        // The sample gets ten bean sections and ten web applications, each with five children
        // whose values are j from 0 to 4. That gives 50 method entries and 50 servlets, and both
        // totals come to 10 × (0+1+2+3+4) = 100. Only bean i = 0 has reentrant equal to
        // BEAN_REENTRANT.
        SMF smf = new SMF("hostname 1","server 1","instance 1");
        
        // The counters are filled with 0 to 21 in parameter order. This makes it easy to see which
        // argument position lands in which getter.
        smf.setServerSection(0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21);
        smf.setHttpSessionManagerSection(0,1,2,3,4,5,6,7,8,9,10,11);
        for (int i=0;i<10;i++) {
            BeanSection bs=smf.addBeanSection("amc name " + i, new int[] { i,i,i },i,i,i);
            WebApplicationSection was = smf.addWebApplicationSection("app name " + i, i, i);
            for (int j=0;j<5;j++) {
                smf.addBeanMethodSection(bs, "method sig", j, j, j, j, "EJB ROLES", j, j, j, j, j, j, j, j, j, j, j, j, j, j, j);
                // The timestamp passed here is a Date.toString text, which Long.valueOf cannot
                // parse in base 16. So every sample servlet's getLoadTimestamp returns "N/A".
                smf.addServletSection(was, "servlet name " + j, j, j, j, j, j, new Date().toString(), j, j, j);
            }
        }
        return smf;
    }
    
    /**
     *
     * Public class for SMF server structure
     *
     */
    public class ServerSection implements ServerSectionIntf, Serializable {

        /**
         * ServerSection and its siblings are inner, non-static classes, so each instance holds a
         * reference to its enclosing SMF. Serializing a section therefore serializes that SMF too.
         */
        long timeSampleBegin;
        long timeSampleEnd;
        int numGlobalTransaction;
        int numLocalTransaction;
        int numExistingSession;
        int numActiveSession;
        int numLocalExistingSession;
        int numLocalActiveSession;
        int numRemoteExistingSession;
        int numRemoteActiveSession;
        int numByteReceived;
        int numByteSent;
        int numByteLocalReceived;
        int numByteLocalSent;
        int numByteRemoteReceived;
        int numByteRemoteSent;
        /**
         * numBeanSection is the count passed in by the caller. It is stored separately and is not
         * derived from the size of the enclosing SMF's bean list.
         */
        int numBeanSection;

        // HTTP session, byte and CPU metrics
        int numSess;
        int numSessActive;
        int numServerBytes;
        int numClientBytes;
        long WlmCpu;

        public final void set(long tb, long te, int gt, int lt, int es, int as, int les,
                int las,
                int res, int ras, int br, int bs, int blr, int bls, int brr,
                int brs, int nbs,
                int nsess, int nsessactive, int nsbytes,
                int ncbytes, long wlmcpu) {

            // The last five arguments fill the HTTP and CPU fields; the rest go to the
            // transaction, session and byte counters. Every value is copied as given, with no
            // range check.
            numSess = nsess;
            numSessActive = nsessactive;
            numServerBytes = nsbytes;
            numClientBytes = ncbytes;
            WlmCpu = wlmcpu;

            this.timeSampleBegin = tb;
            this.timeSampleEnd = te;

            this.numGlobalTransaction = gt;
            this.numLocalTransaction = lt;
            this.numExistingSession = es;
            this.numActiveSession = as;
            this.numLocalExistingSession = les;
            this.numLocalActiveSession = las;
            this.numRemoteExistingSession = res;
            this.numRemoteActiveSession = ras;
            this.numByteReceived = br;
            this.numByteSent = bs;
            this.numByteLocalReceived = blr;
            this.numByteLocalSent = bls;
            this.numByteRemoteReceived = brr;
            this.numByteRemoteSent = brs;

            this.numBeanSection = nbs;

        }
        
        public int getNumHTTPSessions() {
            return numSess;
        }
        
        public int getNumActiveHTTPSessions() {
            return numSessActive;
        }
        
        /**
         * The names cross over here: the HTTP bytes-received getter returns the server byte count
         * (nsbytes), and the bytes-sent getter returns the client byte count (ncbytes). This
         * follows the order the values were passed to set.
         */
        public int getNumBytesReceivedHTTP() {
            return numServerBytes;
        }
        
        public int getNumBytesSentHTTP() {
            return numClientBytes;
        }
        
        public long getTotalCPUTime() {
            return WlmCpu;
        }


        public final long getTimeSampleBegin() {
            return timeSampleBegin;
        }

        public final long getTimeSampleEnd() {
            return timeSampleEnd;
        }

        public final int getNumGlobalTransaction() {
            return numGlobalTransaction;
        }

        public final int getNumLocalTransaction() {
            return numLocalTransaction;
        }

        /**
         * These setters overwrite single counters after set. A later set call replaces them again,
         * along with every other field.
         */
        public final void setNumGlobalTransaction(int i) {
            numGlobalTransaction = i;
        }

        public final void setNumLocalTransaction(int i) {
            numLocalTransaction = i;
        }
        
        public final int getNumExistingSession() {
            return numExistingSession;
        }

        public final int getNumActiveSession() {
            return numActiveSession;
        }

        public final int getNumLocalExistingSession() {
            return numLocalExistingSession;
        }

        public final int getNumLocalActiveSession() {
            return numLocalActiveSession;
        }

        public final int getNumRemoteExistingSession() {
            return numRemoteExistingSession;
        }

        public final int getNumRemoteActiveSession() {
            return numRemoteActiveSession;
        }

        public final int getNumByteReceived() {
            return numByteReceived;
        }

        public final int getNumByteSent() {
            return numByteSent;
        }

        /**
         * Only the total received and sent byte counts can be changed alone; the local and remote
         * byte counts change only through set.
         */
        public final void setNumByteReceived(int i) {
            numByteReceived=i;
        }

        public final void setNumByteSent(int i) {
            numByteSent=i;
        }
        
        public final int getNumByteLocalReceived() {
            return numByteLocalReceived;
        }

        public final int getNumByteLocalSent() {
            return numByteLocalSent;
        }

        public final int getNumByteRemoteReceived() {
            return numByteRemoteReceived;
        }

        public final int getNumByteRemoteSent() {
            return numByteRemoteSent;
        }

        public final int getNumBeanSection() {
            return numBeanSection;
        }

    }

    /**
     *
     * Public class for SMF bean method section
     *
     */
    public class BeanMethodSection implements BeanMethodSectionIntf, Serializable {

        String methodNameSignature;
        int numInvocation;
        int avgResponseTime;
        int maxResponseTime;
        int beanMethodTransactionPolicy;
        String ejbRoles;
        int ejbLoadNumInvocation;
        int ejbLoadAvgExecTime;
        int ejbLoadMaxExecTime;
        int ejbStoreNumInvocation;
        int ejbStoreAvgExecTime;
        int ejbStoreMaxExecTime;
        int ejbActivateNumInvocation;
        int ejbActiveAvgExecTime;
        int ejbActiveMaxExecTime;
        int ejbPassivateNumInvocation;
        int ejbPassivateAvgExecTime;
        int ejbPassivateMaxExecTime;
        long averageCpuTime;
        long minCpuTime;
        long maxCpuTime;

        public final void set(String methodNameSignature, int numInvocation,
                int avgResponseTime, int maxResponseTime,
                int beanMethodTransactionPolicy, String ejbRoles,
                int ejbLoadNumInvocation, int ejbLoadAvgExecTime,
                int ejbLoadMaxExecTime, int ejbStoreNumInvocation,
                int ejbStoreAvgExecTime, int ejbStoreMaxExecTime,
                int ejbActivateNumInvocation, int ejbActiveAvgExecTime,
                int ejbActiveMaxExecTime, int ejbPassivateNumInvocation,
                int ejbPassivateAvgExecTime, int ejbPassivateMaxExecTime,
                long averageCpuTime, long minCpuTime, long maxCpuTime) {

            // The signature is trimmed of leading and trailing whitespace, and null is kept as
            // null. The roles text on the next lines is stored untrimmed.
            this.methodNameSignature = (methodNameSignature == null ? null : methodNameSignature.trim());
            this.numInvocation = numInvocation;
            this.avgResponseTime = avgResponseTime;
            this.maxResponseTime = maxResponseTime;
            this.beanMethodTransactionPolicy = beanMethodTransactionPolicy;
            this.ejbLoadNumInvocation = ejbLoadNumInvocation;
            this.ejbLoadAvgExecTime = ejbLoadAvgExecTime;
            this.ejbLoadMaxExecTime = ejbLoadMaxExecTime;
            this.ejbStoreNumInvocation = ejbStoreNumInvocation;
            this.ejbStoreAvgExecTime = ejbStoreAvgExecTime;
            this.ejbStoreMaxExecTime = ejbStoreMaxExecTime;
            this.ejbActivateNumInvocation = ejbActivateNumInvocation;
            this.ejbActiveAvgExecTime = ejbActiveAvgExecTime;
            this.ejbActiveMaxExecTime = ejbActiveMaxExecTime;
            this.ejbPassivateNumInvocation = ejbPassivateNumInvocation;
            this.ejbPassivateAvgExecTime = ejbPassivateAvgExecTime;
            this.ejbPassivateMaxExecTime = ejbPassivateMaxExecTime;
            // ejbRoles is assigned after the numeric fields. Order does not matter here, because
            // set only assigns fields.
            this.ejbRoles = ejbRoles;
            this.averageCpuTime = averageCpuTime;
            this.minCpuTime = minCpuTime;
            this.maxCpuTime = maxCpuTime;
        }

        public final String getMethodNameSignature() {
            return methodNameSignature;
        }

        public final int getNumInvocation() {
            return numInvocation;
        }

        public final int getAvgResponseTime() {
            return avgResponseTime;
        }

        public final int getMaxResponseTime() {
            return maxResponseTime;
        }

        public final int getBeanMethodTransactionPolicy() {
            return beanMethodTransactionPolicy;
        }

        public final String getEjbRoles() {
            return ejbRoles;
        }

        public final int getEjbLoadNumInvocation() {
            return ejbLoadNumInvocation;
        }

        public final int getEjbLoadAvgExecTime() {
            return ejbLoadAvgExecTime;
        }

        public final int getEjbLoadMaxExecTime() {
            return ejbLoadMaxExecTime;
        }

        public final int getEjbStoreNumInvocation() {
            return ejbStoreNumInvocation;
        }

        public final int getEjbStoreAvgExecTime() {
            return ejbStoreAvgExecTime;
        }

        public final int getEjbStoreMaxExecTime() {
            return ejbStoreMaxExecTime;
        }

        public final int getEjbActivateNumInvocation() {
            return ejbActivateNumInvocation;
        }

        public final int getEjbActiveAvgExecTime() {
            return ejbActiveAvgExecTime;
        }

        public final int getEjbActiveMaxExecTime() {
            return ejbActiveMaxExecTime;
        }

        public final int getEjbPassivateNumInvocation() {
            return ejbPassivateNumInvocation;
        }

        public final int getEjbPassivateAvgExecTime() {
            return ejbPassivateAvgExecTime;
        }

        public final int getEjbPassivateMaxExecTime() {
            return ejbPassivateMaxExecTime;
        }

        public final long getAverageCpuTime() {
            return averageCpuTime;
        }

        public final long getMinCpuTime() {
            return minCpuTime;
        }

        public final long getMaxCpuTime() {
            return maxCpuTime;
        }
    }

    /**
     *
     * Public class for SMF bean section
     *
     */
    public class BeanSection implements BeanSectionIntf, Serializable {

        /**
         * The name and UUID describe the bean. numBeanMethods is the caller's reported count,
         * while beanMethods holds the entries actually attached through add.
         */
        String AmcName;
        int[] UuidAmcName;
        int beanType;
        int reentrant;
        int numBeanMethods;
        ArrayList beanMethods = null;

        public BeanSection() {
            // The list is created here, so add and getBeanMethodSections work even before set. The
            // 15-element UUID array is a placeholder that set replaces.
            this.beanMethods = new ArrayList();
            this.UuidAmcName = new int[15];
        }

        public final void set(String AmcName, int[] UuidAmcName,
                int beanType, int reentrant,
                int numBeanMethods) {

            this.AmcName = (AmcName == null ? null : AmcName.trim());

            // The caller's array is kept by reference with no length check; getDummy, for example,
            // passes three elements. Later changes to that array show up through getUUID.
            this.UuidAmcName = UuidAmcName;
            this.beanType = beanType;
            this.reentrant = reentrant;
            this.numBeanMethods = numBeanMethods;
        }

        public final void add(BeanMethodSection bms) {
            // Entries keep the order in which addBeanMethodSection attached them.
            // getBeanMethodSection(index) reads them by that position.
            this.beanMethods.add(bms);
        }

        public final String getAMCName() {
            return AmcName;
        }

        public final int[] getUUID() {
            return UuidAmcName;
        }

        public final int getBeanType() {
            return beanType;
        }

        public final boolean isReentrant() {
            // Only a stored value equal to BEAN_REENTRANT counts as reentrant.
            return reentrant == BEAN_REENTRANT;
        }

        public final int getNumBeanMethods() {
            return numBeanMethods;
        }

        /**
         * The returned list is the live internal list, so changes a caller makes affect this bean
         * section.
         */
        public final ArrayList getBeanMethodSections() {
            return beanMethods;
        }

        public final BeanMethodSectionIntf getBeanMethodSection(int index) {
            // An index outside 0 to size minus 1 throws IndexOutOfBoundsException from
            // ArrayList.get.
            BeanMethodSectionIntf bms = (BeanMethodSectionIntf) beanMethods.get(index);
            return bms;
        }

    }

    /**
     *
     * Public class for SMF HTTP session manager section
     *
     */
    public class HttpSessionManagerSection implements HttpSessionManagerSectionIntf, Serializable {

        private int _sessionsCreated;
        private int _sessionsInvalidated;
        private int _activeSessions;
        private int _minimumActiveSessions;
        private int _maximumActiveSessions;
        private int _averageSessionLife;
        private int _averageInvalidationTime;
        private int _finalizedSessions;
        private int _totalSessions;
        private int _minimumLiveSessions;
        private int _maximumLiveSessions;
        private int _numberWebApplication;

        public final void set(int sessionsCreated,
                int sessionsInvalidated,
                int activeSessions,
                int minimumActiveSessions,
                int maximumActiveSessions,
                int averageSessionLife,
                int averageInvalidationTime,
                int finalizedSessions,
                int totalSessions,
                int minimumLiveSessions,
                int maximumLiveSessions,
                int numberWebApplication) {

            // Each value is copied as given. No check is made that minimums stay at or below
            // maximums or that counts are non-negative.
            _sessionsCreated = sessionsCreated;
            _sessionsInvalidated = sessionsInvalidated;
            _activeSessions = activeSessions;
            _minimumActiveSessions = minimumActiveSessions;
            _maximumActiveSessions = maximumActiveSessions;
            _averageSessionLife = averageSessionLife;
            _averageInvalidationTime = averageInvalidationTime;
            _finalizedSessions = finalizedSessions;
            _totalSessions = totalSessions;
            _minimumLiveSessions = minimumLiveSessions;
            _maximumLiveSessions = maximumLiveSessions;
            _numberWebApplication = numberWebApplication;
        }

        public int getSessionsCreated() {
            return _sessionsCreated;
        }

        public int getSessionsInvalidated() {
            return _sessionsInvalidated;
        }

        public int getActiveSessions() {
            return _activeSessions;
        }

        public int getMinimumActiveSessions() {
            return _minimumActiveSessions;
        }

        public int getMaximumActiveSessions() {
            return _maximumActiveSessions;
        }

        public int getAverageSessionLife() {
            return _averageSessionLife;
        }

        public int getAverageInvalidationTime() {
            return _averageInvalidationTime;
        }

        public int getFinalizedSessions() {
            return _finalizedSessions;
        }

        public int getTotalSessions() {
            return _totalSessions;
        }

        public int getMinimumLiveSessions() {
            return _minimumLiveSessions;
        }

        public int getMaximumLiveSessions() {
            return _maximumLiveSessions;
        }

        public int getNumberWebApplication() {
            return _numberWebApplication;
        }
    }

    /**
     *
     * Public class for SMF Web Application section
     *
     */
    public class WebApplicationSection implements WebApplicationSectionIntf, Serializable {

        private String _name;
        private int _loadedServlets;
        private int _associatedServlets;
        private ArrayList _servletSections;

        /**
         * The constructor is package-private and creates the servlet list up front. Sections are
         * meant to come from SMF.addWebApplicationSection, which also calls set.
         */
        WebApplicationSection() {
            _servletSections = new ArrayList();
        }

        public final void set(String name,
                int loadedServlets,
                int associatedServlets) {
            // The name is trimmed, and null stays null, as in the other sections.
            _name = (name == null ? null : name.trim());
            _loadedServlets = loadedServlets;
            _associatedServlets = associatedServlets;
        }

        /**
         * This is package-private, so code outside the package attaches servlets only through
         * SMF.addServletSection, which also updates totalServlet.
         */
        void addServletSection(ServletSectionIntf ssi) {
            _servletSections.add(ssi);
        }

        public String getName() {
            return _name;
        }

        public int getLoadedServlets() {
            return _loadedServlets;
        }

        public int getAssociatedServlets() {
            return _associatedServlets;
        }

        /**
         * This returns the live list in the order servlets were attached.
         */
        public ArrayList getServletSections() {
            return _servletSections;
        }
    }

    /**
     *
     * Public class for SMF Servlet section
     *
     */
    public class ServletSection implements ServletSectionIntf, Serializable {

        private String _name;
        private int _requests;
        private int _averageResponseTime;
        private int _maximumResponseTime;
        private int _minimumResponseTime;
        private int _errors;
        private String _loadTimestamp;
        private long _averageCpuTime;
        private long _minCpuTime;
        private long _maxCpuTime;

        public final void set(String name,
                int requests,
                int averageResponseTime,
                int maximumResponseTime,
                int minimumResponseTime,
                int errors,
                String loadTimestamp,
                long averageCpuTime,
                long minCpuTime,
                long maxCpuTime) {

            // The servlet name is trimmed, and null stays null.
            _name = (name == null ? null : name.trim());
            _requests = requests;
            _averageResponseTime = averageResponseTime;
            _maximumResponseTime = maximumResponseTime;
            _minimumResponseTime = minimumResponseTime;
            _errors = errors;
            // The load timestamp arrives as a hexadecimal millisecond value
            try {
                // The trimmed text is read as a base-16 count of milliseconds since the epoch and
                // stored as Date.toString text. For example, "  1F4 " becomes 500 ms after the
                // epoch. A leading minus sign is accepted by Long.valueOf.
                _loadTimestamp = new Date(Long.valueOf(loadTimestamp.trim(),16).longValue()).toString();
            } catch (Exception e) {
                // Any failure, such as null text, non-hex characters or a value beyond the long
                // range, stores "N/A" instead of throwing, so set always completes.
                _loadTimestamp = "N/A";
            }
            _averageCpuTime = averageCpuTime;
            _minCpuTime = minCpuTime;
            _maxCpuTime = maxCpuTime;
        }

        public String getName() {
            return _name;
        }

        public int getRequests() {
            return _requests;
        }

        public int getAverageResponseTime() {
            return _averageResponseTime;
        }

        public int getMaximumResponseTime() {
            return _maximumResponseTime;
        }

        public int getMinimumResponseTime() {
            return _minimumResponseTime;
        }

        public int getErrors() {
            return _errors;
        }

        /**
         * The timestamp comes back already formatted as a string, or "N/A"; the original number is
         * not kept.
         */
        public String getLoadTimestamp() {
            return _loadTimestamp;
        }

        public long getAverageCpuTime() {
            return _averageCpuTime;
        }

        public long getMinCpuTime() {
            return _minCpuTime;
        }

        public long getMaxCpuTime() {
            return _maxCpuTime;
        }
    }
}
