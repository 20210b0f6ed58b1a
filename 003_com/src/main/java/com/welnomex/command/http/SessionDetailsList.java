/*
 * Builds a fixed, ordered list of six session properties, each a SessionDetail pairing a report
 * key with a data provider and a filter named by a filter parameter. Each provider is an anonymous
 * class that reads one value from the HttpSession passed to getData. Times are wrapped as Long
 * milliseconds, size and attributes come from the SessionDetail helpers, and the attribute entry
 * uses a filter over both the attribute name and the attribute value.
 */
package com.welnomex.command.http;

import java.util.ArrayList;

import javax.servlet.http.HttpSession;

class SessionDetailsList extends ArrayList {

	public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n@(#)14 1.1 itcam.dc/ppe.probe/java/com/welnomex/command/http/SessionDetailsList.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/30/06 00:59:42\n\n";

	SessionDetailsList() {
		add(new SessionDetail("id", new DetailDataProvider() {
			public Object getData(HttpSession session) {
				return session.getId();
			}
		}, new DetailStringFilter("id")));

		add(new SessionDetail("user.name", new DetailDataProvider() {
			public Object getData(HttpSession session) {
				return SessionDetail.getSessionUserName(session);
			}
		}, new DetailStringFilter("sf.username")));

		// Both time entries return the raw millisecond values from the session API and leave
		// interpretation to the hours-based filters.
		add(new SessionDetail("last.access.time",
				new DetailDataProvider() {
					public Object getData(HttpSession session) {
						return new Long(session.getLastAccessedTime());
					}
				}, new DetailHoursFilter("sf.lastaccessed")));

		add(new SessionDetail("creation.time", new DetailDataProvider() {
			public Object getData(HttpSession session) {
				return new Long(session.getCreationTime());
			}
		}, new DetailHoursFilter("sf.age")));

		// The size is recomputed on every getData call by serializing all serializable attributes,
		// so its cost grows with session contents.
		add(new SessionDetail("size", new DetailDataProvider() {
			public Object getData(HttpSession session) {
				return new Long(SessionDetail.getSessionSize(session));
			}
		}, new DetailGreaterFilter("sf.sessionsize")));

		add(new SessionDetail("name.value", new DetailDataProvider() {
			public Object getData(HttpSession session) {
				return SessionDetail.getSessionAttributes(session);
			}
		}, new DetailHashEntryFilter("sf.attributename", "sf.attributevalue")));
	}
}
