/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.welnomex.publish;

class StandardDataSourceClosure {}
