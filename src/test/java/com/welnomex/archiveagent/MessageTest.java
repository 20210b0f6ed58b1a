package com.welnomex.archiveagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

public class MessageTest {

	@Test
	public void messageWithoutTypeIsDataAndBothKindsCrossAStream() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new Message("record"));
		out.writeObject(new Message(4, null));
		out.close();

		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		Message data = (Message) in.readObject();
		Message dump = (Message) in.readObject();
		assertEquals(2, data.getMessageType());
		assertEquals("record", data.getDataObject());
		assertEquals(4, dump.getMessageType());
		assertNull(dump.getDataObject());
	}
}
