package com.welnomex.command;

/**
 * The HTTP session manager section of the SMF records of a z/OS server (SMFIntf).
 */
public interface HttpSessionManagerSectionIntf {
}
