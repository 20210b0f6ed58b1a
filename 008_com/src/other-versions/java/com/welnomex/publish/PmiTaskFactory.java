package com.welnomex.publish;

import com.welnomex.publish.cics.CicsPmiTask;
import com.welnomex.publish.cics.CicsServerInfo;
import com.welnomex.publish.ims.ImsPmiTask;
import com.welnomex.publish.ims.ImsServerInfo;
import com.welnomex.publish.smf.SMFDailyTask;
import com.welnomex.publish.smf.SmfServerInfo;
import com.welnomex.publish.smf.SmfTask;

/**
 * This class implements a Singleton to instantiate
 * the component task class for PMI or SMF data
 * collection.
 */
public class PmiTaskFactory {
  
  /**
   * Constant which specifies the Copyright notice
   */
  private final static String COPYRIGHT
    = "(c) 2002-2003 Sample Vendor Inc.\nAll Rights Reserved\n";

  private static PmiTaskFactory  instance = null;
 
  private PmiTaskFactory(){}

  private static synchronized void createInstance(){
    if (instance == null)
      instance = new PmiTaskFactory();
  }

  /**
   * Gets an instance of the PmiTaskFactory
   */
  public static PmiTaskFactory getInstance(){
    // Unsynchronized check first; createInstance repeats it under the class lock so only one
    // instance is built.
    if (instance == null)
      createInstance();  
    return instance;
  }

  /**
   * Gets the IPmi implementor for the passed on
   * WasName object.
   * 
   * @param mwasName The was name
   */
  public IPmi getPmiTask(WasName mwasName){
    PmiTask wasdataTask;
    SmfTask  smftask;
    AdapterTask adaptertask;
    IPmiServerInfo serverinfo = null;

    // adapter instances get the adapter task
    if (mwasName.getAppServerType() == -52) {
        serverinfo = 
                new PmiServerInfo(mwasName, "");
       adaptertask = new AdapterTask(serverinfo);
       return adaptertask;
    }
    // CICS server type
    else if (mwasName.getAppServerType() == -54) {
      serverinfo = 
      		new CicsServerInfo(mwasName);
      CicsPmiTask task = new CicsPmiTask(serverinfo);
      return task;
    } 
    // IMS server type
    else if (mwasName.getAppServerType() == -53) {
      serverinfo = 
            new ImsServerInfo(mwasName);
      ImsPmiTask task = new ImsPmiTask(serverinfo);
      return task;
    } 
    else if (mwasName.getPlatformType() == 0)
    {
      /**
      If we don't have an SMF daily job running start it up
      **/
      try {
        if(!SMFDailyTask.getInstance().isTimerScheduled())
          SMFDailyTask.getInstance().start();
      } 
      catch (Exception e) {
        e.printStackTrace();
      }
      
      serverinfo = 
            new SmfServerInfo(mwasName);
      smftask = new SmfTask(serverinfo);
      return smftask;
    }
    else
    {
      // The admin server port is turned into its string form, e.g. 8880 becomes "8880".
      serverinfo = 
        new PmiServerInfo(mwasName, mwasName.getAdminServerPort() + "");
      wasdataTask = new PmiTask(serverinfo);
      return wasdataTask;
    }
         
  }

}
