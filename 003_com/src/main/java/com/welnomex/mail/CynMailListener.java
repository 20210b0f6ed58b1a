/*
 * Forwards the start and end of each mail request, with its subject and mail server URL, to the
 * matching static ProbeUtils hooks.
 */
package com.welnomex.mail;

import com.welnomex.probe.ProbeUtils;

import javax.mail.InternalMailListener;

public class CynMailListener implements InternalMailListener {

	public void beginMailRequest(String subject, String mailServURL) {
		ProbeUtils.beginMailRequest(subject,mailServURL);
	}
	
	
	public void endMailRequest(String subject, String mailServURL) {
		ProbeUtils.endMailRequest(subject,mailServURL);
	}
	
	
}
