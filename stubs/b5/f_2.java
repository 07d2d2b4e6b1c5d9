/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package b5;

public class f_2 extends RuntimeException {
}
