package com.google.android.gms.internal.ads;

/** Stand-in for a renamed outlined string helper: an alias of bn1.m. */
public final class StringConcat {
    public static String concat3(String a, String b, String c) {
        return bn1.m(a, b, c);
    }
}
