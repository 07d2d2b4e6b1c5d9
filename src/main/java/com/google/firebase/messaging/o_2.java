package com.google.firebase.messaging;

/**
 * Holder handed to the wireless-debugging discovery: kind 1 carries the found host
 * (AtomicReference&lt;String&gt;), port (AtomicInteger) and the CountDownLatch its waiter blocks on.
 */
public final class o_2 {
    public final int kind;
    public final Object u;
    public final Object v;
    public final Object w;

    public o_2(int kind, Object u, Object v, Object w) {
        this.kind = kind;
        this.u = u;
        this.v = v;
        this.w = w;
    }
}
