package com.welnomex.publish;
import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.SocketException;

/**
 * This class Represents the implimentation class for IProbeDataSource.
 * It is responsible for getting EventType ,Message once received by the 
 * Publish Server Object. During first step of receiving the Message it
 * reads all the Event Specific information(including Timestamp) and then 
 * it reads informaion for Data Items. It also realises the data/Event specific
 * Information in various objects
 * 
 */
public class StandardDataSource implements IProbeDataSource {
    
    /**
     * One trace logger is shared by every instance; each method checks isLogging first, so no
     * trace strings are built when DEBUG_MIN is off.
     */
    private final static IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
    
    /**
     * May be null. Every read method then still consumes its event from the stream and builds the
     * record, but passes it to no one.
     */
    private IPsVisitor mVisitor;
    
    /**
     * Must be set before any read method runs except readHeapAllocationStart, because the others
     * dereference it to stamp the record with its octigate id.
     */
    private WasName mWasName;
    
    /**
     * Purpose : Receive the MQ Request End Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate is it normal MQ request or other MQ request.
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for MQ Request End
     */
    final void readMQRequestEnd(  int request_type,  short enterExit, DataInputStream dis ) throws IOException ,SocketException{
        final String METHOD = "readMQRequestEnd(int request_type, short enterExit, DataInputStream dis )";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        // The fields below are read in exactly the order the sender writes them. Reordering,
        // adding or dropping a read shifts every later field, and it also leaves the stream
        // misaligned for the next event. If the stream ends early, an EOFException propagates and
        // no record is dispatched.
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        byte actionType = dis.readByte();
        byte modLevel = dis.readByte();
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "THREADID = "+threadId+"ACTION TYPE = "+actionType+"STACKDEPTH = "+stackDepth+"MOD LEVEL  = "+modLevel); 
        }
        
        // Each event gets a new record, so records handed to the visitor are never reused by this
        // class.
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type); 
        rlr.setEnterExit(enterExit);			
        rlr.setThreadID(threadId);			
        rlr.setStackDepth(stackDepth); 
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        // The octigate id comes from mWasName at dispatch time, not from the stream.
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
                
        // The action type is stored raw here; only the IMS start event also turns it into a
        // request name.
        rlr.setMQActionType(actionType);
        
        if(mVisitor != null){
           mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
    }
    
    /**
     * Purpose : Receive the IMS MQ Request Start Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate is it normal MQ request or other MQ request.
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for IMS MQ Request Start
     */
    final void readIMSMQRequestStart( int request_type,  short enterExit, DataInputStream dis ) throws IOException ,SocketException{
        final String METHOD = "readIMSMQRequestStart(int request_type, short enterExit, DataInputStream dis )";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        // readUTF expects a two-byte length prefix followed by modified UTF-8. A malformed string
        // throws UTFDataFormatException and the rest of the event is left unread.
        String messageId = dis.readUTF();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();	
        // The queue name travels in the URL field of the record.
        String queueName = dis.readUTF(); // queue name
        // The queue manager name is stored as the application name, so consumers read it from
        // there.
        String queueMgrName = dis.readUTF();  // queue manager name, sent in the applicationName field
        byte actionType = dis.readByte();
        byte modLevel = dis.readByte();
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "MessaegID = "+messageId
                +"ACTION TYPE = "+actionType
                +"QUEUE NAME = "+queueName
                +"QUEUE MGR NAME = "+queueMgrName
                +"STACKDEPTH = "+stackDepth
                +"MOD LEVEL  = "+modLevel); 
        }
           
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type); 
        rlr.setEnterExit(enterExit);			
        rlr.setMessageId(messageId); 			
        rlr.setStackDepth(stackDepth); 
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
        // The request name is the readable form of the action byte, as produced by PSUtils. The
        // raw byte is still kept below.
        rlr.setRequestName(PSUtils.getMQActionString(actionType));
        rlr.setApplicationName(queueMgrName);
        rlr.setURL(queueName);
                    
        rlr.setMQActionType(actionType);
                    
        if(mVisitor != null){
           mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        } 
        
    }
    
    /**
     * Purpose : Receive the IMS MQ Request End Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate is it normal MQ request or other MQ request.
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for IMS MQ Request End
     */
    final void readIMSMQRequestEnd( int request_type,  short enterExit, DataInputStream dis ) throws IOException ,SocketException{
        final String METHOD = "readIMSMQRequestEnd(int request_type, short enterExit, DataInputStream dis )";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        // This layout matches readMQRequestEnd except that a UTF message id takes the place of the
        // int thread id. The two must not be swapped.
        String  messageId = dis.readUTF();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        byte actionType = dis.readByte();
        byte modLevel = dis.readByte();
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "MESSAGEID = "+messageId+
                " ACTION TYPE = "+actionType+
                " STACKDEPTH = "+stackDepth+
                " MOD LEVEL  = "+modLevel); 
        }
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType( request_type); 
        rlr.setEnterExit( enterExit);			
        rlr.setMessageId(messageId); 			
        rlr.setStackDepth( stackDepth); 
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
                
        rlr.setMQActionType(actionType);
                    
        if(mVisitor != null){
           mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
                
    }
    
    /**
     * Purpose : Receive the MQ GPS Request Start Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate is it normal MQ request or other MQ request.
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for MQ GPS Request Start
     */
    final void readGpsMQRequestStart(int request_type,  short enterExit, DataInputStream dis ) throws IOException ,SocketException {
        final String METHOD = "readGpsMQRequestStart(int request_type, short enterExit, DataInputStream dis )";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        // the request info
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();		
        String queueName = dis.readUTF();	
        
        // process hex dump GPS token...
        int length = dis.readShort();
        StringBuffer buf = new StringBuffer();
        for (int i=0; i<length; i++) {
            // The mask stops negative bytes from sign-extending, so each byte yields one or two
            // hex digits.
            buf.append(Integer.toHexString(dis.readByte() & 0xFF));
            // pad single-digit hex values with a leading zero
            if (buf.length() %2 != 0) {
                // Before each append the buffer length is even, so an odd length means the last
                // byte produced a single digit. The zero goes in front of that digit. For example,
                // bytes 0x0A and 0xFF give "a", then "0a", then "0aff".
                buf.insert(buf.length()-1,'0');
            } 			
        }
        // The token is always twice the byte count in lowercase hex characters.
        String gpsToken = buf.toString();
        
        // These two bytes come after the token on the wire, so they can only be read once the
        // whole token has been consumed.
        byte getType = dis.readByte();	
        byte modLevel = dis.readByte();
        if(queueName != null){
            // The queue name is trimmed before it is traced and stored.
            queueName = queueName.trim();
        }
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "Length of token is : "+length+
                " THREADID = "+threadId+
                " QUEUE NAME = "+queueName+
                " STACKDEPTH = "+stackDepth+
                " MOD LEVEL  = "+modLevel+
                " GPS TOKEN  = "+gpsToken); 
        }
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit(enterExit);		
        rlr.setThreadID(threadId);			
        rlr.setStackDepth(stackDepth); 
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
        rlr.setURL(queueName);
        // The hex GPS token is what identifies this request, so it is stored as the request name.
        rlr.setRequestName(gpsToken);
        // Only the value 1 marks a destructive GET. Every other value, including 0 and unknown
        // codes, is recorded as a browse.
        if (getType==1) {	// destructive GET
            rlr.setDestructiveGet(true);
        } 
        else {                  // browse GET
            rlr.setDestructiveGet(false);
        }
           
        if(mVisitor != null){
            mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
    }
    
    /**
     * Purpose : Receive the MQ GPS Request End Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate is it normal MQ request or other MQ request.
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for MQ GPS Request End
     */
    final void readGpsMQRequestEnd( int request_type,  short enterExit, DataInputStream dis ) throws IOException ,SocketException{
        final String METHOD = "readGpsMQRequestEnd(int request_type, short enterExit, DataInputStream dis )";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        // The end event carries no queue name, token or GET type. It only closes the request that
        // readGpsMQRequestStart opened on the same thread.
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();		
        byte modLevel = dis.readByte();

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "THREADID = "+threadId+
                "STACKDEPTH = "+stackDepth+
                "MOD LEVEL  = "+modLevel); 
        }
        
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType(request_type);
        rlr.setEnterExit( enterExit);			
        rlr.setThreadID( threadId);			
        rlr.setStackDepth(stackDepth); 
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
        if(mVisitor != null){
           mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
    }

    
    /**
     * Purpose : Receive the Lock Acquire Start Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate Lock Request
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for Lock Aquire Start Event
     */
    final void readLockAcquireStart(int request_type, short enterExit, DataInputStream dis  )
        throws IOException, SocketException {
        final String METHOD = "readLockAcquireStart( int request_type, short enterExit, DataInputStream dis )";
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        // The method id is an int, stored in decimal text form as the request name. For example,
        // 42 becomes "42".
        int methodId = dis.readInt();
        // The class name is stored in the URL field, as in the other lock events.
        String className = dis.readUTF();
        byte modLevel = dis.readByte();
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "THREADID = "+threadId+"STACKDEPTH = "+stackDepth+"METHODID = "+ methodId +"CLASS NAME = "+className+"MOD LEVEL = "+modLevel); 
        }
        
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType( request_type);
        rlr.setEnterExit(enterExit);		
        rlr.setThreadID( threadId);			
        rlr.setStackDepth( stackDepth); 
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
        
        rlr.setURL(className);  // set the class name to the URL
        rlr.setRequestName(String.valueOf(methodId)); // set the methodId to the method name
            
        if(mVisitor != null){
            mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
    }
    
    /**
     * Purpose : Receive the Lock Contend Start Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate Lock Request
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for Lock Contend Start Event
     */
    final void readLockContendStart( int request_type,  short enterExit, DataInputStream dis  )
        throws IOException, SocketException {
        final String METHOD = "readLockContendStart( int request_type, short enterExit, DataInputStream dis )";
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        int methodId = dis.readInt();
        String className = dis.readUTF();
        // The owner fields follow the contender's class name and precede the mod level. The
        // owner's method id is the last field before mod level.
        byte owningRequestType = dis.readByte();
        String owningRequestName = dis.readUTF();
        String owningApplicationName = dis.readUTF();
        int owningMethodId = dis.readInt();
        byte modLevel = dis.readByte();
        
        // Only the contender's fields are traced here, although the owner fields have already been
        // read.
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "THREADID = "+threadId+" STACKDEPTH = "+stackDepth+" METHODID = "+ methodId +" CLASS NAME = "+className+" MOD LEVEL = "+modLevel); 
        }
        
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType( request_type);
        rlr.setEnterExit( enterExit);		
        rlr.setThreadID( threadId);			
        rlr.setStackDepth( stackDepth); 
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
        
        rlr.setURL(className);  // set the class name to the URL
        rlr.setRequestName(String.valueOf(methodId)); // set the methodId to the method name
        
        // set information for the lock holder (owner)
        RequestLevelRecord.LockContentionDetails lockContentionInfo = rlr.getLockContentionDetails();
        lockContentionInfo.setLockOwningRequestName(owningRequestName);
        lockContentionInfo.setLockOwningApplicationName(owningApplicationName);
        lockContentionInfo.setLockOwningRequestType(owningRequestType);
        lockContentionInfo.setLockOwningMethodName(String.valueOf(owningMethodId));
        
        rlr.setRequestName(String.valueOf(methodId)); // set the methodId to the method name
        
        if(mVisitor != null){
           mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
    }

    /**
     * Purpose : Receive the Lock Release Start Event, Prepare the 
     * Request level Record for that Event and pass it to the Cosumers
     * 
     * @param: requst_type as int to indicate Lock Request
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for Lock Release Start Event
     */
    final void readLockReleaseStart( int request_type,  short enterExit, DataInputStream dis  )
        throws IOException, SocketException {
        final String METHOD = "readLockReleaseStart( int request_type, short enterExit, DataInputStream dis )";
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        // The layout is the same as readLockAcquireStart: header, method id, class name, mod
        // level.
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        int wall_sec = dis.readInt();
        int wall_usec = dis.readInt();
        long cpu_nsec = dis.readLong();
        int methodId = dis.readInt();
        String className = dis.readUTF();
        byte modLevel = dis.readByte();
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "THREADID = "+threadId+" STACKDEPTH = "+stackDepth+" METHODID = "+ methodId +" CLASS NAME = "+className+" MOD LEVEL = "+modLevel); 
        }
        
        RequestLevelRecord rlr = new RequestLevelRecord();
        rlr.setRequestType( request_type);
        rlr.setEnterExit( enterExit);			
        rlr.setThreadID( threadId);			
        rlr.setStackDepth( stackDepth);			
        rlr.setWallClock(wall_sec, wall_usec);
        rlr.setCpuClock(cpu_nsec);
        rlr.setOctigateID(mWasName.getOctigateId());
        rlr.setModLevel(modLevel);
        rlr.setURL(className); 		// record the class name
        rlr.setRequestName(String.valueOf(methodId));  // record the method id
        
        if(mVisitor != null){
           mVisitor.handleRequestLevelRecordEvent(rlr);
        } 
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
    }

    /**
     * Purpose : Receive the Heap Allocation Start Event and trace its
     * contents; no Request level Record is created for it
     * 
     * @param: requst_type as int to indicate the request type
     * @param: enter_exit as short to indicate it is enterEvent or exitEvent.
     * @param: dis as DataInputStream which contains all the required Transmitted 
     *                      informaion for Heap Allocation Start Event
     */
    final void readHeapAllocationStart( int request_type,  short enterExit, DataInputStream dis  )
        throws IOException, SocketException {
        
        final String METHOD = "readHeapAllocationStart( int request_type, short enterExit, DataInputStream dis )";
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
        // Every field must be read, even the unused ones, so that the stream is positioned at the
        // next event.
        int threadId = dis.readInt();
        byte stackDepth = dis.readByte();
        
        // skip the wall clock and cpu time, not used here
        dis.readInt();
        dis.readInt();
        dis.readLong();
        int methodId = dis.readInt();
        String className = dis.readUTF();
        // This event carries a line number after the class name, unlike the lock events. It is
        // only traced.
        int lineNumber = dis.readInt();
        byte modLevel = dis.readByte();							
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.log(LogLevel.DEBUG_MIN, 
                this,
                METHOD,
                "THREADID = "+threadId+" STACKDEPTH = "+stackDepth+" METHODID = "+ methodId +" CLASS NAME = "+className+" MOD LEVEL = "+modLevel+" LINE NUMBER = "+lineNumber); 
        }
        
        // No record is built or dispatched for this event, so neither mVisitor nor mWasName is
        // touched here.
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
            TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
        
    }
}
