/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welnomex.probe;

class ProbeVersionClosure
{
}
