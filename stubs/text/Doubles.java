package text;

/** Stand-in for a renamed Kotlin standard-library helper: String.toDoubleOrNull (Java's number grammar, else null). */
public final class Doubles {
    public static Double toDoubleOrNull(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Double parseOrNull(String text) {
        return toDoubleOrNull(text);
    }
}
