package com.welnomex.publish;
import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.PipedOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;

 /*
  * DataSource which reads serialized log records from a socket
  */

public class StandardDataSource
  implements IProbeDataSource
{
  private static final IExtendedLogger MSG_LOGGER =
    LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");

  private static final IExtendedLogger TRC_LOGGER =
    LogUtil.getTraceLogger("CYN.trc.publishserver");

  private IPsVisitor mVisitor;
  private WasName mWasName;
  private Socket mSocket;
  
  // maps of method ids to method names used by the portal and common request handlers
  private HashMap portalMethods = new HashMap();
  /**
   * Keys are Integer ids taken from common event records.
   */
  private HashMap CommonMethods = new HashMap();

  // copies the bytes read from the probe socket into a pipe
  private class DataSourceReaderThread extends Thread
  {
    DataInputStream dataInput = null;
    PipedOutputStream po = null;
    /**
     * This field is written by stopThread and read by the loop in run, but it is not volatile, so
     * the loop may not see the change promptly.
     */
    boolean stop = false;
    long totalBytes = 0;
    int iters = 0;
    String socketKey;
    long startTime = 0;

    private DataSourceReaderThread(DataInputStream dis, PipedOutputStream posreader)
    {
      setPriority(Thread.NORM_PRIORITY + 1);
      setName("DataSource Reader Thread");
      dataInput = dis;
      po = posreader;
      // The socket must already be connected when the thread is built, because the host and port
      // go into socketKey, which the rate report uses.
      InetAddress inetaddr = mSocket.getInetAddress();
      String host = inetaddr.getHostAddress();
      int port = mSocket.getPort();
      socketKey = host + ":" + port;
    }

    private void stopThread()
    {
      stop = true;
    }

    public void run()
    {
      final String METHOD = "run()";
      int priority = Configurator.getInstance().getPropertyInt("com.welnomex.ps.datasource.threadpriority",Thread.NORM_PRIORITY);
      boolean debugNetwork = Configurator.getInstance().getPropertyBoolean("printnetworkrate",false); 
			// This replaces the priority set in the constructor with the configured one, which
			// defaults to NORM_PRIORITY.
			Thread.currentThread().setPriority(priority);
      int PROBE_SOCKET_BUFFER_SIZE = Configurator.getInstance().getPropertyInt("PROBE_SOCKET_BUFFER_SIZE",64 * 1024);
      // One buffer is reused for every read, so each chunk must be written to the pipe before the
      // next read overwrites it.
      byte bytesRead[] = new byte[PROBE_SOCKET_BUFFER_SIZE];
      long time = 0;
      int len = 0;
      boolean exception = true;

      // Checking stop between reads does not break a read that is blocked. The thread only sees
      // the flag after the current read returns or throws.
      while (!stop)
      { 
        try
        {
          if ( iters == 0 )
            startTime = System.currentTimeMillis();
          // The flag is set back to true at the start of every pass, so any exit from this try
          // block that does not reach the successful write counts as a failure.
          exception = true;
          len = dataInput.read(bytesRead, 0, bytesRead.length);
          // At end of stream read returns -1, and that -1 is still added to totalBytes before the
          // check below, so the last logged window can come out one byte low.
          totalBytes += len;
					iters++;
					time = System.currentTimeMillis();
          // Once at least 60000 ms have passed since the first read of a window, the counters
          // reset so the next read opens a new window. With debugNetwork on, 6,000,000 bytes in
          // 120 reads over 60000 ms prints 50000.0 per iteration and 100000.0 bytes/sec.
          if ( time - startTime >= 60000L ) {
            if ( debugNetwork ) {
              System.out.println(" Read " + totalBytes + " bytes in " + iters + " iterations from "
                                + socketKey + " : Data rate "  + (1.0 * totalBytes) / iters + " per iteration "
																+ (totalBytes * 1000.0) / (time - startTime) + " bytes/sec");
            }
						  iters = 0;
              totalBytes = 0;
          } 
					// A -1 from read leaves exception true, so the finally block closes the pipe
					// and stops the data source just as it does for a thrown exception.
					if (len != -1) {
            po.write(bytesRead, 0, len);
            exception = false;
          }
        } 
				catch (EOFException eof)
        {
          Object args[] = new Object[]
          { mWasName.getOctigateId() };
          eof.printStackTrace();
          if (MSG_LOGGER.isLogging(LogLevel.INFO))
          {
            MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0048E", mWasName.getOctigateId());
          }
        } catch (InterruptedIOException iie)
        {
          Object args[] = new Object[]
          { mWasName.getOctigateId() };
          if (MSG_LOGGER.isLogging(LogLevel.ERROR))
          {
            MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0049E", mWasName.getOctigateId());
          }
        } catch (SocketException e)
        {
          String msg = e.getMessage();
          Object args[] = new Object[]
          { mWasName.getOctigateId() };
          // Only these two message texts get an INFO message. Any other SocketException is dropped
          // without logging, though the finally block still shuts the thread down. A
          // SocketException with a null message throws a NullPointerException here, which escapes
          // the catch, but the finally block still runs.
          if (msg.indexOf("Socket closed") != -1 || (msg.indexOf("socket closed") != -1))
          {
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
            {
              MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0050I", mWasName.getOctigateId());
            }
          } else if (msg.indexOf("Connection reset by peer") != -1)
          {
            if (MSG_LOGGER.isLogging(LogLevel.INFO))
            {
              MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNP0051I", mWasName.getOctigateId());
            }
          }
        } catch (IOException e1)
        {
          TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD);
          TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e1);
          MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0048E", mWasName.getOctigateId());
        } catch (Throwable t)
        {
          TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD);
          TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
          MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0048E", mWasName.getOctigateId());
        } finally
        {
          // Any failure ends the thread here. The pipe is closed so the reader on the other end
          // sees end of stream, and stopDataSource runs after that. Errors from either call are
          // swallowed so that the return always happens.
          if (exception)
          {
            try
            {
              po.close();
              stopDataSource();
            } catch (Throwable ignored)
            {}
            return;
          }             
        }
      } 
    } 
  } 
  
  
  /******************************************************************************
   * read a portal nested request
   *****************************************************************************/
  final void readPortalNestedRequestStart(int request_type, short enterExit,
      DataInputStream dis) throws IOException, SocketException {
    final String METHOD = "readPortalNestedRequestStart( int request_type, short enterExit, DataInputStream dis )";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }
    // The fields must be read in the same order and with the same widths that the probe writes
    // them; any change here moves every later field in the stream.
    int threadId = dis.readInt();
    byte stackDepth = (byte) dis.readByte();
    int wall_sec = dis.readInt();
    int wall_usec = dis.readInt();
    long cpu_nsec = dis.readLong();
    // The method id is one signed byte, so it only resolves to a name if a matching method
    // constant record was read earlier. An id that was never registered gives an empty name, not
    // null.
    byte methodId = dis.readByte();
    byte modLevel = dis.readByte();

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
          "THREADID = " + threadId + " STACKDEPTH = " + stackDepth + " METHODID = " + methodId
              + " MOD LEVEL = " + modLevel);
    }

    RequestLevelRecord rlr = new RequestLevelRecord();
    rlr.setRequestType(request_type);
    rlr.setEnterExit(enterExit);
    rlr.setThreadID(threadId);
    rlr.setStackDepth(stackDepth);
    // The wall clock is passed as separate seconds and microseconds, and the CPU time is passed as
    // nanoseconds.
    rlr.setWallClock(wall_sec, wall_usec);
    rlr.setCpuClock(cpu_nsec);
    rlr.setRequestName(getPortalMethodName(methodId));
    rlr.setOctigateID(mWasName.getOctigateId());
    rlr.setModLevel(modLevel);

    // Records are still read in full when no visitor is set, so the stream stays in step; the
    // parsed data is then dropped.
    if (mVisitor != null) {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
  }   
  
  /******************************************************************************
   * read the portal gateway servlet start request
   *****************************************************************************/
  final void readGatewayServletRequestStart(int request_type, short enterExit,
      DataInputStream dis) throws IOException, SocketException {
    final String METHOD = "readGatewayServletRequestStart( int request_type, short enterExit, DataInputStream dis )";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }
    int threadId = dis.readInt();
    byte stackDepth = (byte) dis.readByte();
    int wall_sec = dis.readInt();
    int wall_usec = dis.readInt();
    long cpu_nsec = dis.readLong();
    byte modLevel = dis.readByte();
 
    // Gateway start records carry no page name, so both names are set to a fixed value.
    String pageName = "portalRequest";

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
          "THREADID = " + threadId + " STACKDEPTH = " + stackDepth + " MOD LEVEL = " + modLevel
     );
    }

    RequestLevelRecord rlr = new RequestLevelRecord();
    rlr.setRequestType(request_type);
    rlr.setEnterExit(enterExit);
    rlr.setThreadID(threadId);
    rlr.setStackDepth(stackDepth);
    rlr.setWallClock(wall_sec, wall_usec);
    rlr.setCpuClock(cpu_nsec);
    rlr.setRequestName(pageName);
    rlr.setApplicationName(pageName);
    rlr.setOctigateID(mWasName.getOctigateId());
    rlr.setModLevel(modLevel);

    if (mVisitor != null) {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
  }   

  /******************************************************************************
   * read the portal end request
   *****************************************************************************/
  final void readPortalRequestEnd(int request_type, short enterExit,
      DataInputStream dis) throws IOException, SocketException {
    final String METHOD = "readPortalRequestEnd( int request_type, short enterExit, DataInputStream dis)";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }
    int threadId = dis.readInt();
    byte stackDepth = dis.readByte();
    int wall_sec = dis.readInt();
    int wall_usec = dis.readInt();
    long cpu_nsec = dis.readLong();
    // The page name comes from the stream and is used as both the request name and the application
    // name.
    String pageName = dis.readUTF();
    byte modLevel = dis.readByte();

    RequestLevelRecord rlr = new RequestLevelRecord();
    rlr.setRequestType(request_type);
    rlr.setEnterExit(enterExit);
    rlr.setThreadID(threadId);
    rlr.setStackDepth(stackDepth);
    rlr.setWallClock(wall_sec, wall_usec);
    rlr.setCpuClock(cpu_nsec);
    rlr.setRequestName(pageName);
    rlr.setApplicationName(pageName);
    rlr.setOctigateID(mWasName.getOctigateId());
    rlr.setModLevel(modLevel);


    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
          "THREADID = " + threadId + " REQUEST TYPE = " + request_type + " PAGE NAME = " + pageName
     );
    }

    // An end record is still read in full for request type 46 so the stream stays aligned, but it
    // is never passed to the visitor.
    if (mVisitor != null && request_type != 46) {
      mVisitor.handleRequestLevelRecordEvent(rlr);
    }

    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
  }  
  
  /******************************************************************************
   * read a portal method name record and add it to the portal method map
   *****************************************************************************/
  final void readPortalMethodConstantRecord(DataInputStream dis) throws IOException, SocketException {
    final String METHOD = "readPortalMethodConstantRecord(DataInputStream dis)";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }
    byte methodId = dis.readByte();
    String methodName = dis.readUTF();
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
          "METHODID = " + methodId + "METHODNAME = " + methodName);
    }
    
    // A later record with the same id replaces the earlier name.
    portalMethods.put(new Byte(methodId), methodName);
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
  }
 
  
  /******************************************************************************
   * returns the matching method name for a portal method id
   *****************************************************************************/
  private String getPortalMethodName(byte b) {
    Byte by = new Byte(b);
    // An empty string, not null, is returned for an unknown id, so request names are never null.
    String ret ="";
    if (portalMethods.containsKey(by)) {
      ret = (String) portalMethods.get(by);
    }
    return ret; 
  }

  
  /*******************************************************************************
   * read JDO request start
   *******************************************************************************/
    final void readJDORequestStart(int request_type, short enterExit,
        DataInputStream dis) throws IOException, SocketException {
      final String METHOD = "readJDORequestStart( int request_type, short enterExit, DataInputStream dis )";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
      }
      // Three UTF strings follow the timing fields: class name, method name, then the argument
      // string. The argument string is stored as the URL.
      int threadId = dis.readInt();
      byte stackDepth = (byte) dis.readByte();
      int wall_sec = dis.readInt();
      int wall_usec = dis.readInt();
      long cpu_nsec = dis.readLong();
      String className = dis.readUTF();
      String methodName = dis.readUTF();
      String argumentString = dis.readUTF();
      byte modLevel = dis.readByte();

      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
            " REQUEST TYPE = " + request_type + " CLASS NAME = " + className +
            " METHOD NAME = " + methodName + " ARGUMENT STRING = " + argumentString
       );
      }

      RequestLevelRecord rlr = new RequestLevelRecord();
      rlr.setRequestType(request_type);
      rlr.setEnterExit(enterExit);
      rlr.setThreadID(threadId);
      rlr.setStackDepth(stackDepth);
      rlr.setWallClock(wall_sec, wall_usec);
      rlr.setCpuClock(cpu_nsec);
      rlr.setOctigateID(mWasName.getOctigateId());
      rlr.setApplicationName(className);
      rlr.setRequestName(methodName);
      rlr.setURL(argumentString);
      rlr.setModLevel(modLevel);

      if (mVisitor != null) {
        mVisitor.handleRequestLevelRecordEvent(rlr);
      }
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
      }
    }  /* readJDORequestStart */
  
  /***************************************************************************
   * return the common method name for a method id from the common method map
   *************************************************************************/
  private String getCommonMethodName(int methodid) {
    return (String) CommonMethods.get(new Integer(methodid));
  }
  
  /****************************************************************************
   * put values in the common method id map
   ***************************************************************************/
  private boolean setCommonMethods(int methodID, String methodName) {
    // This returns true only when the id had no earlier mapping. A put that replaces an earlier
    // mapping, including one that stored a null value, returns false.
    if ( CommonMethods.put(new Integer(methodID), methodName)==null)
      return true;
    return false;
  }
  /******************************************************************************
   * Read common event start 
   *****************************************************************************/
    final void readCommonEventStart(int request_type, short enterExit,
        DataInputStream dis) throws IOException, SocketException {
      final String METHOD = "readPortalNestedRequestStart( int request_type, short enterExit, DataInputStream dis )";
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
      }
      
      RequestLevelRecord rlr = new RequestLevelRecord();
      int threadId = dis.readInt();
      byte stackDepth = (byte) dis.readByte();
      int wall_sec = dis.readInt();
      int wall_usec = dis.readInt();
      long cpu_nsec = dis.readLong();
      String className = dis.readUTF();
      int methodId = dis.readInt();
      String methodName = dis.readUTF();
      // Custom data sits between the method name and the mod level, so this call must stay at this
      // point in the read order. It fills rlr directly, which is why rlr is created before the
      // fields are read.
      CommonRequestHelper.readCustomData(dis, rlr, request_type); 
      
      byte modLevel = dis.readByte();

      // Id 0 is never stored. For any other id, only the first name seen is kept, and later names
      // for the same id are ignored.
      if ( methodId!=0 && getCommonMethodName(methodId)==null){
        setCommonMethods(methodId, methodName);
      }

      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
            "THREADID = " + threadId + " STACKDEPTH = " + stackDepth + " METHODID = " + methodId
                + " MOD LEVEL = " + modLevel
       );
      }

      rlr.setRequestType(request_type);
      rlr.setEnterExit(enterExit);
      rlr.setThreadID(threadId);
      rlr.setStackDepth(stackDepth);
      rlr.setWallClock(wall_sec, wall_usec);
      rlr.setCpuClock(cpu_nsec);
      
      // a non-zero method id takes the name registered for that id
      if ( methodId!=0 ) {
        methodName = getCommonMethodName(methodId);
        if ( methodName == null)
          methodName = "";
      }
      
      rlr.setRequestName(methodName);
      rlr.setOctigateID(mWasName.getOctigateId());
      rlr.setApplicationName(className);
      rlr.setModLevel(modLevel);

      if (mVisitor != null) {
        mVisitor.handleRequestLevelRecordEvent(rlr);
      }
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
      }
    } /* readCommonEventStart */
   
    
    /*******************************************************************************
     * read WS client start event
     *******************************************************************************/
      final void readWStartEvent(int request_type, short enterExit,
          DataInputStream dis) throws IOException, SocketException {
        final String METHOD = "readWSClientStartEvent(int request_type, short enterExit, DataInputStream dis)";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        int threadId = dis.readInt();
        byte stackDepth = (byte) dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        // The strings are read in the order application name, request name, URL. Swapping any two
        // would put the wrong values into the record without any error.
        String applicationName = dis.readUTF(); 
        String requestName = dis.readUTF();
        String url = dis.readUTF();
        byte modLevel = dis.readByte();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
          TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
              "THREADID = " + threadId  + "OCTIGATEID = " + mWasName.getOctigateId()  +
              "REQUEST TYPE = " + request_type +
              "REQUEST NAME = " + requestName + "Application NAME = " +applicationName +
              "URL = " + url
         );
        }

        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit(enterExit);
        rlr.setThreadID(threadId);
        rlr.setStackDepth(stackDepth);
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setRequestName(requestName);
        rlr.setApplicationName(applicationName);
        rlr.setURL(url); 
        rlr.setModLevel(modLevel);
        if (mVisitor != null) {
          mVisitor.handleRequestLevelRecordEvent(rlr);
        }
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
      } 

}  /**************************** END OF STANDARDDATASOURCE *********************************/
