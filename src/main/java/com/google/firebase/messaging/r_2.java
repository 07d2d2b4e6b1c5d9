/*
 * The app's renamed multi-kind lambda class (app code, not Firebase's). Kinds 5, 6 and 7 are the integrity
 * success listeners: a(value) hands the task's value to the wrapped callback. The other kinds
 * (object constructors, a component factory) are named only by unreached library code and do
 * nothing.
 */
package com.google.firebase.messaging;

public class r_2 implements s7.n_2 {
    public final int kind;
    public final Object arg;

    public r_2(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    /** The success listener: passes the value to the callback. */
    public void a(Object value) {
        ((v8.l_2) arg).c(value);
    }
}
