package com.ibm.tivoli.itcam.dc.ttapi;

import java.util.Map;
import java.util.Properties;

import javax.jms.Message;

/**
 * This class provides default tracer api functions
 *
 *
 */

public abstract class DefaultTTAPIImpl implements IDCTTAPIIntegration
{

  /**
   * Only the string constant is held here. Every event method in this class returns true whether
   * or not it prints anything.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of ExampleSoft\n"
    + "\n"
    + "5724-L62\n"
    + "\n"
    + "(C) Copyright ExampleSoft Inc. 2008, 2010 All Rights Reserved.\n"
    + "\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with ExampleSoft Inc.\n"
    + "\n"
    + "@(#)68 1.12.2.2 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/DefaultTTAPIImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 2/7/11 15:51:52\n\n";

  /**
   * Initialisation always reports success and ignores its parameters, and enable keeps no state.
   * Subclasses that need real setup must override both.
   */
  public boolean initialize(Object[] initParams){return true;}
  public void enable(boolean flag){}

  /**
   * Enables TTAPI events for the given request category.
   * The default implementation does nothing.
   *
   * @param requestType The request type
   *
   * @return always true
   */
  public boolean enableTTAPIEventForCategory(int requestType){return true;}

  /**
   * Disables TTAPI events for the given request category.
   * The default implementation does nothing.
   *
   * @param requestType The request type
   *
   * @return always true
   */
  public boolean disableTTAPIEventForCategory(int requestType){return true;}

  /**
   * This method is to generate a start event for various requests such as IIOP, Servlet, WS, JMS and others
   *
   * @param requestType  The request type
   * @param context      An arbitrary object array
   *
   * @return always true
   */
  public boolean generateTTAPIStartEvent(int requestType, Object[] context){return true;}

  /**
   * This method is to generate an end event for various requests such as IIOP, Servlet, WS, JMS and others
   *
   * @param requestType  The request type
   * @param context      An arbitrary object array
   *
   * @return always true
   */
  public boolean generateTTPAIEndEvent(int requestType, Object [] context){return true;}

    /**
     * This method is to generate a start event for servlet
     *
     * @param req        	an incoming servlet request
     * @param reqStr     	request string
     * @param app		application name
     * @param url		request URL
     * @param userId		user id
     * @param context		request context
     *
     * @return always true
     */
    public boolean generateServletStart(Object req, String reqStr, String app, String url, String userId, Object context){return true;}

    /**
     * This method is to generate an end event for servlet
     *
     * @param req        	an incoming servlet request
     * @param app		application name
     * @param url		request URL
     *
     * @return always true
     */
    public boolean generateServletEnd(Object req, String app, String url){return true;}

    /**
     * This method is to generate an error end event for servlet
     *
     * @param req        	an incoming servlet request
     * @param app		application name
     * @param url		request URL
     *
     * @return always true
     */
    public boolean generateServletErrorEnd(Object req, String app, String url){return true;}

    /**
     * This method is to generate a start event for outgoing IIOP request
     *
     * @param isGPSToken     	whether the token is a GPS token
     * @param request        	the request
     * @param operationName	name of RPC / operation
     * @param token		correlation token
     *
     * @return always true
     */
    public boolean generateIIOPClientOutBoundStart(boolean isGPSToken, String request, String operationName, byte[] token)
    {
    	// The token is printed as hex. A null token throws NullPointerException inside
    	// byteArrayToHexString, and this happens after the first line has already been printed.
    	prt("Client Side IIOP Request: " + request + " " + operationName);
    	prt("Client Side IIOP Request: TOKEN: " + byteArrayToHexString(token));
    	return true;
    }

    /**
     * This method is to generate an end event for outgoing IIOP request
     *
     * @param isGPSToken     	whether the token is a GPS token
     * @param request        	the request
     * @param operationName	name of RPC / operation
     * @param token		correlation token
     *
     * @return always true
     */
    public boolean generateIIOPClientInBoundEnd(boolean isGPSToken, String request,String operationName,byte[] token)
    {
    	prt("Client Side IIOP Response: " + request + " " + operationName);
    	prt("Client Side IIOP Response: TOKEN: " + byteArrayToHexString(token));
    	return true;
    }

    /**
     * This method is to generate a start event for incoming IIOP request
     *
     * @param isGPSToken     	whether the token is a GPS token
     * @param request        	the request
     * @param operationName	name of RPC / operation
     * @param token		correlation token
     *
     * @return always true
     */
    public boolean generateIIOPServerInBoundStart(boolean isGPSToken, String request, String operationName, byte[] token)
    {
    	prt("Server Side IIOP Request: " + request + " " + operationName);
    	prt("Server Side IIOP Request: TOKEN: " + byteArrayToHexString(token));
    	return true;
    }

    /**
     * This method is to generate an end event for incoming IIOP request
     *
     * @param isGPSToken     	whether the token is a GPS token
     * @param request        	the request
     * @param operationName	name of RPC / operation
     * @param token		correlation token
     *
     * @return always true
     */
    public boolean generateIIOPServerOutBoundEnd(boolean isGPSToken, String request,String operationName, byte[] token)
    {
    	prt("Server Side IIOP Response: " + request + " " + operationName);
    	prt("Server Side IIOP Response: TOKEN: " + byteArrayToHexString(token));
    	return true;
    }

    /**
     * This method is to generate a start event for outgoing WS client request
     *
     * @param portName		WS port name
     * @param operationName	WS operation name
     * @param url		endpoint URL
     * @param token		correlation token
     * @param sfid		sfid
     * @param portNS		port namespace
     * @param operationNS	operation namespace
     * @param isOneWay		whether the operation is one-way
     *
     * @return always true
     */
    public boolean generateWSClientOutBoundStart(String portName, String operationName, String url, byte [] token,
    		String sfid, String portNS, String operationNS, boolean isOneWay)
    {
    	prt("Client Side WS Request: " + portName + " " + operationName + " " + url + " " + sfid + " " + portNS + " " + operationNS);
    	prt("Client Side WS Request: TOKEN: " + byteArrayToHexString(token));
    	return true;
    }

    /**
     * This method is to generate an end event for outgoing WS client request
     *
     * @param portName		WS port name
     * @param operationName	WS operation name
     * @param url		endpoint URL
     * @param token		correlation token
     * @param sfid		sfid
     * @param portNS		port namespace
     * @param operationNS	operation namespace
     *
     * @return always true
     */
    public boolean generateWSClientInBoundEnd(String portName, String operationName, String url, byte [] token,
    		String sfid, String portNS, String operationNS)
    {
    	prt("Client Side WS Response: " + portName + " " + operationName + " " + url + " " + sfid + " " + portNS + " " + operationNS);
    	prt("Client Side WS Response: TOKEN: " + byteArrayToHexString(token));
    	return true;
    }

    /**
     * This method is to generate an end event for outgoing WS client fault
     *
     * @param portName		WS port name
     * @param faultCode		WS fault code
     * @param faultString 	WS fault string
     * @param token		correlation token
     * @param sfid		sfid
     * @param portNS		port namespace
     * @param operationNS	operation namespace
     *
     * @return always true
     */
    public boolean generateWSClientInBoundFaultEnd(String portName, String faultCode, String faultString, byte [] token,
    		String sfid, String portNS, String operationNS)
    {
    	prt("Client Side WS Fault: " + portName + " " + faultCode + " " + faultString + " " + sfid + " " + portNS + " " + operationNS);
    	prt("Client Side WS Fault: TOKEN: " + byteArrayToHexString(token));
    	return true;
    }

    /**
     * This method is to generate a start event for incoming WS server side request.
     *
     * @param portName		WS port name
     * @param operationName	WS operation name
     * @param url		endpoint URL
     * @param token		correlation token, may be null
     * @param sfid		sfid
     * @param portNS		port namespace
     * @param operationNS	operation namespace
     * @param isOneWay		whether the operation is one-way
     *
     * @return always true
     */
    public boolean generateWSServerInBoundStart(String portName, String operationName, String url, byte [] token,
    		String sfid, String portNS, String operationNS, boolean isOneWay)
    {
    	// The server-side WS methods test the token for null before converting it, so a missing
    	// correlation token only drops the TOKEN line. The client-side WS and IIOP methods have no
    	// such test.
    	prt("Server Side WS Request: " + portName + " " + operationName + " " + url + " " + sfid + " " + portNS + " " + operationNS);
    	if (token != null)
    		prt("Server Side WS Request: TOKEN: " + byteArrayToHexString(token));
    	return true;
    }

    /**
     * This method is to generate an end event for incoming WS server side request.
     *
     * @param portName		WS port name
     * @param operationName	WS operation name
     * @param url		endpoint URL
     * @param token		correlation token, may be null
     * @param sfid		sfid
     * @param portNS		port namespace
     * @param operationNS	operation namespace
     *
     * @return always true
     */
    public boolean generateWSServerOutBoundEnd(String portName, String operationName, String url, byte [] token,
    		String sfid, String portNS, String operationNS)
    {
    	prt("Server Side WS Response: " + portName + " " + operationName + " " + url + " " + sfid + " " + portNS + " " + operationNS);
    	if (token != null)
    		prt("Server Side WS Response: TOKEN: " + byteArrayToHexString(token));
    	return true;
    }

    /**
     * This method is to generate an end event for incoming WS server side fault.
     *
     * @param portName		WS port name
     * @param faultCode		WS fault code
     * @param faultString	WS fault string
     * @param token		correlation token, may be null
     * @param sfid		sfid
     * @param portNS		port namespace
     * @param operationNS	operation namespace
     *
     * @return always true
     */
    public boolean generateWSServerOutBoundFaultEnd(String portName, String faultCode, String faultString, byte [] token,
    		String sfid, String portNS, String operationNS)
    {
    	prt("Server Side WS Fault: " + portName + " " + faultCode + " " + faultString + " " + sfid + " " + portNS + " " + operationNS);
    	if (token != null)
    		prt("Server Side WS Fault: TOKEN: " + byteArrayToHexString(token));
    	return true;
    }

    /**
     * This method is to generate a start event for MQI APIs
     *
     * @param qMgrName		queue manager name
     * @param queueName		queue name
     * @param type		API type
     *
     * @return always true
     */
    public boolean generateMQIStart(String qMgrName, String queueName, int type){return true;}

    /**
     * This method is to generate an end event for MQI APIs
     *
     * @param qMgrName		queue manager name
     * @param queueName		queue name
     * @param type		API type
     * @param mqmd		mqmd structure
     * @param rc		return code
     * @param reason		reason
     *
     * @return always true
     */
    public boolean generateMQIEnd(String qMgrName, String queueName, int type,  Object mqmd,  Object rc, Object reason){return true;}

    /**
     * This method is to generate a start event for JMQI APIs
     *
     * @param qMgrName		queue manager name
     * @param queueName		queue name
     * @param type		API type
     *
     * @return always true
     */
    public boolean generateJMQIStart(String qMgrName, String queueName, int type)
    {
    	// Only the names and type are printed. For the JMQI end event, mqmd, rc and reason are not
    	// read.
    	prt("JMQIStart: "+qMgrName+" "+queueName+" "+type);
    	return true;
    }

    /**
     * This method is to generate an end event for JMQI APIs
     *
     * @param qMgrName		queue manager name
     * @param queueName		queue name
     * @param type		API type
     * @param mqmd		mqmd structure
     * @param rc		return code
     * @param reason		reason
     *
     * @return always true
     */
    public boolean generateJMQIEnd(String qMgrName, String queueName, int type,  Object mqmd,  Object rc, Object reason)
    {
    	prt("JMQIEnd: "+qMgrName+" "+queueName+" "+type);
    	return true;
    }

    /**
     * This method is to generate a start event for JMS APIs
     *
     * @param type		Type for either consumer or producer
     * @param queName		queue name
     * @param provUrl		JMS provider URL
     * @param msg		JMS message object
     * @param className		class name
     * @param methodName	method name
     *
     * @return always true
     */
    public boolean generateJMSStart(int type, String queName, String provUrl, Message msg, String className, String methodName)
    {
    	// The message and class and method names are not read, so a null msg is accepted.
    	prt("JMSStart: "+provUrl+" "+queName+" "+type);
    	return true;
    }

    /**
     * This method is to generate an end event for JMS APIs
     *
     * @param type		Type for either consumer or producer
     * @param queName		queue name
     * @param provUrl		JMS provider URL
     * @param msg		JMS message object
     * @param className		class name
     * @param methodName	method name
     *
     * @return always true
     */
    public boolean generateJMSEnd(int type, String queName, String provUrl, Message msg, String className, String methodName)
    {
    	prt("JMSEnd: "+provUrl+" "+queName+" "+type);
    	return true;
    }
    
  /**
   * All tracing output of this class goes to standard output. Overriding prt redirects the IIOP,
   * WS, JMQI and JMS messages, but not the CTG, IMS, EJB, SQL and other methods that call
   * System.out directly.
   */
  public void prt(Object obj)
  {
    System.out.println(obj);
  }
  
  // hex digits used by byteArrayToHexString
  private static final String[] HEX_ARRAY = 
	  { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d",
	     "e", "f" };

  /**
   * Writes two lowercase hex digits per byte, high nibble first, so {0x1F, (byte)0xA0} gives
   * "1fa0". A null array throws NullPointerException, and an empty one returns "".
   */
  public String byteArrayToHexString(byte[] bytes)
  {
      StringBuffer resultBuffer = new StringBuffer();

      for (int i = 0; i < bytes.length; i++)
      {
          // The byte is sign-extended before the shift, so for a negative byte (byte)0xA0 the
          // result is 0x0FFFFFFA, not 0xA. The % 16 on the next line keeps only the last hex digit
          // (0xA) and so gives the right digit.
          int upperBits = bytes[i] >>> 4;
          resultBuffer.append(HEX_ARRAY[upperBits % 16]);
          // Masking with 0x0f drops the sign extension here, so this value is always 0 to 15 and
          // the % 16 below changes nothing.
          int lowerBits = bytes[i] & 0x0f;
          resultBuffer.append(HEX_ARRAY[lowerBits % 16]);
      }
      
      String result = resultBuffer.toString();
      
      return result;
  }

  /**
   * Reverses byteArrayToHexString and accepts either letter case. An odd trailing character is
   * ignored because length is halved with truncation, so "abc" gives one byte, 0xab. Non-hex pairs
   * throw NumberFormatException, and a null string throws NullPointerException.
   */
  public byte[] hexStringToByteArray(String hex)
  {
  
	  byte []bytes = new byte [hex.length()/2];
	  
	  for (int i = 0 ; i < bytes.length ; i ++)
	  {
		  	// Each pair is parsed as 0 to 255, and the cast wraps values above 127 to negative
		  	// bytes: "ff" becomes -1.
		  	bytes[i] = (byte)Integer.parseInt(hex.substring(2*i,(2*i)+2),16);
	  }
	  
	  return bytes;
  }
  
    /**
     * As with the IIOP methods, a null token throws NullPointerException after the "inside" and
     * context lines have been printed. The three names are joined without separators.
     */
    public boolean generateCTGOutBound(String gateway, String serverName,
                          String cicsPgmName, byte[] token) {
        System.out.println("inside generateCTGOutBound");
        System.out.println("context "+gateway+serverName+cicsPgmName);
        System.out.println("token "+byteArrayToHexString(token));
        return true;
    }
    
    public boolean generateCTGInBound(String gateway, String serverName,
            String cicsPgmName, byte[] token,long timeTaken) {

    	System.out.println("inside generateCTGInBound");
      System.out.println("context "+gateway+serverName+cicsPgmName);
      System.out.println("token "+byteArrayToHexString(token));
      System.out.println("timeTaken "+timeTaken);
    	
    	return true;
    }
    
    public boolean generateCTGEnd(String gateway, String serverName,
                            String cicsPgmName) {
        System.out.println("inside generateCTGEnd");
        System.out.println("context "+gateway+serverName+cicsPgmName);

    	return true;
    }    
    
    public boolean generateCTGStart(String gateway, String serverName,
                          String cicsPgmName) {
        System.out.println("inside generateCTGStart");
        System.out.println("context "+gateway+serverName+cicsPgmName);

        return true;
    }

    public boolean generateIMSOutBound(String className, String methodName,
            String resourceName, byte[] token) {

    	System.out.println("inside generateIMSOutBound");
      System.out.println("context "+className+methodName+resourceName);
      System.out.println("token "+byteArrayToHexString(token));

    	return true;
    }
    
    public boolean generateIMSInBound(String className, String methodName,
            String resourceName, byte[] token) {
    	System.out.println("inside generateIMSInBound");
      System.out.println("context "+className+methodName+resourceName);
      System.out.println("token "+byteArrayToHexString(token));
    	return true;
    }
    
    public boolean generateIMSEnd(String className, String methodName) {
        System.out.println("inside generateIMSEnd");
        System.out.println("context "+className+" "+methodName);
    	
    	return true;
    }    
    
    public boolean generateIMSStart(String className, String methodName) {
        System.out.println("inside generateIMSStart");
        System.out.println("context "+className+" "+methodName);

        return true;
    }
	
	  public boolean generateEJBStart(String className, String methodName, String key) {
      System.out.println("inside generateEJBStart");
      System.out.println("context "+className+ " "+methodName+" "+key);
      return true;
  }
	  
  public boolean generateEJBEnd(String className, String methodName, String key) {
      System.out.println("inside generateEJBEnd");
      System.out.println("context "+className+ " "+methodName+" "+key);
      return true;
  }
  
  public boolean generateCustomRequestStart(String requestName, String className, String methodName, String params) {
	  System.out.println("inside generateCustomRequestStart");
	  System.out.println("context "+requestName+ " "+className+ " "+methodName+" "+params);
	  return true;
  }
	  
  public boolean generateCustomRequestEnd(String requestName, String className, String methodName, String params) {
	  System.out.println("inside generateCustomRequestEnd");
	  System.out.println("context "+requestName+ " "+className+ " "+methodName+" "+params);
	  return true;
  }
  public boolean generateSQLStart(String sql, String dsName) {
      System.out.println("inside generateSQLStart");
      System.out.println("context "+sql+ " "+dsName);
  	  return true;
  }
  	  
  public boolean generateSQLEnd(String sql, String dsName) {
      System.out.println("inside generateSQLEnd");
      System.out.println("context "+sql+ " "+dsName);
  	  return true;
  }
	  
    public boolean setVEInfo(String veHost, String vePort, Properties props) {
        System.out.println("inside setVEInfo");
        // A null props throws NullPointerException here, after the "inside" line has already been
        // printed.
        System.out.println("veHost:vePort = " + veHost + ":" + vePort + " " + props.toString());
        return true;
    }
    
    public boolean handleJDBCConnection(int mode, int operation, int beforeORafter) {
        System.out.println("inside handleJDBCConnection. Mode = " + mode + " Operation = " + operation + " entry or exit = " + beforeORafter);
        return true;
    }
    
    public boolean portalGatewayStart(String className, String methodName) {
        System.out.println("inside portalGatewayStart");
        System.out.println("className " + className + " methodName " + methodName);
        return true;
    }
    
    public boolean portalGatewayEnd(String className, String methodName) {
        System.out.println("inside portalGatewayEnd");
        System.out.println("className " + className + " methodName " + methodName);
        return true;
    }
    
    public boolean portalHandlePageName(String pageName) {
        System.out.println("inside portalHandlePageName");
        System.out.println("title/pageName " + pageName);
        return true;
    }
    /**
     * Only the URL is printed. The token and contextInfo are not read, so either may be null.
     */
    public boolean generateApacheHttpRequestOutBoundStart(boolean isGPSToken,
                              String requestURL, byte[] token,
                              Map contextInfo) {
      System.out.println("inside generateApacheHttpRequestOutBoundStart");
      System.out.println("requestURL " + requestURL);
      return true;
    }
  
    public boolean generateApacheHttpRequestInBoundEnd(boolean isGPSToken,
                            String requestURL, byte[] token,
                            Map contextInfo) {
      System.out.println("inside generateApacheHttpRequestInBoundEnd");
      System.out.println("requestURL " + requestURL);
      return true;
    }
}
