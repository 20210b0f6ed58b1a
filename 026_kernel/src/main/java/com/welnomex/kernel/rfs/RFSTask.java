package com.welnomex.kernel.rfs;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.rmi.CynTask;

import java.io.ObjectOutputStream;
import java.net.Socket;
import java.rmi.MarshalledObject;

/**
 * Class RFSTask. 
 * The class represents the RFS task: it writes the marshalled object
 * to the client connection.
 */
public class RFSTask extends CynTask
{
   private MarshalledObject mObject_;
   private static Log log_ = new Log(RFSServer.class);
   private Socket connection_;

   /**
    * Initializes a newly created RFSTask.
    * @param obj the marshalled object 
    * @param conn the socket connection 
    */
   public RFSTask(MarshalledObject obj,Socket conn)
   {
     mObject_ = obj;
     connection_ = conn;
   }
  
   /**
    * The run method of the task.
    */
   public void run()
   {
	 ObjectOutputStream oos=null;
     try
     {
       oos =new ObjectOutputStream(connection_.getOutputStream());
	   oos.writeObject(mObject_);
	   oos.close();
	   connection_.close();
     }
     catch (Exception e2)
     {
	   try
	   {
		 oos.close();
	   }
	   catch (Exception e3)
	   {
	   }
	   try
	   {
		 connection_.close();
	   }
	   catch (Exception e4)
	   {
	   }
	   log_.error("CYNK0081E",e2);  
     }
  }
}
