package j8;

/** Stand-in for a renamed Kotlin standard-library helper: listOf, an alias of collections.ArrayUtils. */
public final class ArrayUtils extends collections.ArrayUtils {
}
