package com.welnomex.publish;

import com.welnomex.model.RequestLevelRecord;

import java.io.DataInputStream;

/**
 * Worker class to read additional request data for specific request types.
 * No request type currently carries custom data.
 */
class CommonRequestHelper {

	static boolean readCustomData(java.io.DataInputStream dis,
	                              RequestLevelRecord rlr,
	                              int request_type) {

		// The switch has only a default case, so every request type returns false and nothing is
		// read from dis.
		switch (request_type) {

			default:
				break;
		}

		return false;
	}
}
