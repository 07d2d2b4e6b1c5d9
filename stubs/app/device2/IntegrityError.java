/* Stand-in: the integrity library's failure (renamed), with its error code. */
package app.device2;

public final class IntegrityError extends Exception {
    public final int errorCode;
    public final int kind;

    public IntegrityError(int errorCode, Throwable cause, int kind) {
        super("Integrity API error (" + errorCode + "): " + describe(errorCode), cause);
        this.errorCode = errorCode;
        this.kind = kind;
    }

    /**
     * Codes other than -2, -13 and -14 get an empty description here, while the Play Integrity
     * library describes every code.
     */
    private static String describe(int errorCode) {
        switch (errorCode) {
            case -2:
                return "The Play Store is not installed.";
            case -13:
                return "Nonce is not encoded as a base64 web-safe no-wrap string.";
            case -14:
                return "The Play Store needs to be updated.";
            default:
                return "";
        }
    }
}
