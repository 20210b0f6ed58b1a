/*
 * Takes a heap snapshot through native calls and turns it into a HeapSnapShot of per-class object
 * counts and sizes plus heap totals. getHeapSnapShot chooses the native call by platform. On
 * OS/400 with the Classic VM, the call names a dump file, which getOS400HeapDump reads by fixed
 * columns and then deletes. Elsewhere, the call fills a comma-separated text buffer, which
 * parseClassSummaryString splits into a totals line and class lines. A HeapDetail accumulator
 * carries the totals through these steps, and a nonzero native return code is turned into a
 * RemoteException by getRemoteExceptionString.
 */
package com.welnomex.command.heap;

import com.welnomex.model.heap.ClassHeapInfo;
import com.welnomex.model.heap.HeapSnapShot;
import com.welnomex.probe.ThreadManager;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;

public class HeapUtil{
    public static final java.lang.String COPYRIGHT="Licensed Materials - Property of IBM\n\n"
		+"5724-L62\n\n"
		+"(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
		+"@(#)34   1.4.3.3   itcam.dc/ppe.probe/java/com/welnomex/command/heap/HeapUtil.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/10/09 17:19:47 \n\n";
	private static final String copyright = "(c) 2002-2003 Welnomex Systems Corp.\nAll Rights Reserved\n";
	public static final String ID = "@(#)34   1.4.3.3   itcam.dc/ppe.probe/java/com/welnomex/command/heap/HeapUtil.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/10/09 17:19:47";
	public static final String MAINT ="@(#) 193837, PK83949";
	//Property file logging definition
	public static final String MSGS_COMPONENT = "CYN.msg.datacollector";
	public static final String TRACE_COMPONENT = "CYN.trc.datacollector";
	public static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";
	public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT,DATACOLLECTOR_MSGS); // Message Logger initial.
	public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT); // Trace Logger initial.

    /**
     * Return codes that the native results are compared against; getRemoteExceptionString maps
     * each nonzero code to a message key.
     */
    private static final int HEAP_SNAPSHOT_OK = 0;
    private static final int HEAP_SNAPSHOT_ERROR_INSUFFICIENT_STORAGE = 1;
    private static final int HEAP_SNAPSHOT_ERROR_NOT_SUPPORTED = 2;
    private static final int HEAP_SNAPSHOT_ERROR_UNKNOWN_EXCEPTION = 3;
    private static final int HEAP_SNAPSHOT_ERROR_NO_JVMMI_HANDLE = 4;
    private static final int HEAP_SNAPSHOT_ERROR_JVMTI_HEAPDUMP_CAPABILITY_DISABLED = 5;

    /**
     * If anything throws inside the try after rc is set to OK, the exception is only traced and
     * the method returns null rather than throwing. For example, a malformed number in the summary
     * leaves result null while rc stays 0.
     */
    public static HeapSnapShot getHeapSnapShot() throws RemoteException {
        HeapSnapShot result = null;
        ArrayList classObjList = new ArrayList(1000);
        int rc = 0;
        try {
        StringBuffer sbHeapSnapShot = new StringBuffer();
        StringBuffer heapSanpShotFile = new StringBuffer();
        ThreadManager.isUsingJVMTI();
        // On the two-argument path the code later reads heapSanpShotFile as the dump file path; on
        // the one-argument path it parses sbHeapSnapShot as the summary text.
        if ("OS/400".equals(System.getProperty("os.name")) && "Classic VM".equals(System.getProperty("java.vm.name")))
        	rc = getHeapSnapShotData(sbHeapSnapShot, heapSanpShotFile);
        else
        	rc = getHeapSnapShotData(sbHeapSnapShot);
        if (rc == HEAP_SNAPSHOT_OK) {
            HeapDetail heapDetail = new HeapDetail();
            
            if ("OS/400".equals(System.getProperty("os.name")) && "Classic VM".equals(System.getProperty("java.vm.name"))) {
 
                // the dump file may not be ready yet, so retry a few times
                ArrayList filecontent = getOS400HeapDump(heapSanpShotFile.toString());
                int loop = 0;
                // The test loop++ < 3 allows three retries after the first read, so there are at
                // most four reads and 15 seconds of sleep. getOS400HeapDump returns an empty list
                // rather than null when it cannot open or read the file, and an interrupted sleep
                // lands in the outer catch.
                while ((filecontent == null || filecontent.size() <= 0) && loop++ < 3) {
                    Thread.currentThread().sleep(5000);
                    filecontent = getOS400HeapDump(heapSanpShotFile.toString());
               }
        
            ArrayList tmpL = new ArrayList();
            String tmpC = new String(),tmpSize=new String(),tmpCount=new String();
            ClassHeapInfo tmpChi =  null;
            // If every retry gave an empty list, num is 0 and the snapshot has no classes and zero
            // totals.
            int num= filecontent.size();
            for (int i=0; i<num; i++) {
                    tmpL = (ArrayList) (filecontent.get(i));
                    tmpC = (String) (tmpL.get(0));
                    tmpCount = (String) (tmpL.get(1));
                    tmpSize = (String) (tmpL.get(2));
                    // Keeps only rows whose name starts with an ASCII letter; an empty name makes
                    // charAt(0) throw, and the whole snapshot then comes back null.
                    if (tmpC.charAt(0) >= 'A' && tmpC.charAt(0) <= 'Z' || tmpC.charAt(0) >= 'a' && tmpC.charAt(0) <= 'z'){
                        // The size column is multiplied by 1024, so count "40" and size "12" give
                        // count 40 and size 12288. A non-numeric column throws
                        // NumberFormatException and discards the snapshot.
                        tmpChi = new ClassHeapInfo(tmpC,Long.parseLong(tmpCount),Long.parseLong(tmpSize)*1024);
                        classObjList.add(tmpChi);
                        // The totals are summed with the same long parsing used for the entry
                        // itself.
                        heapDetail.heapSize += Long.parseLong(tmpSize)*1024;
                        heapDetail.objCount += Long.parseLong(tmpCount);
                     }
                }                
            }
            else
                parseClassSummaryString(sbHeapSnapShot.toString(), classObjList, heapDetail);
            result = new HeapSnapShot(heapDetail.heapSize, heapDetail.objCount, classObjList);
        }
        } catch (Exception exc) {
            TRC_LOGGER.exception(LogLevel.ERROR, "com.welnomex.command.heap.HeapUtil", "getHeapSnapShot", exc);
        }

        // This check sits outside the try, so a failing native return code is reported even though
        // nothing threw.
        if (rc != HEAP_SNAPSHOT_OK) {
	        String exceptionMessage=getRemoteExceptionString(rc);
	        throw new RemoteException(exceptionMessage);
        }
        
        return result;
    }

    /**
     * Unlike the exceptions caught in getHeapSnapShot, an UnsatisfiedLinkError from an unloaded
     * native library is an Error and passes through that catch.
     */
    native private static int getHeapSnapShotData(StringBuffer snapShot); 
    native private static int getHeapSnapShotData(StringBuffer snapShot, StringBuffer dumpFile); 

    /**
     * Only text ending in a newline is parsed, so anything after the last '\n' is ignored. An
     * empty summary leaves the totals at 0 and the list empty.
     */
    private static void parseClassSummaryString(String summary, ArrayList infos, HeapDetail heapDetail) { 
        int lineNo = 1, start = 0, index;
        while ((index = summary.indexOf('\n', start)) != -1) { 
            String line = summary.substring(start, index);
            if (lineNo == 1) { // heap total summary
                parseTotalFields(line, heapDetail);
            } else { // class summary
                parseClassFields(line, infos);
            }
            start = index + 1;
            ++lineNo;
        }
    }

    /**
     * Mutable totals, starting at 0, filled either by parseTotalFields or by summing the OS/400
     * rows.
     */
    static class HeapDetail {
        long heapSize, objCount;
    }

    /**
     * Expects "heapSize,objCount", so "52428800,120000" sets heapSize 52428800 and objCount
     * 120000. With no comma, the whole line is read as objCount and heapSize stays 0. A second
     * comma leaves "2,3"-style text that throws NumberFormatException.
     */
    private static void parseTotalFields(String text, HeapDetail heapDetail) {
        int fieldNo = 1, start = 0, index;
        String field; 
        if ((index = text.indexOf(',', start)) != -1) {
            field = text.substring(start, index);
            heapDetail.heapSize = Long.parseLong(field);
            start = index + 1;
            ++fieldNo;
        }
        field = text.substring(start);
        heapDetail.objCount = Long.parseLong(field);
    }

    /**
     * Expects name, size, percentage, count and a final numeric field. For example,
     * "Foo,2048,1.5,16,0.3" gives name Foo, size 2048 and count 16. Fields after the fourth comma
     * fall outside the switch, but the last one must still parse as a float, and a comma inside
     * the class name shifts every field.
     */
    private static void parseClassFields(String text, ArrayList infos) {
        int fieldNo = 1, start = 0, index;
        String field = "", classname = "";
        float percentage;
        long size = 0, count = 0;    
        while ((index = text.indexOf(',', start)) != -1) {
            field = text.substring(start, index);
            switch(fieldNo) {
                case 1: classname = new String(field);
                        break;
                case 2: size = Long.parseLong(field);
                        break;
                case 3: percentage = Float.parseFloat(field);
                        break;
                case 4: count = Long.parseLong(field);
                        break;
            }            
            start = index + 1;
            ++fieldNo;
        }

        // get the last field: 
        field = text.substring(start);
        percentage = Float.parseFloat(field);

        // The constructor takes name, count, size, the same order used on the OS/400 path.
        ClassHeapInfo obj = new ClassHeapInfo(classname, count, size); 
        infos.add(obj);
    }
 
    //testHeapDumpEnvironment, verify if is supported environment
    protected static void testHeapDumpEnvironment() throws RemoteException{
    	String RemoteExceptionMessage = getRemoteExceptionString(testHeapDumpEnvironmentNative());
    	if (RemoteExceptionMessage != null){
    		throw new RemoteException(RemoteExceptionMessage);
    	}
    }
 
 private static native int testHeapDumpEnvironmentNative();
 
 /**
  * Returns null only for HEAP_SNAPSHOT_OK. Codes 3 and 4 share HEAP_FAILTOINIT, and any unlisted
  * code gives HEAP_UNKNOWN_ERROR; the returned key becomes the RemoteException text.
  */
 private static String getRemoteExceptionString(int rc){
	String exceptionMessage=null;
	String logKey=null;
    switch(rc) { 
		case HEAP_SNAPSHOT_OK:
			break;
		case HEAP_SNAPSHOT_ERROR_INSUFFICIENT_STORAGE:
			logKey = "PROBE_COMMAND_HEAP_SNAPSHOT_INSUFFICIENT_STORAGE";
			exceptionMessage="HEAP_FAILTOGET";
			break;
		case HEAP_SNAPSHOT_ERROR_NOT_SUPPORTED:
			logKey = "PROBE_COMMAND_HEAP_SNAPSHOT_NOT_CONFIGURED";
			exceptionMessage="HEAP_NOTSUPPORT";
			break;
		case HEAP_SNAPSHOT_ERROR_UNKNOWN_EXCEPTION:
			logKey = "PROBE_COMMAND_HEAP_SNAPSHOT_UNKNOWN_ERROR";
			exceptionMessage="HEAP_FAILTOINIT";
			break;
		case HEAP_SNAPSHOT_ERROR_NO_JVMMI_HANDLE:
			logKey = "PROBE_COMMAND_HEAP_SNAPSHOT_NO_JVMMI_HANDLE";
			exceptionMessage="HEAP_FAILTOINIT";
			break;
		case HEAP_SNAPSHOT_ERROR_JVMTI_HEAPDUMP_CAPABILITY_DISABLED:
			logKey = "PROBE_COMMAND_HEAP_SNAPSHOT_CAPABILITY_DISABLED";
			exceptionMessage="HEAP_FAIL_DISABLED";
			break;
		default:
			logKey = "PROBE_COMMAND_HEAP_SNAPSHOT_UNKNOWN_ERROR";
			exceptionMessage="HEAP_UNKNOWN_ERROR";
			break;
	}
    return exceptionMessage;
 }

    /**
     * Returns each row between the "GC heap information" and "Global registry information" markers
     * as a list of name, count and size strings. If the start marker never appears, the whole file
     * is consumed and the list is empty.
     */
    private static ArrayList getOS400HeapDump(String filename){

        File file = new File(filename);

        BufferedReader b_reader = null;
   
        try{
            b_reader = new BufferedReader(new FileReader(file));
        }catch(FileNotFoundException e1){
           try{
               b_reader = new BufferedReader(new FileReader(file));
           }catch(FileNotFoundException e2){
               System.out.println("Can't open " + filename);
               e2.printStackTrace();
               // An unopenable file is not deleted, so the caller's next retry can still find it
               // once it is written.
               return new ArrayList();
           }
        }

        ArrayList aList=new ArrayList();
        int index;
        try{
        String aLine;
        while ((aLine = b_reader.readLine()) != null){
            index = aLine.indexOf("GC heap information");
            if (index >= 0) break;
        }

        ArrayList newlist = null;
        while ((aLine = b_reader.readLine()) != null){
            index = aLine.indexOf("Global registry information");
            if (index >= 0) break;
            // A row is kept if it contains "NO", or failing that "YES". Both branches cut the same
            // columns: characters 4 to 13 for the count, 35 to 42 for the size and 63 onward for
            // the name. A line shorter than 63 characters throws StringIndexOutOfBoundsException,
            // which is not an IOException, so it reaches the catch in getHeapSnapShot.
            index = aLine.indexOf("NO") ;
            if (index < 0){
                index = aLine.indexOf("YES");
                if (index < 0)
                    continue;
                newlist = new ArrayList();
                newlist.add(aLine.substring(63)); // class name
                newlist.add(aLine.substring(4,14).trim()); // count
                newlist.add(aLine.substring(35,43).trim()); // size
                aList.add(newlist);
                continue;
            }
            newlist = new ArrayList();
            newlist.add(aLine.substring(63));
            newlist.add(aLine.substring(4,14).trim());
            newlist.add(aLine.substring(35,43).trim());
            aList.add(newlist);
        }
        return aList;

        }catch(IOException e){
            // A read error yields an empty list, which the caller treats the same as a dump that
            // is not ready yet.
            return new ArrayList();
        }
        finally{
            // Runs on every exit once the file is open, so the dump is deleted after one read
            // whether reading succeeded or failed.
            try{
               b_reader.close();
               file.delete();
            }catch(IOException ignore){
               ignore.printStackTrace();
            }
        }
    }
}
