package com.welnomex.kernel.core;

import com.welnomex.kernel.rmi.CynRMIFrameWork;

import java.rmi.Remote;

/**
 * RMI interface of the kernel: the kernel API and the thread pool tuning of the RMI framework.
 */
public interface KernelRMI extends Kernel, CynRMIFrameWork, Remote
{
}
