package collections;

import java.util.AbstractCollection;

/**
 * Stand-in for a renamed Kotlin standard-library type: kotlin.collections.AbstractCollection
 * (its toString prints "(this Collection)" for itself, as java.util.AbstractCollection does).
 */
public abstract class BaseCollection<E> extends AbstractCollection<E> {
}
