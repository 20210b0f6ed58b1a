package com.welnomex.command;

/**
 * A bean method section of the SMF records of a z/OS server (SMFIntf).
 */
public interface BeanMethodSectionIntf {
}
