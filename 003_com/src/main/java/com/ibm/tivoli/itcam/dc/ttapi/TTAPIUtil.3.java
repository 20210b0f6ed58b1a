package com.ibm.tivoli.itcam.dc.ttapi;
import com.welnomex.probe.ProbeSystem;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import ttapi4j.Event;
import ttapi4j.Server;

// Servlet and IIOP tracing entry points, which build TTAPI events and hand them to trackEvent.
public class TTAPIUtil extends DefaultTTAPIImpl {
  private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.shared.datacollector.ttapi.TTAPIUtil");
  /**
   * Read once at class load, so a trace level changed later does not switch the DEBUG_MAX entry,
   * exit and dump calls on or off.
   */
  private static boolean maxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);

  private Server ttasServer = null;

  private Map processCtxMap = new HashMap();

  private boolean ttasServerReady = false;
  private boolean bUniqueVLinkID = true;

  private String VLINK_ID_PREFIX = null;

  private IHTTPContextHelper httpCtxHelper = null;

  private String GPS_OUTBOUND_SUFFIX_STRING = "FF";

  private byte GPS_OUTBOUND_SUFFIX_BYTE = (byte)0xff;
  private boolean bARMServletRequest = true;
  private boolean bWRMServletRequest = false;
  private boolean bRMIIIOPRequest = true;
  private boolean bWebServiceConfigured = false;
  private boolean bServletIncludeQS = false;

  private String wsHTTPProcessingServletClassNameList     = null;
  private boolean bHasValidWSHTTPProcessingServletNameList = false;

  private boolean bWSHTTPTrackingHandler = false;

  /**
   * Starts a servlet transaction. Returns true when this call owns the request: an event was
   * tracked, or it was suppressed and its ARM link ID noted. Returns false when tracing is off or
   * when a transaction is already open on the thread.
   */
  public boolean generateServletStart(Object req,
      String reqStr,
      String app,
      String url,
      String userId, Object context)
  {
    final String methodName = "generateServletStart";

    if (maxTracing)
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    // With the server not ready or ARM servlet tracking off, nothing is pushed, so
    // generateServletEnd must take the same early exit for the request stack to stay balanced.
    if(ttasServerReady && bARMServletRequest)
    {
      // case of WRM servlet request that came in when a servlet/IIOP
      // transaction is already in progress
      if (isInTxn())
      {
        // The nested request is still pushed so the pop in generateServletEnd finds a matching
        // entry, but no event is emitted for it.
        pushNewRequest();

        if (maxTracing)
        {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
        }

        return false;
      }

      if (shouldSuppressServletRequest())
      {
        // No event is sent for a suppressed request. Only the incoming ARM link ID is kept, and
        // generateServletEnd clears it again.
        if (httpCtxHelper != null)
        {
          // Note the incoming ARM linkID.
          String hARMLinkID = httpCtxHelper.retrieveARMToken(req, "ARM");
          this.setARMHTTPLinkID(hARMLinkID);
        }

        if (maxTracing)
        {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
        }

        return true;
      }

      // Splits wall-clock millis into seconds and microseconds: ts = 1234567 gives second = 1234
      // and micro = 567000.
      long ts = System.currentTimeMillis();
      long second = ts / 1000L;
      int micro = (int)(ts%1000)*1000;

      // Pushed before the ID and name setters below, so they apply to this new request's context.
      pushNewRequest();

      Event event = ttasServer.createEvent();
      event.setTimestamp(second, micro);

      int threadID = ProbeSystem.getCurrentThreadID();

      // Populate the Vertical context part with standard Java style
      // attributes
      Map vContextMap = event.getVerticalContext();

      // We do this first so that we never override ThreadID, TransactionName
      // if they have setup as process context entries
      vContextMap.putAll(processCtxMap);

      // ThreadID
      vContextMap.put("ThreadID", threadID+"");

      // Transaction name with or without the request string
      if (bServletIncludeQS)
      {
        // With the query string included, each distinct query becomes its own transaction name.
        // Otherwise every request of the app shares one name.
        vContextMap.put("TransactionName", reqStr);
        this.setWRRequestTxnName(reqStr);
      }
      else
      {
        vContextMap.put("TransactionName", app);
        this.setWRRequestTxnName(app);
      }

      // The transaction ID is "threadID:millis", for example "42:1000". The same string becomes
      // the thread's request ID, and the unique vertical link ID when it is prefixed.
      StringBuffer sbuf = new StringBuffer();

      // Main transaction: set the transactionID
      sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());

      event.getInstanceID().setTransactionID(sbuf.toString());

      // Remember the request ID on the thread
      this.setWRRequestID(sbuf.toString());

      // Vertical link ID: the prefixed unique request ID, or just the thread ID
      if (bUniqueVLinkID)
      {
        event.getVerticalID().setLinkID(VLINK_ID_PREFIX + sbuf.toString());
      }
      else
      {
        event.getVerticalID().setLinkID(threadID+"");
      }

      // Stored so that later nested and end events on this thread can link to the same vertical
      // ID.
      this.setVLinkID(event.getVerticalID().getLinkID());

      // Caller type = thread
      event.getVerticalID().setCallerID(7);

      // Reset aggregation state so that it starts with clean state
      this.resetNestedAggregators();

      // Copy data for aggregator
      Map tranDataMap = event.getInstanceID().getTransactionData();

      // Populate the transaction data with HTTP params
      tranDataMap.put("User", "" + userId);
      tranDataMap.put("URL", url);

      boolean shouldDoHorizontal = false;

      // A horizontal link is added only when an ARM token, or both WAS context and headers, were
      // found. That choice decides the event type below.
      if (httpCtxHelper != null)
      {
        // Link to the incoming ARM token, if any
        String hARMLinkID = httpCtxHelper.retrieveARMToken(req, "ARM");

        if (hARMLinkID != null)
        {
          event.getHorizontalID().setCallerID(2);
          event.getHorizontalID().setLinkID(hARMLinkID);
          shouldDoHorizontal = true;
        }

        if (bWRMServletRequest)
        {
          //	Retrieve the WAS context info from this incoming servlet
          Map ctxMap = null;
          Map headerMap = null;

          if (httpCtxHelper != null)
          {
            ctxMap = httpCtxHelper.retrieveContextInfo(req);

            headerMap = httpCtxHelper.retrieveHeaders(req);
          }

          // Both maps must be present. One without the other adds no stitch IDs.
          if((ctxMap != null) && (headerMap != null))
          {
            event.getHorizontalID().getStitchIDs().putAll(ctxMap);
            event.getHorizontalID().getStitchIDs().putAll(headerMap);
            shouldDoHorizontal = true;
          }
        }
      }

      if (shouldDoHorizontal)
      {
        event.setType(5);
      }
      else
      {
        event.setType(0);
      }

      // Trace
      if (maxTracing)
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
      }

      this.trackEvent(event, "ServletStart");

      if (maxTracing)
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
      }

      return true;
    }

    if (maxTracing)
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }

    return false;
  }

  /**
   * Ends a servlet transaction. It mirrors generateServletStart and must see the same server, ARM
   * and suppression settings, or the request stack goes out of balance.
   */
  public boolean generateServletEnd(Object req, String app, String url)
  {
    final String methodName = "generateServletEnd";

    if (maxTracing)
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    if(ttasServerReady && bARMServletRequest)
    {
      //  case of WRM servlet request that came in when a servlet/IIOP
      //  transaction is already in progress.
      popRequest();
      if (isInTxn())
      {
        if (maxTracing)
        {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
        }

        return false;
      }

      if (shouldSuppressServletRequest())
      {
        this.setARMHTTPLinkID(null);

        if (maxTracing)
        {
          TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
        }

        return true;
      }

      // Nested events collected during the request are flushed before the end event itself is
      // tracked.
      generateAggregatedNestedEvents();

      Event event = ttasServer.createEvent();
      long ts = System.currentTimeMillis();
      long second = ts / 1000L;
      int micro = (int)(ts%1000)*1000;
      event.setTimestamp(second, micro);

      if (bUniqueVLinkID)
      {
        // Built from the request ID before it is cleared below, so the end links to the same
        // vertical ID as the start.
        event.getVerticalID().setLinkID(VLINK_ID_PREFIX + this.getWRRequestID());
      }
      else
      {
        event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID()+"");
      }

      // Caller type = thread
      event.getVerticalID().setCallerID(7);

      // Mark the status of the transaction
      Map vContextMap = event.getVerticalContext();

      if (isExceptionReturn())
      {
        ThreadContextStore tcse = ThreadContextStore.getInstance();
        Throwable t = tcse.getException();
        vContextMap.put("Status", "Failed");
        // Assumes the thread store holds the exception whenever isExceptionReturn is true.
        vContextMap.put("Exception Summary", t.toString());
      }
      else
      {
        vContextMap.put("Status", "Good");
      }

      this.setWRRequestID("");
      this.setWRRequestTxnName("");

      // Setup horizonal linkID key including horizontal context
      boolean shouldDoHorizontal = false;

      ThreadContextStore tcs = ThreadContextStore.getInstance();
      // The ARM token and context are read from the request object in thread-context slot 0, not
      // from the req argument.
      Object requestObj = tcs.getContextInfo(0);

      if (httpCtxHelper != null)
      {
        String hARMLinkID = httpCtxHelper.retrieveARMToken(requestObj, "ARM");

        if (hARMLinkID != null)
        {
          event.getHorizontalID().setCallerID(2);
          // The suffix gives the outbound side its own link ID, distinct from the inbound ARM
          // token it derives from.
          event.getHorizontalID().setLinkID(hARMLinkID + GPS_OUTBOUND_SUFFIX_STRING);

          shouldDoHorizontal = true;
        }

        if (bWRMServletRequest)
        {
          Map ctxMap = null;
          Map headerMap = null;

          if (httpCtxHelper != null)
          {
            ctxMap = httpCtxHelper.retrieveContextInfo(requestObj);

            headerMap = httpCtxHelper.retrieveHeaders(requestObj);
          }

          if((ctxMap != null) && (headerMap != null))
          {
            event.getHorizontalID().getStitchIDs().putAll(ctxMap);

            event.getHorizontalID().getStitchIDs().putAll(headerMap);
            shouldDoHorizontal = true;
          }
        } // WRM processing
      }

      if (shouldDoHorizontal)
      {
        event.setType(6);
      }
      else
      {
        event.setType(4);
      }

      // Trace of the generated event
      if (maxTracing)
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
      }

      this.trackEvent(event, "ServletEnd");

      if (maxTracing)
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
      }

      return true;
    }

    if (maxTracing)
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }

    return false;
  }

  private boolean shouldSuppressServletRequest()
  {
    boolean returnVal = false;

    // Suppression applies only when web services are configured, the WS HTTP tracking handler is
    // on, and a valid class-name list is present.
    if (bWebServiceConfigured
       &&
       bWSHTTPTrackingHandler)
    {
      try
      {
        // Does this servlet have a servlet class name that needs to be filtered
        // out ?
        ThreadContextStore tcse = ThreadContextStore.getInstance();
        String servletClassName = (String) tcse.getContextInfo(5);

        if (servletClassName != null
            &&
            servletClassName.length() > 0)
        {
          if (wsHTTPProcessingServletClassNameList != null
              &&
              bHasValidWSHTTPProcessingServletNameList)
          {
            // This is a substring match on the list string, so a class name contained anywhere in
            // the list is suppressed.
            if (wsHTTPProcessingServletClassNameList.indexOf(servletClassName) != -1)
            {
              returnVal = true;
            }
          }
        }
      }
      catch (Throwable t)
      {
      }
    }

    return returnVal;
  }

  /**
   * Emits the client-side start of an outbound IIOP call. An outermost call also opens a new
   * transaction on the thread. Always pushes a request, which generateIIOPClientInBoundEnd pops.
   */
  public boolean generateIIOPClientOutBoundStart(boolean isGPSToken,
      String request,
      String operationName,
      byte[] token)
  {
    final String methodName = "generateIIOPClientOutBoundStart()";

    if (maxTracing)
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    if(ttasServerReady && bRMIIIOPRequest)
    {
      Event event = ttasServer.createEvent();

      long ts = System.currentTimeMillis();
      long second = ts / 1000L;
      int micro = (int)(ts%1000)*1000;
      event.setTimestamp(second, micro);

      int threadID = ProbeSystem.getCurrentThreadID();

      StringBuffer sbuf = new StringBuffer();

      // Populate the vertical context
      Map vContextMap = event.getVerticalContext();

      // We do this first so that we never override ThreadID, TransactionName
      // if they have setup as process context entries.
      vContextMap.putAll(processCtxMap);

      // ThreadID
      vContextMap.put("ThreadID", threadID+"");

      // Populate the vertical ID with thread attributes
      // Caller type = thread
      event.getVerticalID().setCallerID(7);

      // First determine if this is an embedded request or not
      if (!isInTxn())
      {
        // In the outermost case this same event is tracked twice: first here as type 0 with
        // vertical data only, then again below after the horizontal fields are added and the type
        // is changed to 3.
        event.setType(0);
        pushNewRequest();

        sbuf.setLength(0);
        sbuf.append(request).append(":").append(operationName);
        vContextMap.put("TransactionName", sbuf.toString());
        this.setWRRequestTxnName(sbuf.toString());

        // Main transaction: set the transactionID
        sbuf.setLength(0);
        sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());
        event.getInstanceID().setTransactionID(sbuf.toString());
        // Remember the request ID on the thread
        this.setWRRequestID(sbuf.toString());

        // Vertical link ID: the prefixed unique request ID, or just the thread ID
        if (bUniqueVLinkID)
        {
          event.getVerticalID().setLinkID(VLINK_ID_PREFIX + sbuf.toString());
        }
        else
        {
          event.getVerticalID().setLinkID(threadID+"");
        }

        this.setVLinkID(event.getVerticalID().getLinkID());

        // Trace
        if (maxTracing)
        {
          TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
        }

        // Reset aggregation state so that it starts with clean state
        this.resetNestedAggregators();

        this.trackEvent(event, "IIOPClientOutBoundStart");
      }
      else
      {
        // A nested call reuses the enclosing request's ID and name, so it joins the open
        // transaction instead of starting one.
        pushNewRequest();

        if (bUniqueVLinkID)
        {
          event.getVerticalID().setLinkID(VLINK_ID_PREFIX + this.getWRRequestID());
        }
        else
        {
          event.getVerticalID().setLinkID(threadID+"");
        }

        this.setVLinkID(event.getVerticalID().getLinkID());

        event.getInstanceID().setTransactionID(this.getWRRequestID());

        // Reuse the transaction name of the enclosing request
        vContextMap.put("TransactionName", this.getWRRequestTxnName());
      }

      // Populate the horizontal ID and context
      event.getHorizontalID().setCallerID(1);
      // The received token itself is the horizontal link ID. The matching end event appends one
      // suffix byte to it.
      event.getHorizontalID().setLinkID(token);

      // Gather the horizontal context details. Here's we go with
      // a standardized attribute
      Map hContextMap = event.getHorizontalContext();
      hContextMap.put("RequestType", TTAPIConstants.TTAPI_RMI_IIOP_TRANSACTION);

      hContextMap.put("Resource", operationName);
      event.setType(3);

      // Trace
      if (maxTracing)
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
      }

      this.trackEvent(event, "IIOPClientOutBoundStart");

      if (maxTracing)
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
      }

      return true;
    }

    if (maxTracing)
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }

    return false;
  }

  /**
   * Client-side end of an outbound IIOP call. The token must not be null, because its length is
   * read.
   */
  public boolean generateIIOPClientInBoundEnd(boolean isGPSToken,
      String request,
      String operationName,
      byte[] token)
  {
    final String methodName = "generateIIOPClientInBoundEnd";

    if (maxTracing)
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    if(ttasServerReady && bRMIIIOPRequest)
    {

      Event event = ttasServer.createEvent();

      long ts = System.currentTimeMillis();
      long second = ts / 1000L;
      int micro = (int)(ts%1000)*1000;
      event.setTimestamp(second, micro);

      // Populate the Horizonal ID details
      event.getHorizontalID().setCallerID(1);
      // Exit token: the received link ID with a known suffix byte appended.
      byte[] exitToken = new byte[token.length + 1];

      System.arraycopy(token, 0, exitToken, 0, token.length);
      exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;
      event.getHorizontalID().setLinkID(exitToken);

      // And put a bunch of attributes into the horizontal context
      Map hContextMap = event.getHorizontalContext();
      hContextMap.put("RequestType", TTAPIConstants.TTAPI_RMI_IIOP_TRANSACTION);
      hContextMap.put("Resource", operationName);

      if (bUniqueVLinkID)
      {
        // Uses the request ID while it is still set. It is cleared only in the outermost branch
        // below.
        event.getVerticalID().setLinkID(VLINK_ID_PREFIX + this.getWRRequestID());
      }
      else
      {
        event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID()+"");
      }

      // Caller type = thread
      event.getVerticalID().setCallerID(7);

      // Pop the old request context
      popRequest();
      if (isInTxn())
      {
        event.setType(2);
      }
      else
      {
        // Outermost request ended: emit the aggregated nested events
        generateAggregatedNestedEvents();

        event.setType(7);
        this.setWRRequestID("");
        this.setWRRequestTxnName("");
      }

      // Trace
      if (maxTracing)
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
      }

      this.trackEvent(event, "IIOPClientInBoundEnd");

      if (maxTracing)
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
      }

      return true;
    }

    if (maxTracing)
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }
    return false;
  }

  /**
   * Starts a server-side IIOP transaction for an inbound call. It always opens a new request
   * context, and generateIIOPServerOutBoundEnd pops it.
   */
  public boolean generateIIOPServerInBoundStart(boolean isGPSToken,
      String request,
      String operationName,
      byte[] token)
  {
    final String methodName = "generateIIOPServerInBoundStart()";

    if (maxTracing)
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    if(ttasServerReady && bRMIIIOPRequest)
    {
      long ts = System.currentTimeMillis();
      long second = ts / 1000L;
      int micro = (int)(ts%1000)*1000;

      //
      // We need a new context for this invocation
      //
      pushNewRequest();

      Event event = ttasServer.createEvent();
      event.setTimestamp(second, micro);

      int threadID = ProbeSystem.getCurrentThreadID();

      StringBuffer sbuf = new StringBuffer();

      // Populate the Horizonal ID and context
      event.getHorizontalID().setCallerID(1);
      event.getHorizontalID().setLinkID(token);

      //
      // And put a bunch of attributes into the horizontal context
      //
      Map hContextMap = event.getHorizontalContext();
      hContextMap.put("RequestType", TTAPIConstants.TTAPI_RMI_IIOP_TRANSACTION);
      hContextMap.put("Resource", operationName);

      //
      // Caller type = thread
      //
      event.getVerticalID().setCallerID(7);

      // Populate the vertical context
      Map vContextMap = event.getVerticalContext();

      // We do this first so that we never override ThreadID, TransactionName
      // if they have setup as process context entries
      vContextMap.putAll(processCtxMap);

      // ThreadID
      vContextMap.put("ThreadID", threadID+"");

      // Main transaction: set the transactionID
      sbuf.setLength(0);
      sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());
      event.getInstanceID().setTransactionID(sbuf.toString());
      // Remember the request ID on the thread
      this.setWRRequestID(sbuf.toString());

      // Vertical link ID: the prefixed unique request ID, or just the thread ID
      if (bUniqueVLinkID)
      {
        event.getVerticalID().setLinkID(VLINK_ID_PREFIX + sbuf.toString());
      }
      else
      {
        event.getVerticalID().setLinkID(threadID+"");
      }

      this.setVLinkID(event.getVerticalID().getLinkID());

      // Add the name of the transaction to a vertical context
      sbuf.setLength(0);
      sbuf.append(request).append(":").append(operationName);
      vContextMap.put("TransactionName", sbuf.toString());
      this.setWRRequestTxnName(sbuf.toString());

      event.setType(5);

      // Trace
      if (maxTracing)
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
      }

      // Reset aggregation state so that it starts with clean state
      this.resetNestedAggregators();

      this.trackEvent(event, "IIOPServerInBoundStart");

      if (maxTracing)
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
      }

      return true;
    }

    if (maxTracing)
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }

    return false;
  }

  /**
   * Server-side end of an inbound IIOP call. The token must not be null.
   */
  public boolean generateIIOPServerOutBoundEnd(boolean isGPSToken,
      String request,
      String operationName,
      byte[] token)
  {
    final String methodName = "generateIIOPServerOutBoundEnd()";

    if (maxTracing)
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
    }

    if(ttasServerReady && bRMIIIOPRequest)
    {
      // Popped first, so the request ID and name read below come from the context that remains
      // after the pop.
      popRequest();

      Event event = ttasServer.createEvent();

      long ts = System.currentTimeMillis();
      long second = ts / 1000L;
      int micro = (int)(ts%1000)*1000;
      event.setTimestamp(second, micro);

      // Populate the Horizonal ID details
      event.getHorizontalID().setCallerID(1);
      // Exit token: the received link ID with a known suffix byte appended.
      byte[] exitToken = new byte[token.length + 1];

      System.arraycopy(token, 0, exitToken, 0, token.length);
      exitToken[token.length] = GPS_OUTBOUND_SUFFIX_BYTE;
      event.getHorizontalID().setLinkID(exitToken);

      // And put a bunch of attributes into the horizontal context
      Map hContextMap = event.getHorizontalContext();
      hContextMap.put("RequestType", TTAPIConstants.TTAPI_RMI_IIOP_TRANSACTION);
      hContextMap.put("Resource", operationName);

      if (bUniqueVLinkID)
      {
        event.getVerticalID().setLinkID(VLINK_ID_PREFIX + this.getWRRequestID());
      }
      else
      {
        event.getVerticalID().setLinkID(ProbeSystem.getCurrentThreadID()+"");
      }

      // Caller type = thread
      event.getVerticalID().setCallerID(7);
      event.setType(6);

      // Mark the end of the embedded transaction
      generateAggregatedNestedEvents();

      this.setWRRequestTxnName("");
      this.setWRRequestID("");

      // Trace
      if (maxTracing)
      {
        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
      }

      this.trackEvent(event, "IIOPServerOutBoundEnd");

      if (maxTracing)
      {
        TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
      }

      return true;
    }

    if (maxTracing)
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
    }

    return false;
  }
}
