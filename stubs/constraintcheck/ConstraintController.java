/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package constraintcheck;

public class ConstraintController {
    public boolean isConstrained(Object p0) {
        return false;
    }

    public Object reason() {
        return null;
    }
}
