/*
 * Checks that EventBus hands an event only to listeners of its topic, that registering the same
 * listener twice delivers once, and that unregistering stops delivery. It also checks that a
 * listener may register and publish from inside onEvent. EventBusFactory is checked to keep one
 * bus per space name until that space is released.
 */
package com.welnomex.eventbus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class EventBusTest {

	/**
	 * Records every event it gets for its one fixed topic, so tests can count deliveries and check
	 * identity.
	 */
	static class Recorder implements EventListener {
		final String topic;
		final List events = new ArrayList();

		Recorder(String topic) {
			this.topic = topic;
		}

		public String getEventTopic() {
			return topic;
		}

		public void onEvent(SystemEvent event) {
			events.add(event);
		}
	}

	@Test
	public void eventReachesOnlyTheListenersOfItsTopicUntilTheyUnregister() {
		EventBus bus = new EventBus();
		Recorder gc = new Recorder("GARBAGE");
		Recorder cpu = new Recorder("cpu.usage.jvm");
		bus.registerEventListener(gc);
		bus.registerEventListener(gc);
		bus.registerEventListener(cpu);

		SystemEvent event = new SystemEvent("GARBAGE");
		bus.publishEvent(event);
		assertEquals(1, gc.events.size());
		assertSame(event, gc.events.get(0));
		// The cpu.usage.jvm listener sees nothing of a GARBAGE event.
		assertEquals(0, cpu.events.size());

		bus.unRegisterEventListener(gc);
		bus.publishEvent(new SystemEvent("GARBAGE"));
		assertEquals(1, gc.events.size());
	}

	@Test
	public void listenerMayPublishAndRegisterFromOnEvent() {
		final EventBus bus = new EventBus();
		final Recorder trap = new Recorder("TRAP");
		bus.registerEventListener(new EventListener() {
			public String getEventTopic() {
				return "METHOD";
			}

			public void onEvent(SystemEvent event) {
				// Registering trap and publishing TRAP from within a delivery must not fail. trap
				// receives the nested event, so the new registration is already in effect for that
				// publish.
				bus.registerEventListener(trap);
				bus.publishEvent(new SystemEvent("TRAP"));
			}
		});
		bus.publishEvent(new SystemEvent("METHOD"));
		assertEquals(1, trap.events.size());
	}

	@Test
	public void factoryKeepsOneBusPerSpaceUntilReleased() {
		EventBusFactory factory = EventBusFactory.getInstance();
		EventBus first = factory.getEventBusForSpace("probe.1");
		assertSame(first, factory.getEventBusForSpace("probe.1"));
		assertNotSame(first, factory.getEventBusForSpace("probe.2"));
		// After release, the same space name yields a new bus instead of the old one.
		factory.releaseEventBusForSpace("probe.1");
		assertNotSame(first, factory.getEventBusForSpace("probe.1"));
	}
}
