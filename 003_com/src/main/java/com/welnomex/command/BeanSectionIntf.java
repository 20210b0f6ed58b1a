package com.welnomex.command;

/**
 * A bean section of the SMF records of a z/OS server (SMFIntf).
 */
public interface BeanSectionIntf {
}
