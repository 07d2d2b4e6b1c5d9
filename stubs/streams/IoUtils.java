package streams;

/** Stand-in for a renamed Kotlin standard-library helper: readText, an alias of readers.IoUtils. */
public final class IoUtils extends readers.IoUtils {
}
