/*
 * Builds the monitoring task that fits a given server, choosing the task class first by the
 * server's app-server type and then by its platform. Both public methods take a WasName, pick or
 * create a server-info object, and wrap it in a new task. On platform 0 they first start the
 * shared SMF daily timer if it is not already scheduled. Server info already registered under the
 * server's octigate id is reused; otherwise a new one is built.
 */
package com.welnomex.publish;

import com.welnomex.publish.cics.CicsPmiTask;
import com.welnomex.publish.cics.CicsServerInfo;
import com.welnomex.publish.ims.ImsPmiTask;
import com.welnomex.publish.ims.ImsServerInfo;
import com.welnomex.publish.smf.SMFDailyTask;
import com.welnomex.publish.smf.SmfServerInfo;
import com.welnomex.publish.smf.SmfTask;

public class PmiTaskFactory {
	private static final String COPYRIGHT =
		"(c) 2002-2003 Example Software Ltd.\nAll Rights Reserved\n";

	private static PmiTaskFactory instance = null;

	private PmiTaskFactory() {

	}

	/**
	 * Re-checks under the class lock so that a caller who reaches this point after another has
	 * already built the factory does not build a second one.
	 */
	private static synchronized void createInstance() {
		if (instance == null)
			instance = new PmiTaskFactory();
	}

	public static PmiTaskFactory getInstance() {
		if (instance == null)
			createInstance();

		return instance;
	}

	/**
	 * The adapter, CICS and IMS checks come before the platform check, so these servers get their
	 * own task type on any platform, and always with newly built server info rather than a
	 * registered one.
	 */
	public IPmi getPmiTask(WasName mwasName) {

		IPmiServerInfo serverInfo = null;
		// -52: adapter server type
		if(mwasName.getAppServerType() == -52){
			// The adapter branch passes an empty port string, whereas the default branch below
			// passes the admin server port.
			serverInfo = new PmiServerInfo(mwasName,"");
			AdapterTask task = new AdapterTask(serverInfo);
			return task; 
		}
		// -54: CICS server type
		if(mwasName.getAppServerType() == -54) {
			serverInfo = new CicsServerInfo(mwasName); 	
			CicsPmiTask task = new CicsPmiTask(serverInfo);
			return task;
		}
		// -53: IMS server type
		if(mwasName.getAppServerType() == -53) {
			serverInfo = new ImsServerInfo(mwasName); 	
			ImsPmiTask task = new ImsPmiTask(serverInfo);
				return task;
		}
		// platform 0: OS/390, statistics come from SMF
		if (mwasName.getPlatformType() == 0) {	
			// A failure starting the SMF daily timer is printed, and task creation goes on
			// without it.
			try {
				if (!SMFDailyTask.getInstance().isTimerScheduled())
					SMFDailyTask.getInstance().start();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// The cast requires that any info already registered for this octigate id be an
			// SmfServerInfo; a null lookup falls through to a new instance.
			serverInfo = (SmfServerInfo)IPmiServerInfo.getInstanceForServer(mwasName.getOctigateId());
			if (serverInfo == null)
				serverInfo = new SmfServerInfo(mwasName);
		
			SmfTask task = new SmfTask(serverInfo);
			return task;
		}  else {
			serverInfo = (PmiServerInfo)IPmiServerInfo.getInstanceForServer(mwasName.getOctigateId());
			if (serverInfo == null)
				serverInfo = new PmiServerInfo(mwasName, mwasName.getAdminServerPort() + "");
		}
		

		PmiTask task = new PmiTask(serverInfo);
		return task;

	}

	/**
	 * Returns null for adapter, CICS and IMS servers, so callers must check the result. Otherwise
	 * the server info is chosen as in getPmiTask, but every path wraps it in a PmiJmxEngineTask.
	 */
	public IPmi getPmiJmxEngineTask(WasName mwasName) {
		byte atype = mwasName.getAppServerType();
		// adapter, CICS and IMS servers have no JMX engine task
		if( atype == -52  || atype == -54
				|| atype == -53){
		    return null;	
		}
		IPmiServerInfo serverInfo = null;
		PmiJmxEngineTask task = null;

		if (mwasName.getPlatformType() == 0) {
			try {
				if (!SMFDailyTask.getInstance().isTimerScheduled())
					SMFDailyTask.getInstance().start();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			serverInfo = (SmfServerInfo)IPmiServerInfo.getInstanceForServer(mwasName.getOctigateId());
			if (serverInfo == null)
				serverInfo = new SmfServerInfo(mwasName);

			task = new PmiJmxEngineTask(serverInfo);
			return task;
		}  else {
			serverInfo = (PmiServerInfo)IPmiServerInfo.getInstanceForServer(mwasName.getOctigateId());
			if (serverInfo == null)
				serverInfo = new PmiServerInfo(mwasName, mwasName.getAdminServerPort() + "");
		}
	
		task = new PmiJmxEngineTask(serverInfo);
		return task;
	}
}
