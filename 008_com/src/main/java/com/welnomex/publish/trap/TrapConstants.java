package com.welnomex.publish.trap;

/**
 * Marker of the trap engine's classes (conditions, publishers, listeners and actions).
 */
public interface TrapConstants
{
}
