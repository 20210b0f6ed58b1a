package com.welnomex.command;

/**
 * A web application section of the SMF records of a z/OS server (SMFIntf).
 */
public interface WebApplicationSectionIntf {
}
