package com.welnomex.kernel.rmi;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Hashtable;

public abstract class CynRMIFrameWorkImpl extends WelnomexRMIProxy implements CynRMIFrameWork
{
	protected CynExpThreadPool threadPool_ = null;
	protected  Hashtable methodTable_ = new Hashtable(50);
	protected CynRMIDelegate delegate_;

	// peherps in all subclasses make it equal to delegate's timeout  - 500
	// note CM extends this so CM's timeout should be less than SM
	// better to make a attribt in all delegates which is a timeout based on task ame
	protected int METH_TIME_OUT = 180000; // this is the time out on RMI side
	protected boolean useThreadPool_ =true;
	// added to the socket timeout so that the socket timeout is EXPIRED
	// before RMI exception timeout to avoid FIN_WAIT state
	private int  delta_ = 2000;


	public CynRMIFrameWorkImpl() throws RemoteException,java.io.IOException
	{
		super();
		if (properties_ != null)
		{
			String poolSetting = properties_.getProperty("RMIServer.useThreadPool");
			if(poolSetting!=null &&poolSetting.equalsIgnoreCase("NO"))
			{
				useThreadPool_ =false;
				log_.info("CYNK0091I","## Not using ThreadPool for RMIServer");
			}
		}
		if(useThreadPool_)
			threadPool_ = new CynExpThreadPool("KernelRMIThreadPool",25,log_,properties_);
	}

	//METH_TIME_OUT = timeout specified by user
	public CynRMIFrameWorkImpl(int timeOut) throws RemoteException,java.io.IOException
	{
			this();
			METH_TIME_OUT = timeOut;
			setSocketTimeOut(METH_TIME_OUT+delta_);
	}

	protected void init() throws Exception
	{
		super.init();
	}

	public void start() throws Exception
	{
		initializeDelegate();
		if(delegate_ == null)
			throw new Exception("super.delegate_ (the RMIObject delegate with the same RMIInterface impl) must be initialized ");
	}
	public void stop()throws RemoteException
	{
		log_.info("CYNK0091I","Stopping CynRMIFrameWorkImpl");
		if(useThreadPool_)
			threadPool_.stop();
		super.stop();
	}
	public void setThreadPoolProperties(String params) throws RemoteException
	{
		//called only on kcm and sm for now
		//later on CMRMIImpl status? superclass RMIFrameWork?
		// allow for null args?
		try
		{
			if(useThreadPool_){
			threadPool_.setThreadPoolParams(params);
			int timeOt =threadPool_.getTaskTimeOut();
			if(timeOt - 600 >0)
			{
				METH_TIME_OUT = timeOt -600; //is this correct.
				setSocketTimeOut(METH_TIME_OUT + delta_);
			}
			else
			{
				METH_TIME_OUT =timeOt ;//this wont give socket timeout
				setSocketTimeOut(METH_TIME_OUT + delta_);
			}
			}
		}
		catch (Exception exc)
		{
			throw new RemoteException("Exception occured when setting threadpool params",exc);
		}
	}
	public String getThreadPoolProperties()throws RemoteException
	{
		String res ="";
		try
		{
			if(useThreadPool_)
				res = threadPool_.getThreadPoolParams();
			else
				res = "Not using Thread Pool";
			return res;
		}
		catch (Exception exc)
		{
			throw new RemoteException("Exception occured when setting threadpool params",exc);
		}
	}
	protected  abstract void initializeDelegate()throws Exception;

	protected void invoke(CynRMITask task) throws RemoteException
	{
		log_.debug("CYNK0091I",task.toString());

		if(useThreadPool_)
		{
			threadPool_.addTask(task);
			synchronized(task)
			{
				if(!task.isDone())
				{
					try
					{
						task.wait(METH_TIME_OUT);
					}catch(Throwable exc)
					{
						//possible interrupt exc
					}
					//is this thread save here?
					if(!task.isDone())
					{
						// Set it dirty
						task.setDirty(true);
						threadPool_.setDirty(task);
						throw new RemoteException("TimeOutException: "+task);
					}
				}// if task is done no need to wait
			}
			if(task.getException()!=null)
				throw new RemoteException("Exception in Method",task.getException());
		}else	{
			// not using thread, run in same thread and dont issue wait
			try{
				task.run();
				if(task.getException()!=null)
					throw new RemoteException("Exception in Method",task.getException());
			}catch(RemoteException re)
			{
				throw re;
			}catch(Throwable th)
			{
				log_.error("CYNK0001E",th);
			}

		}
	}
	protected Method getMethod(String methName,Class [] params)throws RemoteException
	{
		Method meth = null;
		try
		{
			meth = delegate_.getClass().getMethod(methName,params);
			methodTable_.put(methName,meth);
			return meth;
		}
		catch (Exception exc)
		{
				throw new RemoteException("Method Not found",exc);

		}
	}
	protected Method getMethod(String methID,String methName,Class [] params)throws RemoteException
	{
		Method meth = null;
		try
		{
			meth = delegate_.getClass().getMethod(methName,params);
			methodTable_.put(methID,meth);
			return meth;
		}
		catch (Exception exc)
		{
				throw new RemoteException("Method Not found",exc);

		}
	}
	protected Object invokeNULLMethod(String methID) throws RemoteException
	{
		Method meth = (Method)methodTable_.get(methID);
		if (meth == null)
		{
			meth = getMethod(methID,null);
		}
		CynRMITask task = new CynRMITask(delegate_,meth,null);
		invoke(task);
		return task.getResult();
	}

}
