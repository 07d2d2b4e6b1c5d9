package com.google.android.gms.internal.ads;

/** Stand-in for renamed outlined string helpers, as the app code uses them: three-part concatenation and a builder step. */
public final class bn1 {
    public static String m(String a, String b, String c) {
        return a + b + c;
    }

    public static void v(StringBuilder sb, String a, long value, String b) {
        sb.append(a).append(value).append(b);
    }
}
