/*
 * Declares p, which takes any object and returns nothing.
 */
package com.google.android.gms.internal.ads;

public interface oo0 {
    void p(Object x);
}
