/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package enums;

public class EnumOrdinals {
    public static int ordinal(int p0) {
        return 0;
    }
}
