package com.welnomex.common.util;

import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;

/**
 * Network settings of the managing server's programs, taken from system properties:
 * am.socket.exportip (the address the program gives to others) and am.socket.bindIp (the address
 * its server sockets listen on).
 */
public class ConfigUtil {

	public static final String EXPORT_IP_PROP = "am.socket.exportip";
	public static final String BIND_IP_PROP = "am.socket.bindIp";

	/**
	 * @return the address of am.socket.exportip if set, else the address of this host
	 */
	public static String getExportIp(IExtendedLogger logger) throws UnknownHostException {
		String ip = System.getProperty(EXPORT_IP_PROP);
		String address;
		if (ip != null && ip.trim().length() > 0) {
			address = InetAddress.getByName(ip.trim()).getHostAddress();
		} else {
			address = InetAddress.getLocalHost().getHostAddress();
		}
		if (logger != null && logger.isLogging(LogLevel.DEBUG_MIN)) {
			logger.log(LogLevel.DEBUG_MIN, ConfigUtil.class.getName(), "getExportIp", address);
		}
		return address;
	}

	/**
	 * @return a server socket on port, bound to am.socket.bindIp if set, else to every address
	 */
	public static ServerSocket createServerSocket(int port, int backlog, IExtendedLogger logger)
			throws IOException {
		String ip = System.getProperty(BIND_IP_PROP);
		InetAddress inet = null;
		if (ip != null && ip.trim().length() > 0) {
			inet = InetAddress.getByName(ip.trim());
		}
		if (logger != null && logger.isLogging(LogLevel.DEBUG_MIN)) {
			logger.log(LogLevel.DEBUG_MIN, ConfigUtil.class.getName(), "createServerSocket",
					"port " + port + ((inet == null) ? "" : " on " + inet.getHostAddress()));
		}
		return new ServerSocket(port, backlog, inet);
	}
}
