/* Stand-in: a renamed AndroidX internal, named only by unreached leftover code; used members only, no behaviour. */
package androidx.lifecycle;

public class v_2 {
    public v_2() {
    }

    public void onActive() {
    }

    public void onInactive() {
    }
}
