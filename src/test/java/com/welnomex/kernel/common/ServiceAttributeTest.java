/*
 * Checks two rules of ServiceAttribute. A component ID splits at its first dot into a generic part
 * and a dynamic rest. Attributes compare equal by name, component ID and service ID, both after a
 * Java serialization round trip and when the ports differ.
 */
package com.welnomex.kernel.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

public class ServiceAttributeTest {

	@Test
	public void componentIdSplitsAtTheFirstDotIntoGenericAndDynamicId() {
		String uuid = "0f8fad5b-d9cb-469f-a165-70867728950e";
		assertEquals(uuid, ServiceAttribute.getGenericID(uuid + ".4711"));
		assertEquals("4711", ServiceAttribute.getDynamicID(uuid + ".4711"));
		// Only the first dot splits. "A.1.2" gives generic "A" and dynamic "1.2", so a dynamic ID
		// may itself contain dots.
		assertEquals("A", ServiceAttribute.getGenericID("A.1.2"));
		assertEquals("1.2", ServiceAttribute.getDynamicID("A.1.2"));
		// a generic ID is its own generic ID and has no dynamic ID
		assertEquals(uuid, ServiceAttribute.getGenericID(uuid));
		assertNull(ServiceAttribute.getDynamicID(uuid));
		assertNull(ServiceAttribute.getGenericID(null));
		assertNull(ServiceAttribute.getDynamicID(null));
	}

	@Test
	public void attributesAreEqualByNameComponentAndServiceIdAcrossTheWire() throws Exception {
		ServiceAttribute attr = new ServiceAttribute("PPEPROBE", "A.12", 9120, "WAS");
		attr.setServiceID("S1");

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(attr);
		out.close();
		// The copy is rebuilt from the serialized bytes, so equality and hash code have to survive
		// serialization for the next two asserts to pass.
		ServiceAttribute copy = (ServiceAttribute) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(attr, copy);
		assertEquals(attr.hashCode(), copy.hashCode());

		ServiceAttribute other = new ServiceAttribute("PPEPROBE", "A.12", 9999);
		other.setServiceID("S1");
		// The ports differ (9120 against 9999) and the fourth constructor argument is left out,
		// yet the two are equal once name, component ID and service ID match.
		assertEquals(attr, other);
		other.setServiceID("S2");
		// Changing only the service ID from S1 to S2 breaks equality, so the service ID takes part
		// in the comparison.
		assertFalse(attr.equals(other));
		assertFalse(attr.equals(new ServiceAttribute("PPEPROBE", "A.13")));
	}
}
