package com.ibm.tivoli.itcam.toolkit.ai.token.management;

/**
 * The toolkit's token services, a runtime component: its default token manager hands out the
 * int tokens that tag the requests tracked across servers.
 */
public class TokenServices {

	private final TokenManager defaultTokenManager = new TokenManager();

	public TokenManager getDefaultTokenManager() {
		return defaultTokenManager;
	}

	public static class TokenManager {

		private int nextToken = 0;

		public synchronized int getNextIntToken() {
			return ++nextToken;
		}
	}
}
