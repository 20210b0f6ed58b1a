package com.welnomex.publish;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * The kernel's system configuration taken by the running server: one that holds only other
 * programs' settings (the message dispatcher's SNMP peer) leaves the sampling rates as they were.
 */
public class ConfiguratorTest {

	@AfterAll
	public static void leaveKernel() throws Exception {
		PublishTestSupport.leaveKernel();
	}

	@Test
	public void systemConfigurationWithoutSamplingRatesKeepsTheRates() throws Exception {
		PublishTestSupport.startInJvm();
		Properties rates = new Properties();
		rates.setProperty("REQ_SAMPLING_RATE_L1", "25");
		rates.setProperty("REQ_SAMPLING_RATE_L2", "50");
		rates.setProperty("REQ_SAMPLING_RATE_L3", "x");
		Configurator.getInstance().setStandardProperties(rates);
		assertEquals(0.25, ProbeSamplingRate.getL1DefaultSamplingRate());
		assertEquals(0.5, ProbeSamplingRate.getL2DefaultSamplingRate());

		Properties snmp = new Properties();
		snmp.setProperty("SNMP_HOST", "127.0.0.1");
		Configurator.getInstance().setStandardProperties(snmp);
		assertEquals(0.25, ProbeSamplingRate.getL1DefaultSamplingRate());
		assertEquals(0.5, ProbeSamplingRate.getL2DefaultSamplingRate());
		assertEquals("127.0.0.1", Configurator.getInstance().getProperty("SNMP_HOST"));
	}
}
