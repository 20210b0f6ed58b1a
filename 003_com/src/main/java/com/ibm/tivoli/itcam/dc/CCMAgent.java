/*
 * Reports the DC home directory, its version and a runtime name built from system properties and a
 * version properties file, reads and writes files byte for byte, lists a directory's plain files,
 * and asks an MBean server for object names and attribute names. getDcVersion builds its file path
 * from getDcHome, and setConfigFile calls backupFile, which reuses the private getConfigFile(File)
 * reader to copy the old content first. Every method begins with an entry trace guarded by a level
 * check. File and MBean failures are mostly logged at ERROR and rethrown, while getDcVersion logs
 * its failure and carries on.
 */
package com.ibm.tivoli.itcam.dc;

import com.ibm.tivoli.itcam.toolkit.jmxe.connector.MBeanServer;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.ObjectName;

public class CCMAgent 
{
	public static final String COPYRIGHT =
	      "Licensed Materials - Property of Example Corp\n\n" +
	      "5724-L62\n\n" +
	      "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
	      "US Government Users Restricted Rights - Use, duplication or\n" +
	      "disclosure restricted by GSA ADP Schedule Contract with Example Corp." +
	      "\n\n" + "@(#)64 1.2 " +
          "itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/CCMAgent.java, " +
          "itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 " +
          "10/21/09 11:29:49\n\n";

	public static final String ID =
        "@(#)64 1.2 " +
        "itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/CCMAgent.java, " +
        "itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 10/21/09 11:29:49\n";
                                                     
    public static final String MAINT = "@(#) 202637";

	private static final String TRACE_LOGGER = "CYN.trc.shared.CCMAgent"; 
	/**
	 * One static logger serves all instances; each trace call below is guarded by isLogging so the
	 * message strings are only built when that level is on.
	 */
	private static final IExtendedLogger traceLogger = LogUtil.getTraceLogger(TRACE_LOGGER);
	
	
	private ArrayList stats = null;
	private ArrayList overview = null;
	private ArrayList taskoverview = null;
	public static int frequency = 60;
	
	public CCMAgent()
	{
	    final String method = "CCMAgent()"; 
	    
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}
        
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}
	}
	
	/**
	 * @return The Dc Home.
	 */
	public String getDcHome()    
	{   
		final String method = "getDcHome()"; 
		String home = "";
		
		// Entry
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}

		// Get the DC home from the system properties
		home = System.getProperty("itcam61.home");

		// Trace value if logging is on
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {		
			traceLogger.log(LogLevel.DEBUG_MIN, this, method, 
					new StringBuffer().append("Dc Home is: ").append(home).toString());
		}

		// Exit
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) { 
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, home);
		}
        
		// return the value
		return home;
	}
	
	/**
	 * @return The Dc Version.
	 */
	public String getDcVersion()    
	{   
		final String method = "getDCVersion()"; 
		
	    // Entry
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		} 
		// The path is the home followed by a subdirectory, etc and version.properties, each joined
		// with the platform separator.
		String versionFile = new StringBuffer(getDcHome()).append(new StringBuffer().append(File.separator).append("itcamdc").append(File.separator).append("etc").append( File.separator).append("version.properties").toString()).toString();
		Properties props = new Properties();
		
		StringBuffer result = new StringBuffer("");
		try 
		{
			FileInputStream fis = new FileInputStream(versionFile);
			// The stream is closed in the finally block whether or not load throws, and a close
			// failure also lands in the catch below.
			try {
				props.load(fis);
			} finally {
				fis.close();
			}
			// A key missing from the file gives null, which StringBuffer.append writes as the text
			// null.
			String releaseVerison = props.getProperty("probe.release.version");
			String ptfVerison = props.getProperty("probe.ptf.version");
			String patchLevel = props.getProperty("probe.patch.level");
	        // The version has four parts with a literal 0 second, so release 7, ptf 1 and patch 3
	        // give 7.0.1.3.
	        result.append(releaseVerison).append(".0.").append(ptfVerison).append(".").append(patchLevel).toString();
		}
		catch (Exception e) 
		{
			// Exception thrown
			if (traceLogger.isLogging(LogLevel.ERROR)) {	
				traceLogger.exception(LogLevel.ERROR, this, method, e);
				traceLogger.log(LogLevel.ERROR, this, method,
						new StringBuffer().append("Unable to get DC Version - ").append(e).toString() );
			}
		}
		
		// Trace value if logging is on
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {		
			traceLogger.log(LogLevel.DEBUG_MIN, this, method, 
					new StringBuffer().append("Dc Version is: ").append(result).toString());
		}

		// Exit
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) { 
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, result);
		}
        
		// return the value
		return result.toString();
	}

	public String getRuntimeName()    
	{   
		final String method = "getRuntimeName()"; 
				
	    // Entry
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}
 
		// The three properties are joined with dots, so platform P, node N and server S give
		// P.N.S; an unset property appears as null.
		String rn = new StringBuffer().append(System.getProperty("appserver.platform")).append(".").append(System.getProperty("am.nodename")).append(".").append(System.getProperty("am.appserver")).toString();
    		
 		// Trace value if logging is on
		if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {		
			traceLogger.log(LogLevel.DEBUG_MIN, this, method, 
					new StringBuffer().append("RunTime name is: ").append(rn).toString());
		}        

		// Exit
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) { 
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, rn);
		}
        
		// return the value
		return rn;
	}
	
	/**
	 * Public entry that wraps the name in a File and hands it to the private reader, passing its
	 * exceptions straight through.
	 */
	public byte[] getConfigFile(String filename) throws Exception
	{
	    final String method = "getConfigFile(String filename)"; 
				
	    // Entry
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}
        
		File file = new File(filename);
        byte[] bytes = getConfigFile(file);
        
        // Exit
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) { 
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, bytes);
		}
		
        return bytes;
    }

	/**
	 * Reads the whole file into one array sized from file.length(), throwing instead of returning
	 * a short array.
	 */
	private byte[] getConfigFile(File file) throws Exception
	{
	    final String method = "getConfigFile(File file)"; 
		int offset = 0;
		int numRead = 0;
	    byte[] bytes = null;
				
	    // Entry
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}
		
        try {
            InputStream is = new FileInputStream(file);
            try {
                long length = file.length();
                bytes = new byte[(int) length];

                // read may return fewer bytes than asked, so the loop keeps reading at the new
                // offset; a 10-byte file read as 6 then 4 stops at offset 10.
                while (offset < bytes.length && (numRead = is.read(bytes,offset,bytes.length-offset)) >= 0 ) {
                    offset += numRead;
                }

                // read returned -1 before the array filled, meaning the file shrank after its
                // length was taken.
                if (offset < bytes.length) {
                    throw new IOException("Could not completely read file "+file.getName());
                }
            } finally {
                is.close();
            }

        } catch ( FileNotFoundException fe) {
            bytes = null;
            throw fe;
            
        } catch(Exception e) {
    		if (traceLogger.isLogging(LogLevel.ERROR)) {		
    			traceLogger.exception(LogLevel.ERROR, this, method, e);
     	    }
     	    bytes = null;
            throw(e);
        }
        
        // Exit
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) { 
			traceLogger.exit(LogLevel.DEBUG_MAX, this, method, bytes);
		}
		
        return bytes;
    }

	
    /**
     * Overwrites the named file with fileData, first saving any existing content to a timestamped
     * backup beside it.
     */
    public void setConfigFile(String filename, byte[] fileData) throws Exception
    {
	   final String method = "setConfigFile(String filename, byte[] fileData)"; 
				
	   // Entry
	   if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
		   traceLogger.entry(LogLevel.DEBUG_MAX, this, method, filename);
	   }
   
	   try {
		   File f = new File(filename);
           if ( f.exists() == true ) {
        	   // The backup must come first, because opening the FileOutputStream below truncates
        	   // the file; if the backup throws, the catch rethrows and the file is left
        	   // untouched.
        	   backupFile(f);
           }
    		   
           FileOutputStream fo = new FileOutputStream(f);
           try {
               // fileData must not be null, since its length is read here.
               fo.write(fileData, 0, fileData.length);
		       fo.flush();
           } finally {
		       fo.close();
           }
		    
       } catch(Exception e) {
    	   if (traceLogger.isLogging(LogLevel.ERROR)) {		
			   traceLogger.exception(LogLevel.ERROR, this, method, e);
   	       }
       	   throw(e);
       }
	
	   // Exit
	   if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) { 
		   traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
	   }
    }

    /**
     * Copies the current content of f into a sibling file, reading it fully into memory first.
     */
    private void backupFile(File f) throws Exception {
      	final String method = "backupFile(File f)";
      	if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
	   	}
	
       	byte[] org = getConfigFile(f);
       	String filename = f.getAbsolutePath();
       	long now = System.currentTimeMillis();
       	// The backup name is the absolute path plus the current time in milliseconds, so
       	// /d/app.xml at 1234 becomes /d/app.xml.1234.bak; two backups in the same millisecond
       	// share one name.
       	String bakfilename = new StringBuffer().append(filename).append(".").append(now).append(".bak").toString();
		
       	File bak = new File(bakfilename);
       	try {
	       	FileOutputStream fos = new FileOutputStream(bak);
	       	try {
	       		fos.write(org);
	       	} finally {
	       		fos.close();
	       	}
       	} catch (Exception e) {
       		if (traceLogger.isLogging(LogLevel.ERROR)) {		
			   traceLogger.exception(LogLevel.ERROR, this, method, e);
   	       }
       		throw(e);
       	}
	
    	if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) { 
    		traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
    	}
    }

    /**
     * Writes the bytes to filename, creating the file when absent and replacing any old content,
     * with no backup taken.
     */
    public void updateBinaryCode(String filename, byte[] file) throws Exception
    {
   	 	final String method = "updateBinaryCode(String filename, byte[] file)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
	   	 	traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}
		try {
	    	File f = new File(filename);
	    	if (!f.exists())
	        	f.createNewFile();

	     	FileOutputStream fos = new FileOutputStream(f);
	     	try {
	     		fos.write(file);
	     	} finally {
	     		fos.close();
	     	}
		} catch(Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {		
		   		traceLogger.exception(LogLevel.ERROR, this, method, e);
   	     	}
			throw(e);
		}
        
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) { 
	   		traceLogger.exit(LogLevel.DEBUG_MAX, this, method);
		}
    }
    
    
    /**
     * Returns the names, without paths, of the plain files directly inside dirname; subdirectories
     * are skipped and nothing is read recursively.
     */
    public String[] getFileList(String dirname) throws Exception
    {
        final String method = "getFileList(String dirname)";
        String fList[] = null;
        ArrayList farray = null;
        
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
		    traceLogger.entry(LogLevel.DEBUG_MAX, this, method);
		}
        
        try {
        	File f = new File(dirname);
        
        	// A path that is missing or not a directory is reported with an exception, which the
        	// catch below logs and rethrows.
        	if (!f.isDirectory()){
            	if (traceLogger.isLogging(LogLevel.INFO)) {
        		    traceLogger.entry(LogLevel.INFO, this, method);
        		}
        		throw new Exception(new StringBuffer().append(dirname).append("  is not a directory").toString());
        	}
        
        	farray = new ArrayList();
        
        	File[] files = f.listFiles();
        
        	// Names keep the order listFiles returns, which java.io.File does not define, so
        	// callers must not rely on it.
        	for (int i = 0; i < files.length; i++) {
        		if (files[i].isFile()) {
        			farray.add(files[i].getName());
        	    }
        	}
        
        	fList = new String[farray.size()];
        	farray.toArray(fList);
        } catch(Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {		
			   traceLogger.exception(LogLevel.ERROR, this, method, e);
  	    	}
        	fList = null;
        	throw(e);
        }
		
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) { 
    		traceLogger.exit(LogLevel.DEBUG_MAX, this, method, fList);
		}
		return fList;
    }
    
    /**
     * Returns the names of every MBean registered with the given server.
     */
    public Set listAllMBeans(MBeanServer mbeanServer) throws Exception {
	    final String method = "listAllMBeans(MBeanServer)";
    	Set beans = null;
        
    	if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
	    	traceLogger.entry(LogLevel.DEBUG_MAX, this, method, mbeanServer);
	   	}
    	try {
        	// The pattern *:* matches any domain and any key properties, and the null second
        	// argument adds no further filter.
        	beans = mbeanServer.queryNames(new ObjectName("*:*"), null);
    	
        	// Each name is traced on its own line only at DEBUG_MID, so a large server produces
        	// one trace entry per MBean.
        	if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {			
        		Iterator iter = beans.iterator();
        		int i = 0;
                while (iter.hasNext()) {
                	ObjectName on = (ObjectName) iter.next();
                	if (on != null) {
                		traceLogger.log(LogLevel.DEBUG_MID, this, method,
                				new StringBuffer().append("Object name:  ").append(on).toString());
                	}
                	++i;
                }
        	}
    	} catch (Exception e) {
    		if (traceLogger.isLogging(LogLevel.ERROR)) {		
			   traceLogger.exception(LogLevel.ERROR, this, method, e);
  	    	}
    		throw (e);
    	}
    	
    	if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) { 
    		traceLogger.exit(LogLevel.DEBUG_MAX, this, method, beans);
		}
    	return beans;
    }

    /**
     * Same as listAllMBeans but with a caller-supplied ObjectName pattern.
     */
    public Set queryMBeans(String query, MBeanServer mbeanServer) throws Exception {
    	final String method = "queryMBeans(String query, MBeanServer mbeanServer)";
    	Set beans = null;
        
    	if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
    	   traceLogger.entry(LogLevel.DEBUG_MAX, this, method, query, mbeanServer);
    	}
    	
    	try {
    		// A malformed query string makes the ObjectName constructor throw, which is logged at
    		// ERROR and rethrown.
    		beans = mbeanServer.queryNames(new ObjectName(query), null);
    	
    		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {			
    		    Iterator iter = beans.iterator();
    		    int i = 0;
                while (iter.hasNext()) {
                	ObjectName on = (ObjectName) iter.next();
                	if (on != null) {
                		traceLogger.log(LogLevel.DEBUG_MID, this, method,
                				new StringBuffer().append("Object name:  ").append(on).toString());
                	}
                	++i;
                }
       	    }
    	} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {		
	   		  traceLogger.exception(LogLevel.ERROR, this, method, e);
     	    }
        	throw (e);
    	}
    	
    	if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) { 
	   		traceLogger.exit(LogLevel.DEBUG_MAX, this, method, beans);
		}
    	return beans;
    }

    /**
     * Returns the attribute names of one MBean, as reported by its MBeanInfo.
     */
    public Set getAttributeList(ObjectName on, MBeanServer mbeanServer) throws Exception {
    	final String method = "getAttributeList(ObjectName on, MBeanServer mbeanServer)";
		TreeSet attrList = null;
        
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
		   traceLogger.entry(LogLevel.DEBUG_MAX, this, method, on, mbeanServer);
		}
		
		try {
	        // A TreeSet keeps the names sorted and unique, so attributes Size and Count come back
	        // as Count then Size.
	        attrList = new TreeSet();
	        MBeanInfo mbeanInfo = mbeanServer.getMBeanInfo(on);
	        
	        // Get attributes list
	        MBeanAttributeInfo[] mbeanAttrInfo = mbeanInfo.getAttributes();
	        
	        for (int i = 0; i < mbeanAttrInfo.length; i++) {
	            String attrName = mbeanAttrInfo[i].getName();
	        	if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {			
	        		traceLogger.log(LogLevel.DEBUG_MID, this, method, 
	        				new StringBuffer().append("Attribute Name:  ").append(attrName).toString());
	        	}
	            attrList.add(attrName); 
	        }
		} catch (Exception e) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {		
			   traceLogger.exception(LogLevel.ERROR, this, method, e);
	    	}
			throw(e);
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) { 
	        traceLogger.exit(LogLevel.DEBUG_MAX, this, method, attrList);
		}
        
	    return attrList;    
    }
}
