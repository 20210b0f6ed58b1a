package com.welnomex.kernel.rmi;

public abstract class CynTask implements Runnable
{
	protected Thread executor = null; // keep subclasses t reset this
	protected boolean isDirty = false;
	protected boolean isDone = false; // to prevent calling wait when comp already done

	public void setExecutorThread(Thread exec)
	{
		executor = exec;
	}

	public Thread getExecutorThread()
	{
		return executor;
	}

	public void setDirty(boolean flag)
	{
		isDirty = flag;
	}

	public boolean isDirty()
	{
		return isDirty;
	}

	public boolean isDone()
	{
		return isDone;
	}
	public void setDone(boolean flag)
	{
		isDone = flag;
	}

	public abstract void run();


}
