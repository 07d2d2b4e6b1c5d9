/* Stand-in: a renamed Firebase internal, named only by unreached leftover code; used members only, no behaviour. */
package com.google.firebase.messaging;

public class e_2 {
    public e_2(int p0, String p1, app.work.VersionExtractor p2) {
    }

    public e_2(int p0, String p1, components.ComponentSpec p2) {
    }
}
