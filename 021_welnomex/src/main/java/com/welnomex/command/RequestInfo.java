/*
 * Holds a serializable snapshot of one request. The snapshot covers the remote address and host,
 * URL, query string and method, the request attributes and cookies, the session attributes and
 * timing, the user name and the session size. Callers fill it through setters. The scalar setters
 * overwrite a field, while the attribute and cookie setters add to the two tables and the list.
 * The getters return the live collections, not copies. toString renders the request, cookie and
 * session sections as newline-separated text.
 */
package com.welnomex.command;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * A class holds request information.
 */
public class RequestInfo implements Serializable {

  private final static String copyright = "(c) 2002 Nimbus Softworks Ltd.  All Rights Reserved";
  String requestRemoteAddr = null;
  String requestRemoteHost = null;
  String requestQueryString = null;
  String requestURL = null;
  String requestMethod = null;
  /**
   * Keys and values in this table, in the session table and in the cookie list are written out
   * with the object when it is serialized, so each stored value must itself be Serializable for
   * writing to succeed.
   */
  Hashtable requestAttribute = null;
  ArrayList cookies = null;
  Hashtable session = null;
  /**
   * The session numbers stay 0 until their setters run, and toString prints them exactly as given,
   * with no unit conversion.
   */
  int sessionMaxInactiveInterval = 0;
  long sessionLastAccessedTime = 0;
  long sessionCreationTime = 0;
  String sessionId = null;
  String userName = null;

  long sessionSize = 0;

  /**
   * Creating the collections here means the add methods and toString never meet a null collection,
   * while the scalar fields stay null until set.
   */
  public RequestInfo() {
    requestAttribute = new Hashtable();
    cookies = new ArrayList();
    session = new Hashtable();
  }

  public void setRequestRemoteAddr(String addr) {
    this.requestRemoteAddr = addr;
  }

  public void setRequestRemoteHost(String host) {
    this.requestRemoteHost = host;
  }

  public void setRequestMethod(String method) {
    this.requestMethod = method;
  }

  public void setRequestQueryString(String query) {
    this.requestQueryString = query;
  }

  public void setRequestURL(String url) {
    this.requestURL = url;
  }

  /**
   * Hashtable.put throws NullPointerException for a null name or value, and an existing name is
   * overwritten rather than duplicated.
   */
  public void setRequestAttribute(String name, Object obj) {
    this.requestAttribute.put(name, obj);
  }

  /**
   * Each cookie is stored as a three-element array in the order path, name, value, and duplicates
   * are kept; toString reads the elements back by those positions.
   */
  public void setCookie(String path, String name, String value) {
    String cookie[] = new String[3];
    cookie[0] = path;
    cookie[1] = name;
    cookie[2] = value;
    cookies.add(cookie);
  }

  public void setSessionId(String id) {
    this.sessionId = id;
  }

  public void setSessionCreationTime(long time) {
    this.sessionCreationTime = time;
  }

  public void setSessionLastAccessedTime(long time) {
    this.sessionLastAccessedTime = time;
  }

  public void setSessionMaxInactiveInterval(int time) {
    this.sessionMaxInactiveInterval = time;
  }

  public void setSessionAttribute(String name, Object value) {
    this.session.put(name, value);
  }

  public void setUserName(String name) {
    this.userName = name;
  }

  public String getRequestRemoteAddr() {
    return requestRemoteAddr;
  }

  public String getRequestRemoteHost() {
    return requestRemoteHost;
  }

  public String getRequestMethod() {
    return requestMethod;
  }

  public String getRequestURL() {
    return requestURL;
  }

  public String getRequestQueryString() {
    return requestQueryString;
  }

  /**
   * Returns the table itself, so changes the caller makes appear in this object and in its
   * toString output.
   */
  public Hashtable getRequestAttribute() {
    return requestAttribute;
  }

  public ArrayList getCookies() {
    return cookies;
  }

  public String getSessionId() {
    return sessionId;
  }

  public long getSessionCreationTime() {
    return sessionCreationTime;
  }

  public long getSessionLastAccessedTime() {
    return sessionLastAccessedTime;
  }

  public int getSessionMaxInactiveInterval() {
    return sessionMaxInactiveInterval;
  }

  public Hashtable getSessionAttribute() {
    return session;
  }

  public String getUserName() {
    return userName;
  }

  public long getSessionSize() {
    return sessionSize;
  }

  public void setSessionSize(long size) {
    sessionSize = size;
  }

  public String toString() {
    String cookie[] = null;
    String name = null;
    StringBuffer sb = new StringBuffer();
    sb.append("Request\n");
    sb.append("Remote address = " + requestRemoteAddr + "\n");
    sb.append("Remote host = " + requestRemoteHost + "\n");
    sb.append("URL = " + requestURL + "\n");
    sb.append("Query string = " + requestQueryString + "\n");
    sb.append("Method = " + requestMethod + "\n");

    // Hashtable enumeration order is unspecified, so attribute lines may appear in any order; the
    // cast to String holds because setRequestAttribute only accepts String names.
    for (Enumeration e = requestAttribute.keys();
        e.hasMoreElements();) {
      name = (String)e.nextElement();
      sb.append("Attribute: " + name + " = " + requestAttribute.get(name)
          + "\n");
    }

    sb.append("Cookies\n");
    for (Iterator iterator = cookies.iterator(); iterator.hasNext();) {
      cookie = (String[])iterator.next();
      sb.append("Cookie: " + cookie[0] + " " + cookie[1] + " " + cookie[2] + "\n");
    }

    sb.append("Session\n");
    for (Enumeration e = session.keys();
        e.hasMoreElements();) {
      name = (String)e.nextElement();
      sb.append("Attribute: " + name + " = " + session.get(name) + "\n");
    }
    sb.append("Session Id = " + sessionId + "\n");
    sb.append("Creation Time = " + sessionCreationTime + "\n");
    sb.append("Last Accessed Time = " + sessionLastAccessedTime + "\n");
    sb.append("Max inactive interval = " + sessionMaxInactiveInterval + "\n");

    return sb.toString();
  }
}
