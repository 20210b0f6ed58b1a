package com.welnomex.kernel.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class ServiceContractTest {

	@Test
	public void renewalMovesTheExpiryButKeepsTheFirstIssue() throws Exception {
		ServiceContract contract = new ServiceContract(30000);
		long first = contract.getContractFirstIssued();
		assertEquals(contract.getContractIssued() + 30000, contract.getContractExpire());

		Thread.sleep(5);
		contract.renew(60000);
		assertEquals(first, contract.getContractFirstIssued());
		assertTrue(contract.getContractIssued() > first);
		assertEquals(contract.getContractIssued() + 60000, contract.getContractExpire());
		assertEquals(60000, contract.getDuration());
	}
}
