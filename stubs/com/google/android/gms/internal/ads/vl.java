/* Stand-in: a renamed Google Mobile Ads SDK internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.ads;

public class vl {
    public static Object Db;
    public static ql E5;
    public static ql F5;
    public static Object L8;
    public static Object N8;
    public static ql Q4;
    public static ql Re;
    public static Object Sb;
    public static ql Z7;
    public static Object e;
    public static Object m7;
    public static ql q6;

    public Object a(ql p0) {
        return null;
    }

    public Object a(Object p0) {
        return null;
    }

    public static void a(android.content.Context p0) {
    }
}
