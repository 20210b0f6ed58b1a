package com.welnomex.command;

/**
 * The SMF records of a z/OS server, as the command agent returns them (getSMFRecords).
 */
public interface SMFIntf {

    public long getProbeStartTime();

    public int getTotalServlet();

    public int getTotalBeanMethodInvocation();
}
