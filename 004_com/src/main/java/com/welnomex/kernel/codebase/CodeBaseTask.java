/*
 * Serves one code base file over an accepted socket. It reads three request lines, takes the
 * requested path from the first, checks the base name against an allow-list and rejects paths
 * containing "..", finds the file in the search directories, optionally checks the client address,
 * then writes the whole file, preceded by HTTP/1.0 headers when enabled. The allow-list, search
 * directories and header flag come from setters and must be set before run; with no allow-list
 * every request is refused. Failures are traced and, with headers on, answered with a 400 status;
 * the finally block closes whichever streams and socket are still open.
 */
package com.welnomex.kernel.codebase;

import com.welnomex.kernel.nodeauth.ServerLoginHelper;
import com.welnomex.kernel.rmi.CynTask;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.security.AccessControlException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Task that handles a single client request for a code base file. HTTP 1.0
 * response headers can be enabled.
 */
public class CodeBaseTask extends CynTask {

	/**
	 * The copyright for this software.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n"
			+ "5724-L62\n"
			+ "\n"
			+ "(C) Copyright Example Corp. 2005, 2009,2010 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"
			+ "\n @(#)32 1.9.1.6 itcam.ms/kernel.core/java/com/welnomex/kernel/codebase/CodeBaseTask.java"
			+ ", itcam.ms-kernel.core, itcam_wr_dev 4/27/10 16:47:23\n";

	/**
	 * The maintenance string.
	 */
	public static final String MAINT = "@(#)200523 199366.2 201037 206928 207008 210021";

	/**
	 * Set to null after a normal close so the finally block does not close it again.
	 */
	private Socket conn_;

	// Where the .jar files live
	private String libPath_;
	
	private boolean httpHeaderEnabled;
	
	/**
	 * File names that may be served; validFile compares them with the requested base name,
	 * ignoring case.
	 */
	private LinkedList codebaseFileList_;

	/**
	 * Directories searched in list order; the default empty list means no file is ever found.
	 */
	private LinkedList etclibPath_ = new LinkedList();
	
	public static final String MSGS_COMPONENT = "CYN.msg.kernel";

	public static final String TRACE_COMPONENT = "CYN.trc.kernel";

	public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.kernel.resource.LogMessages";

	public static final String MS_CONTEXT = "MS_CONTEXT.properties";

	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
			MSGS_COMPONENT, ARCHIVEAGENT_MSGS);

	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger(TRACE_COMPONENT);
	
	public void setetclibPath(LinkedList list){
		etclibPath_ = list;
	}

	public void setHttpHeaderEnabled(boolean enabled){
		httpHeaderEnabled = enabled;
	}
	
	public boolean isHttpHeaderEnabled(){
		return httpHeaderEnabled; 
	}
	
	public void setCodebaseFileList(LinkedList fileList){
		codebaseFileList_ = fileList;
	}
	/**
	 * Task that handles client requests
	 * 
	 * @param conn
	 *            The opened connection on which to receive/send data.
	 * @param libPath
	 *            The library path.
	 */
	public CodeBaseTask(Socket conn, String libPath) {
		conn_ = conn;
		libPath_ = libPath;
	}

	/**
	 * Handles one request for a code base file and closes the connection.
	 */
	public void run() {
		String METHOD = "run";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		

		DataOutputStream out = null;
		BufferedReader in = null;
		FileInputStream fis = null;
		String filename = null;
		String requester = null;
		String orgFilename =null;
	
		try {
			out = new DataOutputStream(conn_.getOutputStream());
			in = new BufferedReader(new InputStreamReader(conn_
					.getInputStream()));

			String header;

			int start, end;

			// Exactly three lines are read; a stream that ends sooner raises the "Null header
			// received." IOException, which the catch below traces only at DEBUG_MID.
			for (int i = 0; i < 3; i++) {
				header = in.readLine();

				if (header == null) {
					throw new IOException("Null header received.");
				}

				// The path lies between the first and last space, for example "GET /lib/a.jar
				// HTTP/1.0" gives "/lib/a.jar". A line with fewer than two spaces throws here, is
				// only traced, and leaves filename null, so the later substring fails into the
				// outer catch.
				if (i == 0) {
					start = header.indexOf(' ');
					end = header.lastIndexOf(' ');

					try {
						filename = header.substring(start + 1, end);
					} catch (StringIndexOutOfBoundsException e) {
						if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
							TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,"StringIndexOutOfBoundsException thrown, filename expected; header='"
									+ header + "'");
}
					}
				}

				if (i == 2) {
					start = header.indexOf(' ');

					try {
						requester = header.substring(start + 1);
					} catch (StringIndexOutOfBoundsException e) {
						if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
							TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,"StringIndexOutOfBoundsException thrown, requester expected; header='" + header + "'");
						}
					}

				}
			}
			
			// Keeps only the base name, for example "/lib/a.jar" gives "a.jar", which is what the
			// allow-list is matched against.
			String absFileName = filename.substring(filename
					.lastIndexOf("/") + 1, filename.length());
			
			
			
			if(codebaseFileList_== null || codebaseFileList_.size()==0 ){
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
							"Codebase server security file list is not defined in the kernel properties." );
   			 }
				throw new Exception("Codebase server security file list is not defined in the kernel properties.");								
			}else if(!validFile(absFileName) || filename.indexOf("..") != -1){
				
				// Reached when the base name is not on the allow-list or the full requested path
				// contains "..", even if its base name is listed.
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
							"The service is requesting the file "+absFileName+ " This is an invalid file request. Kernel will reject this request. If this is a valid file request then add this file in the kernel properties:codebase.security.file");
   			 }
					throw new Exception("The service is requesting the file "+absFileName+ " This is an invalid file request. Kernel will reject this request. If this is a valid file request then add this file in the kernel properties:codebase.security.file");								

			}
				
			boolean fileFound = false;
			
			String pathToUse =null;
			String path = null;
			// The requested path, with its leading slash, is appended to each directory in turn.
			Iterator iter = etclibPath_.iterator();
			int i = 0;
			while(iter.hasNext()){
				String st = (String) iter.next();
				path = st+File.separator+filename;
				File f = new File(path);
				if(!f.exists()){
					
				i++;
				continue;
				}
				
				pathToUse =path;
				// The first directory holding the file decides; if that file is unreadable the
				// request fails rather than trying later directories.
				if(f.canRead()){
					fileFound = true;
					break;
				}
				else{
					throw new Exception("Unable to read the file "+pathToUse+" Please check the file permissions.");
				}
			}
			
						
			
			if(!fileFound){
				throw new Exception("Unable to locate file "+filename+" in the class path specified "+ etclibPath_.toString());				
			}

				// checkIPValidity additionally returns early unless code base security is also
				// enabled.
				if(ServerLoginHelper.isSecurityEnabled()){
					checkIPValidity(filename);
				}
				
			fis = new FileInputStream(pathToUse);

			int available = fis.available();
			byte[] jarFile = new byte[available];
			fis.read(jarFile);
			fis.close();
			fis = null;
			// For a 1234-byte file the headers are the status line, "Content-Length: 1234" and the
			// content type, ending with a blank line before the raw bytes.
			if(isHttpHeaderEnabled()){
			out.writeBytes("HTTP/1.0 200 OK\r\n");
			out.writeBytes("Content-Length: " + jarFile.length + "\r\n");
			out.writeBytes("Content-Type: application/java\r\n\r\n");
			}
			out.write(jarFile);
			out.flush();
			out.close();
			// Each closed resource is nulled so the finally block skips it.
			out = null;
			in.close();
			in = null;
			conn_.close();
			conn_ = null;
		} catch (Exception e) {
			
				// The AccessControlException from checkIPValidity also lands here, so a refused
				// address gets the 400 status when headers are enabled.
				if (!(e.getClass().getName().endsWith("IOException") && e
					.getMessage().startsWith("Null header received"))) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, "run", e);
					// report the failure to the client if the output stream
					// was opened
					try {
						if (isHttpHeaderEnabled() && out != null) {
							out.writeBytes("HTTP/1.0 400 Bad Request\r\n\r\n");
						}
						if (out != null) {
							out.flush();
						}
					} catch (Exception oute) {
						// ignore this exception
					}
				} else {
					TRC_LOGGER.exception(LogLevel.DEBUG_MID, this, "run", e);
				}
		
		}finally{
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (Exception fise) {
				// ignore this exception
			}

			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception oute) {
				// ignore this exception
			}

			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ine) {
				// ignore this exception
			}

			try {
				if (conn_ != null) {
					conn_.close();
				}
			} catch (Exception conn_e) {
				// ignore this exception
			}
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	
	
	/**
	 * Only called when server security is enabled. It returns without checks when code base
	 * security is off, when filename is null, or for the exempt base names below; otherwise the
	 * client address must be loopback or trusted.
	 */
	void checkIPValidity(String filename)
	throws AccessControlException {
		String METHOD = "checkIPValidity";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, filename);
		}
		if(!ServerLoginHelper.isCodeBaseSecEnabled()) return;
		if(filename == null){
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
			return;
		}
		String baseName = filename.substring(filename.lastIndexOf("/") + 1);
		if(baseName.indexOf("kernel")!= -1 || baseName.indexOf("ms.properties")!=-1){ // kernel and ms.properties files skip the IP check
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
			return;
		}
			String mesg = null;
		InetAddress inetAdd = conn_.getInetAddress();
		String ipadd  = inetAdd.getHostAddress();
		if(ipadd != null && !ipadd.equalsIgnoreCase("127.0.0.1") && !ServerLoginHelper.isIPTrusted(ipadd)){
		mesg = "Unauthorized access, security failed for ip: "+ ipadd;
		throw new AccessControlException(mesg);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}
	
	/**
	 * Requires a non-null codebaseFileList_, which run checks first; the whole name must match an
	 * entry ignoring case, so "A.JAR" matches "a.jar".
	 */
	public boolean validFile(String name){
		Iterator iter = codebaseFileList_.iterator();
		
		int i =0;
		while(iter.hasNext()){
			String st =(String) iter.next();
			if(name.equalsIgnoreCase(st)){
				return true;
			}
			i++;
		}
		
		return false;
	}
}
