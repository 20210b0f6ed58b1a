// Stand-in for the licence toolkit (com.ibm.it.rome.xslm), which no registry serves; it refuses every request.
package com.ibm.it.rome.xslm;

import com.ibm.it.rome.xslm.Exceptions.ITLMException;

/**
 * The licence service that the toolkit asks cannot be had here, so every licence request is
 * refused: the collector logs that it could not obtain a licence.
 */
public class ITLMApplicationToolkit {

	private ITLMApplicationToolkit() {
	}

	public static ITLMApplicationToolkit getInstance(String traceFile, String messageFile, int timeout) {
		return new ITLMApplicationToolkit();
	}

	public ITLMApplicationLicense requestBasicLicense(byte[] publisherId, byte[] productId, byte[] versionId,
			byte[] featureId, String userData) throws ITLMException {
		throw new ITLMException("No licence service can be reached: the licence request is refused");
	}
}
