/*
 * Stand-in: a Flutter plugin class (a pub.dev package, not on Maven) named only by library code of the first commit that no job reaches.
 * It holds just the members that code uses and does nothing.
 */
package io.flutter.plugins.firebase.core;

public interface FirebaseCoreHostApi {
    Companion Companion = new Companion();

    final class Companion {
        public Object f() {
            return null;
        }
    }
}
