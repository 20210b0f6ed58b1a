package com.welnomex.probe;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.MarshalledObject;
import java.util.ArrayList;
import java.util.List;

import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.core.Kernel;

/**
 * The publish server's data socket for the tests: joins the kernel as PPEPUBLISH with its address
 * (what the collector's network agent asks for, getHostName and getPortNumber) and reads what a
 * collector sends in the format the publish server reads it (PSImpl.readInitRecord,
 * InitRecordReader, StandardDataSource): the protocol init record, the J2EE init record, then
 * batches of records.
 */
public class PublishServerSocket implements Runnable {

	/** What the kernel hands out for the PPEPUBLISH service. */
	public static class Address implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String host;
		private final int port;

		Address(String host, int port) {
			this.host = host;
			this.port = port;
		}

		public String getHostName() {
			return host;
		}

		public int getPortNumber() {
			return port;
		}
	}

	/** A request record: its type and fields. */
	public static class Record {
		public int type;
		public int threadId;
		public int stackDepth;
		public String requestName;
		public String applicationName;
		public String url;
		public String userName;
		public int modLevel;

		public String toString() {
			return "record " + type + " thread " + threadId + " depth " + stackDepth + " " + requestName + " "
					+ applicationName + " " + url + " level " + modLevel;
		}
	}

	private final ServerSocket server;
	public volatile int protocolVersion;
	public volatile int platform;
	public volatile int sourceType;
	public volatile String octigateId;
	public volatile String appServerName;
	public final List<Record> records = new ArrayList<Record>();
	public volatile Throwable failure;

	public PublishServerSocket(Kernel kernel, String psId) throws Exception {
		server = new ServerSocket(0);
		Thread t = new Thread(this, "publish server socket");
		t.setDaemon(true);
		t.start();
		ServiceAttribute attr = new ServiceAttribute("PPEPUBLISH", psId);
		attr.setServiceID(java.util.UUID.randomUUID().toString());
		kernel.join(new MarshalledObject(new Address("127.0.0.1", server.getLocalPort())), attr, null, true);
	}

	public void run() {
		try {
			Socket s = server.accept();
			DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			protocolVersion = in.readInt();
			expect(in.readByte(), 100);
			platform = in.readByte();
			sourceType = in.readByte();
			in.readLong();
			end(in);
			expect(in.readByte(), 101);
			in.readByte();
			in.readByte();
			in.readByte();
			in.readByte();
			octigateId = in.readUTF();
			in.readUTF();
			in.readUTF();
			appServerName = in.readUTF();
			in.readInt();
			end(in);
			while (true) {
				expect(in.readByte(), 0);
				int count = in.readInt();
				end(in);
				for (int i = 0; i < count; i++) {
					Record r = new Record();
					r.type = in.readByte();
					r.threadId = in.readInt();
					r.stackDepth = in.readByte();
					in.readInt();
					in.readInt();
					in.readLong();
					if (r.type == 4) {
						in.readByte();
						r.requestName = in.readUTF();
						r.applicationName = in.readUTF();
						r.url = in.readUTF();
						r.userName = in.readUTF();
					} else if (r.type != 5 && r.type != 50) {
						throw new IOException("unexpected record type " + r.type);
					}
					r.modLevel = in.readByte();
					end(in);
					synchronized (records) {
						records.add(r);
						records.notifyAll();
					}
				}
			}
		} catch (Throwable t) {
			failure = t;
		}
	}

	/** Waits until at least n records came; returns the records. */
	public List<Record> waitForRecords(int n, int seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + seconds * 1000L;
		synchronized (records) {
			while (records.size() < n && System.currentTimeMillis() < end) {
				records.wait(500);
			}
			return new ArrayList<Record>(records);
		}
	}

	public void close() throws IOException {
		server.close();
	}

	private static void expect(int got, int wanted) throws IOException {
		if (got != wanted) {
			throw new IOException("expected " + wanted + ", got " + got);
		}
	}

	private static void end(DataInputStream in) throws IOException {
		expect(in.readByte(), 127);
		expect(in.readByte(), 127);
	}
}
