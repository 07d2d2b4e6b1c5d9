/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a6;

public class g_2 extends RuntimeException {
}
