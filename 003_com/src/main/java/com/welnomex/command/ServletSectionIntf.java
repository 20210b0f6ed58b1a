package com.welnomex.command;

/**
 * A servlet section of the SMF records of a z/OS server (SMFIntf).
 */
public interface ServletSectionIntf {
}
