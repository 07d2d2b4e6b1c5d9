/*
 * Declares six public static final int constants. As compile-time constants, their values are
 * copied into any code that reads them.
 */
package ga.dZ.flags;

public final class FlagConstants {
    public static final int FLAG_ONE = -1375104255;

    public static final int FLAG_TWO = 292592037;

    public static final int FLAG_THREE = 515496027;

    public static final int FLAG_FOUR = 417695034;

    public static final int FLAG_FIVE = -1483738983;

    public static final int FLAG_SIX = 699594771;
}
