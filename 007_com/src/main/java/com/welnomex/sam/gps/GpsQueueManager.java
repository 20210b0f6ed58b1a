package com.welnomex.sam.gps;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

/**
 * singelton mgr for a bunch of GpsQueue objects  
 */ 
public class GpsQueueManager {//  AKA Factory for GpsQueue Class  

	  /**
	   * Copyright notice 
	   */
private static final String COPYRIGHT =
      "Licensed Materials - Property of " +
      "Example Corp" + 
      "\n" + 
      "5724-L62" + 
      "\n\n" + 
      "(C) Copyright Example Corp. 2004 All Rights Reserved." +
      "\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Corp." +
      "\n\n";
	  
///////////////////////////////////////////////////////////////////////////////////////////////
//
//
//	class variables  
//

private LinkedList queueList = new LinkedList () ; 
private static volatile GpsQueueManager instance = null; 

//-----
//Constants that identify the queue type   
///////////////////////////////////////////////////////////////////////////////////////////////

public static final int DATASOURCE_QUEUE  = 1 ; 
public static final int STANDARD_QUEUE  = 2 ; 
public static final int STANDARD_QUEUE_WITH_MAX_LIMIT = 3 ; 

private GpsQueueManager ( )  {
	}
	

 private static synchronized void  createInstance () {
 		if (instance == null ) { 
 		instance= new GpsQueueManager  () ;
 		}
 	}
 	
 /**
 * get    handle to the GpsQueueManager Object 
 * @return QueueManager -- the singelton (created if it is first time)
 *   
 */
public static GpsQueueManager getInstance () {
   	// The unsynchronized check avoids taking the class lock on every call once the singleton
   	// exists; createInstance checks again under the lock so only one instance is built.
   	if (instance == null ) { 
   	 	createInstance () ; 
   	 	}	
   	return instance ; 
   	 	
   }
// Support Methods/API  
 /**
 * @param queue a queue to add
 */
 public synchronized void addQueue (GpsIQueue queue ) {
 	// Duplicates are ignored, so adding the same queue twice keeps a single entry.
 	if (!queueList.contains (queue)) {
   	 queueList.addLast (queue)   ;
	}
  }

 /**
 * @param queue
 */
 public synchronized void  removeQueue ( GpsIQueue queue ) {
 	// Removing an unregistered queue does nothing.
 	if (queueList.contains (queue)) {
    	 queueList.remove (queue)   ;
   	}
  }
 
  /**
 * @param name
 * @param queuetype ( one of the following 
 *               DATASOURCE_QUEUE  = 1 ; 
 *               STANDARD_QUEUE  = 2 ; 
 *               STANDARD_QUEUE_WITH_MAX_LIMIT = 3 )
 *   
 */
 public  GpsIQueue  createNewQueue ( String name , int queuetype) {
 	 // later : if implemenetations types other than GpsQueue come into existence 
 	 // go by queue types selected and return the appropriate instance 
 	 GpsIQueue  queue =  new  GpsQueue  ( name )   ;  
 	 // The queue type is ignored and every call yields a GpsQueue, which has already registered
 	 // itself with this manager in its constructor.
 	 return queue ;  
    }   
    
  public synchronized  Properties getState  () {
	 Properties state = new Properties  ( ) ; 
	 // The trailing space in the key is part of the key, so readers must look it up exactly as
	 // written.
	 state.put ( "No Of Queues " , ""  + queueList.size ( ) ) ;
	 
	 Iterator iterator =  queueList.iterator ( )  ;
	 GpsIQueue queue = null ; 
	 while (iterator.hasNext())  {
	 queue  =  (GpsIQueue  ) iterator.next( )  ;  	
	 int queueId = queue.getQueueID()  ;
	 Properties queueProps = queue.getState()  ;
	 Enumeration propNames= queueProps.keys()  ;
	 while (propNames.hasMoreElements ()) {
	 	String propName = (String  ) propNames.nextElement () ;
	 	// Keys are prefixed with the queue id so entries from different queues cannot overwrite
	 	// each other, e.g. id 4 gives "4.max size".
	 	String idPropName =  queueId + "."+ propName  ; 
	 	String propValue = queueProps.getProperty(propName) ;
	 	state.put (idPropName , propValue)  ;
    	 }
 	  }
    return state ; 
	} 

public synchronized String getStateInStringFormat () {
     // Capacity is only a sizing hint of 140 characters per queue; the buffer grows if the text is
     // longer, and zero queues gives an initial capacity of zero.
     StringBuffer buff = new StringBuffer (queueList.size() * 140 ) ;
	 buff.append( "No Of Queues " + queueList.size()  ) ; 
      
     
     Iterator iterator =  queueList.iterator ( )  ;
     GpsIQueue queue = null ; 
	 
     while (iterator.hasNext ()) {
     	queue = (GpsIQueue) iterator.next()  ;
     	buff.append("------------------------------------ \n") ;
     	// Each queue's state is read under that queue's own lock while this manager's lock is
     	// held, so the two locks are always taken in that order here.
     	buff.append(queue.getStateInStringFormat ()) ; 
	} 
   
	 return   buff.toString() ;    	 
	}
}
