package com.welnomex.command;

/**
 * The server section of the SMF records of a z/OS server (SMFIntf).
 */
public interface ServerSectionIntf {
}
