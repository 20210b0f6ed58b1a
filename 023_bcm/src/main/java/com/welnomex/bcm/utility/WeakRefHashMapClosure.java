package com.welnomex.bcm.utility;

/* package */
    class WeakRefHashMapClosure {
    }
