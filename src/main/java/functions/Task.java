package functions;

/** A background task that produces one reply value (SecureSettingsChannel, the debloat handler). */
public interface Task {
    Object call();
}
