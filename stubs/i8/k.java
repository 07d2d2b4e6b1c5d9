package i8;

import common.UnitValue;

/** Stand-in for a renamed Kotlin standard-library helper: kotlin.Unit, an alias of common.UnitValue. */
public final class k extends UnitValue {
    public static final UnitValue a = INSTANCE;

    private k() {
    }
}
