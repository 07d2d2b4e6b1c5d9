package i8;

/** Stand-in for a renamed Kotlin standard-library helper: kotlin.Unit, an alias of common.UnitValue (INSTANCE). */
public final class UnitValue extends common.UnitValue {
    private UnitValue() {
    }
}
