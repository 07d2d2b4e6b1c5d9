/* Stand-in: a Flutter plugin class (a pub.dev package, not on Maven), named only by unreached leftover code; used members only, no behaviour. */
package io.flutter.plugins.firebase.core;

public class FlutterFirebaseCorePlugin {
    public static void b(Object p0, String p1) {
    }
}
