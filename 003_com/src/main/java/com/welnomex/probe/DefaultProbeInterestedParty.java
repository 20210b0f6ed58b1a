/*
 * An abstract base for IProbeInterestedParty that gives every callback an empty body, so a
 * subclass overrides only the events it handles. The callbacks come in before and after pairs
 * around servlet, EJB, JMS, MQ, JDBC, JCA, JNDI and DataSource operations.
 */
package com.welnomex.probe;

import java.sql.Connection;

import javax.jms.MessageConsumer;
import javax.jms.QueueBrowser;
import javax.jms.QueueSender;
import javax.jms.TopicPublisher;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.sql.DataSource;

public abstract class DefaultProbeInterestedParty implements
		IProbeInterestedParty {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n"
			+ "\n"
			+ "\n"
			+ "(C) Copyright Acme Corp. 2004 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n"
			+ "\n" + " @(#)29   1.3   ppe.zprobe/src/java/com/welnomex/probe/DefaultProbeInterestedParty.java, am_ppe.zprobe, itcam6 6/18/05 11:56:26";

	// Value for ID: "@(#)52   1.2   ppe.zprobe/src/java/com/welnomex/probe/DefaultProbeInterestedParty.java, am_ppe.zprobe, claret, 20051209150500 10/12/05 06:02:33"
	public static final String ID = "@(#)52   1.2   ppe.zprobe/src/java/com/welnomex/probe/DefaultProbeInterestedParty.java, am_ppe.zprobe, claret, 20051209150500 10/12/05 06:02:33";

	/************************************************
	 * Maintenance String: @(#) F140983,F143323
	 */
	public static final String MAINT = "@(#) F140983,F143323";

	/** Creates a new instance of DefaultProbeInterestedParty */
	public DefaultProbeInterestedParty() {
	}

	/**
	 * Returns 0 unless a subclass overrides it; a subclass that overrides callbacks supplies its
	 * own value here.
	 */
	public int getEventsInterestedIn() {
		return 0;
	}

	/**
	 * Receives the request, response and servlet class name; the default ignores all three.
	 */
	public void beforeSERVLETRequest(HttpServletRequest httpRequest,
			HttpServletResponse httpResponse, String servletClsName) {
	}

	public void afterSERVLETRequest(HttpServletRequest httpRequest,
			HttpServletResponse httpResponse, String servletClsName) {
	}

	public void beforeEJBRequest(String clsName, String methName, String keyStr) {
	}

	/**
	 * Takes no arguments, so a subclass that needs the values given to beforeEJBRequest must keep
	 * them itself.
	 */
	public void afterEJBRequest() {
	}

	/**
	 * Each JMS before-hook gets the destination name, provider URL and the sender, browser,
	 * consumer or publisher; the matching after-hooks take no arguments.
	 */
	public void beforeJMSRequestSend(String queueName, String provUrl,
			QueueSender jmsQueue) {
	}

	public void beforeJMSRequestBrowse(String queueName, String provUrl,
			QueueBrowser browser) {
	}

	public void beforeJMSRequestReceive(String qtName, String provUrl,
			MessageConsumer consumer) {
	}

	public void beforeJMSRequestPublish(String queueName, String provUrl,
			TopicPublisher topicPublisher) {
	}

	public void afterJMSRequestSend() {
	}

	public void afterJMSRequestBrowse() {
	}

	public void afterJMSRequestReceive() {
	}

	public void afterJMSRequestPublish() {
	}

	/**
	 * The MQ object arrives typed as Object, so a subclass casts it; unlike the JMS hooks, the MQ
	 * after-hooks receive the same arguments as their before-hooks.
	 */
	public void beforeMQRequestBrowse(String qmgr, String qname, Object mqObject) {
	}

	public void beforeMQRequestGet(String qmgr, String qname, Object mqObject) {
	}

	public void beforeMQRequestPut(String qmgr, String qname, Object mqObject) {
	}

	public void beforeMQRequest(String qmgr, String reqType) {
	}

	public void afterMQRequestBrowse(String qmgr, String qname, Object mqObject) {
	}

	public void afterMQRequestGet(String qmgr, String qname, Object mqObject) {
	}

	public void afterMQRequestPut(String qmgr, String qname, Object mqObject) {
	}

	public void afterMQRequest(String qmgr, String reqType) {
	}

	/**
	 * The statement arrives typed as Object; the default body ignores it.
	 */
	public void beforeJdbcStatement(String sqlText, String datasourcename,
			Object sqlStatement) {
	}

	public void afterJdbcStatement() {
	}

	public void beforeJcaExecute(String eisname) {
	}

	public void afterJcaExecute() {
	}

	public void beforeJndiLookup(String jndiName, String lurl) {
	}

	public void afterJndiLookup() {
	}

	public void beforeDataSourceGetConnection(DataSource ds) {
	}

	/**
	 * Unlike most after-hooks, this one receives both the DataSource and the Connection it
	 * produced.
	 */
	public void afterDataSourceGetConnection(DataSource ds, Connection conn) {
	}

}
