/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package api;

public class ClientFactory {
}
