package v8;

/** A background task that produces one reply value (DiagnosticsHandler). */
public interface a_2 {
    Object invoke();
}
