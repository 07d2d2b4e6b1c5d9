/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package a5;

public class f_2 {
}
