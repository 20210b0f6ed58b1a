/*
 * Defines the listener contract for probe events. An implementer uses getEventsInterestedIn to
 * report which event families it wants, as a bit mask. It then receives paired before/after
 * callbacks around servlet requests, EJB calls, JMS send/browse/receive/publish, MQ
 * browse/get/put, JDBC statements, JCA executes, JNDI lookups and DataSource connection requests.
 * The after-callbacks for EJB, JMS, JDBC, JCA and JNDI take no arguments, so an implementer that
 * must match them to their before-call has to keep that context itself in between.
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

public interface IProbeInterestedParty {
    
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)41 1.7 itcam.dc/ppe.probe/java/com/welnomex/probe/IProbeInterestedParty.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:20:38\n\n";
    
    // constants
    public static final int INTERESTED_PROBE_SERVLET_EVENTS = 0x0100;
    /**
     * Each family owns a separate bit from 0x0100 up to 0x4000, so flags combine with | and are
     * tested with &; bits below 0x0100 are left clear.
     */
    public static final int INTERESTED_PROBE_EJB_EVENTS     = 0x0200;
    public static final int INTERESTED_PROBE_JMS_EVENTS     = 0x0400;
    public static final int INTERESTED_PROBE_MQ_EVENTS      = 0x0800;
    public static final int INTERESTED_PROBE_JDBC_EVENTS    = 0x1000;
    public static final int INTERESTED_PROBE_JCA_EVENTS     = 0x2000;
    public static final int INTERESTED_PROBE_JNDI_EVENTS    = 0x4000;
    
    /**
     * ORing the seven family bits gives 0x0F00 | 0x7000 = 0x7F00.
     */
    public static final int INTERESTED_PROBE_All_EVENTS = 
        INTERESTED_PROBE_SERVLET_EVENTS | 
        INTERESTED_PROBE_EJB_EVENTS |
        INTERESTED_PROBE_JMS_EVENTS | 
        INTERESTED_PROBE_MQ_EVENTS |
        INTERESTED_PROBE_JDBC_EVENTS |
        INTERESTED_PROBE_JCA_EVENTS |
        INTERESTED_PROBE_JNDI_EVENTS;
        
    /**
     * The result is an OR of INTERESTED_PROBE_* flags; for example, servlet plus JDBC gives 0x0100
     * | 0x1000 = 0x1100.
     */
    public int getEventsInterestedIn();

    /**
     * The uri arrives as its own argument, next to the request and response it came from.
     */
    public void beforeSERVLETRequest(HttpServletRequest request, HttpServletResponse response, String uri);

    public void afterSERVLETRequest(HttpServletRequest request, HttpServletResponse response, String uri);

    public void beforeEJBRequest(String beanName, String beanHome, String method);

    public void afterEJBRequest();
    
    public void beforeJMSRequestSend(String destination, String queueName, QueueSender sender);

    public void beforeJMSRequestBrowse(String destination, String queueName, QueueBrowser browser);

    public void beforeJMSRequestReceive(String destination, String queueName, MessageConsumer subscriber);

    public void beforeJMSRequestPublish(String destination, String queueName, TopicPublisher publisher);

    public void afterJMSRequestSend();

    public void afterJMSRequestBrowse();

    public void afterJMSRequestReceive();

    public void afterJMSRequestPublish();
    
    public void beforeMQRequestBrowse(String hostName, String channel, Object message);
     
    public void beforeMQRequestGet(String hostName, String channel, Object message);

    public void beforeMQRequestPut(String hostName, String channel, Object message);
     
    /**
     * Unlike the browse/get/put variants, this callback carries only the host and channel, with no
     * message object.
     */
    public void beforeMQRequest(String hostName, String channel);
    
    public void afterMQRequestBrowse(String hostName, String channel, Object message);
     
    public void afterMQRequestGet(String hostName, String channel, Object message);

    public void afterMQRequestPut(String hostName, String channel, Object message);
     
    public void afterMQRequest(String hostName, String channel);
    
    public void beforeJdbcStatement(String driver, String URL, Object statement);
    
    public void afterJdbcStatement();
    
    public void beforeJcaExecute(String jndiName);
    
    public void afterJcaExecute();
    
    public void beforeJndiLookup(String jndiName, String connFactoryInterface);
    
    public void afterJndiLookup();
    
    public void beforeDataSourceGetConnection(DataSource dataSource);
    
    /**
     * Receives both the DataSource that was asked and the Connection it returned, so the two can
     * be related in a single call.
     */
    public void afterDataSourceGetConnection(DataSource dataSource, Connection connection);

}
