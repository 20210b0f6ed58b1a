/*
 * Declares an empty package-private class that has only the implicit default constructor.
 */
package com.welnomex.probe;

class ThreadManagerClosure
{
}
