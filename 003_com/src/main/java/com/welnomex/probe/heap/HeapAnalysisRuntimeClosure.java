/*
 * Declares a package-private class that has no fields, constructors beyond the default, or
 * methods.
 */
package com.welnomex.probe.heap;

class HeapAnalysisRuntimeClosure {
}
