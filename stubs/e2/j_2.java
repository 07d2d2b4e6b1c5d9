/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package e2;

public class j_2 {
}
