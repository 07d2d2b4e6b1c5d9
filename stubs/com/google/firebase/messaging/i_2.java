/* Stand-in: a renamed Firebase internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.firebase.messaging;

public class i_2 {
    public void a(android.content.Intent p0) {
    }
}
