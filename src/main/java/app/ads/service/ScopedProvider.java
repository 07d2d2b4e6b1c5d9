/*
 * Caches the first result of a Factory and returns it on every later get2. It uses double-checked
 * locking on the volatile instance field, with UNINITIALIZED as the empty marker.
 */
package app.ads.service;

public final class ScopedProvider implements Provider2 {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance;
    public volatile Factory factory;

    public static ScopedProvider create(Factory factory) {
        if ((Object) factory instanceof ScopedProvider) {
            return (ScopedProvider) (Object) factory;
        }
        ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.instance = UNINITIALIZED;
        scopedProvider.factory = factory;
        return scopedProvider;
    }

    @Override
    public final Object get2() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.factory.get2();
                    // If factory.get2 calls back into this provider on the same thread, the
                    // reentrant lock lets the inner call store its result first. The outer call
                    // accepts that result only if it is the identical object, and otherwise
                    // throws. Clearing factory afterwards drops the reference once it is no longer
                    // needed.
                    Object oldInstance = this.instance;
                    if (oldInstance == UNINITIALIZED || oldInstance == result) {
                        this.instance = result;
                        this.factory = null;
                    } else {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + oldInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }
                }
            }
        }
        return result;
    }
}
