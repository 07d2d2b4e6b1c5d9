package v8;

/** A one-argument callback. */
public interface l_2 {
    Object c(Object it);
}
