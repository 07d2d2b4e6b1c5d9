/* Stand-in: a Flutter plugin class (a pub.dev package, not on Maven), named only by unreached leftover code; used members only, no behaviour. */
package io.flutter.plugins.firebase.messaging;

public class FlutterFirebaseMessagingBackgroundService {
    public static void a(android.content.Intent p0, java.util.concurrent.CountDownLatch p1) {
    }
}
