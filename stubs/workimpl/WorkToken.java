/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package workimpl;

public class WorkToken extends q2.k {
}
