package com.welnomex.kernel.common;

import java.rmi.Remote;

/**
 * WelnomexServiceIntf as a remote interface, for the services reached over
 * RMI.
 */
public interface WelnomexServiceIntfRMI extends Remote, WelnomexServiceIntf
{
}
