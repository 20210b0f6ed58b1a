package com.ibm.tivoli.itcam.toolkit.ai.boot.monitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The object sizes the memory accounting of the heap and lock analysis adds up.
 */
class SizerTest
{
    @Test
    void aStringBuiltAtRunTimeIsCountedLikeAnyOtherCopy()
    {
        Sizer sizer = new Sizer(SizerTest.class);
        long pooled = sizer.getSize("order");
        long copy = sizer.getSize(new String("order"));
        String built = new StringBuilder("order-").append(System.nanoTime()).toString();

        assertTrue(copy > pooled);
        assertEquals(copy, sizer.getSize(built));
    }
}
