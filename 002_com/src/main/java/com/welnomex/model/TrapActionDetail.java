package com.welnomex.model;

import java.io.Serializable;

/**
 * What a trap action produced, archived with the action's TrapActionHistory: a method trace, a
 * thread dump, a stack trace or a heap dump note (the subclasses).
 */
public class TrapActionDetail implements Serializable {
}
