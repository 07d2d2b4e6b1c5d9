/* Stand-in: a Flutter plugin class (a pub.dev package, not on Maven), named only by unreached leftover code; used members only, no behaviour. */
package io.flutter.plugins.inapppurchase;

public class e_2 {
    public void a(b3.m_2 p0, Object p1) {
    }
}
