package sequence;

import collections.CollectionUtils;

import java.util.List;

/** Stand-in for a renamed Kotlin standard-library helper: Sequence.toList, an alias of collections.CollectionUtils.toList. */
public final class Streams {
    public static List collectLines(Iterable sequence) {
        return CollectionUtils.toList(sequence);
    }
}
