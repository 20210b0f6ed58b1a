/*
 * Round-trips a TrapThreadDump holding a SerializableInputStream through Java serialization and
 * checks that the copy keeps the dump's size and bytes.
 */
package com.welnomex.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

public class SerializableInputStreamTest {

	@Test
	public void aThreadDumpKeepsItsBytesAcrossTheWireAndCanBeReadAgain() throws Exception {
		byte[] dump = "\"main\" prio=5 tid=1\n\tat A.b(A.java:1)\n".getBytes("UTF-8");
		TrapThreadDump detail = new TrapThreadDump();
		detail.setDumpStream(new SerializableInputStream(new ByteArrayInputStream(dump)));

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(detail);
		out.close();
		TrapThreadDump copy = (TrapThreadDump) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();

		SerializableInputStream sis = copy.getDumpStream();
		assertEquals(dump.length, sis.getSize());
		// getStream is read to the end twice and gives the whole dump both times, so reading one
		// stream does not use up the kept bytes.
		assertArrayEquals(dump, readAll(sis.getStream()));
		assertArrayEquals(dump, readAll(sis.getStream()));
	}

	/**
	 * Reads one byte at a time until read returns -1 and returns everything read; an empty stream
	 * gives an empty array.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) {
			out.write(b);
		}
		return out.toByteArray();
	}
}
