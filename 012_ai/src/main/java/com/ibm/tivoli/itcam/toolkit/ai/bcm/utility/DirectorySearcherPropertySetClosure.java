package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

/**
 * Writes a property set to its checkpoint stream on a thread of its own and
 * then sets the set's CRC value (the CRC of the bytes written), which wakes
 * the callers waiting in getCRCValue.
 */
class DirectorySearcherPropertySetClosure extends Thread
{
	private final DirectorySearcher.PropertySet propertySet;
	private final OutputStream stream;

	DirectorySearcherPropertySetClosure(DirectorySearcher.PropertySet propertySet, OutputStream stream)
	{
		super("DirectorySearcher checkpoint writer");
		this.propertySet = propertySet;
		this.stream = stream;
		setDaemon(true);
	}

	public void run()
	{
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DirectorySearcher.storeProperties(propertySet, baos, null);
			byte[] bytes = baos.toByteArray();
			try {
				stream.write(bytes);
			} finally {
				stream.close();
			}
			propertySet.setCRCValue(DirectorySearcher.getCRCValueForByteArray(bytes));
		} catch (Throwable t) {
			t.printStackTrace(System.err);
		}
	}
}
