/* Stand-in: a renamed Firebase internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.firebase.messaging;

public class b0_2 {
    public static java.util.regex.Pattern d;

    public b0_2(String p0, String p1) {
    }
}
