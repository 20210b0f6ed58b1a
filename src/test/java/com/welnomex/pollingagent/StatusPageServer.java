package com.welnomex.pollingagent;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * A web server's status page for the polling agent's tests and tries: answers
 * /server-status?auto on 127.0.0.1 in the form of Apache's mod_status, with counters that grow
 * on every request. Run alone: StatusPageServer [port] (default 8081), until stopped.
 */
public class StatusPageServer implements HttpHandler {

	private final HttpServer server;
	private int requests;

	public StatusPageServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/server-status", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** @return how many times the status page was asked for */
	public synchronized int getRequests() {
		return requests;
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		int n;
		synchronized (this) {
			n = ++requests;
		}
		// as if asked once a minute: request n sees an uptime of 100 + 60 n seconds
		int uptime = 100 + 60 * n;
		int accesses = 1000 + 25 * n;
		int kBytes = 4000 + 100 * n;
		String page = "Total Accesses: " + accesses + "\n"
				+ "Total kBytes: " + kBytes + "\n"
				+ "CPULoad: .0" + (10 + n % 90) + "\n"
				+ "Uptime: " + uptime + "\n"
				+ "ReqPerSec: " + (accesses / (float) uptime) + "\n"
				+ "BytesPerSec: " + (kBytes * 1024f / uptime) + "\n"
				+ "BytesPerReq: " + (kBytes * 1024f / accesses) + "\n"
				+ "BusyWorkers: " + (1 + n % 4) + "\n"
				+ "IdleWorkers: 7\n"
				+ "Scoreboard: _W__K___..\n";
		byte[] body = page.getBytes("US-ASCII");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
		StatusPageServer s = new StatusPageServer(port);
		System.out.println("Status page: http://127.0.0.1:" + s.getPort() + "/server-status?auto");
	}
}
