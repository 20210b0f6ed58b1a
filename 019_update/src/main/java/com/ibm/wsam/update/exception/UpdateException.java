package com.ibm.wsam.update.exception;

import java.text.MessageFormat;

/**
 * Failure of an update step. With parameters the message is a MessageFormat pattern (a single
 * quote is written doubled); a Throwable among the parameters becomes the cause.
 */
public class UpdateException extends Exception {
	static final long serialVersionUID = 4062713528106937437L;

	public UpdateException(String message) {
		super(message);
	}

	public UpdateException(String pattern, Object param1) {
		this(pattern, new Object[] { param1 });
	}

	public UpdateException(String pattern, Object param1, Object param2) {
		this(pattern, new Object[] { param1, param2 });
	}

	public UpdateException(String pattern, Object param1, Object param2, Object param3) {
		this(pattern, new Object[] { param1, param2, param3 });
	}

	private UpdateException(String pattern, Object[] params) {
		super(MessageFormat.format(pattern, params));
		for (int i = 0; i < params.length; i++) {
			if (params[i] instanceof Throwable) {
				initCause((Throwable) params[i]);
				break;
			}
		}
	}
}
