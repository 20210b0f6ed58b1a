/*
 * Declares an empty interface in the pmi package, with no members.
 */
package com.welnomex.pmi;
public interface PmiConstants {}
