package com.welnomex.command.mdd;

/**
 * Stand-in used instead of Dump.HeapDump() when the
 * welnomex.mdd.brokenJ9Ras system property is set.
 * It only throws and catches itself.
 */
class HeapDump extends Exception {

    /**
     * Throws this exception and swallows it right away.
     */
    void generate() {
        // Nothing escapes: the throw is caught right here, so generate() returns normally and no
        // dump file is written.
        try {
            throw this;
        } catch (Exception e) {
            return;
        }
    }

}
