package text;

/** Stand-in for a renamed Kotlin standard-library helper: String.toIntOrNull / toLongOrNull (radix 10). */
public final class Longs {
    public static Long parseLong(String text) {
        // Long.parseLong accepts exactly Kotlin's form: an optional sign and decimal digits.
        try {
            return Long.valueOf(Long.parseLong(text));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer parseInteger(String text) {
        Long value = parseLong(text);
        return value == null || value != value.intValue() ? null : Integer.valueOf(value.intValue());
    }

    public static Long parseLongOrNull(String text) {
        return parseLong(text);
    }

    public static Integer parseIntOrNull(String text) {
        return parseInteger(text);
    }
}
