// Stand-in for the licence toolkit's exception (com.ibm.it.rome.xslm), which no registry serves.
package com.ibm.it.rome.xslm.Exceptions;

public class ITLMException extends Exception {

	public ITLMException(String message) {
		super(message);
	}
}
