/*
 * Answers one HTTP request on an accepted socket by sending a file from the library path. run
 * reads five request lines, takes the path from the first, and finds the first library directory
 * that holds that file. It rejects a path that normalizes outside that directory and, when
 * security is on, lets checkIPValidity refuse the caller's address. It then sends the whole file
 * in an HTTP/1.0 200 reply, or logs a failure and answers 400 Bad Request, closing the socket and
 * streams either way.
 */
package com.welnomex.kernel.codebase;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.nodeauth.ServerLoginHelper;
import com.welnomex.kernel.rmi.CynTask;
import com.welnomex.kernel.util.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.AccessControlException;
import java.util.StringTokenizer;

public class CodeBaseTask extends CynTask {
	private Socket conn_;
	private String libPath_;
    private static Log log_ = new Log(HTTPCodebaseServer.class);

	public CodeBaseTask(Socket conn, String libPath) {
		conn_ = conn;
		libPath_ = libPath;
	}


	public void run() {
		DataOutputStream out=null;
		BufferedReader in =null;
		FileInputStream fis = null;
		String filename = null;
		String requester = null;

		try {
			out = new DataOutputStream(conn_.getOutputStream());
			in = new BufferedReader(
				new InputStreamReader(conn_.getInputStream()));

			//read our HTTP header
			for (int i = 0; i < 5; ++i) {
				String header = in.readLine();
				// If the stream ends before five lines arrive, an IOException is raised, which the
				// catch turns into a 400 reply.
				if (header == null) throw new IOException("Null header received.");

				if (i == 0) {
					// The path is the text between the first and last space. For GET /lib/a.jar
					// HTTP/1.0 that is substring(4,14), /lib/a.jar, with its leading slash kept.
					int start = header.indexOf(' ');
					int end = header.lastIndexOf(' ');
					filename = header.substring(start+1, end);
				}
				if (i == 2) {
					int start = header.indexOf(' ');
					requester = header.substring(start+1);
				}
			}

			//open/find the file
			StringTokenizer st = new StringTokenizer(libPath_, File.pathSeparator);
			boolean fileFound = false;
			String pathToUse = null;
			String path = null;

			// The first entry of the library path that holds the requested file is used;
			// later entries are searched when the file is absent from earlier ones.
			while (st.hasMoreTokens()) {
				path = st.nextToken() + File.separator;
				File f = new File(path + filename);

				if (f.exists()) {

					pathToUse = path;
					if(!f.canRead())
					throw new Exception("Unable to read from file  "+ filename + " in the class path specified "+ pathToUse + ". Please check the file permissions" );
					fileFound = true;
					break;
				}
			}

			if (fileFound == false) {
			throw new Exception("Unable to locate file " + filename + " in the class path specified " + libPath_);
			}

			Path basePath = Paths.get(pathToUse).toAbsolutePath().normalize();
			Path filePath = Paths.get(pathToUse + filename).toAbsolutePath().normalize();
			// Normalizing removes dot segments, so /opt/lib/ joined with /../x becomes /opt/x and
			// fails startsWith. A name that resolves to the directory itself fails too.
			if (!filePath.startsWith(basePath) || filePath.equals(basePath)) {
				throw new Exception("Unable to locate file " + filename + " in the class path specified " + libPath_);
			}

			if(ServerLoginHelper.isSecurityEnabled()==true) {
					// The IP check receives the name relative to the matched directory, such as
					// lib/a.jar.
					checkIPValidity(basePath.relativize(filePath).toString());
			}

			fis = new FileInputStream(filePath.toFile());
			//load file data
			byte jarFile[] = new byte[fis.available()];
			// The buffer is sized by available() and filled by one read call, and Content-Length
			// reports that buffer length.
			fis.read(jarFile);

			//headers
			out.writeBytes("HTTP/1.0 200 OK\r\n");
			out.writeBytes("Content-Length: " + jarFile.length + "\r\n");
			out.writeBytes("Content-Type: application/java\r\n\r\n");
			//write file data
			out.write(jarFile);
			out.flush();
			fis.close();
			fis = null;
			out.close();
			out = null;
			in.close();
			in = null;
			conn_.close();
			conn_ = null;
			// substring(1) drops the leading slash for the log message.
			log_.info("CYNK0080I", filename.substring(1));

        }
        catch(Exception e) {
			log_.error("CYNK0079E", e);

			try {
            	//return bad request
				out.writeBytes("HTTP/1.0 400 Bad Request\r\n\r\n");
				out.flush();
			} catch (Exception oute) {}

			// fis is still null if the failure came before the file opened, and the exception that
			// follows is ignored like any other close error.
			try { fis.close(); fis = null; } catch (Exception fise) {}
			try { out.close(); out = null; } catch (Exception oute) {}
			try { in.close();  in = null;  } catch (Exception ine) {}
			try { conn_.close(); conn_ = null; } catch (Exception conn_e) {}
		}   
		finally {
			try { if (fis != null)  fis.close(); } catch (Exception fise) {}
			try { if (out != null) out.close(); } catch (Exception oute) {}
			try { if (in != null) in.close();  } catch (Exception ine) {}
			try { if (conn_ != null) conn_.close(); } catch (Exception conn_e) {}
		}
    }

	/**
	 * Returning allows the download, and throwing AccessControlException refuses it, which run's
	 * catch turns into a 400 reply.
	 */
	void checkIPValidity(String filename)throws AccessControlException {
		if(!ServerLoginHelper.isCodeBaseSecEnabled()) return;
		if(filename == null) return;
		// Names containing kernel skip the address check, as do requests from the IPv4 loopback
		// address.
		if(filename.indexOf("kernel") != -1) return;
		InetAddress inetAdd;
		inetAdd =  conn_.getInetAddress();
		String ipadd =  inetAdd.getHostAddress();

		if(ipadd == null) {
			return;
		}
		if(ipadd.equalsIgnoreCase("127.0.0.1")) {
			return;
		}
		if(ServerLoginHelper.isIPTrusted(ipadd) == false) {
			String mesg = "Unauthorized access, security failed for ip: "+ipadd;
			Logger.log(mesg);
			throw new AccessControlException(mesg);
		}
	}
}
