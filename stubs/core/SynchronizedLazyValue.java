package core;

import functions.Producer;

/** Stand-in for a renamed Kotlin standard-library type: SynchronizedLazyImpl (lazy { }), computed once under a lock. */
public final class SynchronizedLazyValue implements LazyValue {
    private static final Object UNSET = new Object();

    private Producer initializer;
    private volatile Object value = UNSET;

    public SynchronizedLazyValue(Producer initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        Object v = value;
        if (v != UNSET) {
            return v;
        }
        synchronized (this) {
            if (value == UNSET) {
                value = initializer.invoke();
                initializer = null;
            }
            return value;
        }
    }
}
