package com.welnomex.publish;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a data collector's stream in the format the publish server reads (PSImpl,
 * InitRecordReader, StandardDataSource): the protocol init record, the J2EE init record, then
 * batches of records, each record its type byte, its body and the end marker 127,127.
 */
public class CollectorStream {

	/** monitoring level 3: the nested requests (SQL, JMS, ...) are kept in the request's trace */
	static final int MOD_LEVEL = 3;

	private final Socket socket;
	private final DataOutputStream out;
	private final List<byte[]> batch = new ArrayList<byte[]>();
	private ByteArrayOutputStream recordBytes;
	private DataOutputStream record;

	/**
	 * Connects to the publish server and sends the protocol init record (type 100, source 1 =
	 * data collector) and the J2EE init record of the given probe.
	 */
	public CollectorStream(int port, String probeId, String adminServer, String appServer) throws IOException {
		socket = new Socket("127.0.0.1", port);
		out = new DataOutputStream(socket.getOutputStream());
		protocolInit(out, (byte) 1);
		out.writeByte(101);
		out.writeByte(1); // application server type
		out.writeByte(6);
		out.writeByte(1);
		out.writeByte(0);
		out.writeUTF(probeId);
		out.writeUTF("cell1"); // cluster
		out.writeUTF(adminServer);
		out.writeUTF(appServer);
		out.writeInt(8880); // admin server port
		end(out);
		out.flush();
	}

	static void protocolInit(DataOutputStream o, byte sourceType) throws IOException {
		o.writeInt(2000); // protocol version 2.x
		o.writeByte(100);
		o.writeByte(1); // platform: not z/OS (0)
		o.writeByte(sourceType);
		o.writeLong(System.currentTimeMillis());
		end(o);
	}

	static void end(DataOutputStream o) throws IOException {
		o.writeByte(127);
		o.writeByte(127);
	}

	private DataOutputStream begin(int type) throws IOException {
		recordBytes = new ByteArrayOutputStream();
		record = new DataOutputStream(recordBytes);
		record.writeByte(type);
		return record;
	}

	private CollectorStream done() throws IOException {
		end(record);
		batch.add(recordBytes.toByteArray());
		return this;
	}

	private void times(DataOutputStream r, long micros, long cpuNanos) throws IOException {
		r.writeInt((int) (micros / 1000000L));
		r.writeInt((int) (micros % 1000000L));
		r.writeLong(cpuNanos);
	}

	/** sampling rate (type 39): the percentage of requests of each level sent to the archive agent */
	public CollectorStream samplingRate(int percent) throws IOException {
		DataOutputStream r = begin(39);
		for (int i = 0; i < 4; i++) {
			r.writeInt(percent * 100); // hundredths
		}
		r.writeByte(0); // the collector's own rates, not the defaults
		return done();
	}

	/** class load: the methods (id, name, signature) of a class */
	public CollectorStream classLoad(String className, int methodId, String method, String signature) throws IOException {
		DataOutputStream r = begin(1);
		r.writeInt(1); // sequence number
		r.writeUTF(className);
		r.writeInt(1);
		r.writeInt(methodId);
		r.writeUTF(method);
		r.writeUTF(signature);
		return done();
	}

	/** method entry (type 2) or exit (type 3) */
	public CollectorStream method(boolean entry, int thread, int methodId, long micros, long cpuNanos) throws IOException {
		DataOutputStream r = begin(entry ? 2 : 3);
		r.writeInt(thread);
		r.writeInt(methodId);
		times(r, micros, cpuNanos);
		return done();
	}

	/** HTTP request start (type 4), named by its URL */
	public CollectorStream httpStart(int thread, int depth, long micros, String url) throws IOException {
		DataOutputStream r = begin(4);
		r.writeInt(thread);
		r.writeByte(depth);
		times(r, micros, 0L);
		r.writeByte(0); // default mapping: the URL names the request
		r.writeUTF(url);
		r.writeUTF(url);
		r.writeUTF(url);
		r.writeUTF("user1");
		r.writeByte(MOD_LEVEL);
		return done();
	}

	/** the end of a request or nested request: HTTP 5, SQL 10, MQ 22, JMS 26, JNDI 34, JCA 38, lock 119 */
	public CollectorStream requestEnd(int type, int thread, int depth, long micros, long cpuNanos) throws IOException {
		DataOutputStream r = begin(type);
		r.writeInt(thread);
		r.writeByte(depth);
		times(r, micros, cpuNanos);
		r.writeByte(MOD_LEVEL);
		return done();
	}

	/** web service request start (type -55) */
	public CollectorStream webServiceStart(int thread, int depth, long micros, String name) throws IOException {
		DataOutputStream r = begin(-55);
		r.writeInt(thread);
		r.writeByte(depth);
		times(r, micros, 0L);
		r.writeUTF("app1");
		r.writeUTF(name);
		r.writeUTF(name);
		r.writeByte(MOD_LEVEL);
		return done();
	}

	/** the collector dropped a thread's records (type 11): one of each kind */
	public CollectorStream dropped(int thread) throws IOException {
		DataOutputStream r = begin(11);
		r.writeInt(thread);
		for (int i = 0; i < 6; i++) {
			r.writeInt(1);
		}
		return done();
	}

	/** SQL statement start (type 9) */
	public CollectorStream sqlStart(int thread, int depth, long micros, String dataSource, String sql) throws IOException {
		DataOutputStream r = begin(9);
		r.writeInt(thread);
		r.writeByte(depth);
		times(r, micros, 0L);
		r.writeByte(MOD_LEVEL);
		r.writeUTF(dataSource);
		r.writeUTF(sql);
		return done();
	}

	/** JMS receive start (type 25, with a selector) */
	public CollectorStream jmsReceiveStart(int thread, int depth, long micros, String server, String queue) throws IOException {
		DataOutputStream r = begin(25);
		r.writeInt(thread);
		r.writeByte(depth);
		times(r, micros, 0L);
		r.writeUTF(server);
		r.writeUTF(queue);
		r.writeUTF(""); // selector
		r.writeByte(MOD_LEVEL);
		return done();
	}

	/** MQ call start (type 21): the queue and the MQ function called */
	public CollectorStream mqStart(int thread, int depth, long micros, String queue, String function) throws IOException {
		DataOutputStream r = begin(21);
		r.writeInt(thread);
		r.writeByte(depth);
		times(r, micros, 0L);
		r.writeUTF(queue);
		r.writeUTF(function);
		r.writeUTF(""); // options
		r.writeUTF("QM1");
		r.writeByte(MOD_LEVEL);
		return done();
	}

	/** JNDI lookup start (type 33) */
	public CollectorStream jndiStart(int thread, int depth, long micros, String providerUrl, String name) throws IOException {
		DataOutputStream r = begin(33);
		r.writeInt(thread);
		r.writeByte(depth);
		times(r, micros, 0L);
		r.writeByte(MOD_LEVEL);
		r.writeUTF(providerUrl);
		r.writeUTF(name);
		return done();
	}

	/** JCA call start (type 37) */
	public CollectorStream jcaStart(int thread, int depth, long micros, String eisName) throws IOException {
		DataOutputStream r = begin(37);
		r.writeInt(thread);
		r.writeByte(depth);
		times(r, micros, 0L);
		r.writeUTF(eisName);
		r.writeByte(MOD_LEVEL);
		return done();
	}

	/** lock acquisition start (type 118) on a class's monitor in a method */
	public CollectorStream lockAcquireStart(int thread, int depth, long micros, int methodId, String className) throws IOException {
		DataOutputStream r = begin(118);
		r.writeInt(thread);
		r.writeByte(depth);
		times(r, micros, 0L);
		r.writeInt(methodId);
		r.writeUTF(className);
		r.writeByte(MOD_LEVEL);
		return done();
	}

	/** heap allocation (type 124) */
	public CollectorStream heapAllocation(int thread, int depth, long micros, int methodId, String className, int line) throws IOException {
		DataOutputStream r = begin(124);
		r.writeInt(thread);
		r.writeByte(depth);
		times(r, micros, 0L);
		r.writeInt(methodId);
		r.writeUTF(className);
		r.writeInt(line);
		r.writeByte(MOD_LEVEL);
		return done();
	}

	/** garbage collection start (type 13) */
	public CollectorStream gcStart(int thread, long micros) throws IOException {
		DataOutputStream r = begin(13);
		r.writeInt(thread);
		r.writeInt((int) (micros / 1000000L));
		r.writeInt((int) (micros % 1000000L));
		return done();
	}

	/** garbage collection end (type 14) with the heap after it */
	public CollectorStream gcEnd(int thread, long micros, long usedObjects, long usedSpace, long totalSpace) throws IOException {
		DataOutputStream r = begin(14);
		r.writeInt(thread);
		r.writeInt((int) (micros / 1000000L));
		r.writeInt((int) (micros % 1000000L));
		r.writeLong(usedObjects);
		r.writeLong(usedSpace);
		r.writeLong(totalSpace);
		return done();
	}

	/** sends the records written so far as one batch: 0, their count, 127,127, the records */
	public CollectorStream flush() throws IOException {
		out.writeByte(0);
		out.writeInt(batch.size());
		end(out);
		for (byte[] b : batch) {
			out.write(b);
		}
		out.flush();
		batch.clear();
		return this;
	}

	public void close() throws IOException {
		socket.close();
	}

	public OutputStream rawOutput() {
		return out;
	}
}
