/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package lambdas;

public class BaseLambda {
    public BaseLambda(int p0) {
    }

    public Object invoke() {
        return null;
    }
}
