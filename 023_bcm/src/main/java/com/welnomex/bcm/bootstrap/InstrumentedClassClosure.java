/*
 * Declares an empty package-private class with no members.
 */
package com.welnomex.bcm.bootstrap;

class InstrumentedClassClosure {
}
