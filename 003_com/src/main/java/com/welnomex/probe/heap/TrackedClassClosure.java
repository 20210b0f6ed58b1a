/*
 * Declares an empty package-private class with no fields, methods or constructors.
 */
package com.welnomex.probe.heap;

class TrackedClassClosure {}
