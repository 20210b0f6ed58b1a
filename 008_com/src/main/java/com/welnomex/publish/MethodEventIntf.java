/*
 * Interface with one setter that takes block, thread and task numbers, two time values, a string
 * and a byte count, plus getters for type, ids, times, data and CPU time.
 */
package com.welnomex.publish;

public interface MethodEventIntf 
{
  public static final String copyright = "(c) 2002 Sample Software Ltd.\nAll Rights Reserved\n";
	
  abstract void set (int parBlock, int threadId, int taskId, 
                     int timeSeconds, int timeuSeconds, String kp,
                     long numofbytes);
  abstract int getMethodType ();
  abstract int getThreadId ();
  abstract int getMethodId ();
  abstract int getTimeSec ();
  abstract int getTimeuSec ();
  abstract String getData ();
  abstract long getCpuTime ();
 
}
