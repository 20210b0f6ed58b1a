package com.welnomex.ws5;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import dchost.HookHost;

/**
 * The callbacks of WebSphere 5: a servlet call reaches the collector's event agent through the
 * WebSphere 5 servlet hook; an MQ get is reported with the same request type at its begin and its
 * end, a browse (get option 16) as type 13, a plain get as type 7.
 */
public class WSRequestProcessorTest {

	@Test
	public void servletAndMqCallbacksReachTheEventAgent() throws Exception {
		assertEquals(Arrays.asList(new String[] {
				"call startHttpRequest request /shop/cart|/shop/cart|/shop/cart|http://localhost/shop/cart|",
				"call finishHttpRequest request|shop.CartServlet|---",
				"call beginMQRequest QM1|ORDERS|13",
				"call endMQRequest QM1|ORDERS|13|null|false",
				"call beginMQRequest QM1|ORDERS|7",
				"call endMQRequest QM1|ORDERS|7|null|false"}),
				HookHost.run("ws5"));
	}
}
