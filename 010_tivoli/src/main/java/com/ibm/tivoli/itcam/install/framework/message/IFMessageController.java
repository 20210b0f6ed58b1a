/*
 * Routes IFMessage objects to subscribers registered by subject, through one lazily created shared
 * instance. Subscribers are indexed in a map from subject to list; publishing looks up the
 * message's own subject, then the "*" subject, and calls each subscriber's onMessage synchronously
 * on the publisher's thread while holding the controller's lock. Stored messages are appended to a
 * queue in publish order.
 */
package com.ibm.tivoli.itcam.install.framework.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

public class IFMessageController
{
  public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
  public static final String ID = "@(#)30 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/framework/message/IFMessageController.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/22/08 21:59:36";
  private static IFMessageController instance = null;
  private ArrayList msgQueue = null;
  /**
   * Maps a subject string to an ArrayList of subscribers, kept in registration order.
   */
  private HashMap subscribers = null;

  private IFMessageController() {
    this.msgQueue = new ArrayList();
    this.subscribers = new HashMap();
  }

  public static synchronized IFMessageController getInstance()
  {
    if (instance == null) {
      instance = new IFMessageController();
    }
    return instance;
  }

  /**
   * Reads the subscriber's subjects once, at call time, and adds it under each one not already
   * holding it, so registering again or listing a non-null subject twice adds no duplicate; a null
   * or empty subject array registers nothing. The subscriber must not be null.
   */
  public synchronized void registerSubScriber(IFMessageSubscriber subscriber)
  {
    String[] subjects = subscriber.getSubjects();
    if ((subjects != null) && (subjects.length > 0)) {
      for (int i = 0; i < subjects.length; i++)
      {
        String subject = subjects[i];
        if (!subscriberExists(subscriber, subject))
          addSubscriber(subscriber, subject);
      }
    }
  }

  private void addSubscriber(IFMessageSubscriber subscriber, String subject)
  {
    ArrayList ssList = null;
    if (this.subscribers.containsKey(subject)) {
      Object obj = this.subscribers.get(subject);
      if (obj != null) {
        ssList = (ArrayList)obj;
      }
    }

    if (ssList == null) {
      ssList = new ArrayList();
    }

    ssList.add(subscriber);
    this.subscribers.put(subject, ssList);
  }

  /**
   * Returns null when no list exists for the subject.
   */
  private ArrayList getSubscribers(String subject) {
    ArrayList res = null;
    Object obj = this.subscribers.get(subject);
    if (obj != null) {
      res = (ArrayList)obj;
    }
    return res;
  }

  public synchronized boolean subscriberExists(IFMessageSubscriber subscriber, String subject) {
    boolean res = false;

    if ((subject != null) && (subscriber != null) && 
      (this.subscribers.containsKey(subject))) {
      Object obj = this.subscribers.get(subject);
      if (obj != null) {
        ArrayList ssList = (ArrayList)obj;
        // indexOf compares with equals, so a subscriber class that overrides equals matches any
        // equal registered instance.
        if (ssList.indexOf(subscriber) >= 0) {
          res = true;
        }
      }
    }
    return res;
  }

  protected synchronized void deliverMessage(IFMessage ifMessage)
  {
    deliverMessage(ifMessage, false);
  }

  /**
   * A blank or null subject skips the subject lookup but still reaches "*" subscribers; a
   * subscriber registered under both the message's subject and "*" is called once for each.
   */
  protected synchronized void deliverMessage(IFMessage ifMessage, boolean store)
  {
    String subject = ifMessage.getSubject();
    if ((subject != null) && (subject.trim().length() > 0)) {
      deliverMessage(ifMessage, subject);
    }
    // subscribers to "*" receive every message
    deliverMessage(ifMessage, "*");
    if (store)
      this.msgQueue.add(ifMessage);
  }

  private void deliverMessage(IFMessage ifMessage, String subject)
  {
    ArrayList ssList = getSubscribers(subject);
    if ((ssList != null) && (!ssList.isEmpty()))
      for (ListIterator iterator = ssList.listIterator(); iterator.hasNext(); )
      {
        IFMessageSubscriber subscriber = (IFMessageSubscriber)iterator.next();
        notifySubscriber(subscriber, ifMessage);
      }
  }

  private void notifySubscriber(IFMessageSubscriber subscriber, IFMessage message)
  {
    subscriber.onMessage(message);
  }
}
