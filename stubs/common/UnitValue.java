package common;

/** Stand-in for a renamed Kotlin standard-library helper: kotlin.Unit, the single "no value" object. */
public class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    protected UnitValue() {
    }
}
