/* Stand-in: a renamed Firebase internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.firebase.messaging;

public class j_2 implements s7.n_2 {
    public j_2(String p0, int p1) {
    }
}
