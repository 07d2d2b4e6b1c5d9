/*
 * Defines a message type with one shared default instance, built in the static initializer and
 * registered through zn1.t. Its v method maps a request code to an ordinal and answers with a
 * marker byte, an ep1 over the default instance, a fresh ll, a new rk over the default, the
 * default itself, or one lazily created yn1 shared by all callers.
 */
package com.google.android.gms.internal.ads;

import enums.EnumOrdinals;

public final class ll extends zn1 {
    private static final ll zzf;
    public static final int zza = 1;
    public static final int zzb = 2;
    private int zzc;
    private do1 zze = ao1.x;
    private int zzd;
    private static volatile ap1 zzg;

    static {
        ll proto = new ll();
        zzf = proto;
        zn1.t(ll.class, proto);
    }

    @Override
    public final Object v(int method, zn1 arg) {
        // Only ordinals 0, 2, 3, 4, 5 and 6 return a value; ordinal 1 or any other ordinal reaches
        // throw null and fails with a NullPointerException.
        int code = EnumOrdinals.ordinal(method);
        if (code != 0) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        if (code != 5) {
                            if (code != 6) {
                                throw null;
                            }
                            // Double-checked locking on the volatile zzg means racing threads
                            // still create only one yn1.
                            ap1 cached = ll.zzg;
                            if (cached == null) {
                                synchronized (ll.class) {
                                    cached = ll.zzg;
                                    if (cached == null) {
                                        cached = new yn1(ll.zzf);
                                        ll.zzg = cached;
                                    }
                                }
                            }
                            return cached;
                        }
                        return ll.zzf;
                    }
                    return new rk(ll.zzf);
                }
                return new ll();
            } else {
                // The table handed to ep1 together with the default instance includes qd.x.
                Object[] objectsForInfo = {"", "", qd.x, ""};
                ll proto = ll.zzf;
                return new ep1(proto, "", objectsForInfo);
            }
        } else {
            return (byte) 1;
        }
    }
}
