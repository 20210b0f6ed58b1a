/*
 * Checks TrapApi's mapping of a kernel TrapConfig (trap id, probe id, user id and a Properties
 * bag) to a TrapDescriptor and back. The first test feeds absent and unparsable values and expects
 * defaults, with actions read by consecutive index from trap.action.0. The second test changes a
 * mapped descriptor's state and maps it back. It expects the extra properties kept and the
 * internal mark removed from the new configuration only.
 */
package com.welnomex.publish.trap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.welnomex.kernel.common.TrapConfig;

/**
 * The mapping of the kernel's trap configurations to the trap engine's descriptors and back.
 */
public class TrapApiTest {

	@Test
	public void absentAndUnreadableValuesTakeTheirDefaults() {
		Properties info = new Properties();
		// An unparsable threshold is expected to fall back to 0.0.
		info.setProperty(TrapApi.COND_THRESHOLD, "many");
		info.setProperty("trap.action.0.type", "e");
		// The lower-case type "e" comes back as 'E', an AlertDescriptor, and the unreadable count
		// "x" comes back as 1.
		info.setProperty("trap.action.0.count", "x");
		// Semicolons and commas both separate recipients, spaces are trimmed and the trailing
		// comma adds none, so two recipients are expected.
		info.setProperty("trap.action.0.recipients", "a@example.com; b@example.com,");
		info.setProperty("trap.action.2.type", "L"); // after a gap: not read
		// This is taken before mapping because, with no activation date, the descriptor's date is
		// expected to be at or after this time.
		long before = System.currentTimeMillis();
		TrapDescriptor desc = TrapApi.mapTrapConfig(new TrapConfig("12", "probeA", 3, info));

		// With no NAME property, the trap name falls back to the trap id.
		assertEquals("12", desc.getTrapName());
		assertEquals("12", desc.getTrapDefnId());
		assertEquals("probeA", desc.getProbeId());
		assertTrue(desc.isEnabled());
		assertTrue(desc.getActivationDate().getTime() >= before);
		assertEquals(0, desc.getDuration());
		ConditionDesc cond = desc.getCondition();
		assertEquals('T', cond.getConditionType());
		assertEquals(2, cond.getMetricType());
		assertEquals('C', cond.getSchedule());
		assertEquals('U', cond.getUpperLowerBound());
		assertEquals(0.0, cond.getThreshold());
		assertEquals(1, desc.getActionList().size());
		AlertDescriptor alert = (AlertDescriptor) desc.getActionList().get(0);
		assertEquals('E', alert.getActionType());
		assertEquals(1, alert.getAlertCount());
		assertEquals(2, alert.getEmailRecipients().length);
		assertEquals("b@example.com", alert.getEmailRecipients()[1].getName());
	}

	@Test
	public void descriptorMapsBackWithItsStateAndWithoutTheInternalMark() {
		Properties info = new Properties();
		info.setProperty(TrapApi.NAME, "slow");
		info.setProperty(TrapApi.DEACTIVATE_COUNT, "3");
		info.setProperty(TrapApi.ACTIVATION_DATE, "1000");
		// The lower-case condition type "s" with resource UNAVAILABLE is expected to name the
		// SERVER_RESOURCE condition.
		info.setProperty(TrapApi.COND_TYPE, "s");
		info.setProperty(TrapApi.COND_RESOURCE, "UNAVAILABLE");
		info.setProperty("custom.key", "kept");
		TrapConfig config = new TrapConfig("13", "probeB", 4, info);
		KernelAdaptor.markAsInternal(config);
		TrapDescriptor desc = TrapApi.mapTrapConfig(config);
		assertEquals("SERVER_RESOURCE", desc.getCondition().getConditionTypeName());

		desc.setProbeId("probeB.2");
		// The deactivate count, read as 3, goes down to 2 and is written back as the string "2".
		desc.setDeactivateCount(desc.getDeactivateCount() - 1);
		desc.setEnabled(false);
		TrapConfig back = TrapApi.mapTrapDescriptor(desc);

		assertEquals("13", back.getTrapID());
		assertEquals("probeB.2", back.getProbeComponentID());
		assertEquals(4, back.getUserID());
		assertEquals("2", back.getTrapInfo().getProperty(TrapApi.DEACTIVATE_COUNT));
		assertEquals("false", back.getTrapInfo().getProperty(TrapApi.ENABLED));
		assertEquals("1000", back.getTrapInfo().getProperty(TrapApi.ACTIVATION_DATE));
		assertEquals("kept", back.getTrapInfo().getProperty("custom.key"));
		assertFalse(KernelAdaptor.isMarkedAsInternal(back));
		assertNull(back.getTrapInfo().getProperty(TrapApi.MARK_INTERNAL));
		// the descriptor's own configuration is left as it was
		assertTrue(KernelAdaptor.isMarkedAsInternal(config));
	}
}
