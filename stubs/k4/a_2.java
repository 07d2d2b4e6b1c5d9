/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package k4;

public class a_2 {
}
