package com.welnomex.ws6;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import dchost.HookHost;

/**
 * The web container's servlet hook of WebSphere 6: servlet starts and finishes reach the
 * collector's event agent as HTTP requests; JSPs only count the nesting.
 */
public class ProbeListenerTest {

	@Test
	public void aServletLeftOpenInsideAJspIsCancelledWhenTheJspEnds() throws Exception {
		assertEquals(Arrays.asList(new String[] {
				"call startHttpRequest request /shop/cart|/shop/cart|/shop/cart|http://localhost/shop/cart|",
				"call finishHttpRequest request|shop.CartServlet|---",
				"call startHttpRequest request /shop/price|/shop/price|/shop/price|http://localhost/shop/price|",
				"call finishHttpRequest JSP_CANCEL_REQUEST|" + HookHost.JSP + "|---"}),
				HookHost.run("ws6servlet"));
	}
}
