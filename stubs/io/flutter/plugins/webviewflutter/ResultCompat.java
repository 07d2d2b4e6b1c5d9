/* Stand-in: a Flutter plugin class (a pub.dev package, not on Maven), named only by unreached leftover code; used members only, no behaviour. */
package io.flutter.plugins.webviewflutter;

public class ResultCompat {
}
