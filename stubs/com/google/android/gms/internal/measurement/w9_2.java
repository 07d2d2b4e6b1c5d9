/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.android.gms.internal.measurement;

public class w9_2 {
    public w9_2(int p0) {
    }
}
