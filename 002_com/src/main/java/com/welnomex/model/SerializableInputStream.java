package com.welnomex.model;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * The content of a stream (a thread dump) in a form that can be sent: the bytes are read once,
 * when this is made, and each getStream() reads them again from the start. A read error ends the
 * content at the bytes read before it.
 */
public class SerializableInputStream implements Serializable {

	private byte[] data;

	public SerializableInputStream(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		try {
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			// keep what was read
		}
		data = out.toByteArray();
	}

	public InputStream getStream() {
		return new ByteArrayInputStream(data);
	}

	/**
	 * Number of bytes.
	 */
	public long getSize() {
		return data.length;
	}
}
