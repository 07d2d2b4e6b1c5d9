/* Stand-in: a renamed library internal, named only by unreached leftover code; used members only, no behaviour. */
package channels;

import kotlin.Unit;

public class Sender {
    public void offer(Unit p0) {
    }

    public void offer(constraintstate.ConstraintState p0) {
    }
}
