package j8;

import collections.EmptyIterable;

/** Stand-in for a renamed Kotlin standard-library helper: EmptyList, an alias of collections.EmptyIterable.INSTANCE. */
public final class q_2 {
    public static final EmptyIterable t = EmptyIterable.INSTANCE;
}
